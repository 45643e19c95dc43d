/*
 * Draws a triangle on an Android canvas and keeps it in step with the transforms applied after
 * drawing. While the user drags, draw rebuilds mPath as a triangle: its apex is at the top centre
 * of the box spanned by start and current, and its base corners are on the lower edge. The scale,
 * translate, mirror and rotate overrides each apply a single step to mPath through cacheMatrix and
 * also append that step to tempMatrix. Because tempMatrix is the running total of every step, the
 * label and angle helpers rebuild the untransformed vertices from start and current and map them
 * through it. When the global data display flag is on, each frame adds edge lengths in centimetres
 * and a mark at each corner. pathToPoint must fill tempfloat before deserializationReDraw loads it
 * back into tempMatrix and reapplies it to the path.
 */
package com.obnetec.umind.shape

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.PointF
import android.graphics.RectF

import com.blankj.utilcode.util.LogUtils
import com.obnetec.umind.constant.Constant
import com.obnetec.umind.ktx.clone
import com.obnetec.umind.serialization.SerMatrix
import com.obnetec.umind.serialization.SerPaint
import com.obnetec.umind.serialization.SerPath
import com.obnetec.umind.serialization.SerPathEffect
import com.obnetec.umind.serialization.SerRectF

import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.acos
import kotlin.math.atan2
import kotlin.math.roundToLong
import kotlin.math.sqrt

class TriangleShape : BaseShape {
    /**
     * Half of this is the threshold handed to comparisonDistance, which gates all drawing in draw
     * and baleDraw.
     */
    private var touchSlop: Float

    /**
     * Set true before drawUnifiedLabels, which resets it to false when any edge is 50 px or
     * shorter; corner angles are drawn only while it stays true.
     */
    var canWriteData: Boolean = false

    /**
     * Holds left, top, right, bottom of the path bounds as filled by setPoint; entries stay null
     * until the first scale or translate, so deserializationReDraw reads them with a 0f fallback.
     */
    var points: Array<Float?> = arrayOfNulls<Float>(4) // 左，上，右，下
    var scaleRect: SerRectF = SerRectF()
    /**
     * The nine values of tempMatrix, written by pathToPoint and clone and read back into the
     * matrix by deserializationReDraw.
     */
    var tempfloat: FloatArray = FloatArray(9)
    /**
     * getAllowFill stores the first and last positions on the path here; the transform overrides
     * also map pathStart through the same single-step matrix.
     */
    var pathStart = FloatArray(2)
    var pathEnd = FloatArray(2)

    /**
     * Holds only the current single transform, because each override calls a set* method or reset
     * on it; applying it to mPath therefore moves the path by just that step, while tempMatrix
     * accumulates.
     */
    private var cacheMatrix: SerMatrix = SerMatrix()

    private var pathEffect: SerPathEffect = SerPathEffect()


    constructor(touchslop: Float, paint: SerPaint) : super() {
        this.touchSlop = touchslop
        cPaint = paint
        mPath = SerPath()
    }

    constructor(touchslop: Float) : super() {
        this.touchSlop = touchslop
        mPath = SerPath()
    }

    /**
     * Starts as identity and collects every scale, translate, flip and rotation applied since
     * creation.
     */
    var tempMatrix: SerMatrix? = SerMatrix()

    /**
     * setScale replaces cacheMatrix while postScale appends to tempMatrix; scaling twice by 2
     * around the same pivot leaves tempMatrix at 4x, but each call doubles the path only once.
     */
    override fun scale(sx: Float, sy: Float, px: Float, py: Float) {
        super.scale(sx, sy, px, py)
        cacheMatrix.setScale(sx, sy, px, py)
        tempMatrix?.postScale(sx, sy, px, py)
        mPath.transform(cacheMatrix)
        // Refreshes the cached bounds after the path moves.
        setPoint()
        cacheMatrix.mapPoints(pathStart)
    }

    override fun translate(dx: Float, dy: Float) {
        cacheMatrix.setTranslate(dx, dy)
        tempMatrix?.postTranslate(dx, dy)
        mPath.transform(cacheMatrix)
        setPoint()
        cacheMatrix.mapPoints(pathStart)
    }

    /**
     * computeBounds with exact false measures control points; for a path made only of straight
     * lines this equals the triangle's box.
     */
    private fun setPoint() {
        mPath.computeBounds(scaleRect, false)
        points[0] = scaleRect.left
        points[1] = scaleRect.top
        points[2] = scaleRect.right
        points[3] = scaleRect.bottom
    }


    /**
     * Reflects about the line through (cx, cy); a vertical mirror at cy = 100 maps y = 80 to y =
     * 120.
     */
    override fun mirror(isVertical: Boolean, cx: Float, cy: Float) {
        setPoint()
        var left = points[0]!!
        var right = points[2]!!
        var top = points[1]!!
        var bottom = points[3]!!
        var matrix: Matrix = Matrix()
        cacheMatrix.reset()
        if (isVertical) {
            matrix.setScale(1f, -1f, cx, cy)
        } else {
            matrix.setScale(-1f, 1f, cx, cy)
        }

        // After reset, postConcat leaves cacheMatrix equal to the flip alone.
        cacheMatrix.postConcat(matrix)
        tempMatrix?.postConcat(matrix)
        mPath.transform(cacheMatrix)
        cacheMatrix.mapPoints(pathStart)


    }

    /**
     * angle is in degrees; in Android's y-down screen space a positive value turns clockwise.
     */
    override fun setRotate(angle: Float, cx: Float, cy: Float) {
        cacheMatrix.setRotate(angle, cx, cy)
        tempMatrix?.postRotate(angle, cx, cy)
        mPath.transform(cacheMatrix)
        cacheMatrix.mapPoints(pathStart)
    }

    /**
     * Before the gesture starts, the path collapses to a single moveTo at the touch point; after
     * that, only the latest point is recorded, and draw builds the triangle geometry.
     */
    override fun setCurrent(x: Float, y: Float, action: Int, pressure: Float) {
        super.setCurrent(x, y, action, pressure)
        if (!isStart) {
            mPath.reset()
            mPath.moveTo(x, y)
            mPath.setPathPoints(floatArrayOf(x, y))
        } else {
            val currentx = current.x
            val currenty = current.y
            mPath.setPathPoints(floatArrayOf(currentx, currenty))
        }

    }

    /**
     * Refreshes range from the path bounds and draws only when comparisonDistance passes.
     */
    override fun baleDraw(canvas: Canvas, paint: SerPaint) {
        super.baleDraw(canvas, paint)
        mPath.computeBounds(range, false)
        if (comparisonDistance(touchSlop / 2)) {
            if (isFill) {
                val fillPaint = SerPaint(paint)
                val fillColor = fillColor
                fillPaint.style = Paint.Style.FILL
                fillPaint.color = fillColor
                // The fill uses a copy set to EVEN_ODD, so mPath's own fill type is left
                // unchanged; the stroke is drawn after the fill so the outline stays on top.
                var tempPath = SerPath(mPath)
                tempPath.fillType = Path.FillType.EVEN_ODD
                canvas.drawPath(tempPath, fillPaint)
                canvas.drawPath(mPath, paint.setStrokeWidth())
            } else {
                canvas.drawPath(mPath, paint.setStrokeWidth())
            }
            // With data display off, the shape is drawn without labels or angles.
            if (!Constant.GlobalConstant.isDataDisplay) return
            canWriteData = true
            drawUnifiedLabels(canvas, paint, Constant.GlobalConstant.deviceSize);
            if (canWriteData) {
                drawCornerAngles(canvas, paint)
            }
        }

    }


    /**
     * Example: start (100,100), current (300,260), stroke 4 gives top (200,100), right (300,256),
     * left (100,256); the base is raised by the full stroke width.
     */
    override fun draw(canvas: Canvas, paint: SerPaint) {
        super.draw(canvas, paint)
        val lineWidth = paint.strokeWidth
        val rect = RectF(start.x, start.y, current.x, current.y)
        val center = PointF(rect.centerX(), rect.centerY())
        val top = PointF(center.x, center.y - rect.height() / 2)
        val right = PointF(center.x + rect.width() / 2, center.y + rect.height() / 2 - lineWidth / 1)
        val left = PointF(start.x, start.y + rect.height() - lineWidth / 1)
        mPath.reset()
        mPath.moveTo(top.x, top.y)
        mPath.lineTo(right.x, right.y)
        mPath.lineTo(left.x, left.y)
        mPath.close()
        if (comparisonDistance(touchSlop / 2)) {
            canvas.drawPath(mPath, paint.setStrokeWidth())
            if (!Constant.GlobalConstant.isDataDisplay) return
            canWriteData = true
            drawUnifiedLabels(canvas, paint, Constant.GlobalConstant.deviceSize);
            if (canWriteData) {
                drawCornerAngles(canvas, paint)
            }

        }
    }

    /**
     * Takes the first two stored points as start and current and redraws with a copy of the source
     * paint, forced to a round-joined stroke; fewer than four values skips the redraw.
     */
    override fun deserializationReDraw(canvas: Canvas, shape: BaseShape) {
        val pathPointRange = shape.mPath.getPathPointRange()
        cPaint = SerPaint(shape.cPaint)
        cPaint.style = Paint.Style.STROKE
        cPaint.strokeJoin = Paint.Join.ROUND // Join    样式
        cPaint.strokeCap = Paint.Cap.ROUND // 半圆边线
        cPaint.color = shape.cPaint.color
        cPaint.strokeWidth = shape.cPaint.strokeWidth
        cPaint.alpha = shape.cPaint.alpha
        if (pathPointRange.size >= 4) {
            start.set(pathPointRange[0], pathPointRange[1])
            current.set(pathPointRange[2], pathPointRange[3])
            if (range == null) {
                range = SerRectF()
            }
            // range is set from the raw start and current values, so it is not sorted when the
            // drag went up or left.
            range!!.set(start.x, start.y, current.x, current.y)
            // 画
            draw(canvas, cPaint)
        }
        // 将点位数据设置到属性中
        val rect = RectF()
        shape.mPath.computeBounds(rect, false)
        // For a triangle source, restores scaleRect from points and reapplies the saved matrix, so
        // the rebuilt path regains its accumulated transforms.
        if (shape is TriangleShape) {
            shape.scaleRect.left = shape.points[0] ?: 0f
            shape.scaleRect.top = shape.points[1] ?: 0f
            shape.scaleRect.right = shape.points[2] ?: 0f
            shape.scaleRect.bottom = shape.points[3] ?: 0f
            shape.tempMatrix?.setValues(shape.tempfloat)
            shape.mPath.transform(shape.tempMatrix!!)
        }
    }

    override fun pathToPoint() {
        tempMatrix?.getValues(tempfloat)
    }

    /**
     * Closes the path back to its first position and allows fill only when the enclosed area
     * exceeds 5 square px; a degenerate straight line gives about 0 and returns false.
     */
    override fun getAllowFill(): Boolean {
        val pathmeasure = PathMeasure(mPath, false)
        pathmeasure.getPosTan(0f, pathStart, null)
        pathmeasure.getPosTan(pathmeasure.length, pathEnd, null)
        return calcuateAreaAfterClose(mPath, pathStart, pathEnd) > 1.0 * 5
    }

    /**
     * Recomputes the same three vertices as draw, maps them through tempMatrix to their current
     * positions, and marks each one; the middle argument of each call is the vertex being
     * measured.
     */
    private fun drawCornerAngles(canvas: Canvas, paint: SerPaint) {
        val lineWidth = paint.strokeWidth
        val rect = RectF(start.x, start.y, current.x, current.y)
        val center = PointF(rect.centerX(), rect.centerY())
        val top = PointF(center.x, center.y - rect.height() / 2)
        val right = PointF(center.x + rect.width() / 2, center.y + rect.height() / 2 - lineWidth / 1)
        val left = PointF(start.x, start.y + rect.height() - lineWidth / 1)

        floatArrayOf(
            top.x, top.y,
            right.x, right.y,
            left.x, left.y
        ).apply {
            tempMatrix!!.mapPoints(this)
            top.set(this[0], this[1])
            right.set(this[2], this[3])
            left.set(this[4], this[5])
        }

        drawCornerSymbol(canvas, right, top, left, paint)
        drawCornerSymbol(canvas, top, right, left, paint)
        drawCornerSymbol(canvas, top, left, right, paint)
    }

    private fun drawCornerSymbol(
        canvas: Canvas,
        side1: PointF,
        anchor: PointF,
        side2: PointF,
        paint: SerPaint
    ) {
        // 计算基础向量参数
        val v1x = side1.x - anchor.x
        val v1y = side1.y - anchor.y
        val v2x = side2.x - anchor.x
        val v2y = side2.y - anchor.y

        val len1 = sqrt(v1x * v1x + v1y * v1y)
        val len2 = sqrt(v2x * v2x + v2y * v2y)
        // Skips sides shorter than 1 px, which would make the unit vectors below divide by nearly
        // zero.
        if (len1 < 1f || len2 < 1f) return

        // 动态符号尺寸计算 (15%边长，最小15px，最大50px)
        val exactRadius = minOf(len1, len2) * 0.15f
        val symbolRadius = exactRadius.coerceIn(15f, 50f)
        val safeRadius = symbolRadius * 0.6f

        // 单位方向向量
        val unit1X = v1x / len1
        val unit1Y = v1y / len1
        val unit2X = v2x / len2
        val unit2Y = v2y / len2

        // 计算精确夹角
        val dot = v1x * v2x + v1y * v2y
        // Float rounding can push the cosine slightly outside [-1, 1], where acos returns NaN.
        val angleRad = acos((dot.toDouble() / (len1 * len2)).coerceIn(-1.0, 1.0))
        val angleDegrees = Math.toDegrees(angleRad)

        // 绘制直角符号或圆弧
        val symbolPaint = SerPaint(paint).apply {
            style = Paint.Style.STROKE
            strokeWidth = 3f
            this.color = paint.color
            // A filled shape gets the inverted colour for its marks, for example red becomes cyan.
            this.color = if (isFill) getInvertedColor(paint.color) else paint.color
        }

        when {
            // 直角符号 (取整后为90度)
            (angleDegrees.roundToLong() == 90L) -> {
                val path = Path().apply {
                    val p1x = anchor.x + unit1X * symbolRadius
                    val p1y = anchor.y + unit1Y * symbolRadius
                    val p2x = p1x + unit2X * symbolRadius
                    val p2y = p1y + unit2Y * symbolRadius
                    val p3x = anchor.x + unit2X * symbolRadius
                    val p3y = anchor.y + unit2Y * symbolRadius

                    moveTo(p1x, p1y)
                    lineTo(p2x, p2y)
                    lineTo(p3x, p3y)
                }
                canvas.drawPath(path, symbolPaint)
            }
            // 圆弧绘制 (小于5度不绘制)
            angleDegrees >= 5 -> {
                val startAngle = atan2(unit1Y, unit1X)
                val end1Angle = atan2(unit2Y, unit2X)

                // Wraps the sweep into (-π, π] so the arc spans the interior angle; sides at 170°
                // and -170° give a raw -340°, corrected to +20°.
                var sweepAngle = end1Angle - startAngle
                if (sweepAngle > PI) sweepAngle -= (2 * PI).toFloat()
                else if (sweepAngle < -PI) sweepAngle += (2 * PI).toFloat()

                // drawArc takes degrees measured from the positive x axis, so both radian values
                // are converted.
                canvas.drawArc(
                    RectF(
                        anchor.x - symbolRadius,
                        anchor.y - symbolRadius,
                        anchor.x + symbolRadius,
                        anchor.y + symbolRadius
                    ),
                    Math.toDegrees(startAngle.toDouble()).toFloat(),
                    Math.toDegrees(sweepAngle.toDouble()).toFloat(),
                    false,
                    symbolPaint
                )
            }
        }

        // 文本方向逻辑
        val textPaint = SerPaint(paint).apply {
            style = Paint.Style.FILL
            textSize = 25f
            this.color = paint.color
            this.color = if (isFill) getInvertedColor(paint.color) else paint.color
        }

        // The sum of the two unit vectors points along the angle bisector; it shrinks towards zero
        // as the sides approach 180°, and below 0.1 no text is drawn.
        val bisectorX = unit1X + unit2X
        val bisectorY = unit1Y + unit2Y
        val bisectorLength = sqrt(bisectorX * bisectorX + bisectorY * bisectorY)

        if (bisectorLength > 0.1f) {
            val text = String.format("%.0f°", angleDegrees)
            val textWidth = textPaint.measureText(text)

            // 精确垂直居中计算
            val metrics = textPaint.fontMetrics
            // ascent is negative and descent is positive, so negating half their sum moves the
            // baseline until the text is centred on the point.
            val textHeight = metrics.ascent + metrics.descent
            val verticalOffset = -textHeight / 2  // 基线补偿

            // 动态偏移量计算 (符号半径 + 符号尺寸60% + 基础边距)
            val baseOffset = symbolRadius + safeRadius + 10
            val adjustedOffset = baseOffset

            // 计算文本方向向量（指向内部）
            val directionX = bisectorX / bisectorLength
            val directionY = bisectorY / bisectorLength

            // 最终绘制坐标
            val drawX = anchor.x + directionX * adjustedOffset - textWidth / 2
            val drawY = anchor.y + directionY * adjustedOffset + verticalOffset

            canvas.drawText(text, drawX, drawY, textPaint)
        }
    }

    /**
     * sizeCode is used as the screen diagonal in inches; a value of 0 disables labels.
     */
    fun drawUnifiedLabels(canvas: Canvas, paint: SerPaint, sizeCode: Int) {
        if (sizeCode == 0) return
        val lineWidth = paint.strokeWidth
        val rect = RectF(start.x, start.y, current.x, current.y)
        val center = PointF(rect.centerX(), rect.centerY())
        val top = PointF(center.x, center.y - rect.height() / 2)
        val right = PointF(center.x + rect.width() / 2, center.y + rect.height() / 2 - lineWidth / 1)
        val left = PointF(start.x, start.y + rect.height() - lineWidth / 1)


        floatArrayOf(
            top.x, top.y,
            right.x, right.y,
            left.x, left.y
        ).apply {
            // If tempMatrix is null, the vertices stay in their untransformed positions.
            tempMatrix?.mapPoints(this)
            top.set(this[0], this[1])
            right.set(this[2], this[3])
            left.set(this[4], this[5])

        }


        LogUtils.w("测试", top, right, left)

        val len1 = sqrt(
            (top.x - right.x) * (top.x - right.x) +
                    (top.y - right.y) * (top.y - right.y)
        )
        val len2 = sqrt(
            (top.x - left.x) * (top.x - left.x) +
                    (top.y - left.y) * (top.y - left.y)
        )
        val len3 = sqrt(
            (right.x - left.x) * (right.x - left.x) +
                    (right.y - left.y) * (right.y - left.y)
        )
        // Every edge must be longer than 50 px; otherwise no lengths are drawn, and the false flag
        // also suppresses the corner angles in the caller.
        if (len1 > 50f && len2 > 50f && len3 > 50f) {
            canWriteData = true
        } else {
            canWriteData = false
        }

        if (!canWriteData) return


        // For the unmirrored triangle, these three directions run so that each edge's normal in
        // drawLabelForEdge points away from the interior; a mirror reverses the winding and with
        // it the side.
        drawLabelForEdge(canvas, top, right, paint, sizeCode)
        drawLabelForEdge(canvas, left, top, paint, sizeCode)
        drawLabelForEdge(canvas, right, left, paint, sizeCode)
    }

    private fun drawLabelForEdge(
        canvas: Canvas,
        a: PointF,
        b: PointF,
        paint: SerPaint,
        sizeCode: Int
    ) {
        val deltaX = b.x - a.x
        val deltaY = b.y - a.y
        val edgeLength = sqrt(deltaX * deltaX + deltaY * deltaY)

        // 过滤过短边长
        if (edgeLength < 50f) return

        // 真实尺寸换算
        val trueSizeCM = (sizeCode * 2.54 / sqrt(
            Math.pow(Constant.GlobalConstant.WIDTH.toDouble(), 2.0) +
                    Math.pow(Constant.GlobalConstant.HEIGHT.toDouble(), 2.0)
        ) * edgeLength)
            .toFloat()
        val text = String.format("%.1fcm", trueSizeCM)

        // 边中点偏移绘制
        val midX = (a.x + b.x) / 2
        val midY = (a.y + b.y) / 2
        // 计算文本旋转角度
        val rotationAngle = Math.toDegrees(
            atan2(deltaY.toDouble(), deltaX.toDouble())
        ).toFloat().let {
            when {
                it >= 90f -> it - 180f
                it < -90f -> it + 180f
                else -> it
            }
        }

        // 边的法向量
        val vectorX = deltaY / edgeLength
        val vectorY = -deltaX / edgeLength
        val offsetDistance = 25f // 像素

        // 最终绘制坐标
        val drawX = midX + vectorX * offsetDistance
        val drawY = midY + vectorY * offsetDistance

        // 创建旋转画布
        canvas.save()
        canvas.translate(drawX, drawY)
        canvas.rotate(rotationAngle)

        val textPaint = SerPaint(paint).apply {
            style = Paint.Style.FILL
            textSize = 20f
            isAntiAlias = true
        }



        // 基线对齐
        val textWidth = textPaint.measureText(text)
        val metrics = textPaint.fontMetrics
        // 使用文字绘制区域的中心点对齐
        val adjustedY = (metrics.descent - metrics.ascent) / 2 - metrics.descent

        // 以绘制位置为中心水平对齐
        canvas.drawText(text, -textWidth / 2, adjustedY, textPaint)
        canvas.restore()
    }

    /**
     * Applies the shoelace formula to points sampled every 5 px along the closed path; the
     * triangle (0,0), (10,0), (0,10) gives 50.
     */
    fun calcuateAreaAfterClose(path: SerPath?, start: FloatArray, end: FloatArray?): Double {
        // 1. 连接回起点以闭合路径
        val tempPath = SerPath(path).apply { lineTo(start[0], start[1]) }

        // 2. 批量提取坐标点
        val pathPoints = extractPointsFromPath(tempPath)
        val pointCount = pathPoints.size
        // With fewer than three samples there is no area, so the result is 0.
        if (pointCount < 3) return 0.0

        // 3. 鞋带公式计算面积
        var area = 0.0
        for (i in 0 until pointCount) {
            val current = pathPoints[i]
            // The modulo pairs the last sample with the first, which closes the polygon.
            val next = pathPoints[(i + 1) % pointCount]
            area += current[0].toDouble() * next[1] - next[0].toDouble() * current[1]
        }

        return abs(area) / 2.0
    }

    /**
     * PathMeasure's length and positions cover only the first contour; a length of 12 yields
     * samples at 0, 5 and 10, plus the end at 12.
     */
    private fun extractPointsFromPath(path: SerPath): List<FloatArray> {
        val points = mutableListOf<FloatArray>()
        val pm = PathMeasure(path, false)
        val totalLength = pm.length
        val step = 5f // 采样密度（像素）

        val pos = FloatArray(2)
        // 按固定步长采样
        var distance = 0f
        while (distance < totalLength) {
            pm.getPosTan(distance, pos, null)
            points.add(floatArrayOf(pos[0], pos[1]))
            distance += step
        }
        // 添加终点
        pm.getPosTan(totalLength, pos, null)
        points.add(floatArrayOf(pos[0], pos[1]))

        return points
    }

    /**
     * Builds a copy with a 2 px touch slop and a new id, copying the path, fill settings,
     * endpoints and the accumulated matrix.
     */
    override fun clone(): BaseShape {
        val baseShape = TriangleShape(2f, SerPaint(cPaint))
        val serRectF = SerRectF()
        serRectF.set(range)
        baseShape.apply {
            dx = this@TriangleShape.dx
            dy = this@TriangleShape.dy
            setId(bulidId())
            mPath.addPath(this@TriangleShape.mPath)
            this@TriangleShape.mPath.clone(mPath.pathPoints)
            isFill = this@TriangleShape.isFill
            fillColor = this@TriangleShape.fillColor
            this.setStart(this@TriangleShape.start)
            this.setCurrent(this@TriangleShape.current)
            // Inside apply, tempfloat resolves to the copy's array, so the source matrix values
            // pass through it into the copy's tempMatrix.
            this@TriangleShape.tempMatrix?.getValues(tempfloat)
            this.tempMatrix?.setValues(tempfloat)
        }
        return baseShape
    }

    /**
     * Returns fresh path bounds, or scaleRect when there is no path.
     */
    override fun getRange(): SerRectF {
        val serRectF = SerRectF()
        if (mPath != null) {
            mPath.computeBounds(serRectF, false)
        } else {
            return this.scaleRect
        }
        return serRectF
    }


    /**
     * Keeps alpha and flips each colour channel: (255, 200, 0, 50) becomes (255, 55, 255, 205).
     */
    fun getInvertedColor(originalColor: Int): Int {
        val a = Color.alpha(originalColor)
        return Color.argb(a, 255 - Color.red(originalColor),
            255 - Color.green(originalColor), 255 - Color.blue(originalColor))
    }
}
