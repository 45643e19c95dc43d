/*
 * Callback that passes a float dx when a touch threshold is reached.
 */
package com.obnetec.umind.inter;

public interface OnThresholdTouchListener {
    void OnThreshold(float dx);
}
