/*
 * Classifies a touch by its major-axis size, rounded to two decimals, using the pen manager's
 * touch range. Three overloads share that step: one returns the pen's settings or null for eraser
 * and finger touches, one passes a resolved color and size to a callback and skips only eraser
 * touches, and one returns the raw PenType and ignores touchMinor.
 */
package com.obnetec.umind.mvvm.vm

import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.Utils
import com.obnetec.umind.mvvm.common.PenInfoState
import com.obnetec.umind.mvvm.common.PenType

object TouchInterceptorKit {
    fun onTouchPenInterceptor(touchMajor: Float): PenInfoState? {

        val touchType = PenManagerKit.penManager.touchRange.getTouchType(getTouchMajor(touchMajor))
        return if (touchType == PenType.TYPE_ERASER) null
        else if (touchType == PenType.TYPE_FINGER) {
            null
        }
        else {
            PenManagerKit.getPenInfo(touchType)
        }
    }

    fun onTouchPenInterceptor(
        touchMajor: Float,
        callBack: OnTouchInterceptorCallBack
    ) {
        val touchType = PenManagerKit.penManager.touchRange.getTouchType(getTouchMajor(touchMajor))
        if (touchType == PenType.TYPE_ERASER)
            return
        val data = PenManagerKit.getPenInfo(touchType)
        // A positive color is treated as a color resource id and resolved against the app context;
        // zero or a negative ARGB int is passed through unchanged.
        val color = if (0 < data.color) {
            ContextCompat.getColor(Utils.getApp(), data.color)
        } else {
            data.color
        }
        callBack.onCallBack(color, data.size)
    }

    fun onTouchPenInterceptor(touchMajor: Float, touchMinor: Float? = null): PenType {
        return PenManagerKit.penManager.touchRange.getTouchType(getTouchMajor(touchMajor))
    }

    private fun getTouchMajor(major: Float): Float {
        // Rounds to two decimals, e.g. 0.456 becomes 45.6, then 46, then 0.46.
        return Math.round(major*100f)/100f
    }
}
