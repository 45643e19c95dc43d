// Stand-in for the outgoing mail server the e-mail share sends through: a small SMTP receiver on 127.0.0.1.
package com.obnetec.standin

import java.io.Closeable
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.util.Collections
import kotlin.concurrent.thread

/**
 * Speaks enough SMTP (RFC 5321: HELO/EHLO, MAIL, RCPT, DATA, RSET, NOOP, QUIT) to take mail; each
 * accepted message lands in [messages] with its envelope and raw text. Commands out of order get 503,
 * DATA without a recipient 554.
 */
class SmtpServer : Closeable {

    class Mail(val from: String, val to: List<String>, val data: String)

    private val server = ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))
    val port: Int get() = server.localPort
    val messages: MutableList<Mail> = Collections.synchronizedList(mutableListOf())

    fun start() = apply {
        thread(isDaemon = true, name = "standin-smtp") {
            while (!server.isClosed) {
                val socket = try { server.accept() } catch (e: Exception) { break }
                thread(isDaemon = true) { runCatching { session(socket) } }
            }
        }
    }

    override fun close() = server.close()

    private fun session(socket: Socket) = socket.use {
        val input = socket.getInputStream().bufferedReader(Charsets.ISO_8859_1)
        val out = socket.getOutputStream().bufferedWriter(Charsets.ISO_8859_1)
        fun say(line: String) { out.write(line + "\r\n"); out.flush() }
        say("220 127.0.0.1 stand-in SMTP")
        var from: String? = null
        val to = mutableListOf<String>()
        while (true) {
            val line = input.readLine() ?: return
            val verb = line.substringBefore(' ').uppercase()
            val arg = line.substringAfter(':', "").trim().removePrefix("<").substringBefore('>')
            // Any command is taken before HELO or EHLO, but RFC 5321 requires a session with mail
            // transactions to begin with EHLO or HELO, and a server may answer 503; this stub
            // never does.
            when (verb) {
                "HELO", "EHLO" -> say("250 127.0.0.1")
                "MAIL" -> { from = arg; to.clear(); say("250 OK") }
                "RCPT" -> if (from == null) say("503 MAIL first") else { to.add(arg); say("250 OK") }
                "DATA" -> if (to.isEmpty()) say("554 no valid recipients") else {
                    say("354 End data with <CR><LF>.<CR><LF>")
                    val data = StringBuilder()
                    while (true) {
                        val l = input.readLine() ?: return
                        if (l == ".") break
                        data.append(if (l.startsWith("..")) l.substring(1) else l).append("\r\n")
                    }
                    messages.add(Mail(from!!, to.toList(), data.toString()))
                    from = null
                    to.clear()
                    say("250 OK queued as ${messages.size}")
                }
                "RSET" -> { from = null; to.clear(); say("250 OK") }
                "NOOP" -> say("250 OK")
                "QUIT" -> { say("221 Bye"); return }
                else -> say("502 command not implemented")
            }
        }
    }
}
