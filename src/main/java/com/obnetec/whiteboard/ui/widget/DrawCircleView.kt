package com.obnetec.whiteboard.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.obnetec.umind.constant.Constant
import com.obnetec.umind.shape.CompassesShape
import kotlin.math.atan2
import kotlin.math.hypot

/**
 * The arc the compasses draw while they turn: shown here as it grows, and written onto the board
 * as a compass shape when the turn ends.
 */
class DrawCircleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val center = PointF()
    private var radius = 0f
    private var startAngle = 0f
    private var sweepAngle = 0f
    private var drawing = false
    private val path = Path()
    private val bounds = RectF()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 3f
    }

    /**
     * Points are in this view's coordinates, which are the board's (the view covers the board).
     */
    fun startPath(center: PointF, startPoint: PointF) {
        this.center.set(center)
        radius = hypot(startPoint.x - center.x, startPoint.y - center.y)
        startAngle = Math.toDegrees(atan2((startPoint.y - center.y).toDouble(), (startPoint.x - center.x).toDouble())).toFloat()
        sweepAngle = 0f
        drawing = true
        Constant.GlobalConstant.whiteboard?.let { paint.color = it.strokePaint.color }
        rebuild()
    }

    /**
     * The sweep stops at one full turn either way.
     */
    fun updatePathByDelta(deltaAngle: Float) {
        if (!drawing) return
        sweepAngle = (sweepAngle + deltaAngle).coerceIn(-360f, 360f)
        rebuild()
    }

    fun stopPath() {
        if (!drawing) return
        drawing = false
        val whiteboard = Constant.GlobalConstant.whiteboard
        if (whiteboard != null && radius > 0 && sweepAngle != 0f) {
            // A negative sweep is stored from its far end, so the shape always sweeps forward.
            val from = if (sweepAngle < 0) startAngle + sweepAngle else startAngle
            whiteboard.shapeManager.makeHistory()
            val shape = CompassesShape(2f, whiteboard.strokePaint)
            shape.setPointAndAngle(PointF(center.x, center.y), radius, from, Math.abs(sweepAngle))
            shape.draw(whiteboard.canvas, whiteboard.strokePaint)
            whiteboard.shapeManager.push(shape)
            whiteboard.invalidate_()
        }
        path.reset()
        invalidate()
    }

    private fun rebuild() {
        path.reset()
        bounds.set(center.x - radius, center.y - radius, center.x + radius, center.y + radius)
        path.addArc(bounds, startAngle, sweepAngle)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawPath(path, paint)
    }
}
