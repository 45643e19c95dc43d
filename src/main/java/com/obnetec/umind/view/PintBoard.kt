/*
 * A SurfaceView that registers itself as its own surface callback and as a one-shot global layout
 * listener. When the surface is created, it locks a hardware canvas and posts it straight back
 * without drawing anything. The first layout pass sets hasLayout and then unregisters the
 * listener. Touch events are inspected for a secondary finger going down, then handed to the
 * SurfaceView default handling.
 */
package com.obnetec.umind.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.ViewTreeObserver

class PintBoard(context: Context, attrs: AttributeSet) :
    SurfaceView(context, attrs),
    SurfaceHolder.Callback,
    ViewTreeObserver.OnGlobalLayoutListener {
    private var hasLayout: Boolean = false

    init {
        holder.addCallback(this)
        viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    private fun init() {

    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val tempX = event.x
        val tempY = event.y
        // Masking drops the pointer-index bits, so ACTION_POINTER_DOWN matches whichever extra
        // finger went down.
        val realAction = event.action and MotionEvent.ACTION_MASK
        when (realAction) {
            //down的手指索引的点
            MotionEvent.ACTION_POINTER_DOWN -> {
                val actionIndex = event.actionIndex
                val tempId = event.getPointerId(actionIndex)
            }
        }
        return super.onTouchEvent(event)
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        // lockHardwareCanvas needs API 26 or later. Posting the canvas unchanged pushes one frame
        // with no drawing on it.
        holder.unlockCanvasAndPost(holder.lockHardwareCanvas())
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {

    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {

    }

    override fun onGlobalLayout() {
        hasLayout = true
        // Removing the listener here means hasLayout flips only once, on the first layout pass.
        viewTreeObserver.removeOnGlobalLayoutListener(this)
    }
}
