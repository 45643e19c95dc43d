package com.obnetec.umind.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Locale;

/**
 * Notices a change of the system language between two starts of a screen and then starts that screen
 * again, so it is built with the new language.
 */
public class LanguageUtil {

    private static final String PREFS = "language_util";
    private static final String KEY_LANGUAGE = "last_language";

    public static boolean isLanguageChanged(Activity activity, Class<?> cls) {
        String current = Locale.getDefault().toLanguageTag();
        SharedPreferences sp = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String last = sp.getString(KEY_LANGUAGE, null);
        sp.edit().putString(KEY_LANGUAGE, current).apply();
        if (last == null || last.equals(current)) {
            return false;
        }
        Intent intent = new Intent(activity, cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
        return true;
    }
}
