/*
 * Whiteboard surface-change callback carrying a changed flag.
 */
package com.obnetec.umind.inter;

public interface OnWhiteBoardSurfaceChangedListener {
    void onSurfaceChanged(boolean changed);
}
