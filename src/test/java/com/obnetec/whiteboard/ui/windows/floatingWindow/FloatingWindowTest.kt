package com.obnetec.whiteboard.ui.windows.floatingWindow

import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.obnetec.whiteboard.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** Windows in the floating group: open, drag, resize, minimise, maximise, bring to front, close, drawer. */
@RunWith(RobolectricTestRunner::class)
class FloatingWindowTest {
    @get:Rule
    val tmp = TemporaryFolder()

    private fun idle() = FloatingHost.idle()

    private fun drag(root: View, view: View, dx: Float, dy: Float) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + 4f
        val y = at[1] + view.height / 2f
        val t = SystemClock.uptimeMillis()
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2, 0))
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0))
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x + dx, y + dy, 0))
    }

    @Test
    fun windowsAreManagedAndListedInTheDrawer() {
        val (activity, group) = FloatingHost.group()

        group.openResource(Uri.parse("http://127.0.0.1:9/a"), FloatingType.WEB_LINK, null)
        group.openResource(FloatingHost.wav(File(tmp.root, "tone.wav")), null)
        idle()
        val (a, b) = FloatingGroupView.floatingArrayList
        assertEquals("Web", a.title)
        assertEquals("Media-tone.wav", b.title)
        val list = group.drawerView.requireViewById<RecyclerView>(R.id.floating_list)
        assertEquals(2, list.adapter!!.itemCount)
        assertSame(b, group.getChildAt(group.childCount - 2))

        val root = activity.window.decorView
        // drag a by its title: it comes to the front and moves
        val x0 = a.translationX
        val y0 = a.translationY
        drag(root, a.requireViewById(R.id.caption), 100f, 50f)
        assertEquals(x0 + 100f, a.translationX, 1f)
        assertEquals(y0 + 50f, a.translationY, 1f)
        assertSame(a, group.getChildAt(group.childCount - 2))

        // resize a by its bottom-right corner
        val w0 = a.layoutParams.width
        val h0 = a.layoutParams.height
        drag(root, a.requireViewById(R.id.border_br), 80f, 60f)
        assertEquals(w0 + 80, a.layoutParams.width)
        assertEquals(h0 + 60, a.layoutParams.height)

        // minimise a, then lift it from the drawer
        a.requireViewById<View>(R.id.minimize).performClick()
        idle()
        assertTrue(a.isMinimized)
        assertEquals(View.GONE, a.visibility)
        assertEquals(1, group.fetchAllFloatingPos().size)
        group.drawerView.requireViewById<View>(R.id.drawer_button).performClick()
        idle()
        list.measure(0, 0)
        list.layout(0, 0, 200, 800)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        assertFalse(a.isMinimized)
        assertEquals(View.VISIBLE, a.visibility)
        // the audio window's snapshot (its cover) is in the drawer
        assertNotNull(b.mBitmap)
        val thumb = list.findViewHolderForAdapterPosition(1)!!.itemView.requireViewById<ImageView>(R.id.mini_img)
        assertTrue((thumb.drawable as BitmapDrawable).bitmap.width > 0)

        // maximise b to the whole group
        b.requireViewById<View>(R.id.maximize).performClick()
        idle()
        assertEquals(0f, b.translationX)
        assertEquals(0f, b.translationY)
        assertEquals(group.width, b.layoutParams.width)
        assertEquals(group.height, b.layoutParams.height)

        // close a
        a.requireViewById<View>(R.id.close_title).performClick()
        idle()
        assertEquals(listOf(b), FloatingGroupView.floatingArrayList)
        assertEquals(-1, group.indexOfChild(a))
        assertEquals(1, list.adapter!!.itemCount)
    }
}
