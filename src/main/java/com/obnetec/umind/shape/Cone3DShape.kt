/*
 * Draws a cone as two slanted sides from an apex down to base level, plus a base ellipse split
 * between mPath and dottedPath, with a centimeter length label on each side. Touch input sizes the
 * cone through the base class. Moving the finger up by more than 30 pixels switches the gesture to
 * tilting, which flattens the ellipse through zTiltAngle. draw rebuilds both paths from
 * createRect, paints them with drawToCanvas and adds labels sized from the device's screen
 * diagonal.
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
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sqrt

/**
 * 圆锥
 */
open class Cone3DShape(touchSlop:Float,paint: SerPaint) :Base3DShape(touchSlop,paint){
    /**
     * Cleared on ACTION_DOWN; once a gesture starts tilting it keeps tilting until the next down.
     */
    private var isRotating = false
    /**
     * Largest y seen in the current gesture, because it is only updated when y grows.
     */
    private var lastY = 0f
    private var rotateStartY: Float? = null

    var zTiltAngle = 0f // 旋转角度变量

    /**
     * Set to true when baleDraw shows labels; nothing in this class sets it back to false.
     */
    var canWriteData= false
    override fun baleDraw(canvas: Canvas, paint: SerPaint) {
        super.baleDraw(canvas, paint)
        if (comparisonDistance(touchSlop / 2)) {
            // baleDraw adds labels only when the global isDataDisplay flag is on; draw below does
            // not check it.
            if (!Constant.GlobalConstant.isDataDisplay) return
            canWriteData = true
            drawUnifiedLabels(canvas, paint, Constant.GlobalConstant.deviceSize)
        }
    }
    override fun draw(canvas: Canvas, paint: SerPaint) {
        super.draw(canvas, paint)
        val rect = createRect()
        // A tilt of 0 gives a full-height ellipse and -60 gives half height; -90 would give about
        // 0, so it is raised to 0.1 and the ellipse never collapses.
        val yScale = cos(Math.toRadians(zTiltAngle.coerceIn(-90f, 0f).toDouble())).toFloat()
            .coerceAtLeast(0.1f)


        // The bottom quarter of rect, whose center lies at bottom - height/8, the same level as
        // the side endpoints.
        val bottomRect = crateBottomDottedRect(rect)
        drawTopLine(rect)
        drawBottomCircle(bottomRect, yScale)

        drawToCanvas(canvas, paint)
        drawUnifiedLabels(canvas, paint, Constant.GlobalConstant.deviceSize)
    }


    private fun drawUnifiedLabels(canvas: Canvas, paint: SerPaint, size: Int) {
        // A size of 0 means no labels are drawn.
        if(size==0)return
        val target = createRect()

        val cellHeight = target.height() / 8
        val topPoint = PointF(target.left + target.width() / 2, target.top)
        val bottomLeft = PointF(target.left, target.bottom - cellHeight * 1)
        val bottomRight = PointF(target.right, target.bottom - cellHeight * 1)

        val floatArray = floatArrayOf(topPoint.x, topPoint.y, bottomLeft.x, bottomLeft.y, bottomRight.x, bottomRight.y)
        // The label anchors go through tempMatrix, when it is not null, so they follow moves,
        // scales and rotations.
        tempMatrix?.mapPoints(floatArray)
        topPoint.set(floatArray[0], floatArray[1])
        bottomLeft.set(floatArray[2], floatArray[3])
        bottomRight.set(floatArray[4], floatArray[5])


        // 顶点到底部右点（右侧斜边）
        drawLabelForEdge(canvas, topPoint, bottomRight, paint,size)
        // 顶点到底部左点（左侧斜边）
        drawLabelForEdge(canvas, bottomLeft, topPoint, paint,size)
    }

    private fun drawLabelForEdge(
        canvas: Canvas,
        from: PointF,
        to: PointF,
        paint: SerPaint,
        size: Int
    ) {
        val dx = to.x - from.x
        val dy = to.y - from.y
        val lengthInPixels = sqrt(dx * dx + dy * dy)
        // Edges shorter than 50 pixels get no label.
        if (lengthInPixels < 50) return

        // size is the screen diagonal in inches. For size 10 on a 1920×1080 screen (diagonal about
        // 2202.9 px), a 300-pixel edge gives 25.4 / 2202.9 × 300 ≈ 3.46, shown as "3.5cm".
        val diagonalCm = 2.54 * size
        val diagonalPixels = sqrt(
            Math.pow(Constant.GlobalConstant.WIDTH.toDouble(), 2.0) +
                    Math.pow(Constant.GlobalConstant.HEIGHT.toDouble(), 2.0)
        )
        val realLengthCm = ((diagonalCm / diagonalPixels) * lengthInPixels).toFloat()
        val label = String.format("%.1fcm", realLengthCm)

        val paintFill = SerPaint(paint)
        paintFill.style = Paint.Style.FILL
        paintFill.textSize = 20f
        paintFill.isAntiAlias = true

        val midX = (from.x + to.x) / 2
        val midY = (from.y + to.y) / 2

        val perpX = dy / lengthInPixels
        val perpY = -dx / lengthInPixels

        // 计算角度并校正文字朝向，使文字始终为正向（左到右）
        var angleDegrees = Math.toDegrees(atan2(dy.toDouble(), dx.toDouble())).toFloat()
        // Folds the angle so the text never reads upside down: 120 becomes -60, and -135 becomes
        // 45.
        if (angleDegrees >= 90f) {
            angleDegrees -= 180f
        } else if (angleDegrees < -90f) {
            angleDegrees += 180f
        }

        val offsetDistance = 25f
        val labelX = midX + perpX * offsetDistance
        val labelY = midY + perpY * offsetDistance

        // save and restore keep this translate and rotate from affecting later drawing on the
        // canvas.
        canvas.save()
        canvas.translate(labelX, labelY)
        canvas.rotate(angleDegrees)
        // 水平居中
        val textWidth = paintFill.measureText(label)
        // 垂直居中（基线偏移）
        val fontMetrics = paintFill.fontMetrics
        // Moves the baseline so the text's vertical middle lands on the anchor point.
        val baselineY = (fontMetrics.descent - fontMetrics.ascent) / 2 - fontMetrics.descent

        canvas.drawText(label, -textWidth / 2, baselineY, paintFill)
        canvas.restore()
    }

    private fun drawTopLine(rect: RectF) {
        // Resets mPath, so it must run before drawBottomCircle, which adds to it.
        mPath.reset()
        val cellHeight = rect.height() / 8
        val topPoint = PointF(rect.left + rect.width() / 2, rect.top)
        val leftPoint = PointF(rect.left, rect.bottom - cellHeight * 1)
        val rightPoint = PointF(rect.right, rect.bottom - cellHeight * 1)

        mPath.moveTo(topPoint.x, topPoint.y)
        mPath.lineTo(leftPoint.x, leftPoint.y)

        mPath.moveTo(topPoint.x, topPoint.y)
        mPath.lineTo(rightPoint.x, rightPoint.y)
    }

    private fun drawBottomCircle(rect: RectF, yScale: Float) {
        val adjustedTop = rect.centerY()
        val ry = rect.height() / 2 * yScale
        val ellipseRect = RectF(rect.left, adjustedTop - ry, rect.right, adjustedTop + ry)
        dottedPath.reset()
        // The upper half on screen (180 to 360) goes to dottedPath, and the lower, front half (0
        // to 180) goes to mPath.
        dottedPath.addArc(ellipseRect, 180f, 180f)
        mPath.addArc(ellipseRect, 0f, 180f)
    }

    private fun crateBottomDottedRect(rect: RectF): RectF {
        val cellHeight = rect.height() / 4
        val left = rect.left
        val top = rect.bottom - cellHeight
        val right = rect.right
        val bottom = rect.bottom
        return RectF(left, top, right, bottom)
    }
    override fun clone(): BaseShape {
        val paint = this.cPaint
        val clonedShape = Cone3DShape(2f,paint)
        val rect = RectF()
        mPath.computeBounds(rect, true)
        val range = SerRectF()
        range.set(this.range)
        clonedShape.dx = this.dx
        clonedShape.dy = this.dy
        clonedShape.zTiltAngle = this.zTiltAngle
        clonedShape.setId(bulidId())
        clonedShape.mPath.addPath(mPath)
        clonedShape.dottedPath.addPath(dottedPath)
        val list = ArrayList<FloatArray>()
        mPath.clone(list)
        clonedShape.mPath.pathPoints=list
        return clonedShape
    }
    override fun setCurrent(x: Float, y: Float, action: Int, pressure: Float) {
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                isRotating = false
                lastY = y
                rotateStartY = null // 清除上次的旋转起点
                super.setCurrent(x, y, action, pressure)
            }

            MotionEvent.ACTION_MOVE -> {
                var shouldUpdatePosition = false

                if (!isRotating) {
                    // Only a rise of more than 30 pixels above lastY starts tilting; a smaller
                    // rise neither moves nor tilts the shape.
                    if (y < lastY) {
                        if (y < (lastY - 30)) {
                            isRotating = true
                            rotateStartY = y
                        }
                    } else {
                        // 如果 Y 增加（即上一次 Y 更小），直接允许移动
                        // Y increased → allow move
                        shouldUpdatePosition = true
                    }
                } else {
                    shouldUpdatePosition = true
                }

                if (isRotating) {
                    // Moving up is negative: 200 pixels above rotateStartY gives -40°, a downward
                    // move clamps to 0, and the tilt reaches -90 after 450 pixels.
                    val dy = (y - (rotateStartY ?: y)) / 5f
                    zTiltAngle = (dy).coerceIn(-90f, 0f)
                } else {
                    if (shouldUpdatePosition) {
                        super.setCurrent(x, y, action, pressure)
                    }
                }

                // 更新 lastY
                if (lastY < y) {
                    lastY = y
                }
            }
            MotionEvent.ACTION_UP -> {
                // A gesture that ended up tilting does not pass the up event to the base class.
                if (!isRotating) {
                    super.setCurrent(x, y, action, pressure)
                }
            }
            else -> {
                super.setCurrent(x, y, action, pressure)
            }
        }
    }
}
