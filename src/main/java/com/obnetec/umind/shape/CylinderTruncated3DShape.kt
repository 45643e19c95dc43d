/*
 * Draws a truncated cylinder whose top ellipse and the top ends of its sides are set in by an
 * eighth of the width, labels the slanted sides in centimetres, and flattens both ellipses when
 * the user drags upwards. In draw, drawLine resets mPath, drawTopCircle appends the whole top
 * ellipse, and drawBottomCircle resets dottedPath and splits the bottom ellipse into a dotted back
 * half and a solid front half, so the three must run in that order. setCurrent sends each move
 * event either to the base drag handling or into zTiltAngle, which draw turns into the ellipses'
 * height factor. baleDraw adds no geometry of its own, only the labels.
 */
package com.obnetec.umind.shape

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.view.MotionEvent
import com.obnetec.umind.constant.Constant
import com.obnetec.umind.ktx.clone
import com.obnetec.umind.serialization.SerPaint
import com.obnetec.umind.serialization.SerRectF
import kotlin.math.pow

open class CylinderTruncated3DShape(touchSlop: Float, paint: SerPaint) : Base3DShape(touchSlop, paint) {
    /**
     * Z轴倾斜角度（-90到0度），控制上下椭圆的压扁程度
     */
    var zTiltAngle = 0f

    var canWriteData = false
    private var isRotating = false
    private var lastY = 0f
    /**
     * Y position where tilt mode began; it is null until a move event enters tilt mode.
     */
    private var rotateStartY: Float? = null

    override fun baleDraw(canvas: Canvas, paint: SerPaint) {
        super.baleDraw(canvas, paint)
        if (comparisonDistance(touchSlop / 2)) {
            if (Constant.GlobalConstant.isDataDisplay) {
                canWriteData = true
                drawUnifiedLabels(canvas, paint, Constant.GlobalConstant.deviceSize)
            }
        }
    }

    override fun draw(canvas: Canvas, paint: SerPaint) {
        super.draw(canvas, paint)
        val rect = createRect()
        val zTilt = zTiltAngle.coerceIn(-90f, 0f)
        // For example, cos(-45°) ≈ 0.71, so a 100 px tall end rect gives an ellipse about 71 px
        // tall; the factor is floored at 0.1 near -90°.
        val yScale = Math.cos(Math.toRadians(zTilt.toDouble())).toFloat().coerceAtLeast(0.1f)
        drawLine(rect)
        val dottedRect = crateTopDottedRect(rect)
        drawTopCircle(dottedRect, yScale)
        val bottomDottedRect = crateBottomDottedRect(rect)
        drawBottomCircle(bottomDottedRect, yScale)
        drawToCanvas(canvas, paint)
        if (Constant.GlobalConstant.isDataDisplay) {
            canWriteData = true
            drawUnifiedLabels(canvas, paint, Constant.GlobalConstant.deviceSize)
        }
    }

    /**
     * 统一绘制圆柱体左右两条侧边的长度标注
     */
    private fun drawUnifiedLabels(canvas: Canvas, paint: SerPaint, deviceSize: Int) {
        // With a zero deviceSize every length would read zero, so labelling is skipped.
        if(deviceSize==0){
            return
        }

        val rect = createRect()
        // 计算圆柱体四个顶点
        val topOffset = rect.height() / 8
        val bottomOffset = topOffset * 7
        val padding = rect.width() / 8
        // The top corners are set in by padding to match the narrower top that drawLine draws, so
        // the labels follow the slanted sides rather than the bounding rect.
        val leftTop = PointF(rect.left + padding, rect.top + topOffset)
        val leftBottom = PointF(rect.left, rect.top + bottomOffset)
        val rightTop = PointF(rect.right - padding, rect.top + topOffset)
        val rightBottom = PointF(rect.right, rect.top + bottomOffset)

        // 应用变换矩阵
        val points = floatArrayOf(
            leftTop.x, leftTop.y,
            leftBottom.x, leftBottom.y,
            rightTop.x, rightTop.y,
            rightBottom.x, rightBottom.y
        )
        // Maps the corners into the transformed position when tempMatrix is set.
        tempMatrix?.mapPoints(points)

        leftTop.set(points[0], points[1])
        leftBottom.set(points[2], points[3])
        rightTop.set(points[4], points[5])
        rightBottom.set(points[6], points[7])

        // 标注 左侧边缘：从下到上(高->低)
        drawLabelForEdge(canvas, leftBottom, leftTop, paint, deviceSize)

        // 标注 右侧边缘：从上到下(高->低)
        drawLabelForEdge(canvas, rightTop, rightBottom, paint, deviceSize)
    }

    /**
     * 添加文本到指定边缘
     */
    private fun drawLabelForEdge(
        canvas: Canvas,
        from: PointF,
        to: PointF,
        paint: SerPaint,
        deviceSize: Int
    ) {

        val dx = to.x - from.x
        val dy = to.y - from.y
        val distPixels = kotlin.math.sqrt((dx * dx + dy * dy).toDouble()).toFloat()
        // 边太短时不标注
        if (distPixels < 50f) {
            return
        }

        val diagonalPixels = kotlin.math.sqrt(
            Constant.GlobalConstant.WIDTH.toDouble().pow(2.0) + Constant.GlobalConstant.HEIGHT.toDouble().pow(2.0)
        )
        // Centimetres per pixel are deviceSize×2.54 over the pixel diagonal; 720×1280 gives about
        // 1468.6 px, so with deviceSize 6 a 200 px side is 15.24/1468.6×200 ≈ 2.08, shown as
        // "2.1cm".
        val cm = String.format("%.1fcm", (deviceSize * 2.54 / diagonalPixels * distPixels).toFloat())

        // The text style is set on a separate SerPaint built from paint rather than on paint
        // itself.
        val pathPaint = SerPaint(paint)
        pathPaint.style = Paint.Style.FILL
        pathPaint.textSize = 20f
        pathPaint.isAntiAlias = true

        // 计算连线中点
        val midX = (from.x + to.x) / 2
        val midY = (from.y + to.y) / 2

        // 保存画布状态，进行文字变换
        canvas.save()

        // 通过反正切计算旋转角度（弧度转角度），使文字与连线平行
        var angle = Math.toDegrees(kotlin.math.atan2(dy.toDouble(), dx.toDouble())).toFloat()
        // Without a transform both sides point rightwards, so their angles stay between -90° and
        // 90° and the text tilts with each side; the fold only acts when the mapped edge points
        // leftwards or straight down.
        if (angle >= 90f) {
            angle -= 180f
        } else if (angle < -90f) {
            angle += 180f
        }

        // 计算垂直偏移
        val perpendicularX = dy / distPixels * 25f
        val perpendicularY = -dx / distPixels * 25f
        val textPointX = midX + perpendicularX
        val textPointY = midY + perpendicularY

        canvas.translate(textPointX, textPointY)
        canvas.rotate(angle)

        val textWidth = pathPaint.measureText(cm)
        val fontMetrics = pathPaint.fontMetrics
        val textHeight = fontMetrics.descent - fontMetrics.ascent

        // The baseline at (-ascent - descent)/2 and the x shift of half the width centre the text
        // on the rotated origin.
        canvas.drawText(cm, -textWidth / 2, textHeight / 2 - fontMetrics.descent, pathPaint)

        // Restores the canvas so the translate and rotate do not leak into later drawing.
        canvas.restore()
    }

    /**
     * 绘制圆台的两条侧边（上端向内收缩，连接上下圆组成侧面）
     */
    private fun drawLine(rect: RectF) {
        // Clears the old geometry; the ellipse builders only append to this path.
        mPath.reset()

        val h = rect.height()
        val top = h / 8f
        // For a 320×400 rect, padding is 40 and top is 50, so the left side runs from (left+40,
        // top+50) to (left, top+350), and the right side mirrors it.
        val padding = (rect.width() / 8 ).toFloat()
        val topLeft = PointF(rect.left + padding, rect.top + top)
        val bottomLeft = PointF(rect.left, rect.top + 7 * top)
        val topRight = PointF(rect.right - padding, rect.top + top)
        val bottomRight = PointF(rect.right, rect.top + 7 * top)

        mPath.moveTo(topLeft.x, topLeft.y)
        mPath.lineTo(bottomLeft.x, bottomLeft.y)
        mPath.moveTo(topRight.x, topRight.y)
        mPath.lineTo(bottomRight.x, bottomRight.y)
    }

    /**
     * 绘制底部椭圆（立体投影）
     */
    private fun drawBottomCircle(rect: RectF, yScale: Float) {
        val centerY = rect.centerY()
        val height = rect.height() / 2
        val arcRect = RectF(rect.left, centerY - height * yScale, rect.right, centerY + height * yScale)

        dottedPath.reset()
        // Arc angles run clockwise from the positive x-axis, so the upper 180°–360° half is the
        // dotted back edge and the lower half is drawn solid.
        dottedPath.addArc(arcRect, 180f, 180f)
        mPath.addArc(arcRect, 0f, 180f)
    }

    /**
     * 绘制顶部椭圆（立体投影）
     */
    private fun drawTopCircle(rect: RectF, yScale: Float) {
        val centerY = rect.centerY()
        val height = rect.height() / 2
        val arcRect = RectF(rect.left, centerY - height * yScale, rect.right, centerY + height * yScale)

        // The whole top ellipse is solid because the top face is fully visible.
        mPath.addArc(arcRect, 0f, 180f)
        mPath.addArc(arcRect, 180f, 180f)
    }

    private fun crateTopDottedRect(rect: RectF): RectF {
        val padding = rect.width() / 8
        // Uses the same inset as drawLine, so the top ellipse ends meet the inner tops of the
        // sides at centre y top + h/8.
        return RectF(rect.left + padding, rect.top, rect.right - padding, rect.top + rect.height() / 4)
    }

    private fun crateBottomDottedRect(rect: RectF): RectF {
        return RectF(rect.left, rect.bottom - rect.height() / 4, rect.right, rect.bottom)
    }

    override fun clone(): BaseShape {
        // The copy gets the offsets, the tilt, a new id and the current paths; tilt-mode state is
        // not copied, so the copy starts outside tilt mode.
        val shape = CylinderTruncated3DShape(2f, cPaint)
        val bounds = RectF()
        mPath.computeBounds(bounds, true)
        SerRectF().set(range)
        shape.dx = dx
        shape.dy = dy
        shape.zTiltAngle = zTiltAngle
        shape.setId(bulidId())
        shape.mPath.addPath(mPath)
        shape.dottedPath.addPath(dottedPath)
        mPath.clone(shape.mPath.pathPoints)
        return shape
    }

    override fun setCurrent(x: Float, y: Float, action: Int, pressure: Float) {
        when (action) {
            // Only ACTION_DOWN resets the tilt state; ACTION_POINTER_DOWN falls through to the
            // else branch.
            MotionEvent.ACTION_DOWN -> {
                isRotating = false
                lastY = y
                rotateStartY = null
                super.setCurrent(x, y, action, pressure)
            }
            MotionEvent.ACTION_MOVE -> {
                var allowDrag = false

                // Outside tilt mode, an upward move of at most 30 px from lastY is ignored, a
                // larger one starts tilting, and a downward or level move drags.
                if (!isRotating) {
                    if (y < lastY) {
                        if (y < lastY - 30) {
                            allowDrag = true
                            isRotating = true
                            rotateStartY = y
                        }
                    } else {
                        allowDrag = true
                    }
                } else {
                    allowDrag = true
                }

                if (isRotating) {
                    // The tilt is measured from where tilt mode began; on the event that starts
                    // it, diff is 0.
                    val diff = y - (rotateStartY ?: y)
                    // For example, 90 px above the start gives -18°, and moving back below the
                    // start clamps to 0.
                    val angle = (diff / 5f).coerceIn(-90f, 0f)
                    zTiltAngle = angle
                } else if (allowDrag) {
                    super.setCurrent(x, y, action, pressure)
                }

                // Keeps the lowest screen point reached since the down event, so the 30 px
                // threshold is measured from there.
                if (lastY < y) {
                    lastY = y
                }
            }
            MotionEvent.ACTION_UP -> {
                if (!isRotating) {
                    // While tilting, the release is not passed on; the tilt state lasts until the
                    // next ACTION_DOWN.
                    super.setCurrent(x, y, action, pressure)
                }
            }
            else -> {
                // ACTION_CANCEL, ACTION_POINTER_UP, ACTION_POINTER_DOWN and any other action reach
                // the base class even during tilt mode.
                super.setCurrent(x, y, action, pressure)
            }
        }
    }
}
