// Stand-in for the device file-transfer service behind the MQTT broker: quick codes for the board, a phone page that sends text and files.
package com.obnetec.standin

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import org.json.JSONArray
import org.json.JSONObject

/**
 * On the broker it listens on /device/brokers/quick_file_code for {tag, mac, action, timestamp}. Each
 * request gets a fresh 8-digit code, answered on /device/<tag>/<mac>:
 * {command|action, params:{type, action, param:{quick_code, web_url}}} (command for "quick_file_code",
 * action for "quick_file_code_text"). web_url is this server's page for the code.
 *
 * The phone side over HTTP: GET /s?code=&text= (the page, the board's text filled in), POST
 * /s/text?code= (body = the text, or the page's form field t) publishes {action:"text_transfer_tag",
 * params:{value}}, POST /s/file?code=&name= (body = the file) keeps the file at /f/<id>/<name> and
 * publishes {action:"quick_file_transfer", params:{value:[url]}}. Unknown codes get 404.
 */
class FileTransferService(private val brokerUri: String) : HttpStandin() {

    private class Device(val tag: String, val mac: String)

    private val devices = ConcurrentHashMap<String, Device>()
    private val files = ConcurrentHashMap<String, ByteArray>()
    private val ids = AtomicInteger()
    private val sender = Executors.newSingleThreadExecutor()
    private lateinit var client: MqttClient

    /** Every request seen on the broker, as received. */
    val quickCodeRequests: MutableList<JSONObject> = java.util.Collections.synchronizedList(mutableListOf())

    override fun routes() {
        client = MqttClient(brokerUri, "standin-file-transfer-$port", MemoryPersistence())
        client.connect(MqttConnectOptions().apply { isCleanSession = true })
        client.subscribe(REQUEST_TOPIC, 1) { _, message ->
            val request = JSONObject(String(message.payload, Charsets.UTF_8))
            quickCodeRequests.add(request)
            sender.execute { answer(request) }
        }
        route("/s") { ex ->
            val q = query(ex)
            val code = q["code"].orEmpty()
            val device = devices[code]
            if (device == null) {
                reply(ex, 404, "unknown code", "text/plain")
                return@route
            }
            val topic = "/device/${device.tag}/${device.mac}"
            when (ex.requestURI.path) {
                "/s" -> reply(ex, 200, page(code, device, q["text"].orEmpty()), "text/html; charset=utf-8")
                "/s/text" -> {
                    val raw = String(ex.requestBody.readBytes(), Charsets.UTF_8)
                    val form = ex.requestHeaders.getFirst("Content-Type").orEmpty().startsWith("application/x-www-form-urlencoded")
                    val text = if (form) parseQuery(raw)["t"].orEmpty() else raw
                    publish(topic, JSONObject().put("action", "text_transfer_tag")
                        .put("params", JSONObject().put("value", text)))
                    reply(ex, 200, JSONObject().put("code", 1).put("length", text.length).toString())
                }
                "/s/file" -> {
                    val name = q["name"].orEmpty().ifEmpty { "file" }
                    val id = ids.incrementAndGet().toString()
                    files[id] = ex.requestBody.readBytes()
                    val fileUrl = "$url/f/$id/$name"
                    publish(topic, JSONObject().put("action", "quick_file_transfer")
                        .put("params", JSONObject().put("value", JSONArray().put(fileUrl))))
                    reply(ex, 200, JSONObject().put("code", 1).put("url", fileUrl).toString())
                }
                else -> reply(ex, 404, "unknown action", "text/plain")
            }
        }
        route("/f/") { ex ->
            val id = ex.requestURI.path.removePrefix("/f/").substringBefore('/')
            val bytes = files[id]
            if (bytes == null) reply(ex, 404, "no such file", "text/plain")
            else reply(ex, 200, bytes, "application/octet-stream")
        }
    }

    override fun close() {
        super.close()
        sender.shutdownNow()
        if (::client.isInitialized && client.isConnected) client.disconnectForcibly(1000)
    }

    private fun answer(request: JSONObject) {
        val tag = request.optString("tag")
        val mac = request.optString("mac")
        val action = request.optString("action")
        if (tag.isEmpty() || mac.isEmpty() || action !in setOf(QUICK_CODE, QUICK_CODE_TEXT)) return
        val code = (md5("$tag|$mac|${request.optLong("timestamp")}|${ids.incrementAndGet()}")
            .take(12).toLong(16) % 100_000_000).toString().padStart(8, '0')
        devices[code] = Device(tag, mac)
        val params = JSONObject().put("type", tag).put("action", action)
            .put("param", JSONObject().put("quick_code", code).put("web_url", "$url/s?code=$code"))
        val reply = JSONObject().put(if (action == QUICK_CODE) "command" else "action", action).put("params", params)
        publish("/device/$tag/$mac", reply)
    }

    private fun publish(topic: String, json: JSONObject) {
        client.publish(topic, MqttMessage(json.toString().toByteArray()).apply { qos = 1 })
    }

    private fun page(code: String, device: Device, text: String) = """<!doctype html><html><body>
        <h1>Send to ${device.mac}</h1><p>Code $code</p>
        <form method="post" action="/s/text?code=$code" enctype="application/x-www-form-urlencoded">
        <textarea name="t">${text.replace("&", "&amp;").replace("<", "&lt;")}</textarea><button>Send text</button></form>
        </body></html>"""

    companion object {
        const val REQUEST_TOPIC = "/device/brokers/quick_file_code"
        const val QUICK_CODE = "quick_file_code"
        const val QUICK_CODE_TEXT = "quick_file_code_text"
    }
}
