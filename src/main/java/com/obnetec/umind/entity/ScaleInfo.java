/*
 * Mutable holder of view transform state: a translation, several scale factors that all start at
 * 1, a stroke size, GL offsets and a GL scale of 2, and the background path, colour, position and
 * colour bitmap.
 */
package com.obnetec.umind.entity;

import android.graphics.Bitmap;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

public class ScaleInfo {
    public float dx;
    public float dy;
    public @Nullable String bgPath;
    public @ColorInt int bgColor;
    public float mScaleFactor = 1;
    public float cacheScaleFactor = 1;
    public float mCacheScale = 1;
    public float mScale = 1;
    public float mCurrentScale = 1;

    public float strokeSize = 1;

    public float glDx = 0;
    public float glDy = 0;

    public float glScale = 2;

    public int bgPosition = -1;
    public Bitmap bgColorBitmap = null;

    public ScaleInfo() {
    }

}
