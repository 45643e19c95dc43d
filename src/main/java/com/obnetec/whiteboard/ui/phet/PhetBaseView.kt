/*
 * A draggable panel holding a PhET simulation catalog web view and a player web view, each with
 * its own menu bar. When the catalog reports a simulation link through onOpenPhetCourseware, the
 * player and its menu are shown and the link loaded. Menu buttons close either part or switch the
 * player between parent size and a fixed size, moving the player's menu onto or above it.
 * filterViewStatus remembers a closed catalog so resizing never restores it, and once both web
 * views are gone a PhetAction(false) event is posted on the default EventBus.
 */
package com.obnetec.whiteboard.ui.phet

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import com.obnetec.umind.manager.ThreadManager
import com.obnetec.whiteboard.common.MessageEvent
import com.obnetec.whiteboard.databinding.LayoutPhetMainBinding
import com.obnetec.whiteboard.ktx.getDp
import com.obnetec.whiteboard.ktx.executeOnMainThread
import org.greenrobot.eventbus.EventBus

@SuppressLint("ClickableViewAccessibility")
class PhetBaseView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
): ConstraintLayout(context, attrs) {

    private val binding = LayoutPhetMainBinding.inflate(LayoutInflater.from(context), this, true)

    /* Move dialog of view. */
    private val moveListener = MoveGestureListener()
    /**
     * One listener and detector serve both menu bars, so a drag started on either one moves the
     * whole panel.
     */
    private val moveGestureDetector = GestureDetector(context, moveListener, null, true)

    /** State of phet filter views. View.VISIBLE -> show. View.GONE -> hide. */
    private var filterViewStatus: Int

    init {
        tag = PhetBaseView::class.simpleName
        // Only exitFilterView sets this to View.GONE, and after that, resizing never shows the
        // filter views again.
        filterViewStatus = View.VISIBLE
        setListener()
    }


    private fun setListener() {
        // Opening a link does not touch layout params, so the player reopens at whatever size full
        // or min last set.
        binding.phetFilterView.onOpenPhetCourseware = { url ->
            ThreadManager.getThreadPoolProxy().executeOnMainThread {
                binding.phetView.isVisible = true
                binding.phetMenu.isVisible = true
                binding.phetView.loadUrl(url)
            }
        }

        binding.phetMenuExit.setOnClickListener { exitPhetView() }
        binding.phetMenuFull.setOnClickListener { fullPhetViews() }
        binding.phetMenuMin.setOnClickListener { minPhetViews() }
        binding.phetFilterMenuExit.setOnClickListener { exitFilterView() }
        // The detector returns true for the down event because onDown returns true, which keeps
        // the following move events coming to this listener.
        binding.phetFilterMenu.setOnTouchListener { _, event ->
            moveGestureDetector.onTouchEvent(event)
        }
        binding.phetMenu.setOnTouchListener { _, event ->
            moveGestureDetector.onTouchEvent(event)
        }
    }

    /**
     * No code in this class sets filterViewStatus back to VISIBLE once this runs.
     */
    private fun exitFilterView() {
        binding.phetFilterMenu.visibility = View.GONE
        binding.phetFilterView.visibility = View.GONE
        filterViewStatus = View.GONE

        changeDialogViewsStatus()
    }

    /**
     * If the player is closed while full-size, the catalog is still hidden by fullPhetViews, so
     * both views count as gone and the event is posted.
     */
    private fun exitPhetView() {
        binding.phetMenu.visibility = View.GONE
        binding.phetView.visibility = View.GONE
        changeDialogViewsStatus()
    }

    private fun fullPhetViews() {
        binding.phetView.updateLayoutParams<ConstraintLayout.LayoutParams> {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }

        binding.phetMenu.updateLayoutParams<ConstraintLayout.LayoutParams> {
            topToTop = binding.phetView.id
            // Clearing bottomToTop moves the menu from above the player onto its top edge.
            bottomToTop = ConstraintLayout.LayoutParams.UNSET
        }
        // The catalog is hidden without changing filterViewStatus, so minPhetViews can show it
        // again.
        if (filterViewStatus == View.VISIBLE) {
            binding.phetFilterMenu.visibility = View.GONE
            binding.phetFilterView.visibility = View.GONE
        }
    }

    private fun minPhetViews() {
        binding.phetView.updateLayoutParams<ConstraintLayout.LayoutParams> {
            width = 800.getDp()
            height = 540.getDp()
        }
        binding.phetMenu.updateLayoutParams<ConstraintLayout.LayoutParams> {
            // Anchoring the menu's bottom to the player's top puts it just above the player;
            // topToTop is cleared so the two constraints do not conflict.
            bottomToTop = binding.phetView.id
            topToTop = ConstraintLayout.LayoutParams.UNSET
        }
        if (filterViewStatus == View.VISIBLE) {
            binding.phetFilterMenu.visibility = View.VISIBLE
            binding.phetFilterView.visibility = View.VISIBLE
        }
    }

    private fun changeDialogViewsStatus() {
        // isGone means visibility is exactly GONE; an INVISIBLE view would not count as closed.
        if (binding.phetFilterView.isGone && binding.phetView.isGone) {
            EventBus.getDefault().post(MessageEvent.PhetAction(false))
        }
    }

    /**
     * Setting x and y moves the panel through its translation, leaving its layout params
     * unchanged.
     */
    private fun updateLocation(x: Float, y: Float) {
        this.x = x
        this.y = y
    }

    inner class MoveGestureListener: GestureDetector.SimpleOnGestureListener() {

        private var targetX = 0f
        private var targetY = 0f

        override fun onScroll(
            e1: MotionEvent?, e2: MotionEvent,
            distanceX: Float, distanceY: Float
        ): Boolean {
            // The offset is taken from the down event's raw screen coordinates rather than summing
            // per-step distances, so moving the panel does not skew it. Example: down at rawX 100
            // with panel x 50, finger now at rawX 160, gives x = 50 + 60 = 110.
            updateLocation(targetX + (e2.rawX - e1!!.rawX),
                targetY + (e2.rawY - e1.rawY))
            return true
        }

        /**
         * Stores the panel's position at touch-down as the base for every later onScroll of this
         * drag.
         */
        override fun onDown(e: MotionEvent) = true.also {
            targetX = x
            targetY = y
        }
    }
}
