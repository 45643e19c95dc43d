/*
 * Maps vertical touch position to SeekBar progress, with the top of the view at max and the bottom
 * at 0. The listener given to setOnSeekBarChangeListener is also kept here, because onTouchEvent
 * sets progress directly and must report the start and stop of tracking itself. Every constructor
 * clears the thumb drawable, and the kept listener is dropped on detach.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.SeekBar

// 垂直拖动条
class VerticalSeekBar : SeekBar {
    /**
     * Copy of the listener that lets onTouchEvent call the tracking callbacks directly.
     */
    private var mOnSeekBarChangeListener: OnSeekBarChangeListener? = null

    constructor(ctx: Context) : super(ctx) {
        setThumb(null)
    }
    constructor(ctx: Context, attrs: AttributeSet?) : this(ctx, attrs, 0)
    constructor(ctx: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(ctx, attrs, defStyleAttr) {
        setThumb(null)
    }

    override fun setOnSeekBarChangeListener(l: OnSeekBarChangeListener) {
        mOnSeekBarChangeListener = l
        super.setOnSeekBarChangeListener(l)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (!isEnabled) {
            return false
        }
        // Stops parent scroll containers from taking over the gesture during a drag; given back on
        // UP or CANCEL.
        parent.requestDisallowInterceptTouchEvent(true)

        when (event!!.action) {
            MotionEvent.ACTION_DOWN -> {
                mOnSeekBarChangeListener?.onStartTrackingTouch(this)
                val y = event.y
                // Touch y grows downward, so it is inverted: with max 100 and height 200, y 50
                // gives 100 - 25 = 75 and y 200 gives 0; touches past either end are clamped by
                // setProgress.
                val progress = max - (max * y * 1.0f / height).toInt()
                this.progress = progress
                if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                    parent.requestDisallowInterceptTouchEvent(false)
                    mOnSeekBarChangeListener?.onStopTrackingTouch(this)
                }
            }

            // UP and CANCEL give back the parent's interception and report the end of tracking.
            MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val y = event.y
                val progress = max - (max * y * 1.0f / height).toInt()
                this.progress = progress
                if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                    parent.requestDisallowInterceptTouchEvent(false)
                    mOnSeekBarChangeListener?.onStopTrackingTouch(this)
                }
            }
        }
        // Every event is consumed while enabled, and the base SeekBar touch handling never runs.
        return true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // After a reattach no tracking callbacks fire until a listener is set again.
        mOnSeekBarChangeListener = null
    }
}
