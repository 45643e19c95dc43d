/*
 * Draws a triangular pyramid inside the rectangle from createRect: an apex at the top centre and
 * three base vertices in the bottom quarter, with solid edges in mPath and hidden edges in
 * dottedPath. setCurrent turns an upward drag of more than 30 px into a tilt kept in zTiltAngle,
 * and each geometry method converts that tilt into tiltRatio to shift the base vertices. When data
 * display is on, the draw passes rebuild the same four vertices, map them through tempMatrix, and
 * label each edge with its length in centimetres and each corner of the apex-left-right face with
 * its angle. canWriteData links the two labelling steps: drawUnifiedLabels clears it when an edge
 * is too short, and that suppresses the angle marks.
 */
package com.obnetec.umind.shape

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.view.MotionEvent

import com.obnetec.umind.constant.Constant.GlobalConstant
import com.obnetec.umind.ktx.clone
import com.obnetec.umind.serialization.SerPaint
import com.obnetec.umind.serialization.SerRectF

import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.roundToLong
import kotlin.math.sqrt

class FourFaceVol3DShape(touchSlop: Float, paint: SerPaint) : Base3DShape(touchSlop, paint) {
    /**
     * True from the drag that passes the 30 px threshold until the next ACTION_DOWN; while it is
     * set, moves change zTiltAngle instead of reaching super.
     */
    private var isRotating = false
    /**
     * Pointer y where the rotation began; zTiltAngle is measured from it.
     */
    private var rotateStartY: Float? = null
    /**
     * Largest y seen since ACTION_DOWN; it only grows, so the 30 px threshold counts from the
     * lowest point the drag has reached.
     */
    private var lastY: Float = 0f
    /**
     * setCurrent keeps this in -90..0 degrees; its cosine becomes tiltRatio, so -60 gives 0.5, and
     * -90 gives 0.1 after the floor.
     */
    var zTiltAngle = 0f
    /**
     * Written by drawUnifiedLabels from its edge-length check and read before the corner angles
     * are drawn.
     */
    var canWriteData = false

    override fun draw(canvas: Canvas, cPaint: SerPaint) {
        super.draw(canvas, cPaint)
        val pyramidRect = createRect()
        // 四面体：顶点 + 底面三个顶点，形成4个三角面
        drawShape(pyramidRect)
        // drawShape has just rebuilt mPath and dottedPath, which this call renders, so the two
        // calls must stay in this order.
        drawToCanvas(canvas, cPaint)

        // 绘制边长度
        if (comparisonDistance(touchSlop / 2)) {
            // Labels appear only when comparisonDistance(touchSlop / 2) passes and data display is
            // on; this return ends the whole draw.
            if (!GlobalConstant.isDataDisplay) return

            canWriteData = true
            // 在各条边绘制长度标签
            drawUnifiedLabels(canvas, cPaint, GlobalConstant.deviceSize)
            // 绘制角度标注
            if (canWriteData) {
                // drawUnifiedLabels may have reset canWriteData to false just above, so this check
                // only means something because it runs after that call.
                drawCornerAngles(canvas, cPaint)
            }
        }
    }

    /**
     * Runs the same label and angle pass as draw on top of super.baleDraw, but does not call
     * drawShape itself.
     */
    override fun baleDraw(canvas: Canvas, cPaint: SerPaint) {
        super.baleDraw(canvas, cPaint)
        // 绘制边长度
        if (comparisonDistance(touchSlop / 2)) {
            if (!GlobalConstant.isDataDisplay) return

            canWriteData = true
            // 在各条边绘制长度标签
            drawUnifiedLabels(canvas, cPaint, GlobalConstant.deviceSize)
            // 绘制角度标注
            if (canWriteData) {
                drawCornerAngles(canvas, cPaint)
            }
        }
    }

    /**
     * 在四面体的各条边绘制边长度标签
     */
    private fun drawUnifiedLabels(canvas: Canvas, cPaint: SerPaint, deviceSize: Int) {
        // With a zero deviceSize every length would be 0 cm. Returning here leaves canWriteData as
        // the caller set it, so the corner angles are still drawn.
        if (deviceSize == 0) return

        val rect = createRect()
        val coerceIn = zTiltAngle.coerceIn(-90f, 0f)
        // zTiltAngle 0 gives a ratio of 1 and -60 gives 0.5; the 0.1 floor applies near -90, where
        // the cosine drops towards 0.
        val tiltRatio =
            cos(Math.toRadians(coerceIn.toDouble())).toFloat().coerceAtLeast(0.1f)

        // 计算四面体的顶点和底面顶点
        val apexPoint = PointF(rect.left + rect.width() / 2, rect.top)
        val dottedRect = crateBottomDottedRect(rect)
        // dottedRect is the bottom quarter of rect, so a rect 400 px tall gives a 100 px band and
        // a depthOffset of 12.5. At ratio 1, left sits 62.5 px below the band's top, front on its
        // top edge and right on its bottom edge. At ratio 0.5 these become 56.25, 6.25 and 93.75.
        val depthOffset = dottedRect.height() / 8

        val leftPoint = PointF(
            dottedRect.left,
            dottedRect.centerY() + depthOffset * tiltRatio
        )
        val frontPoint = PointF(
            dottedRect.centerX(),
            dottedRect.top + (depthOffset * (1 - tiltRatio))
        )
        val rightPoint = PointF(
            dottedRect.right,
            dottedRect.bottom - (depthOffset * (1 - tiltRatio))
        )

        // 应用旋转变换
        val points = floatArrayOf(
            apexPoint.x, apexPoint.y,
            leftPoint.x, leftPoint.y,
            frontPoint.x, frontPoint.y,
            rightPoint.x, rightPoint.y
        )
        // Maps the vertices through tempMatrix when one is set, so the labels follow the shape's
        // transform; with a null matrix they stay in createRect coordinates.
        tempMatrix?.mapPoints(points)
        apexPoint.set(points[0], points[1])
        leftPoint.set(points[2], points[3])
        frontPoint.set(points[4], points[5])
        rightPoint.set(points[6], points[7])

        // 计算各边长度
        val sideEdge1 = sqrt((apexPoint.x - leftPoint.x) * (apexPoint.x - leftPoint.x) + (apexPoint.y - leftPoint.y) * (apexPoint.y - leftPoint.y))       // 顶点到左顶点
        val sideEdge2 = sqrt((apexPoint.x - frontPoint.x) * (apexPoint.x - frontPoint.x) + (apexPoint.y - frontPoint.y) * (apexPoint.y - frontPoint.y))   // 顶点到前顶点
        val sideEdge3 = sqrt((apexPoint.x - rightPoint.x) * (apexPoint.x - rightPoint.x) + (apexPoint.y - rightPoint.y) * (apexPoint.y - rightPoint.y))   // 顶点到右顶点
        val bottomEdge1 = sqrt((leftPoint.x - frontPoint.x) * (leftPoint.x - frontPoint.x) + (leftPoint.y - frontPoint.y) * (leftPoint.y - frontPoint.y))   // 底面边1
        val bottomEdge2 = sqrt((frontPoint.x - rightPoint.x) * (frontPoint.x - rightPoint.x) + (frontPoint.y - rightPoint.y) * (frontPoint.y - rightPoint.y)) // 底面边2
        val bottomEdge3 = sqrt((rightPoint.x - leftPoint.x) * (rightPoint.x - leftPoint.x) + (rightPoint.y - leftPoint.y) * (rightPoint.y - leftPoint.y))   // 底面边3

        // 检查所有边长度是否足够显示标签
        if (sideEdge1 <= 50f || sideEdge2 <= 50f || sideEdge3 <= 50f ||
            bottomEdge1 <= 50f || bottomEdge2 <= 50f || bottomEdge3 <= 50f
        ) {
            // Any edge of 50 px or less hides all six length labels and, through canWriteData, the
            // angle marks as well.
            canWriteData = false
        } else {
            canWriteData = true
        }

        if (!canWriteData) return

        // 为每条边绘制长度标签
        drawLabelForEdge(canvas, leftPoint, apexPoint, cPaint, deviceSize)
        drawLabelForEdge(canvas, apexPoint, rightPoint, cPaint, deviceSize)
        drawLabelForEdge(canvas, rightPoint, leftPoint, cPaint, deviceSize)

        // These three edges meet the front vertex, and drawShape draws them on dottedPath.
        drawLabelForEdge(canvas, frontPoint, leftPoint, cPaint, deviceSize)
        drawLabelForEdge(canvas, apexPoint, frontPoint, cPaint, deviceSize)
        drawLabelForEdge(canvas, rightPoint, frontPoint, cPaint, deviceSize)
    }

    /**
     * 为单条边绘制长度标签
     */
    private fun drawLabelForEdge(
        canvas: Canvas,
        start: PointF,
        end: PointF,
        cPaint: SerPaint,
        deviceSize: Int
    ) {
        // 计算边长度
        val dx = end.x - start.x
        val dy = end.y - start.y
        val edgeLength = sqrt(dx * dx + dy * dy)

        if (edgeLength < 50f) return // 边太短不绘制标签

        // 计算实际长度（厘米）
        val diagonal =
            Math.sqrt((GlobalConstant.WIDTH.toDouble().pow(2.0) + GlobalConstant.HEIGHT.toDouble().pow(2.0)))
        // Pixel length is scaled by deviceSize × 2.54 over the pixel diagonal of WIDTH by HEIGHT.
        // For example, 1920×1080 has a diagonal of about 2202.9, so deviceSize 10 gives about
        // 0.01153 cm per pixel, and a 200 px edge prints 2.3cm.
        val actualLength = ((deviceSize * 2.54 / diagonal) * edgeLength).toFloat()
        val lengthText = String.format("%.1fcm", actualLength)

        // 创建文本画笔
        val textPaint = SerPaint(cPaint).apply {
            style = Paint.Style.FILL
            textSize = 20f
            isAntiAlias = true
        }

        // 计算标签位置（边中点偏移）
        val midX = (start.x + end.x) / 2
        val midY = (start.y + end.y) / 2

        // 计算边的角度
        var angle = Math.toDegrees(atan2(dy.toDouble(), dx.toDouble())).toFloat()

        // 调整角度使文本始终可读
        if (angle >= 90f) {
            // atan2 gives -180..180 degrees, and this folds it into -90..90 so the text never
            // reads upside down; an edge pointing left at 180° becomes 0°.
            angle -= 180f
        } else if (angle < -90f) {
            angle += 180f
        }

        // 偏移标签位置（垂直于边的方向）
        val offset = 25f
        // The unit normal (dy, -dx)/length moves the label 25 px off the edge; for a rightward
        // edge with dx 100 and dy 0 it points to (0, -1), which is above the edge on screen.
        val perpX = dy / edgeLength
        val perpY = -dx / edgeLength
        val labelX = midX + perpX * offset
        val labelY = midY + perpY * offset

        // 保存画布状态
        canvas.save()

        // 移动到标签位置并旋转
        canvas.translate(labelX, labelY)
        canvas.rotate(angle)

        // 绘制文本
        val textWidth = textPaint.measureText(lengthText)
        val fontMetrics = textPaint.fontMetrics
        // After translate and rotate, x is -textWidth/2 and this baseline centres the text on the
        // label point along and across the edge.
        val baseY = (fontMetrics.descent - fontMetrics.ascent) / 2 - fontMetrics.descent

        canvas.drawText(lengthText, -textWidth / 2, baseY, textPaint)

        // 恢复画布状态
        canvas.restore()
    }

    /**
     * 在顶点、左顶点、右顶点构成的三角形的三个角绘制角度标注
     */
    private fun drawCornerAngles(canvas: Canvas, cPaint: SerPaint) {
        // Rebuilds the same vertices as drawUnifiedLabels and drawShape, so all three must change
        // together if the geometry changes.
        val rect = createRect()
        val coerceIn = zTiltAngle.coerceIn(-90f, 0f)
        val tiltRatio = cos(Math.toRadians(coerceIn.toDouble())).toFloat().coerceAtLeast(0.1f)

        // 计算四面体的顶点和底面顶点
        val apexPoint = PointF(rect.left + rect.width() / 2, rect.top)
        val dottedRect = crateBottomDottedRect(rect)
        val depthOffset = dottedRect.height() / 8

        val leftPoint = PointF(
            dottedRect.left,
            dottedRect.centerY() + depthOffset * tiltRatio
        )
        val frontPoint = PointF(
            dottedRect.centerX(),
            dottedRect.top + (depthOffset * (1 - tiltRatio))
        )
        val rightPoint = PointF(
            dottedRect.right,
            dottedRect.bottom - (depthOffset * (1 - tiltRatio))
        )

        // 应用旋转变换
        val points = floatArrayOf(
            apexPoint.x, apexPoint.y,
            leftPoint.x, leftPoint.y,
            frontPoint.x, frontPoint.y,
            rightPoint.x, rightPoint.y
        )
        tempMatrix?.mapPoints(points)
        apexPoint.set(points[0], points[1])
        leftPoint.set(points[2], points[3])
        frontPoint.set(points[4], points[5])
        rightPoint.set(points[6], points[7])

        // In each call the middle argument is the corner vertex; the front vertex gets no angle
        // mark.
        drawCornerSymbol(canvas, leftPoint, apexPoint, rightPoint, cPaint)   // 顶点
        drawCornerSymbol(canvas, apexPoint, leftPoint, rightPoint, cPaint)   // 左顶点
        drawCornerSymbol(canvas, apexPoint, rightPoint, leftPoint, cPaint)   // 右顶点
    }

    /**
     * Marks the angle at p2 between the rays to p1 and p3 and prints it in whole degrees. The mark
     * size is 15% of the shorter ray, held to 15..50 px: rays of 200 and 300 px give 30 px, and a
     * 60 px ray gives 15.
     */
    private fun drawCornerSymbol(
        canvas: Canvas,
        p1: PointF,
        p2: PointF,
        p3: PointF,
        cPaint: SerPaint
    ) {
        // 计算两个向量
        val vec1X = p1.x - p2.x
        val vec1Y = p1.y - p2.y
        val vec2X = p3.x - p2.x
        val vec2Y = p3.y - p2.y

        val len1 = sqrt(vec1X * vec1X + vec1Y * vec1Y)
        val len2 = sqrt(vec2X * vec2X + vec2Y * vec2Y)

        // Rays shorter than 1 px give no usable direction and would divide by almost zero below.
        if (len1 < 1f || len2 < 1f) return

        // 调整符号参数
        val symbolLength = min(len1, len2) * 0.15f
        val clampedLength = symbolLength.coerceIn(15f, 50f)

        // 计算单位向量
        val unit1X = vec1X / len1
        val unit1Y = vec1Y / len1
        val unit2X = vec2X / len2
        val unit2Y = vec2Y / len2

        // 计算角度
        val dotProduct = vec1X * vec2X + vec1Y * vec2Y
        val cosAngle = dotProduct.toDouble() / (len1 * len2)
        // cosAngle is clamped to -1..1 because float rounding can push it slightly outside that
        // range, where acos returns NaN.
        val angle = Math.toDegrees(kotlin.math.acos(kotlin.math.max(-1.0, minOf(1.0, cosAngle))))

        // 创建画笔
        val symbolPaint = SerPaint(cPaint).apply {
            style = Paint.Style.STROKE
            strokeWidth = 3f
            color = cPaint.color
        }
        // 绘制符号
        if (isFill) {
            // On a filled shape both the mark and, below, the label use the inverted paint colour.
            symbolPaint.color = getInvertedColor(cPaint.color)
        } else {
            symbolPaint.color = cPaint.color
        }
        when {
            // 90度直角标识
            angle.roundToLong() == 90L -> {
                // An angle that rounds to 90° gets a square corner; its outer point is p2 plus
                // both unit rays scaled by clampedLength.
                val p1End =
                    PointF(p2.x + unit1X * clampedLength, p2.y + unit1Y * clampedLength)
                val p3End =
                    PointF(p2.x + unit2X * clampedLength, p2.y + unit2Y * clampedLength)
                val corner =
                    PointF(p2.x + unit1X * clampedLength + unit2X * clampedLength, p2.y + unit1Y * clampedLength + unit2Y * clampedLength)

                val path = Path()
                path.moveTo(p1End.x, p1End.y)
                path.lineTo(corner.x, corner.y)
                path.lineTo(p3End.x, p3End.y)
                canvas.drawPath(path, symbolPaint)
            }
            // 其他角度弧线标注
            angle >= 5 -> {
                // Angles of 5° and more get an arc; angles under 5° get no mark but still get the
                // value label.
                val startAngle = atan2(unit1Y, unit1X)
                val endAngle = atan2(unit2Y, unit2X)
                var sweepAngle = endAngle - startAngle

                // 优化角度计算
                if (sweepAngle > Math.PI) {
                    // Wrapping the sweep into -π..π makes the arc take the short way: a start of
                    // 170° and an end of -170° give -340°, which becomes 20°.
                    sweepAngle -= (2 * Math.PI).toFloat()
                } else if (sweepAngle < -Math.PI) {
                    sweepAngle += (2 * Math.PI).toFloat()
                }

                val arcRect = RectF(
                    p2.x - clampedLength,
                    p2.y - clampedLength,
                    p2.x + clampedLength,
                    p2.y + clampedLength
                )
                canvas.drawArc(
                    arcRect,
                    Math.toDegrees(startAngle.toDouble()).toFloat(),
                    Math.toDegrees(sweepAngle.toDouble())
                        .toFloat(),
                    false,
                    symbolPaint
                )
            }
        }

        // 绘制角度数值
        val anglePaint = SerPaint(cPaint).apply {
            style = Paint.Style.FILL
            textSize = 25f
            color = cPaint.color
        }
        // 绘制角度数值
        if (isFill) {
            anglePaint.color = getInvertedColor(cPaint.color)
        } else {
            anglePaint.color = cPaint.color
        }
        // The sum of the two unit rays points along the bisector, and the label sits 1.6 ×
        // clampedLength + 10 px from p2 along it, which is 58 px for a 30 px mark.
        val midX = (unit1X + unit2X)
        val midY = (unit1Y + unit2Y)
        val len = sqrt(midX * midX + midY * midY)

        // A near-zero sum means the rays point almost opposite ways, near 180°, and then no value
        // is printed.
        if (len > 0.1f) {
            val labelText = String.format("%.0f°", angle)
            val textWidth = anglePaint.measureText(labelText)
            val fontMetrics = anglePaint.fontMetrics
            val labelDistance = clampedLength + 0.6f * clampedLength + 10
            val labelX = p2.x + (midX / len * labelDistance)
            val labelY = p2.y + (midY / len * labelDistance)

            canvas.drawText(
                labelText,
                labelX - textWidth / 2,
                labelY - (fontMetrics.ascent + fontMetrics.descent) / 2,
                anglePaint
            )
        }
    }

    /**
     * Rebuilds both paths from scratch on each call. Solid edges form the apex-left-right face
     * plus the apex-right edge; dashed edges are the two base edges through front and the
     * apex-front edge.
     */
    private fun drawShape(rect: RectF) {
        val coerceIn = zTiltAngle.coerceIn(-90f, 0f)
        val tiltRatio = cos(Math.toRadians(coerceIn.toDouble())).toFloat().coerceAtLeast(0.1f)
        val apexPoint = PointF(rect.left + rect.width() / 2, rect.top) // 顶点
        val dottedRect = crateBottomDottedRect(rect)

        // 底面的深度偏移
        val depthOffset = dottedRect.height() / 8

        // 底面三个顶点
        val leftPoint =
            PointF(
                dottedRect.left,
                dottedRect.centerY() + depthOffset * tiltRatio
            ) // 左（下层）
        val frontPoint =
            PointF(
                dottedRect.centerX(),
                dottedRect.top + (depthOffset * (1 - tiltRatio))
            ) // 前（上层）
        val rightPoint =
            PointF(
                dottedRect.right,
                dottedRect.bottom - (depthOffset * (1 - tiltRatio))
            ) // 右（下层）
        
        // 重置路径
        mPath.reset()
        
        // 实线：顶点、左顶点、右顶点构成的三角形
        mPath.moveTo(apexPoint.x, apexPoint.y)
        mPath.lineTo(leftPoint.x, leftPoint.y)
        mPath.lineTo(rightPoint.x, rightPoint.y)
        mPath.close()
        
        // 顶点到右顶点的实线
        mPath.moveTo(apexPoint.x, apexPoint.y)
        mPath.lineTo(rightPoint.x, rightPoint.y)
        
        // 虚线：经过前顶点的底面边及顶点到前顶点的棱
        dottedPath.reset()
        dottedPath.moveTo(leftPoint.x, leftPoint.y)
        dottedPath.lineTo(frontPoint.x, frontPoint.y)
        dottedPath.lineTo(rightPoint.x, rightPoint.y)

        dottedPath.moveTo(frontPoint.x, frontPoint.y)
        dottedPath.lineTo(apexPoint.x, apexPoint.y)

    }

    /**
     * The base band is the bottom quarter of rect, for example 300..400 for a rect from 0 to 400.
     */
    private fun crateBottomDottedRect(rect: RectF): RectF {
        // 创建底面虚线矩形
        return RectF(
            rect.left,
            rect.bottom - rect.height() / 4,
            rect.right,
            rect.bottom
        )
    }

    /**
     * The copy uses touchSlop 2. The paths, offsets and zTiltAngle carry over, with a new id.
     */
    override fun clone(): BaseShape {
        val shape = FourFaceVol3DShape(2.0f, cPaint)
        val rectF = RectF()
        mPath.computeBounds(rectF, true)
        val rect = SerRectF()
        rect.set(range)
        shape.dx = dx
        shape.dy = dy
        shape.zTiltAngle = zTiltAngle
        shape.setId(BaseShape.bulidId())

        shape.mPath.addPath(mPath)
        shape.dottedPath.addPath(dottedPath)

        mPath.clone(shape.mPath.pathPoints)
        return shape
    }

    override fun setCurrent(x: Float, y: Float, action: Int, pressure: Float) {
        when (action) {
            // A new touch resets the rotation state, so each drag decides again whether it rotates
            // or goes to super.
            MotionEvent.ACTION_DOWN -> {
                isRotating = false
                lastY = y
                rotateStartY = null
                super.setCurrent(x, y, action, pressure)
            }

            MotionEvent.ACTION_MOVE -> {
                // Upward moves that stay within 30 px of lastY land here and are neither passed to
                // super nor turned into rotation.
                if (!isRotating && y < lastY) {
                    if (y < (lastY - 30)) {
                        isRotating = true
                        rotateStartY = y
                        // rotateStartY was just set to y, so the tilt always starts at 0.
                        zTiltAngle = rotateStartY?.minus(y)?.div(5.0f)?.coerceIn(-90f, 0f) ?: 0f
                    }
                } else if (isRotating) {
                    // The tilt is one fifth of the rise from rotateStartY: another 100 px up gives
                    // -20, 450 px or more gives -90, and moving back down clamps at 0.
                    zTiltAngle = ((y - (rotateStartY ?: y)) / 5.0f).coerceIn(-90f, 0f)
                } else {
                    super.setCurrent(x, y, action, pressure)

                }
                // Moves reach this line whatever branch ran above, so lastY rises with each
                // downward move and is never lowered.
                if(lastY<y){
                    lastY = y
                }
            }

            MotionEvent.ACTION_UP -> {
                // Once rotation has started, the gesture ends without passing ACTION_UP to super.
                if (!isRotating) {
                    super.setCurrent(x, y, action, pressure)
                }
            }
            else -> super.setCurrent(x, y, action,pressure)

        }
    }
    /**
     * Keeps alpha and flips each colour channel to 255 minus its value, so 0xFF336699 becomes
     * 0xFFCC9966.
     */
    fun getInvertedColor(color: Int): Int {
        val alpha = Color.alpha(color)
        val red = 255 - Color.red(color)
        val green = 255 - Color.green(color)
        val blue = 255 - Color.blue(color)

        return Color.argb(alpha, red, green, blue)
    }
}
