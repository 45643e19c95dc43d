package com.obnetec.umind.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.obnetec.umind.App;

/**
 * Small helpers of the engine: the application context, dp to pixels, and running on the main thread.
 */
public class Util {

    public static Context getContext() {
        return App.getContext();
    }

    /**
     * Rounds to the nearest pixel with the screen density of the application.
     */
    public static int dp2px(int dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Runs at once when called on the main thread, otherwise posts to it.
     */
    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            Handler handler = App.getHandler();
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(runnable);
        }
    }
}
