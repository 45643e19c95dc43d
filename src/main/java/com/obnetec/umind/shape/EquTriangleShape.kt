/*
 * Builds an equilateral triangle that fits inside the drag box from start to current, and keeps it
 * correct through scale, translate, mirror and rotate. Each transform is applied once to mPath
 * through cacheMatrix and is also added to tempMatrix, which keeps the running total. draw
 * rebuilds mPath from start and current. baleDraw draws mPath as it stands, with an optional fill.
 * When data display is on, both draw methods add side lengths in cm and corner angles; these
 * labels recompute the untransformed vertices and map them through tempMatrix. drawUnifiedLabels
 * sets canWriteData, and that flag decides whether drawCornerAngles runs.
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
import kotlin.math.acos
import kotlin.math.atan2
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * touchSlop / 2 is the distance passed to comparisonDistance before anything is drawn; clone
 * always builds its copy with 2f.
 */
class EquTriangleShape (private val touchSlop: Float) :BaseShape() {

    //长方形的四个点
    //缩放
    var points = arrayOfNulls<Float>(4)
    /**
     * Scratch bounds for setPoint; getRange also returns it when mPath is null.
     */
    var scaleRect = SerRectF()
    /**
     * Nine matrix values in Matrix.getValues order: pathToPoint writes them from tempMatrix,
     * deserializationReDraw and clone load them back into a matrix.
     */
    var tempfloat = FloatArray(9)


    /**
     * getAllowFill writes the path's start position here, and every transform maps it in place so
     * it keeps following the path.
     */
    var pathStart = FloatArray(2)//用于存储路径上一点的坐标。
    /**
     * End position of the path's first contour, written by getAllowFill.
     */
    var pathEnd = FloatArray(2)

    init {
        mPath = SerPath()
    }

    /**
     * Holds one transform step only: each method replaces its contents with set* (mirror resets it
     * first), so earlier steps are never applied to mPath twice.
     */
    private val cacheMatrix = SerMatrix()
     /**
      * Gathers every transform with post*, so it maps a triangle freshly built from start/current
      * onto the transformed one on screen.
      */
     var tempMatrix: SerMatrix? = SerMatrix()
    private var pathEffect = SerPathEffect()
    /**
     * Set true before drawUnifiedLabels, which turns it false when a side is too short; corner
     * angles are drawn only while it stays true.
     */
    var canWriteData = false

    /**
     * cPaint is assigned after the primary constructor's init, so mPath already exists.
     */
    constructor(touchSlop: Float, paint: SerPaint) : this(touchSlop) {
        cPaint = paint
    }


    /**
     * The same scale goes into cacheMatrix for this single step and onto tempMatrix's running
     * total; mPath then takes the step and the bounds are refreshed.
     */
    override fun scale(sx: Float, sy: Float, px: Float, py: Float) {
        super.scale(sx, sy, px, py)

        // 缩放矩阵存储到缓存矩阵中
        cacheMatrix.setScale(sx, sy, px, py)

        // 将矩阵应用到 tempMatrix（如果非空）
        tempMatrix?.postScale(sx, sy, px, py)

        mPath.transform(cacheMatrix)
        setPoint()
        cacheMatrix.mapPoints(pathStart)

    }

    /**
     * Same steps as scale but for a shift; super.translate is not called here.
     */
    override fun translate(dx: Float, dy: Float) {

        // 平移矩阵存储到缓存矩阵中
        cacheMatrix.setTranslate(dx, dy)

        // 将矩阵应用到 tempMatrix（如果非空）
        tempMatrix?.postTranslate(dx, dy)

        mPath.transform(cacheMatrix)
        setPoint()
        cacheMatrix.mapPoints(pathStart)
    }

    /**
     * computeBounds with exact=false uses control points, which for a straight-edged triangle
     * equal the true bounds.
     */
    private fun setPoint() {
        mPath.computeBounds(scaleRect, false)
        points[0] = scaleRect.left
        points[1] = scaleRect.top
        points[2] = scaleRect.right
        points[3] = scaleRect.bottom

    }

    /**
     * isVertical flips y about cy, otherwise x about cx; e.g. a vertical flip with cy=100 sends
     * y=80 to y=120.
     */
    override fun mirror(isVertical: Boolean, cx: Float, cy: Float) {
        setPoint()
        val left = points[0]!!
        val right = points[2]!!
        val top = points[1]!!
        val bottom = points[3]!!
        val matrix = Matrix()
        cacheMatrix.reset()
        if (isVertical) {
            matrix.setScale(1f, -1f, cx, cy)
        } else {
            matrix.setScale(-1f, 1f, cx, cy)
        }
        cacheMatrix.postConcat(matrix)
        tempMatrix?.postConcat(matrix)
        mPath.transform(cacheMatrix)
        cacheMatrix.mapPoints(pathStart)
    }

    /**
     * Matrix rotation takes degrees, turning about (cx, cy).
     */
    override fun setRotate(angle: Float, cx: Float, cy: Float) {

        cacheMatrix.setRotate(angle, cx, cy)
        tempMatrix?.postRotate(angle, cx, cy)
        mPath.transform(cacheMatrix)
        cacheMatrix.mapPoints(pathStart)
    }

    /**
     * The first touch resets the path at (x, y); later touches only record the current point,
     * since draw builds the outline itself from start and current.
     */
    override fun setCurrent(x: Float, y: Float,action:Int//ACTION_DOWN ACTION_MOVE ACTION_UP ACTION_CANCEL,
                            ,pressure:Float) {
        super.setCurrent(x, y,action,pressure)
        if (!isStart()) {
            mPath.reset()
            mPath.moveTo(x, y)
            mPath.setPathPoints(floatArrayOf(x, y))
        } else {
            mPath.setPathPoints(floatArrayOf(current.x, current.y))
        }
    }

    /**
     * Unlike draw, this draws mPath with every transform already applied and first stores its
     * bounds in range.
     */
    override fun baleDraw(canvas: Canvas, paint: SerPaint) {
        super.baleDraw(canvas, paint)

        mPath.computeBounds(range, false)

        // Nothing, labels included, is drawn unless comparisonDistance(touchSlop / 2) passes.
        if (comparisonDistance(touchSlop / 2)) {
            if (isFill) {
                // 创建填充画笔（复用原样式，仅改Style）
                val fillPaint = SerPaint(paint)
                fillPaint.style = Paint.Style.FILL
                fillPaint.setColor(this.fillColor)  // 原填充色

                // 复制路径（用原样式绘制填充）
                var tempPath = SerPath(mPath)
                // EVEN_ODD is set on a copy, so mPath keeps its own fill type.
                tempPath.fillType = Path.FillType.EVEN_ODD
                canvas.drawPath(tempPath, fillPaint)
                // 先绘制填充（避免边框被覆盖）
                canvas.drawPath(mPath, paint.setStrokeWidth())
            } else {
                // 非填充模式：直接用原样式绘制边框（保持原笔触）
                canvas.drawPath(mPath, paint.setStrokeWidth())
            }
            // With data display off, only the outline and fill appear.
            if (!Constant.GlobalConstant.isDataDisplay) return
            // Reset before the labels so only drawUnifiedLabels decides whether angles follow.
            canWriteData = true



            // 绘制边长标签
            drawUnifiedLabels(canvas, paint,Constant.GlobalConstant.deviceSize)


            // 如果可以正常绘制，再绘制角度
            if (canWriteData) {
                drawCornerAngles(canvas, paint)
            }

        }
    }

    /**
     * Rebuilds mPath from start and current on every call, replacing whatever the path held
     * before.
     */
    override fun draw(canvas: Canvas, paint: SerPaint) {
        super.draw(canvas, paint)

        val strokeWidth = paint.getStrokeWidth()
//======矩形的盒子
        // 动态计算三角形尺寸
        val rect = RectF(start.x, start.y, current.x, current.y).apply {
        }
        var width_rect = rect.width()
        var height_rect = rect.height()

        // √3/2 ≈ 0.866 is the height-to-side ratio of an equilateral triangle.
        var height_bizhi = (sqrt(3.0) / 2.0).toFloat()
        val height = width_rect * height_bizhi

        // Fits the triangle in the box: 200×100 gives height 173.2 > 100, so width becomes
        // 100/0.866 ≈ 115.5; 100×200 gives height 86.6, which is kept with width 100.
        if (height > height_rect) {
            // 高度超限时，正确计算宽度
            width_rect = height_rect / height_bizhi
        } else {
            // 高度未超限，使用当前宽度计算的高度
            height_rect = height
        }
        // 基于中心点计算顶点
        // 1. 先计算矩形的精确中心点（用浮点数保留精度，避免整数截断）
        val center = PointF(
            rect.centerX(),
            rect.centerY()
        )

        // 2. 以中心点为基准，计算三个顶点（确保两侧对称）
        // 顶点
        val conner_top = PointF(
            center.x,
            center.y - height_rect / 2f + strokeWidth / 2f  // 顶点在中心点上方高度的一半
        )

        // 右侧底点（底边右端点）
        val conner_3x = PointF(
            center.x + (width_rect / 2f) - strokeWidth / 2f,  // 中心点右侧宽度的一半
            center.y + height_rect / 2f - strokeWidth / 2f  // 中心点下方高度的一半（对称关键）
        )

        // 左侧底点（底边左端点，与右侧点绝对对称）
        val conner_4x = PointF(
            center.x - (width_rect / 2f) + strokeWidth / 2f,  // 中心点左侧宽度的一半（对称关键）
            center.y + height_rect / 2f - strokeWidth / 2f   // 与右侧点同一水平线（对称关键）
        )

        // 3. 重新构建路径（基于清晰的对称点）
        mPath.reset()
        // Outline order is apex, right base corner, left base corner, then close.
        mPath.moveTo(conner_top.x, conner_top.y)
        mPath.lineTo(conner_3x.x, conner_3x.y)
        mPath.lineTo(conner_4x.x, conner_4x.y)
        mPath.close()


        // Same gate and label steps as baleDraw, without the fill branch.
        if (comparisonDistance(touchSlop / 2)) {

            canvas.drawPath(this.mPath, paint.setStrokeWidth())
            if (!Constant.GlobalConstant.isDataDisplay) return
            canWriteData = true
            // 绘制边长标签
            drawUnifiedLabels(canvas, paint,Constant.GlobalConstant.deviceSize)


            // 如果可以正常绘制，再绘制角度
            if (canWriteData) {
                drawCornerAngles(canvas, paint)
            }


        }
    }

    /**
     * Copies the other shape's paint but forces a round-joined stroke, takes start and current
     * from the first four path point values, and redraws through draw.
     */
    override fun deserializationReDraw(canvas: Canvas, shape: BaseShape) {

        val pointRange: FloatArray = shape.mPath.getPathPointRange()
        cPaint = SerPaint(shape.cPaint) // 保留原画笔，但修改关键属性

        // 确保绘制时画笔是轮廓模式（非填充）
        cPaint.setStyle(Paint.Style.STROKE)
        cPaint.setStrokeJoin(Paint.Join.ROUND)
        cPaint.setStrokeCap(Paint.Cap.ROUND)
        cPaint.setColor(shape.cPaint.getColor())
        cPaint.setStrokeWidth(shape.cPaint.getStrokeWidth())
        cPaint.setAlpha(shape.cPaint.getAlpha())

        // 绘制轮廓（确保是空心的）
        if (pointRange.size >= 4) {
            start.set(pointRange[0], pointRange[1])
            current.set(pointRange[2], pointRange[3])
            if (range == null) {
                range = SerRectF()
            }
            range.set(start.x, start.y, current.x, current.y)
            draw(canvas, cPaint)
        }
        val r = RectF()
        shape.mPath.computeBounds(r, false)
        // For a source of this type, its scaleRect is restored from its points, and its tempMatrix
        // is loaded from this instance's tempfloat and applied to its path.
        if (shape is EquTriangleShape) {
            val lr = shape
            lr.scaleRect.apply {
                left = lr.points[0] ?: 0f
                top = lr.points[1] ?: 0f
                right = lr.points[2] ?: 0f
                bottom = lr.points[3] ?: 0f
            }
            val matrix = lr.tempMatrix
            matrix?.setValues(tempfloat)
            shape.mPath.transform(matrix!!)
        }
    }



    /**
     * Snapshots the running transform into tempfloat.
     */
    override fun pathToPoint() {
        tempMatrix?.getValues(tempfloat)
    }


    /**
     * Fill is allowed only if the path, closed back to its start, encloses more than 5 square
     * pixels by the sampled shoelace sum.
     */
    override fun getAllowFill(): Boolean {

        val measure = PathMeasure(mPath, false)
        measure.getPosTan(0f, pathStart, null)
        measure.getPosTan(measure.length, pathEnd, null)
        return this.calcuateAreaAfterClose(mPath, pathStart, pathEnd) > 5.0
    }


    /**
     * Uses the fitted box without the half-stroke inset, raises the base by a full stroke width,
     * and maps the points through tempMatrix so the symbols sit on the transformed triangle.
     */
    private fun drawCornerAngles(canvas: Canvas, paint: SerPaint) {
        val strokeWidth = paint.strokeWidth
        val rect = fittedRect()

        // 1. 计算矩形中心点
        val center = PointF(rect.centerX(), rect.centerY())

        // 2. 计算等边三角形的顶点（底边在下方）
        // 顶点（最上方）
        val conner_top = PointF(
            center.x,
            center.y - rect.height() / 2f
        )

        // 右侧底点（底边右端点）
        val conner_1x = PointF(
            center.x + rect.width() / 2f,
            center.y + rect.height() / 2f - strokeWidth
        )

        // 左侧底点（底边左端点）
        val conner_2x = PointF(
            center.x - rect.width() / 2f,
            center.y + rect.height() / 2f - strokeWidth
        )

        // 应用矩阵变换
        val values = floatArrayOf(
            conner_top.x, conner_top.y,
            conner_1x.x, conner_1x.y,
            conner_2x.x, conner_2x.y
        )

        tempMatrix!!.mapPoints(values)
        conner_top.set(values[0], values[1])
        conner_1x.set(values[2], values[3])
        conner_2x.set(values[4], values[5])

        // 绘制三个角的角度
        drawCornerSymbol(canvas, conner_1x, conner_top, conner_2x, paint)
        drawCornerSymbol(canvas, conner_top, conner_1x, conner_2x, paint)
        drawCornerSymbol(canvas, conner_top, conner_2x, conner_1x, paint)
    }

    /**
     * Same fit as draw, centred on the box: 300×300 gives 300 × 0.866 = 259.8 ≤ 300, so the box is
     * 300 wide and 259.8 tall.
     */
    private fun fittedRect(): RectF {
        val box = RectF(start.x, start.y, current.x, current.y)
        val k = (sqrt(3.0) / 2.0).toFloat()
        var w = box.width()
        var h = box.height()
        if (w * k > h) w = h / k else h = w * k
        return RectF(box.centerX() - w / 2f, box.centerY() - h / 2f, box.centerX() + w / 2f, box.centerY() + h / 2f)
    }

    /**
     * Gets the angle at vertex from the two arm vectors through the dot product, then draws a
     * square mark or an arc, plus the rounded degree value.
     */
    private fun drawCornerSymbol(
        canvas: Canvas,
        p1: PointF,
        vertex: PointF,
        p2: PointF,
        paint: SerPaint
    ) {
        // 计算向量与角度
        val vecA = PointF(p1.x - vertex.x, p1.y - vertex.y)
        val vecB = PointF(p2.x - vertex.x, p2.y - vertex.y)

        val magA = sqrt(vecA.x * vecA.x + vecA.y * vecA.y)
        val magB = sqrt(vecB.x * vecB.x + vecB.y * vecB.y)
        // Arms shorter than 1px are skipped, which also keeps the unit-vector divisions away from
        // zero.
        if (magA < 1 || magB < 1) return

        // Radius is 15% of the shorter arm clamped to 15..50: arm 200 gives 30, arm 50 gives 15,
        // arm 500 gives 50.
        val baseRadius = min(magA, magB) * 0.15f
        val radius = baseRadius.coerceIn(15f, 50f)
        val textDistance = radius * 0.6f  // 数字距离顶点的距离

        val unitA = PointF(vecA.x / magA, vecA.y / magA)
        val unitB = PointF(vecB.x / magB, vecB.y / magB)

        // The cosine is clamped to [-1, 1] so float rounding cannot make acos return NaN.
        val angleRad = acos(
            max(-1.0, min(1.0, (vecA.x * vecB.x + vecA.y * vecB.y).toDouble() / (magA * magB)))
        )
        val angleDegrees = Math.toDegrees(angleRad)

        // 绘制角符号
        val cornerPaint = SerPaint(paint).apply {
            style = Paint.Style.STROKE
            strokeWidth = 3f
            // 填充模式 → 画笔色取反（保证不被填充覆盖）
            if (isFill) {
                // With fill on, each RGB channel is inverted so the mark contrasts with the fill;
                // red becomes cyan.
                setColor(getInvertedColor(paint.getColor()))
            } else {
                setColor(paint.getColor())
            }
        }

        // An angle rounding to 90° gets a square corner whose far point is vertex + radius·(unitA
        // + unitB); angles under 5° get no mark, though the number is still drawn.
        if (Math.round(angleDegrees) == 90L) {
            // 90度绘制直角符号
            val p1Corner = PointF(
                vertex.x + radius * unitA.x,
                vertex.y + radius * unitA.y
            )
            val p3Corner = PointF(
                vertex.x + radius * unitB.x,
                vertex.y + radius * unitB.y
            )
            val p2Corner = PointF(
                vertex.x + radius * unitA.x + radius * unitB.x,
                vertex.y + radius * unitA.y + radius * unitB.y
            )

            val symbolPath = Path().apply {
                moveTo(p1Corner.x, p1Corner.y)
                lineTo(p2Corner.x, p2Corner.y)
                lineTo(p3Corner.x, p3Corner.y)
            }
            canvas.drawPath(symbolPath, cornerPaint)
        } else if (angleDegrees >= 5) {
            // 其他角绘制弧线符号
            val startAngle = atan2(unitA.y, unitA.x)
            val endAngle = atan2(unitB.y, unitB.x)
            // Sweep is brought into [-π, π] so the arc takes the short way: start 170°, end −170°
            // gives −340°, corrected to +20°.
            var sweepAngle = endAngle - startAngle

            if (sweepAngle > Math.PI) {
                sweepAngle -= (2 * Math.PI).toFloat()
            } else if (sweepAngle < -Math.PI) {
                sweepAngle += (2 * Math.PI).toFloat()
            }

            val arcRect = RectF(
                vertex.x - radius,
                vertex.y - radius,
                vertex.x + radius,
                vertex.y + radius
            )
            // useCenter=false draws only the curve, with no lines back to the vertex.
            canvas.drawArc(
                arcRect,
                Math.toDegrees(startAngle.toDouble()).toFloat(),
                Math.toDegrees(sweepAngle.toDouble()).toFloat(),
                false,
                cornerPaint
            )
        }

        // 数字文字
// 数字画笔
        val textPaint = SerPaint(paint).apply {
            style = Paint.Style.FILL
            textSize = 25f

            // 填充模式 → 画笔色取反，避免和填充色融成一片
            if (isFill) {
                setColor(getInvertedColor(paint.getColor()))
            } else {
                setColor(paint.getColor())
            }

        }

        // The sum of the unit arms points along the angle bisector; near 180° it shrinks toward
        // zero, and the text is then skipped.
        val textDirection = PointF(unitA.x + unitB.x, unitA.y + unitB.y)
        val textDirectionMag = sqrt(
            textDirection.x * textDirection.x + textDirection.y * textDirection.y
        )

        if (textDirectionMag > 0.1f) {
            // 数字只显示角度：%.0f 取整数
            val angleValue = String.format("%.0f°", angleDegrees)
            val textWidth = textPaint.measureText(angleValue)
            val fm = textPaint.getFontMetrics()
            // Ascent is negative, so this sum is negative and subtracting half of it moves the
            // baseline down; ascent −23 and descent 6 give a 8.5px shift.
            val textHeight = fm.ascent + fm.descent

            // With radius 30, the label centre sits 30 + 18 + 10 = 58px along the bisector.
            canvas.drawText(
                angleValue,
                vertex.x + textDirection.x / textDirectionMag * (radius + textDistance + 10) - textWidth / 2f,
                vertex.y + textDirection.y / textDirectionMag * (radius + textDistance + 10) - textHeight / 2f,
                textPaint
            )
        }
    }


    /**
     * A size of 0 returns before canWriteData is touched, so the corner angles are still drawn.
     */
    fun drawUnifiedLabels(canvas: Canvas, paint: SerPaint,size:Int) {
        if (size==0) return
        val strokeWidth = paint.strokeWidth
        val rect = fittedRect()

        // 1. 计算矩形中心点
        val center = PointF(rect.centerX(), rect.centerY())

        // 2. 计算等边三角形的顶点（底边在下方）
        // 顶点（最上方）
        val conner_top = PointF(
            center.x,
            center.y - rect.height() / 2f
        )

        // 右侧底点（底边右端点）
        val conner_3x = PointF(
            center.x + rect.width() / 2f,
            center.y + rect.height() / 2f - strokeWidth
        )

        // 左侧底点（底边左端点）
        val conner_4x = PointF(
            center.x - rect.width() / 2f,
            center.y + rect.height() / 2f - strokeWidth
        )

        // 应用矩阵变换
        val values = floatArrayOf(
            conner_top.x, conner_top.y,
            conner_3x.x, conner_3x.y,
            conner_4x.x, conner_4x.y
        )

        // With no tempMatrix, the vertices stay untransformed.
        tempMatrix?.mapPoints(values)
        conner_top.set(values[0], values[1])
        conner_3x.set(values[2], values[3])
        conner_4x.set(values[4], values[5])
        // Logs the three mapped vertices at warning level every time labels are computed.
        LogUtils.w("测试",conner_top,conner_3x,conner_4x)

        val lengthDataCanWriteData =
            50f//无数据显示判断值,数字会挤到左上角|当某一边小于 此值 数据不显示.
        // 计算三条边的长度来判断是否可以正常绘制
        val line1 = sqrt(
            (conner_top.x - conner_3x.x) * (conner_top.x - conner_3x.x) +
                    (conner_top.y - conner_3x.y) * (conner_top.y - conner_3x.y)
        )
        val line2 = sqrt(
            (conner_top.x - conner_4x.x) * (conner_top.x - conner_4x.x) +
                    (conner_top.y - conner_4x.y) * (conner_top.y - conner_4x.y)
        )
        val line3 = sqrt(
            (conner_3x.x - conner_4x.x) * (conner_3x.x - conner_4x.x) +
                    (conner_3x.y - conner_4x.y) * (conner_3x.y - conner_4x.y)
        )
        // All three sides must be longer than 50px, or no lengths and no angles are drawn.
        canWriteData = (line1 > lengthDataCanWriteData && line2 > lengthDataCanWriteData && line3 > lengthDataCanWriteData)

        // 如果无法正常绘制（线段太短），则直接返回
        if (!canWriteData) return

        // 绘制三条边的长度标签
        drawLabelForEdge(canvas, conner_top, conner_3x, paint,size)
        // Edges run apex→right, left→apex and right→left; each label goes to the side given by
        // that edge's direction.
        drawLabelForEdge(canvas, conner_4x, conner_top, paint,size)
        drawLabelForEdge(canvas, conner_3x, conner_4x, paint,size)
    }

    /**
     * Treats size as the screen diagonal in inches: 10 inches on a 1080×1920 screen is 25.4cm over
     * about 2202.9px, so a 300px side reads "3.5cm".
     */
    private fun drawLabelForEdge(canvas: Canvas, p1: PointF, p2: PointF, paint: SerPaint,size: Int) {
        // 计算边的长度
        val length = sqrt(
            (p2.x - p1.x) * (p2.x - p1.x) + (p2.y - p1.y) * (p2.y - p1.y)
        )

        // Also keeps length from being zero before the unit-vector division below.
        if (length < 50f) return // 过滤短边


//***********************************
        //计算得到cm值
        val diagonalCm = size*2.54
        val screenDiagonalPixels = sqrt(
            Constant.GlobalConstant.WIDTH.toDouble().pow(2) + Constant.GlobalConstant.HEIGHT.toDouble().pow(2)
        )
        val lengthCm = (diagonalCm / screenDiagonalPixels * length).toFloat()

        val text = String.format( "%.1fcm",lengthCm)
//***********************************



        // 文字画笔
        val textPaint = SerPaint(paint).apply {
            style = Paint.Style.FILL
            setTextSize(20f)
            isAntiAlias = true
        }

        // 计算边的中点
        val midX = (p1.x + p2.x) / 2f
        val midY = (p1.y + p2.y) / 2f

        // 计算边的角度（转换为角度值）
        var angle = Math.toDegrees(
            Math.atan2((p2.y - p1.y).toDouble(), (p2.x - p1.x).toDouble())
        ).toFloat()

        // 优化角度显示，确保文字始终正向显示
        if (angle >= 90f) {
            angle -= 180f
        } else if (angle < -90f) {
            angle += 180f
        }

        // 计算文字位置（在边的法线方向上偏移一定距离，避免重叠）
        // 向量1-2
        val dx = p2.x - p1.x
        val dy = p2.y - p1.y
        // 单位向量
        val ux = dx / length
        val uy = dy / length
        // 法线方向偏移25像素，确保在边附近
        val offset = 25f
        // The offset uses the normal (uy, −ux): an edge pointing right puts the label 25px above
        // its midpoint.
        val labelX = midX + (uy * offset)
        val labelY = midY + (-ux * offset)

        // 绘制带角度的文字
        canvas.save()
        // Translate and rotate happen between save and restore, so later drawing on the canvas is
        // unaffected.
        canvas.translate(labelX, labelY)
        canvas.rotate(angle)  // 始终使用正向角度

        // 绘制文字（居中）
        val textWidth = textPaint.measureText(text)
        val fm = textPaint.fontMetrics
        // Puts the glyphs' vertical middle on the origin: ascent −19 and descent 5 give baseline
        // 7, so the text spans −12..12.
        val baseline = (fm.descent - fm.ascent) / 2 - fm.descent

        canvas.drawText(
            text,
            -textWidth / 2f,
            baseline,
            textPaint
        )
        canvas.restore()
    }


    // 返回路径和虚拟封闭线段构成的区域面积
    fun calcuateAreaAfterClose(path: SerPath?, start: FloatArray, end: FloatArray?): Double {
        // 先封闭路径（添加从终点到起点的虚拟线段）
        val closedPath = SerPath(path)
        // Adds a segment back to start, samples the path into points, and returns 0 for fewer than
        // three points; otherwise it returns the shoelace area.
        closedPath.lineTo(start[0], start[1])  // 闭合路径

        // 提取路径上的所有点（包括添加的封闭线段）
        val points = extractPointsFromPath(closedPath)

        // 计算闭合区域面积（使用鞋带公式）
        if (points.size < 3) return 0.0  // 点数不足无法构成区域

        var area = 0.0
        val n = points.size

        // Shoelace sum of cross products; taking the absolute value makes winding order
        // irrelevant: (0,0),(10,0),(10,10),(0,10) sum to 200, giving area 100.
        for (i in 0 until n) {
            val current = points[i]
            val next = points[(i + 1) % n]
            area += (current[0].toDouble() * next[1] - next[0].toDouble() * current[1])
        }

        return kotlin.math.abs(area) / 2.0
    }

    // 从路径中提取所有离散点
    private fun extractPointsFromPath(path: SerPath): List<FloatArray> {
        // PathMeasure here walks only the path's first contour, sampling a point every 5px.
        val points = mutableListOf<FloatArray>()
        val measure = PathMeasure(path, false)
        val pathLength = measure.length
        val interval = 5f  // 采样间隔，值越小点越密
        var distance = 0f
        val point = FloatArray(2)

        while (distance < pathLength) {
            measure.getPosTan(distance, point, null)
            // point is reused on every step, so each sample is copied or all entries would share
            // one array.
            points.add(point.clone())
            distance += interval
        }

        // 确保包含终点
        measure.getPosTan(pathLength, point, null)
        points.add(point.clone())

        return points
    }


    /**
     * Gives the copy a new id and copies paint, offsets, path, fill settings, start/current and
     * the matrix values.
     */
    override fun clone(): BaseShape {
        // 创建新的EquTriangleShape实例
        val clonedShape = EquTriangleShape(2f, SerPaint(this.cPaint))

        SerRectF().apply { set(range) }

        // 克隆dx和dy
        clonedShape.dx = this.dx
        clonedShape.dy = this.dy

        // 创建新的id
        clonedShape.setId(BaseShape.bulidId())

        // 克隆路径
        clonedShape.mPath.addPath(this.mPath)
        this.mPath.clone(clonedShape.mPath.pathPoints)  // 克隆路径点集合
        clonedShape.isFill = this.isFill

        clonedShape.fillColor = this.fillColor

        // 克隆起始点和当前点
        clonedShape.start.set(this.start.x, this.start.y)
        clonedShape.current.set(this.current.x, this.current.y)

        // 克隆变换矩阵
        this.tempMatrix?.let { originalMatrix ->
            originalMatrix.getValues(clonedShape.tempfloat)
        }
        // Matrix values pass through the copy's own tempfloat, so the two shapes never share a
        // matrix object.
        clonedShape.tempMatrix?.setValues(clonedShape.tempfloat)

        return clonedShape
    }

    /**
     * Computes fresh bounds on each call; scaleRect is returned only when mPath is null.
     */
    override fun getRange(): SerRectF {
        val range = SerRectF()
            if (mPath != null) {
                mPath.computeBounds(range, false)
            }else{
                return scaleRect
            }
        return range
    }

    // 计算颜色反色的方法
    fun getInvertedColor(color: Int): Int {
        // 提取颜色的A/R/G/B通道
        val alpha = Color.alpha(color)
        // Each RGB channel becomes 255 minus itself while alpha is kept: (255, 200, 0) becomes (0,
        // 55, 255).
        val red = 255 - Color.red(color)
        val green = 255 - Color.green(color)
        val blue = 255 - Color.blue(color)
        // 重新组合成反色（A通道保持不变，保证透明度一致）
        return Color.argb(alpha, red, green, blue)
    }
}
