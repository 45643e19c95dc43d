/*
 * RectF that keeps a second copy of its edges in private fields, updated by both set overloads;
 * direct writes to the public edges skip that copy until reRectF restores them from it. plus
 * returns the union of two rectangles.
 */
package com.obnetec.umind.serialization;

import android.graphics.RectF;

import java.io.Serializable;

public class SerRectF extends RectF implements Serializable {

	private static final long serialVersionUID = 1L;

	private float mLeft;
	private float mTop;
	private float mRight;
	private float mBottom;

	@Override
	public void set(RectF src) {
		super.set(src);
		mLeft = src.left;
		mTop = src.top;
		mRight = src.right;
		mBottom = src.bottom;

		this.left = src.left;
		this.top = src.top;
		this.right = src.right;
		this.bottom = src.bottom;
	}

	@Override
	public void set(float left, float top, float right, float bottom) {
		super.set(left, top, right, bottom);
		mLeft = left;
		mTop = top;
		mRight = right;
		mBottom = bottom;
	}

	public void reRectF() {
		this.set(mLeft, mTop, mRight, mBottom);
	}

	public RectF toRectF() {
		return new RectF(this.mLeft, mTop, mRight, mBottom);
	}

	@Override
	public String toString() {
		return "{" + left + "," + top + "," + right + "," + bottom + "}";
	}

	/**
	 * 描述：点是否包含在矩形中
	 */
	@Override
	public boolean contains(float x, float y) {
		// Edges count as inside on all four sides, and a rectangle with no width or height
		// contains nothing.
		return left < right && top < bottom // check for empty first
				&& x >= left && x <= right && y >= top && y <= bottom;
	}

	/*
	 * 描述：集合计算
	 */
	public SerRectF plus(RectF rect) {

		// Only a rect empty in both directions is skipped, and then this same object comes back,
		// not a copy.
		if (rect.top >= rect.bottom && rect.left >= rect.right) {
			return this;
		}
		SerRectF sum = new SerRectF();
		sum.set(this);

		// Example: {0,0,10,10} plus {5,-2,20,8} widens to {0,-2,20,10}; if this rect is empty, the
		// result is simply rect.
		if (sum.top >= sum.bottom || sum.left >= sum.right) {

			sum.set(rect);

		} else {
			// The public fields are widened first, then set() copies them into the m-fields.
			if (rect.top < sum.top) {
				sum.top = rect.top;
			}
			if (rect.left < sum.left) {
				sum.left = rect.left;
			}
			if (rect.right > sum.right) {
				sum.right = rect.right;
			}
			if (rect.bottom > sum.bottom) {
				sum.bottom = rect.bottom;
			}
			sum.set(sum.left, sum.top, sum.right, sum.bottom);
		}

		return sum;
	}
}
