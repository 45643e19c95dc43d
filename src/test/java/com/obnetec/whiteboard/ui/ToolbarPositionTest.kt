/*
 * Runs the main screen of a freshly started activity through the MainScreen helpers, at 1920 x
 * 1080 dp and mdpi, where one dp is one pixel. Clicking the left, right and menu buttons moves the
 * toolbar between three containers. A synthetic drag sent to the decor view hides the bottom bar.
 * A second test inserts a mind shape from the insert popup and replays it from the recent-use
 * RecyclerView. Each test starts its own activity and reads results from the activity's binding
 * and whiteboard.
 */
package com.obnetec.whiteboard.ui

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.obnetec.umind.shape.MindShape
import com.obnetec.whiteboard.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The toolbar moves to the left, the right and back to the bottom, hides when dragged
 * down, and its recent-use strip runs an insert entry again.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
class ToolbarPositionTest {

    @Test
    fun leftRightBottomAndDragDown() {
        val activity = MainScreen.start()
        val b = activity.binding

        // Each click is checked against the menu it shows and the one it replaced, which turns
        // INVISIBLE rather than GONE.
        MainScreen.click(b.mainLeft)
        assertEquals(View.VISIBLE, b.mainToolsLeftMenu.visibility)
        assertEquals(View.INVISIBLE, b.mainToolsMenu.visibility)
        MainScreen.click(b.mainRight)
        assertEquals(View.VISIBLE, b.mainToolsRightMenu.visibility)
        assertEquals(View.INVISIBLE, b.mainToolsLeftMenu.visibility)
        MainScreen.click(b.mainMenu)
        assertEquals(View.VISIBLE, b.mainToolsMenu.visibility)
        assertEquals(View.INVISIBLE, b.mainToolsRightMenu.visibility)

        // A drag down past 100 px hides the bar and shows the button that brings it back.
        val t = SystemClock.uptimeMillis()
        // The events go to the decor view, which routes them by position, so the bar's centre is
        // taken in window coordinates.
        val at = IntArray(2).also { b.mainToolsMenu.getLocationInWindow(it) }
        val x = at[0] + b.mainToolsMenu.width / 2f
        val y = at[1] + b.mainToolsMenu.height / 2f
        // All three events carry the same down and event time t, so no elapsed time is involved;
        // the last move ends 140 px below the press.
        listOf(MotionEvent.ACTION_DOWN to y, MotionEvent.ACTION_MOVE to y + 60f, MotionEvent.ACTION_MOVE to y + 140f).forEach { (action, toY) ->
            val event = MotionEvent.obtain(t, t, action, x, toY, 0)
            activity.window.decorView.dispatchTouchEvent(event)
            event.recycle()
        }
        // Visibility is read only after the looper has idled, so work the drag posted is included.
        MainScreen.idle()
        assertEquals(View.GONE, b.mainToolsMenu.visibility)
        assertEquals(View.VISIBLE, b.mainMenu.visibility)
    }

    @Test
    fun recentUseStripRunsTheEntryAgain() {
        val activity = MainScreen.start()
        val board = activity.whiteboard
        val toolbar = activity.binding.mainToolsMenu

        MainScreen.click(toolbar.findViewById(R.id.ll_insert))
        MainScreen.click(MainScreen.popup().contentView.findViewById(R.id.mind))
        assertEquals(1, board.allList.count { it is MindShape })

        val strip = toolbar.findViewById<RecyclerView>(R.id.recent_use_list)!!
        // The strip fills after the insertion, so the looper runs before its adapter is read.
        MainScreen.idle()
        assertEquals(1, strip.adapter!!.itemCount)
        // findViewHolderForAdapterPosition returns null for a row not laid out, so this relies on
        // the idle above.
        MainScreen.click(strip.findViewHolderForAdapterPosition(0)!!.itemView)
        assertEquals(2, board.allList.count { it is MindShape })
        // Together with the count of 2, this proves the replay added exactly one mind shape and
        // nothing else.
        assertTrue(board.allList.all { it is MindShape })
    }
}
