package com.obnetec.umind.dms

import android.os.Environment
import com.blankj.utilcode.util.PathUtils
import com.obnetec.standin.FileTransferService
import com.obnetec.standin.MqttConfigServer
import com.obnetec.testing.Mosquitto
import com.obnetec.testing.waitUntil
import java.io.File
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowEnvironment

@RunWith(RobolectricTestRunner::class)
class MqttKitTest {
    private lateinit var broker: Mosquitto
    private lateinit var config: MqttConfigServer
    private lateinit var service: FileTransferService
    private val phone = OkHttpClient()

    @Before
    fun startServers() {
        // A fresh start: no link left from an earlier test.
        MqttKit.currentMqttClient?.disconnectForcibly(1000)
        MqttKit.IsConnect = false
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        broker = Mosquitto.start()
        config = MqttConfigServer("127.0.0.1", broker.port).start() as MqttConfigServer
        service = FileTransferService(broker.uri).start() as FileTransferService
        System.setProperty("mqtt.config.url", config.url)
        System.setProperty("mqtt.host", "127.0.0.1")
    }

    @After
    fun stopServers() {
        MqttKit.currentMqttClient?.disconnectForcibly(1000)
        MqttKit.IsConnect = false
        service.close()
        config.close()
        broker.close()
    }

    @Test
    fun deviceGetsItsBrokerAQuickCodeThenPhoneTextAndFiles() {
        var code: Pair<String, String>? = null
        var text: String? = null
        val files = mutableListOf<String>()
        MqttKit.onCodeConnect = { url, quick -> code = url to quick }
        MqttKit.onEditGetText = { text = it }
        MqttKit.onGetFile = { files.add(it) }

        MqttKit.connect()
        waitUntil("quick code") { code != null }
        assertTrue(config.requests.single().startsWith("GET /index/getMqttConfig?mac=${MqttKit.mac}&"))
        assertEquals("umind", service.quickCodeRequests.single().getString("tag"))
        val (webUrl, quick) = code!!
        assertEquals("${service.url}/s?code=$quick", webUrl)

        post("${service.url}/s/text?code=$quick", "Hello board")
        waitUntil("text") { text != null }
        assertEquals("Hello board", text)

        post("${service.url}/s/file?code=$quick&name=notes.txt", "from the phone")
        waitUntil("file") { files.isNotEmpty() }
        val downloads = PathUtils.getExternalDownloadsPath()
        assertEquals("$downloads/notes.txt", files.single())
        assertEquals("from the phone", File(files.single()).readText())

        // A name that leaves Downloads is skipped; the good one beside it still arrives.
        val good = service.requests.last { it.startsWith("GET /f/") }.removePrefix("GET ")
        val bad = JSONObject().put("action", "quick_file_transfer").put("params", JSONObject()
            .put("value", JSONArray().put("${service.url}/f/1/..").put(service.url + good)))
        MqttClient(broker.uri, "phone", MemoryPersistence()).apply {
            connect()
            publish(MqttKit.subscirbe_topic_quick, bad.toString().toByteArray(), 1, false)
            disconnect()
        }
        waitUntil("second file") { files.size == 2 }
        assertEquals(listOf("$downloads/notes.txt", "$downloads/notes.txt"), files)
        assertFalse(service.requests.any { it.endsWith("/..") })
    }

    private fun post(url: String, body: String) {
        phone.newCall(Request.Builder().url(url).post(body.toRequestBody()).build()).execute().use {
            assertTrue(it.isSuccessful)
        }
    }
}
