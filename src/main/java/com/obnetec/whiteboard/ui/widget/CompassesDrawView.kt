/*
 * Hosts a compass tool over the whiteboard: the inflated layout pairs a CompassesView, which
 * reports gestures, with a DrawCircleView, which draws the traced path. This view registers itself
 * as the compass listener and forwards rotation start, update and stop to the drawing view. It
 * asks the whiteboard to rebuild its background when a finger lifts and on each global layout. The
 * exit gesture is passed on through onClickExit.
 */
package com.obnetec.whiteboard.ui.widget

import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import com.obnetec.umind.constant.Constant
import com.obnetec.whiteboard.databinding.LayoutUmindToolsCompassesViewBinding

class CompassesDrawView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs), ViewTreeObserver.OnGlobalLayoutListener, CompassesView.CompassListener {
    private val binding: LayoutUmindToolsCompassesViewBinding
    private val compassesView: CompassesView
    private val drawCircleView: DrawCircleView
    var onClickExit: ((CompassesDrawView) -> Unit)? = null
    /**
     * Radius changes need no action here; only the rotation callbacks reach the drawing view.
     */
    override fun onRadiusChanged(visualRadius: Float) {

    }

    override fun onRightRadiusChanged(currentAngle: Float) {

    }

    override fun onRotationStart(center: PointF, startPoint: PointF) {
        drawCircleView.startPath(center,startPoint)
    }

    override fun onRotationUpdate(deltaAngle: Float) {
        drawCircleView.updatePathByDelta(deltaAngle)
    }

    override fun onRotationStop() {
        drawCircleView.stopPath()
    }

    override fun onFingerUp() {
        Constant.GlobalConstant.whiteboard.createBg()
    }

    override fun onexit() {
        onClickExit?.invoke(this@CompassesDrawView)
    }

    init {
        // attachToRoot is true, so the inflated views become children of this layout.
        binding = LayoutUmindToolsCompassesViewBinding.inflate(LayoutInflater.from(context),this,true)
        compassesView = binding.compassesView
        drawCircleView = binding.drawingCircleView
        tag = CompassesDrawView::class.simpleName
        // While attached, createBg runs on every layout pass of this view's tree; the listener
        // is removed on detach and registered again on attach.
        viewTreeObserver.addOnGlobalLayoutListener(this)
        compassesView.setCompassListener(this)
    }

    override fun onGlobalLayout() {
        Constant.GlobalConstant.whiteboard.createBg()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // init has already registered the listener, so removing it first keeps a single
        // registration when the view is attached.
        viewTreeObserver.removeOnGlobalLayoutListener(this)
        viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    override fun onDetachedFromWindow() {
        // The listener is removed before super, so it comes off the observer while the view is
        // still attached.
        viewTreeObserver.removeOnGlobalLayoutListener(this)
        super.onDetachedFromWindow()
    }
}
