/*
 * Activity that records whether it was opened from the vivo game store, opens that store's game
 * page, shows toasts that replace each other and exits the process. fromVivoCenterSign is set by
 * parseIntent and stays "1" once set, and onNewIntent tells the Unity object SDKManager when the
 * flag first becomes "1".
 */
package org.dordaza.w;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.dsldkz.gsyypp;
import com.unity3d.player.UnityPlayer;

public class AppActivity extends gsyypp {

    /**
     * Holds the most recently created instance, set in onCreate; ExitGame needs it, so it is null
     * before any onCreate.
     */
    private static Activity activity;
    private String DeviceId;
    /**
     * "-1" means no intent has been parsed, "0" means not from the store and "1" means from the
     * store.
     */
    private String fromVivoCenterSign = "-1";

    public void FaceBookLogin() {
    }

    //VivoCenter
    public String IsOpenFromVivoCenter() {
        return fromVivoCenterSign;
    }

    public void OpenVivoGameCenter() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vivogame://game.vivo.com/openjump?j_type=1&pkgName=com.dw.wxpk.vivo&t_from=Privilege_com.dw.wxpk.vivo"));
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public void Policy() {
    }

    public void ShowToast(String content)
    {
        if(toast==null)
        {
            toast= Toast.makeText(this, content, Toast.LENGTH_SHORT);
        }
        else
        {
            // Cancelling first makes the new text replace the toast on screen instead of waiting
            // behind it.
            toast.cancel();
            toast= Toast.makeText(this, content, Toast.LENGTH_SHORT);
        }
        Log.d("Unity","@@@@Toast "+content);
        toast.show();
    }


    public void ExitGame() {
        activity.finish();
        // Calling finish alone would leave the process running, so System.exit ends it right away.
        System.exit(0);
    }

    public Toast toast;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this;

        Log.d("unity", "fromPackage onCreate");
        Log.d("unity", "fromPackage " + getChannel());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Read before parsing so the callback fires only on the change to "1": a plain launch
        // followed by an intent from "com.vivo.game" sends one message, and later intents send
        // none.
        boolean firstParse = !fromVivoCenterSign.equals("1");
        Log.d("unity", "fromPackage new intent");
        parseIntent(intent);
        if (firstParse && fromVivoCenterSign.equals("1")) {
            UnityPlayer.UnitySendMessage("SDKManager", "FromPackageCallBack", "");
        }
    }

    public void parseIntent(Intent intent) {
        // Once the flag is "1" it never changes, and a null intent leaves the current value as it
        // is.
        if (!fromVivoCenterSign.equals("1")) {
            if (intent != null) {
                String fromPackage = intent.getStringExtra("fromPackage");
                Log.d("unity", "fromPackage " + fromPackage);
                if (!TextUtils.isEmpty(fromPackage) && fromPackage.equals("com.vivo.game")) {
                    fromVivoCenterSign = "1";
                    Log.d("unity", "fromPackage 1");
                } else {
                    fromVivoCenterSign = "0";
                    Log.d("unity", "fromPackage 0");
                }
            } else {
                Log.d("unity", "fromPackage is null");
            }
        }
    }
}
