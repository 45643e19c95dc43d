/*
 * A draggable panel with a quit action. On first layout it centres itself using tvView's size
 * within the space it was measured with. After that, touches on the root go to a gesture detector
 * that moves the whole view by the finger's total travel since touch-down. play paints tvView
 * black, and onClickExit receives quit clicks.
 */
package com.obnetec.whiteboard.ui.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import com.obnetec.whiteboard.databinding.ViewToolsSignalSourceBinding

class SignalSourceView : ConstraintLayout, ViewTreeObserver.OnGlobalLayoutListener {
    private var mWidth = 0
    private var mHeight = 0
    private val binding = ViewToolsSignalSourceBinding.inflate(LayoutInflater.from(context), this, true)
    private val moveListener = MoveGestureListener()
    private val moveGestureDetector = GestureDetector(context, moveListener, null, true)

    /**
     * Called with this view when tvQuit is clicked, so the caller can remove or hide it.
     */
    var onClickExit:((SignalSourceView) ->Unit)?=null

    init {
        tag = SignalSourceView::class.java.simpleName
        viewTreeObserver.addOnGlobalLayoutListener(this)
        setListener()
    }

    private fun setListener() {
        binding.tvQuit.setOnClickListener {
            onClickExit?.invoke(this)
        }
        // The detector's result is returned, and onDown always returns true, so the root keeps
        // receiving the rest of each drag.
        binding.root.setOnTouchListener { _, event ->
            moveGestureDetector.onTouchEvent(event)
        }
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    override fun onGlobalLayout() {
        // Removed first so the centring runs only once and does not undo later drags.
        viewTreeObserver.removeOnGlobalLayoutListener(this)
        initLocation()
    }

    fun play(source:Int){
        binding.tvView.setBackgroundColor(Color.BLACK)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        mWidth = MeasureSpec.getSize(widthMeasureSpec)
        mHeight = MeasureSpec.getSize(heightMeasureSpec)
    }

    private fun initLocation() {
        val width = binding.tvView.width
        val height = binding.tvView.height

        // For example, mWidth 800 and a tvView 400 wide give x = 400 - 200 = 200.
        updateLocation((mWidth / 2f - width / 2f), (mHeight / 2f - height / 2f))
    }

    private fun updateLocation(x: Float, y: Float) {
        this.setX(x)
        this.setY(y)
    }

    /**
     * The down position is saved in onDown. Each scroll then sets the position to that saved point
     * plus the raw offset from the down event, instead of summing per-event distances.
     */
    inner class MoveGestureListener : GestureDetector.SimpleOnGestureListener() {
        private var targetX = 0f
        private var targetY = 0f

        override fun onScroll(
            e1: MotionEvent?,
            e2: MotionEvent,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            // e1 is the gesture's down event, so this offset is the total travel since touch-down.
            updateLocation(targetX + (e2.rawX - e1!!.rawX), targetY + (e2.rawY - e1.rawY))
            return true
        }

        override fun onDown(e: MotionEvent): Boolean {
            targetX = this@SignalSourceView.x
            targetY = this@SignalSourceView.y
            return true
        }

    }

}
