/*
 * Roaming and scaling callbacks, each given the GestureManager and returning a boolean.
 */
package com.obnetec.umind.inter;

import com.obnetec.umind.manager.GestureManager;

public interface OnGestureListener {
    boolean onRoaming(GestureManager gestureManager);

    boolean onScale(GestureManager gestureManager);
}
