package com.obnetec.whiteboard.ui

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.obnetec.umind.entity.UserAction
import com.obnetec.umind.shape.BitmapShape
import com.obnetec.umind.shape.FormShape
import com.obnetec.umind.shape.MindShape
import com.obnetec.umind.shape.NewCurv
import com.obnetec.whiteboard.R
import com.obnetec.whiteboard.ui.officetool.OfficeBaseWebView
import com.obnetec.whiteboard.ui.phet.PhetBaseView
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

/**
 * Job 5: the toolbar's insert menu and what its entries open: files through the picker, PDFs
 * through the file browser, web tools over the board, shapes with their popup, tables with the
 * size picker, a mind map and a sticky note onto the board.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
class InsertMenuTest {

    private fun insert(activity: UMindMainActivity, entry: Int) {
        MainScreen.click(activity.binding.mainToolsMenu.findViewById(R.id.ll_insert))
        MainScreen.click(MainScreen.popup().contentView.findViewById(entry))
    }

    private fun laidOut(list: RecyclerView): RecyclerView {
        list.measure(0, 0)
        list.layout(0, 0, 800, 800)
        return list
    }

    @Test
    fun entriesOpenTheirTools() {
        val activity = MainScreen.start()
        val container = activity.binding.containerView

        insert(activity, R.id.photo)
        assertNotNull(shadowOf(activity).nextStartedActivityForResult)
        insert(activity, R.id.pdf)
        assertNotNull(MainScreen.popup().contentView.findViewById<View>(com.obnetec.umind.R.id.pop_fb_recyclerView))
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
        laidOut(MainScreen.popup().contentView.findViewById(R.id.recycler_view)!!)
            .findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        MainScreen.idle()
        assertTrue(UserAction.shape != 0)
        MainScreen.stroke(board, 200f to 200f, 300f to 260f, 400f to 320f)
        assertEquals(1, board.allList.size)
        assertFalse(board.allList[0] is NewCurv)

        // A table sized in the picker.
        insert(activity, R.id.table)
        val picker = MainScreen.popup().contentView
        val form = picker.findViewById<View>(R.id.form_view)!!
        form.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        form.layout(0, 0, 400, 400)
        val t = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 150f, MotionEvent.ACTION_UP to 150f).forEach { (a, p) ->
            val e = MotionEvent.obtain(t, t, a, p, p, 0)
            form.dispatchTouchEvent(e)
            e.recycle()
        }
        MainScreen.click(picker.findViewById(R.id.confirm))
        assertEquals(1, board.allList.count { it is FormShape })

        // A sticky note written on and put onto the board.
        MainScreen.click(activity.binding.mainToolsMenu.findViewById(R.id.ll_insert))
        val more = laidOut(MainScreen.popup().contentView.findViewById(R.id.recyclerView)!!)
        MainScreen.click(more.findViewHolderForAdapterPosition(0)!!.itemView)
        val note = MainScreen.popup().contentView
        MainScreen.idle()
        MainScreen.click(note.findViewById(R.id.create_view))
        assertEquals(1, board.allList.count { it is BitmapShape })
    }
}
