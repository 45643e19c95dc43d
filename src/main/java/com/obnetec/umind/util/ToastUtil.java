package com.obnetec.umind.util;

import android.widget.Toast;

/**
 * Short toasts on the main thread; a new toast replaces the one still showing.
 */
public class ToastUtil {

    private static Toast toast;

    public static void showToast(CharSequence text) {
        Util.runOnMainThread(() -> {
            if (toast != null) {
                toast.cancel();
            }
            toast = Toast.makeText(Util.getContext(), text, Toast.LENGTH_SHORT);
            toast.show();
        });
    }

    public static void showToast(int resId) {
        showToast(Util.getContext().getString(resId));
    }
}
