package com.obnetec.whiteboard.ui.windows.pen

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

/**
 * Sample stroke of the pen popup: one wave drawn with the pen's colour, width and alpha, so a
 * change shows before anything is written on the board.
 */
class PenShapePreView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        color = Color.BLACK
        strokeWidth = 3f
    }
    private val path = Path()

    /**
     * alpha runs from 0 to 255 like the pen's own value.
     */
    fun setPen(color: Int, size: Float, alpha: Float) {
        paint.color = color
        paint.alpha = alpha.toInt().coerceIn(0, 255)
        paint.strokeWidth = size
        invalidate()
    }

    val penColor: Int get() = paint.color
    val penSize: Float get() = paint.strokeWidth

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val inset = paint.strokeWidth / 2 + paddingLeft
        val w = width - inset * 2
        val midY = height / 2f
        val amp = height / 4f
        path.reset()
        path.moveTo(inset, midY)
        path.cubicTo(inset + w / 3, midY - amp, inset + w * 2 / 3, midY + amp, inset + w, midY)
        canvas.drawPath(path, paint)
    }
}
