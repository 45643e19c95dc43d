/*
 * A web view that opens the 3D courseware page, adding the device MAC address and locale as query
 * parameters, and exposes itself to page JavaScript as "Android". When the page calls
 * getCoursewareInfo, the view fires onExit and then posts the chosen resource on EventBus as an
 * Open3DCoursewareEvent.
 */
package com.obnetec.whiteboard.ui.models3d

import android.content.Context
import android.util.AttributeSet
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import com.blankj.utilcode.util.DeviceUtils
import com.obnetec.whiteboard.common.MessageEvent
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale

class Models3dListWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null): WebView(context, attrs) {

    var onExit:(()->Unit)? = null
    private val url = "https://tv.courseware.example/#/tv/course3D"

    init {
        settings.apply {
            javaScriptEnabled = true // 是否支持JS
            javaScriptCanOpenWindowsAutomatically = true // 是否可以在jS中自动打开窗口
            domStorageEnabled = true // 是否支持DOM存储
            databaseEnabled = true // 是否支持html5数据库
            allowFileAccess = false //是否支持文件操作
            defaultTextEncodingName = "UTF-8" //设置编码格式
            cacheMode = WebSettings.LOAD_NO_CACHE // 设置缓存模式
        }

        // Cache and history are cleared on every construction, which together with LOAD_NO_CACHE
        // makes each view fetch the page fresh.
        clearCache(true)
        clearHistory()

        setInitialScale(100)
        addJavascriptInterface(this, "Android")
        // Builds a tag such as "en-US" from the default locale's language and country.
        val lang = Locale.getDefault().language + "-" + Locale.getDefault().country
        val web = "$url?mac=${DeviceUtils.getMacAddress()}&lang=$lang"
        post {
            loadUrl(web)
        }

    }

    /**
     * { "courseware": {"resource": "..."}}
     */
    @JavascriptInterface
    @Throws(JSONException::class)
    fun getCoursewareInfo(json: String) {
        // onExit runs before the JSON is parsed, so the host is told to close even when malformed
        // input makes the next lines throw JSONException.
        onExit?.invoke()
        // Expects a top-level "courseware" object that holds a string "resource"; if either key is
        // missing, JSONException is thrown.
        val jsonObj = JSONObject(json).getJSONObject("courseware")
        val resource = jsonObj.getString("resource")
        EventBus.getDefault().post(MessageEvent.Open3DCoursewareEvent(resource))
    }
}
