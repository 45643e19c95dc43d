/*
 * Result of a line check: success flag, fitted endpoints, scaled length.
 */
package com.obnetec.umind.util

import android.graphics.PointF

data class LineData(val success: Boolean, val point1: PointF, val point2: PointF,val size:Float)
