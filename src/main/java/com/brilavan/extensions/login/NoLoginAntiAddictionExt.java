package com.brilavan.extensions.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.brilavan.core.kinetic.api.CoreManager;
import com.brilavan.game.utils.notice.Notice;
import com.brilavan.integrate.game.manager.R;

import java.util.Calendar;

/**
 * Shows the real-name dialog and keeps minors to their play time.
 */
public class NoLoginAntiAddictionExt {
    public static NoLoginAntiAddictionExt instance = null;
    public boolean isForceClose;

    public static NoLoginAntiAddictionExt getInstance() {
        if (instance == null) {
            instance = new NoLoginAntiAddictionExt();
        }
        return instance;
    }

    /**
     * Restores the saved certification and this month's recharge total.
     */
    public void init(Context context) {
        // context is not used; the state comes from the preferences SPUtil already holds.
        LoginUtils.getInstance().restore();
    }

    /**
     * Asks a player who is not certified for name and ID number, in a dialog that closes only
     * once the certification succeeds.
     */
    public void adjustRealNameDialogShow() {
        // A certified player, including one restored at start-up, is never asked again.
        if (LoginUtils.getInstance().accountLevel != null) {
            return;
        }
        // Needs a resumed activity to build the dialog on.
        Activity activity = CoreManager.getInstance().getCurrentActivity();
        EditText nameView = new EditText(activity);
        nameView.setHint(R.string.real_name_hint);
        EditText idView = new EditText(activity);
        idView.setHint(R.string.id_number_hint);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(nameView);
        layout.addView(idView);
        // Not cancelable, so back and outside touches cannot close it without a certification.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.real_name_title)
                .setMessage(R.string.real_name_tip)
                .setView(layout)
                .setCancelable(false)
                .setPositiveButton(R.string.real_name_confirm, null)
                .show();
        // Set after show() because getButton is null before it, and a builder listener would
        // dismiss the dialog on every click, even a failed one.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> LoginUtils.getInstance().certification(
                nameView.getText().toString(), idView.getText().toString(), (success, message) -> {
                    if (success) {
                        dialog.dismiss();
                    } else {
                        // On failure the dialog stays open with the reason as its message and the
                        // entered text kept.
                        dialog.setMessage(message);
                    }
                }));
    }

    public void setForceClose(boolean isForce) {
        // Read when the play-time dialog is built, so it takes effect from the next gameHolidays
        // call.
        isForceClose = isForce;
    }

    /**
     * Tells a certified minor, outside Friday, Saturday and Sunday 20:00-21:00, when minors may
     * play; with force close set, the only button ends the game.
     */
    public void gameHolidays() {
        LoginUtils loginUtils = LoginUtils.getInstance();
        // Players never certified, and adults, are not limited.
        if (loginUtils.accountLevel == null || !"minor".equals(loginUtils.accountLevel.getLevel())) {
            return;
        }
        Calendar calendar = now();
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        // HOUR_OF_DAY 20 covers 20:00 to 20:59; any other hour or weekday shows the dialog.
        if ((day == Calendar.FRIDAY || day == Calendar.SATURDAY || day == Calendar.SUNDAY) && calendar.get(Calendar.HOUR_OF_DAY) == 20) {
            return;
        }
        new AlertDialog.Builder(CoreManager.getInstance().getCurrentActivity())
                .setMessage(R.string.game_holidays_tip)
                .setCancelable(false)
                .setPositiveButton(isForceClose ? R.string.login_notice_quit : R.string.login_notice_close, (dialog, which) -> {
                    // Without force close the button's default handling only dismisses the dialog
                    // and play goes on.
                    if (isForceClose) {
                        Notice.exitApplication(Notice.getInstance());
                    }
                })
                .show();
    }

    /**
     * The time that play time is judged by.
     */
    public Calendar now() {
        // Overridden in tests to fix the moment.
        return Calendar.getInstance();
    }
}
