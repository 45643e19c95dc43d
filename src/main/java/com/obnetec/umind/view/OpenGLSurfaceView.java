package com.obnetec.umind.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

/**
 * The GL layer laid over the whiteboard. While two fingers zoom or roam the board, it shows the
 * shapes' GL lines and bitmaps at the gesture's offset and scale; the rest of the time its
 * renderer draws nothing and the layer stays transparent.
 */
public class OpenGLSurfaceView extends GLSurfaceView {

    public OpenGLSurfaceView(Context context) {
        super(context);
    }

    public OpenGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
