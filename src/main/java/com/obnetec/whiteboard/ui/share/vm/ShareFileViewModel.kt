/*
 * Listens on a SocketKit connection for JSON messages of type umind. Login messages become a
 * url-and-code state, and push_file messages start downloads into the external Downloads folder.
 * handleMsg parses each message and hops to the main thread, actionHandle dispatches on the
 * action, and replies go back over the same socket through callBack. A socket failure sets the
 * error status and reconnects up to a bounded count, which exitWebSocket resets; onCleared
 * releases the socket.
 */
package com.obnetec.whiteboard.ui.share.vm

import androidx.lifecycle.MutableLiveData

import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.DownloadListener
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.ThreadUtils
import com.obnetec.umind.dms.NetUtil
import com.obnetec.umind.dms.SocketKit
import com.obnetec.whiteboard.ui.base.StatusViewModel

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONException
import org.json.JSONObject

class ShareFileViewModel : StatusViewModel() {
    companion object {
        const val ACTION_LOGIN = "login"
        const val ACTION_PUSH_FILE = "push_file"
        const val ACTION_PUSH_TEXT = "push_text"

        const val MAX_RECONNECT_COUNT = 10
    }


    private val socketManager by lazy {
        SocketKit()
    }
    /**
     * Counts reconnects since the last exitWebSocket; attempts go ahead while it is 0 through 10,
     * so at most 11 follow failures before reConnect gives up.
     */
    private var reConnectNum = 0
    val scanFileUiState = MutableLiveData<ScanShareFileUiState>()
    val shareFilePathUiState = MutableLiveData<ScanShareFilePathUiState>()
    private fun reConnect() {
        if (reConnectNum > MAX_RECONNECT_COUNT){
            return
        }
        connect()
        reConnectNum++
    }

    init {
        socketManager.readHandler = ::handleMsg
        socketManager.onFailure = {
            onErrorStatus()
            reConnect()
        }
        onLoadingStatus()
    }

    fun connect() {
        onLoadingStatus()
        socketManager.restart()
    }



    /**
     * Missing fields read as empty strings, so a message without a type, or with any type other
     * than umind, is logged and ignored.
     */
    fun handleMsg(msg: String) {
        JSONObject(msg).run {
            ThreadUtils.runOnUiThread {
                LogUtils.a(
                    "handleMsg",
                    optString("type", ""),
                    optString("action", ""),
                    optString("param", ""),
                    optString("req_id", ""),
                )
                val type = optString("type", "")
                val action = optString("action", "")
                val param = optString("param", "")
                val reqId = optString("req_id", "")
                if (type == "umind") {
                    actionHandle(action,param,reqId)
                }
            }

        }
    }

    fun exitWebSocket() {
        socketManager.stop()
        reConnectNum=0
    }

    /**
     * Builds the reply envelope: callBack("7", false) sends client_id as the MAC address, req_id
     * 7, tag umind, type client and param {"status":"0"}; when p is given, status is written into
     * p and p is sent as param instead.
     */
    fun callBack(reqId: String, ok: Boolean, p: JSONObject? = null) {
        val json = JSONObject()
        val param = JSONObject()
        p?.put("status", if (ok) "1" else "0")
        param.put("status", if (ok) "1" else "0")
        json.put("client_id", NetUtil.getMacAddress())
        json.put("req_id", reqId)
        json.put("tag", "umind")
        json.put("type", "client")
        json.put("param", if (p == null) param else p)
        socketManager.send(json.toString())
    }

    /**
     * Runs f on the IO dispatcher; any exception from parsing param or from f itself answers reqId
     * with a failure status.
     */
    private fun check(param: String, reqId: String, f: (JSONObject) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                f(JSONObject(param))
            }catch (e:Exception){
                e.printStackTrace()
                LogUtils.a("命令执行错误",param,reqId)
                callBack(reqId, false)
            }
        }
    }

    private fun actionHandle(action: String, param: String, reqId: String,) {
        // Only login and push_file are handled; any other action falls through the when and gets
        // no reply.
        when (action) {
            ACTION_LOGIN -> {
                LogUtils.a("ACTION_LOGIN")
                try {
                    JSONObject(param).run {
                        // A missing quick_code shows as 0000 0000; the finish status is set even
                        // when param fails to parse.
                        val code=optString("quick_code","0000 0000")
                        scanFileUiState.postValue(
                            ScanShareFileUiState(
                                url = optString("web_url")?:"",
                                code = code
                            )
                        )
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    LogUtils.a("ACTION_LOGIN--invalid-param", param, reqId)
                }
                onFinishStatus()
            }
            ACTION_PUSH_FILE -> {
                check(param, reqId) { json ->
                    val jsonArray = json.optJSONArray("value") ?: return@check
                    // The success reply goes out as soon as the list is read, before any download
                    // runs; each later bad name or failed download sends a further failure reply
                    // with the same reqId.
                    callBack(reqId, true)
                    //远程下载
                    for (i in 0 until jsonArray.length()){

                        val filePath =jsonArray.optString(i)
                        val extension=FileUtils.getFileExtension(filePath)
                        val dir = PathUtils.getExternalDownloadsPath()
                        val fileName = FileUtils.getFileName(filePath)
                        val path = dir + File.separator + fileName
                        // Rejects empty names and names whose canonical location is not directly
                        // inside the Downloads folder, such as "..", so a file can only be saved
                        // there.
                        if (fileName.isEmpty() || File(dir, fileName).canonicalFile.parentFile != File(dir).canonicalFile) {
                            LogUtils.a("push_file--invalid-name", filePath, fileName)
                            callBack(reqId, false)
                            continue
                        }
                        // Removes any earlier file at the same path so that the download replaces
                        // it.
                        FileUtils.delete(path)
                        PathUtils.getExternalDownloadsPath()
                        LogUtils.a("push_file", filePath,extension,fileName,path)
                        AndroidNetworking
                            .download(filePath, dir, fileName)
                            .setTag(filePath)
                            .setPriority(Priority.MEDIUM)
                            .build()
                            .startDownload(object : DownloadListener {
                                override fun onDownloadComplete() {
                                    LogUtils.a("push_file--download-ok",path,fileName)
                                    // Each completed file publishes its own path state, so a list
                                    // of three files yields three updates.
                                    shareFilePathUiState.value=ScanShareFilePathUiState(filePath = path )
                                }

                                override fun onError(anError: ANError?) {
                                    LogUtils.a("push_file--download-fail",anError?.localizedMessage,fileName)
                                    anError?.printStackTrace()
                                    callBack(reqId, false)
                                }

                            })
                    }
                }
            }
        }
    }


    override fun onCleared() {
        super.onCleared()
        socketManager.release()
    }
}
