package com.obnetec.umind.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.obnetec.umind.ktx.getDp

/**
 * Slide-to-clear bar: the thumb has to be dragged all the way to the right end before the board is
 * cleared, so a stray touch never wipes a page. The listener hears true once the thumb reaches the
 * end; a thumb let go short of it springs back and nothing is reported.
 */
class ClearBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    fun interface OnClearListener {
        fun onClear(flag: Boolean)
    }

    var onClearListener: ((Boolean) -> Unit)? = null

    fun setOnClearListener(listener: OnClearListener) {
        onClearListener = { listener.onClear(it) }
    }

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#DDDDDD") }
    private val donePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#F44336") }
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val rect = RectF()

    /**
     * Left edge of the thumb, from 0 to maxOffset.
     */
    private var offset = 0f
    private var downX = 0f
    private var dragging = false

    private val thumbSize get() = height.toFloat()
    private val maxOffset get() = (width - thumbSize).coerceAtLeast(0f)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val w = resolveSize(getDp(200), widthMeasureSpec)
        val h = resolveSize(getDp(40), heightMeasureSpec)
        setMeasuredDimension(w, h)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val radius = height / 2f
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        canvas.drawRoundRect(rect, radius, radius, trackPaint)
        rect.set(0f, 0f, offset + thumbSize, height.toFloat())
        canvas.drawRoundRect(rect, radius, radius, donePaint)
        canvas.drawCircle(offset + radius, radius, radius * 0.8f, thumbPaint)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Only a touch on the thumb starts a slide.
                dragging = event.x in offset..offset + thumbSize
                downX = event.x - offset
                return dragging
            }
            MotionEvent.ACTION_MOVE -> if (dragging) {
                offset = (event.x - downX).coerceIn(0f, maxOffset)
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (dragging) {
                dragging = false
                val cleared = event.actionMasked == MotionEvent.ACTION_UP && offset >= maxOffset
                offset = 0f
                invalidate()
                if (cleared) onClearListener?.invoke(true)
            }
        }
        return true
    }
}
