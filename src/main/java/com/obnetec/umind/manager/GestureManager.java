/*
 * Holds a listener and a context but never calls the listener. onTouchEvent reads the masked
 * action, discards it, and always returns true to report the event consumed.
 */
package com.obnetec.umind.manager;

import android.content.Context;
import android.view.MotionEvent;

import com.obnetec.umind.inter.OnGestureListener;

public final class GestureManager {
    private String TAG = this.getClass().getName();
    private final OnGestureListener onGestureListener;
    private final Context mContext;

    public GestureManager(Context context, OnGestureListener listener) {
        mContext = context;
        onGestureListener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        event.getActionMasked();

        return true;
    }
}
