/*
 * Manages a WebSocket whose URL comes from the share.socket.url system property, plus a watchdog
 * that reopens it. The constructor registers a network callback that only tracks hasNetwork; start
 * opens the socket, stop cancels the watchdog and closes it, restart replaces it, and release
 * unregisters the callback. Listener callbacks ignore events from any socket other than the
 * current one and keep onSocket in step. reConnectCheck launches the watchdog coroutine on the IO
 * dispatcher.
 */
package com.obnetec.umind.dms

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.google.gson.JsonObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

class SocketKit : WebSocketListener() {
    var onFailure: (() -> Unit)? = null
    var readHandler: ((String) -> Unit)? = null
    private val socketUrl = System.getProperty("share.socket.url", "ws://203.0.113.10:2346")
    private val okHttpClient = OkHttpClient.Builder().build()
    private var socket: WebSocket? = null
    private val cm by lazy { Utils.getApp().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager }
    private var hasNetwork = false//网络状态
    /**
     * True from onOpen until onClosed or onFailure of the current socket; the watchdog reads it.
     */
    private var onSocket = false//是否链上socket

    private val netCall = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            LogUtils.a("onAvailable")
            hasNetwork = true
        }
        override fun onLost(network: Network) {
            LogUtils.a("onLost")
            hasNetwork = false
        }
    }
    private var job: Job? = null
    /**
     * SupervisorJob keeps one failed child from cancelling the scope, so later watchdog launches
     * still work.
     */
    private val cs = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val connectTryCount = 3//socket重置尝试, 3次

    init {
        cm.requestNetwork(NetworkRequest.Builder().build(), netCall)
    }

    @Synchronized
    fun start() {
        // Does nothing while a socket exists, so repeated start calls don't open a second
        // connection.
        if (socket != null) return
        LogUtils.a("start")
        socket = okHttpClient.newWebSocket(Request.Builder().url(socketUrl).build(), this)
    }

    @Synchronized
    fun stop() {
        LogUtils.a("stop")
        job?.cancel()
        socket?.close(1000, "self")
        // With socket null, the listener's filter lets the closed socket's onClosed through, so
        // onSocket drops to false.
        socket = null
    }

    fun release() {
        runCatching { cm.unregisterNetworkCallback(netCall) }
    }

    @Synchronized
    fun restart() {
        LogUtils.a("restart")
        socket?.close(1000, "self")
        socket = null
        // The old socket's later callbacks no longer match socket and are skipped, so they can't
        // mark the new connection offline.
        socket = okHttpClient.newWebSocket(Request.Builder().url(socketUrl).build(), this)
    }

    fun send(s: String) {
        socket?.send(s)
    }

    fun reConnectCheck() {
        if(job?.isActive == true) return
        job?.cancel()
        job = cs.launch {
            delay(10 * 1000)//先等待10秒
            if (hasNetwork && onSocket) return@launch//网络, socket都可用, 提前结束
            LogUtils.a("job-开始", job)
            // Up to three checks, 60 s apart: with network but no socket at checks 0, 1 and 2,
            // restart runs three times, and then index 3 ends the loop.
            var index = 0
            while (isActive) {//外界提前结束
                if (index >= connectTryCount) {//3次检测结束, 提前结束检测
                    LogUtils.a("job-超过重试次数$connectTryCount,提前结束")
                    break
                }
                LogUtils.a("job-check",onSocket)
                if (hasNetwork && !onSocket) {//网络有, socket无, 重连
                    LogUtils.a("网络重连-$index")
                    // restart is synchronized with start and stop, so it can't interleave with
                    // them while running on the IO thread.
                    restart()
                }
                // Right after restart, this sees true only if the new socket's onOpen has already
                // fired; otherwise the next check comes 60 s later.
                if (hasNetwork && onSocket) {//网络有, socket有,  提前结束检测
                    LogUtils.a("job-已在线")
                    break
                }
                index++
                //每60秒重连一次
                delay(60 * 1000)
            }
            LogUtils.a("job-退出")
        }
    }

    override fun onOpen(webSocket: WebSocket, response: Response) {
        //忽略非当前socket的回调
        if (webSocket != socket && socket != null) {
            LogUtils.a("socket外溢", webSocket, socket)
            return
        }
        onSocket = true
        LogUtils.a("onOpen", NetUtil.getMacAddress())
        val obj = JsonObject()
        obj.addProperty("type", "login")
        obj.addProperty("client_id", NetUtil.getMacAddress())
        obj.addProperty("tag", Config.TAG)
        socket?.send(obj.toString())
    }


    override fun onMessage(webSocket: WebSocket, text: String) {
        if (webSocket != socket && socket != null) {
            LogUtils.a("socket外溢", webSocket, socket)
            return
        }
        LogUtils.a("onMessage", text)
        readHandler?.invoke(text)
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        if (webSocket != socket && socket != null) {
            LogUtils.a("socket外溢", webSocket, socket)
            return
        }
        onSocket = false
        LogUtils.a("onClosed", code, reason)
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        if (webSocket != socket && socket != null) {
            LogUtils.a("socket外溢", webSocket, socket)
            return
        }
        onSocket = false
        // Dropping the reference lets start open a fresh socket, because start acts only when
        // socket is null.
        socket = null
        onFailure?.invoke()
        LogUtils.a("onFailure", t.localizedMessage, response)
    }
}
