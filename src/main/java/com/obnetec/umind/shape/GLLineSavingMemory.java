/*
 * Records a stroke as a growing polyline and draws it as a GL_LINE_STRIP, with one position (3
 * floats) and one RGBA colour (4 floats) per drawLine call. The direct buffers are created lazily
 * and doubled when they fill. Growth runs inside a try block: if it throws an exception or an
 * OutOfMemoryError, isOOM latches and every later drawLine call is ignored. The points already
 * stored can still be drawn. setPaint must precede the first drawLine, and deserialization leaves
 * the line empty.
 */
package com.obnetec.umind.shape;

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

public class GLLineSavingMemory implements Serializable{
    private static final long serialVersionUID = 1L;
	public FloatBuffer pointBuffer = null;  //顶点位置
	private FloatBuffer colorBuffer = null; //顶点颜色
	private int pointBufferPos = 0;
	private int colorBufferPos = 0;
	/**
	 * This is the capacity of each buffer in floats; with 2048, the first growth happens after 128
	 * points, when colorBufferPos reaches 512.
	 */
	private int initVertexCount = 2048; //初始化顶点数目

	public SerPaint paint = null; //画笔属性
	private List<Float> pointBufferData = null;
	private List<Float> colorBufferData = null;

	private ByteBuffer  pointByteBuffer ;  //顶点buffer
	private ByteBuffer  colorByteBuffer;   //点的颜色

	private List<Byte> pointByteBufferData; //顶点数据
	private List<Byte> colorByteBufferData; //色彩数据

	/**
	 * Once set it is never cleared, so all later points are dropped.
	 */
	private boolean isOOM = false; //指示是否已经内存溢出
	public void drawLine(float x , float y) {

		if(!isOOM) {
				if (pointBuffer == null) {
					pointByteBuffer = ByteBuffer.allocateDirect(4 * initVertexCount);

					pointByteBuffer.order(ByteOrder.nativeOrder());   //跟系统一致
					pointBuffer = pointByteBuffer.asFloatBuffer();     //将字节缓冲区作为浮点缓冲区进行查看
					pointBuffer.position(0);                          //下一个get / put操作应该开始的缓冲区中的索引 从0开始

					pointBufferPos = 0; //记录放到数组中的位

				}

				if (colorBuffer == null) {
					colorByteBuffer = ByteBuffer.allocateDirect(4 * initVertexCount);

					colorByteBuffer.order(ByteOrder.nativeOrder());
					colorBuffer = colorByteBuffer.asFloatBuffer();
					colorBuffer.position(0);

					colorBufferPos = 0;
				}
				// Absolute puts leave the buffer position at 0; pointBufferPos counts the floats
				// written.
				pointBuffer.put(pointBufferPos++, x);
				pointBuffer.put(pointBufferPos++, y);
				pointBuffer.put(pointBufferPos++, 0);


				// Colour 0xFF3366CC with alpha 255 becomes the floats 0.2, 0.4, 0.8 and 1.0.
				int color = paint.getColor();
				int alpha = paint.getAlpha() & 0xff;   //颜色转换
				float red = ((color & 0x00ff0000) >> 16);      //颜色转换

				float green = ((color & 0x0000ff00) >> 8);        //颜色转换
				float blue = (color & 0x000000ff);              //颜色转换

				colorBuffer.put(colorBufferPos++, red / 255.0f);
				colorBuffer.put(colorBufferPos++, green / 255.0f);
				colorBuffer.put(colorBufferPos++, blue / 255.0f);
				colorBuffer.put(colorBufferPos++, alpha / 255.0f);


				// Same threshold as the growth check in GLLine: colorBufferPos * 4, counted in
				// floats, against the capacity in floats.
				if (colorBufferPos * 4 >= initVertexCount) {                //以2倍扩容

					int currentCount = initVertexCount;
					// The capacity is doubled before allocating, so both new buffers are sized 4 *
					// initVertexCount bytes.
					initVertexCount = 2 * initVertexCount;

					try {
						ByteBuffer tempByteBuffer1 = ByteBuffer.allocateDirect(4 * currentCount * 2);
						tempByteBuffer1.order(ByteOrder.nativeOrder());
						// Copies only the bytes already written (pointBufferPos * 4) through the
						// buffers' backing arrays.
						System.arraycopy(pointByteBuffer.array(), 0, tempByteBuffer1.array(), 0, pointBufferPos * 4);

						pointByteBuffer = tempByteBuffer1;
						pointBuffer = tempByteBuffer1.asFloatBuffer();

						ByteBuffer tempByteBuffer2 = ByteBuffer.allocateDirect(4 * initVertexCount);
						tempByteBuffer2.order(ByteOrder.nativeOrder());
						System.arraycopy(colorByteBuffer.array(), 0, tempByteBuffer2.array(), 0, colorBufferPos * 4);

						colorByteBuffer = tempByteBuffer2;
						colorBuffer = tempByteBuffer2.asFloatBuffer();

					} catch (Exception | OutOfMemoryError e) {
						e.printStackTrace();
						isOOM = true;
					}
				}
		}

	}

	public void setPaint(SerPaint paint) {
		this.paint = paint;
	}

	public int getVertexCount() {
		return pointBufferPos / 3;
	}

	/**
	 * Draws nothing before the first point; client states for the vertex and colour arrays must
	 * already be enabled by the caller.
	 */
	public void drawTo( GL10 gl ) {
		if( pointBuffer != null && colorBuffer != null) {

		// The pointer calls read from the current position, so both buffers are rewound first.
		pointBuffer.position(0);
		colorBuffer.position(0);
		// Point to the vertex and color buffers
		gl.glVertexPointer( 3 , GL10.GL_FLOAT , 0 , pointBuffer);
		gl.glColorPointer(4, GL10.GL_FLOAT, 0, colorBuffer);

		// Draw the vertices as line strip
		gl.glLineWidth(2f);
		gl.glDrawArrays(GL10.GL_LINE_STRIP, 0, pointBufferPos / 3);
		}
	}

	/**
	 * Writes nothing, so no points are serialized.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException
	{
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
	{
		// Clearing the buffers makes the next drawLine allocate fresh ones.
		pointBuffer = null;  //顶点位置
		colorBuffer = null; //顶点颜色

		pointBufferPos = 0;
		colorBufferPos = 0;
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}


}
