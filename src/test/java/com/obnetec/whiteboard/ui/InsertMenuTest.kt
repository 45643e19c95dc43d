package com.obnetec.whiteboard.ui

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obnetec.umind.entity.UserAction
import com.obnetec.umind.shape.BitmapShape
import com.obnetec.umind.shape.FormShape
import com.obnetec.umind.shape.MindShape
import com.obnetec.umind.shape.NewCurv
import com.obnetec.umind.util.FileUtil
import com.obnetec.testing.Touch
import com.obnetec.whiteboard.R
import com.obnetec.whiteboard.ui.officetool.OfficeBaseWebView
import com.obnetec.whiteboard.ui.phet.PhetBaseView
import com.obnetec.whiteboard.ui.share.FromPhonePictureDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The toolbar's insert menu and what its entries open: files through the picker, PDFs
 * through the file browser, web tools over the board, shapes with their popup, tables with the
 * size picker, a mind map and a sticky note onto the board.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
class InsertMenuTest {

    private fun insert(activity: UMindMainActivity, entry: Int) {
        MainScreen.click(activity.binding.mainToolsMenu.findViewById(R.id.ll_insert))
        Touch.tap(MainScreen.popup().contentView.findViewById<View>(entry)!!)
    }

    private fun item(list: Int, position: Int) = MainScreen.popup().contentView.findViewById<RecyclerView>(list)!!
        .also { Touch.idle() }.findViewHolderForAdapterPosition(position)!!.itemView

    @Test
    fun entriesOpenTheirTools() {
        val activity = MainScreen.start()
        val container = activity.binding.containerView

        insert(activity, R.id.photo)
        assertNotNull(shadowOf(activity).nextStartedActivityForResult)
        insert(activity, R.id.all)
        assertNotNull(shadowOf(activity).nextStartedActivityForResult)
        // The PDF browser lists the storage's folders; a tap on one opens it.
        File(FileUtil.getInternalStorage(), "lessons").mkdirs()
        insert(activity, R.id.pdf)
        val browser = MainScreen.popup().contentView
        val files = browser.findViewById<RecyclerView>(com.obnetec.umind.R.id.pop_fb_recyclerView)!!
        Touch.idle()
        Touch.tap((0 until files.childCount).map { files.getChildAt(it) }
            .single { it.findViewById<TextView>(com.obnetec.umind.R.id.adp_fb_filename_list)!!.text == "lessons" })
        assertTrue(browser.findViewById<TextView>(com.obnetec.umind.R.id.pop_fb_filePath)!!.text.endsWith("/lessons"))
        Touch.tap(browser.findViewById<View>(com.obnetec.umind.R.id.pop_fb_cancel)!!)
        // The phone-share entry holds its label: a tap on the label opens the phone's QR dialog.
        insert(activity, R.id.tv_phone_share)
        assertTrue(activity.supportFragmentManager.fragments.any { it is FromPhonePictureDialog })
        insert(activity, R.id.periodic_table)
        assertTrue((0 until container.childCount).any { container.getChildAt(it) is OfficeBaseWebView })
        insert(activity, R.id.web_phet)
        assertTrue((0 until container.childCount).any { container.getChildAt(it) is PhetBaseView })
        insert(activity, R.id.mind)
        assertEquals(1, activity.whiteboard.allList.count { it is MindShape })
    }

    @Test
    fun shapeTableAndStickyNote() {
        val activity = MainScreen.start()
        val board = activity.whiteboard

        // A shape from the shape popup is then drawn by the pen.
        insert(activity, R.id.shape)
        Touch.tap(item(R.id.recycler_view, 0))
        assertTrue(UserAction.shape != 0)
        MainScreen.stroke(board, 200f to 200f, 300f to 260f, 400f to 320f)
        assertEquals(1, board.allList.size)
        assertFalse(board.allList[0] is NewCurv)

        // A table sized in the picker.
        insert(activity, R.id.table)
        val picker = MainScreen.popup().contentView
        val form = picker.findViewById<View>(R.id.form_view)!!
        Touch.idle()
        val at = IntArray(2).also { form.getLocationInWindow(it) }
        val t = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 150f, MotionEvent.ACTION_UP to 150f).forEach { (a, p) ->
            val e = MotionEvent.obtain(t, t, a, at[0] + p, at[1] + p, 0)
            form.rootView.dispatchTouchEvent(e)
            e.recycle()
        }
        Touch.tap(picker.findViewById<View>(R.id.confirm)!!)
        assertEquals(1, board.allList.count { it is FormShape })

        // A sticky note written on and put onto the board.
        MainScreen.click(activity.binding.mainToolsMenu.findViewById(R.id.ll_insert))
        Touch.tap(item(R.id.recyclerView, 0))
        val note = MainScreen.popup().contentView
        Touch.tap(note.findViewById<View>(R.id.create_view)!!)
        assertEquals(1, board.allList.count { it is BitmapShape })
    }
}
