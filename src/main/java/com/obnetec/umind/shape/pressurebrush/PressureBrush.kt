/*
 * Records a pressure-sensitive freehand stroke. setCurrent drops touch samples within 2px of the
 * previously accepted one, appends each kept point and its pressure to mPath, feeds an ML Kit ink
 * stroke builder, and once isStart is set builds a short quadratic segment ending at a midpoint.
 * draw paints that segment with the stroke width scaled by pressure and stores a copy in
 * drawPathList, which baleDraw replays. Every transform writes cacheMatrix and applies it to mPath
 * and each stored segment so they stay aligned. clone and deserializationReDraw rebuild a brush
 * from the recorded points and pressures.
 */
package com.obnetec.umind.shape.pressurebrush

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.view.MotionEvent

import com.obnetec.umind.serialization.SerMatrix
import com.obnetec.umind.serialization.SerPaint
import com.obnetec.umind.serialization.SerPath
import com.obnetec.umind.serialization.SerRectF
import com.obnetec.umind.shape.BaseShape
import com.google.mlkit.vision.digitalink.Ink

import kotlin.math.abs

/**
 * 压感画笔
 */
class PressureBrush constructor(
    private var touchSlop: Float
) : BaseShape() {

    /**
     * Left, top, right, bottom of scaleRect as copied by setPoint; entries stay null until a
     * transform has run.
     */
    var points: Array<Float?> = arrayOfNulls(4)
    var scaleRect: SerRectF = SerRectF()
    /**
     * One entry per draw call that had a segment to paint; transforms modify these paths in place.
     */
    var drawPathList: ArrayList<DrawPathAndPaint>
    private var cx = 0f
    private var cy = 0f
    private var midX = 0f
    private var midY = 0f
    /**
     * Latest segment built by doDrawPath, or for a lone tap a copy of the whole path; null until
     * the first one exists.
     */
    private var drawPath: SerPath? = null
    private var startX = 0f //起点坐标 x
    private var startY = 0f //起点坐标 y

    /**
     * Kept out of Java serialization, so a deserialized brush has no ink builder until a new
     * ACTION_DOWN arrives.
     */
    @Transient
    private var strokeBuilder: Ink.Stroke.Builder? = null

    /**
     * ratio is the pressure used as the stroke-width multiplier; lastPressure carries it forward
     * when a sample reports no pressure.
     */
    private var ratio = 1f
    private var lastPressure = 1f
    private var tempPressure = 1f
    /**
     * Float.MIN_VALUE marks that no point has been accepted yet, so the first sample always passes
     * the 2px filter.
     */
    private var lastX = Float.MIN_VALUE
    private var lastY = Float.MIN_VALUE
    /**
     * Each transform overwrites this matrix with set* rather than concatenating, so only the
     * current transform is applied, never an accumulated one.
     */
    var cacheMatrix: SerMatrix = SerMatrix()

    init {
        mPath = SerPath()
        cacheMatrix = SerMatrix()
        drawPathList = arrayListOf()
    }

    constructor(touchSlop: Float, paint: SerPaint) : this(touchSlop) {
        cPaint = paint
    }

    /**
     * Moves mPath and every segment by the same offset, then refreshes scaleRect and points from
     * mPath's new bounds.
     */
    override fun translate(dx: Float, dy: Float) {
        cacheMatrix.setTranslate(dx, dy)

        drawPathList.forEach {
            it?.path?.transform(cacheMatrix)
        }
        mPath.transform(cacheMatrix)

        // 更新点
        mPath.computeBounds(scaleRect, false)
        // 更新点
        setPoint()
    }


    /**
     * With both pivot coordinates zero it scales about the origin; otherwise about (px, py), e.g.
     * sx=2 about (100,0) maps x=150 to 200.
     */
    override fun scale(sx: Float, sy: Float, px: Float, py: Float) {
        if (px == 0f && py == 0f) {
            cacheMatrix.setScale(sx, sy)
        } else {
            cacheMatrix.setScale(sx, sy, px, py)
        }

        mPath.transform(cacheMatrix)
        // 更新点
        mPath.computeBounds(scaleRect, false)

        drawPathList.forEach {
            it?.path?.transform(cacheMatrix)
        }
        // 更新点
        setPoint()
    }

    /**
     * Bounds are read before the flip, so scaleRect and points keep the pre-mirror values.
     */
    override fun mirror(isVertical: Boolean, cx: Float, cy: Float) {
        mPath.computeBounds(scaleRect, false)
        // 更新点
        setPoint()
        val xMin = points[0]
        val xMax = points[2]
        val yMin = points[1]
        val yMax = points[3]
        val matrix = Matrix()
        // Resetting then postConcat leaves cacheMatrix equal to the flip alone; e.g. a horizontal
        // flip about cx=100 maps x=120 to 80.
        cacheMatrix.reset()
        val midX1 = cx ?: (xMin!! + xMax!!) / 2
        val midY1 = cy ?: (yMin!! + yMax!!) / 2
        if (isVertical) {
            matrix.setScale(1F, -1F, midX1, midY1)
        } else {
            matrix.setScale(-1F, 1F, midX1, midY1)
        }
        cacheMatrix.postConcat(matrix)
        mPath.transform(cacheMatrix)
        //压
        drawPathList.forEach { draw ->
            draw?.path?.transform(cacheMatrix)
        }
    }

    /**
     * Rotates by angle degrees about (cx, cy) and refreshes the bounds from mPath afterwards.
     */
    override fun setRotate(angle: Float, cx: Float, cy: Float) {
        cacheMatrix.setRotate(angle, cx, cy)
        mPath.transform(cacheMatrix)
        // 更新点
        mPath.computeBounds(scaleRect, false)
        drawPathList.forEach {
            it?.path?.transform(cacheMatrix)
        }
        // 更新点
        setPoint()
    }

    /**
     * ACTION_DOWN starts a fresh ink stroke and MOVE appends with a wall-clock timestamp; any
     * other action adds nothing, and MOVE before any DOWN is ignored.
     */
    private fun onInkAddNewTouchEvent(x: Float, y: Float, action: Int) {
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                strokeBuilder = Ink.Stroke.builder()
                strokeBuilder?.addPoint(Ink.Point.create(x, y, System.currentTimeMillis()))
            }
            MotionEvent.ACTION_MOVE -> {
                strokeBuilder?.addPoint(Ink.Point.create(x, y, System.currentTimeMillis()))
            }
        }
    }

    fun getInkStroke(): Ink.Stroke.Builder? {
        return strokeBuilder
    }

    override fun setCurrent(x: Float, y: Float, action: Int, pressure: Float) {
        // A sample is kept only when it is the first or moves at least 2px on either axis; from
        // (10,10), (11,11.5) is dropped but (12,10) is kept.
        if (lastX == Float.MIN_VALUE || lastY == Float.MIN_VALUE || !(abs(x - lastX) < 2F && abs(y - lastY) < 2F)) {
            onInkAddNewTouchEvent(x, y, action)
            mPath.addPathPoints(floatArrayOf(x, y))
            mPath.addPathPointsPressure(pressure)
            // Before the stroke has started, a kept point only opens the path and sets ratio to
            // its pressure, or 1 when the pressure is not positive.
            if (!isStart) {
                super.setCurrent(x, y, action, pressure)
                mPath.moveTo(x, y)
                if (pressure > 0) {
                    ratio = if (pressure > 0) {
                        pressure
                    } else {
                        1F
                    }
                } else {
                    ratio = 1f
                }
                lastPressure = ratio
            } else {
                super.setCurrent(x, y, action, pressure)
                doDrawPath(action, x, y, pressure)
            }
            lastX = x
            lastY = y
        }
    }

    /**
     * Builds a one-piece segment from the previous midpoint to the midpoint between last and (x,
     * y), with last as the control point.
     */
    private fun doDrawPath(action: Int, x: Float, y: Float, pressureIn: Float) {

        //当前 W/R 占比
        ratio = if (pressureIn > 0) {
            pressureIn
        } else {
            if (lastPressure > 0) {
                lastPressure
            } else {
                1F
            }
        }
        lastPressure = ratio
        // On UP the segment ends with a straight line to the actual touch point, so the stroke
        // reaches the finger's final position instead of stopping at a midpoint.
        val isReady = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP
        drawPath = SerPath()
        //取中点
        cx = last.x
        cy = last.y
        // E.g. last (10,0) and a new point (20,0) give the midpoint (15,0).
        midX = (x + cx) / 2
        midY = (y + cy) / 2

        // The old midpoint must be read before mid is advanced, since it becomes this segment's
        // start.
        startX = mid.x
        startY = mid.y

        mid.x = midX
        mid.y = midY

        drawPath?.moveTo(startX, startY)
        // Each segment records just this point and its pressure, and baleDraw later reads that
        // first pressure to size the segment.
        drawPath?.addPathPoints(floatArrayOf(x, y))
        drawPath?.addPathPointsPressure(ratio)
        if (isReady) {
            mPath.lineTo(x, y)
            drawPath?.lineTo(x, y)
        } else {
            mPath.quadTo(cx, cy, midX, midY)
            drawPath?.quadTo(cx, cy, midX, midY)
        }
    }

    /**
     * Copies scaleRect, so it must follow a computeBounds into scaleRect.
     */
    private fun setPoint() {
        points[0] = scaleRect.left
        points[1] = scaleRect.top
        points[2] = scaleRect.right
        points[3] = scaleRect.bottom
    }

    /**
     * Merges each segment's bounds into range via plus and repaints it at the given stroke width
     * times the segment's first pressure. For example, width 10 and pressure 0.4 give 4. The
     * stored paint is modified in place and also takes cPaint's colour.
     */
    override fun baleDraw(canvas: Canvas, paint: SerPaint) {
        super.baleDraw(canvas, paint)
        mPath.computeBounds(range, false)

        drawPathList.forEach {
            it?.path?.let { itPath ->
                SerRectF().apply {
                    itPath.computeBounds(this, false)
                    range.plus(this)
                }

                itPath.apply {
                    val pathPaint = it.paint.apply {
                        strokeWidth = paint.strokeWidth * (itPath.pathPointsPressure.firstOrNull() ?: 1F)
                        color = cPaint.color
                    }
                    canvas.drawPath(this, pathPaint)
                }

            }
        }
    }

    /**
     * Paints only the newest segment, using a stroke-style copy of paint that also becomes cPaint.
     */
    override fun draw(canvas: Canvas, paint: SerPaint) {
        super.draw(canvas, paint)
        val itPaint = SerPaint(paint).apply {
            strokeWidth = paint.strokeWidth
            style = Paint.Style.STROKE
            color = paint.color
        }
        val bounds = SerRectF()
        cPaint = itPaint
        drawPath?.computeBounds(bounds, true)

        // Width is strokeWidth times ratio, e.g. 8 × 0.5 = 4, and falls back to 4 when the product
        // is not positive.
        itPaint.strokeWidth =
            (paint.strokeWidth * ratio).let { if (it > 0) it else 4f }//在笔尖变细的过程中，掺杂的各 W/R 占比的线段
        if (mPath.pathPoints.size > 1) {
            if (drawPath != null) {
                val temp = SerPath().apply {
                    addPath(drawPath!!)
                }
                canvas.drawPath(temp, itPaint)
                drawPathList.add(DrawPathAndPaint(temp, itPaint))
            }
        } else {
            // A lone tap gets four tiny steps of 0.2–0.5px appended, each with the tap's pressure,
            // so it still leaves a visible mark.
            val point = mPath.pathPoints?.get(0)
            if (point != null) {
                mPath.addPathPoints(floatArrayOf(point[0] + 0.2f, point[1] + 0.2f))
                mPath.addPathPoints(floatArrayOf(point[0] + 0.3f, point[1] + 0.3f))
                mPath.addPathPoints(floatArrayOf(point[0] + 0.4f, point[1] + 0.4f))
                mPath.addPathPoints(floatArrayOf(point[0] + 0.5f, point[1] + 0.5f))
                repeat(4) { mPath.addPathPointsPressure(ratio) }

                // The path gets the same four steps as lines, so the stored geometry matches the
                // recorded points.
                mPath.moveTo(point[0], point[1])
                mPath.lineTo(point[0] + 0.2f, point[1] + 0.2f)
                mPath.lineTo(point[0] + 0.3f, point[1] + 0.3f)
                mPath.lineTo(point[0] + 0.4f, point[1] + 0.4f)
                mPath.lineTo(point[0] + 0.5f, point[1] + 0.5f)

                // drawPath becomes a copy of the whole tap path so getRect covers it.
                drawPath = SerPath()
                drawPath!!.addPath(mPath)

                val temp = SerPath().apply {
                    addPath(mPath)
                }
                canvas.drawPath(temp, itPaint)
                drawPathList.add(DrawPathAndPaint(temp, itPaint))

            }
        }
    }

    /**
     * Pads the latest segment's bounds by half the actual stroke width plus 5, truncated to an
     * integer. For example, width 10 pads 10px on every side.
     */
    fun getRect(): Rect {
        val increase = (cPaint.actualStrokeWidth / 2 + 5).toInt()//效果按压感比例增幅 +5是膨胀
        val rectF = RectF().apply {
            drawPath?.computeBounds(this, true)
        }
        return Rect(
            rectF.left.toInt() - increase,
            rectF.top.toInt() - increase,
            rectF.right.toInt() + increase,
            rectF.bottom.toInt() + increase
        )
    }

    /**
     * 反序列化重绘
     * @param canvas Canvas 画布
     * @param shape PressureBrush 压感画笔
     */
    fun deserializationReDraw(canvas: Canvas, shape: PressureBrush) {

        // Replays shape's recorded points into a fresh brush that uses a copy of this brush's
        // paint. The first point is sent as DOWN and the rest as MOVE, and the brush draws after
        // each MOVE. No UP is sent, so the last segment ends at a midpoint.
        val reCPaint = SerPaint(cPaint).apply {
            strokeWidth = cPaint.strokeWidth
            color = cPaint.color
        }
        val shapeClone = PressureBrush(2f, reCPaint)

        val points = shape.mPath.pathPointRange
        // When pathPointRange holds four or more values, the first four become the clone's range
        // as left, top, right, bottom.
        if (points.size >= 4) {
            if (shapeClone.range == null) {
                shapeClone.range = SerRectF()
            }
            shapeClone.range.set(points[0], points[1], points[2], points[3])
            shapeClone.scaleRect.set(this.range)
        }
        shape.mPath.pathPoints?.forEachIndexed { i, f ->
            val track = if (i == 0) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_MOVE
            // Pressures are read by the same index as the points, so the pressure list must be at
            // least as long.
            val pressure = shape.mPath.pathPointsPressure[i]
            shapeClone.setCurrent(f[0], f[1], track, pressure)
            if (track != MotionEvent.ACTION_DOWN) {
                shapeClone.draw(canvas, reCPaint)
            }
        }
    }

    /**
     * Returns mPath's bounds, or scaleRect itself when there are no points.
     */
    override fun getRange(): SerRectF {
        val range = SerRectF()
        if (mPath != null) {
            val points = mPath.pathPoints
            if (!points.isNullOrEmpty()) {
                mPath.computeBounds(range, false)
                //如果只剩下一个点，则扩大范围
                if (range.left.toInt() == range.right.toInt()) {
                    range.left -= 10f
                    range.right += 10f
                }
                if (range.top.toInt() == range.bottom.toInt()) {
                    range.top -= 10f
                    range.bottom += 10f
                }
                return range
            }
        }
        return scaleRect
    }

    /**
     * Paint, path with its pressures and segments are deep-copied and the clone gets a new id.
     * strokeBuilder is shared by reference.
     */
    override fun clone(): BaseShape {

        val itPaint = SerPaint(cPaint).apply {
            strokeWidth = cPaint.strokeWidth
            color = cPaint.color
            style = cPaint.style
        }

        val itRange = SerRectF().apply {
            set(range)
        }

        // The clone's range is a separate copy, so changing it does not move this brush's range.
        val shape = PressureBrush(2f, itPaint).apply {
            //shape属性
            setId(bulidId())
            range = itRange
            dx = this@PressureBrush.dx
            dy = this@PressureBrush.dy

            //其他
            mPath.addPath(this@PressureBrush.mPath)
            strokeBuilder = this@PressureBrush.strokeBuilder
            // The recorded points are copied element by element, so the clone's point list does
            // not share arrays with this one.
            this@PressureBrush.mPath?.pathPoints?.forEach {
                val pathPoint = floatArrayOf(it[0], it[1])
                mPath.pathPoints?.add(pathPoint)
            }
            this@PressureBrush.mPath?.pathPointsPressure?.let { mPath.pathPointsPressure.addAll(it) }
        }

        //特效
        this@PressureBrush.drawPathList.forEach {
            if (it != null) {
                val path = SerPath()
                it.path?.let { itPath -> path.addPath(itPath) }
                val itPaint2 = SerPaint(it.paint).apply {
                    strokeWidth = it.paint.strokeWidth
                    color = it.paint.color
                }
                val drawPathAndPaint = DrawPathAndPaint(path, itPaint2)
                shape.drawPathList.add(drawPathAndPaint)
            }
        }

        //rect
        shape.points[0] = this.points[0]
        shape.points[1] = this.points[1]
        shape.points[2] = this.points[2]
        shape.points[3] = this.points[3]

        return shape
    }

}
