/*
 * Checks that SurveyManager sends each click or exposure to the callback set at that moment, so
 * setting a new callback replaces the old one rather than adding to it.
 */
package com.brilavan.game;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class SurveyManagerTest {

    @Test
    public void eachClickOrExposureGoesToTheLatestCallback() {
        List<String> responses = new ArrayList<>();
        SurveyManager manager = SurveyManager.getInstance();
        manager.setSurveyResponseCallback(isClick -> responses.add("first " + isClick));
        manager.surveyAdClickExposure(true);
        manager.setSurveyResponseCallback(isClick -> responses.add("second " + isClick));
        // false goes only to the second callback; the first gets nothing more.
        manager.surveyAdClickExposure(false);
        assertEquals(Arrays.asList("first true", "second false"), responses);
    }
}
