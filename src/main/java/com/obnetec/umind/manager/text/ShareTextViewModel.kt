/*
 * Connects a socket to three LiveData streams for a sharing screen. Each incoming message is
 * parsed as JSON, moved to the UI thread and ignored unless its type is "umind". A "login" action
 * publishes the web URL and quick code, then marks the server as connected. A "push_text" action
 * publishes the received text. connect restarts the socket and reports a start state,
 * exitWebSocket and socket failures report failure, and onCleared releases the socket.
 */
package com.obnetec.umind.manager.text

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ThreadUtils
import com.obnetec.umind.dms.NetUtil
import com.obnetec.umind.dms.SocketKit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

class ShareTextViewModel : ViewModel() {

    val serverUiState = MutableLiveData<ShareServerState>()
    val scanFileUiState = MutableLiveData<ScanShareFileUiState>()
    val scanTextUiState = MutableLiveData<ScanShareTextUiState>()
    private val socketManager by lazy { SocketKit() }

    init {
        // Registered in init, so every message the socket reads reaches handleMsg for as long as
        // this view model exists.
        socketManager.readHandler = ::handleMsg
        socketManager.onFailure = {
            serverUiState.postValue(ShareServerState.ServerFail)
        }
    }

    fun connect() {
        socketManager.restart()
        serverUiState.postValue(ShareServerState.ServerStart)
    }

    private fun handleMsg(msg: String) {
        // Parsing happens on the calling thread, and only field reading and dispatch run on the UI
        // thread; a missing field reads as an empty string.
        val json = JSONObject(msg)
        ThreadUtils.runOnUiThread {
            val type = json.optString("type", "")
            val action = json.optString("action", "")
            val param = json.optString("param", "")
            val reqId = json.optString("req_id", "")
            LogUtils.a("handleMsg", type, action, param, reqId)
            if (type == "umind") {
                actionHandle(action, param, reqId)
            }
        }
    }

    fun exitWebSocket() {
        socketManager.stop()
        serverUiState.postValue(ShareServerState.ServerFail)
    }

    fun close() {
        socketManager.stop()
    }

    override fun onCleared() {
        super.onCleared()
        socketManager.release()
    }

    /**
     * Builds the reply envelope keyed by reqId; status "1" or "0" is written into p itself when
     * given, otherwise into a new object holding only status.
     */
    private fun callBack(reqId: String, ok: Boolean, p: JSONObject? = null) {
        val json = JSONObject()
        val default = JSONObject()
        p?.put("status", if (ok) "1" else "0")
        default.put("status", if (ok) "1" else "0")
        json.apply {
            put("client_id", NetUtil.getMacAddress())
            put("req_id", reqId)
            put("tag", "umind")
            put("type", "client")
            put("param", p ?: default)
        }
        socketManager.send(json.toString())
    }

    /**
     * Runs f on an IO coroutine; an exception from parsing or from f is logged and answered with
     * status "0", while success sends no reply from here.
     */
    private fun check(param: String, reqId: String, f: (p: JSONObject) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val p = JSONObject(param)
                f(p)
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtils.a("命令执行错误", param, reqId)
                callBack(reqId, false)
            }
        }
    }

    private fun actionHandle(action: String, param: String, reqId: String) {
        if (action == ACTION_LOGIN) {
            LogUtils.a("ACTION_LOGIN")
            // A login whose param cannot be parsed is logged and dropped without any reply.
            val p = try {
                JSONObject(param)
            } catch (e: JSONException) {
                LogUtils.a("命令执行错误", param, reqId)
                return
            }
            val quickCode = p.optString("quick_code", "0000 0000")
            val web = p.optString("web_url") ?: ""
            scanFileUiState.postValue(ScanShareFileUiState(web, quickCode))
            serverUiState.postValue(ShareServerState.ServerSuccess)
        } else if (action == ACTION_PUSH_TEXT) {
            check(param, reqId) {
                //传递的文字
                val textValue = it.optString("value") ?: return@check
                scanTextUiState.postValue(ScanShareTextUiState(textValue))
            }
        }
    }

    companion object {
        const val ACTION_LOGIN = "login"
        const val ACTION_PUSH_TEXT = "push_text"
    }

}
