/*
 * Loads the courseware list page with device and language query parameters and exposes itself to
 * page script as the "Android" bridge. Each bridge call is moved to the UI thread with post. It
 * then checks that the current page shares the scheme and host of the URL last given to onLoadUrl.
 * If it does, it invokes onExit and publishes an EventBus event for a courseware, 3D model or PhET
 * item. Until onLoadUrl has run, the origin check fails, so every bridge call does nothing.
 */
package com.obnetec.whiteboard.ui.courseware.view

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import com.blankj.utilcode.util.DeviceUtils
import com.obnetec.whiteboard.common.MessageEvent
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

@SuppressLint("SetJavaScriptEnabled")
class CoursewareListWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {

    companion object {
        val COURESEWARE_URL = "https://web.courseware.example/#/tv/coursev1"
        val COURESEWARE_V2_URL = "https://web.courseware.example/#/tv/v2/course"
        val COURESEWARE_3D_URL = "https://web.courseware.example/#/tv/v2/course3D"
        val COURESEWARE_PHET = "https://web.courseware.example/#/tv/Phet"
    }

    var onExit: (() -> Unit)? = null

    /**
     * Set by onLoadUrl from the URL without the query; only its scheme and host are used.
     */
    private var loadedOrigin: Uri? = null

    init {
        settings.javaScriptEnabled = true
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.domStorageEnabled = true

        // 开启 database storage API 功能
        settings.databaseEnabled = true;

        // 开启允许文件访问
        settings.allowFileAccess = true

        settings.defaultTextEncodingName = "UTF-8"

        //排除使用缓存
        settings.cacheMode = WebSettings.LOAD_NO_CACHE

        this.clearCache(true);
        this.clearHistory();

        this.setInitialScale(100)

        // This view itself is the bridge object, so page script can call only its
        // @JavascriptInterface methods.
        addJavascriptInterface(this, "Android")
    }

    fun onLoadUrl(url: String) {
        val local = Locale.getDefault()
        // For an English, United States locale this gives "en-US".
        val language = local.language + "-" + local.country
        val urlWithQuery =
            url + "?mac=" + DeviceUtils.getMacAddress() + "&lang=" + language
        loadedOrigin = Uri.parse(url)
        // Loading is deferred to the message queue, so callers can still configure the view right
        // after this returns.
        post {
            loadUrl(urlWithQuery)
        }
    }

    /**
     * Checks the page currently shown, not who made the call: false when no origin was recorded,
     * there is no current URL, or it has no host. Host and scheme are compared ignoring case.
     */
    private fun isFromLoadedOrigin(): Boolean {
        val expected = loadedOrigin ?: return false
        val current = Uri.parse(this.url ?: return false)
        val host = current.host ?: return false
        return host.equals(expected.host, ignoreCase = true) &&
            current.scheme.equals(expected.scheme, ignoreCase = true)
    }

    @JavascriptInterface
    fun getCoursewareInfo(json: String) {
        // Bridge methods are called on a background thread; post moves the origin check and
        // callbacks onto the UI thread, where this.url can be read.
        post {
            if (isFromLoadedOrigin()) {
                // onExit is invoked before the event is published.
                onExit?.invoke()
                EventBus.getDefault().post(MessageEvent.OpenCoursewareEvent(json))
            }
        }
    }

    @JavascriptInterface
    fun openWebViewUrl(json: String) {
        post {
            if (isFromLoadedOrigin()) {
                onExit?.invoke()
                // A missing "url" key gives an empty string; double slashes are collapsed as in
                // CoursewareData.getCoursewareUrl, and malformed JSON throws JSONException on the
                // UI thread.
                val url = JSONObject(json).optString("url", "").replace(Regex("(?<!:)//"), "/")
                val uri = Uri.parse(url)
                // Addresses containing "v2/course_show" reopen as courseware with the raw JSON;
                // any other, even an empty one, becomes a 3D model event carrying the parsed Uri.
                if (url.contains("v2/course_show")) {
                    EventBus.getDefault().post(MessageEvent.OpenCoursewareEvent(json))
                } else {
                    EventBus.getDefault().post(MessageEvent.Open3DModelItemEvent(uri))
                }
            }
        }
    }

    @JavascriptInterface
    fun openPHET(url: String) {
        post {
            if (isFromLoadedOrigin()) {
                onExit?.invoke()
                // Here the argument is the address itself, not JSON, and it is passed on without
                // collapsing slashes.
                val uri = Uri.parse(url)
                EventBus.getDefault().post(MessageEvent.OpenPHETItemEvent(uri))
            }
        }
    }
}
