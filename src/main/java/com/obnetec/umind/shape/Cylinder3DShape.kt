/*
 * Builds a projected cylinder from the shape's bounding rectangle, tilts its end ellipses when the
 * user drags upwards, and labels its two side edges with lengths in centimetres. draw rebuilds the
 * geometry on every call, and the order matters: drawLine resets mPath and adds the side lines,
 * drawTopCircle appends the whole top ellipse, and drawBottomCircle resets dottedPath and splits
 * the bottom ellipse between the two paths. setCurrent sends each move event either to the base
 * drag handling or into zTiltAngle. The next draw turns zTiltAngle into the ellipses' vertical
 * scale. Labels appear only when Constant.GlobalConstant.isDataDisplay is set and deviceSize is
 * non-zero.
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

open class Cylinder3DShape(touchSlop: Float, paint: SerPaint) : Base3DShape(touchSlop, paint) {
    /**
     * Z轴倾斜角度（-90到0度），控制上下椭圆的压扁程度
     */
    var zTiltAngle = 0f

    var isRotating = false
    private var lastY = 0f
    /**
     * Y position where tilt mode started; the tilt is measured from here until the next down
     * event.
     */
    var rotationY = -1f
    var canWriteData = false

    override fun baleDraw(canvas: Canvas, paint: SerPaint) {
        super.baleDraw(canvas, paint)
        // Both calls write into range, so it ends up holding the bounds of mPath; the dotted
        // bounds are overwritten.
        dottedPath.computeBounds(range, false)
        mPath.computeBounds(range, false)
        if (comparisonDistance(touchSlop / 2)) {
            // The back half of the bottom ellipse is stroked with the dashed effect, which is then
            // cleared so that mPath draws solid.
            paint.pathEffect = dottedPathEffect
            canvas.drawPath(dottedPath, paint)
            paint.pathEffect = null
            canvas.drawPath(mPath, paint.setStrokeWidth())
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
        // cos turns the tilt into a height factor: 0° gives 1, so the ellipse fills its
        // quarter-height rect; -60° gives 0.5; -90° would give about 0, so the factor is floored
        // at 0.1 to keep the ellipses visible.
        val yScale = Math.cos(Math.toRadians(zTilt.toDouble())).toFloat().coerceAtLeast(0.1f)
        // Must run first because it resets mPath before the ellipses are appended to it.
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
        // A zero deviceSize would make the centimetre scale zero, so no labels are drawn.
        if(deviceSize==0){
            return
        }
        
        val rect = createRect()
        // 计算圆柱体四个顶点，与连线位置对应
        val topOffset = rect.height() / 8
        val bottomOffset = topOffset * 7
        val leftTop = PointF(rect.left, rect.top + topOffset)
        val leftBottom = PointF(rect.left, rect.top + bottomOffset)
        val rightTop = PointF(rect.right, rect.top + topOffset)
        val rightBottom = PointF(rect.right, rect.top + bottomOffset)
        
        // 应用变换矩阵
        val points = floatArrayOf(
            leftTop.x, leftTop.y,
            leftBottom.x, leftBottom.y,
            rightTop.x, rightTop.y,
            rightBottom.x, rightBottom.y
        )
        // The corners are computed in the shape's own coordinates; mapping them through
        // tempMatrix, when it is set, moves the labels to where the transformed shape appears.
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
        
        // 计算实际长度
        val diagonalPixels = kotlin.math.sqrt(
            Constant.GlobalConstant.WIDTH.toDouble().pow(2.0) + Constant.GlobalConstant.HEIGHT.toDouble().pow(2.0)
        )
        // Treats deviceSize as the screen diagonal in inches over the WIDTH×HEIGHT pixel diagonal;
        // 1080×1920 gives about 2202.9 px, so with deviceSize 10 a 300 px edge is 25.4/2202.9×300
        // ≈ 3.46, shown as "3.5cm".
        val cm = String.format("%.1fcm", (deviceSize * 2.54 / diagonalPixels * distPixels).toFloat())
        
        // The text settings go on a separate SerPaint built from paint rather than on paint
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
        // Folds the angle into [-90, 90) so the text is never upside down; the right edge runs
        // down at +90°, which becomes -90°, the same as the left edge drawn upwards, so both
        // labels read bottom to top.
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
        
        // Centres the text on the rotated origin: x moves left by half the width, and the baseline
        // sits at (-ascent - descent)/2 so the glyph box is centred vertically.
        canvas.drawText(cm, -textWidth / 2, textHeight / 2 - fontMetrics.descent, pathPaint)
        
        // Undoes the translate and rotate so that later drawing on this canvas is not affected.
        canvas.restore()
    }

    /**
     * 绘制圆柱体的两条竖直线（连接上下圆组成圆柱侧面）
     */
    private fun drawLine(rect: RectF) {
        // Clears the previous draw's geometry; the ellipse builders only append.
        mPath.reset()
        
        val topOffset = rect.height() / 8
        val topLeft = PointF(rect.left, rect.top + topOffset)
        // For a 400 px tall rect the lines run from top+50 to top+350.
        val bottomLeft = PointF(rect.left, rect.top + 7 * topOffset)
        val topRight = PointF(rect.right, rect.top + topOffset)
        val bottomRight = PointF(rect.right, rect.top + 7 * topOffset)
        
        mPath.moveTo(topLeft.x, topLeft.y)
        mPath.lineTo(bottomLeft.x, bottomLeft.y)
        mPath.moveTo(topRight.x, topRight.y)
        mPath.lineTo(bottomRight.x, bottomRight.y)
    }

    /**
     * 绘制圆柱体底部椭圆（立体投影）
     */
    private fun drawBottomCircle(rect: RectF, yScale: Float) {
        val centerY = rect.centerY()
        val height = rect.height() / 2
        val arcRect = RectF(rect.left, centerY - height * yScale, rect.right, centerY + height * yScale)
        
        dottedPath.reset()
        // Android arc angles run clockwise from the positive x-axis, so 180°–360° is the upper,
        // back half (dotted) and 0°–180° is the lower, front half (solid).
        dottedPath.addArc(arcRect, 180f, 180f)
        mPath.addArc(arcRect, 0f, 180f)
    }

    /**
     * 绘制圆柱体顶部椭圆（立体投影）
     */
    private fun drawTopCircle(rect: RectF, yScale: Float) {
        val centerY = rect.centerY()
        val height = rect.height() / 2
        val arcRect = RectF(rect.left, centerY - height * yScale, rect.right, centerY + height * yScale)
        
        // Both halves of the top ellipse go into the solid path because the whole top face is
        // visible.
        mPath.addArc(arcRect, 0f, 180f)
        mPath.addArc(arcRect, 180f, 180f)
    }

    private fun crateTopDottedRect(rect: RectF): RectF {
        // The top quarter of the rect, whose centre y is top + h/8, where the side lines start.
        return RectF(rect.left, rect.top, rect.right, rect.top + rect.height() / 4)
    }

    private fun crateBottomDottedRect(rect: RectF): RectF {
        // The bottom quarter, whose centre y is top + 7h/8, where the side lines end.
        return RectF(rect.left, rect.bottom - rect.height() / 4, rect.right, rect.bottom)
    }

    override fun clone(): BaseShape {
        val shape = Cylinder3DShape(2f, cPaint)
        val bounds = RectF()
        mPath.computeBounds(bounds, true)
        SerRectF().set(range)
        shape.dx = dx
        shape.dy = dy
        shape.setId(bulidId())
        // Appends into the new shape's empty paths, so the copy starts with the current geometry
        // until its next draw rebuilds it.
        shape.mPath.addPath(mPath)
        shape.dottedPath.addPath(dottedPath)
        shape.zTiltAngle = zTiltAngle
        shape.isRotating = isRotating
        shape.rotationY = rotationY
        mPath.clone(shape.mPath.pathPoints)
        return shape
    }

    override fun setCurrent(x: Float, y: Float, action: Int, pressure: Float) {
        // A new pointer leaves tilt mode and records the starting y, but zTiltAngle is kept, so a
        // tilt stays in place across gestures.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
            isRotating = false
            lastY = y
            super.setCurrent(x, y, action, pressure)
        }
        if (action == MotionEvent.ACTION_MOVE) {
            var allowDrag = false
            // Outside tilt mode, an upward move of up to 30 px from lastY is ignored, a move more
            // than 30 px up switches to tilt mode, and any downward or level move is passed on as
            // a drag.
            if (!isRotating) {
                if (y < lastY) {
                    if (y < lastY - 30) {
                        allowDrag = true
                        isRotating = true
                        // This is the anchor for the tilt; on this same event diff is 0, so
                        // zTiltAngle restarts at 0.
                        rotationY = y
                    }
                } else {
                    allowDrag = true
                }
            } else {
                allowDrag = true
            }
            if (isRotating) {
                val diff = y - rotationY
                // Each 5 px of further upward movement adds -1°: 150 px above rotationY gives
                // -30°, 450 px or more gives the -90° limit, and moving below the anchor gives 0.
                val angle = (diff / 5f).coerceIn(-90f, 0f)
                zTiltAngle = angle
            } else if (allowDrag) {
                super.setCurrent(x, y, action, pressure)
            }
            // lastY only grows within a gesture, keeping the lowest screen point reached since
            // ACTION_DOWN set it.
            if (lastY < y) {
                lastY = y
            }
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_POINTER_UP) {
            // During tilt mode the release is not passed to the base class, and isRotating stays
            // set until the next down event.
            if (!isRotating) {
                super.setCurrent(x, y, action, pressure)
            }
        }
    }
}
