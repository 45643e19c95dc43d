package com.obnetec.whiteboard.ui.sub

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.hardware.usb.UsbManager
import android.view.View
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.obnetec.testing.HidPads
import com.obnetec.testing.waitUntil
import com.obnetec.umind.constant.Constant.GlobalConstant
import com.obnetec.umind.mvvm.common.FixPenType
import com.obnetec.whiteboard.R
import com.obnetec.whiteboard.common.UsbBroadcastReceiver
import com.obnetec.whiteboard.ui.MainScreen
import com.obnetec.whiteboard.ui.windows.floatingWindow.FloatingGroupView
import com.obnetec.whiteboard.ui.windows.floatingWindow.FloatingHost
import com.obnetec.whiteboard.ui.windows.floatingWindow.MediaFloating
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The USB side touch pads. A pad plugged in shows its button; a tap opens
 * it (with permission) and the reports its reader gets draw on the side canvas, with the pad's quick
 * keys for pen colour, undo, pages and lock. USB detach reaches the floating windows.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi", shadows = [HidPads.Connection::class])
class SideTouchPadTest {

    /** Six copies of one contact record (status, id, x, y, width, height; 0..32767 each). */
    private fun touch(status: Int, x: Int, y: Int): ByteArray {
        val report = ByteArray(64)
        report[0] = 0x05
        fun le(at: Int, v: Int) { report[at] = v.toByte(); report[at + 1] = (v shr 8).toByte() }
        for (i in 0 until 6) {
            report[1 + i * 10] = status.toByte()
            report[2 + i * 10] = 1
            le(3 + i * 10, x); le(5 + i * 10, y); le(7 + i * 10, 300); le(9 + i * 10, 300)
        }
        return report
    }

    private fun key(code: Int) = ByteArray(64).also {
        it[0] = 0x05; it[1] = 0x1f; it[2] = 0xf7.toByte(); it[3] = 0xfc.toByte(); it[8] = code.toByte()
    }

    /** A stroke across the pad at height y (raw units), sent as the pad reports it. */
    private fun HidPads.Pad.stroke(y: Int) {
        // The pen is lifted a while between strokes.
        Thread.sleep(150)
        send(touch(4, 3000, y))
        for (x in 4000..16000 step 2000) send(touch(4, x, y))
        send(touch(7, 16000, y))
    }

    private fun shown(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(960, 1080, Bitmap.Config.ARGB_8888)
        // The pad's thread adds to the stroke list while the view draws: draw again when it did.
        try {
            view.draw(Canvas(bitmap))
        } catch (e: ConcurrentModificationException) {
            return shown(view)
        }
        return bitmap
    }

    /**
     * Colour of the ink at the raw pad point (the left pad covers half the 1920 x 1080 screen), 0
     * where there is none.
     */
    private fun at(view: View, x: Int, y: Int): Int {
        val p = shown(view).getPixel(x * 960 / 32767, y * 1080 / 32767)
        return if (Color.alpha(p) == 0) 0 else p or Color.BLACK
    }

    /** A side pad, plugged in before the app starts. */
    private fun plugIn(number: Int) = HidPads.pad(0x1A01, number).also {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(UsbManager::class.java)).addOrUpdateUsbDevice(it.device, true)
    }

    private fun settle() {
        Thread.sleep(300)
        MainScreen.idle()
    }

    @Test
    fun aPadDrawsOnItsSideCanvas() {
        val pad = plugIn(7)
        val activity = MainScreen.start()
        val left = activity.binding.subViewLeft
        assertEquals(View.VISIBLE, activity.binding.subViewLeftMenu.visibility)
        assertEquals(View.INVISIBLE, activity.binding.subViewRightMenu.visibility)
        MainScreen.click(activity.binding.subViewLeftMenu)
        assertEquals(View.VISIBLE, left.visibility)

        pad.stroke(10000)
        waitUntil("the white stroke") { at(left, 10000, 10000) == Color.WHITE }
        pad.send(key(5))
        pad.stroke(20000)
        waitUntil("the red stroke") { at(left, 10000, 20000) == Color.RED }
        settle()
        pad.send(key(6))
        waitUntil("the red stroke undone") { at(left, 10000, 20000) == 0 }
        assertEquals(Color.WHITE, at(left, 10000, 10000))

        // A new page is blank; the previous one still holds its stroke.
        pad.send(key(8))
        waitUntil("the new page") { at(left, 10000, 10000) == 0 }
        pad.send(key(2))
        waitUntil("the first page back") { at(left, 10000, 10000) == Color.WHITE }

        // Locked, the pad draws nothing.
        pad.send(key(9))
        settle()
        pad.stroke(25000)
        settle()
        assertEquals(0, at(left, 10000, 25000))
    }

    @Test
    fun theToolbarTakesTapsOverAnOpenPad() {
        plugIn(9)
        val activity = MainScreen.start()
        MainScreen.click(activity.binding.subViewLeftMenu)
        assertEquals(View.VISIBLE, activity.binding.subViewLeft.visibility)

        MainScreen.click(activity.binding.mainToolsMenu.findViewById(R.id.ll_pan2))
        assertEquals(FixPenType.Pen2, GlobalConstant.fixPenType)
    }

    @Test
    fun pullingAUsbStickStopsItsMediaWindow() {
        val activity = MainScreen.start()
        val stick = File(RuntimeEnvironment.getApplication().cacheDir, "usb").apply { mkdirs() }
        activity.binding.floatingGroupView.openResource(FloatingHost.wav(File(stick, "tone.wav")), null)
        val media = FloatingGroupView.floatingArrayList.filterIsInstance<MediaFloating>().single()
        val player = MediaFloating::class.java.getDeclaredField("player").apply { isAccessible = true }.get(media) as ExoPlayer
        assertTrue(FloatingHost.until { player.playbackState == Player.STATE_READY })

        stick.deleteRecursively()
        // The system hands the broadcast to the receiver the manifest declares for it, a fresh
        // instance each time.
        val detached = Intent(UsbManager.ACTION_USB_DEVICE_DETACHED)
        val declared = activity.packageManager.queryBroadcastReceivers(detached, 0).map { it.activityInfo.name }
        assertEquals(listOf(UsbBroadcastReceiver::class.java.name), declared)
        UsbBroadcastReceiver().onReceive(activity, detached)
        MainScreen.idle()
        assertEquals(Player.STATE_IDLE, player.playbackState)
    }
}
