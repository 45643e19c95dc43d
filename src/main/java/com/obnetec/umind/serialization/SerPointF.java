/*
 * PointF subclass marked Serializable; its constructors assign the public x and y directly, from
 * floats or from another PointF.
 */
package com.obnetec.umind.serialization;

import android.graphics.PointF;

import java.io.Serializable;

public class SerPointF extends PointF implements Serializable {

	private static final long serialVersionUID = 1L;

	public SerPointF() {
		super();
	}

	public SerPointF(float x, float y) {
		super();
		this.x = x;
		this.y = y;
	}

	public SerPointF(PointF p) {
		super();
		this.x = p.x;
		this.y = p.y;
	}

}
