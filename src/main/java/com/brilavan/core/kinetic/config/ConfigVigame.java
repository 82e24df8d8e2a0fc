package com.brilavan.core.kinetic.config;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.View;

import com.brilavan.core.kinetic.api.CoreManager;

public class ConfigVigame {
    public static ConfigVigame instance = null;

    public static ConfigVigame getInstance() {
        if (instance == null) {
            instance = new ConfigVigame();
        }
        return instance;
    }

    /**
     * Hides the activity's navigation bar until the player swipes it back.
     */
    public void hideVirtualButton(Activity activity) {
        // IMMERSIVE_STICKY keeps HIDE_NAVIGATION in force; alone, the first touch would clear it
        // and bring the bar back.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * The current activity's screen orientation as an ActivityInfo value, as the manifest declares it.
     */
    public int getScreenOrientation() {
        // Null until an activity has resumed.
        Activity activity = CoreManager.getInstance().getCurrentActivity();
        try {
            // Reads the orientation declared in the manifest, not the one the activity shows now.
            return activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).screenOrientation;
        } catch (PackageManager.NameNotFoundException e) {
            // UNSPECIFIED when the package manager does not know the activity.
            return ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        }
    }
}
