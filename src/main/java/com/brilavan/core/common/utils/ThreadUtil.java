package com.brilavan.core.common.utils;

import android.os.Looper;

public class ThreadUtil {

    /**
     * Runs at once on the main thread, else posts to it.
     */
    public static void runOnUiThread(Runnable runnable) {
        // On the main thread the runnable has finished when this returns; from any other thread it
        // runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            HandlerUtil.postDelayed(runnable, 0);
        }
    }
}
