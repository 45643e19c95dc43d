package com.obnetec.umind.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import kotlin.math.min

/**
 * The colour picker's mark: its picture, with a disc of the colour under the finger in its
 * upper part.
 */
class SelectColorMark @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    private val colorPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2f
        color = Color.GRAY
    }

    private var selectColor: Int = Color.TRANSPARENT

    fun setSelectColor(color: Int) {
        selectColor = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val radius = min(width, height) / 3f
        val cx = width / 2f
        val cy = radius + 2f
        colorPaint.color = selectColor
        canvas.drawCircle(cx, cy, radius, colorPaint)
        canvas.drawCircle(cx, cy, radius, borderPaint)
    }
}
