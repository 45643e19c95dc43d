/*
 * Turns touches on one view into long-press and double-tap callbacks, using only ACTION_DOWN
 * timing. Each down posts the long-press runnable 200 ms later on a Handler. A down that comes
 * less than 200 ms after the previous down fires the double-tap callback and cancels the pending
 * runnable. The listener consumes every event.
 */
package com.obnetec.whiteboard.ui.menu

import android.os.Handler
import android.view.MotionEvent
import android.view.View

class GestureDetectorManger(view: View) {

  private val handle = Handler()
  private var time: Long? = null
  private var onLongPressCallBack: OnLongPressCallBack? = null
  private var onDoubleTapEventCallBack: OnDoubleTapEventCallBack? = null

  private val runnable = Runnable {
    onLongPressCallBack?.onLongPress()
  }

  init {
    view.setOnTouchListener { v, event ->
      when (event.action) {
        MotionEvent.ACTION_DOWN -> {
          val startTime = System.currentTimeMillis()
          handle.postDelayed(runnable, 200)
          if (time != null) {
            // Example: downs at 1000 and 1150 ms give 150, which is under 200, so this counts as a
            // double tap.
            val doubleTime = startTime - time!!
            if (doubleTime < 200) {
              onDoubleTapEventCallBack?.onDoubleTapEvent()
              // Removes every pending post of the runnable, including the one this same down just
              // made, so no long press follows the double tap.
              handle.removeCallbacks(runnable)
            }
          }
          time = System.currentTimeMillis()
        }
      }
      true
    }
  }

  fun setOnLongPressCallBack(listener: OnLongPressCallBack) {
    onLongPressCallBack = listener
  }

  fun setOnDoubleTapEventCallBack(listener: OnDoubleTapEventCallBack) {
    onDoubleTapEventCallBack = listener
  }

  fun interface OnLongPressCallBack {
    fun onLongPress()
  }

  fun interface OnDoubleTapEventCallBack {
    fun onDoubleTapEvent()
  }

}
