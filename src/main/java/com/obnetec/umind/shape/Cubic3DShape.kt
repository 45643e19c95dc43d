/*
 * Draws a box in oblique projection inside the shape's rectangle, lets an upward drag tilt it, and
 * can label it with centimetre edge lengths and corner angles. drawShape, drawUnifiedLabels and
 * drawCornerAngles each rebuild the same eight vertices from createRect() and zTiltAngle.
 * drawShape puts the visible edges in mPath and the hidden ones in dottedPath. The two annotation
 * methods first map the vertices through tempMatrix when it is set. setCurrent decides on each
 * move whether the touch goes to the base class or changes zTiltAngle. canWriteData carries the
 * edge-length check from the label pass to the corner-angle pass.
 */
package com.obnetec.umind.shape

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.view.MotionEvent
import com.obnetec.umind.constant.Constant
import com.obnetec.umind.ktx.clone
import com.obnetec.umind.serialization.SerPaint
import com.obnetec.umind.serialization.SerRectF

/**
 * 立方体图形实现类
 * 继承自Base3DShape，实现立方体形状的绘制和交互
 */
class Cubic3DShape(
    touchSlop: Float,
    paint: SerPaint
) : Base3DShape(touchSlop, paint) {
    
    /**
     * Z轴倾斜角度（范围：-90到0度）
     */
    var zTiltAngle: Float = 0f
    /**
     * Set to true just before drawUnifiedLabels, which sets it false when any of the twelve mapped
     * edges is 50 px or shorter; corner angles are drawn only while it stays true. With deviceSize
     * 0 the label pass returns before that check, so the flag stays true and angles are still
     * drawn.
     */
    var canWriteData = false
    
    /**
     * 上次触摸的y坐标，用于判断是否处于上滑状态
     */
    private var lastY: Float = 0f
    
    /**
     * 是否正在旋转状态
     */
    private var isRotating: Boolean = false
    
    /**
     * 旋转开始时的y坐标
     */
    private var rotateStartY: Float? = null

    /**
     * 绘制基本形状
     */
    override fun baleDraw(canvas: Canvas, paint: SerPaint) {
        super.baleDraw(canvas, paint)

        // Unlike draw, this path never calls drawShape, so mPath and dottedPath are not rebuilt
        // here.
        if (!comparisonDistance(touchSlop / 2)) return
        if (!Constant.GlobalConstant.isDataDisplay) return

        canWriteData = true
        // 绘制统一距离标签
        drawUnifiedLabels(canvas, paint, Constant.GlobalConstant.deviceSize)
        // 绘制拐点角度标识
        if (canWriteData)
            drawCornerAngles(canvas, paint)
    }
    
    /**
     * 绘制图形
     */
    override fun draw(canvas: Canvas, paint: SerPaint) {
        // drawShape rebuilds mPath and dottedPath from the current rectangle and tilt before
        // drawToCanvas runs.
        super.draw(canvas, paint)
        
        // 获取矩形边界
        val rect = createRect()
        // 绘制立体图形
        drawShape(rect)
        
        // 绘制选中状态
        drawToCanvas(canvas, paint)

        if (!Constant.GlobalConstant.isDataDisplay) return

        canWriteData = true

        // 绘制统一距离标签
        drawUnifiedLabels(canvas, paint, Constant.GlobalConstant.deviceSize)

        // 绘制拐点角度标识
        if (canWriteData) {
            drawCornerAngles(canvas, paint)
        }
    }

    
    /**
     * 绘制立体长方体的统一距离标签
     * @param canvas 画布
     * @param paint 画笔
     * @param deviceSize 屏幕尺寸
     */
    private fun drawUnifiedLabels(canvas: Canvas, paint: SerPaint, deviceSize: Int) {

        //防止除零错误
        if (deviceSize == 0){
            // Returning here skips both the edge-length check and every label, and leaves
            // canWriteData as the caller set it.
            return
        }

        val rect = createRect()

        // 计算尺寸 - 使用更小的内嵌偏移
        val width = rect.width()
        // These vertex formulas must match drawShape and drawCornerAngles, or the labels drift off
        // the drawn edges. For a 400 x 800 rect, widthStep is 50 and heightStep is 100.
        val widthStep = width / 8 // 使用更小的内嵌比例
        val height = rect.height()
        val heightStep = height / 8
        val angleRad = Math.toRadians(zTiltAngle.coerceIn(-90f, 0f).toDouble())
        // cos of the clamped angle gives tiltFactor 1 at 0° and 0.10 (the floor) near -90°. The
        // tilted vertices sit heightStep/2 * (1 + tiltFactor) below the top or heightStep/2 * (1 -
        // tiltFactor) above the bottom. With heightStep 100, that is 100 and 0 at 0°, and 55 and
        // 45 at -90°.
        val tiltFactor = kotlin.math.cos(angleRad).toFloat().coerceAtLeast(0.10f)

        // 计算顶点和关键点位置 - 与长方体保持一致
        // 顶面点 (按顺时针顺序)
        val topLeft = PointF(rect.left, rect.top + heightStep / 2 + heightStep / 2 * tiltFactor)
        val topMidLeft = PointF(rect.left + widthStep, rect.top)
        val topRight = PointF(rect.right, rect.top)
        val topMidRight = PointF(rect.right - widthStep, rect.top + heightStep / 2 + heightStep / 2 * tiltFactor)

        // 底面点 (按顺时针顺序)
        val bottomLeft = PointF(rect.left, rect.bottom - heightStep / 2 + heightStep / 2 * tiltFactor)
        val bottomMidLeft = PointF(rect.left + widthStep, rect.bottom - heightStep)
        val bottomRight = PointF(rect.right, rect.bottom - heightStep)
        val bottomMidRight =
            PointF(rect.right - widthStep, rect.bottom - heightStep / 2 + heightStep / 2 * tiltFactor)

        // 变换点坐标到当前画布空间
        val pts = floatArrayOf(
            topLeft.x, topLeft.y,
            topMidLeft.x, topMidLeft.y,
            topRight.x, topRight.y,
            topMidRight.x, topMidRight.y,
            bottomLeft.x, bottomLeft.y,
            bottomMidLeft.x, bottomMidLeft.y,
            bottomRight.x, bottomRight.y,
            bottomMidRight.x, bottomMidRight.y
        )
        // The points are packed as x,y pairs so that a single mapPoints call moves all eight into
        // canvas space. The unpacking below relies on that index order. Without tempMatrix the
        // points stay in the rectangle's own coordinates.
        tempMatrix?.mapPoints(pts)
        topLeft.set(pts[0], pts[1])
        topMidLeft.set(pts[2], pts[3])
        topRight.set(pts[4], pts[5])
        topMidRight.set(pts[6], pts[7])
        bottomLeft.set(pts[8], pts[9])
        bottomMidLeft.set(pts[10], pts[11])
        bottomRight.set(pts[12], pts[13])
        bottomMidRight.set(pts[14], pts[15])

        // 计算所有边的长度
        val len1 =
            Math.sqrt(((topLeft.x - topMidLeft.x) * (topLeft.x - topMidLeft.x) + (topLeft.y - topMidLeft.y) * (topLeft.y - topMidLeft.y)).toDouble())
                .toFloat()
        val len2 =
            Math.sqrt(((topRight.x - topMidLeft.x) * (topRight.x - topMidLeft.x) + (topRight.y - topMidLeft.y) * (topRight.y - topMidLeft.y)).toDouble())
                .toFloat()
        val len3 =
            Math.sqrt(((topRight.x - topMidRight.x) * (topRight.x - topMidRight.x) + (topRight.y - topMidRight.y) * (topRight.y - topMidRight.y)).toDouble())
                .toFloat()
        val len4 =
            Math.sqrt(((topLeft.x - topMidRight.x) * (topLeft.x - topMidRight.x) + (topLeft.y - topMidRight.y) * (topLeft.y - topMidRight.y)).toDouble())
                .toFloat()
        val len5 =
            Math.sqrt(((bottomLeft.x - bottomMidLeft.x) * (bottomLeft.x - bottomMidLeft.x) + (bottomLeft.y - bottomMidLeft.y) * (bottomLeft.y - bottomMidLeft.y)).toDouble())
                .toFloat()
        val len6 =
            Math.sqrt(((bottomMidLeft.x - bottomRight.x) * (bottomMidLeft.x - bottomRight.x) + (bottomMidLeft.y - bottomRight.y) * (bottomMidLeft.y - bottomRight.y)).toDouble())
                .toFloat()
        val len7 =
            Math.sqrt(((bottomRight.x - bottomMidRight.x) * (bottomRight.x - bottomMidRight.x) + (bottomRight.y - bottomMidRight.y) * (bottomRight.y - bottomMidRight.y)).toDouble())
                .toFloat()
        val len8 =
            Math.sqrt(((bottomMidRight.x - bottomLeft.x) * (bottomMidRight.x - bottomLeft.x) + (bottomMidRight.y - bottomLeft.y) * (bottomMidRight.y - bottomLeft.y)).toDouble())
                .toFloat()
        val len9 =
            Math.sqrt(((topLeft.x - bottomLeft.x) * (topLeft.x - bottomLeft.x) + (topLeft.y - bottomLeft.y) * (topLeft.y - bottomLeft.y)).toDouble())
                .toFloat()
        val len10 =
            Math.sqrt(((topMidLeft.x - bottomMidLeft.x) * (topMidLeft.x - bottomMidLeft.x) + (topMidLeft.y - bottomMidLeft.y) * (topMidLeft.y - bottomMidLeft.y)).toDouble())
                .toFloat()
        val len11 =
            Math.sqrt(((topRight.x - bottomRight.x) * (topRight.x - bottomRight.x) + (topRight.y - bottomRight.y) * (topRight.y - bottomRight.y)).toDouble())
                .toFloat()
        val len12 =
            Math.sqrt(((topMidRight.x - bottomMidRight.x) * (topMidRight.x - bottomMidRight.x) + (topMidRight.y - bottomMidRight.y) * (topMidRight.y - bottomMidRight.y)).toDouble())
                .toFloat()
        //判断是否所有边都大于50
        if (len1 > 50 && len2 > 50 && len3 > 50 && len4 > 50 && len5 > 50 && len6 > 50 && len7 > 50 && len8 > 50 &&
            len9 > 50 && len10 > 50 && len11 > 50 && len12 > 50
        ) {
            // All twelve edges, hidden ones included, must exceed 50 px after mapping. One short
            // edge suppresses every length label and, through canWriteData, the corner angles as
            // well.
            canWriteData = true
        } else {
            canWriteData = false
        }

        if (!canWriteData) return
        // 顶面标签 (4条边)
        drawLabelForEdge(canvas, topLeft, topMidLeft, paint, deviceSize)
        // Each label is offset along the perpendicular to start→end, so the argument order decides
        // which side of the edge the text lands on.
        drawLabelForEdge(canvas, topMidLeft, topRight, paint, deviceSize)
        drawLabelForEdge(canvas, topRight, topMidRight, paint, deviceSize)
        drawLabelForEdge(canvas, topMidRight, topLeft, paint, deviceSize)

        // 竖直棱标签 (4条边)
        drawLabelForEdge(canvas, bottomLeft, topLeft, paint, deviceSize)
        // Vertical edges run from bottom to top, which places their labels on the left side on
        // screen.
        drawLabelForEdge(canvas, bottomMidLeft, topMidLeft, paint, deviceSize)
        drawLabelForEdge(canvas, bottomRight, topRight, paint, deviceSize)
        drawLabelForEdge(canvas, bottomMidRight, topMidRight, paint, deviceSize)

        // 底面标签 (4条边)
        drawLabelForEdge(canvas, bottomMidLeft, bottomLeft, paint, deviceSize)
        drawLabelForEdge(canvas, bottomMidLeft, bottomRight, paint, deviceSize)
        drawLabelForEdge(canvas, bottomRight, bottomMidRight, paint, deviceSize)
        drawLabelForEdge(canvas, bottomMidRight, bottomLeft, paint, deviceSize)
    }
    
    /**
     * 在边上绘制标签
     */
    private fun drawLabelForEdge(canvas: Canvas, start: PointF, end: PointF, paint: SerPaint, deviceSize: Int) {
        // 计算像素距离
        val dx = end.x - start.x
        val dy = end.y - start.y
        val pixelDistance = Math.sqrt((dx * dx + dy * dy).toDouble()).toFloat()

        if (pixelDistance < 50) return

        // 根据屏幕尺寸换算比例
        val actualDistance = (2.54 * deviceSize / Math.sqrt(
            Math.pow(Constant.GlobalConstant.WIDTH.toDouble(), 2.0) +
                    Math.pow(Constant.GlobalConstant.HEIGHT.toDouble(), 2.0)
        ) * pixelDistance).toFloat()

        // The formula treats deviceSize as the screen diagonal in inches and WIDTH/HEIGHT as
        // pixels. With deviceSize = 6 on 1080x2340 (diagonal about 2577 px), a 100 px edge gives
        // 6 * 2.54 / 2577 * 100 ≈ 0.59, shown as "0.6cm". String.format uses the default locale,
        // so the decimal separator can be a comma.
        val text = String.format("%.1fcm", actualDistance)

        // 设置标签样式
        val labelPaint = SerPaint(paint).apply {
            style = Paint.Style.FILL
            textSize = 20f
            isAntiAlias = true
        }

        // 计算标签位置 - 正确使用canvas坐标系统
        val midX = (start.x + end.x) / 2
        val midY = (start.y + end.y) / 2

        // 计算边缘角度（弧度转角度）- 用于旋转文本
        var angleDegrees = Math.toDegrees(Math.atan2(dy.toDouble(), dx.toDouble())).toFloat()
        // The text angle is folded into [-90, 90) so labels never read upside down. An edge
        // pointing left (180°) is drawn at 0°, and one pointing straight down (90°) at -90°.
        if (angleDegrees >= 90) {
            angleDegrees -= 180
        } else if (angleDegrees < -90) {
            angleDegrees += 180
        }

        // 计算垂直于边缘的方向向量
        val perpX = dy / pixelDistance
        // (dy, -dx) / length is the edge direction turned a quarter turn counter-clockwise on
        // screen. For a rightward edge (dx > 0, dy = 0) it is (0, -1), so the label sits 25 px
        // above the edge.
        val perpY = -dx / pixelDistance

        // 标签偏移量
        val labelOffset = 25f

        // 计算最终标签位置
        val labelX = midX + perpX * labelOffset
        val labelY = midY + perpY * labelOffset

        // 保存画布状态
        canvas.save()

        // 移动到标签位置
        canvas.translate(labelX, labelY)

        // 旋转画布
        canvas.rotate(angleDegrees)

        // 绘制文本
        val textWidth = labelPaint.measureText(text)
        val textHeight = labelPaint.fontMetrics.descent - labelPaint.fontMetrics.ascent
        // A baseline of textHeight / 2 - descent equals -(ascent + descent) / 2, which centres the
        // text vertically on the rotated origin; -textWidth / 2 centres it horizontally.
        canvas.drawText(text, -textWidth / 2, textHeight / 2 - labelPaint.fontMetrics.descent, labelPaint)

        // 恢复画布状态
        canvas.restore()
    }
    
    /**
     * 绘制拐点角度标识
     */
    private fun drawCornerAngles(canvas: Canvas, paint: SerPaint) {
        // 计算尺寸 - 使用更小的内嵌偏移
        val rect = createRect()
        val width = rect.width()
        val widthStep = width / 8 // 使用更小的内嵌比例
        val height = rect.height()
        val heightStep = height / 8
        val angleRad = Math.toRadians(zTiltAngle.coerceIn(-90f, 0f).toDouble())
        val tiltFactor = kotlin.math.cos(angleRad).toFloat().coerceAtLeast(0.10f)

        // 计算顶点和关键点位置 - 与长方体和标签保持一致
        // 顶面点 (按顺时针顺序)
        val topLeft = PointF(rect.left, rect.top + heightStep / 2 + heightStep / 2 * tiltFactor)
        val topMidLeft = PointF(rect.left + widthStep, rect.top)
        val topRight = PointF(rect.right, rect.top)
        val topMidRight = PointF(rect.right - widthStep, rect.top + heightStep / 2 + heightStep / 2 * tiltFactor)

        // 底面点 (按顺时针顺序)
        val bottomLeft = PointF(rect.left, rect.bottom - heightStep / 2 + heightStep / 2 * tiltFactor)
        val bottomMidLeft = PointF(rect.left + widthStep, rect.bottom - heightStep)
        val bottomRight = PointF(rect.right, rect.bottom - heightStep)
        val bottomMidRight =
            PointF(rect.right - widthStep, rect.bottom - heightStep / 2 + heightStep / 2 * tiltFactor)

        // 变换点坐标到当前画布空间
        val pts = floatArrayOf(
            topLeft.x, topLeft.y,
            topMidLeft.x, topMidLeft.y,
            topRight.x, topRight.y,
            topMidRight.x, topMidRight.y,
            bottomLeft.x, bottomLeft.y,
            bottomMidLeft.x, bottomMidLeft.y,
            bottomRight.x, bottomRight.y,
            bottomMidRight.x, bottomMidRight.y
        )
        // Before mapping, the four front-face corners share the same tilt term, so the face only
        // shifts vertically and stays a rectangle. Any angle other than 90° therefore comes from
        // tempMatrix.
        tempMatrix?.mapPoints(pts)
        topLeft.set(pts[0], pts[1])
        topMidLeft.set(pts[2], pts[3])
        topRight.set(pts[4], pts[5])
        topMidRight.set(pts[6], pts[7])
        bottomLeft.set(pts[8], pts[9])
        bottomMidLeft.set(pts[10], pts[11])
        bottomRight.set(pts[12], pts[13])
        bottomMidRight.set(pts[14], pts[15])
        
        // 在四个前面顶点处绘制角度
        // 1. 顶点 topLeft
        drawCornerSymbol(canvas, bottomLeft, topLeft, topMidRight, paint)

        // 2. 顶点 topMidRight
        drawCornerSymbol(canvas, topLeft, topMidRight, bottomMidRight, paint)

        // 3. 顶点 bottomLeft
        drawCornerSymbol(canvas, topLeft, bottomLeft, bottomMidRight, paint)

        // 4. 顶点 bottomMidRight
        drawCornerSymbol(canvas, topMidRight, bottomMidRight, bottomLeft, paint)
    }
    
    /**
     * 在顶点处绘制角度符号
     */
    private fun drawCornerSymbol(canvas: Canvas, pointA: PointF, point: PointF, pointB: PointF, paint: SerPaint) {
        // 计算从目标点指向两边相邻目标点的方向向量
        val vecToPointAX = pointA.x - point.x
        val vecToPointAY = pointA.y - point.y
        val vecToPointBX = pointB.x - point.x
        val vecToPointBY = pointB.y - point.y

        // 计算向量长度
        val lenA = Math.sqrt((vecToPointAX * vecToPointAX + vecToPointAY * vecToPointAY).toDouble()).toFloat()
        // Sides under 1 px would make the normalisation below divide by almost zero, so such
        // corners draw nothing.
        val lenB = Math.sqrt((vecToPointBX * vecToPointBX + vecToPointBY * vecToPointBY).toDouble()).toFloat()

        // 如果两边太短，跳过绘制
        if (lenA < 1f || lenB < 1f) return

        // 根据两边长度动态调整圆弧半径
        val minLen = Math.min(lenA, lenB)
        // For a shorter side of 200 px, the radius is 30, labelOffset is 18, and the label sits 30
        // + 18 + 10 = 58 px from the corner. Sides under 100 px get the 15 px floor, and sides
        // over about 333 px get the 50 px cap.
        val arcRadius =
            (minLen * 0.15f).coerceIn(15f, 50f) // 弧线半径为较短边长度的15%，范围在15-50像素之间
        val labelOffset = arcRadius * 0.6f // 角度标签偏移也根据弧线半径调整

        // 标准化向量
        val normVecAX = vecToPointAX / lenA
        val normVecAY = vecToPointAY / lenA
        val normVecBX = vecToPointBX / lenB
        val normVecBY = vecToPointBY / lenB

        // 计算两向量间的夹角
        val dotProduct = vecToPointAX * vecToPointBX + vecToPointAY * vecToPointBY
        // The cosine is clamped to [-1, 1] because float rounding can push it slightly outside,
        // where acos returns NaN.
        val cosAngle = dotProduct.toDouble() / (lenA * lenB)
        val clampedCosAngle = Math.max(-1.0, Math.min(1.0, cosAngle))
        val angleDegrees = Math.toDegrees(Math.acos(clampedCosAngle))

        // 绘制角度符号
        val arcPaint = SerPaint(paint).apply {
            // The colour is then set again by the isFill branch; when isFill is true, the stroke
            // uses getInvertedColor.
            style = Paint.Style.STROKE
            strokeWidth = 3f
            color = paint.color
            // 填充状态下使用反色
            if (isFill) {
                color = getInvertedColor(paint.color)
            } else {
                color = paint.color
            }
        }

        // The angle is rounded first, so anything from 89.5° up to just under 90.5° gets the
        // right-angle mark instead of an arc.
        if (Math.round(angleDegrees) == 90L) {
            // 绘制直角符号（正方形符号）
            val square1X = point.x + normVecAX * arcRadius
            // square1 and square2 lie arcRadius along each edge, and square3 adds both offsets.
            // The open path square1→square3→square2 therefore draws the two inner sides of a small
            // square tucked into the corner.
            val square1Y = point.y + normVecAY * arcRadius
            val square2X = point.x + normVecBX * arcRadius
            val square2Y = point.y + normVecBY * arcRadius
            val square3X = square1X + normVecBX * arcRadius
            val square3Y = square1Y + normVecBY * arcRadius

            val squarePath = Path().apply {
                moveTo(square1X, square1Y)
                lineTo(square3X, square3Y)
                lineTo(square2X, square2Y)
            }
            canvas.drawPath(squarePath, arcPaint)
        } else if (angleDegrees >= 5) {
            // 绘制圆弧 - 避免180度的特殊情况
            val startAngleRad = Math.atan2(normVecAY.toDouble(), normVecAX.toDouble()).toFloat()
            // atan2 on y-down screen vectors measures clockwise from +x, the same convention
            // drawArc uses. Angles under 5° that do not round to 90 get no arc, but their label is
            // still drawn below.
            val endAngleRad = Math.atan2(normVecBY.toDouble(), normVecBX.toDouble()).toFloat()

            // 计算扫描角度
            var sweepAngleRad = endAngleRad - startAngleRad
            // 保持扫描角度在合理范围内
            if (sweepAngleRad > Math.PI) {
                // The sweep is wrapped into [-π, π] so the arc takes the shorter way between the
                // edges. For example, start 170° and end -170° gives a raw -340°, which wraps to
                // +20°.
                sweepAngleRad -= (2 * Math.PI).toFloat()
            } else if (sweepAngleRad < -Math.PI) {
                sweepAngleRad += (2 * Math.PI).toFloat()
            }

            val left = point.x - arcRadius
            val top = point.y - arcRadius
            val right = point.x + arcRadius
            val bottom = point.y + arcRadius
            canvas.drawArc(
                RectF(left, top, right, bottom),
                Math.toDegrees(startAngleRad.toDouble()).toFloat(),
                Math.toDegrees(sweepAngleRad.toDouble()).toFloat(),
                false,
                arcPaint
            )
        }

        // 绘制角度标签 - 优化空间利用并保持透明背景
        val textPaint = SerPaint(paint).apply {
            style = Paint.Style.FILL
            textSize = 25f
            color = paint.color

            // 不绘制背景，仅显示文字
            if (isFill) {
                color = getInvertedColor(paint.color)
            } else {
                color = paint.color
            }
        }

        // 使用角平分线方向并根据弧线半径调整标签位置
        val textDirXDouble = normVecAX + normVecBX
        // The sum of the two unit vectors points along the bisector and has length 2cos(θ/2). It
        // falls below 0.1 only beyond about 174°, where the direction is unreliable, so no label
        // is drawn there.
        val textDirYDouble = normVecAY + normVecBY
        val textDirLen =
            Math.sqrt((textDirXDouble * textDirXDouble + textDirYDouble * textDirYDouble).toDouble()).toFloat()

        if (textDirLen > 0.1f) {
            val angleText = String.format("%.0f°", angleDegrees)
            val textWidth = textPaint.measureText(angleText)
            val fontMetrics = textPaint.fontMetrics

            val normTextDirX = textDirXDouble / textDirLen
            val normTextDirY = textDirYDouble / textDirLen

            // 标签距离随着弧线半径和角度大小适当调整
            val textDistance = arcRadius + labelOffset + 10 // 适当增加距离，确保标签不覆盖弧线
            // The label is centred textDistance out along the bisector, using half the text width
            // and -(ascent + descent) / 2 as the offsets.
            val textX = point.x + normTextDirX * textDistance
            val textY = point.y + normTextDirY * textDistance

            // 绘制文字（透明背景），文字垂直居中于目标位置
            canvas.drawText(
                angleText,
                textX - textWidth / 2,
                textY - (fontMetrics.ascent + fontMetrics.descent) / 2,
                textPaint
            )
        }
    }
    
    /**
     * 绘制立体长方体
     * @param rect 矩形边界
     */
    private fun drawShape(rect: RectF) {
        // 计算尺寸 - 使用更小的内嵌偏移
        val width = rect.width()
        // Changing these vertex formulas requires the same change in drawUnifiedLabels and
        // drawCornerAngles.
        val widthStep = width / 8 // 使用更小的内嵌比例
        val height = rect.height()
        val heightStep = height / 8
        val angleRad = Math.toRadians(zTiltAngle.coerceIn(-90f, 0f).toDouble())
        val tiltFactor = kotlin.math.cos(angleRad).toFloat().coerceAtLeast(0.10f)

        // 计算顶点和关键点位置
        // 顶面点 (按顺时针顺序)
        val topLeft = PointF(rect.left, rect.top + heightStep / 2 + heightStep / 2 * tiltFactor)
        // With tiltFactor 1, the front face (topLeft, topMidRight, bottomMidRight, bottomLeft) is
        // an axis-aligned rectangle. The back face (topMidLeft, topRight, bottomRight,
        // bottomMidLeft) has the same size, shifted widthStep right and heightStep up.
        val topMidLeft = PointF(rect.left + widthStep, rect.top)
        val topRight = PointF(rect.right, rect.top)
        val topMidRight = PointF(rect.right - widthStep, rect.top + heightStep / 2 + heightStep / 2 * tiltFactor)

        // 底面点 (按顺时针顺序)
        val bottomLeft = PointF(rect.left, rect.bottom - heightStep / 2 + heightStep / 2 * tiltFactor)
        val bottomMidLeft = PointF(rect.left + widthStep, rect.bottom - heightStep)
        val bottomRight = PointF(rect.right, rect.bottom - heightStep)
        val bottomMidRight =
            PointF(rect.right - widthStep, rect.bottom - heightStep / 2 + heightStep / 2 * tiltFactor)

        // 绘制实线部分
        mPath.reset()
        // mPath is traced as one polyline: the top face, then down the front's right edge, along
        // its bottom, up its left edge, and finally topLeft→topMidRight to close both faces.
        mPath.moveTo(topLeft.x, topLeft.y)
        mPath.lineTo(topMidLeft.x, topMidLeft.y)
        mPath.lineTo(topRight.x, topRight.y)
        mPath.lineTo(topMidRight.x, topMidRight.y)
        mPath.lineTo(bottomMidRight.x, bottomMidRight.y)
        mPath.lineTo(bottomLeft.x, bottomLeft.y)
        mPath.lineTo(topLeft.x, topLeft.y)
        // 从左上角连到右侧中点
        mPath.lineTo(topMidRight.x, topMidRight.y)

        // A second subpath adds the back-right vertical edge and the edge from bottomRight to
        // bottomMidRight.
        mPath.moveTo(topRight.x, topRight.y)
        mPath.lineTo(bottomRight.x, bottomRight.y)
        mPath.lineTo(bottomMidRight.x, bottomMidRight.y)


        // 单独绘制虚线部分
        dottedPath.reset()
        // dottedPath holds the three edges that meet at the hidden corner bottomMidLeft: to
        // bottomLeft, to bottomRight, and up to topMidLeft.
        dottedPath.moveTo(bottomLeft.x, bottomLeft.y)
        dottedPath.lineTo(bottomMidLeft.x, bottomMidLeft.y)
        dottedPath.lineTo(bottomRight.x, bottomRight.y)

        dottedPath.moveTo(bottomMidLeft.x, bottomMidLeft.y)
        dottedPath.lineTo(topMidLeft.x, topMidLeft.y)
    }
    
    /**
     * 复制图形
     * @return 复制的图形对象
     */
    override fun clone(): BaseShape {
        // The copy gets touchSlop 2.0f, a new id from bulidId(), the same dx, dy and tilt, and
        // this shape's paths appended to its own. Its canWriteData and touch fields start at their
        // defaults.
        val clonedShape = Cubic3DShape(2.0f, cPaint)
        
        // 复制路径
        val bounds = RectF()
        mPath.computeBounds(bounds, true)
        
        // 复制其他属性
        val rect = SerRectF()
        rect.set(range)
        clonedShape.dx = dx
        clonedShape.dy = dy
        clonedShape.zTiltAngle = zTiltAngle
        clonedShape.setId(BaseShape.bulidId())
        clonedShape.mPath.addPath(mPath)
        clonedShape.dottedPath.addPath(dottedPath)
        mPath.clone(clonedShape.mPath.pathPoints)
        return clonedShape
    }
    
    /**
     * lastY only grows during a gesture, so it holds the lowest screen point reached since
     * ACTION_DOWN. A move more than 30 px above that switches the shape to tilting for the rest of
     * the gesture. After that, neither moves nor ACTION_UP reach the base class.
     */
    override fun setCurrent(x: Float, y: Float, action: Int, pressure: Float) {
        when (action) {
            MotionEvent.ACTION_UP -> {
                // 非旋转状态下才交给父类处理
                if (!isRotating) {
                    super.setCurrent(x, y, action, pressure)
                }
            }

            // The tilt mode resets with each gesture, but zTiltAngle carries over from the
            // previous one.
            MotionEvent.ACTION_DOWN -> {
                isRotating = false
                lastY = y
                rotateStartY = null
                // 初始状态下允许绘制
                super.setCurrent(x, y, action, pressure)
            }

            MotionEvent.ACTION_MOVE -> {
                // 如果尚未进入旋转状态，判断是否应该进入旋转状态
                var shouldDraw = false

                // Upward moves of 30 px or less are dropped entirely. For example, with lastY at
                // 600, a move to 580 is ignored, while a move to 560 starts tilting.
                if (!isRotating) {
                    // 不在旋转状态时，检查是否满足进入旋转状态的条件
                    if (y < lastY) {
                        // 如果是上滑，检查是否满足旋转条件
                        if (y < lastY - 30) {
                            // 满足旋转条件，进入旋转状态
                            isRotating = true
                            rotateStartY = y
                            shouldDraw = false // 刚刚进入旋转状态，不绘制
                        } else {
                            // 上滑距离不足，不绘制
                            shouldDraw = false
                        }
                    } else {
                        // 非上滑，允许绘制
                        shouldDraw = true
                    }
                } else {
                    // 已经在旋转状态，不绘制
                    shouldDraw = false
                }

                // 更新旋转角度
                if (isRotating) {
                    // 在旋转状态，计算并更新旋转角度
                    val initialY = rotateStartY ?: y
                    val deltaY = y - initialY

                    // 计算Z轴倾斜角度，范围控制在-90到0度之间
                    // 默认状态为0度（无倾斜），上滑时逐渐变为-90度（最大倾斜，短边水平）
                    // 使用更大的系数使角度变化更平缓
                    val angleFactor = 5f // 增大系数使角度变化更平缓
                    // The tilt is deltaY / 5, clamped to [-90, 0]. Moving 200 px above the start
                    // gives -40°, 450 px or more gives -90°, and any point below the start clamps
                    // to 0°.
                    zTiltAngle = (deltaY / angleFactor).coerceIn(-90f, 0f)
                } else if (shouldDraw) {
                    // 非旋转状态且允许绘制，调用父类的setCurrent方法进行绘制
                    super.setCurrent(x, y, action, pressure)
                }

                // 更新lastY为当前y坐标
                if (lastY < y) {
                    // Because only downward motion updates lastY, the 30 px test measures from the
                    // lowest point of the drag rather than from the previous event.
                    lastY = y
                }
            }

            else -> {
                // 其他事件类型按照父类方式处理
                super.setCurrent(x, y, action, pressure)
            }
        }
    }


    /**
     * Keeps alpha and replaces each RGB channel c with 255 - c. For example, (51, 102, 153)
     * becomes (204, 153, 102), while a colour near mid-grey inverts to almost itself.
     */
    fun getInvertedColor(color: Int): Int {
        // 提取 RGB 分量
        val alpha = Color.alpha(color)
        val red = Color.red(color)
        val green = Color.green(color)
        val blue = Color.blue(color)

        // 对 RGB 分量取反
        val invertedRed = 255 - red
        val invertedGreen = 255 - green
        val invertedBlue = 255 - blue

        // 创建新的颜色值，保持原始透明度
        return Color.argb(alpha, invertedRed, invertedGreen, invertedBlue)
    }
}
