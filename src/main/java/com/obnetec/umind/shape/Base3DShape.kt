/*
 * Keeps a shape as two paths, a solid outline in mPath and a dashed companion in dottedPath. Every
 * scale, translate, mirror and rotate is applied to both paths through the reused cacheMatrix and
 * is also composed into tempMatrix, which therefore holds the total transform. pathToPoint copies
 * that transform into tempfloat. deserializationReDraw restores start and current from the stored
 * path points, calls draw, and then applies tempfloat again. The dashed path is stroked with
 * dottedPathEffect, whose dash and gap are widened to suit the stroke width after each draw.
 */
package com.obnetec.umind.shape

import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF

import com.blankj.utilcode.util.LogUtils
import com.obnetec.umind.serialization.SerMatrix
import com.obnetec.umind.serialization.SerPaint
import com.obnetec.umind.serialization.SerPath
import com.obnetec.umind.serialization.SerPathEffect
import com.obnetec.umind.serialization.SerRectF
import com.obnetec.umind.shape.pressurebrush.getDp

open class Base3DShape: BaseShape {

    /**
     * Half of this value is the distance passed to comparisonDistance, which gates drawing in
     * baleDraw and drawToCanvas.
     */
    protected var touchSlop = 0f
    private val points = arrayOfNulls<Float>(4)
    private val scaleRect = SerRectF()

    /**
     * Dash and gap start at 10 dp and are only ever raised by setDottedPaint, never lowered.
     */
    private var dashLength = getDp(10f)
    private var gapLength = getDp(10f)

    /**
     * Marked transient, so it is built again from dashLength and gapLength in the constructor and
     * in deserializationReDraw.
     */
    @Transient
    protected var dottedPathEffect = DashPathEffect(floatArrayOf(dashLength, gapLength), 0f)

    /**
     * 虚线路径
     */
    lateinit var dottedPath: SerPath

    /**
     * 缓存矩阵
     */
    private lateinit var cacheMatrix: SerMatrix

    /**
     * 全局图案矩阵
     */
    var tempMatrix: SerMatrix? = null


    /**
     * Nine slots, one per Matrix value. pathToPoint fills it from tempMatrix and
     * deserializationReDraw loads it back.
     */
    lateinit var tempfloat: FloatArray


    private lateinit var pathEffect: SerPathEffect

    init {
        tempfloat = FloatArray(9)
    }

    /**
     * Allocates the paths and matrices that the lateinit fields need before any transform or draw
     * can run.
     */
    constructor(touchSlop: Float) {
        this@Base3DShape.touchSlop = touchSlop
        mPath = SerPath()
        dottedPath = SerPath()
        cacheMatrix = SerMatrix()
        tempMatrix = SerMatrix()
        pathEffect = SerPathEffect()

    }

    /**
     * Builds the shape's own SerPaint from the one passed in, then builds the dash effect.
     */
    constructor(touchSlop: Float,paint: SerPaint):this(touchSlop) {
        this.cPaint = SerPaint(paint)

        dottedPathEffect = DashPathEffect(floatArrayOf(dashLength, gapLength), 0f)
    }


    override fun scale(sx: Float, sy: Float, px: Float, py: Float) {
        // setScale replaces cacheMatrix, so it holds only this step. postScale adds the step to
        // the total already in tempMatrix.
        super.scale(sx, sy, px, py)
        cacheMatrix.setScale(sx, sy, px, py)
        tempMatrix?.postScale(sx, sy, px, py)
        mPath.transform(cacheMatrix)
        mPath.computeBounds(scaleRect, false)
        dottedPath.transform(cacheMatrix)
        setPoint()
    }

    override fun translate(dx: Float, dy: Float) {
        cacheMatrix.setTranslate(dx, dy)
        tempMatrix?.postTranslate(dx, dy)
        mPath.transform(cacheMatrix)
        mPath.computeBounds(scaleRect, false)
        dottedPath.transform(cacheMatrix)
        dottedPath.computeBounds(scaleRect, false)
        setPoint()
    }

    override fun mirror(isVertical: Boolean, cx: Float, cy: Float) {
        mPath.computeBounds(scaleRect, false)
        val matrix = Matrix()
        // Reset then postConcat leaves cacheMatrix equal to the flip alone. A vertical flip maps a
        // point at y = cy + 5 to cy - 5.
        cacheMatrix.reset()

        if (isVertical) {
            matrix.setScale(1f, -1f, cx, cy)
        }else {
            matrix.setScale(-1f, 1f, cx, cy)
        }
        cacheMatrix.postConcat(matrix)
        tempMatrix?.postConcat(matrix)

        mPath.transform(cacheMatrix)
        dottedPath.transform(cacheMatrix)
        setPoint()
    }

    override fun setRotate(angle: Float, cx: Float, cy: Float) {
        cacheMatrix.setRotate(angle, cx, cy)
        tempMatrix?.postRotate(angle, cx, cy)
        mPath.transform(cacheMatrix)
        dottedPath.transform(cacheMatrix)
    }

    /**
     * Stores the bounding box of mPath in points as left, top, right, bottom.
     */
    private fun setPoint() {
        mPath.computeBounds(scaleRect, false)
        points[0] = scaleRect.left
        points[1] = scaleRect.top
        points[2] = scaleRect.right
        points[3] = scaleRect.bottom
    }


    override fun setCurrent(x: Float, y: Float, action: Int, pressure: Float) {
        // isStart is read before the super call, so the first touch is judged by the state before
        // that call. The first touch resets the path at (x, y); later touches record current.
        val wasStart = isStart
        super.setCurrent(x, y, action, pressure)
        if (!wasStart) {
            mPath.reset()
            mPath.moveTo(x,y)
            mPath.setPathPoints(floatArrayOf(x,y))

        } else {
            mPath.setPathPoints(floatArrayOf(current.x,current.y))
        }

    }

    override fun baleDraw(canvas: Canvas, paint: SerPaint) {
        super.baleDraw(canvas, paint)
        mPath.computeBounds(range, false)
        // The dashed path is drawn with the dash effect, and the effect is cleared before the
        // solid path is stroked.
        if (comparisonDistance(touchSlop / 2)) {
            paint.setPathEffect(dottedPathEffect)
            canvas.drawPath(dottedPath, paint)
            paint.setPathEffect(null)
            canvas.drawPath(mPath,paint.setStrokeWidth())
        }
    }

    override fun draw(canvas: Canvas, paint: SerPaint) {
        super.draw(canvas, paint)
        // The dash pattern is refreshed after the base draw, so the new sizes take effect on the
        // next draw.
        setDottedPaint(paint)
    }

    protected fun drawToCanvas(canvas: Canvas, paint: SerPaint) {
        if (comparisonDistance(touchSlop / 2)) {
            canvas.drawPath(mPath, paint)
            // The effect is set only for the dashed path and cleared afterwards, so later strokes
            // with this paint stay solid.
            paint.pathEffect = dottedPathEffect
            canvas.drawPath(dottedPath, paint)
            paint.pathEffect = null
        }
    }

    private fun setDottedPaint(paint: SerPaint) {
        // With a stroke width of 15 and a 10 dp dash smaller than 15, the dash becomes 15 and the
        // gap becomes 30.
        dashLength = dashLength.coerceAtLeast(paint.strokeWidth)
        gapLength = gapLength.coerceAtLeast(paint.strokeWidth * 2)

        dottedPathEffect = DashPathEffect(floatArrayOf(dashLength, gapLength), 0f)
    }

    /**
     * 根据起点和当前点创建矩形
     */
    protected fun createRect(): RectF {
        // Orders the corners so that left <= right and top <= bottom for any drag direction. Start
        // (50,80) with current (20,30) takes the third branch and gives RectF(20,30,50,80). If x
        // or y are equal, the last branch keeps start as the first corner.
        return if (current.x > start.x && current.y > start.y) {
                RectF(start.x, start.y, current.x, current.y)
            }
            else if (current.x > start.x && current.y < start.y) {
                RectF(start.x, current.y, current.x, start.y)
            }
            else if (current.x < start.x && current.y < start.y) {
                RectF(current.x, current.y, start.x, start.y)
            }
            else if (current.x < start.x && current.y > start.y) {
                RectF(current.x, start.y, start.x, current.y)
            }
            else {
                RectF(start.x, start.y, current.x, current.y)
            }
    }

    /**
     * Needs at least four stored path values: the first pair becomes start and the second becomes
     * current. With fewer values nothing is drawn. The paint is rebuilt from the given shape's
     * paint as a round-capped, round-joined stroke.
     */
    override fun deserializationReDraw(canvas: Canvas, shape: BaseShape) {
        val arr = mPath.getPathPointRange()
        LogUtils.w("测试",arr)
        cPaint = SerPaint(shape.cPaint)
        cPaint.style = Paint.Style.STROKE
        cPaint.strokeJoin = Paint.Join.ROUND
        cPaint.strokeCap = Paint.Cap.ROUND
        cPaint.color = shape.cPaint.color
        cPaint.strokeWidth = shape.cPaint.strokeWidth
        cPaint.alpha = shape.cPaint.alpha
        dottedPathEffect = DashPathEffect(floatArrayOf(dashLength,gapLength),0f)


        if (arr.size >= 4) {
            val x1 = arr[0]
            val y1 = arr[1]
            val x2 = arr[2]
            val y2 = arr[3]
            start.set(x1,y1)
            current.set(x2,y2)
            if (range == null) {
                range = SerRectF()
            }
            range.set(start.x,start.y,current.x,current.y)
            draw(canvas,cPaint)
            tempMatrix?.setValues(tempfloat)
            mPath.transform(tempMatrix as Matrix)
            dottedPath.transform(tempMatrix as Matrix)
        }


    }


    /**
     * Saves the transform gathered in tempMatrix so that deserializationReDraw can apply it again.
     */
    override fun pathToPoint() {
        tempMatrix?.getValues(tempfloat)

    }


    /**
     * The bounds are computed fresh from mPath on each call.
     */
    override fun getRange() :SerRectF{
        val rect = SerRectF()
        if (mPath != null) {
            mPath.computeBounds(rect, false)
        } else {
            range.set(scaleRect)
            return range
        }
        return rect
    }
}
