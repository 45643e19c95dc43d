package com.obnetec.whiteboard.ui.windows.floatingWindow

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import androidx.core.graphics.drawable.RoundedBitmapDrawable
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.obnetec.testing.StandIns
import com.obnetec.whiteboard.R
import com.obnetec.whiteboard.ui.MainScreen
import com.obnetec.whiteboard.ui.UMindMainActivity
import com.obnetec.whiteboard.ui.windows.floatingWindow.common.PopupInWindow
import org.greenrobot.eventbus.EventBus
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.RandomAccessFile
import java.time.Duration

/**
 * Test host of the floating windows: the app's start with its hosts pointed at the stand-ins, files
 * handed in through the insert menu's file picker, events posted as the code posts them.
 */
object FloatingHost {

    fun start(): Pair<UMindMainActivity, FloatingGroupView> {
        StandIns.start()
        // The event bus is process-wide: main screens that earlier tests started by any host must no
        // longer take the events (each would open its own windows into the shared list).
        val bus = EventBus.getDefault()
        val subscribers = EventBus::class.java.getDeclaredField("typesBySubscriber").apply { isAccessible = true }.get(bus) as Map<*, *>
        subscribers.keys.filterIsInstance<UMindMainActivity>().toList().forEach { bus.unregister(it) }
        val activity = MainScreen.start()
        return activity to activity.binding.floatingGroupView
    }

    /** Runs the main looper's due tasks, 2 s of the clock on (window animations, the player). */
    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    /** Idles until check holds, for background work (uploads, the player); gives up after 2 minutes. */
    fun until(check: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 120_000
        while (System.currentTimeMillis() < end) {
            idle()
            if (check()) return true
            Thread.sleep(50)
        }
        return false
    }

    /** Insert menu → all files; the (outside) picker hands back file. */
    fun pick(activity: UMindMainActivity, file: File) {
        MainScreen.click(activity.binding.mainToolsMenu.findViewById(R.id.ll_insert))
        MainScreen.click(MainScreen.popup().contentView.findViewById(R.id.all))
        val request = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        idle()
    }

    fun post(event: Any) {
        EventBus.getDefault().post(event)
        idle()
    }

    fun webViewOf(floating: AbsFloatingBase): WebView = floating.find<WebView>()!!

    fun lastUrl(floating: AbsFloatingBase): String? = shadowOf(webViewOf(floating)).lastLoadedUrl

    /** 20 s of 16-bit mono PCM at 8 kHz. */
    fun wav(file: File): File {
        val rate = 8000
        val samples = rate * 20
        RandomAccessFile(file, "rw").use { out ->
            fun int(v: Int) = out.write(byteArrayOf(v.toByte(), (v shr 8).toByte(), (v shr 16).toByte(), (v shr 24).toByte()))
            fun short(v: Int) = out.write(byteArrayOf(v.toByte(), (v shr 8).toByte()))
            out.writeBytes("RIFF"); int(36 + samples * 2); out.writeBytes("WAVEfmt ")
            int(16); short(1); short(1); int(rate); int(rate * 2); short(2); short(16)
            out.writeBytes("data"); int(samples * 2)
            val pcm = ByteArray(samples * 2)
            for (i in 0 until samples) {
                val v = (Math.sin(i * 2 * Math.PI * 440 / rate) * 8000).toInt()
                pcm[2 * i] = v.toByte(); pcm[2 * i + 1] = (v shr 8).toByte()
            }
            out.write(pcm)
        }
        return file
    }

    /** A 20 s Matroska video: one VP8 track of 64×48, a frame a second in two clusters, with their cues. */
    fun mkv(file: File): File {
        fun be(v: Long, n: Int) = ByteArray(n) { (v shr (8 * (n - 1 - it))).toByte() }
        fun el(id: Long, vararg body: ByteArray): ByteArray {
            val data = body.fold(ByteArray(0)) { a, b -> a + b }
            return be(id, (71 - java.lang.Long.numberOfLeadingZeros(id)) / 8) + byteArrayOf(1) + be(data.size.toLong(), 7) + data
        }
        fun u(id: Long, v: Long) = el(id, be(v, 8))
        fun s(id: Long, v: String) = el(id, v.toByteArray())
        val header = el(0x1A45DFA3, u(0x4286, 1), u(0x42F7, 1), u(0x42F2, 4), u(0x42F3, 8), s(0x4282, "matroska"), u(0x4287, 2), u(0x4285, 2))
        val info = el(0x1549A966, u(0x2AD7B1, 1_000_000), el(0x4489, be(java.lang.Double.doubleToLongBits(20000.0), 8)))
        val tracks = el(0x1654AE6B, el(0xAE, u(0xD7, 1), u(0x73C5, 1), u(0x83, 1), s(0x86, "V_VP8"), el(0xE0, u(0xB0, 64), u(0xBA, 48))))
        val clusters = listOf(0L, 10_000L).map { t ->
            el(0x1F43B675, u(0xE7, t), *Array(10) { i -> el(0xA3, byteArrayOf(0x81.toByte()) + be(i * 1000L, 2) + byteArrayOf(0x80.toByte(), 0x10, 0x02, 0x00)) })
        }
        fun cues(first: Long) = el(0x1C53BB6B, *Array(2) { i ->
            el(0xBB, u(0xB3, i * 10_000L), el(0xB7, u(0xF7, 1), u(0xF1, first + i * clusters[0].size)))
        })
        val first = (info.size + tracks.size + cues(0).size).toLong()
        file.writeBytes(header + el(0x18538067, info, tracks, cues(first), *clusters.toTypedArray()))
        return file
    }

    /** The link of the QR code the window shows in its popup, read back from the picture. */
    fun qrLinkShown(floating: AbsFloatingBase): String? {
        val popup = (0 until floating.childCount).map { floating.getChildAt(it) }.filterIsInstance<PopupInWindow>().lastOrNull()
            ?: return null
        val image = popup.find<ImageView>() ?: return null
        val bitmap = (image.drawable as? RoundedBitmapDrawable)?.bitmap ?: return null
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text
    }

    /** Texts the window shows over its content (its short notices). */
    fun notices(floating: AbsFloatingBase): List<String> =
        (0 until floating.childCount).map { floating.getChildAt(it) }.filterIsInstance<android.widget.TextView>().map { it.text.toString() }

    private inline fun <reified T : View> View.find(): T? = find(T::class.java)

    private fun <T : View> View.find(type: Class<T>): T? = when {
        type.isInstance(this) -> type.cast(this)
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(type) }
        else -> null
    }
}
