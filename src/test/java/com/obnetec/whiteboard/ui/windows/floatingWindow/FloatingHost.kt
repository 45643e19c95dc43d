package com.obnetec.whiteboard.ui.windows.floatingWindow

import android.os.Looper
import android.view.ViewGroup
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.obnetec.whiteboard.R
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress
import java.time.Duration

/** Test host: the floating group in a started activity, a looper to idle, and a server on 127.0.0.1. */
object FloatingHost {

    fun group(): Pair<AppCompatActivity, FloatingGroupView> {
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
        repeat(100) {
            idle()
            if (check()) return true
            Thread.sleep(50)
        }
        return false
    }

    fun webViewOf(floating: AbsFloatingBase): WebView = floating.requireViewById(R.id.floating_webview)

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

    fun HttpServer.base() = "http://127.0.0.1:${address.port}"
}
