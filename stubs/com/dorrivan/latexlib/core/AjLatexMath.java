// Replacement for com.dorrivan.latexlib.core.AjLatexMath (in-house LaTeX library, not served): a thin adapter over ru.noties jlatexmath-android.
package com.dorrivan.latexlib.core;

import android.graphics.Color;
import android.graphics.Paint;

import com.blankj.utilcode.util.Utils;

import ru.noties.jlatexmath.JLatexMathAndroid;

public final class AjLatexMath {
    private static final Paint PAINT = new Paint(Paint.ANTI_ALIAS_FLAG);
    private static boolean initialized;

    static {
        PAINT.setColor(Color.BLACK);
    }

    private AjLatexMath() {
    }

    /** The paint whose colour formulas are drawn in. */
    public static Paint getPaint() {
        return PAINT;
    }

    /** jlatexmath reads its fonts and tables from the app's assets. */
    static synchronized void ensureInit() {
        if (!initialized) {
            JLatexMathAndroid.init(Utils.getApp());
            initialized = true;
        }
    }
}
