package com.obnetec.whiteboard.ui

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.PopupWindow
import com.obnetec.umind.page_manager.PageManager
import com.obnetec.umind.page_manager.PageManagerKit
import com.obnetec.umind.view.Whiteboard
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.obnetec.testing.AppStart
import com.obnetec.testing.Touch

/**
 * Test host of the main screen: starts it as StartExample does (a panel whose user has granted the
 * permissions, shared storage present) and acts on it as a user would.
 */
object MainScreen {

    fun start(intent: Intent? = null): UMindMainActivity {
        AppStart.panel()
        // The page list lives in a process-wide object; each test starts the app afresh.
        PageManagerKit.pageManager = PageManager()
        AppStart.retire()
        val activity = Robolectric.buildActivity(UMindMainActivity::class.java, intent).setup().also { AppStart.last = it }.get()
        idle()
        return activity
    }

    /** The intent an app sends to the running screen (its launch mode is singleTask). */
    fun newIntent(intent: Intent) {
        AppStart.last!!.newIntent(intent)
        idle()
    }

    /** The user leaves the screen (home, another app in front). */
    fun leave() {
        AppStart.last!!.pause().stop()
        idle()
    }

    fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A finger's tap at the centre of the view, through the window it is shown in. */
    fun click(view: View?) = Touch.tap(view!!)

    /**
     * The popup window shown last (menus, pen and insert popups, save tips).
     */
    fun popup(): PopupWindow = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow

    /**
     * A pen stroke through the points: a fine pen's small contact (size 0.002, read as 2). It ends
     * with end, a lift unless the system cancels the touch.
     */
    fun stroke(board: Whiteboard, vararg points: Pair<Float, Float>, end: Int = MotionEvent.ACTION_UP) {
        val down = SystemClock.uptimeMillis()
        fun touch(action: Int, p: Pair<Float, Float>) {
            val event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, p.first, p.second, 1f, 0.002f, 0, 1f, 1f, 0, 0)
            board.dispatchTouchEvent(event)
            event.recycle()
            idle()
        }
        touch(MotionEvent.ACTION_DOWN, points.first())
        points.drop(1).forEach { touch(MotionEvent.ACTION_MOVE, it) }
        touch(end, points.last())
    }

    fun line(y: Float, x0: Float, x1: Float) = (0..12).map { x0 + (x1 - x0) * it / 12 to y }.toTypedArray()
}
