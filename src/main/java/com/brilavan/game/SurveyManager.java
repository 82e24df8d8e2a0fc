/*
 * Lazily created singleton that passes a click-or-exposure flag to one registered callback;
 * setSurveyResponseCallback has to run before surveyAdClickExposure, which calls the callback
 * without a null check.
 */
package com.brilavan.game;

public class SurveyManager {
    public final String tag = "SurveyManager";
    public static SurveyManager instance = null;

    public static SurveyManager getInstance() {
        if (instance == null) {
            instance = new SurveyManager();
        }
        return instance;
    }

    public void surveyAdClickExposure(boolean isClick){
        responseCallback.onResponse(isClick);
    }

    /**
     * A later call replaces the earlier callback, since only one is held.
     */
    public void setSurveyResponseCallback(surveyResponseCallback callback){
        responseCallback = callback;
    }

    public surveyResponseCallback responseCallback = null;


    public interface surveyResponseCallback {

        public void onResponse(boolean isClick);
    }

}
