// Replacement for MaildroidX (mail-sending library, not served; the DSL beside it in src/main/java extends it): SMTP send through com.sun.mail android-mail.
package com.dorrivan.tools.tester.maildroidx

import java.io.File
import java.util.Properties
import javax.activation.DataHandler
import javax.activation.FileDataSource
import javax.mail.Authenticator
import javax.mail.Message
import javax.mail.PasswordAuthentication
import javax.mail.Session
import javax.mail.Transport
import javax.mail.internet.InternetAddress
import javax.mail.internet.MimeBodyPart
import javax.mail.internet.MimeMessage
import javax.mail.internet.MimeMultipart
import kotlin.concurrent.thread

/** One mail; [send] delivers it on a worker thread and reports to the callback there. */
class MaildroidX private constructor(private val b: Builder) {

    fun send() {
        thread(name = "maildroidx") {
            try {
                Transport.send(message())
                b.callback?.onSuccess()
            } catch (e: Exception) {
                b.callback?.onFail(e.message ?: e.toString())
            }
        }
    }

    private fun message(): MimeMessage {
        val props = Properties().apply {
            put("mail.smtp.host", b.smtp)
            put("mail.smtp.port", b.port.toString())
            put("mail.smtp.auth", b.smtpUsername.isNotEmpty().toString())
            put("mail.smtp.connectiontimeout", b.timeout.toString())
            put("mail.smtp.timeout", b.timeout.toString())
            when (b.type) {
                Type.SSL -> put("mail.smtp.ssl.enable", "true")
                Type.TLS -> put("mail.smtp.starttls.enable", "true")
                Type.PLAIN -> Unit
            }
        }
        val session = Session.getInstance(props, object : Authenticator() {
            override fun getPasswordAuthentication() = PasswordAuthentication(b.smtpUsername, b.smtpPassword)
        })
        val content = MimeMultipart().apply {
            addBodyPart(MimeBodyPart().apply { setText(b.body, "UTF-8") })
            b.attachments.forEach { path ->
                val file = File(path)
                addBodyPart(MimeBodyPart().apply {
                    dataHandler = DataHandler(FileDataSource(file))
                    fileName = file.name
                })
            }
        }
        return MimeMessage(session).apply {
            setFrom(InternetAddress(b.from))
            setRecipients(Message.RecipientType.TO, InternetAddress.parse(b.to))
            setSubject(b.subject, "UTF-8")
            setContent(content)
        }
    }

    enum class Type { PLAIN, SSL, TLS }

    class Builder {
        internal var smtp = ""
        internal var port = 25
        internal var type = Type.PLAIN
        internal var smtpUsername = ""
        internal var smtpPassword = ""
        internal var from = ""
        internal var to = ""
        internal var subject = ""
        internal var body = ""
        internal val attachments = mutableListOf<String>()
        internal var timeout = 10_000L
        internal var callback: onCompleteCallback? = null

        fun smtp(host: String) = apply { smtp = host }
        fun port(port: Int) = apply { this.port = port }
        fun type(type: Type) = apply { this.type = type }
        fun smtpUsername(user: String) = apply { smtpUsername = user }
        fun smtpPassword(password: String) = apply { smtpPassword = password }
        fun from(address: String) = apply { from = address }
        /** One address or several, comma-separated. */
        fun to(addresses: String) = apply { to = addresses }
        fun subject(text: String) = apply { subject = text }
        fun body(text: String) = apply { body = text }
        fun attachment(path: String) = apply { attachments.add(path) }
        fun onCompleteCallback(callback: onCompleteCallback) = apply {
            this.callback = callback
            timeout = callback.timeout
        }

        fun mail() = MaildroidX(this).send()
    }

    @Suppress("ClassName")
    interface onCompleteCallback {
        /** Connect and read timeout in ms. */
        val timeout: Long
        fun onSuccess()
        fun onFail(errorMessage: String)

        open class Builder {
            var timeout: Long = 10_000L
            private var success: () -> Unit = {}
            private var fail: (String) -> Unit = {}

            fun onSuccess(block: () -> Unit) {
                success = block
            }

            fun onFail(block: (String) -> Unit) {
                fail = block
            }

            fun build(): onCompleteCallback {
                val ms = timeout
                val ok = success
                val ko = fail
                return object : onCompleteCallback {
                    override val timeout = ms
                    override fun onSuccess() = ok()
                    override fun onFail(errorMessage: String) = ko(errorMessage)
                }
            }
        }
    }
}
