/*
 * Keeps one WebSocket to a fixed server open, rebuilding it whenever the system reports that a
 * network has become available. connect registers the network callback; each onAvailable waits two
 * seconds on the main thread, closes any old socket and opens a new one with this object as
 * listener. On open it logs in with the MAC address and tag; incoming text goes to readHandler and
 * failures to onFailure. close unregisters the callback and closes the socket.
 */
package com.obnetec.umind.dms

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.Utils
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.json.JSONObject
import java.util.concurrent.TimeUnit

class Socket2Manager : WebSocketListener() {
    var onFailure: (() -> Unit)? = null
    var readHandler: ((String) -> Unit)? = null
    private val socketUrl = "ws://203.0.113.10:2346"
    /**
     * Pings every 20 seconds, so idle connections are probed and a dead link surfaces as
     * onFailure.
     */
    private val client = OkHttpClient.Builder()
        .pingInterval(20, TimeUnit.SECONDS)
        .build()

    private var socket: WebSocket? = null
    private val cm by lazy { Utils.getApp().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager }
    /**
     * Set by the network callback; connect opens a socket directly only when it is already true.
     */
    private var hasNetwork = false
    private val netCall = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            val type = NetworkUtils.getNetworkType()
            when (NetworkUtils.getNetworkType()) {
                NetworkUtils.NetworkType.NETWORK_ETHERNET -> LogUtils.a("netnetnet-$type", NetworkUtils.getIPAddress(true))
                NetworkUtils.NetworkType.NETWORK_WIFI -> LogUtils.a("netnetnet-$type", NetworkUtils.getIpAddressByWifi())
                else -> LogUtils.a("netnetnet-$type", NetworkUtils.getIPAddress(true), NetworkUtils.getIpAddressByWifi())
            }

            hasNetwork = true
            // The delayed block runs on the main handler, so the socket is replaced on the main
            // thread, and the old socket is closed with normal code 1000 first.
            ThreadUtils.getMainHandler().postDelayed({
                socket?.close(1000, "self")
                socket = client.newWebSocket(Request.Builder().url(socketUrl).build(), this@Socket2Manager)
            }, 2000)
            LogUtils.a("onAvailable")
        }

        override fun onLost(network: Network) {
            LogUtils.a("onLost")
            hasNetwork = false
        }
    }


    fun connect() {
        cm.requestNetwork(NetworkRequest.Builder().build(), netCall)
        // Before any onAvailable has run, hasNetwork is false, which leaves opening the socket to
        // the callback.
        if (hasNetwork && socket == null) socket = client.newWebSocket(Request.Builder().url(socketUrl).build(), this)
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        LogUtils.a("onClosed")
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        LogUtils.a("onMessage", text)
        readHandler?.invoke(text)
    }


    override fun onOpen(webSocket: WebSocket, response: Response) {
        LogUtils.a("onOpen")
        val obj = JSONObject()
        obj.put("type", "login")
        obj.put("client_id", NetUtil.getMacAddress())
        obj.put("tag", Config.TAG)
        send(obj.toString())
    }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        LogUtils.a("onClosing")
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        LogUtils.a("onFailure", t.localizedMessage, response)
        t.printStackTrace()
        onFailure?.invoke()
    }


    /**
     * The message is dropped when no socket exists yet.
     */
    fun send(s: String) {
        socket?.send(s)
    }

    fun close() {
        runCatching { cm.unregisterNetworkCallback(netCall) }
        socket?.close(1000, "self")
    }
}
