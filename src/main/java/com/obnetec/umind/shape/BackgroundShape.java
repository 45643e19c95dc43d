/*
 * Plain data holder for a background: an in-memory bitmap, a serializable byte array, position,
 * scale, path, colour and a password string, reached only through getters and setters with no
 * logic of their own.
 */
package com.obnetec.umind.shape;

import android.graphics.Bitmap;

public class BackgroundShape extends BaseShape {
	/**
	 * transient keeps the bitmap out of Java serialization, so after deserialization it is null
	 * until setBitmap is called; the byte array field is serialized.
	 */
	private transient Bitmap bitmap;
	private byte[] BgBitmap;
	private int bgPosition;
	private String password;
	private Float curScale;
	public String bgPath;
	private int bgColor;
	
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public byte[] getBgBitmap() {
		return BgBitmap;
	}

	public void setBgBitmap(byte[] bgBitmap) {
		this.BgBitmap = bgBitmap;
	}

	public int getBgPosition() {
		return bgPosition;
	}

	public void setBgPosition(int bgPosition) {
		this.bgPosition = bgPosition;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public Float getCurScale() {
		return curScale;
	}

	public void setCurScale(Float curScale) {
		this.curScale = curScale;
	}

	public String getBgPath() {
		return bgPath;
	}

	public void setBgPath(String bgPath) {
		this.bgPath = bgPath;
	}

	public int getBgColor() {
		return bgColor;
	}

	public void setBgColor(int bgColor) {
		this.bgColor = bgColor;
	}
	
	
}
