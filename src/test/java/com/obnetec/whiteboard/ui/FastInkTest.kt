package com.obnetec.whiteboard.ui

import android.os.Looper
import android.os.SystemClock
import android.os.SystemProperties
import android.view.MotionEvent
import android.view.View
import com.obnetec.testing.waitUntil
import com.obnetec.whiteboard.R
import com.tallavan.jnidrawfb.DrawFrameBuffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowSystemProperties
import java.time.Duration

/**
 * On a panel with the fast-ink switch draw.on, the screen turns it on
 * while it is in front and off when it leaves; pen and eraser write straight into the panel's
 * framebuffer (the stand-in DrawFrameBuffer) while SurfaceFlinger is held.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
class FastInkTest {

    private fun longPress(view: View) {
        fun touch(action: Int) {
            val t = SystemClock.uptimeMillis()
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 5f, 5f, 0))
        }
        touch(MotionEvent.ACTION_DOWN)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        touch(MotionEvent.ACTION_UP)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
    }

    @Test
    fun penAndEraserDrawIntoTheFramebuffer() {
        // The panel's system image has the switch, off.
        ShadowSystemProperties.override("draw.on", "0")
        val activity = MainScreen.start()
        assertEquals("1", SystemProperties.get("draw.on"))
        assertTrue(DrawFrameBuffer.isOpen())
        val board = activity.whiteboard
        val background = DrawFrameBuffer.pixel(300, 300)

        MainScreen.stroke(board, *MainScreen.line(300f, 100f, 500f))
        val ink = board.bitmap.getPixel(300, 300)
        waitUntil("the ink in the framebuffer") { DrawFrameBuffer.pixel(300, 300) == ink }
        assertNotEquals(background, ink)
        waitUntil("SurfaceFlinger let go") { !DrawFrameBuffer.isSurfaceFlingerLocked() }
        // A stroke that the system cancels lets go of it too.
        MainScreen.stroke(board, *MainScreen.line(400f, 100f, 500f), end = MotionEvent.ACTION_CANCEL)
        waitUntil("SurfaceFlinger let go after a cancel") { !DrawFrameBuffer.isSurfaceFlingerLocked() }

        // The eraser uncovers the board's background where it passes, on the panel and on the board.
        longPress(activity.binding.mainToolsMenu.findViewById(R.id.ll_eraser)!!)
        assertEquals(2, board.status)
        MainScreen.stroke(board, *(0..12).map { 300f to 200f + 15 * it }.toTypedArray())
        val paper = board.bgBitmap.getPixel(300, 300)
        waitUntil("the erased ink") { DrawFrameBuffer.pixel(300, 300) == paper && board.bitmap.getPixel(300, 300) != ink }

        // Leaving the screen turns the switch off and closes the framebuffer.
        MainScreen.leave()
        assertEquals("0", SystemProperties.get("draw.on"))
        assertFalse(DrawFrameBuffer.isOpen())
    }

    @Test
    fun aPanelWithoutTheSwitchKeepsItUnset() {
        MainScreen.start()
        assertEquals("", SystemProperties.get("draw.on"))
    }
}
