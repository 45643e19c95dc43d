/*
 * A brush shape with a single path, mPath. Scaling and translating transform that path in place
 * through the reused cacheMatrix. Each of them then records the new bounding box in scaleRect and
 * points. Drawing is left to BaseShape, and getRange reports the path's bounds at the time of the
 * call.
 */
package com.obnetec.umind.shape

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF

import com.obnetec.umind.serialization.SerMatrix
import com.obnetec.umind.serialization.SerPaint
import com.obnetec.umind.serialization.SerPath
import com.obnetec.umind.serialization.SerPathEffect
import com.obnetec.umind.serialization.SerRectF

/**
 * 画笔图形
 */
class BrushShape: BaseShape{

    private var touchSlop = 0f

    private val scaleRect = SerRectF()

    private val points = arrayOfNulls<Float>(4)

    private lateinit var cacheMatrix: SerMatrix

    private lateinit var pathEffect: SerPathEffect

    constructor(touchSlop: Float) {
        this.touchSlop = touchSlop
        mPath = SerPath()
        cacheMatrix = SerMatrix()
        pathEffect = SerPathEffect()
    }

    constructor(touchSlop: Float,paint: SerPaint):this(touchSlop) {
        // The paint is stored as given, not wrapped, so the shape and the caller share one
        // SerPaint object.
        cPaint = paint
    }

    override fun scale(sx: Float, sy: Float, px: Float, py: Float) {
        super.scale(sx, sy, px, py)
        // setScale replaces cacheMatrix, so only this step is applied. With sx = 2, every point's
        // distance from the pivot (px, py) doubles along x.
        cacheMatrix.setScale(sx, sy, px, py)
        mPath.transform(cacheMatrix)
        mPath.computeBounds(scaleRect, false)
        setPoint()
    }

    override fun translate(dx: Float, dy: Float) {
        cacheMatrix.setTranslate(dx, dy)
        mPath.transform(cacheMatrix)
        mPath.computeBounds(scaleRect, false)
        setPoint()
    }

    private fun setPoint() {
        points[0] = scaleRect.left
        points[1] = scaleRect.top
        points[2] = scaleRect.right
        points[3] = scaleRect.bottom
    }




    override fun baleDraw(canvas: Canvas, paint: SerPaint) {
        super.baleDraw(canvas, paint)
    }

    override fun draw(canvas: Canvas, paint: SerPaint) {
        super.draw(canvas, paint)
    }

    /**
     * Computes bounds from mPath each time, so the result follows every transform applied so far.
     */
    override fun getRange(): SerRectF {
        val rect = SerRectF()
        if (mPath != null) {
            mPath.computeBounds(rect, false)
        } else {
            return scaleRect
        }
        return rect
    }
}
