package com.dsldkz;

import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * The SDK's game Activity.
 */
public class gsyypp extends Activity {

    /**
     * The channel that the manifest names in the application meta-data "CHANNEL".
     */
    public String getChannel() {
        try {
            // getString gives null when the meta-data has no CHANNEL key.
            return getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData.getString("CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
