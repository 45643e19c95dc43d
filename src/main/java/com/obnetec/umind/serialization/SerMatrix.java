/*
 * Matrix subclass marked Serializable, with the same empty and copying constructors as Matrix.
 */
package com.obnetec.umind.serialization;

import android.graphics.Matrix;

import java.io.Serializable;

public class SerMatrix extends Matrix implements Serializable{

	private static final long serialVersionUID = 1L;


	public SerMatrix() {
		super();
	}
	public SerMatrix(Matrix matrix) {
		super(matrix);
	}
}
