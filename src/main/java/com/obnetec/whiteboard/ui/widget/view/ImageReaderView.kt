/*
 * A draggable panel that shows one image loaded through Glide, plus an exit button. The
 * constructor registers a one-shot global layout listener, and the first layout attaches the click
 * and touch handlers and sets the panel's starting position. Touches on the root go to
 * moveGestureDetector. Its listener records the panel position on down and, on each scroll,
 * offsets that position by the finger's raw drag distance. mWidth and mHeight hold the size last
 * offered by the parent in onMeasure, and initial placement uses them.
 */
package com.obnetec.whiteboard.ui.widget.view

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewTreeObserver

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.obnetec.whiteboard.databinding.LayoutImageViewBinding

class ImageReaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs),
    ViewTreeObserver.OnGlobalLayoutListener {
    private val binding: LayoutImageViewBinding =
        LayoutImageViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        tag = "ImageReaderView"
        // onGlobalLayout removes this listener again, so setup runs only once.
        viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    private fun setListener() {
        binding.apply {
            exit.setOnClickListener {
                onClickExit?.invoke(this@ImageReaderView)

            }
            // The detector's result is returned as the consumed flag. The move listener's onDown
            // returns true, so it receives the rest of the gesture.
            root.setOnTouchListener { _, event ->
                moveGestureDetector.onTouchEvent(event)
            }
        }

    }

    private fun initLocation() {
        // Horizontally centres the panel within the parent-offered width. For example, mWidth 1920
        // and width 600 give x = 660.
        val centreX = mWidth.div(2f) - width.div(2f)
        val centreY = mHeight.div(2f) - 621
        updateLocation(centreX, centreY)

    }

    fun setImageUrl(url: String) {
        // The image is loaded with the root's context into viewImage.
        Glide.with(binding.root.context).load(url).into(binding.viewImage)
    }

    private val moveListener = MoveGestureListener()
    private val moveGestureDetector =
        GestureDetector(context, moveListener, null, true)
    private val scaleListener = ScaleGestureListener()
    private val scaleGestureDetector =
        GestureDetector(context, scaleListener, null, true)

    var onClickExit: ((ImageReaderView) -> Unit)? = null
    private var mWidth = 0
    private var mHeight = 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Stores the size offered by the parent's measure spec, not this view's own measured size;
        // initLocation reads these values.
        mWidth = MeasureSpec.getSize(widthMeasureSpec)
        mHeight = MeasureSpec.getSize(heightMeasureSpec)

    }

    inner class MoveGestureListener : GestureDetector.SimpleOnGestureListener() {
        private var targetX: Float = 0f
        private var targetY: Float = 0f

        override fun onScroll(
            e1: MotionEvent?,
            e2: MotionEvent,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            // Raw screen coordinates keep the offset unaffected by the view moving under the
            // finger, and e1 is the gesture's down event. For example, a down at rawX 100 and a
            // current rawX of 160 put the panel 60 px right of targetX.
            val deltaX = e2.rawX - e1!!.rawX
            val deltaY = e2.rawY - e1.rawY

            val x = targetX + deltaX
            val y = targetY + deltaY
            updateLocation(x, y)

            return true
        }

        override fun onDown(e: MotionEvent): Boolean {
            // View.x includes translation. This snapshot is the base that every scroll in the
            // gesture adds to.
            targetX = x
            targetY = y
            return true
        }

    }

    inner class ScaleGestureListener : GestureDetector.SimpleOnGestureListener() {
        private var currWidth: Int = 0
        private var currHeight: Int = 0

        override fun onScroll(
            e1: MotionEvent?,
            e2: MotionEvent,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            val width = e2.rawX - e1!!.rawX
            val height = e2.rawY - e1.rawY
            binding.root.let {
                val params = it.layoutParams
                params.width = currWidth + width.toInt()
                params.height = currHeight + height.toInt()
                it.layoutParams = params
            }
            return true
        }


        override fun onDown(e: MotionEvent): Boolean {
            currWidth = width
            currHeight = height
            return true
        }

    }

    private fun updateLocation(x: Float, y: Float) {
        // Setting x and y moves the view by changing its translation, not its layout params.
        this.x = x
        this.y = y
    }

    override fun onGlobalLayout() {
        // The listener is removed first because global layout fires on every layout pass, and the
        // handlers must be attached only once.
        viewTreeObserver.removeOnGlobalLayoutListener(this)
        setListener()
        // Runs here because width and mWidth are known only after layout.
        initLocation()
    }
}
