/*
 * Records a brush stroke. setCurrent drops points within 2 px of the last kept one, starts the
 * path on the first point, and appends a smoothed quadratic segment for each later point, keeping
 * that newest segment in drawPath. draw paints only drawPath, with a width factor that carries
 * across calls, while baleDraw paints the whole mPath. translate and scale transform the path and
 * its saved points, then cache the bounds that mirror uses as its center.
 */
package com.obnetec.umind.shape

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.Rect
import android.graphics.RectF
import android.view.MotionEvent
import com.obnetec.umind.serialization.SerMatrix
import com.obnetec.umind.serialization.SerPaint
import com.obnetec.umind.serialization.SerPath
import com.obnetec.umind.serialization.SerPathEffect
import com.obnetec.umind.serialization.SerRectF
import com.obnetec.umind.shape.base.PointInfo
import kotlin.math.abs

class AiShape : BaseShape {
    private var cacheMatrix: SerMatrix
    private var pathEffect: SerPathEffect
    private var drawPath: SerPath? = null
    private val scaleRect: SerRectF = SerRectF()
    /**
     * Left, top, right and bottom of the bounds from the last translate or scale; null until one
     * of them runs.
     */
    private val points: Array<Float?> = arrayOfNulls(4)

    private var maxWidth = 0
    private var minWidth = 0

    private var cx = 0f
    private var cy = 0f
    private var startX = 0f
    private var startY = 0f
    private var midX = 0f
    private var midY = 0f

    private var drawPoints: ArrayList<PointInfo> = arrayListOf()
    /**
     * Width factor for draw, kept between calls so the width changes gradually along the stroke.
     */
    private var ratio = 1f

    private var touchSlop: Float = 0f

    /**
     * Float.MIN_VALUE marks that no point has been kept yet, so the first point is never filtered.
     */
    private var lastX = Float.MIN_VALUE
    private var lastY = Float.MIN_VALUE

    constructor(touchSlop: Float) {
        this.mPath = SerPath()
        this.touchSlop = touchSlop
        cacheMatrix = SerMatrix()
        pathEffect = SerPathEffect()
    }

    constructor(touchSlop: Float, paint: SerPaint) : this(touchSlop) {
        this.cPaint = paint
    }

    override fun translate(dx: Float, dy: Float) {
        // setTranslate resets the matrix, so each call applies only this delta to mPath and its
        // saved points before the bounds are recomputed.
        cacheMatrix.setTranslate(dx, dy)
        mPath.transform(cacheMatrix)
        mPath.pathPoints.forEach { cacheMatrix.mapPoints(it) }
        mPath.computeBounds(scaleRect, false)
        setPoint()
    }

    override fun scale(sx: Float, sy: Float, px: Float, py: Float) {
        // Scales about the pivot (px, py); setScale resets the matrix, so only this scale is
        // applied.
        cacheMatrix.setScale(sx, sy, px, py)
        mPath.transform(cacheMatrix)
        mPath.pathPoints.forEach { cacheMatrix.mapPoints(it) }
        mPath.computeBounds(scaleRect, false)
        setPoint()
    }

    /**
     * 创建path并记录留迹
     * @param x x坐标
     * @param y y坐标
     * @param action 手势分类
     */
    override fun setCurrent(x: Float, y: Float, action: Int, pressure: Float) {
        //相对于上一次坐标 确定此刻坐标
        //防止出现等值连续坐标 若连续坐标,路径圆滑失败
        if (lastX != Float.MIN_VALUE && lastY != Float.MIN_VALUE
            && abs(x - lastX) < 2f && abs(y - lastY) < 2f
        ) {
            return
        }
        mPath.addPathPoints(floatArrayOf(x, y))
        if (!isStart()) {
            super.setCurrent(x, y, action, pressure)
            mPath.moveTo(x, y)
        } else {
            super.setCurrent(x, y, action, pressure)
            doDrawPath(action, x, y)
        }
        lastX = x
        lastY = y

    }

    private fun doDrawPath(action: Int, x: Float, y: Float) {
        val isPointUp = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP
        // A new drawPath holds only this segment, so draw paints just the newest piece.
        drawPath = SerPath()
        cx = last.x
        cy = last.y

        // Example: last (10,10), new point (20,30) and previous mid (5,5) give a curve from (5,5)
        // with control (10,10) ending at (15,20), which becomes the next start.
        midX = (cx + x) / 2
        midY = (cy + y) / 2
        startX = mid.x
        startY = mid.y

        mid.x = midX
        mid.y = midY

        drawPath?.moveTo(startX, startY)
        if (isPointUp) {
            // When the finger lifts, the stroke ends with a straight line to the real last point
            // instead of stopping at the midpoint.
            mPath.lineTo(x, y)
            drawPath?.lineTo(x, y)
        } else {
            mPath.quadTo(cx, cy, midX, midY)
            drawPath?.quadTo(cx, cy, midX, midY)
        }

    }

    //镜像
    override fun mirror(isVertical: Boolean, cx: Float, cy: Float) {
        // The center comes from points cached by setPoint, which only translate and scale call.
        val centerX = (points[0]!! + points[2]!!) / 2
        val centerY = (points[1]!! + points[3]!!) / 2
        val matrix = Matrix()
        if (isVertical) {
            matrix.setScale(1f, -1f, centerX, centerY)
        } else {
            matrix.setScale(-1f, 1f, centerX, centerY)
        }
        cacheMatrix.postConcat(matrix)
        mPath.transform(matrix)
    }

    private fun setPoint() {
        points[0] = scaleRect.left
        points[1] = scaleRect.top
        points[2] = scaleRect.right
        points[3] = scaleRect.bottom
    }

    override fun baleDraw(canvas: Canvas, paint: SerPaint) {
        //毛笔
        super.baleDraw(canvas, paint)
        mPath.computeBounds(range, false)
        canvas.drawPath(mPath, paint)
    }

    override fun draw(canvas: Canvas, paint: SerPaint) {
        super.draw(canvas, paint)
        val paint1 = SerPaint(paint)
        //毛笔
        val bounds = SerRectF()
        drawPath?.computeBounds(bounds, true)
        val pathMeasure = PathMeasure(drawPath, false)
        // Example: with ratio 1, a 12 px segment gives 0.9, so a 10 px brush draws at 9 px.
        // Shrinking stops once the ratio is at most 0.5 and growing once it reaches 1.3; segments
        // of 5 to 10 px push it back toward 1.
        if (pathMeasure.length > 10) {
            if (ratio > 0.5)
                ratio *= 0.9f
        } else if (pathMeasure.length < 5) {
            if (ratio < 1.3)
                ratio *= 1.1f
        } else {
            ratio *= if (ratio > 1) 0.9f else 1.1f
        }
        paint1.strokeWidth = paint1.actualStrokeWidth * ratio

        val origin = floatArrayOf(0f, 0f)
        //跳过起点附近的点后绘制剩余路径
        fun drawDraft() {
            val pathF = Path()
            val positionTan = floatArrayOf(0f, 0f)
            var start = 0f

            pathMeasure.getPosTan(0f, positionTan, null)
            // Advances about 1 px at a time while the position lies within 1 px of the canvas
            // origin (0, 0); otherwise start stays 0 and the whole segment is drawn.
            while (abs(positionTan[0] - origin[0]) < 1f && abs(positionTan[1] - origin[1]) < 1f) {
                if (start >= pathMeasure.length)
                    break
                pathMeasure.getPosTan(start, positionTan, null)
                start++
            }

            pathMeasure.getSegment(start, pathMeasure.length, pathF, true)
            canvas.drawPath(pathF, paint1)
        }

        if (pathMeasure.length < 10000f)
            drawDraft()
        else
            for (i in 0 until 4) {
                Thread {
                    val pathF = Path()
                    pathMeasure.getSegment(
                        i * pathMeasure.length / 4,
                        (i + 1) * pathMeasure.length / 4,
                        pathF, false
                    )
                    canvas.drawPath(pathF, paint1)
                }.run()
            }
    }

    fun getRect(): Rect {
        // The padding is half the stroke width plus 5 px; for example, width 10 gives 10 px on
        // each side of drawPath's bounds.
        var offset = ((cPaint.actualStrokeWidth / 2) + 5).toInt()

        val bounds2 = RectF()
        drawPath?.computeBounds(bounds2, true)
        return Rect(
            bounds2.left.toInt() - offset,
            bounds2.top.toInt() - offset,
            bounds2.right.toInt() + offset,
            bounds2.bottom.toInt() + offset
        )
    }

    override fun getRange(): SerRectF {
        var r = SerRectF()
        // Bounds are recomputed from mPath on each call; scaleRect is returned only if mPath is
        // null.
        if (mPath != null) {
            this.mPath.computeBounds(r, false)
            return r
        }
        return scaleRect
    }
}
