// Shared base of the local stand-in servers (they replace the app's HTTP hosts; JDK HttpServer on 127.0.0.1).
package com.obnetec.standin

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.Closeable
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.util.Collections
import java.util.concurrent.Executors

/**
 * An HTTP server on 127.0.0.1 (port 0 = any free one). Subclasses add contexts in [routes]; every
 * request is logged in [requests] as "METHOD path?query".
 */
abstract class HttpStandin(port: Int = 0) : Closeable {

    protected val server: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    val requests: MutableList<String> = Collections.synchronizedList(mutableListOf())
    val port: Int get() = server.address.port
    val url: String get() = "http://127.0.0.1:$port"

    protected abstract fun routes()

    fun start(): HttpStandin = apply {
        routes()
        server.executor = Executors.newCachedThreadPool()
        server.start()
    }

    override fun close() = server.stop(0)

    /** Adds a context; an exception in the handler answers 500 with its message. */
    protected fun route(path: String, handler: (HttpExchange) -> Unit) {
        server.createContext(path) { ex ->
            requests.add("${ex.requestMethod} ${ex.requestURI}")
            try {
                handler(ex)
            } catch (e: Exception) {
                reply(ex, 500, e.toString())
            } finally {
                ex.close()
            }
        }
    }

    companion object {
        fun query(ex: HttpExchange): Map<String, String> = parseQuery(ex.requestURI.rawQuery)

        fun parseQuery(raw: String?): Map<String, String> {
            if (raw.isNullOrEmpty()) return emptyMap()
            // A key given twice keeps only its last value here, although a query string may repeat
            // a key.
            return raw.split('&').filter { it.isNotEmpty() }.associate {
                val k = it.substringBefore('=')
                val v = if ('=' in it) it.substringAfter('=') else ""
                URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
            }
        }

        fun reply(ex: HttpExchange, code: Int, body: String, type: String = "application/json; charset=utf-8") =
            reply(ex, code, body.toByteArray(), type)

        fun reply(ex: HttpExchange, code: Int, body: ByteArray, type: String) {
            ex.responseHeaders.add("Content-Type", type)
            ex.sendResponseHeaders(code, if (body.isEmpty()) -1 else body.size.toLong())
            if (body.isNotEmpty()) ex.responseBody.use { it.write(body) }
        }

        fun md5(bytes: ByteArray): String =
            MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }

        fun md5(text: String): String = md5(text.toByteArray())

        /** The parts of a multipart/form-data body: field name → (file name or null, bytes). */
        fun multipart(ex: HttpExchange): Map<String, Pair<String?, ByteArray>> {
            val type = ex.requestHeaders.getFirst("Content-Type") ?: return emptyMap()
            val boundary = type.substringAfter("boundary=", "").trim('"')
            if (boundary.isEmpty()) return emptyMap()
            val body = ex.requestBody.readBytes()
            val text = String(body, Charsets.ISO_8859_1)
            val parts = mutableMapOf<String, Pair<String?, ByteArray>>()
            for (chunk in text.split("--$boundary")) {
                val headEnd = chunk.indexOf("\r\n\r\n")
                if (headEnd < 0) continue
                val head = chunk.substring(0, headEnd)
                val name = Regex("name=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: continue
                val file = Regex("filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1)
                val content = chunk.substring(headEnd + 4).removeSuffix("\r\n")
                // A field name sent in more than one part keeps only the last part, although
                // multipart/form-data allows repeated names, such as several files under one
                // field.
                parts[name] = file to content.toByteArray(Charsets.ISO_8859_1)
            }
            return parts
        }
    }
}
