/*
 * Callback signalling that the whiteboard surface was created.
 */
package com.obnetec.umind.inter;

public interface OnWhiteBoardSurfaceCreatedListener {
    void onSurfaceCreated();
}
