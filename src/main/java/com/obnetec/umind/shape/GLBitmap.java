/*
 * Draws a bitmap as a textured rectangle with OpenGL ES 1.x, using a four-vertex triangle strip
 * held in a direct vertex buffer with a matching texture-coordinate buffer. The default quad spans
 * x from 0 to 4*16/9 and y from -4 to 0. The RectF constructor maps a rectangle into GL units
 * instead, and scalePic rebuilds the vertex buffer at a new size or offset. loadGLTexture must run
 * once on the GL thread before draw, because draw binds the texture name it generates. The custom
 * serialization hooks write and read no data.
 */
package com.obnetec.umind.shape;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.opengl.GLUtils;

import com.obnetec.umind.constant.Constant;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class GLBitmap implements Serializable {
    private static final long serialVersionUID = 1L;

    /** The buffer holding the vertices */
    public FloatBuffer vertexBuffer;
    /**
     * Corner order is bottom-left, top-left, bottom-right, top-right, which a triangle strip turns
     * into two triangles covering the quad; the width 4*16/9 ≈ 7.11 against height 4 gives a 16:9
     * rectangle.
     */
    private float vertices[] = {

            0.0f, -4, 0.0f,
            0.0f, 0.0f, 0.0f,
            4 * 16f / 9f - 0.0f, -4, 0.0f,
            4 * 16f / 9f - 0.0f, 0.0f, 0.0f };

    /** The buffer holding the texture coordinates */
    private FloatBuffer textureBuffer;
    /**
     * One (s, t) pair per vertex in the same order as the vertices; the top edge (y = 0) gets t =
     * -1 and the bottom edge gets t = 0, so t runs opposite to the quad's y axis.
     */
    private float texture[] = {
            // Mapping coordinates for the vertices
            0.0f, 0.0f,
            0.0f, -1.0f,
            1.0f, 0.0f,
            1.0f, -1.0f
    };
    /**
     * Becomes true only after loadGLTexture has uploaded a bitmap.
     */
    public boolean loadTextured = false;
    /**
     * Receives the single texture name from glGenTextures; it stays 0 until loadGLTexture runs,
     * and draw binds whatever it holds.
     */
    private int[] textures = new int[1];
    /**
     * Tracks the last scale given to scalePic; the initial 4 matches the default quad height.
     */
    public float constantMulti = 4;

    public GLBitmap() {
        // a float is 4 bytes, therefore we multiply the number of
        // vertices with 4.
        ByteBuffer vbb = ByteBuffer.allocateDirect(vertices.length * 4);
        // OpenGL reads the raw bytes, so they must be in the platform's native order rather than
        // ByteBuffer's default big-endian order.
        vbb.order(ByteOrder.nativeOrder());
        vertexBuffer = vbb.asFloatBuffer();
        vertexBuffer.put(vertices);
        // Rewinds to the start so glVertexPointer reads from the first vertex and not past the
        // data just written.
        vertexBuffer.position(0);

        // a float is 4 bytes, therefore we multiply the number of
        // texture coordinates with 4.
        ByteBuffer byteBuf = ByteBuffer.allocateDirect(texture.length * 4);
        byteBuf.order(ByteOrder.nativeOrder());
        textureBuffer = byteBuf.asFloatBuffer();
        textureBuffer.put(texture);
        textureBuffer.position(0);
    }

    /**
     * Maps a rectangle in screen units into GL units by dividing by
     * Constant.GlobalConstant.HEIGHT, multiplying by 4 and subtracting the renderer's dx. Y is
     * negated and shifted by dy, so larger top and bottom values land lower. If HEIGHT were 1000
     * and dx were 0, a left edge of 250 would give x = 1.0.
     */
    public GLBitmap(RectF rect) {

        float glScale = Constant.OpenGLConstant.glScale;
        float dx = Constant.OpenGLConstant.openGLRenderer.dx;
        float dy = Constant.OpenGLConstant.openGLRenderer.dy;
        // Keeps the default corner order (bottom-left, top-left, bottom-right, top-right), so the
        // texture coordinates still line up.
        this.vertices = new float[] {

                rect.left / Constant.GlobalConstant.HEIGHT * 4 - dx,
                -rect.bottom / Constant.GlobalConstant.HEIGHT * 4 + dy,
                0.0f,

                rect.left / Constant.GlobalConstant.HEIGHT * 4 - dx,
                -rect.top / Constant.GlobalConstant.HEIGHT * 4 + dy,
                0.0f,

                rect.right / Constant.GlobalConstant.HEIGHT * 4 - dx,
                -rect.bottom / Constant.GlobalConstant.HEIGHT * 4 + dy,
                0.0f,

                rect.right / Constant.GlobalConstant.HEIGHT * 4 - dx,
                -rect.top / Constant.GlobalConstant.HEIGHT * 4 + dy, 0.0f };

        ByteBuffer vbb = ByteBuffer.allocateDirect(vertices.length * 4);
        vbb.order(ByteOrder.nativeOrder());
        vertexBuffer = vbb.asFloatBuffer();
        vertexBuffer.put(vertices);
        vertexBuffer.position(0);

        // Texture coordinates do not depend on the rectangle, so the fixed array is copied
        // unchanged.
        ByteBuffer byteBuf = ByteBuffer.allocateDirect(texture.length * 4);
        byteBuf.order(ByteOrder.nativeOrder());
        textureBuffer = byteBuf.asFloatBuffer();
        textureBuffer.put(texture);
        textureBuffer.position(0);
    }

    private float transToGL(float val) {
        float fileMaxVal = val / Constant.GlobalConstant.HEIGHT * 4;
        float trueVal = fileMaxVal * (Constant.OpenGLConstant.glScale / 2);
        trueVal = fileMaxVal  * (Constant.OpenGLConstant.glScale / 2) - (trueVal/fileMaxVal) * trueVal;
        return trueVal;
    }
    /** Rebuilds the vertex buffer for the given scale */
    public void scalePic(float scale) {
        constantMulti = scale;
        // The quad's top edge stays at y = 0 and its left edge at x = 0; scale 2 gives a 3.56-by-2
        // rectangle.
        vertices = new float[] {

                0.0f, 0 - scale, 0.0f,
                0.0f, 0.0f, 0.0f,
                scale * 16f / 9f - 0.0f, 0 - scale, 0.0f,
                scale * 16f / 9f - 0.0f, 0.0f, 0.0f };


        // Only the vertex buffer is rebuilt; textureBuffer is kept because its coordinates never
        // change with scale.
        ByteBuffer vbb = ByteBuffer.allocateDirect(vertices.length * 4);
        vbb.order(ByteOrder.nativeOrder());
        vertexBuffer = vbb.asFloatBuffer();
        vertexBuffer.put(vertices);
        vertexBuffer.position(0);
    }


    /** Rebuilds the vertex buffer for the given scale, offset by dx and dy */
    public void scalePic(float scale , float dx , float dy) {
        constantMulti = scale;
        // Shifts every corner by (dx, dy); scale 1 with dx 0.5 and dy 0.2 puts the top-left corner
        // at (0.5, 0.2) and the bottom-right corner at (2.28, -0.8).
        vertices = new float[] {

                0.0f + dx, 0 - scale  + dy, 0.0f,
                0.0f  + dx, 0.0f  + dy, 0.0f,
                scale * 16f / 9f - 0.0f + dx, 0 - scale  + dy, 0.0f,
                scale * 16f / 9f - 0.0f + dx, 0.0f  + dy, 0.0f };


        ByteBuffer vbb = ByteBuffer.allocateDirect(vertices.length * 4);
        vbb.order(ByteOrder.nativeOrder());
        vertexBuffer = vbb.asFloatBuffer();
        vertexBuffer.put(vertices);
        vertexBuffer.position(0);
    }


    /** Generates a texture and uploads the bitmap into it */
    public void loadGLTexture(GL10 gl, Bitmap bitmap) {
        gl.glGenTextures(1, textures, 0);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);
        // Nearest filtering is used when the texture is shrunk and linear filtering when it is
        // enlarged.
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);

        // Uploads mip level 0 with no border, taking the format from the bitmap, into the texture
        // bound on the line above.
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
        loadTextured = true;
    }

    /**
     * Uploads into whichever texture is currently bound without binding textures[0], so it
     * replaces the right image only when that texture is still bound, for example right after draw
     * or loadGLTexture.
     */
    public void changeBitmap(GL10 gl , Bitmap bitmap) {
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
        return;
    }

    /** The draw method for the square with the GL context */
    public void draw(GL10 gl) {
        // bind the previously generated texture
        gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);
        // Point to our buffers
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        // Both client arrays are left enabled after the draw, so they stay on for later draws on
        // the same context.
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

        // Set the face rotation
        gl.glFrontFace(GL10.GL_CW);

        // Point to our vertex buffer
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
        // The stride of 0 means tightly packed data: three floats per vertex position and two per
        // texture coordinate.
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer);

        // Draw the vertices as triangle strip
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, vertices.length / 3);
    }

    /**
     * Writes nothing, so the GL buffers and the texture name are never serialized.
     */
    private void writeObject(ObjectOutputStream out) throws IOException
    {
    }

    /**
     * Reads nothing, so a deserialized instance gets no vertex or texture data from the stream.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
    {

    }

}
