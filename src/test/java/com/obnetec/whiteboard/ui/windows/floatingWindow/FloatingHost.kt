package com.obnetec.whiteboard.ui.windows.floatingWindow

import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.core.graphics.drawable.RoundedBitmapDrawable
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.obnetec.whiteboard.ui.windows.floatingWindow.common.PopupInWindow
import android.view.ViewGroup
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.obnetec.whiteboard.R
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.RandomAccessFile
import java.net.InetSocketAddress
import java.time.Duration

/** Test host: the floating group in a started activity, a looper to idle, and a server on 127.0.0.1. */
object FloatingHost {

    fun group(): Pair<AppCompatActivity, FloatingGroupView> {
        RuntimeEnvironment.setQualifiers("w1280dp-h800dp-mdpi")
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        val activity = controller.get().apply { setTheme(R.style.AppTheme) }
        controller.create()
        val group = FloatingGroupView(activity)
        activity.setContentView(group, ViewGroup.LayoutParams(-1, -1))
        controller.start().resume().visible()
        idle()
        return activity to group
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    /** Idles the main looper until check holds, for background work such as uploads. */
    fun until(check: () -> Boolean): Boolean {
        repeat(400) {
            idle()
            if (check()) return true
            Thread.sleep(50)
        }
        return false
    }

    fun webViewOf(floating: AbsFloatingBase): WebView = floating.find<WebView>()!!

    fun lastUrl(floating: AbsFloatingBase): String? = shadowOf(webViewOf(floating)).lastLoadedUrl

    fun server(handler: (HttpExchange, String) -> String): HttpServer {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            val body = exchange.requestBody.readBytes().toString(Charsets.ISO_8859_1)
            val reply = handler(exchange, body).toByteArray()
            exchange.sendResponseHeaders(200, reply.size.toLong())
            exchange.responseBody.use { it.write(reply) }
        }
        server.start()
        return server
    }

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

    fun HttpServer.base() = "http://127.0.0.1:${address.port}"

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

    private inline fun <reified T : View> View.find(): T? = find(T::class.java)

    private fun <T : View> View.find(type: Class<T>): T? = when {
        type.isInstance(this) -> type.cast(this)
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(type) }
        else -> null
    }
}
