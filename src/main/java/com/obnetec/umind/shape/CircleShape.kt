/*
 * Models a circle drawn by dragging: the start and current touch points bound a box, and draw
 * rebuilds mPath as a circle inside that box, inset by the stroke width. Mirror, scale, translate
 * and rotate each load one transform into cacheMatrix, apply it to mPath and post-concatenate the
 * same step onto tempMatrix. pathToPoint and clone copy tempMatrix's nine values into a tempfloat
 * array, and deserializationReDraw later applies this shape's tempfloat to a source shape's path.
 * getAllowFill estimates the enclosed area by sampling the path and using the shoelace formula.
 * baleDraw strokes the finished path, with an even-odd fill underneath when isFill is set.
 */
package com.obnetec.umind.shape

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.RectF
import com.obnetec.umind.ktx.clone
import com.obnetec.umind.serialization.SerMatrix
import com.obnetec.umind.serialization.SerPaint
import com.obnetec.umind.serialization.SerPath
import com.obnetec.umind.serialization.SerPathEffect
import com.obnetec.umind.serialization.SerRectF
import kotlin.math.abs
import kotlin.math.min

/**
 * @Des: 圆形图形
 */
class CircleShape : BaseShape {

    /**
     * Half of this value is passed to comparisonDistance before draw and baleDraw paint anything.
     */
    private var touchSlop = 0f
    /**
     * Holds only the step being applied, so mPath is changed one step at a time rather than by the
     * whole history.
     */
    private var cacheMatrix = SerMatrix()
    /**
     * Collects every transform by post-concatenation, so it holds the net transform that
     * pathToPoint stores in tempfloat.
     */
    var tempMatrix: SerMatrix? = null
    private var pathEffect = SerPathEffect()

    constructor(touchSlop: Float) : super() {
        this.touchSlop = touchSlop
        this.mPath = SerPath()
        this.tempMatrix = SerMatrix()
    }

    constructor(touchSlop: Float, paint: SerPaint) : this(touchSlop) {
        this.cPaint = paint
    }

    /**
     * Stores mPath's bounds as left, top, right, bottom; deserializationReDraw reads them from a
     * source CircleShape.
     */
    private val points = arrayOfNulls<Float>(4)

    /**
     * The bounds use exact = false, so they come from the path's control points.
     */
    private fun setPoint() {
        mPath.computeBounds(scaleRect, false)
        points[0] = scaleRect.left
        points[1] = scaleRect.top
        points[2] = scaleRect.right
        points[3] = scaleRect.bottom
    }

    private var scaleRect = SerRectF()
    /**
     * Holds the nine matrix values; pathToPoint fills it from tempMatrix, and clone fills the
     * copy's array from this shape's matrix.
     */
    var tempfloat: FloatArray = FloatArray(9)
    /**
     * getAllowFill sets this with the position at distance 0, and each transform then maps it
     * through cacheMatrix.
     */
    var pathStart: FloatArray = FloatArray(2) { 0f }
    var pathEnd: FloatArray = FloatArray(2) { 0f }

    /**
     * reset then postConcat leaves cacheMatrix equal to the flip alone; a horizontal flip about cx
     * = 100 moves x = 30 to 170.
     */
    override fun mirror(isVertical: Boolean, cx: Float, cy: Float) {
        setPoint()
        val left = points[0]!!
        val top = points[1]!!
        val right = points[2]!!
        val bottom = points[3]!!
        val dm = Matrix()
        cacheMatrix.reset()
        if (isVertical) {
            dm.setScale(1f, -1f, cx, cy)
        } else {
            dm.setScale(-1f, 1f, cx, cy)
        }
        cacheMatrix.postConcat(dm)
        tempMatrix?.postConcat(dm)
        mPath.transform(cacheMatrix)
        cacheMatrix.mapPoints(pathStart)
    }

    override fun scale(sx: Float, sy: Float, px: Float, py: Float) {
        // setScale replaces cacheMatrix's contents, so mPath gets only this scale; a negative sx
        // or sy flips that axis.
        super.scale(sx, sy, px, py)
        cacheMatrix.setScale(sx, sy, px, py)
        // sx sy 其实也是笛卡尔,正负只代表方向
        tempMatrix?.postScale(sx, sy, px, py)
        mPath.transform(cacheMatrix)
        setPoint()
        cacheMatrix.mapPoints(pathStart)
    }


    /**
     * setPoint runs after the path moves, so points match the translated bounds.
     */
    override fun translate(dx: Float, dy: Float) {
        cacheMatrix.setTranslate(dx, dy)
        tempMatrix?.postTranslate(dx, dy)
        mPath.transform(cacheMatrix)
        setPoint()
        cacheMatrix.mapPoints(pathStart)
    }

    /**
     * Unlike scale and translate, this does not call setPoint, so points still hold the bounds
     * from before the rotation.
     */
    override fun setRotate(angle: Float, cx: Float, cy: Float) {
        cacheMatrix.setRotate(angle, cx, cy)
        tempMatrix?.postRotate(angle, cx, cy)
        mPath.transform(cacheMatrix)
        cacheMatrix.mapPoints(pathStart)
    }

    /**
     * Before the shape starts, the path is reset to a single moveTo at the touch point; after
     * that, only the current point is recorded.
     */
    override fun setCurrent(x: Float, y: Float, action: Int, pressure: Float) {
        super.setCurrent(x, y, action, pressure)
        if (!isStart()) {
            mPath.reset()
            mPath.moveTo(x, y)
            mPath.setPathPoints(floatArrayOf(x, y))
        } else {
            mPath.setPathPoints(floatArrayOf(getCurrent().x, getCurrent().y))
        }
    }

    /**
     * range is refreshed to the path bounds first; with fill on, an even-odd copy is painted in
     * fillColor and the stroke is drawn over it.
     */
    override fun baleDraw(canvas: Canvas, paint: SerPaint) {
        super.baleDraw(canvas, paint)
        mPath.computeBounds(range, false)
        if (comparisonDistance(touchSlop / 2)) {
            if (isFill) {
                var sertch = SerPaint(paint)
                sertch.setStyle(Paint.Style.FILL)
                sertch.setColor(fillColor)
                var serpath = SerPath(mPath)
                serpath.setFillType(Path.FillType.EVEN_ODD)
                canvas.drawPath(serpath, sertch)
                canvas.drawPath(mPath, paint.setStrokeWidth())
            } else {
                canvas.drawPath(mPath, paint.setStrokeWidth())
            }
        }
    }

    /**
     * Dragging from (0,0) to (200,120) with a stroke width of 4 gives centre (100,60) and radius
     * 60 − 4 = 56.
     */
    override fun draw(canvas: Canvas, paint: SerPaint) {
        super.draw(canvas, paint)
        val width = paint.strokeWidth
        val r = createRect()
        val radius = (min(r.width() / 2f, r.height() / 2f) - width)
        mPath.reset()
        mPath.addCircle(r.centerX(), r.centerY(), radius, Path.Direction.CW)
        if (comparisonDistance(touchSlop / 2)) {
            canvas.drawPath(mPath, paint.setStrokeWidth())
        }
    }

    /**
     * Orders the corners so the drag works in any direction: start (50,80) and current (10,20)
     * give RectF(10,20,50,80); equal coordinates fall to the last branch unchanged.
     */
    private fun createRect(): RectF {
        return if (getCurrent().x > getStart().x && getCurrent().y > getStart().y)
            RectF(getStart().x, getStart().y, getCurrent().x, getCurrent().y)
        else if (getCurrent().x > getStart().x && getCurrent().y < getStart().y) RectF(
            getStart().x,
            getCurrent().y,
            getCurrent().x,
            getStart().y
        )
        else if (getCurrent().x < getStart().x && getCurrent().y < getStart().y)
            RectF(getCurrent().x, getCurrent().y, getStart().x, getStart().y)
        else if (getCurrent().x < getStart().x && getCurrent().y > getStart().y)
            RectF(getCurrent().x, getStart().y, getStart().x, getCurrent().y)
        else RectF(getStart().x, getStart().y, getCurrent().x, getCurrent().y)
    }

    /**
     * Fill is allowed only when the estimated area is greater than 5 square units.
     */
    override fun getAllowFill(): Boolean {
        val pathMeasure = PathMeasure(mPath, false)
        pathMeasure.getPosTan(0f, pathStart, null)
        pathMeasure.getPosTan(pathMeasure.length, pathEnd, null)
        val area = calcuateAreaAfterClose(mPath, pathStart, pathEnd)
        return (area > 5)
    }

    /**
     * 圈面积是无法计算的,只能估略面积
     */
    fun calcuateAreaAfterClose(
        path: SerPath?,
        start: FloatArray,
        end: FloatArray?
    ): Double {
        // 将原路径封闭
        val closedPath = SerPath(path)
        // A straight line back to the first point closes the ring before sampling.
        closedPath.lineTo(start[0], start[1])

        // 从封闭后的路径中提取所有顶点
        val vertices = extractPointsFromPath(closedPath)

        // Fewer than three samples cannot enclose an area.
        if (vertices.size < 3) return 0.0

        var area = 0.0
        val n = vertices.size

        // 使用鞋带公式计算所有顶点构成多边形的面积
        for (i in 0 until n) {
            val curr = vertices[i]
            val next = vertices[(i + 1) % n]
            area += curr[0].toDouble() * next[1] - next[0].toDouble() * curr[1]
        }

        return abs(area) / 2.0
    }

    /**
     * 从路径中提取顶点坐标列表
     */
    private fun extractPointsFromPath(path: SerPath): List<FloatArray> {
        val points = mutableListOf<FloatArray>()
        val measure = PathMeasure(path, false)
        val totalLength = measure.length
        val pos = FloatArray(2)
        // A path of length 12 is sampled at 0, 5 and 10, and then at 12 after the loop; a path of
        // length 0 gives one point, so the area is 0.
        val step = 5f // 计算采样点

        var distance = 0f
        while (distance < totalLength) {
            measure.getPosTan(distance, pos, null)
            points.add(floatArrayOf(pos[0], pos[1]))
            distance += step
        }

        // 确保包含路径终点
        measure.getPosTan(totalLength, pos, null)
        points.add(floatArrayOf(pos[0], pos[1]))

        return points
    }


    /**
     * Copies the source's colour, width and alpha onto a round-capped stroke. The first four
     * path-point values become start and current for a redraw. For a CircleShape source, it then
     * restores that shape's scaleRect and transforms its path by this shape's tempfloat; matrix!!
     * throws if tempMatrix is null.
     */
    override fun deserializationReDraw(canvas: Canvas, shape: BaseShape) {
        val floats = shape.mPath.getPathPointRange()
        cPaint = SerPaint(shape.cPaint)
        cPaint.setStyle(Paint.Style.STROKE)
        cPaint.setStrokeJoin(Paint.Join.ROUND)
        cPaint.setStrokeCap(Paint.Cap.ROUND)
        cPaint.setColor(shape.cPaint.color)
        cPaint.strokeWidth = shape.cPaint.strokeWidth
        cPaint.setAlpha(shape.cPaint.alpha)
        if (floats.size >= 4) {
            getStart().set(floats[0], floats[1])
            getCurrent().set(floats[2], floats[3])
            if (range == null) {
                range = SerRectF()
            }
            range.set(getStart().x, getStart().y, getCurrent().x, getCurrent().y)
            draw(canvas, cPaint)
        }
        var rectFs = RectF()
        shape.mPath.computeBounds(rectFs, false)

        //restore saved matrix values
        if (shape is CircleShape) {
            shape.scaleRect.left = shape.points[0] ?: 0f
            shape.scaleRect.top = shape.points[1] ?: 0f
            shape.scaleRect.right = shape.points[2] ?: 0f
            shape.scaleRect.bottom = shape.points[3] ?: 0f

            val matrix = shape.tempMatrix
            matrix?.setValues(tempfloat)
            shape.mPath.transform(matrix!!)
        }

    }

    override fun pathToPoint() {
        // Must run before deserializationReDraw or clone needs the accumulated transform.
        tempMatrix?.getValues(tempfloat)
    }

    /**
     * The copy uses a touch slop of 2 and gets the paint, offsets, path segments and transform
     * values.
     */
    override fun clone(): BaseShape {
        var dupdp = SerPaint(cPaint)
        var bs = CircleShape(2f, dupdp)
        bs.setId(bulidId())
        SerRectF().set(range)
        bs.dx = dx
        bs.dy = dy
        bs.setId(bulidId())
        bs.mPath.addPath(mPath)
        this.mPath.clone(bs.mPath.pathPoints)
        this.tempMatrix?.getValues(bs.tempfloat)
        bs.tempMatrix?.setValues(bs.tempfloat)
        return bs
    }

    /**
     * Returns fresh path bounds when mPath exists, otherwise the bounds last cached in scaleRect.
     */
    override fun getRange(): SerRectF {
        val rect = SerRectF()
        if (mPath != null) {
            mPath.computeBounds(rect, false)
            return rect
        }
        return scaleRect
    }

}
