package com.obnetec.umind.view;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.obnetec.umind.constant.Constant;
import com.obnetec.umind.shape.BaseShape;
import com.obnetec.umind.shape.BitmapShape;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the GL mirror of the board. Shapes carry their GL lines in GL units: a screen point
 * (x, y) is (x / HEIGHT * 4 - dx, -y / HEIGHT * 4 + dy) with the dx and dy of the moment the line
 * was built, so the board's full height spans 4 units at glScale 2. Each frame moves the shapes
 * by the current dx and dy and scales the view about the screen centre by glScale / 2.
 */
public class OpenGLRenderer implements GLSurfaceView.Renderer {
    private final Context context;
    private final OpenGLSurfaceView surfaceView;

    /**
     * Offset of the board in GL units, set by the zoom and roam manager.
     */
    public float dx = 0;
    public float dy = 0;

    /**
     * Size of the GL surface in pixels; the screen size until the surface exists.
     */
    public int width = Constant.GlobalConstant.WIDTH;
    public int height = Constant.GlobalConstant.HEIGHT;

    /**
     * The shapes shown. Null shows nothing, so the board under the layer is seen.
     */
    private volatile List<BaseShape> graphicsList = null;

    public OpenGLRenderer(Context context, OpenGLSurfaceView surfaceView) {
        this.context = context;
        this.surfaceView = surfaceView;
    }

    /**
     * A copy is kept, so the board may change its own list while a frame is drawn.
     */
    public void setGraphicsList(List<BaseShape> list) {
        graphicsList = list == null ? null : new ArrayList<>(list);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        gl.glClearColor(0f, 0f, 0f, 0f);
        gl.glShadeModel(GL10.GL_SMOOTH);
        gl.glDisable(GL10.GL_DEPTH_TEST);
        gl.glEnable(GL10.GL_BLEND);
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        gl.glEnable(GL10.GL_LINE_SMOOTH);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        this.width = width;
        this.height = height == 0 ? 1 : height;
        gl.glViewport(0, 0, width, this.height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
        List<BaseShape> shapes = graphicsList;
        if (shapes == null) {
            return;
        }
        // At glScale 2 the view spans x 0..4*width/height and y -4..0; a smaller glScale shows
        // less of the board, which is zooming in.
        float aspect = (float) width / height;
        float half = Constant.OpenGLConstant.glScale / 2f;
        float centerX = 2f * aspect;
        float centerY = -2f;
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
        gl.glOrthof(centerX - 2f * aspect * half, centerX + 2f * aspect * half,
                centerY - 2f * half, centerY + 2f * half, -1f, 1f);
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();
        gl.glTranslatef(dx, -dy, 0f);

        for (BaseShape shape : shapes) {
            if (shape instanceof BitmapShape) {
                gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
                gl.glEnable(GL10.GL_TEXTURE_2D);
                gl.glColor4f(1f, 1f, 1f, 1f);
                shape.drawTo(gl);
                gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
                gl.glDisable(GL10.GL_TEXTURE_2D);
            } else {
                gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
                gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
                shape.drawTo(gl);
                gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
            }
        }
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
    }
}
