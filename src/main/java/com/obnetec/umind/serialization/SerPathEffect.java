/*
 * PathEffect subclass marked Serializable, adding no fields or behaviour.
 */
package com.obnetec.umind.serialization;

import android.graphics.PathEffect;

import java.io.Serializable;

public class SerPathEffect extends PathEffect implements Serializable{

	private static final long serialVersionUID = 1L;

}
