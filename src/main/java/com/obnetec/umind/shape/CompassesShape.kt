/*
 * Draws a compass-style arc or full circle around a stored center, radius, start angle and sweep,
 * with two radius lines and a degree label, all rebuilt into mPath on each draw. setPointAndAngle
 * stores the geometry, and draw resets mPath, adds the arc, then lets drawAngleIndicator append
 * the lines and the label outline. Mirror, scale, translate and rotate each apply one step to
 * mPath through cacheMatrix and also add that step to tempMatrix. pathToPoint and clone copy
 * tempMatrix into tempfloat, and deserializationReDraw rebuilds a saved shape, draws it, then
 * applies that snapshot to the new path.
 */
package com.obnetec.umind.shape

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import com.obnetec.umind.ktx.clone
import com.obnetec.umind.serialization.SerMatrix
import com.obnetec.umind.serialization.SerPaint
import com.obnetec.umind.serialization.SerPath
import com.obnetec.umind.serialization.SerPathEffect
import com.obnetec.umind.serialization.SerPointF
import com.obnetec.umind.serialization.SerRectF
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin

/**
 * 圆规
 */
class CompassesShape (private val touchSlop:Float):BaseShape() {

    // 几何中心点
    private var centerPointX = 0f
    /**
     * Holds the same coordinates as centerPoint; deserializationReDraw reads these scalar fields
     * from the source shape, not its centerPoint.
     */
    private var centerPointY = 0f
    // 半径
    private var radius = 0f
    // 起始角度
    private var startAngle = 0f
    // 扫过的角度
    private var sweepAngle = 0f
    /**
     * Bounds of mPath as left, top, right, bottom. All are null until setPoint first runs, and
     * only mirror, scale, translate and setRotate call it.
     */
    private val points = arrayOfNulls<Float>(4)
    /**
     * Scratch rectangle that setPoint fills from mPath's bounds; deserializationReDraw writes the
     * source's points back into it, and getRange can return it.
     */
    private val scaleRect = SerRectF()
    /**
     * Turns the degree label into outline paths; draw, baleDraw and deserializationReDraw each
     * replace it with a paint built from cPaint at text size 40, centered.
     */
    private var TextPaint =SerPaint()
    /**
     * The nine values of tempMatrix as filled by pathToPoint or clone; deserializationReDraw loads
     * them back before transforming the new path.
     */
    var tempfloat =FloatArray(9)
    /**
     * Holds only the step being applied now: scale, translate and setRotate overwrite it with set
     * calls, so mPath.transform applies just that step.
     */
    private var cacheMatrix = SerMatrix()
    /**
     * Running product of all mirror, scale, translate and rotate steps, built with post calls so
     * each step applies after the earlier ones.
     */
    var tempMatrix:SerMatrix? = SerMatrix()
    private var pathEffect = SerPathEffect()
    private var centerPoint= SerPointF()
    init {

        this.mPath=SerPath()
    }

    /**
     * Builds cPaint and a stroked, centered, size-40 label paint from the given paint.
     */
    constructor(touchSlop:Float,paint: SerPaint) : this(touchSlop) {
        this.cPaint= SerPaint(paint)

        TextPaint = SerPaint(paint)
        TextPaint.textSize= 40f
        TextPaint.textAlign= Paint.Align.CENTER
        TextPaint.style=Paint.Style.STROKE
         centerPoint = SerPointF()
    }

    /**
     * 计算旋转镜像后更新点
     */
    private fun setPoint(){
        mPath.computeBounds(scaleRect, false)
        points[0]=scaleRect.left
        points[1]=scaleRect.top
        points[2]=scaleRect.right
        points[3]=scaleRect.bottom
    }

    override fun mirror(isVertical: Boolean, cx: Float, cy: Float) {
        setPoint()
        val w = points[0]!!-points[2]!!
        val h = points[1]!!-points[3]!!
        val matrix = android.graphics.Matrix()
        // cacheMatrix is reset and then gets only the flip, so mPath receives this mirror alone
        // while tempMatrix keeps the whole history.
        cacheMatrix.reset()
        // Flips about the given center: vertical with cy = 100 maps y = 80 to 120 and leaves x
        // unchanged.
        if (isVertical) {
            matrix.setScale(1f,-1f,cx,cy)
        }else {
            matrix.setScale(-1f,1f,cx,cy)
        }
        cacheMatrix.postConcat(matrix)
        tempMatrix?.postConcat(matrix)
        mPath.transform(cacheMatrix)
    }

    /**
     * The base class scale runs first; then the same scale about (px, py) moves mPath and is
     * appended to tempMatrix, and points is refreshed from the new bounds.
     */
    override fun scale(sx:Float,sy:Float, px:Float, py:Float){
        super.scale(sx,sy,px,py)
        cacheMatrix.setScale(sx,sy,px,py)
        tempMatrix?.postScale(sx,sy,px,py)
        mPath.transform(cacheMatrix)
        setPoint()
    }

    /**
     * Same pattern as scale, without a base-class call.
     */
    override fun translate(dx: Float, dy: Float) {
       cacheMatrix.setTranslate(dx, dy)
         tempMatrix?.postTranslate(dx, dy)
         mPath.transform(cacheMatrix)
        setPoint()
    }

    /**
     * The angle is in degrees about (cx, cy), as Android Matrix rotations take it.
     */
    override fun setRotate(angle: Float, cx: Float, cy: Float) {
        cacheMatrix.setRotate(angle, cx, cy)
        tempMatrix?.postRotate(angle, cx, cy)
        mPath.transform(cacheMatrix)
        setPoint()
    }

    override fun setCurrent(x: Float, y: Float, action: Int, pressure: Float) {
        super.setCurrent(x, y, action, pressure)
        // Before the stroke has started, mPath restarts at the touch point and records it; after
        // that, only the recorded point is replaced with current, as left by the base setCurrent
        // call.
        if (!isStart()){
            mPath.reset()
            mPath.moveTo(x, y)
            mPath.setPathPoints(floatArrayOf(x,y))
        }else {
            val endx = current.x
            val endy = current.y
            mPath.setPathPoints(floatArrayOf(endx,endy))
        }


    }

    override fun baleDraw(canvas: Canvas, paint: SerPaint) {
        super.baleDraw(canvas,paint)
        val paintCopy = SerPaint(cPaint)
        paintCopy.textSize= 40f
        paintCopy.textAlign= Paint.Align.CENTER
        TextPaint = paintCopy
        // range is refreshed from mPath first, and the path is drawn only when
        // comparisonDistance(touchSlop / 2) holds.
        mPath.computeBounds(range, false)
        if (comparisonDistance(touchSlop/2)) {
            canvas.drawPath(mPath, paint.setStrokeWidth())
        }
    }

    override fun draw(canvas: Canvas, paint: SerPaint) {
        super.draw(canvas,paint)

        val paintCopy = SerPaint(cPaint)
        paintCopy.textSize= 40f
        paintCopy.textAlign= Paint.Align.CENTER
        TextPaint = paintCopy

        // mPath is rebuilt from the stored center, radius and angles each time, and its earlier
        // contents are discarded.
        mPath.reset()

        // With a radius of zero or less, no arc is added, but the indicator below is still
        // appended.
        if (radius > 0) {

            val bounds = RectF(
                centerPoint.x - radius,
                centerPoint.y - radius,
                centerPoint.x + radius,
                centerPoint.y + radius
            )
            val startRad = Math.toRadians(startAngle.toDouble()).toFloat()
            // Angles are measured clockwise on screen: center (100, 100), radius 50 and startAngle
            // 90 give a start point of (100, 150).
            val startX = centerPoint.x + radius * cos(startRad.toDouble()).toFloat()
            val startY = centerPoint.y + radius * sin(startRad.toDouble()).toFloat()
            // A zero sweep adds nothing. A sweep of 359.9 or more becomes a closed clockwise
            // circle. A smaller sweep, including a negative one, becomes an arc, and moveTo puts
            // the pen on its first point so arcTo, with forceMoveTo false, adds no joining line.
            if (sweepAngle!=0f) {
                if (sweepAngle >= 359.9f) {
                    mPath.addCircle(centerPoint.x, centerPoint.y, radius, Path.Direction.CW)
                } else {
                    mPath.moveTo(startX, startY)
                    mPath.arcTo(bounds, startAngle, sweepAngle, false)
                }
            }
        }
        // The indicator goes into the same path so it is stroked together with the arc.
        drawAngleIndicator()
        canvas.drawPath(mPath, paint.setStrokeWidth())
    }

    /**
     * Only stores the geometry; nothing changes on screen until draw rebuilds mPath.
     */
    fun setPointAndAngle(
        pointf:PointF,
        radius: Float,
        startAngle: Float,
        sweepAngle: Float
    ) {
        centerPoint.x = pointf.x
        centerPoint.y = pointf.y
        centerPointX = pointf.x
        centerPointY = pointf.y
        this.radius = radius
        this.startAngle =startAngle
        this.sweepAngle= sweepAngle

    }

    /**
     * Appends to mPath rather than drawing, so the indicator shares the arc's stroke; sweep works
     * out to sweepAngle.
     */
    private fun drawAngleIndicator() {
        val start = startAngle
        val end = startAngle + sweepAngle
        val sweep = end - start
        val arcRadius = 20f
        val arcBounds = RectF(
            centerPoint.x - arcRadius, centerPoint.y - arcRadius,
            centerPoint.x + arcRadius, centerPoint.y + arcRadius
        )
        val startRad = Math.toRadians(start.toDouble()).toFloat()
        val endRad = Math.toRadians(end.toDouble()).toFloat()
        val startX = centerPoint.x + radius * cos(startRad.toDouble()).toFloat()
        val startY = centerPoint.y + radius * sin(startRad.toDouble()).toFloat()
        val endX = centerPoint.x + radius * cos(endRad.toDouble()).toFloat()
        val endY = centerPoint.y + radius * sin(endRad.toDouble()).toFloat()


        val text: String
        // At 359 or more the label reads 360° and no radius lines are added. Otherwise sweeps
        // under 1 in size show as 0°, and toInt truncates toward zero, so 45.8 gives 45° and -30.6
        // gives -30°.
        if(sweep>=359) {
            text = "360°"
        } else {
            val displaySweep = if (abs(sweep) < 1f) 0f else sweep
            text = "${displaySweep.toInt()}°"
            mPath.moveTo(centerPoint.x, centerPoint.y)
            mPath.lineTo(startX, startY)
            mPath.moveTo(centerPoint.x, centerPoint.y)
            mPath.lineTo(endX, endY)
        }
        val path = Path()
        val textWidth = TextPaint.measureText(text)
        // TextPaint is centered, so x is the text's middle: on the right it sits 100 past endX,
        // otherwise one text width left of endX.
        if(endX>centerPoint.x) {
            TextPaint.getTextPath(text, 0, text.length, endX + 100, endY, path)
        }else {
            TextPaint.getTextPath(text, 0, text.length, endX - textWidth, endY, path)
        }

        mPath.addPath(path)
    }

    /**
     * Draws the same indicator straight onto a canvas with cPaint, adding an arc of radius 20 at
     * the center and text anchored at the end point.
     */
    private fun drawAngleIndicator(canvas: Canvas) {
        val start = startAngle
        val end = startAngle + sweepAngle
        val sweep = end - start
        val arcRadius = 20f
        val arcBounds = RectF(
            centerPoint.x - arcRadius, centerPoint.y - arcRadius,
            centerPoint.x + arcRadius, centerPoint.y + arcRadius
        )
        val startRad = Math.toRadians(start.toDouble()).toFloat()
        val endRad = Math.toRadians(end.toDouble()).toFloat()
        val startX = centerPoint.x + radius * cos(startRad.toDouble()).toFloat()
        val startY = centerPoint.y + radius * sin(startRad.toDouble()).toFloat()
        val endX = centerPoint.x + radius * cos(endRad.toDouble()).toFloat()
        val endY = centerPoint.y + radius * sin(endRad.toDouble()).toFloat()


        val text: String
        if(sweep>=359) {
            text = "360°"
        } else {
            val displaySweep = if (abs(sweep) < 1f) 0f else sweep
            text = "${displaySweep.toInt()}°"
            canvas.drawLine(centerPoint.x,centerPoint.y,startX,startY,cPaint)
            canvas.drawLine(centerPoint.x,centerPoint.y,endX,endY,cPaint)
            canvas.drawArc(arcBounds, start, sweep, false, cPaint)
        }
        canvas.drawText(text, endX, endY,TextPaint)
    }

    /**
     * Rebuilds this shape from a saved one: a round-jointed stroke paint, the geometry, a draw,
     * then the saved matrix applied to mPath.
     */
    override fun deserializationReDraw(canvas: Canvas, shape:BaseShape){
        this.cPaint= SerPaint(shape.cPaint)
        this.cPaint.style=Paint.Style.STROKE
        this.cPaint.strokeJoin=Paint.Join.ROUND
        this.cPaint.strokeCap=Paint.Cap.ROUND
        this.cPaint.color=shape.cPaint.color
        this.cPaint.strokeWidth=shape.cPaint.strokeWidth
        this.cPaint.alpha=shape.cPaint.alpha
        val paintCopy = SerPaint(cPaint)
        paintCopy.textSize= 40f
        paintCopy.textAlign= Paint.Align.CENTER
        TextPaint = paintCopy
        // The source must be a CompassesShape; any other type throws ClassCastException here.
        val shapeCopy = shape as CompassesShape
        this.centerPoint.x = shapeCopy.centerPointX
        this.centerPoint.y = shapeCopy.centerPointY
        this.centerPointX = shapeCopy.centerPointX
        this.centerPointY = shapeCopy.centerPointY
        this.radius = shapeCopy.radius
        this.startAngle = shapeCopy.startAngle
        this.sweepAngle= shapeCopy.sweepAngle
        // draw paints the untransformed path; the matrix step below changes mPath only after that
        // paint.
        draw(canvas,cPaint)

        val bounds = RectF()
        shape.mPath.computeBounds(bounds,false)
        if (shape is CompassesShape) {
            // Only sources whose points were filled replay the saved matrix, i.e. sources that
            // were mirrored, scaled, translated or rotated.
            if (shapeCopy.points[0] != null) {
                shapeCopy.scaleRect.left = (shapeCopy.points[0]?:0f)
                shapeCopy.scaleRect.top = shapeCopy.points[1]?:0f
                shapeCopy.scaleRect.right = shapeCopy.points[2]?:0f
                shapeCopy.scaleRect.bottom = shapeCopy.points[3]?:0f
                val matrix = shapeCopy.tempMatrix
                // Loads the source's tempfloat into its tempMatrix and applies it to the new path,
                // restoring the stored mirror, scale, translate and rotate steps.
                matrix?.setValues(shapeCopy.tempfloat)
                mPath.transform(matrix!!)
            }
        }
    }

    /**
     * Snapshots tempMatrix into tempfloat, which deserializationReDraw later replays.
     */
    override fun pathToPoint() {
        tempMatrix?.getValues(tempfloat)
    }

     override fun clone(): BaseShape {
        val cPaint = SerPaint(cPaint)
        // The clone keeps this shape's touch slop.
        val compassesShape = CompassesShape(touchSlop,cPaint)
         compassesShape.setId(bulidId())
        val range = SerRectF()
        range.set(this.range)
         compassesShape.dx=this.dx
         compassesShape.dy=this.dy
         // The clone gets its own copy of centerPoint, so setPointAndAngle moves only one shape.
         compassesShape.centerPoint.x = centerPoint.x
         compassesShape.centerPoint.y = centerPoint.y
         compassesShape.sweepAngle = sweepAngle
         compassesShape.radius = radius
         compassesShape.startAngle = startAngle
         compassesShape.mPath.addPath(mPath)
         compassesShape.centerPointX = centerPointX
         compassesShape.centerPointY = centerPointY
        // Copies the path points into the clone's pathPoints list through the clone extension.
        mPath.clone(compassesShape.mPath.pathPoints)
         // The matrix passes through the clone's tempfloat, so the clone also holds the snapshot
         // for later replay.
         tempMatrix?.getValues(compassesShape.tempfloat)
         compassesShape.tempMatrix?.setValues(compassesShape.tempfloat)
        return compassesShape
    }
    /**
     * Returns a new rectangle with mPath's current bounds on each call.
     */
    override fun getRange(): SerRectF {
        val rect = SerRectF()
        if (mPath!=null) {
            mPath.computeBounds(rect, false)
            return rect
        }
        return scaleRect
    }
}
