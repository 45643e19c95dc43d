/*
 * Contract for a touch-driven shape: setCurrent feeds position, action and pressure, and getters
 * expose its points, bounds and flags.
 */
package com.obnetec.umind.inter;

import android.graphics.PointF;
import android.graphics.RectF;

public interface Shapable {
    void setCurrent(float x, float y, int action, float pressure);

    PointF getStart();
    PointF getCurrent();
    PointF getLast();
    PointF getMid();
    RectF getRange();
    boolean isStart();
    boolean getAllowFill();

    boolean comparisonDistance(float dis);
}
