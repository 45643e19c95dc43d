/*
 * Records a stroke as a growing polyline and draws it as a GL_LINE_STRIP. Each drawLine call
 * appends one point: three position floats go into pointBuffer and four RGBA floats, taken from
 * the paint, go into colorBuffer. Both direct buffers are created lazily on the first point and
 * are doubled when they fill. setPaint must be called before the first drawLine, since each point
 * reads its colour from the paint. Serialization stores nothing, and readObject resets the line to
 * empty.
 */
package com.obnetec.umind.shape;

import android.util.Log;

import com.obnetec.umind.serialization.SerPaint;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class GLLine implements Serializable{
    private static final long serialVersionUID = 1L;
	public FloatBuffer pointBuffer = null;  //顶点位置
	private FloatBuffer colorBuffer = null; //顶点颜色
	private int pointBufferPos = 0;
	private int colorBufferPos = 0;
	/**
	 * Despite the name, this is each buffer's capacity in floats, since it is allocated as 4 bytes
	 * times this count.
	 */
	private int initVertexCount = 1024; //初始化顶点数目

	public SerPaint paint = null; //画笔属性
	private List<Float> pointBufferData = null;
	private List<Float> colorBufferData = null;

	private ByteBuffer  pointByteBuffer ;
	private ByteBuffer  colorByteBuffer;

	private List<Byte> pointByteBufferData;
	private List<Byte> colorByteBufferData;

	public void drawLine(float x , float y) {
		if(pointBuffer == null) {
			pointByteBuffer = ByteBuffer .allocateDirect( 4 * initVertexCount);

			pointByteBuffer.order(ByteOrder.nativeOrder());
			pointBuffer = pointByteBuffer .asFloatBuffer();
			pointBuffer.position(0);

			pointBufferPos = 0;
		}

		if(colorBuffer == null) {
			colorByteBuffer = ByteBuffer .allocateDirect( 4 * initVertexCount );

			colorByteBuffer.order(ByteOrder.nativeOrder());
			colorBuffer = colorByteBuffer.asFloatBuffer();
			colorBuffer.position(0);

			colorBufferPos = 0;
		}
		// Uses absolute puts by index, so the buffer position stays at 0 and pointBufferPos alone
		// tracks how many floats are filled.
		pointBuffer.put( pointBufferPos++ , x);
		pointBuffer.put( pointBufferPos++ , y);
		pointBuffer.put( pointBufferPos++ , 0);


		int color = paint.getColor();
		// Alpha comes from getAlpha masked to 0–255, and RGB from the colour's bit fields; colour
		// 0xFF3366CC gives red 51 → 0.2, green 102 → 0.4 and blue 204 → 0.8.
		int alpha = paint.getAlpha() & 0xff;   //颜色转换
		float red = ((color & 0x00ff0000) >> 16)  ;      //颜色转换

		float green = ((color & 0x0000ff00) >> 8) ;		//颜色转换
		float blue = (color & 0x000000ff )  ;              //颜色转换

		colorBuffer.put( colorBufferPos++ , red / 255.0f );
		colorBuffer.put( colorBufferPos++ , green / 255.0f );
		colorBuffer.put( colorBufferPos++ , blue / 255.0f );
		colorBuffer.put( colorBufferPos++ , alpha / 255.0f );


		// colorBufferPos is counted in floats, so with a capacity of 1024 this fires when
		// colorBufferPos reaches 256, after 64 points, well before either buffer is full.
		if(colorBufferPos * 4 >= initVertexCount) {				//以2倍扩容

			Log.i("GLLines", "扩容点数到:" + initVertexCount);
			int currentCount = initVertexCount;
			initVertexCount = 2 * initVertexCount;

			// 4 * currentCount * 2 equals 4 * initVertexCount after the doubling, so both new
			// buffers end up the same size.
			ByteBuffer  tempByteBuffer1 = ByteBuffer .allocateDirect( 4 * currentCount * 2  );
			tempByteBuffer1.order(ByteOrder.nativeOrder());
			// The duplicate shares the bytes but has its own position and limit; clear plus a
			// limit of pointBufferPos * 4 copies exactly the bytes written so far.
			ByteBuffer srcByteBuffer1 = pointByteBuffer.duplicate();
			srcByteBuffer1.clear();
			srcByteBuffer1.limit(pointBufferPos * 4);
			tempByteBuffer1.put(srcByteBuffer1);
			tempByteBuffer1.position(0);

			pointByteBuffer = tempByteBuffer1;
			// pointBufferPos is kept, so the next point is written right after the copied data in
			// the new view.
			pointBuffer = tempByteBuffer1.asFloatBuffer();

			ByteBuffer  tempByteBuffer2 = ByteBuffer .allocateDirect( 4 * initVertexCount );
			tempByteBuffer2.order(ByteOrder.nativeOrder());
			ByteBuffer srcByteBuffer2 = colorByteBuffer.duplicate();
			srcByteBuffer2.clear();
			srcByteBuffer2.limit(colorBufferPos * 4);
			tempByteBuffer2.put(srcByteBuffer2);
			tempByteBuffer2.position(0);

			colorByteBuffer = tempByteBuffer2;
			colorBuffer = tempByteBuffer2.asFloatBuffer();

		}

	}

	public void setPaint(SerPaint paint) {
		this.paint = paint;
	}

	public int getVertexCount() {
		// Each vertex takes three floats (x, y, z).
		return pointBufferPos / 3;
	}

	public void drawTo( GL10 gl ) {
		// Nothing is drawn until the first point has created both buffers.
		if( pointBuffer != null && colorBuffer != null) {

		// glVertexPointer and glColorPointer read from the buffer's current position, so it is
		// reset to 0 first.
		pointBuffer.position(0);
		colorBuffer.position(0);
		// Point to the vertex and color buffers
		gl.glVertexPointer( 3 , GL10.GL_FLOAT , 0 , pointBuffer);
		// Client states for the vertex and colour arrays are not enabled here, so the caller must
		// have enabled them.
		gl.glColorPointer(4, GL10.GL_FLOAT, 0, colorBuffer);

		// Draw the vertices as line strip
		gl.glLineWidth(2f);
		gl.glDrawArrays(GL10.GL_LINE_STRIP, 0, pointBufferPos / 3);
		}
	}

	private void writeObject(ObjectOutputStream out) throws IOException
	{
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
	{
		// Clearing the buffers makes the next drawLine allocate fresh ones, so a restored line
		// starts with no points.
		pointBuffer = null;  //顶点位置
		colorBuffer = null; //顶点颜色

		pointBufferPos = 0;
		colorBufferPos = 0;
	}


}
