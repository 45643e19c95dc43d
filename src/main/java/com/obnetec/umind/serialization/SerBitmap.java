/*
 * Holds the saved state of one bitmap shape: an id and index, the encoded image bytes, an offset,
 * edge coordinates, a nine-value image matrix and a point array, all set by the constructor, plus
 * table data set afterwards through setters. Getters hand back the stored arrays and list
 * themselves, so changes made through them show in this object.
 */
package com.obnetec.umind.serialization;

import com.obnetec.umind.entity.FormData;
import com.obnetec.umind.shape.BaseShape;

import java.io.Serializable;
import java.util.ArrayList;

public class SerBitmap extends BaseShape implements Serializable{

	private static final long serialVersionUID = 1L;

	private String mXId;

	private int mIndex;

	private byte[] bitmapBytes;

	private float dx;

	private float dy;

	private float mLeft;

	private float mTop;

	private float mRight;

	private float mBottom;
	/**
	 * 表格的缩放与行列数
	 */
	private float formScaleX, formScaleY;
	/**
	 * Zero until setColumnCount and setRowCount are called, as the constructor sets neither these
	 * nor the table scale.
	 */
	private int columnCount, rowCount;
	/**
	 * Nine floats, one per 3x3 matrix value; the constructor replaces this array with the
	 * caller's, keeping that reference rather than copying it.
	 */
	private float[] mImageMatrix= {0,0,0,0,0,0,0,0,0};
	private Float[] points;

	/**
	 * Null until setFormData is called; getFormData returns that same list instance.
	 */
	ArrayList<FormData> datas;

	public SerBitmap(String mXId, int mIndex, float left, float top,
			float right, float bottom, byte[] bitmapBytes, float dx, float dy,
			float[] mImageMatrix, Float[] points) {
		super();
		this.mXId = mXId;
		this.mIndex = mIndex;
		this.bitmapBytes = bitmapBytes;
		this.dx = dx;
		this.dy = dy;
		this.mImageMatrix = mImageMatrix;
		this.mLeft = left;
		this.mRight = right;
		this.mTop = top;
		this.mBottom = bottom;
		this.points = points;
	}

	public void setFormData(ArrayList<FormData> datas) {
		this.datas = datas;
	}

	public ArrayList<FormData> getFormData() {
		return datas;
	}

	public float getFormScaleX() {
		return formScaleX;
	}

	public void setFormScaleX(float formScaleX) {
		this.formScaleX = formScaleX;
	}

	public float getFormScaleY() {
		return formScaleY;
	}

	public void setFormScaleY(float formScaleY) {
		this.formScaleY = formScaleY;
	}

	public String getmXId() {
		return mXId;
	}

	public int getmIndex() {
		return mIndex;
	}

	public byte[] getBitmapBytes() {
		return bitmapBytes;
	}

	public float getDx() {
		return dx;
	}

	public float getDy() {
		return dy;
	}

	public float[] getmImageMatrix() {
		return mImageMatrix;
	}

	public float getmLeft() {
		return mLeft;
	}

	public float getmTop() {
		return mTop;
	}

	public float getmRight() {
		return mRight;
	}

	public float getmBottom() {
		return mBottom;
	}

	public Float[] getPoints() {
		return points;
	}

	public void setmXId(String mXId) {
		this.mXId = mXId;
	}

	public void setmIndex(int mIndex) {
		this.mIndex = mIndex;
	}

	public void setColumnCount(int columnCount) {
		this.columnCount = columnCount;
	}

	public void setRowCount(int rowCount) {
		this.rowCount = rowCount;
	}
	public int getColumnCount() {
		return columnCount;
	}

	public int getRowCount() {
		return rowCount;
	}
}
