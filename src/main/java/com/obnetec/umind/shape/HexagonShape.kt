/*
 * Draws a regular hexagon from a drag gesture: the start and current touch points define a
 * bounding box, the shorter side of that box sets the radius, and the six vertices sit every 60
 * degrees starting from the rightmost one. Scale, translate, rotate and mirror each act on the
 * path through the reusable cacheMatrix and also build up in tempMatrix. Side-length labels and
 * corner marks are rebuilt from start/current, then mapped through tempMatrix so they follow the
 * moved path. When data display is on, drawUnifiedLabels runs first and may clear canWriteData,
 * which then stops drawCornerAngles. The values of tempMatrix are saved into tempfloat by
 * pathToPoint and restored from it in deserializationReDraw and clone.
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

import com.obnetec.umind.constant.Constant
import com.obnetec.umind.ktx.clone
import com.obnetec.umind.serialization.SerMatrix
import com.obnetec.umind.serialization.SerPaint
import com.obnetec.umind.serialization.SerPath
import com.obnetec.umind.serialization.SerPathEffect
import com.obnetec.umind.serialization.SerPointF
import com.obnetec.umind.serialization.SerRectF

import kotlin.math.abs
import kotlin.math.acos
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

class HexagonShape : BaseShape {

    /**
     * Created in init but not read anywhere in this class.
     */
    private lateinit var pathEffect: SerPathEffect
    private var touchSlop: Float = 0f

    constructor(touchSlop: Float) {
        this.touchSlop = touchSlop
        mPath = SerPath()
    }

    constructor(touchSlop: Float, paint: SerPaint) : this(touchSlop) {
        cPaint = paint
    }

    /**
     * Holds every transform applied since the shape was drawn, so the hexagon rebuilt from
     * start/current can be mapped onto the current path.
     */
    var tempMatrix: SerMatrix? = null
    /**
     * Reused for each single transform step; each step sets or resets it before use, so it never
     * carries an earlier step's values.
     */
    private var cacheMatrix: SerMatrix
    /**
     * Nine matrix values in Matrix.getValues order, used to move tempMatrix through pathToPoint,
     * clone and deserializationReDraw.
     */
    var tempfloat: FloatArray = FloatArray(9)
    /**
     * Filled by getAllowFill with the path's start position and mapped by every transform so it
     * stays on the path.
     */
    var pathStart: FloatArray = FloatArray(2)
    var pathEnd: FloatArray = FloatArray(2)
    /**
     * Cached bounds as left, top, right, bottom; each entry stays null until setPoint runs.
     */
    private val points = arrayOfNulls<Float>(4)

    private val scaleRect: SerRectF = SerRectF()

    init {
        cacheMatrix = SerMatrix()
        tempMatrix = SerMatrix()
        pathEffect = SerPathEffect()
    }

    /**
     * Calls super.scale first, then scales the path itself about (px, py) and adds the same scale
     * to the running tempMatrix.
     */
    override fun scale(sx: Float, sy: Float, px: Float, py: Float) {
        super.scale(sx, sy, px, py)
        cacheMatrix.setScale(sx, sy, px, py)
        tempMatrix?.postScale(sx, sy, px, py)
        mPath.transform(cacheMatrix)
        // Refreshes the cached bounds after the path has moved, so mirror and
        // deserializationReDraw read the current extent.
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
     * Rotates the path and adds the rotation to tempMatrix; unlike scale and translate, it does
     * not refresh the cached bounds.
     */
    override fun setRotate(angle: Float, cx: Float, cy: Float) {
        cacheMatrix.setRotate(angle, cx, cy)
        tempMatrix?.postRotate(angle, cx, cy)
        mPath.transform(cacheMatrix)
        cacheMatrix.mapPoints(pathStart)
    }

    //触摸变化的点位
    override fun setCurrent(x: Float, y: Float, action: Int, pressure: Float) {
        // While isStart is false the path restarts at the touch point; after that only the current
        // point is recorded as a path point.
        super.setCurrent(x, y, action, pressure)
        if (!isStart) {
            mPath.reset()
            mPath.moveTo(x, y)
            mPath.setPathPoints(floatArrayOf(x, y))
        }else{
            mPath.setPathPoints(floatArrayOf(current.x, current.y))
        }
    }

    //一次图形绘制的过程
    var canWriteData: Boolean = false
    override fun baleDraw(canvas: Canvas, paint: SerPaint) {
        super.baleDraw(canvas, paint)
        // Stores the path bounds in range before the comparisonDistance check, so range is current
        // even when nothing is drawn.
        mPath!!.computeBounds(range, false)
        if (comparisonDistance(touchSlop / 2)) {
            // The fill is drawn from an EVEN_ODD copy of the path before the stroke, so the
            // outline stays on top of the fill colour.
            if (isFill) {
                val paintFill = SerPaint(paint)
                paintFill.style = Paint.Style.FILL
                paintFill.color = fillColor
                val clonedPath = SerPath(mPath)
                clonedPath.fillType = Path.FillType.EVEN_ODD
                canvas.drawPath(clonedPath, paintFill)
                canvas.drawPath(mPath, paint.setStrokeWidth() )
            } else {
                canvas.drawPath(mPath, paint.setStrokeWidth() )
            }
            if (!Constant.GlobalConstant.isDataDisplay) {
                return
            }
            canWriteData = true
            // 绘制数据信息
            drawUnifiedLabels(canvas, paint, Constant.GlobalConstant.deviceSize)
            if (canWriteData) {
                drawCornerAngles(canvas, paint)
            }
        }
    }

    /**
     * Saves the path's current bounding box into points through scaleRect.
     */
    private fun setPoint() {
        mPath.computeBounds(scaleRect, false)
        points[0] = scaleRect.left
        points[1] = scaleRect.top
        points[2] = scaleRect.right
        points[3] = scaleRect.bottom
    }

    /**
     * A scale of -1 about (cx, cy) reflects each coordinate across the centre line, giving c' = 2c
     * − c; for example, a vertical flip with cy = 100 moves y = 40 to 160.
     */
    override fun mirror(isVertical: Boolean, cx: Float, cy: Float) {
        setPoint()
        val left = points[0]!!.toFloat()
        val right = points[2]!!.toFloat()
        val top = points[1]!!.toFloat()
        val bottom = points[3]!!.toFloat()
        var matrix: Matrix = Matrix()
        cacheMatrix.reset()
        if (isVertical) {
            matrix.setScale(1f, -1f, cx, cy)
        } else {
            matrix.setScale(-1f, 1f, cx, cy)
        }
        // cacheMatrix was just reset, so after this concat it holds only the reflection.
        cacheMatrix!!.postConcat(matrix)
        tempMatrix?.postConcat(matrix)
        mPath!!.transform(cacheMatrix)
        cacheMatrix!!.mapPoints(pathStart)
    }

    //传入点之后调用这个进行画图
    override fun draw(canvas: Canvas, paint: SerPaint) {
        super.draw(canvas, paint)
        var rect = createRect()
        val cx = rect.centerX()
        val cy = rect.centerY()
        val radius = minOf(rect.width(), rect.height()) / 2f
        mPath!!.reset()
        mPath!!.moveTo(cx + radius, cy)

        // Loop steps 1 to 6 end at 360°, which returns to the first vertex before close().
        for (i in 1..6) {
            val angle = (i * (Math.PI / 3)).toFloat()
            val x = cx + radius * cos(angle)
            val y = cy + radius * sin(angle)
            mPath!!.lineTo(x, y)
        }

        mPath!!.close()
        if (comparisonDistance(touchSlop / 2)) {

            canvas.drawPath(mPath, paint.setStrokeWidth())
            if (!Constant.GlobalConstant.isDataDisplay) {
                return
            }
            canWriteData = true
            drawUnifiedLabels(canvas, paint, Constant.GlobalConstant.deviceSize)
            if (canWriteData) {
                drawCornerAngles(canvas, paint)
            }
        }
    }

    /**
     * Orders start and current into a rectangle with left < right and top < bottom; for example,
     * start (300,50) and current (100,200) give RectF(100,50,300,200). If the x or y values are
     * equal, the else branch keeps start as the top-left corner unchanged.
     */
    private fun createRect(): RectF {
        val rect: RectF
        if (current!!.x > start!!.x && current!!.y > start!!.y) {
            rect = RectF(start!!.x, start!!.y, current!!.x, current!!.y)
        } else if (current.x > start.x && current.y < start.y) {
            rect = RectF(start.x, current.y, current.x, start.y)
        } else if (current.x < start.x && current.y < start.y) {
            rect = RectF(current.x, current.y, start.x, start.y)
        } else if (current.x < start.x && current.y > start.y) {
            rect = RectF(current.x, start.y, start.x, current.y)
        } else {
            rect = RectF(start.x, start.y, current.x, current.y)
        }
        return rect
    }

    /**
     * Takes the first four path-point values as start and current, copies the other shape's stroke
     * settings, and redraws the hexagon from those points.
     */
    override fun deserializationReDraw(canvas: Canvas, shape: BaseShape) {
        var pathPointRange: FloatArray = shape.mPath.getPathPointRange()
        cPaint = SerPaint(shape.cPaint)
        cPaint.style = Paint.Style.STROKE
        cPaint.strokeJoin = Paint.Join.ROUND
        cPaint.strokeCap = Paint.Cap.ROUND
        cPaint.color = shape.cPaint.color
        cPaint.strokeWidth = shape.cPaint.strokeWidth
        cPaint.alpha = shape.cPaint.alpha
        if (pathPointRange.size >= 4) {
            start!!.set(pathPointRange[0], pathPointRange[1])
            current!!.set(pathPointRange[2], pathPointRange[3])
            if (range == null) {
                range = SerRectF()
            }
            range!!.set(start!!.x, start!!.y, current!!.x, current!!.y)
            draw(canvas, cPaint!!)
        }

        var rec: RectF = RectF()
        shape!!.mPath.computeBounds(rec, false)
        // On the other hexagon, copies the cached bounds into scaleRect (0 where an entry is
        // null), loads this shape's tempfloat values into its tempMatrix, and transforms its path
        // by that matrix.
        if (shape is HexagonShape) {
                (shape.scaleRect)!!.left = shape.points[0] ?: 0f
                (shape.scaleRect)!!.top = shape.points[1] ?: 0f
                (shape.scaleRect)!!.right = shape.points[2] ?: 0f
                (shape.scaleRect)!!.bottom = shape.points[3] ?: 0f
            shape.tempMatrix?.let {
              it.setValues(tempfloat)
              shape.mPath.transform(it)
          }
        }

    }

    /**
     * Saves the running transform into tempfloat so it can be restored later with setValues.
     */
    override fun pathToPoint() {
        tempMatrix?.let {
            it.getValues(tempfloat)
        }
    }

    //是否允许填充
    override fun getAllowFill(): Boolean
        {
            // Records the path's start and end positions, then measures the area of the outline
            // closed back to the start; fill is allowed only above 5 square pixels.
            val pathMeasure = PathMeasure(mPath, false)
            pathMeasure.getPosTan(0f, pathStart, null)
            pathMeasure.getPosTan(pathMeasure.length, pathEnd, null)
            val area = calcuateAreaAfterClose(mPath, pathStart, pathEnd)
            return  area > 5.0
        }


    /**
     * Rebuilds the six untransformed vertices in the same order as draw, maps them through
     * tempMatrix so they match the current path, then marks each corner using its two neighbouring
     * vertices.
     */
    private fun drawCornerAngles(canvas: Canvas, paint: SerPaint) {
        val rect = createRect()
        val cx = rect.centerX()
        val cy = rect.centerY()
        val radius = minOf(rect.width(), rect.height()) / 2f

        val points = mutableListOf<Float>()

        // 生成六边形初始点
        points.add(cx + radius); points.add(cy)
        for (i in 1..5) {
            val angle = (i * (Math.PI / 3)).toFloat()
            points.add(cx + radius * cos(angle))
            points.add(cy + radius * sin(angle))
        }

        val transformedPoints = points.toFloatArray()
        tempMatrix?.mapPoints(transformedPoints)

        // 获取六个顶点坐标
        val p0 = PointF(transformedPoints[0], transformedPoints[1])
        val p1 = PointF(transformedPoints[2], transformedPoints[3])
        val p2 = PointF(transformedPoints[4], transformedPoints[5])
        val p3 = PointF(transformedPoints[6], transformedPoints[7])
        val p4 = PointF(transformedPoints[8], transformedPoints[9])
        val p5 = PointF(transformedPoints[10], transformedPoints[11])

        // 绘制六个顶点角标符号
        drawCornerSymbol(canvas, p1, p0, p5, paint)
        drawCornerSymbol(canvas, p0, p1, p2, paint)
        drawCornerSymbol(canvas, p3, p2, p1, paint)
        drawCornerSymbol(canvas, p4, p3, p2, paint)
        drawCornerSymbol(canvas, p3, p4, p5, paint)
        drawCornerSymbol(canvas, p4, p5, p0, paint)
    }
    /**
     * Marks the angle at corner between the edges toward p1 and p3. The marker radius is 15% of
     * the shorter edge, kept between 15 and 50; for example, edges of 200 px give a radius of 30
     * and a margin of 18.
     */
    private fun drawCornerSymbol(canvas: Canvas, p1: PointF, corner: PointF, p3: PointF, paint: SerPaint) {
        // 计算两条边的向量
        val vector1 = PointF(p1.x - corner.x, p1.y - corner.y)
        val vector2 = PointF(p3.x - corner.x, p3.y - corner.y)

        val len1 = sqrt(vector1.x * vector1.x + vector1.y * vector1.y)
        val len2 = sqrt(vector2.x * vector2.x + vector2.y * vector2.y)

        // Skips corners with an edge shorter than 1 px, which would give unstable unit vectors.
        if (len1 < 1f || len2 < 1f) return

        // 动态计算半径（限制在15-50像素范围）
        val baseLength = min(len1, len2)
        val radius = (baseLength * 0.15f).coerceIn(15f, 50f)
        val margin = radius * 0.6f  // 标注距离边缘的间距

        // 标准化向量计算角度
        val u1x = vector1.x / len1
        val u1y = vector1.y / len1
        val u2x = vector2.x / len2
        val u2y = vector2.y / len2

        // 计算内角角度
        val dot = vector1.x * vector2.x + vector1.y * vector2.y
        val cosTheta = dot.toDouble() / (len1 * len2)
        // Clamps the cosine to [-1, 1] so rounding error cannot push acos outside its domain and
        // return NaN.
        val angleRad = acos(max(-1.0, min(1.0, cosTheta)))
        val angleDeg = Math.toDegrees(angleRad)

        // 设置画笔
        val cornerPaint = SerPaint(paint)
        // When the shape is filled, the marks use the inverted stroke colour so they stand out
        // against the fill.
        cornerPaint.apply {
            style = Paint.Style.STROKE
            strokeWidth = 3f
            color = paint.color
            if (isFill) {
                color = getInvertedColor(paint.color)
            } else {
                cornerPaint.color =paint.color
            }
        }

        // 处理直角
        if (Math.round(angleDeg) == 90L) {
            // 直角用短线标记
            val lineLength = radius
            val startX = corner.x + lineLength * u1x
            val startY = corner.y + lineLength * u1y

            Path().apply {
                moveTo(startX, startY)
                lineTo(startX + lineLength * u2x, startY + lineLength * u2y)
                lineTo(corner.x + lineLength * u2x, corner.y + lineLength * u2y)
            }.let { directRightPath ->
                canvas.drawPath(directRightPath, cornerPaint)
            }
        } else {
            // 非直角画弧线（确保取内角）
            if (angleDeg >= 5) {  // 不小于5度时画弧
                val angle1 = Math.atan2(u1y.toDouble(), u1x.toDouble()).toFloat()
                val angle2 = Math.atan2(u2y.toDouble(), u2x.toDouble()).toFloat()
                // Wraps the sweep into [−π, π] so the arc takes the short way between the edges;
                // for example, directions of 170° and −170° give −340°, which wraps to +20°.
                var sweepAngle = angle2 - angle1

                // 优化弧度方向选择
                when {
                    sweepAngle > Math.PI -> sweepAngle -= 2f * Math.PI.toFloat()
                    sweepAngle < -Math.PI -> sweepAngle += 2f * Math.PI.toFloat()
                }

                val arcRect = RectF(
                    corner.x - radius, corner.y - radius,
                    corner.x + radius, corner.y + radius
                )

                // Canvas.drawArc takes degrees, so both the start angle and the sweep are
                // converted from radians.
                canvas.drawArc(
                    arcRect,
                    Math.toDegrees(angle1.toDouble()).toFloat(),
                    Math.toDegrees(sweepAngle.toDouble()).toFloat(),
                    false,
                    cornerPaint
                )
            }
        }

        // 绘制角度数字（仅内角模式）
        SerPaint(paint).apply {
            style = Paint.Style.FILL
            textSize = 25f
            if (isFill) {
                color = getInvertedColor(paint.color)
            } else {
                this.color =paint.color
            }
        }.also { textPaint ->
            val bisectorX = u1x + u2x
            val bisectorY = u1y + u2y
            val bisectorLen = sqrt(bisectorX * bisectorX + bisectorY * bisectorY)
            // Near-opposite edges cancel the bisector, so the label is skipped when its length is
            // 0.1 or less.
            if (bisectorLen > 0.1f) {
                // 使用角平分线方向计算文字位置
                val angleText = String.format("%.0f°", angleDeg)  // 显示内角
                val textWidth = textPaint.measureText(angleText)
                val fontMetrics = textPaint.fontMetrics

                // 调整文字位置到内角方向
                val verticalOffset = radius + margin + 10
                val textX = corner.x + (bisectorX / bisectorLen) * verticalOffset
                val textY = corner.y + (bisectorY / bisectorLen) * verticalOffset
                // 计算文字中心位置
                val textCenterX = textX - textWidth / 2f
                // Subtracting the mean of ascent and descent centres the text vertically on the
                // target point.
                val textCenterY = textY - (fontMetrics.ascent + fontMetrics.descent) / 2f

                canvas.drawText(angleText, textCenterX, textCenterY, textPaint)
            }
        }

    }

    /**
     * 智能标注边长
     * @param canvas 画布
     * @param paint 画笔
     * @param size 设备尺寸，为0时不绘制
     */
    fun drawUnifiedLabels(canvas: Canvas, paint: SerPaint, size: Int) {
        // 参数有效性检查
        if (size == 0) return
        // 获取六边形核心参数
        val rect = createRect()
        val cx = rect.centerX()
        val cy = rect.centerY()
        val radius = minOf(rect.width(), rect.height()) / 2f

        // 生成顶点坐标系统
        val points = mutableListOf<Float>().apply {
            // 起始点（右顶点）
            add(cx + radius)
            add(cy)
            // 后续五个顶点（顺时针）
            for (i in 1..5) {
                val angle = (i * (Math.PI / 3)).toFloat()
                add(cx + radius * cos(angle))
                add(cy + radius * sin(angle))
            }
        }.toFloatArray()

        // 应用坐标变换矩阵
        tempMatrix?.mapPoints(points)

        // 智能边长检测系统
        for(i in 0 until 6){
            if(i==5){
                if(sqrt((PointF(points[i*2],points[i*2+1]).x-PointF(points[0],points[1]).x)*(PointF(points[i*2],points[i*2+1]).x-PointF(points[0],points[1]).x)+(PointF(points[i*2],points[i*2+1]).y-PointF(points[0],points[1]).y)*(PointF(points[i*2],points[i*2+1]).y-PointF(points[0],points[1]).y))<50f){
                    canWriteData = false
                }
            }else{
                if(sqrt((PointF(points[i*2],points[i*2+1]).x-PointF(points[(i+1)*2],points[(i+1)*2+1]).x)*(PointF(points[i*2],points[i*2+1]).x-PointF(points[(i+1)*2],points[(i+1)*2+1]).x)+(PointF(points[i*2],points[i*2+1]).y-PointF(points[(i+1)*2],points[(i+1)*2+1]).y)*(PointF(points[i*2],points[i*2+1]).y-PointF(points[(i+1)*2],points[(i+1)*2+1]).y))<50f){
                    canWriteData = false
                }
            }
        }

        // canWriteData stays false here only when the check above found a short side, because both
        // callers set it to true first.
        if(!canWriteData ){
            return
        }
        // 绘制边长标签
        for (i in 0 until 6) {
            if( i==5){
                drawLabelForEdge(
                    canvas,
                    PointF(points[i*2], points[i*2+1]),
                    PointF(points[0], points[1]),
                    paint,
                    size
                )
            }else{
                drawLabelForEdge(
                    canvas,
                    PointF(points[i*2], points[i*2+1]),
                    PointF(points[(i+1)*2], points[(i+1)*2+1]),
                    paint,
                    size
                )
            }
        }
    }

    // 单边绘制逻辑
    private fun drawLabelForEdge(
        canvas: Canvas,
        from: PointF,
        to: PointF,
        paint: SerPaint,
        scaleFactor: Int
    ) {
        val dx = to.x - from.x
        val dy = to.y - from.y
        val length = sqrt(dx * dx + dy * dy)
        if (length < 50f) return  // 长度过滤

        // Converts pixels to centimetres by multiplying by size × 2.54 over the WIDTH/HEIGHT
        // diagonal; for example, size 10 with 1600×1200 gives 25.4 / 2000 = 0.0127 cm per px, so a
        // 100 px side prints as "1.3cm".
        val text = String.format("%.1fcm", (scaleFactor * 2.54 / sqrt(Constant.GlobalConstant.WIDTH.toDouble().pow(2) + Constant.GlobalConstant.HEIGHT.toDouble().pow(2)) * length).toFloat())

        // 标签样式配置
        val labelPaint = SerPaint(paint).apply {
            style = Paint.Style.FILL
            textSize = 20f
            isAntiAlias = true
        }

        // 精准定位系统
        val midX = (from.x + to.x) / 2
        val midY = (from.y + to.y) / 2
        var angle = Math.toDegrees(atan2(dy.toDouble(), dx.toDouble())).toFloat()

        // 防倒置处理
        when {
            angle >= 90 -> angle -= 180
            angle < -90 -> angle += 180
        }
        // 标签沿边的法线方向偏移
        val offset = 25f
        // Shifts the label 25 px along the normal (dy, −dx)/length; a left-to-right edge with dx =
        // 100 and dy = 0 moves it 25 px up on screen.
        val labelX = midX  + (dy/length) * offset
        val labelY = midY + (-dx/length) * offset
        // save and restore keep the translate and rotate from reaching later drawing on the shared
        // canvas.
        canvas.save()
        canvas.translate(labelX,labelY)
        canvas.rotate(angle)

        // 添加文字中心对齐
        val textWidth = labelPaint.measureText(text)
        val fontMetrics = labelPaint.fontMetrics
        val textHeight = fontMetrics.descent - fontMetrics.ascent
        canvas.drawText(
            text,
            -textWidth / 2,  // 水平中心对齐
            textHeight / 2-fontMetrics.descent,  // 垂直中心对齐
            labelPaint
        )
        canvas.restore()
    }

    /**
     * Joins the path back to start, samples it, and applies the shoelace formula: half the
     * absolute sum of x_i·y_{i+1} − x_{i+1}·y_i. With fewer than 3 samples the area is 0.
     */
    fun calcuateAreaAfterClose(path: SerPath?, start: FloatArray, end: FloatArray?): Double {
        val closedHexagonPath = SerPath(path)
        closedHexagonPath.lineTo(start[0], start[1])
        val yaoAreaPoints = extractPointsFromPath(closedHexagonPath)
        val n = yaoAreaPoints.size
        if (n < 3) return 0.0
        var area = 0.0
        for ((i, p1) in yaoAreaPoints.withIndex()) {
            // The modulo pairs the last sample with the first, closing the polygon.
            val p2 = yaoAreaPoints[(i + 1) % n]
            area += p1[0].toDouble() * p2[1] - p2[0].toDouble() * p1[1]
        }
        return abs(area) / 2.0
    }

    /**
     * Samples a position every 5 px along the path and always adds the exact end; a path 12 px
     * long gives samples at 0, 5, 10 and 12.
     */
    private fun extractPointsFromPath(path: SerPath): List<FloatArray> {
        val points = mutableListOf<FloatArray>()
        val pathMeasure = PathMeasure(path, false)
        val length = pathMeasure.length
        val point = FloatArray(2)
        var distance = 0f
        while (distance < length) {
            pathMeasure.getPosTan(distance, point, null)
            points.add(floatArrayOf(point[0], point[1]))
            distance += 5f
        }
        pathMeasure.getPosTan(length, point, null)
        points.add(floatArrayOf(point[0], point[1]))
        return points
    }

    /**
     * Builds a new hexagon with touchSlop 2, copying the paint, offsets, fill settings, path and
     * copies of the start/current points, and gives it a new id. The running transform is copied
     * through the clone's tempfloat.
     */
    override fun clone(): BaseShape {
        val hexagonShape = HexagonShape(2f, SerPaint(cPaint))
        SerRectF().set(range)

        hexagonShape.dx = dx
        hexagonShape.dy = dy
        hexagonShape.setId(bulidId())
        hexagonShape.mPath.addPath(this.mPath)
        hexagonShape.isFill = isFill
        hexagonShape.fillColor = fillColor
        hexagonShape.start = start?.let { SerPointF(it) }
        hexagonShape.current = current?.let { SerPointF(it) }
        mPath.clone(hexagonShape.mPath.pathPoints)
        tempMatrix?.getValues(hexagonShape.tempfloat)
        hexagonShape.tempMatrix?.setValues(hexagonShape.tempfloat)
        return hexagonShape
    }

    /**
     * Returns the live path bounds as a new rectangle; scaleRect is returned only when mPath is
     * null.
     */
    override fun getRange(): SerRectF {
        val rectF = SerRectF()
        if (mPath != null) {
            mPath!!.computeBounds(rectF, false)
            return rectF
        } else return scaleRect
    }

    /**
     * Inverts each RGB channel and keeps alpha; for example, 0xFF112233 becomes 0xFFEEDDCC.
     */
    fun getInvertedColor(color: Int): Int {
        val alpha = Color.alpha(color)
        val red = Color.red(color)
        val green = Color.green(color)
        val blue = Color.blue(color)

        // 对每个颜色通道进行反转
        val invertedRed = 255 - red
        val invertedGreen = 255 - green
        val invertedBlue = 255 - blue

        // 返回反转后的颜色值
        return Color.argb(alpha, invertedRed, invertedGreen, invertedBlue)
    }
}
