/*
 * Robolectric tests of the anti-addiction service as ManagerService loads it, covering ID checks,
 * certification, the real-name dialog, account-level callbacks, the monthly recharge total and the
 * minors' play-time dialog. Each test reruns the Application's startup after clearing the login
 * singletons, so state comes only from saved preferences. A restart within a test shows what
 * survives a new process. Play time is pinned by replacing the NoLoginAntiAddictionExt singleton
 * with one whose clock is fixed.
 */
package com.brilavan.extensions.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.brilavan.core.common.router.ManagerService;
import com.brilavan.core.common.router.service.NoLoginAntiAddictionExtService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.dordaza.w.ExitTrap;
import org.dordaza.w.Start;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class NoLoginAntiAddictionExtServiceImpTest {
    /**
     * A valid number whose birth date, in digits 6-13, lies far enough back to give the adult
     * level.
     */
    private static final String ADULT = "110105199003071239";
    /**
     * A valid number whose birth date is recent enough that certification gives the minor level.
     */
    private static final String MINOR = "110105201503071235";
    private final List<String> results = new ArrayList<>();
    private NoLoginAntiAddictionExtService service;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        activity = Start.launch();
        restart();
    }

    /** Starts the SDK again as a new process does. */
    private void restart() {
        // Clearing these makes getInstance build new objects, so nothing from before the restart
        // stays in memory.
        LoginUtils.instance = null;
        NoLoginAntiAddictionExt.instance = null;
        // Reruns the Application's onCreate, so ManagerService loads a new service and its init
        // reads certification and recharge back from preferences.
        RuntimeEnvironment.getApplication().onCreate();
        service = ManagerService.NoLoginAntiAddictionExtServiceImp;
    }

    private void certify(String name, String id) {
        service.certification(name, id, (success, message) -> results.add(success + " " + message));
    }

    /** Play time is judged at the given day of the week and hour of December 2026. */
    private void playAt(int dayOfMonth, int hour) {
        // getInstance returns this subclass until the next restart, so gameHolidays judges the
        // fixed time instead of the real clock.
        NoLoginAntiAddictionExt.instance = new NoLoginAntiAddictionExt() {
            @Override
            public Calendar now() {
                Calendar calendar = Calendar.getInstance();
                // Minute 30 puts the time inside the given hour; the seconds not set keep the
                // current value.
                calendar.set(2026, Calendar.DECEMBER, dayOfMonth, hour, 30);
                return calendar;
            }
        };
    }

    @Test
    public void identityCardVerificationChecksLengthDateAndCheckCharacter() {
        // The valid number passes. The next four fail, in turn, on the check character, a day that
        // does not exist, a birth date in the future and a length of 17.
        assertEquals("", service.identityCardVerification(ADULT));
        assertNotEquals("", service.identityCardVerification("110105199003071230"));
        assertNotEquals("", service.identityCardVerification("110105199002301231"));
        assertNotEquals("", service.identityCardVerification("110105209912311232"));
        assertNotEquals("", service.identityCardVerification("11010519900307123"));
    }

    @Test
    public void certificationNeedsANameAndAValidId() {
        // Two valid certifications succeed. An empty name fails before the ID is looked at, and a
        // bad check character fails with the same message that identityCardVerification gives.
        certify("张三", ADULT);
        certify("李四", MINOR);
        certify("", ADULT);
        certify("王五", "110105199003071230");
        assertTrue(results.get(0).startsWith("true"));
        assertTrue(results.get(1).startsWith("true"));
        assertTrue(results.get(2).startsWith("false "));
        assertEquals("false " + service.identityCardVerification("110105199003071230"), results.get(3));
    }

    @Test
    public void realNameDialogCertifiesThePlayerOnce() {
        // No one is certified yet, so the dialog opens; it cannot be cancelled, so only a
        // successful certification closes it.
        service.adjustRealNameDialogShow();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        LinearLayout fields = (LinearLayout) shadowOf(dialog).getView();
        ((EditText) fields.getChildAt(0)).setText("张三");
        ((EditText) fields.getChildAt(1)).setText("110105199003071230");
        // A wrong check character leaves the dialog open and puts the ID error in its message.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(dialog.isShowing());
        assertEquals(service.identityCardVerification("110105199003071230"), shadowOf(dialog).getMessage());
        ((EditText) fields.getChildAt(1)).setText(ADULT);
        // With the valid number the certification succeeds and the click dismisses the dialog.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        // After a restart the saved certification is read back, so asking again opens no new
        // dialog and the latest one is still the old one.
        restart();
        service.adjustRealNameDialogShow();
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void accountLevelGoesToEachCallback() {
        // A null callback must be taken without an error and adds nothing to the results.
        service.getAccountLevel(null);
        // Registered before certification, this callback gets nothing yet. It then hears of the
        // minor level during certify, before the certification result itself arrives.
        service.getAccountLevel((account, level) -> results.add(account + " " + level));
        certify("李四", MINOR);
        // Registered after certification, this callback is told at once.
        service.getAccountLevel((account, level) -> results.add(account + " " + level));
        assertEquals(Arrays.asList("李四 minor", "true 认证成功", "李四 minor"), results);
    }

    @Test
    public void monthRechargeAddsUpSurvivesARestartAndStartsAgainInANewMonth() {
        // 6 then 30 add up to 36 for the current month.
        service.eventFee(6);
        service.eventFee(30);
        assertEquals(36, service.getMonPrice());
        // The total is saved with the month it belongs to, so after a restart it is read back as
        // 36.
        restart();
        assertEquals(36, service.getMonPrice());
        // Marking the saved total with an old month makes the next restart treat it as another
        // month's total and start from 0. commit writes it before the restart reads it.
        activity.getSharedPreferences(LoginUtils.SP_NAME, Context.MODE_PRIVATE).edit().putInt("rechargeMonth", 202001).commit();
        restart();
        assertEquals(0, service.getMonPrice());
    }

    @Test
    public void gameHolidaysStopsMinorsOutsideTheirTimeAndForceCloseEndsTheGame() {
        certify("张三", ADULT);
        playAt(14, 10);
        // Monday 10:30 lies outside the minors' window, yet the certified adult sees no dialog.
        service.gameHolidays();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Certifying a minor replaces the account level, so the same Monday time now brings up the
        // dialog.
        certify("李四", MINOR);
        // With force close on, the dialog's only button ends the game.
        service.setForceClose(true);
        service.gameHolidays();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Clicking, then idling the main looper, runs the exit inside the trap, which the test
        // expects to report status 0.
        assertEquals(0, ExitTrap.statusOf(() -> {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }));
        // Exiting also finishes the Activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void minorsPlayOnFridayToSundayFromEightToNineAndElseTheButtonOnlyCloses() {
        certify("李四", MINOR);
        // Friday 20:30 is inside the window, so no dialog appears.
        playAt(18, 20);
        service.gameHolidays();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Sunday 21:30 is past the hour, so the dialog appears. Without force close, its button
        // only dismisses it and the game goes on.
        playAt(20, 21);
        service.gameHolidays();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }
}
