/*
 * Argument-free callback signalling that a touch event happened.
 */
package com.obnetec.umind.inter;

public interface OnTouchEventListener {
    void onTouchEvent();
}
