package com.obnetec.whiteboard.ui

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.obnetec.testing.Touch
import com.obnetec.whiteboard.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/**
 * Undo and redo, select mode, the roam switch, the eraser (long press selects it, a second
 * long press opens its popup) and the eraser's double tap, which clears the page. The popup's
 * clear bar clears only when its thumb is slid to the end.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
class ToolbarToolsTest {

    /** A finger at the centre of the view, through the window. */
    private fun touch(view: View, action: Int) {
        val t = SystemClock.uptimeMillis()
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val event = MotionEvent.obtain(t, t, action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0)
        view.rootView.dispatchTouchEvent(event)
        event.recycle()
    }

    private fun longPress(view: View) {
        touch(view, MotionEvent.ACTION_DOWN)
        // The eraser tells a double tap by the wall clock (System.currentTimeMillis), which the
        // looper's clock does not move: the press lasts for real too, or two long presses in a
        // fast run count as a double tap (the page cleared, no popup).
        Thread.sleep(250)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        touch(view, MotionEvent.ACTION_UP)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
    }

    @Test
    fun undoRedoSelectRoamAndEraser() {
        val activity = MainScreen.start()
        val board = activity.whiteboard
        val toolbar = activity.binding.mainToolsMenu
        MainScreen.stroke(board, *MainScreen.line(200f, 100f, 500f))
        MainScreen.stroke(board, *MainScreen.line(400f, 100f, 500f))
        assertEquals(2, board.allList.size)

        MainScreen.click(toolbar.findViewById(R.id.ll_undo))
        assertEquals(1, board.allList.size)
        MainScreen.click(toolbar.findViewById(R.id.ll_redo))
        assertEquals(2, board.allList.size)

        MainScreen.click(toolbar.findViewById(R.id.ll_select))
        assertEquals(5, board.status)

        MainScreen.click(toolbar.findViewById(R.id.ll_multi))
        assertEquals(4, board.status)
        MainScreen.click(toolbar.findViewById(R.id.ll_multi))
        assertEquals(1, board.status)

        val eraser = toolbar.findViewById<View>(R.id.ll_eraser)!!
        longPress(eraser)
        assertEquals(2, board.status)
        longPress(eraser)
        val popup = MainScreen.popup()
        assertTrue(popup.isShowing)
        Touch.tap(popup.contentView.findViewById<View>(R.id.pop_eraser_area)!!)
        assertEquals(8, board.status)
        longPress(eraser)
        Touch.tap(MainScreen.popup().contentView.findViewById<View>(R.id.pop_eraser_def)!!)
        assertEquals(2, board.status)

        // Two quick taps on the eraser clear the page.
        touch(eraser, MotionEvent.ACTION_DOWN)
        touch(eraser, MotionEvent.ACTION_UP)
        touch(eraser, MotionEvent.ACTION_DOWN)
        touch(eraser, MotionEvent.ACTION_UP)
        MainScreen.idle()
        assertEquals(0, board.allList.size)
    }

    @Test
    fun clearBarClearsOnlyAtTheEnd() {
        val activity = MainScreen.start()
        val board = activity.whiteboard
        MainScreen.stroke(board, *MainScreen.line(200f, 100f, 500f))
        val eraser = activity.binding.mainToolsMenu.findViewById<View>(R.id.ll_eraser)!!
        longPress(eraser)
        longPress(eraser)
        val popup = MainScreen.popup()
        val bar = popup.contentView.findViewById<View>(R.id.clear_bar)!!
        val thumb = bar.height / 2f
        // A tap on the thumb and a slide to 30 % put it back; the popup stays and the stroke too.
        Touch.drag(bar, thumb, thumb, 0f, 0f)
        Touch.drag(bar, thumb, thumb, bar.width * 0.3f, 0f)
        assertTrue(popup.isShowing)
        assertEquals(1, board.allList.size)
        Touch.drag(bar, thumb, thumb, bar.width.toFloat(), 0f)
        MainScreen.idle()
        assertEquals(0, board.allList.size)
    }
}
