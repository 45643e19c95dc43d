/*
 * Mirrors the v, d, i and e methods of android.util.Log behind the constant isPrint. isPrint is
 * false, so every call here outputs nothing. The one-argument forms log under the tag "LogUtil",
 * and null messages become empty strings before reaching Log.
 */
package com.obnetec.umind.util;

import android.util.Log;

public class LogUtil {

    /**
     * One switch covers every method. Setting it to true enables all levels at once, with no
     * per-level filter.
     */
    private static final boolean isPrint = false;

    private static final String TAG = "LogUtil";

    public static void v(String tag, String msg) {
        if (isPrint) {
            if (msg == null) {
                msg = "";
            }
            Log.v(tag, msg);
        }
    }

    /**
     * Passes TAG to the two-argument form, which repeats the isPrint and null checks.
     */
    public static void v(String msg) {
        if (isPrint) {
            if (msg == null)
                msg = "";
            v(TAG, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (isPrint) {
            if (msg == null) {
                msg = "";
            }
            Log.d(tag, msg);
        }
    }

    public static void d(String msg) {
        if (isPrint) {
            if (msg == null)
                msg = "";
            d(TAG, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (isPrint) {
            if (msg == null) {
                msg = "";
            }
            Log.i(tag, msg);
        }
    }

    public static void i(String msg) {
        if (isPrint) {
            if (msg == null)
                msg = "";
            i(TAG, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (isPrint) {
            if (msg == null) {
                msg = "";
            }
            Log.e(tag, msg);
        }
    }

    public static void e(String msg) {
        if (isPrint) {
            if (msg == null)
                msg = "";
            e(TAG, msg);
        }
    }

}
