/*
 * Provides a floating panel whose content comes from a subclass. The inflated frame becomes this
 * view's child at construction, and setContentView moves the subclass's layout into the frame's
 * container. Touches on the top bar feed one gesture detector, which drags the whole panel by
 * setting its x and y. Touches on the drag handle feed another, which changes only the frame's
 * width. After the first global layout pass the frame gets its fixed starting size and offset
 * once, and the panel reports CREATED, STARTED and DESTROYED as its own lifecycle owner.
 */
package com.obnetec.whiteboard.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.TextUtilsCompat
import androidx.core.view.ViewCompat
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.obnetec.whiteboard.databinding.ViewCommonDialogBinding
import com.obnetec.whiteboard.ktx.getDp
import java.util.Locale

abstract class CommonDialogView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs), ViewTreeObserver.OnGlobalLayoutListener, LifecycleOwner {


    /**
     * Called with this panel when the exit button is clicked; a click does nothing while it is
     * null.
     */
    var onClickExit: ((view: View) -> Unit)? = null

    private val binding by lazy {
        ViewCommonDialogBinding.inflate(LayoutInflater.from(context), null, false)
    }


    private val moveListener by lazy {
        MoveGestureListener()
    }
    private val moveGestureDetector by lazy {
        GestureDetector(
            context,
            moveListener, null, true
        )
    }
    private val scaleListener by lazy {
        ScaleGestureListener()
    }
    private val scaleGestureDetector by lazy {
        GestureDetector(
            context,
            scaleListener, null, true
        )
    }
    private lateinit var lifecycleRegistry: LifecycleRegistry
    override val lifecycle: Lifecycle get() = lifecycleRegistry

    /**
     * initView and setListener do not touch the lifecycle, so they can run before the registry
     * exists. The registry must be assigned before anything reads lifecycle, or the lateinit
     * access throws.
     */
    init {
        initView()
        setListener()
        lifecycleRegistry = LifecycleRegistry(this)
        lifecycleRegistry.markState(Lifecycle.State.CREATED)
    }

    private fun initView() {
        addView(binding.root)
    }

    fun setContentView() {
        lifecycleRegistry.markState(Lifecycle.State.STARTED)
        // Detaching the layout from any earlier parent lets setContentView run again without
        // addView throwing for a view that already has a parent.
        layout.apply {
            if (parent != null) {
                (parent as ViewGroup).removeView(this)
            }
        }
        binding.containerView.addView(layout)
    }

    private fun setListener() {
        binding.exit.setOnClickListener {
            onClickExit?.invoke(this@CommonDialogView)
        }
        binding.dragView.apply {
            setOnTouchListener { _, event ->
                scaleGestureDetector.onTouchEvent(event)
            }
        }
        binding.topBar.apply {
            setOnTouchListener { _, event ->
                moveGestureDetector.onTouchEvent(event)
            }
        }
        // Registered once here; onGlobalLayout removes it on the first pass, so initLocation runs
        // a single time.
        viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    private fun updateLocation(x: Float, y: Float) {
        this.x = x
        this.y = y
    }

    /**
     * Sets the frame to 600 by 620 dp and moves it 85 dp down inside this view, replacing whatever
     * size the layout file gave.
     */
    fun initLocation() {
        binding.root.updateLayoutParams<ConstraintLayout.LayoutParams> {
            width = 600.getDp()
            height = 620.getDp()
        }
        binding.root.y = 85f.getDp()
    }

    inner class ScaleGestureListener : GestureDetector.SimpleOnGestureListener() {
        private var currWidth = 0
        private var currHeight = 0

        /**
         * Captures the start width at touch down, so each scroll measures the finger's total
         * travel from there rather than adding up per-event deltas.
         */
        override fun onDown(e: MotionEvent): Boolean {
            currWidth = width
            currHeight = height
            return true
        }

        override fun onScroll(
            e1: MotionEvent?,
            e2: MotionEvent,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            binding.root.apply {
                updateLayoutParams<ViewGroup.LayoutParams> {
                    // Right-to-left layouts grow the width when dragging towards the left
                    val x = if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                        currWidth + (e1!!.rawX - e2.rawX).toInt()
                    } else {
                        currWidth + (e2.rawX - e1!!.rawX).toInt()
                    }
                    // Example in a left-to-right locale: with a start width of 400 px, moving 50
                    // px right gives 450 and moving 300 px left gives 100, which is raised to
                    // MIN_WIDTH.
                    width = if (x < MIN_WIDTH) MIN_WIDTH else x
                }
            }
            return true
        }
    }

    inner class MoveGestureListener : GestureDetector.SimpleOnGestureListener() {
        private var targetX = 0f
        private var targetY = 0f

        /**
         * Records the panel's position at touch down, and each scroll adds the finger's total raw
         * offset since the first event.
         */
        override fun onDown(e: MotionEvent): Boolean {
            targetX = x
            targetY = y
            return true
        }


        override fun onScroll(
            e1: MotionEvent?,
            e2: MotionEvent,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            // Example: with the panel starting at x 100 and the finger moving from raw x 300 to
            // 360, the new x is 160.
            val x = targetX + (e2.rawX - e1!!.rawX)
            val y = targetY + (e2.rawY - e1.rawY)
            updateLocation(x, y)
            return true
        }
    }


    override fun onGlobalLayout() {
        viewTreeObserver.removeOnGlobalLayoutListener(this)
        initLocation()
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Observers of this panel get their destroy event when it leaves the window.
        lifecycleRegistry.markState(Lifecycle.State.DESTROYED)
    }


    /**
     * Read only in setContentView, so a subclass must have it ready before that call.
     */
    abstract val layout: View

    companion object {
        /**
         * Shared by every panel and reassignable, so changing it affects all later resizes.
         */
        var MIN_WIDTH = 200.getDp()
    }


}
