/*
 * Each test starts a fresh screen, draws strokes with MainScreen.stroke, and switches or edits
 * pages through the toolbar, the page bar and the page-list popup. Page indexes from
 * PageManagerKit start at 1, and the "current/total" page_info text is checked alongside them. The
 * shown page is identified by board pixels: the first page's line lies at y 200 and the second
 * page's at y 400. The list fills asynchronously, so loadedList polls before any item is touched.
 */
package com.obnetec.whiteboard.ui

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obnetec.testing.Touch
import com.obnetec.umind.page_manager.PageManagerKit
import com.obnetec.whiteboard.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/**
 * Pages. New page from the toolbar, previous and next from the page bar, the page list
 * (select, reorder by a long press and drag, delete a page, clear all), each page keeping its own
 * strokes.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
class PageBarTest {

    /** The page bar's buttons take a tap as a touch and decide single or double after 500 ms. */
    private fun tap(view: View) {
        Touch.tap(view)
        // The paused main looper runs delayed tasks only when its clock advances, so idling 600 ms
        // lets the 500 ms decision fire where a plain idle would leave it pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
    }

    private fun pageInfo(activity: UMindMainActivity) =
        activity.binding.mainSwitchMenu.findViewById<TextView>(R.id.page_info)!!.text.toString()

    /** The list loads its thumbnails off the main thread. */
    private fun loadedList(list: RecyclerView, count: Int): RecyclerView {
        // This allows up to 100 rounds of 20 ms, about two seconds, and each round idles the main
        // looper so results posted by the loading thread reach the adapter.
        repeat(100) {
            MainScreen.idle()
            if (list.adapter!!.itemCount == count) {
                Touch.idle()
                return list
            }
            Thread.sleep(20)
        }
        throw AssertionError("page list not loaded")
    }

    @Test
    fun newPreviousNextAndTheList() {
        val activity = MainScreen.start()
        val board = activity.whiteboard
        MainScreen.stroke(board, *MainScreen.line(200f, 100f, 500f))

        MainScreen.click(activity.binding.mainToolsMenu.findViewById(R.id.ll_new_page))
        assertEquals(2, PageManagerKit.pageManager.pageCount)
        assertEquals(2, PageManagerKit.getCurrPageIndex())
        assertEquals(0, board.allList.size)
        assertEquals("2/2", pageInfo(activity))
        assertEquals("2/2", activity.binding.mainPageMenu.findViewById<TextView>(R.id.page_info)!!.text.toString())
        MainScreen.stroke(board, *MainScreen.line(400f, 100f, 500f))
        // Page 2's only line is at y 400, so (300, 200) shows the empty board colour here.
        val blank = board.bitmap.getPixel(300, 200)

        val pageBar = activity.binding.mainPageMenu
        tap(pageBar.findViewById(R.id.ll_prev_page)!!)
        assertEquals(1, PageManagerKit.getCurrPageIndex())
        assertEquals("1/2", pageInfo(activity))
        // Page 1's line runs along y 200 from x 100 to 500, so the same pixel now differs, while y
        // 400 on this page is empty.
        assertNotEquals(blank, board.bitmap.getPixel(300, 200))
        assertEquals(blank, board.bitmap.getPixel(300, 400))

        tap(pageBar.findViewById(R.id.ll_next_page)!!)
        assertEquals(2, PageManagerKit.getCurrPageIndex())
        assertNotEquals(blank, board.bitmap.getPixel(300, 400))

        // The list: picking the first page shows it.
        MainScreen.click(pageBar.findViewById(R.id.ll_list_page))
        var list = loadedList(MainScreen.popup().contentView.findViewById(R.id.list_page)!!, 2)
        // List positions are 0-based while page indexes are 1-based, so position 0 is page 1.
        MainScreen.click(list.findViewHolderForAdapterPosition(0)!!.itemView)
        assertEquals(1, PageManagerKit.getCurrPageIndex())
        assertEquals("1/2", pageInfo(activity))

        // Deleting the second page from the list, after confirming, leaves one page.
        MainScreen.click(list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById(R.id.img_del))
        MainScreen.click(MainScreen.popup().contentView.findViewById(R.id.pop_delete_confirm))
        assertEquals(1, PageManagerKit.pageManager.pageCount)
        // The single remaining shape is the first page's stroke.
        assertEquals(1, board.allList.size)
        // This fails unless the list refreshes to a single item after the deletion.
        list = loadedList(list, 1)
    }

    @Test
    fun deletingAnEarlierPageStaysOnTheCurrentOne() {
        val activity = MainScreen.start()
        val board = activity.whiteboard
        MainScreen.stroke(board, *MainScreen.line(200f, 100f, 500f))
        MainScreen.click(activity.binding.mainToolsMenu.findViewById(R.id.ll_new_page))
        MainScreen.stroke(board, *MainScreen.line(400f, 100f, 500f))
        // Page 2 has nothing at y 600, so this is the empty colour; page 3 stays blank, and the
        // test steps back to page 2 before deleting page 1.
        val blank = board.bitmap.getPixel(300, 600)
        MainScreen.click(activity.binding.mainToolsMenu.findViewById(R.id.ll_new_page))
        tap(activity.binding.mainPageMenu.findViewById(R.id.ll_prev_page)!!)
        assertEquals("2/3", pageInfo(activity))

        MainScreen.click(activity.binding.mainPageMenu.findViewById(R.id.ll_list_page))
        val list = loadedList(MainScreen.popup().contentView.findViewById(R.id.list_page)!!, 3)
        MainScreen.click(list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.img_del))
        MainScreen.click(MainScreen.popup().contentView.findViewById(R.id.pop_delete_confirm))

        // The shown page goes from 2/3 to 1/2, which is the same page under a lower index, with
        // its stroke at y 400 still drawn.
        assertEquals("1/2", pageInfo(activity))
        assertEquals(1, board.allList.size)
        assertNotEquals(blank, board.bitmap.getPixel(300, 400))
    }

    @Test
    fun clearAllLeavesOneBlankPage() {
        val activity = MainScreen.start()
        val board = activity.whiteboard
        MainScreen.stroke(board, *MainScreen.line(200f, 100f, 500f))
        MainScreen.click(activity.binding.mainToolsMenu.findViewById(R.id.ll_new_page))
        MainScreen.stroke(board, *MainScreen.line(400f, 100f, 500f))

        MainScreen.click(activity.binding.mainPageMenu.findViewById(R.id.ll_list_page))
        // btn_del asks to clear all pages, and the confirm and cancel buttons belong to the popup
        // it opens.
        MainScreen.click(MainScreen.popup().contentView.findViewById(R.id.btn_del))
        MainScreen.click(MainScreen.popup().contentView.findViewById(R.id.pop_clear_page_confirm))

        assertEquals(1, PageManagerKit.pageManager.pageCount)
        assertEquals(0, board.allList.size)
        assertEquals("1/1", pageInfo(activity))
    }

    @Test
    fun cancelOnTheClearAllPromptKeepsThePages() {
        val activity = MainScreen.start()
        MainScreen.click(activity.binding.mainToolsMenu.findViewById(R.id.ll_new_page))

        MainScreen.click(activity.binding.mainPageMenu.findViewById(R.id.ll_list_page))
        MainScreen.click(MainScreen.popup().contentView.findViewById(R.id.btn_del))
        MainScreen.click(MainScreen.popup().contentView.findViewById(R.id.pop_clear_page_cancel))

        assertEquals(2, PageManagerKit.pageManager.pageCount)
        assertEquals("2/2", pageInfo(activity))
    }

    @Test
    fun dragInTheListReordersThePages() {
        val activity = MainScreen.start()
        MainScreen.stroke(activity.whiteboard, *MainScreen.line(200f, 100f, 500f))
        MainScreen.click(activity.binding.mainToolsMenu.findViewById(R.id.ll_new_page))
        // This is the first page's shape count, used to follow that stroked page to its new
        // position.
        val stroked = PageManagerKit.getPages()[0].shapeList.size

        MainScreen.click(activity.binding.mainPageMenu.findViewById(R.id.ll_list_page))
        val list = loadedList(MainScreen.popup().contentView.findViewById(R.id.list_page)!!, 2)
        // The list scrolls to the current page 200 ms after its first layout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        // The item is read only after the scroll, so its place in the window is final.
        val item = list.findViewHolderForAdapterPosition(1)!!.itemView
        val at = IntArray(2).also { item.getLocationInWindow(it) }
        val x = at[0] + item.width / 2f
        val y = at[1] + item.height / 2f
        val down = SystemClock.uptimeMillis()
        fun touch(action: Int, toY: Float) {
            val event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, toY, 0)
            // Events go to the popup's root view in window coordinates, so the list receives them
            // as a finger on that window would produce them.
            list.rootView.dispatchTouchEvent(event)
            event.recycle()
        }
        // A long press picks the second page up; dragged above the first, it is dropped there.
        touch(MotionEvent.ACTION_DOWN, y)
        // Holding for 800 ms without moving makes this a long press, which picks the item up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800))
        touch(MotionEvent.ACTION_MOVE, y - item.height / 2f)
        // The last move ends 20 px above the point one item height up, which is past the first
        // item.
        touch(MotionEvent.ACTION_MOVE, y - item.height - 20f)
        touch(MotionEvent.ACTION_UP, y - item.height - 20f)
        // This gives the drop and the page reordering time to finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))

        // The current page is now the first, the stroked page the second.
        assertEquals(listOf(true, false), PageManagerKit.getPages().map { it.sel })
        assertEquals(stroked, PageManagerKit.getPages()[1].shapeList.size)
        assertNotEquals(stroked, PageManagerKit.getPages()[0].shapeList.size)
        assertEquals("1/2", pageInfo(activity))
    }
}
