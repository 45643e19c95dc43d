/*
 * Forwards to android.util.Log only when the call's level is at or above the threshold stored in
 * level. With level at VERBOSE_LEVEL, every call logs, and a null message is sent as an empty
 * string.
 */
package com.obnetec.umind.util;

import android.util.Log;

public final class LogUtils {
    private static final int VERBOSE_LEVEL = 1;
    private static final int DEBUG_LEVEL = 2;
    private static final int INFO_LEVEL = 3;
    private static final int WARN_LEVEL = 4;
    private static final int ERROR_LEVEL = 5;
    private static final int NONE_LEVEL = 6;

    /**
     * Threshold checked by all five methods. WARN_LEVEL keeps only w and e, and NONE_LEVEL (6)
     * silences everything, since no check passes at 6.
     */
    private static int level = VERBOSE_LEVEL;

    public static void v(String tag, String msg) {
        if (level <= VERBOSE_LEVEL) {
            Log.v(tag, msg == null ? "" : msg);
        }
    }

    public static void d(String tag, String msg) {
        if (level <= DEBUG_LEVEL) {
            Log.d(tag, msg == null ? "" : msg);
        }
    }

    public static void i(String tag, String msg) {
        if (level <= INFO_LEVEL) {
            Log.i(tag, msg == null ? "" : msg);
        }
    }

    public static void w(String tag, String msg) {
        if (level <= WARN_LEVEL) {
            Log.w(tag, msg == null ? "" : msg);
        }
    }

    public static void e(String tag, String msg) {
        if (level <= ERROR_LEVEL) {
            Log.e(tag, msg == null ? "" : msg);
        }
    }
}
