package com.obnetec.whiteboard.ui

import androidx.recyclerview.widget.RecyclerView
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
 * pages; the stored choice survives a restart only with "restore last" on.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
class BackgroundDialogTest {

    private fun open(activity: UMindMainActivity): Background2Dialog {
        MainScreen.click(activity.binding.ivBgColor)
        return activity.supportFragmentManager.findFragmentByTag(Background2Dialog.TAG) as Background2Dialog
    }

    private fun pickColor(dialog: Background2Dialog, position: Int) {
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.list_color)!!
        list.measure(0, 0)
        list.layout(0, 0, 600, 400)
        MainScreen.click(list.findViewHolderForAdapterPosition(position)!!.itemView)
    }

    @Test
    fun colourOnThePageThenOnANewPageAndAllPages() {
        val activity = MainScreen.start()
        val board = activity.whiteboard
        val white = board.bitmap.getPixel(1000, 900)

        var dialog = open(activity)
        pickColor(dialog, 3)
        val picked = board.bitmap.getPixel(1000, 900)
        assertNotEquals(white, picked)

        MainScreen.click(dialog.requireView().findViewById(R.id.cb_new))
        MainScreen.click(dialog.requireView().findViewById(R.id.confirm))
        assertEquals(2, PageManagerKit.pageManager.pageCount)
        assertEquals(picked, board.bitmap.getPixel(1000, 900))

        dialog = open(activity)
        pickColor(dialog, 5)
        val second = board.bitmap.getPixel(1000, 900)
        assertNotEquals(picked, second)
        MainScreen.click(dialog.requireView().findViewById(R.id.cb_all))
        MainScreen.click(dialog.requireView().findViewById(R.id.confirm))
        repeat(100) {
            MainScreen.idle()
            if (PageManagerKit.getPages().all { it.bitmap?.getPixel(10, 10) == second }) return@repeat
            Thread.sleep(20)
        }
        PageManagerKit.getPages().forEach { assertEquals(second, it.bitmap!!.getPixel(10, 10)) }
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
