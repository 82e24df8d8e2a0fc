/*
 * Wraps SharedPreferences reads and writes by file name and key. Every call goes through the
 * static context, so init must run first; any call before it throws NullPointerException.
 */
package com.brilavan.core.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's SharedPreferences of the given name.
 */
public class SPUtil {
    public static Context context;

    public static void init(Context context) {
        // Keeps the application context rather than the one passed, so a passed Activity is not
        // held for the life of the process.
        SPUtil.context = context.getApplicationContext();
    }

    private static SharedPreferences get(String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * The third argument is the default returned when the key is absent.
     */
    public static boolean getBoolean(String name, String key, boolean value) {
        return get(name).getBoolean(key, value);
    }

    /**
     * Writes use apply, so later reads see the value at once while the disk write may finish
     * later.
     */
    public static void setBoolean(String name, String key, boolean value) {
        get(name).edit().putBoolean(key, value).apply();
    }

    public static int getInt(String name, String key, int value) {
        return get(name).getInt(key, value);
    }

    public static void setInt(String name, String key, int value) {
        get(name).edit().putInt(key, value).apply();
    }

    public static String getString(String name, String key, String value) {
        return get(name).getString(key, value);
    }

    public static void setString(String name, String key, String value) {
        get(name).edit().putString(key, value).apply();
    }
}
