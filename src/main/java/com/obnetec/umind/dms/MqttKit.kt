/*
 * Connects the device to an MQTT broker, asks for quick codes and receives text and file-transfer
 * messages, which it passes to the callback properties the caller sets. connect() first fetches
 * broker settings over HTTP with an MD5-signed query and decrypts the AES-encrypted config into
 * host, port, user and password. Whether that fetch succeeds or fails, it ends in mqttConnect();
 * the only exception is a call made while IsConnect is already true. Once connected, the client
 * subscribes to the three per-device topics, publishes a quick-code request and installs a message
 * callback, and handleMessage routes each incoming JSON message to getCode, getText, getTextCode
 * or getFile. IsConnect, reconnectAttempts and currentMqttClient are shared state: a lost
 * connection or a failed connect clears IsConnect and schedules connect() again with a delay that
 * grows each time.
 */
package com.obnetec.umind.dms

import android.util.Base64
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.DownloadListener
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PathUtils
import com.obnetec.umind.manager.text.TextState
import java.io.File
import java.io.IOException
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Response
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttAsyncClient
import org.eclipse.paho.client.mqttv3.MqttCallback
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import org.json.JSONObject

object MqttKit {
    /**
     * The default host is used until a fetched mqtt_host replaces it in connect().
     */
    var mqtt_host = System.getProperty("mqtt.host", "203.0.113.10");
    var mqtt_port = "1883";
    /**
     * Built once when the object initializes; changing mqtt_host or mqtt_port does not update it
     * until connect() rebuilds it after a config fetch succeeds.
     */
    var serverUri = "tcp://$mqtt_host:$mqtt_port"
    /**
     * Read once at initialization and reused in the topic names, the client id, the request
     * signature and every published request.
     */
    var mac = NetUtil.getMacAddress()
    var mUsername = "mqtt_uclient"
    var mPassword = "MQTT_PASSWORD_PLACEHOLDER"
    val publish_topic_quick = "/device/brokers/quick_file_code"

    /**
     * These topic strings are fixed at initialization, so reassigning mac later does not change
     * what is subscribed or matched.
     */
    val subscirbe_topic_quick = "/device/umind/" + mac
    val subscirbe_topic_AIText = "/device/umind_ai_text/" + mac
    val subscirbe_topic_BrowserText = "/device/umind_browser_text/" + mac
    /**
     * A callback left null means the event is dropped. onGetFile receives the local path of each
     * finished download.
     */
    var onGetFile: ((String) -> Unit)? = null
    var onEditGetText: ((String) -> Unit)? = null
    var onBroswerGetText: ((String) -> Unit)? = null
    var onAiGetText: ((String) -> Unit)? = null
    /**
     * The arguments arrive in the order (webUrl, quickCode), as do the three text variants below.
     */
    var onCodeConnect: ((String, String) -> Unit)? = null
    /**
     * Invoked only when the broker rejects or fails a publish on publish_topic_quick, not when
     * publish skips a disconnected client.
     */
    var onCodeConnectError: (() -> Unit)? = null
    var onCodeEditTextConnect: ((String, String) -> Unit)? = null
    var onCodeBrowserTextConnect: ((String, String) -> Unit)? = null
    var onCodeAiTextConnect: ((String, String) -> Unit)? = null
    /**
     * Replaced by a fresh instance on every mqttConnect() and set to null when the connection is
     * lost.
     */
    var currentMqttClient: MqttAsyncClient? = null

    // 连接状态管理和重连机制
    var IsConnect = false
    /**
     * Reset to 0 only when a connect succeeds. It is incremented before each scheduled retry, so
     * the retries wait 1 s, 2 s … 5 s, and no retry is scheduled after the fifth.
     */
    private var reconnectAttempts = 0
    /**
     * Also caps how often subscribeRetry re-subscribes to one topic.
     */
    private val maxReconnectAttempts = 5

    /**
     * SupervisorJob keeps one failed retry coroutine from cancelling the others. This scope is
     * never cancelled here.
     */
    val dialogScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * IsConnect is set before any network work, so it guards the whole attempt against duplicate
     * calls. Only connectionLost or a failed connect clears it again.
     */
    fun connect() {
        if (IsConnect) return // 防止重复连接
        IsConnect = true
        try {
            val client = OkHttpClient()
            // Seconds since the epoch, sent as a decimal string and also mixed into the signature.
            val ts = (System.currentTimeMillis() / 1000).toString()
            val sign = generateSign(mac, ts, "SIGN_KEY_PLACEHOLDER")
            // The base URL can be overridden through the mqtt.config.url system property.
            val url = System.getProperty("mqtt.config.url", "http://api.mqttconfig.example") + "/index/getMqttConfig?mac=$mac&ts=$ts&sign=$sign"
            val request = okhttp3.Request.Builder()
                .url(url)
                .get()
                .build()
            // OkHttp runs these callbacks on its own background thread, so mqttConnect() is also
            // started from there.
            client.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    // On a network failure the client still connects, using the host, port and
                    // credentials it already holds.
                    mqttConnect();
                }

                override fun onResponse(call: Call, response: Response) {
                    try {
                        val responseBody = response.body?.string() ?: run {
                            mqttConnect()
                            return
                        }
                        // The response nests JSON inside strings. The top-level "data" holds a
                        // JSON string, its "mqtt_config" is Base64 ciphertext, and the decrypted
                        // text is JSON whose own "mqtt_config" field is again a JSON string
                        // holding the four settings.
                        val json = JSONObject(responseBody)
                        val dataString = json.optString("data")
                        val data = JSONObject(dataString)
                        val mqttConfigString = data.optString("mqtt_config")
                        val mqttConfigRaw: String = decryptPhpAES1(mqttConfigString)
                        val mqttConfigObj = JSONObject(mqttConfigRaw)
                        val mqttConfig = JSONObject(mqttConfigObj.optString("mqtt_config"))
                        val mHost = mqttConfig.optString("mqtt_host", "")
                        val mPort = mqttConfig.optString("mqtt_port", "")
                        val mUser = mqttConfig.optString("mqtt_user", "")
                        val mPwd = mqttConfig.optString("mqtt_pwd", "")
                        // Only non-empty values override. A missing or empty key keeps the current
                        // value, so a partial config still connects.
                        if (mHost.isNotEmpty()){
                            mqtt_host = mHost
                        }
                        if (mPort.isNotEmpty()){
                            mqtt_port = mPort
                        }
                        if (mUser.isNotEmpty()){
                            mUsername = mUser
                        }
                        if (mPwd.isNotEmpty()){
                            mPassword = mPwd
                        }
                        // Must be rebuilt here because the property initializer ran only once,
                        // with the default host and port.
                        serverUri = "tcp://$mqtt_host:$mqtt_port"
                        LogUtils.w("mqtt连接","username=$mUsername","serverUri=$serverUri")
                        mqttConnect()
                    } catch (e: Exception) {
                        // Any parse or decryption error falls back to connecting with the existing
                        // settings.
                        mqttConnect()
                    }
                }
            })
        } catch (e: Exception) {
            mqttConnect();
        }
    }
    /**
     * Builds a new client on each call and overwrites currentMqttClient with it.
     */
    fun mqttConnect() {
        // 创建MQTT客户端（每次连接创建新实例）
        val clientId = mac + "umind_file_transfer"
        // MemoryPersistence keeps in-flight QoS 1 state only in memory, so it does not survive a
        // process restart.
        currentMqttClient = MqttAsyncClient(serverUri, clientId, MemoryPersistence())

        // 配置连接选项
        val options = MqttConnectOptions().apply {
            userName = mUsername
            password = mPassword.toCharArray()
            // With a clean session the broker drops subscriptions on reconnect, which is why
            // onSuccess subscribes again each time.
            isCleanSession = true
            keepAliveInterval = 30 // 设置心跳间隔
            connectionTimeout = 10 // 设置连接超时时间
        }

        try {
            // 连接到MQTT服务器
            currentMqttClient?.connect(options, null, object : IMqttActionListener {
                // The subscribes are asynchronous, so the quick-code request goes out without
                // waiting for them to be confirmed.
                override fun onSuccess(asyncActionToken: IMqttToken?) {
                    LogUtils.a("Connected to MQTT server successfully!")
                    reconnectAttempts = 0 // 连接成功后重置重连计数
                    // 连接成功后订阅主题
                    subscirbe( subscirbe_topic_quick, currentMqttClient)
                    subscirbe( subscirbe_topic_AIText, currentMqttClient)
                    subscirbe( subscirbe_topic_BrowserText, currentMqttClient)
                    sendRequestQuickCode()
                    // 设置消息回调
                    currentMqttClient?.setCallback(object : MqttCallback {
                        override fun connectionLost(cause: Throwable?) {
                            LogUtils.a("Connection lost: ${cause?.message}")
                            // 释放客户端实例
                            IsConnect = false
                            releaseClient(currentMqttClient)
                            currentMqttClient = null
                            LogUtils.w("测试",IsConnect)
                            // 尝试重新连接
                            if (reconnectAttempts < maxReconnectAttempts) {
                                reconnectAttempts++
                                val delayMillis = reconnectAttempts * 1000L // 延迟时间随重连次数线性增加
                                LogUtils.w("MQTT重连", "第${reconnectAttempts}次重连，${delayMillis}ms后执行")
                                // connect() sees IsConnect as false here, so it fetches the config
                                // again before building a new client.
                                dialogScope.launch{
                                    delay(delayMillis)
                                    connect()
                                }
                            } else {
                                LogUtils.e("MQTT重连", "已达到最大重连次数(${maxReconnectAttempts})")
                            }
                        }

                        // Messages on other topics, and null messages, are ignored. The topic is
                        // passed on so that downstream handlers can pick the matching callback.
                        override fun messageArrived(topic: String, message: MqttMessage?) {
                            if (topic == subscirbe_topic_quick) {
                                message?.let {
                                    val json = it.payload.toString(Charsets.UTF_8)
                                    handleMessage(json,topic)
                                }
                            }
                            if (topic == subscirbe_topic_BrowserText) {
                                message?.let {
                                    val json = it.payload.toString(Charsets.UTF_8)
                                    handleMessage(json,topic)
                                }
                            }
                            if (topic == subscirbe_topic_AIText) {
                                message?.let {
                                    val json = it.payload.toString(Charsets.UTF_8)
                                    handleMessage(json,topic)
                                }
                            }
                        }

                        override fun deliveryComplete(token: IMqttDeliveryToken?) {
                        }
                    })
                }

                // Shares reconnectAttempts and the linear delay with connectionLost, so failures
                // of either kind count toward the same limit of five.
                override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                    LogUtils.w("订阅主题失败", exception?.message)
                    // 重置连接状态
                    IsConnect = false
                    releaseClient(currentMqttClient)
                    LogUtils.w("测试",IsConnect)
                    // 尝试重新连接
                    if (reconnectAttempts < maxReconnectAttempts) {
                        reconnectAttempts++
                        val delayMillis = reconnectAttempts * 1000L // 线性增加延迟
                        LogUtils.w("MQTT重连", "第${reconnectAttempts}次重连，${delayMillis}ms后执行")
                        dialogScope.launch{
                            delay(delayMillis)
                            connect()
                        }
                    } else {
                        LogUtils.e("MQTT重连", "已达到最大重连次数(${maxReconnectAttempts})")
                    }
                }
            })
        } catch (e: Exception) {
            LogUtils.w("错误",e.message)
            e.printStackTrace()
        }
    }


    /**
     * When the client is null or not connected, the message is dropped without any log or
     * callback. QoS 1 asks the broker for at-least-once delivery.
     */
    fun publish(topic: String, mqttClient: MqttAsyncClient?, message: String) {
        if (mqttClient != null && mqttClient.isConnected) {
            try {
                // Kotlin's toByteArray encodes the string as UTF-8.
                val mqttMessage = MqttMessage(message.toByteArray())
                mqttMessage.qos = 1
                mqttMessage.isRetained = false

                mqttClient.publish(topic, mqttMessage, null, object : IMqttActionListener {
                    override fun onSuccess(asyncActionToken: IMqttToken?) {
                        LogUtils.a("消息发布成功 - 主题: $topic, 内容: $message")
                    }

                    override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                        LogUtils.e("消息发布失败 - 主题: $topic, 错误: ${exception?.message}")
                        if (topic == publish_topic_quick) {
                            onCodeConnectError?.invoke()
                        }
                    }
                })
            } catch (e: Exception) {
                LogUtils.e("发布消息时发生异常: ${e.message}")
                e.printStackTrace()
            }
        }
    }


    /**
     * attempt counts retries already made for this topic; the first call from onSuccess uses 0.
     */
    fun subscirbe(topic:String,mqttClient: MqttAsyncClient?, attempt: Int = 0){
        if (mqttClient == null) return
        mqttClient.subscribe(topic, 1, null, object : IMqttActionListener {
            override fun onSuccess(asyncActionToken: IMqttToken?) {
                LogUtils.a("Subscribed to topic: $topic")
            }

            override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                LogUtils.a("Failed to subscribe to topic: ${exception?.message}")
                subscribeRetry(topic, mqttClient, attempt)
            }
        })
    }

    /**
     * Example: after the first subscribe fails, retries run with waits of 1 s, 2 s, 3 s, 4 s and 5
     * s. The call made with attempt 5 then stops, giving at most five retries. A disconnected
     * client stops them early.
     */
    private fun subscribeRetry(topic: String, mqttClient: MqttAsyncClient, attempt: Int) {
        if (attempt >= maxReconnectAttempts || !mqttClient.isConnected) return
        dialogScope.launch {
            delay((attempt + 1) * 1000L)
            // Checked again after the delay because the connection may drop while the coroutine
            // waits.
            if (!mqttClient.isConnected) return@launch
            try {
                // Subscribe can throw synchronously, for example on a closed client, and that
                // would otherwise end the coroutine.
                subscirbe(topic, mqttClient, attempt + 1)
            } catch (e: Exception) {
                LogUtils.w("错误", e.message)
            }
        }
    }

    /**
     * Any exception from close is logged and swallowed so that the reconnect logic that follows
     * still runs.
     */
    private fun releaseClient(client: MqttAsyncClient?) {
        try {
            client?.close()
        } catch (e: Exception) {
            LogUtils.w("错误", e.message)
        }
    }

    //发送获取手机码请求
    fun sendRequestQuickCode() {
        // Produces {"tag":"umind","mac":<mac>,"action":"quick_file_code","timestamp":<ms>}.
        // handleMessage sends incoming messages whose command is quick_file_code to getCode.
        val request = JSONObject()
        request.put("tag", "umind")
        request.put("mac", mac)
        request.put("action", "quick_file_code")
        request.put("timestamp", System.currentTimeMillis())
        publish(publish_topic_quick, currentMqttClient, request.toString())
    }

    fun sendRequestTextCode(state: TextState) {
        val request = JSONObject()
        // AI_CHAT gives tag umind_ai_text, WEBBROWSER gives umind_browser_text and any other state
        // gives umind. These match the three subscribed topic prefixes, and getTextCode uses the
        // topic to pick a callback.
        request.put("tag", if (state==TextState.AI_CHAT) "umind_ai_text" else if (state==TextState.WEBBROWSER) "umind_browser_text" else "umind" )
        request.put("mac", mac)
        request.put("action", "quick_file_code_text")
        request.put("timestamp", System.currentTimeMillis())
        LogUtils.w("测试",state)
        publish(publish_topic_quick, currentMqttClient, request.toString())
    }

    /**
     * Each branch is a separate if, so a message whose command and action match different names
     * runs several handlers. Each handler parses the JSON again. quick_file_code is matched only
     * on command; the others match on command or action.
     */
    fun handleMessage(json: String,topic: String) {
        try {
            val obj = JSONObject(json)
            LogUtils.w("测试",json,topic)
            val commandVal = obj.optString("command")
            val actionVal = obj.optString("action")
            if ("quick_file_code" == commandVal) {
                getCode(json)
            }
            if ("text_transfer_tag" == commandVal||"text_transfer_tag" == actionVal) {
                getText(json,topic)
            }
            if ("quick_file_code_text" == commandVal||"quick_file_code_text" == actionVal) {
                getTextCode(json,topic)
            }
            if ("quick_file_transfer" == commandVal||"quick_file_transfer" == actionVal) {
                getFile(json)
            }
        } catch (e: Exception) {
            LogUtils.e("消息处理错误", e.message)
            e.printStackTrace()
        }
    }

    /**
     * Expects {"params":{"param":{"quick_code":…,"web_url":…}}}. If params or param is missing,
     * the call throws; the error is caught and logged and no callback fires.
     */
    fun getCode(json:String){
        try {
            LogUtils.w("测试",json)
            val obj = JSONObject(json)
            val command = obj.optString("command")
            val params = obj.optJSONObject("params")
            val type = params.optString("type")
            val action = params.optString("action")
            var param = params.optJSONObject("param")
            val quickCode = param.optString("quick_code")
            var webUrl = param.optString("web_url")
            webUrl = webUrl.replace("\\/", "/")
            onCodeConnect?.invoke(webUrl, quickCode)
            LogUtils.w("测试",webUrl,quickCode)
        } catch (e: Exception) {
            LogUtils.e("消息处理错误", e.message)
            e.printStackTrace()
        }
    }

    /**
     * Uses the same params.param shape as getCode, but chooses among three callbacks by the topic
     * the message arrived on.
     */
    fun getTextCode(json: String,topic: String){
        try {
            val obj = JSONObject(json);
            val action = obj.optString("action");
            var params = obj.optJSONObject("params");
            var type = params.optString("type");
            var paramsAction = params.optString("action");
            var param = params.optJSONObject("param");
            val quickCode = param.optString("quick_code");
            var webUrl = param.optString("web_url");
            webUrl = webUrl.replace("\\/","/");
            if (topic == subscirbe_topic_quick){
                onCodeEditTextConnect?.invoke(webUrl,quickCode);
            }
            if (topic == subscirbe_topic_AIText){
                onCodeAiTextConnect?.invoke(webUrl,quickCode);
            }
            if (topic == subscirbe_topic_BrowserText){
                onCodeBrowserTextConnect?.invoke(webUrl,quickCode);
            }
        }catch (e: Exception) {
            LogUtils.e("消息处理错误", e.message)
            e.printStackTrace()
        }
    }

    fun getText(json:String,topic: String){
        try {
            // optString returns the JSON text when "params" holds an object, so params given as a
            // nested object or as a JSON string both parse on the next line.
            var params = JSONObject(json).optString("params");
            if (params.isNullOrEmpty())return;
            var value = JSONObject(params).optString("value");
            if (value == null) return;
            // A missing value reaches the callback as an empty string, because optString returns
            // "" rather than null.
            if (topic == subscirbe_topic_quick){
                onEditGetText?.invoke(value)
            }
            if (topic == subscirbe_topic_AIText){
                onAiGetText?.invoke(value)
            }
            if (topic == subscirbe_topic_BrowserText){
                onBroswerGetText?.invoke(value)
            }
        }catch (e: Exception) {
            LogUtils.e("消息处理错误", e.message)
            e.printStackTrace()
        }

    }
    /**
     * params.value must be a JSON array of URLs. Each file is downloaded into the external
     * Downloads directory under its own name, and the downloads run concurrently, each tagged with
     * its URL.
     */
    fun getFile(json:String){
        try {
            var params = JSONObject(json).optString("params");
            if (params.isNullOrEmpty())return;
            var value = JSONObject(params).optJSONArray("value");
            if (value == null) return;
            for (i in 0 until value.length()) {
                val fileUrl = value.optString(i)
                val ext = FileUtils.getFileExtension(fileUrl)
                val destDir = PathUtils.getExternalDownloadsPath()
                val fileName = FileUtils.getFileName(fileUrl)
                // Skips names that resolve outside destDir, such as "..", or to destDir itself.
                if (!isInsideDir(destDir, fileName)) continue
                val filePath = destDir + File.separator + fileName
                LogUtils.w("测试",fileUrl,ext,destDir,fileName,filePath)
                // Removes an earlier file with the same name so that the download writes a fresh
                // copy at filePath.
                FileUtils.delete(filePath)
                PathUtils.getExternalDownloadsPath()
                LogUtils.a("push_file",fileUrl,ext,fileName,filePath)
                AndroidNetworking.download(fileUrl,destDir, fileName)
                    .setTag(fileUrl)
                    .setPriority(Priority.MEDIUM)
                    .build()
                    .startDownload(object : DownloadListener {
                        override fun onDownloadComplete() {
                            LogUtils.a("push_file--download-ok",filePath,fileName)
                            // Runs once per finished file. A failed download is only logged, so
                            // onGetFile never hears about it.
                            onGetFile?.invoke(filePath)
                        }
                        override fun onError(error: ANError?) {
                            LogUtils.a("push_file--download-fail", error?.localizedMessage,fileName)
                            error?.printStackTrace()
                        }
                    })
            }
        }catch (e: Exception) {
            LogUtils.e("消息处理错误", e.message)
            e.printStackTrace()
        }
    }



    /**
     * Canonical paths resolve ".." and symlinks before the comparison. Example: with base
     * /sdcard/Download, "a.txt" passes, while "../a.txt" resolves to /sdcard/a.txt and fails. The
     * trailing separator also rejects a sibling such as /sdcard/Download2. An IOException counts
     * as outside.
     */
    private fun isInsideDir(dir: String, name: String): Boolean {
        return try {
            val base = File(dir).canonicalFile
            val target = File(base, name).canonicalFile
            target.path.startsWith(base.path + File.separator)
        } catch (e: IOException) {
            false
        }
    }

    /**
     * Hashes the exact string "mac=<mac>&ts=<ts>&key=<key>"; any change to the field order or
     * separators changes the digest.
     */
    fun generateSign(mac: String, ts: String, key: String): String {
        val raw = "mac=$mac&ts=$ts&key=$key"
        val md5 = MessageDigest.getInstance("MD5").digest(raw.toByteArray())
        // Java's formatter treats a Byte as unsigned for %x, so -1 prints as "ff". The result is
        // always 32 lowercase hex characters.
        return md5.joinToString("") { "%02x".format(it) }
    }

    /**
     * Expects Base64 of a 16-byte IV followed by the ciphertext. The SHA-256 digest yields a
     * 32-byte AES-256 key. Input shorter than 16 bytes, a wrong key or bad padding throws, and
     * connect() catches the exception.
     */
    fun decryptPhpAES1(data: String): String {
        val raw = Base64.decode(data, Base64.DEFAULT)
        val iv = raw.copyOfRange(0, 16)
        val cipherText = raw.copyOfRange(16, raw.size)
        val key = MessageDigest.getInstance("SHA-256").digest("AES_KEY_PLACEHOLDER".toByteArray())
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        val keySpec = SecretKeySpec(key, "AES")
        val ivSpec = IvParameterSpec(iv)
        cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec)
        val decrypted = cipher.doFinal(cipherText)
        return String(decrypted, Charsets.UTF_8)
    }



}
