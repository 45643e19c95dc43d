package com.obnetec.whiteboard.ui.widget

import android.graphics.Matrix
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF

object RectUtils {
    /**
     * Bounds of rect turned by degrees about center, e.g. to hit-test a rotated handle.
     */
    fun rotateRect(rect: Rect, degrees: Float, center: Point): Rect {
        val rectF = RectF(rect)
        Matrix().apply { setRotate(degrees, center.x.toFloat(), center.y.toFloat()) }.mapRect(rectF)
        val result = Rect()
        rectF.roundOut(result)
        return result
    }
}
