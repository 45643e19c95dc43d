package com.obnetec.whiteboard.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.obnetec.umind.constant.Constant
import com.obnetec.umind.shape.LineShape
import kotlin.math.cos
import kotlin.math.sin

/**
 * Edge of a ruler or set square. A pen drawn along it snaps to the edge: the stroke becomes a
 * straight line in the edge's direction (its angle on the board), from where the pen went down to
 * the projection of where it went up, and is written onto the board as a line.
 */
class DrawLineView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    enum class DrawLineType { Horizontal, Vertical, Bias }

    private var type = DrawLineType.Horizontal

    /**
     * Direction of the edge on the board in degrees, clockwise from the x axis.
     */
    private var angle = 0f

    private val start = PointF()
    private val end = PointF()
    private val boardOffset = IntArray(2)
    private val guidePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#802196F3")
        strokeWidth = 2f
    }

    fun setType(type: DrawLineType) {
        this.type = type
        invalidate()
    }

    fun setRotate(angle: Float) {
        this.angle = angle
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A guide along the strip shows where the pen snaps.
        when (type) {
            DrawLineType.Vertical -> canvas.drawLine(width / 2f, 0f, width / 2f, height.toFloat(), guidePaint)
            DrawLineType.Bias -> canvas.drawLine(0f, 0f, width.toFloat(), height.toFloat(), guidePaint)
            DrawLineType.Horizontal -> canvas.drawLine(0f, height / 2f, width.toFloat(), height / 2f, guidePaint)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val whiteboard = Constant.GlobalConstant.whiteboard ?: return false
        // Raw screen points minus the board's place on screen give board points, whatever this
        // view's own rotation is.
        whiteboard.getLocationOnScreen(boardOffset)
        val bx = event.rawX - boardOffset[0]
        val by = event.rawY - boardOffset[1]
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                start.set(bx, by)
                end.set(bx, by)
            }
            MotionEvent.ACTION_MOVE -> project(bx, by)
            MotionEvent.ACTION_UP -> {
                project(bx, by)
                if (start.x != end.x || start.y != end.y) {
                    whiteboard.shapeManager.makeHistory()
                    val line = LineShape(2f, whiteboard.strokePaint)
                    line.setCurrent(start.x, start.y, MotionEvent.ACTION_DOWN, 2.0f)
                    line.setCurrent(end.x, end.y, MotionEvent.ACTION_UP, 2.0f)
                    line.draw(whiteboard.canvas, whiteboard.strokePaint)
                    whiteboard.shapeManager.push(line)
                    whiteboard.invalidate_()
                }
            }
        }
        return true
    }

    /**
     * The end point is the pen point projected onto the edge through the start point.
     */
    private fun project(x: Float, y: Float) {
        val rad = Math.toRadians(angle.toDouble())
        val dx = cos(rad).toFloat()
        val dy = sin(rad).toFloat()
        val t = (x - start.x) * dx + (y - start.y) * dy
        end.set(start.x + t * dx, start.y + t * dy)
    }
}
