package com.obnetec.whiteboard.ui.windows.floatingWindow

import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.obnetec.testing.StandIns
import com.obnetec.testing.Touch
import com.obnetec.whiteboard.R
import com.obnetec.whiteboard.common.MessageEvent
import org.junit.Assert.assertArrayEquals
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
import org.robolectric.annotation.Config
import java.io.File
import java.net.URI

/**
 * Windows on the main screen are dragged, resized, minimised, maximised, brought to the front
 * and closed; the drawer lists them with their snapshots; the QR button shares the file uploaded to
 * object storage.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
class FloatingWindowTest {
    @get:Rule
    val tmp = TemporaryFolder()

    private fun idle() = FloatingHost.idle()

    /** A finger drag on view, in the coordinates of the floating group, in steps moves. */
    private fun drag(group: View, view: View, dx: Float, dy: Float, steps: Int = 2) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val base = IntArray(2).also { group.getLocationInWindow(it) }
        val x = at[0] - base[0] + 4f
        val y = at[1] - base[1] + view.height / 2f
        val t = SystemClock.uptimeMillis()
        group.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        for (i in 1..steps) {
            group.dispatchTouchEvent(MotionEvent.obtain(t, t + 10L * i, MotionEvent.ACTION_MOVE, x + dx * i / steps, y + dy * i / steps, 0))
        }
        group.dispatchTouchEvent(MotionEvent.obtain(t, t + 10L * (steps + 1), MotionEvent.ACTION_UP, x + dx, y + dy, 0))
    }

    @Test
    fun windowsAreManagedListedAndShared() {
        val (activity, group) = FloatingHost.start()
        FloatingHost.post(MessageEvent.OpenPHETItemEvent(Uri.parse("http://127.0.0.1:9/gravity")))
        val tone = FloatingHost.wav(File(tmp.root, "tone.wav"))
        FloatingHost.pick(activity, tone)
        val (a, b) = FloatingGroupView.floatingArrayList
        assertEquals("PHET", a.title)
        assertEquals("Media-tone.wav", b.title)
        val list = group.drawerView.requireViewById<RecyclerView>(R.id.floating_list)
        assertEquals(2, list.adapter!!.itemCount)
        assertSame(b, group.getChildAt(group.childCount - 2))

        // drag a by its title: it comes to the front and moves
        val x0 = a.translationX
        val y0 = a.translationY
        drag(group, a.requireViewById(R.id.caption), 100f, 50f)
        assertEquals(x0 + 100f, a.translationX, 1f)
        assertEquals(y0 + 50f, a.translationY, 1f)
        assertSame(a, group.getChildAt(group.childCount - 2))

        // resize a by its bottom-right corner
        val w0 = a.layoutParams.width
        val h0 = a.layoutParams.height
        drag(group, a.requireViewById(R.id.border_br), 80f, 60f)
        assertEquals(w0 + 80, a.layoutParams.width)
        assertEquals(h0 + 60, a.layoutParams.height)
        // a slow drag, half a pixel a move, resizes as far as the finger went
        drag(group, a.requireViewById(R.id.border_br), 20f, 0f, steps = 40)
        assertEquals(w0 + 100, a.layoutParams.width)

        // minimise a, then lift it from the drawer
        Touch.tap(a.requireViewById(R.id.minimize))
        assertTrue(a.isMinimized)
        assertEquals(View.GONE, a.visibility)
        assertEquals(1, group.fetchAllFloatingPos().size)
        Touch.tap(group.drawerView.requireViewById(R.id.drawer_button))
        Touch.tap(list.findViewHolderForAdapterPosition(0)!!.itemView)
        assertFalse(a.isMinimized)
        assertEquals(View.VISIBLE, a.visibility)
        // the audio window's snapshot (its cover) is in the drawer
        assertNotNull(b.mBitmap)
        val thumb = list.findViewHolderForAdapterPosition(1)!!.itemView.requireViewById<ImageView>(R.id.mini_img)
        assertTrue((thumb.drawable as BitmapDrawable).bitmap.width > 0)

        // bring b up from the drawer (a lies over it now), then maximise it to the whole group
        Touch.tap(list.findViewHolderForAdapterPosition(1)!!.itemView)
        Touch.tap(b.requireViewById(R.id.maximize))
        assertEquals(0f, b.translationX)
        assertEquals(0f, b.translationY)
        assertEquals(group.width, b.layoutParams.width)
        assertEquals(group.height, b.layoutParams.height)

        // b's QR button: the file goes to object storage and its link is shown as a QR code
        Touch.tap(b.requireViewById(R.id.qr_code))
        assertTrue(FloatingHost.until { FloatingHost.qrLinkShown(b) != null })
        val link = FloatingHost.qrLinkShown(b)!!
        assertTrue(link, link.startsWith(StandIns.oss.url + "/files/") && link.endsWith("/tone.wav"))
        assertArrayEquals(tone.readBytes(), StandIns.oss.files[URI(link).path]!!.bytes)

        // close a, brought up from the drawer over the maximised b
        Touch.tap(list.findViewHolderForAdapterPosition(0)!!.itemView)
        Touch.tap(a.requireViewById(R.id.close_title))
        assertEquals(listOf(b), FloatingGroupView.floatingArrayList)
        assertEquals(-1, group.indexOfChild(a))
        assertEquals(1, list.adapter!!.itemCount)
    }

    @Test
    fun theDrawerRowsCloseClosesItsWindow() {
        val (_, group) = FloatingHost.start()
        FloatingHost.post(MessageEvent.OpenPHETItemEvent(Uri.parse("http://127.0.0.1:9/gravity")))
        Touch.tap(group.drawerView.requireViewById(R.id.drawer_button))
        val list = group.drawerView.requireViewById<RecyclerView>(R.id.floating_list)
        Touch.tap(list.findViewHolderForAdapterPosition(0)!!.itemView.requireViewById(R.id.close_title))
        idle()
        assertEquals(emptyList<AbsFloatingBase>(), FloatingGroupView.floatingArrayList)
    }
}
