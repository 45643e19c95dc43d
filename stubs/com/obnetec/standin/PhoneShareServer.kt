// Stand-in for the phone-share WebSocket host (ws://203.0.113.10:2346) and the phone page behind its QR code.
package com.obnetec.standin

import java.io.DataInputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.security.MessageDigest
import java.util.Base64
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlin.concurrent.thread
import org.json.JSONArray
import org.json.JSONObject

/**
 * A WebSocket server (RFC 6455, text frames) at [wsUrl]. A board that sends {type:"login", client_id, tag}
 * gets a fresh code: {type:"umind", action:"login", param:"{quick_code, web_url}", req_id}. Its replies
 * {type:"client", req_id, param:{status}} are kept in [replies].
 *
 * The phone side over HTTP at [url]: POST /p/<code>/text (body = the text) sends the board
 * {type:"umind", action:"push_text", param:"{value}"}; POST /p/<code>/file?name= (body = the file) keeps
 * the file at /f/<id>/<name> and sends {action:"push_file", param:"{value:[url]}"}. Unknown codes get 404.
 */
class PhoneShareServer : HttpStandin() {

    private val wsServer = ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))
    private val boards = ConcurrentHashMap<String, Board>()
    private val files = ConcurrentHashMap<String, ByteArray>()
    private val counter = AtomicInteger()

    val wsUrl: String get() = "ws://127.0.0.1:${wsServer.localPort}"
    /** Every login message, as received. */
    val logins: MutableList<JSONObject> = Collections.synchronizedList(mutableListOf())
    /** Every client reply, as received. */
    val replies: MutableList<JSONObject> = Collections.synchronizedList(mutableListOf())

    private inner class Board(val socket: Socket) {
        private val out: OutputStream = socket.getOutputStream()

        @Synchronized
        fun send(opcode: Int, payload: ByteArray) {
            out.write(0x80 or opcode)
            when {
                payload.size < 126 -> out.write(payload.size)
                payload.size < 65536 -> { out.write(126); out.write(payload.size shr 8); out.write(payload.size and 0xff) }
                else -> { out.write(127); for (i in 7 downTo 0) out.write(((payload.size.toLong() shr (8 * i)) and 0xff).toInt()) }
            }
            out.write(payload)
            out.flush()
        }

        fun send(json: JSONObject) = send(1, json.toString().toByteArray())
    }

    override fun routes() {
        thread(isDaemon = true, name = "standin-ws-accept") {
            while (!wsServer.isClosed) {
                val socket = try { wsServer.accept() } catch (e: Exception) { break }
                thread(isDaemon = true, name = "standin-ws") { runCatching { serve(socket) } }
            }
        }
        route("/p/") { ex ->
            val rest = ex.requestURI.path.removePrefix("/p/").split('/')
            val board = boards[rest[0]]
            if (board == null || board.socket.isClosed) {
                reply(ex, 404, "unknown code", "text/plain")
                return@route
            }
            val value: Any = when (rest.getOrNull(1)) {
                "text" -> String(ex.requestBody.readBytes(), Charsets.UTF_8)
                "file" -> {
                    val id = counter.incrementAndGet().toString()
                    files[id] = ex.requestBody.readBytes()
                    JSONArray().put("$url/f/$id/${query(ex)["name"].orEmpty().ifEmpty { "file" }}")
                }
                else -> return@route reply(ex, 404, "unknown action", "text/plain")
            }
            val reqId = counter.incrementAndGet().toString()
            board.send(JSONObject().put("type", "umind").put("action", if (value is String) "push_text" else "push_file")
                .put("param", JSONObject().put("value", value).toString()).put("req_id", reqId))
            reply(ex, 200, JSONObject().put("code", 1).put("req_id", reqId).toString())
        }
        route("/f/") { ex ->
            val bytes = files[ex.requestURI.path.removePrefix("/f/").substringBefore('/')]
            if (bytes == null) reply(ex, 404, "no such file", "text/plain")
            else reply(ex, 200, bytes, "application/octet-stream")
        }
    }

    override fun close() {
        super.close()
        wsServer.close()
        boards.values.forEach { runCatching { it.socket.close() } }
    }

    private fun serve(socket: Socket) = socket.use {
        val input = DataInputStream(socket.getInputStream())
        val head = StringBuilder()
        while (!head.endsWith("\r\n\r\n")) head.append(input.readUnsignedByte().toChar())
        // The upgrade is granted to any request that carries Sec-WebSocket-Key, and Upgrade,
        // Connection and Sec-WebSocket-Version are not checked, although RFC 6455 has a server
        // verify them.
        val key = Regex("(?im)^Sec-WebSocket-Key:\\s*(\\S+)").find(head)?.groupValues?.get(1) ?: return
        val accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
            .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").toByteArray()))
        socket.getOutputStream().write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\n" +
            "Connection: Upgrade\r\nSec-WebSocket-Accept: $accept\r\n\r\n").toByteArray())
        val board = Board(socket)
        while (true) {
            val b0 = input.readUnsignedByte()
            val b1 = input.readUnsignedByte()
            var len = (b1 and 0x7f).toLong()
            if (len == 126L) len = input.readUnsignedShort().toLong() else if (len == 127L) len = input.readLong()
            // Unmasked client frames are accepted here, whereas RFC 6455 has a server close the
            // connection when a client frame is not masked.
            val mask = ByteArray(4).also { if (b1 and 0x80 != 0) input.readFully(it) }
            val payload = ByteArray(len.toInt()).also { input.readFully(it) }
            if (b1 and 0x80 != 0) for (i in payload.indices) payload[i] = (payload[i].toInt() xor mask[i % 4].toInt()).toByte()
            // Only opcodes 1, 8 and 9 are acted on and the FIN bit is ignored, so continuation and
            // binary frames are dropped and a message split over several frames is not reassembled
            // as RFC 6455 requires.
            when (b0 and 0x0f) {
                1 -> onText(board, JSONObject(String(payload, Charsets.UTF_8)))
                8 -> { board.send(8, payload); return }
                9 -> board.send(10, payload)
            }
        }
    }

    private fun onText(board: Board, json: JSONObject) {
        when (json.optString("type")) {
            "login" -> {
                logins.add(json)
                val code = (md5(json.optString("client_id") + counter.incrementAndGet()).take(12).toLong(16) % 100_000_000)
                    .toString().padStart(8, '0').let { it.substring(0, 4) + " " + it.substring(4) }
                val key = code.replace(" ", "")
                boards[key] = board
                val param = JSONObject().put("quick_code", code).put("web_url", "$url/p/$key")
                board.send(JSONObject().put("type", "umind").put("action", "login").put("param", param.toString())
                    .put("req_id", counter.incrementAndGet().toString()))
            }
            "client" -> replies.add(json)
        }
    }
}
