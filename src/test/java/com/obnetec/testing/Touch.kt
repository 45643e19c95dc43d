package com.obnetec.testing

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * A finger on the panel: a touch goes to the window a view is shown in (the activity's, a popup's or a
 * dialog's), at the centre of the view's place there, as the touch screen sends it. A control that is
 * hidden, 0x0 or covered by another view doesn't get it.
 */
object Touch {
    fun tap(view: View) = touch(view, 0)

    /** A finger held on the view past the long-press time, or for hold ms. */
    fun press(view: View, hold: Long = ViewConfiguration.getLongPressTimeout() + 100L) = touch(view, hold)

    private fun touch(view: View, hold: Long) {
        idle()
        assertTrue("$view is not shown with a size", view.isShown && view.width > 0 && view.height > 0)
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        val down = SystemClock.uptimeMillis()
        for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            if (action == MotionEvent.ACTION_UP && hold > 0) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(hold))
            val event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0)
            view.rootView.dispatchTouchEvent(event)
            event.recycle()
        }
        idle()
    }

    /** A finger down at (x, y) of the view (its own coordinates), moved by (dx, dy) in steps, then lifted. */
    fun drag(view: View, x: Float, y: Float, dx: Float, dy: Float) {
        idle()
        assertTrue("$view is not shown with a size", view.isShown && view.width > 0 && view.height > 0)
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val down = SystemClock.uptimeMillis()
        for (i in 0..5) {
            val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; 5 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            val f = minOf(i, 4) / 4f
            val event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, at[0] + x + dx * f, at[1] + y + dy * f, 0)
            view.rootView.dispatchTouchEvent(event)
            event.recycle()
        }
        idle()
    }

    fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
        // Popups and dialogs lay their views out on the next frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    }
}
