/*
 * Configures a WebView once, at construction: JavaScript, DOM storage and zoom without on-screen
 * controls are enabled, caching is off, cookies are refused, and cache, form data and history are
 * wiped. The installed WebViewClient keeps http and https navigation inside the view, cancels any
 * other scheme and injects scripts when a page finishes loading. The view registers itself as the
 * JavaScript object "Android", so a page can call closeWebView, which hands off to onExit on the
 * main thread. The owner must call onThemeChanged when the theme changes, because nothing here
 * listens for it.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow

import android.content.Context
import android.util.AttributeSet
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.bumptech.glide.util.Executors
import com.obnetec.umind.base.night.NightLightSet
import com.obnetec.whiteboard.ui.windows.floatingWindow.browser.WebViewDarkModeHelper
import com.obnetec.whiteboard.ui.windows.floatingWindow.browser.fixSize

class FloatingWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : WebView(context, attrs) {

    init {
        settings.apply {
            // 基础设置
            javaScriptEnabled = true  // 启用 JavaScript
            domStorageEnabled = true  // 支持本地存储
            databaseEnabled = true  // 启用数据库支持
            allowFileAccess = true  // 允许文件访问
            useWideViewPort = true  // 适应宽屏
            loadWithOverviewMode = true  // 支持完整页面加载
            defaultTextEncodingName = "UTF-8"
            loadsImagesAutomatically = true  // 允许加载图片
            cacheMode = android.webkit.WebSettings.LOAD_NO_CACHE  // 设置缓存模式
            // 允许 HTTP 和 HTTPS 内容加载
            mixedContentMode = android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            // 放大设置
            setSupportZoom(true)  // 支持缩放
            builtInZoomControls = true  // 内置缩放控制
            displayZoomControls = false  // 不显示缩放控件
            javaScriptCanOpenWindowsAutomatically = true  // 允许打开新窗口

            // 禁用 Cookies
            android.webkit.CookieManager.getInstance().setAcceptCookie(false)
            android.webkit.CookieManager.getInstance().setAcceptThirdPartyCookies(
                this@FloatingWebView,
                false
            )  // 禁用第三方 Cookies
            // These CookieManager calls act on the process-wide cookie store, so disabling and
            // removing cookies affects every WebView in the app, not just this one.
            android.webkit.CookieManager.getInstance().removeAllCookie()  // 清除所有 Cookies
        }


        // 添加 JavaScript 接口
        addJavascriptInterface(this, "Android")

        // 清理缓存和数据
        this.clearCache(true)
        this.clearFormData()
        this.clearHistory()

        // 设置 User-Agent
        settings.userAgentString =
            "Mozilla/5.0 (Linux; Android 13; ARM64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/131.0.0.0 Safari/537.36 Edg/131.0.0.0"

        // 设置 WebViewClient 以便在应用内加载页面
        webViewClient = object : WebViewClient() {
            // A scheme starting with "http" covers both http and https, and super returns false,
            // so WebView loads the URL itself. Returning true cancels the navigation, which also
            // happens when the scheme is null.
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest
            ): Boolean {
                // 允许内部导航
                return if (
                    request.url.scheme?.startsWith("http") == true
                ) {
                    super.shouldOverrideUrlLoading(view, request)
                } else {
                    // 阻止其他非 HTTP/HTTPS 协议（如 Intent URL）
                    true
                }
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // 页面加载完成后，确保内容适应屏幕
                if (url.contains("https://tv.45all.com/#/tv/answer/t_qrcode")){
                    // One specific page gets only a viewport meta tag that fixes its layout width
                    // at 840px, and the return skips the two scripts below.
                    val script = """var meta = document.createElement('meta');
meta.name = 'viewport';
meta.content = 'width=840px, initial-scale=1, minimum-scale=1.0, maximum-scale=5.0, user-scalable=no';
document.head.prepend(meta);"""
                    view.evaluateJavascript(script ,null)
                    return
                }

                // Renames a matching link's text to "PPT". The function wrapper keeps its variable
                // out of page scope, and the script does nothing when the link is missing.
                val str = """(function () {
    var link = document.querySelector('a.brand.lnk-file-title');
    if (link && link.text == "PPT预览") {
        link.textContent = 'PPT';
    }
})();;"""
                view.evaluateJavascript(str,null)


                view.evaluateJavascript(fixSize, null)
            }
        }

    }

    var onExit: (() -> Unit)? = null

    // 提供一个 JavaScript 接口方法来关闭 WebView
    @JavascriptInterface
    fun closeWebView() {
        // JavaScript bridge calls run on a background thread, so onExit is posted to the main
        // thread; while onExit is null, the call does nothing.
        Executors.mainThreadExecutor().execute {
            onExit?.invoke()
        }
    }

    // 更新主题颜色
    fun onThemeChanged() {
        val isNightMode = NightLightSet.isNightMode()
        // 应用黑暗模式
        WebViewDarkModeHelper.applyNightMode(this, isNightMode)
    }
}
