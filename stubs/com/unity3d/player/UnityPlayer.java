package com.unity3d.player;

import android.util.Log;

/**
 * Stand-in for the Unity engine, which is a host and is not rebuilt here: it logs each message
 * that the game's Java side sends to a Unity object.
 */
public class UnityPlayer {

    public static void UnitySendMessage(String gameObject, String method, String message) {
        // Unlike Unity, only logs.
        Log.d("UnityPlayer", gameObject + "." + method + "(" + message + ")");
    }
}
