package com.obnetec.testing

import com.dorrivan.labapposs.DorrivanOSS
import com.obnetec.standin.FileHost
import com.obnetec.standin.FileTransferService
import com.obnetec.standin.HwpConverterServer
import com.obnetec.standin.KvStoreServer
import com.obnetec.standin.MqttConfigServer
import com.obnetec.standin.OssServer
import com.obnetec.standin.PhoneShareServer
import com.obnetec.standin.PreviewServer
import com.obnetec.standin.SceneServer
import com.obnetec.standin.SmtpServer
import com.obnetec.standin.UpdateServer
import com.obnetec.standin.UploadServer
import com.obnetec.standin.VendorApiServer
import com.obnetec.standin.ai.AiConfigServer
import com.obnetec.standin.ai.DashScopeServer
import com.obnetec.standin.ai.ChatCompletionsServer
import com.obnetec.standin.ai.SearchServer
import com.obnetec.whiteboard.ui.MailConfig
import com.obnetec.whiteboard.ui.windows.floatingWindow.OnlinePreViewFloating
import com.obnetec.whiteboard.ui.windows.floatingWindow.hwp.HwpFileViewModel

/**
 * Every server the app calls, as local stand-ins (and Debian's mosquitto as the MQTT broker), started
 * once per test run; [start] points the app's host settings at them. Call it before the app starts.
 */
object StandIns {
    val broker by lazy { Mosquitto.start() }
    val mqttConfig by lazy { MqttConfigServer("127.0.0.1", broker.port).start() as MqttConfigServer }
    val fileTransfer by lazy { FileTransferService(broker.uri).start() as FileTransferService }
    val phoneShare by lazy { PhoneShareServer().start() as PhoneShareServer }
    val upload by lazy { UploadServer().start() as UploadServer }
    val vendorApi by lazy { VendorApiServer().start() as VendorApiServer }
    val scenes by lazy { SceneServer().start() as SceneServer }
    val keyStore by lazy { KvStoreServer().start() as KvStoreServer }
    val update by lazy { UpdateServer().start() as UpdateServer }
    /** The plain file hosts: auto-draw resources, plug-ins, update notes. */
    val files by lazy { FileHost().start() as FileHost }
    val oss by lazy { OssServer().start() as OssServer }
    val smtp by lazy { SmtpServer().start() }
    val preview by lazy { PreviewServer().start() as PreviewServer }
    val hwp by lazy { HwpConverterServer().start() as HwpConverterServer }
    val aiConfig by lazy { AiConfigServer().start() as AiConfigServer }
    val dashScope by lazy { DashScopeServer().start() as DashScopeServer }
    /** The OpenAI and DeepSeek hosts: both speak v1/chat/completions. */
    val aiChat by lazy { ChatCompletionsServer().start() as ChatCompletionsServer }
    /** The AI lesson's image and video searches and its video pages. */
    val search by lazy { SearchServer().start() as SearchServer }

    /** Starts what is not running yet and (again) points every setting at the stand-ins. */
    fun start() = apply {
        mapOf(
            "mqtt.config.url" to mqttConfig.url,
            "mqtt.host" to "127.0.0.1",
            "share.socket.url" to phoneShare.wsUrl,
            "upload.server" to upload.hostPort,
            "vendor.api.url" to vendorApi.url,
            "scene.api.url" to scenes.url,
            "kvstore.url" to keyStore.url,
            "updater.config.url" to "${update.url}/app/updateConfig.json",
            "resources.url" to files.url,
            "plugins.url" to files.url,
            "files.url" to files.url,
            "dorrivan.oss.url" to oss.url,
            "umind.mail.smtp" to "127.0.0.1",
            "umind.mail.port" to smtp.port.toString(),
            "floating.preview.url" to preview.url,
            "hwp.converter.url" to hwp.url,
            "ai.config.url" to "${aiConfig.url}/config/getAiConfig",
            "dashscope.url" to "${dashScope.url}/api/v1",
            "openai.url" to "${aiChat.url}/",
            "deepseek.url" to "${aiChat.url}/",
            "google.url" to search.url,
            "youtube.url" to search.url,
            "cinemaphile.url" to search.url,
        ).forEach { (key, value) -> System.setProperty(key, value) }
        // Settings the app keeps in fields once their class has loaded.
        DorrivanOSS.baseUrl = oss.url
        MailConfig.smtpHost = "127.0.0.1"
        MailConfig.smtpPort = smtp.port
        OnlinePreViewFloating.previewHost = preview.url
        HwpFileViewModel.HOST = hwp.url
        fileTransfer
        brokerStop
    }

    private val brokerStop by lazy { Runtime.getRuntime().addShutdownHook(Thread { runCatching { broker.close() } }) }
}
