/*
 * Draws a four-sided pyramid whose apex sits at the top centre of the shape's rectangle and whose
 * base corners lie in the rectangle's bottom quarter, squashed vertically by zTiltAngle. drawShape
 * rebuilds the solid outline in mPath and the hidden edges in dottedPath from createRect(). draw
 * and baleDraw then may add edge-length labels in centimetres and angle markers for the
 * top–left–bottomBack face, both computed on points passed through tempMatrix. An upward drag past
 * a 30-pixel threshold switches a gesture from base-class handling into tilting, which sets
 * zTiltAngle. canWriteData carries the label pass's result to the corner-angle pass within one
 * draw call.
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
import kotlin.math.PI
import kotlin.math.acos
import kotlin.math.atan2
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

/**
 * The base corner layout is computed the same way in drawShape, drawUnifiedLabels and
 * drawCornerAngles, so a change to one copy must be repeated in the other two or labels and
 * markers will drift from the outline.
 */
class RectangularPyramid3DShape : Base3DShape{
    constructor(touchSlop: Float, paint: SerPaint):super(touchSlop, paint)

    /**
     * Tilt in degrees, kept within -90..0 by setCurrent; each geometry routine clamps it again and
     * maps it through cos, floored at 0.1. At 0 the factor is 1; at -60 it is 0.5.
     */
    var zTiltAngle:Float = 0f
    /**
     * Set true before each label pass and cleared by drawUnifiedLabels when any projected edge is
     * 50 px or shorter, which also suppresses the corner angles. When deviceSize is 0 the label
     * pass returns before touching it, so angles are still drawn without labels.
     */
    var canWriteData = false


    /**
     * Gesture state reset on ACTION_DOWN: isRotating latches once the drag turns into tilting,
     * rotateStartY is the y where that happened, and lastY is the largest y seen so far in the
     * gesture.
     */
    private var isRotating = false
    private var rotateStartY: Float? = null
    private var lastY = 0f

    /**
     * Labels and angle markers are skipped unless the base-class comparisonDistance check passes
     * with half the touch slop.
     */
    override fun baleDraw(canvas: Canvas, paint: SerPaint) {
        super.baleDraw(canvas, paint)
        if (!comparisonDistance(touchSlop / 2)) {
            return
        }
        if(Constant.GlobalConstant.isDataDisplay) {
            canWriteData = true
            drawUnifiedLabels(canvas, paint, Constant.GlobalConstant.deviceSize)
            if (canWriteData) {
                drawCornerAngles(canvas, paint)
            }
        }

    }

    /**
     * Both paths are rebuilt from the current rectangle and tilt before drawing, so a change to
     * zTiltAngle shows on the next draw.
     */
    override fun draw(canvas: Canvas, paint: SerPaint) {
        super.draw(canvas, paint)
        drawShape(createRect())
        drawToCanvas(canvas, paint)
        if(Constant.GlobalConstant.isDataDisplay) {
            canWriteData = true
            drawUnifiedLabels(canvas, paint, Constant.GlobalConstant.deviceSize)
            if (canWriteData) {
                drawCornerAngles(canvas, paint)
            }
        }
    }


    private fun drawUnifiedLabels(canvas: Canvas, paint: SerPaint, size: Int) {

        // A device size of 0 would make every length read 0.0cm, so no labels are drawn.
        if(size==0){
            return
        }
            val rect = createRect()

            val top = PointF(rect.left + rect.width() / 2, rect.top)


            // dx and dy are an eighth of the base strip, whose height is a quarter of the
            // rectangle; for a 320 px wide, 400 px tall rect the strip is 100 px tall, so dx = 40
            // and dy = 12.5.
            val bottomRect = crateBottomDottedRect(rect)
            val dx = bottomRect.width() / 8f
            val dy = bottomRect.height() / 8f


            val tiltFactor = Math.cos(Math.toRadians(zTiltAngle.coerceIn(-90f, 0f).toDouble()))
                .toFloat().coerceAtLeast(0.1f)

            // With tilt 0 (factor 1), left sits dy below the strip's centre, right dy above it,
            // topFront on the strip's top edge and bottomBack on its bottom edge; as the factor
            // shrinks, left and right move toward the centre line while topFront and bottomBack
            // move inward by dy*(1-factor).
            val yOffsetLeft = dy * tiltFactor
            val left = PointF(bottomRect.left, bottomRect.centerY() + yOffsetLeft)

            val yOffsetTopFront = dy * (1 - tiltFactor)
            val topFront = PointF(bottomRect.centerX() - dx, bottomRect.top + yOffsetTopFront)

            val right = PointF(bottomRect.right, bottomRect.centerY() - yOffsetLeft)

            val yOffsetBottomBack = dy * (1 - tiltFactor)
            val bottomBack = PointF(bottomRect.centerX() + dx, bottomRect.bottom - yOffsetBottomBack)


            // The pairs hold the point objects, so they see the mapped coordinates set below
            val labelPoints = listOf(
                left to top,
                top to bottomBack,
                top to right,
                topFront to top,
                left to topFront,
                topFront to right,
                right to bottomBack,
                bottomBack to left
            )


            // The five corners are packed in the fixed order top, left, topFront, right,
            // bottomBack so the index pairs read back below match; with no tempMatrix the points
            // stay unmapped.
            val points = floatArrayOf(
                top.x, top.y,
                left.x, left.y,
                topFront.x, topFront.y,
                right.x, right.y,
                bottomBack.x, bottomBack.y
            )
            tempMatrix?.mapPoints(points)


            top.set(points[0], points[1])
            left.set(points[2], points[3])
            topFront.set(points[4], points[5])
            right.set(points[6], points[7])
            bottomBack.set(points[8], points[9])


            // Lengths are measured after mapping, so the 50 px limit applies to on-screen size.
            val len_top_left = sqrt((top.x - left.x) * (top.x - left.x) + (top.y - left.y) * (top.y - left.y))
            val len_top_bottom = sqrt((top.x - bottomBack.x) * (top.x - bottomBack.x) + (top.y - bottomBack.y) * (top.y - bottomBack.y))
            val len_top_right = sqrt((top.x - right.x) * (top.x - right.x) + (top.y - right.y) * (top.y - right.y))
            val len_top_front = sqrt((top.x - topFront.x) * (top.x - topFront.x) + (top.y - topFront.y) * (top.y - topFront.y))
            val len_left_front = sqrt((left.x - topFront.x) * (left.x - topFront.x) + (left.y - topFront.y) * (left.y - topFront.y))
            val len_front_right = sqrt((topFront.x - right.x) * (topFront.x - right.x) + (topFront.y - right.y) * (topFront.y - right.y))
            val len_right_bottom = sqrt((right.x - bottomBack.x) * (right.x - bottomBack.x) + (right.y - bottomBack.y) * (right.y - bottomBack.y))
            val len_bottom_left = sqrt((bottomBack.x - left.x) * (bottomBack.x - left.x) + (bottomBack.y - left.y) * (bottomBack.y - left.y))
            val minPixelLength = 50f
            // One short edge hides every label and, through canWriteData, all corner angles,
            // rather than labelling only the long edges.
            if (len_top_left > minPixelLength && len_top_bottom > minPixelLength &&
                len_top_right > minPixelLength && len_top_front > minPixelLength &&
                len_left_front > minPixelLength && len_front_right > minPixelLength &&
                len_right_bottom > minPixelLength && len_bottom_left > minPixelLength) {
                canWriteData = true
            } else {
                canWriteData = false
                return
            }

            labelPoints.forEach { (start, end) ->
                drawLabelForEdge(canvas, start, end, paint, size)
            }


    }

    /**
     * Writes one edge's length as text centred beside the edge's midpoint and rotated along it.
     */
    private fun drawLabelForEdge(canvas: Canvas, p1: PointF, p2: PointF, paint: SerPaint, size: Int) {
        val dx = p2.x - p1.x
        val dy = p2.y - p1.y
        val length = sqrt(dx * dx + dy * dy)


        val minPixelLength = 50f
        if (length < minPixelLength) return

        // Pixel diagonal of the WIDTH by HEIGHT area; size is divided by it and multiplied by
        // 2.54, the centimetres per inch, to give centimetres per pixel. Example: size 10 on 1600
        // by 1200 gives 2000 px and 0.0127 cm/px, so a 100 px edge reads 1.3cm.
        val sizePixel = sqrt(Math.pow(Constant.GlobalConstant.WIDTH.toDouble(), 2.0) + Math.pow(Constant.GlobalConstant.HEIGHT.toDouble(), 2.0))
        val cm = size * 2.54 / sizePixel
        val pixelToCm = (cm * length).toFloat()
        val text = String.format("%.1fcm", pixelToCm)

        val textPaint = SerPaint(paint).apply {
            style = Paint.Style.FILL
            textSize = 20f
            isAntiAlias = true
        }


        val midX = (p1.x + p2.x) / 2
        val midY = (p1.y + p2.y) / 2


        var angle = Math.toDegrees(atan2(dy.toDouble(), dx.toDouble())).toFloat()

        // Folds the angle into -90..90 so text is never upside down; an edge pointing left at 180
        // degrees is drawn at 0.
        if (angle >= 90) angle -= 180
        else if (angle < -90) angle += 180


        val offset = 25f
        // The unit normal (dy, -dx) is scaled to 25 px so the label sits off the line instead of
        // over it; for an edge pointing right (dx > 0, dy = 0) it lands 25 px above.
        val perpX = dy / length * offset
        val perpY = -dx / length * offset

        val txtX = midX + perpX
        val txtY = midY + perpY


        canvas.save()
        canvas.translate(txtX, txtY)


        canvas.rotate(angle)

        val textWidth = textPaint.measureText(text)
        val fontMetrics = textPaint.fontMetrics
        // The y term puts the vertical centre of the text box, not the baseline, on the origin.
        canvas.drawText(text, -textWidth / 2, (fontMetrics.descent - fontMetrics.ascent) / 2 - fontMetrics.descent, textPaint)

        canvas.restore()
    }


    /**
     * Marks the three angles of the face top–left–bottomBack, one marker each at top, at left and
     * at bottomBack.
     */
    private fun drawCornerAngles(canvas: Canvas, paint: SerPaint) {
        val rect = createRect()

        // A点 (顶部)
        val top = PointF(rect.left + rect.width() / 2, rect.top)

        // 底面点坐标
        val bottomRect = crateBottomDottedRect(rect)
        val dx = bottomRect.width() / 8f
        val dy = bottomRect.height() / 8f

        // Z轴角度 -> Y轴缩放因子
        val tiltFactor = Math.cos(Math.toRadians(zTiltAngle.coerceIn(-90f, 0f).toDouble()))
            .toFloat().coerceAtLeast(0.1f)

        // 底面顶点坐标 (与drawUnifiedLabels一致)
        val yOffsetLeft = dy * tiltFactor
        val left = PointF(bottomRect.left, bottomRect.centerY() + yOffsetLeft)

        val yOffsetTopFront = dy * (1 - tiltFactor)
        val topFront = PointF(bottomRect.centerX() - dx, bottomRect.top + yOffsetTopFront)

        val right = PointF(bottomRect.right, bottomRect.centerY() - yOffsetLeft)

        val yOffsetBottomBack = dy * (1 - tiltFactor)
        val bottomBack = PointF(bottomRect.centerX() + dx, bottomRect.bottom - yOffsetBottomBack)

        // 应用变换矩阵 (与drawUnifiedLabels一致)
        val points = floatArrayOf(
            top.x, top.y,
            left.x, left.y,
            topFront.x, topFront.y,
            right.x, right.y,
            bottomBack.x, bottomBack.y
        )
        tempMatrix?.mapPoints(points)

        top.set(points[0], points[1])
        left.set(points[2], points[3])
        topFront.set(points[4], points[5])
        right.set(points[6], points[7])
        bottomBack.set(points[8], points[9])

        // 绘制三个角标记
        drawCornerSymbol(canvas, left, top, bottomBack, paint)
        drawCornerSymbol(canvas, top, left, bottomBack, paint)
        drawCornerSymbol(canvas, top, bottomBack, left, paint)
    }



    /**
     * corner is the vertex and p1, p2 end its two rays; draws a square mark when the angle rounds
     * to 90 degrees, an arc when it is 5 degrees or more, and the angle value in whole degrees
     * along the bisector.
     */
    private fun drawCornerSymbol(canvas: Canvas, p1: PointF, corner: PointF, p2: PointF, paint: SerPaint) {
        // 计算向量
        val dx1 = p1.x - corner.x
        val dy1 = p1.y - corner.y
        val dx2 = p2.x - corner.x
        val dy2 = p2.y - corner.y

        // 计算向量长度
        val len1 = sqrt(dx1 * dx1 + dy1 * dy1)
        val len2 = sqrt(dx2 * dx2 + dy2 * dy2)

        // 避免除零错误
        if (len1 < 1f || len2 < 1f) return

        // 根据两个向量中较短的边确定弧半径
        val minLen = min(len1, len2)
        // Example: a shorter ray of 200 px gives 30; one of 60 px gives 9, raised to 15.
        val arcRadius = (minLen * 0.15f).coerceIn(15f, 50f) // 半径为较短边的15%，限制在15-50之间

        // 角度标记文本与弧线的距离（弧半径的60%）
        val textOffset = arcRadius * 0.6f

        // 归一化向量
        val nx1 = dx1 / len1
        val ny1 = dy1 / len1
        val nx2 = dx2 / len2
        val ny2 = dy2 / len2

        // 计算夹角
        val cosTheta = (dx1 * dx2 + dy1 * dy2).toDouble() / (len1 * len2)
        // Rounding can push the cosine just past ±1, where acos returns NaN.
        val clampedCosTheta = max(-1.0, min(1.0, cosTheta))
        val theta = Math.toDegrees(acos(clampedCosTheta))

        // 设置画笔
        val cornerPaint = SerPaint(paint).apply {
            style = Paint.Style.STROKE
            strokeWidth = 3f
            color = paint.color
            // The marker colour is the RGB inverse of the stroke colour when isFill is set,
            // otherwise the stroke colour itself.
            if (isFill) {
                color = getInvertedColor(paint.color)
            } else {
                color = paint.color
            }
        }

        // 判断是否为直角（90度）
        val isRightAngle = Math.round(theta) == 90L

        if (isRightAngle) {
            // 绘制直角符号（两条短线）
            val lineLength = arcRadius
            val start1X = corner.x + lineLength * nx1
            val start1Y = corner.y + lineLength * ny1

            val start2X = corner.x + lineLength * nx2
            val start2Y = corner.y + lineLength * ny2

            val path = Path()
            path.moveTo(start1X, start1Y)
            // Goes out lineLength along the first ray, steps lineLength parallel to the second,
            // then back to the second ray, forming a small square at the corner.
            path.lineTo(start1X + lineLength * nx2, start1Y + lineLength * ny2)
            path.lineTo(start2X, start2Y)

            canvas.drawPath(path, cornerPaint)
        } else if (theta >= 5.0) {
            // 绘制弧线符号（只有当角度不小于5度时才绘制）
            // 计算扫描角度
            val startAngle = atan2(ny1.toDouble(), nx1.toDouble()).toFloat()
            val endAngle = atan2(ny2.toDouble(), nx2.toDouble()).toFloat()
            // Radians in screen coordinates, where y grows downward, which matches drawArc's
            // clockwise degrees; wrapping into -π..π makes the arc take the shorter way between
            // the rays, so 170° to -170° sweeps +20° instead of -340°.
            var sweepAngle = endAngle - startAngle
            if (sweepAngle > PI) sweepAngle -= 2 * PI.toFloat()
            else if (sweepAngle < -PI) sweepAngle += 2 * PI.toFloat()

            val oval = RectF(
                corner.x - arcRadius,
                corner.y - arcRadius,
                corner.x + arcRadius,
                corner.y + arcRadius
            )

            canvas.drawArc(
                oval,
                Math.toDegrees(startAngle.toDouble()).toFloat(),
                Math.toDegrees(sweepAngle.toDouble()).toFloat(),
                false,
                cornerPaint
            )
        }

        // 绘制角度标记
        val textPaint = SerPaint(paint).apply {
            style = Paint.Style.FILL
            textSize = 25f
            color = paint.color
            if (isFill) {
                color = getInvertedColor(paint.color)
            } else {
                color = paint.color
            }
        }

        // 计算角平分线方向
        val midX = (nx1 + nx2)
        val midY = (ny1 + ny2)
        val midLen = sqrt(midX * midX + midY * midY)

        // The sum of the unit vectors points along the bisector; near 180 degrees it shrinks
        // toward zero and the text is skipped. Example: arcRadius 30 puts the text 30 + 18 + 10 =
        // 58 px from the corner.
        if (midLen > 0.1f) {
            // 将角度标记放在角平分线方向
            val textRadius = arcRadius + textOffset
            val textX = corner.x + (midX / midLen) * (textRadius + 10)
            val textY = corner.y + (midY / midLen) * (textRadius + 10)

            val thetaText = String.format("%.0f°", theta)
            val textWidth = textPaint.measureText(thetaText)
            val fontMetrics = textPaint.fontMetrics

            canvas.drawText(thetaText, textX - textWidth / 2, textY - (fontMetrics.ascent + fontMetrics.descent) / 2, textPaint)
        }
    }

    /**
     * Only the top–left–bottomBack–right outline and the top–bottomBack edge are solid; the edges
     * meeting topFront go into dottedPath as hidden lines. Points here are not passed through
     * tempMatrix.
     */
    private fun drawShape(rect: RectF) {
        val top = PointF(rect.left + rect.width() / 2, rect.top)
        val bottomRect = crateBottomDottedRect(rect)
        val dx = bottomRect.width() / 8f
        val dy = bottomRect.height() / 8f

        val zAngle = zTiltAngle.coerceIn(-90f, 0f)
        val tiltFactor = Math.cos(Math.toRadians(zAngle.toDouble()))
            .toFloat().coerceAtLeast(0.1f)

        val yOffsetLeft = dy * tiltFactor
        val left = PointF(bottomRect.left, bottomRect.centerY() + yOffsetLeft)

        val yOffsetTopFront = dy * (1 - tiltFactor)
        val topFront = PointF(bottomRect.centerX() - dx, bottomRect.top + yOffsetTopFront)

        val right = PointF(bottomRect.right, bottomRect.centerY() - yOffsetLeft)

        val yOffsetBottomBack = dy * (1 - tiltFactor)
        val bottomBack = PointF(bottomRect.centerX() + dx, bottomRect.bottom - yOffsetBottomBack)

        mPath.reset()

        mPath.moveTo(top.x, top.y)
        mPath.lineTo(left.x, left.y)
        mPath.lineTo(bottomBack.x, bottomBack.y)
        mPath.lineTo(right.x, right.y)
        mPath.close()
        mPath.moveTo(top.x, top.y)
        mPath.lineTo(bottomBack.x, bottomBack.y)



        dottedPath.reset()
        dottedPath.moveTo(left.x, left.y)
        dottedPath.lineTo(topFront.x, topFront.y)
        dottedPath.lineTo(right.x, right.y)
        dottedPath.moveTo(topFront.x, topFront.y)
        dottedPath.lineTo(top.x, top.y)
    }


    private fun crateBottomDottedRect(rect: RectF): RectF {
        // Full-width bottom quarter of the rectangle, which holds all four base corners.
        return RectF(rect.left, rect.bottom - rect.height() / 4, rect.right, rect.bottom)
    }

    /**
     * The copy gets a new id from BaseShape.bulidId, the tilt, dx and dy, and both paths appended
     * to its own; its touch slop is fixed at 2 rather than copied.
     */
    override fun clone(): BaseShape {
        val cloneShape = RectangularPyramid3DShape(2f, cPaint)

        val bounds = RectF()
        mPath.computeBounds(bounds, true)

        SerRectF().set(range)

        cloneShape.dx = dx
        cloneShape.dy = dy
        cloneShape.zTiltAngle = zTiltAngle

        val newId = BaseShape.bulidId()
        cloneShape.setId(newId)


        cloneShape.mPath.addPath(mPath)

        cloneShape.dottedPath.addPath(dottedPath)

        this.mPath.clone(cloneShape.mPath.pathPoints)

        return cloneShape
    }

    /**
     * Splits a drag between base-class handling and tilting.
     */
    override fun setCurrent(x: Float, y: Float, action: Int, pressure: Float) {
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                isRotating = false
                lastY = y
                rotateStartY = null
                super.setCurrent(x, y, action, pressure)
            }
            MotionEvent.ACTION_MOVE -> {
                var shouldTranslate = false

                if (!isRotating) {
                    // An upward move of 30 px or less from lastY does nothing, neither translating
                    // nor tilting; going more than 30 px above it starts tilting from the current
                    // y.
                    if (y < lastY) {

                        if (y < lastY - 30) {
                            isRotating = true
                            rotateStartY = y
                            shouldTranslate = true
                        }
                    } else {
                        shouldTranslate = true
                    }
                } else {
                    shouldTranslate = true
                }

                if (isRotating) {
                    val deltaY = y - (rotateStartY ?: y)
                    // Only upward movement from rotateStartY gives a non-zero tilt: 100 px up
                    // gives -20 degrees, 450 px or more gives -90, and moving back down past the
                    // start returns 0.
                    zTiltAngle = (deltaY / 5f).coerceIn(-90f, 0f)
                } else if (shouldTranslate) {
                    super.setCurrent(x, y, action, pressure)
                }

                // lastY only ever rises, so the threshold is measured from the lowest point
                // reached, not from the previous event.
                if (lastY < y) {
                    lastY = y
                }
                return
            }
            MotionEvent.ACTION_UP -> {
                // A gesture that turned into tilting never hands its UP to the base class.
                if (!isRotating) {
                    super.setCurrent(x, y, action, pressure)
                }
            }
            else -> {
                super.setCurrent(x, y, action, pressure)
            }
        }
    }
    /**
     * Keeps alpha and flips each colour channel: 0xFF3366CC becomes 0xFFCC9933.
     */
    fun getInvertedColor(color: Int): Int {
        return Color.argb(
            Color.alpha(color), // 透明度保持不变
            255 - Color.red(color), // 反转红色
            255 - Color.green(color), // 反转绿色
            255 - Color.blue(color) // 反转蓝色
        )
    }


}
