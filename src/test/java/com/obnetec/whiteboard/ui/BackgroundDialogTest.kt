package com.obnetec.whiteboard.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.obnetec.testing.Touch
import com.obnetec.testing.waitUntil
import com.obnetec.umind.page_manager.PageManagerKit
import com.obnetec.umind.util.SharedPreferencesUtil
import com.obnetec.whiteboard.R
import com.obnetec.whiteboard.ui.windows.background.Background2Dialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Job 6: the background dialog previews a colour on the page, applies it to a new page or to all
 * pages; the stored choice survives a restart only with "restore last" on. Its controls are tapped
 * in the dialog's window; the dialog itself is opened as the toolbar's background item does.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
class BackgroundDialogTest {

    private fun open(activity: UMindMainActivity): Background2Dialog {
        MainScreen.click(activity.binding.ivBgColor)
        return activity.supportFragmentManager.findFragmentByTag(Background2Dialog.TAG) as Background2Dialog
    }

    private fun Background2Dialog.tap(id: Int) = Touch.tap(requireView().findViewById<View>(id)!!)

    private fun Background2Dialog.item(list: Int, position: Int): View {
        Touch.idle()
        return requireView().findViewById<RecyclerView>(list)!!.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun allPages(color: Int) {
        waitUntil("every page's background") { PageManagerKit.getPages().all { it.bitmap?.getPixel(10, 10) == color } }
    }

    @Test
    fun colourOnThePageThenOnANewPageAndAllPages() {
        val activity = MainScreen.start()
        val board = activity.whiteboard
        val white = board.bitmap.getPixel(1000, 900)

        var dialog = open(activity)
        Touch.tap(dialog.item(R.id.list_color, 3))
        val picked = board.bitmap.getPixel(1000, 900)
        assertNotEquals(white, picked)

        dialog.tap(R.id.cb_new)
        dialog.tap(R.id.confirm)
        assertEquals(2, PageManagerKit.pageManager.pageCount)
        assertEquals(picked, board.bitmap.getPixel(1000, 900))

        dialog = open(activity)
        Touch.tap(dialog.item(R.id.list_color, 5))
        val second = board.bitmap.getPixel(1000, 900)
        assertNotEquals(picked, second)
        dialog.tap(R.id.cb_all)
        dialog.tap(R.id.confirm)
        allPages(second)
    }

    @Test
    fun storedBackgroundIsClearedAtStartUnlessRestoreLast() {
        val app = RuntimeEnvironment.getApplication()
        SharedPreferencesUtil.put(app, "select_bg_color", 0xFF112233.toInt())
        MainScreen.start()
        assertNull(SharedPreferencesUtil.get(app, "select_bg_color", null))

        SharedPreferencesUtil.put(app, "select_last_restore", true)
        SharedPreferencesUtil.put(app, "select_bg_color", 0xFF112233.toInt())
        MainScreen.start()
        assertEquals(0xFF112233.toInt(), SharedPreferencesUtil.get(app, "select_bg_color", null))
    }
}
