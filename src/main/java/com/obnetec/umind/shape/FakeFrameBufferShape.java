/*
 * Shows a bitmap composed elsewhere as one OpenGL texture covering the whole WIDTH by HEIGHT area.
 * The GLBitmap is created once; afterwards each drawTo either loads the texture, if that has not
 * happened, or hands the current bitmap to changeBitmap, so setCacheBitmap has to supply a bitmap
 * before the first draw.
 */
package com.obnetec.umind.shape;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.obnetec.umind.constant.Constant;

import javax.microedition.khronos.opengles.GL10;

/**
 * 将合成好的bitmap作为纹理绘制到gl上
 */
public class FakeFrameBufferShape extends BaseShape {

    public void setCacheBitmap(Bitmap cacheBitmap) {
        this.cacheBitmap = cacheBitmap;
    }

    public Bitmap cacheBitmap;

    @Override
    public void drawTo(GL10 gl) {

        if (glBitmap == null) {

            RectF rectF = new RectF(0, 0, Constant.GlobalConstant.WIDTH, Constant.GlobalConstant.HEIGHT);
            glBitmap = new GLBitmap(rectF);
            glBitmap.loadGLTexture(gl, cacheBitmap);
        } else {

            if (!glBitmap.loadTextured) {
                glBitmap.loadGLTexture(gl, cacheBitmap);
            } else {
                glBitmap.changeBitmap(gl, cacheBitmap);
            }
        }


        // 暂时禁用顶点数组
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
        // 暂时禁用纹理坐标数组
        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        // 启用纹理贴图
        gl.glEnable(GL10.GL_TEXTURE_2D);
        glBitmap.draw(gl);
        gl.glDisable(GL10.GL_TEXTURE_2D);

        // 重新启用顶点数组和纹理坐标数组
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

    }
}
