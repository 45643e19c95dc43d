/*
 * PathMeasure subclass marked Serializable, adding no fields or behaviour.
 */
package com.obnetec.umind.serialization;

import android.graphics.PathMeasure;

import java.io.Serializable;

public class SerPathMeasure extends PathMeasure implements Serializable {

	private static final long serialVersionUID = 1L;

}
