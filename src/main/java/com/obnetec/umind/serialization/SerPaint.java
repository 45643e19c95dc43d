/*
 * Paint subclass that mirrors stroke width, color, style, join, cap and miter in its own fields,
 * and its getters read those fields instead of the native paint. Stroke width is kept unscaled:
 * setScale stores a factor and setStrokeWidth() with no argument pushes width times scale to the
 * native paint, while getStrokeWidth still returns the unscaled value.
 */
package com.obnetec.umind.serialization;

import android.graphics.Paint;

import java.io.Serializable;

public class SerPaint extends Paint implements Serializable {

	private static final long serialVersionUID = 1L;
	private float mScale = 1.0f;
	private float mStrokeWidth;
	private int _mColor;
	private Style mStyle;
	private Join mStrokeJoin;
	private Cap mStrokeCap;
	private float mStrokeMiter;
	private boolean mDither, mAntiAlias;

	/**
	 * Seeds the mirrored fields from Paint's defaults so the getters agree with the native state
	 * before any setter runs.
	 */
	public SerPaint() {
		super();
		mStrokeWidth = super.getStrokeWidth();
		_mColor = super.getColor();
		mStyle = super.getStyle();
		mStrokeJoin = super.getStrokeJoin();
		mStrokeCap = super.getStrokeCap();
		mStrokeMiter = super.getStrokeMiter();
		mDither = super.isDither();
		mAntiAlias = super.isAntiAlias();
	}

	public SerPaint(SerPaint paint) {
		super(paint);
		mStrokeWidth = super.getStrokeWidth();
		_mColor = paint.getColor();
		mScale = paint.getScale();
		// Takes the source's unscaled width through its override, not the native value, which may
		// already be scaled.
		mStrokeWidth = paint.getStrokeWidth();
		mStyle = paint.getStyle();
		mStrokeJoin = paint.getStrokeJoin();
		mStrokeCap = paint.getStrokeCap();
		mStrokeMiter = paint.getStrokeMiter();
		mAntiAlias = paint.isAntiAlias();
		mDither = paint.isDither();
	}

	public final float getScale() {
		return mScale;
	}

	public final void setScale(float scale) {
		mScale = scale;
	}

	/**
	 * 返回未经缩放的粗细
	 */
	@Override
	public float getStrokeWidth() {
		return mStrokeWidth;
	}

	/**
	 * 设置粗细，未经缩放
	 */
	@Override
	public void setStrokeWidth(float width) {
		super.setStrokeWidth(width);
		mStrokeWidth = width;
	}

	/**
	 * 实际使用的粗细（已缩放）
	 */
	public final float getActualStrokeWidth() {
		// Example: width 4 and scale 1.5 give 6.
		return mStrokeWidth * mScale;
	}

	/**
	 * 使用缩放后的粗细
	 */
	public final SerPaint setStrokeWidth() {
		super.setStrokeWidth(getActualStrokeWidth());
		return this;
	}

	/* 设置颜色 */
	@Override
	public void setColor(int color) {
		_mColor = color;
		super.setColor(color);
	}

	@Override
	public int getColor() {
		return _mColor;
	}

	/**
	 * Re-applies the mirrored color to the native paint, bringing it back in line with getColor.
	 */
	public void setActualColor() {
		super.setColor(getColor());
	}

	/* 设置线条样式 */
	@Override
	public void setStyle(Style style) {
		mStyle = style;
		super.setStyle(style);
	}

	@Override
	public Style getStyle() {
		return mStyle;
	}

	/* 设置连接点样式 */
	@Override
	public void setStrokeJoin(Join join) {
		mStrokeJoin = join;
		super.setStrokeJoin(join);
	}

	@Override
	public Join getStrokeJoin() {
		return mStrokeJoin;
	}

	@Override
	public Cap getStrokeCap() {
		return mStrokeCap;
	}

	@Override
	public void setStrokeCap(Cap cap) {
		mStrokeCap = cap;
		super.setStrokeCap(cap);
	}

	@Override
	public void setStrokeMiter(float miter) {
		mStrokeMiter = miter;
		super.setStrokeMiter(miter);
	}

	@Override
	public float getStrokeMiter() {
		return mStrokeMiter;
	}

	@Override
	public void setDither(boolean dither) {
		mDither = dither;
		super.setDither(dither);
	}

}
