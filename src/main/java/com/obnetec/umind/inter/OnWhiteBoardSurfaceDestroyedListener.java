/*
 * Callback signalling that the whiteboard surface was destroyed.
 */
package com.obnetec.umind.inter;

public interface OnWhiteBoardSurfaceDestroyedListener {
    void onSurfaceDestroyed();
}
