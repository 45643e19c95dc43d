/*
 * Web view for exam pages with JavaScript and DOM storage enabled and caching turned off. Its
 * client logs each URL it is asked to override and lets the view load it itself. Cache and history
 * are cleared on creation and again whenever clear is called.
 */
package com.obnetec.whiteboard.ui.courseware.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

@SuppressLint("SetJavaScriptEnabled")
class ExamWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {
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

        // The client is installed before any load, so the first navigation is logged too.
        webViewClient = ExamWebViewClient()

        this.clearCache(true);
        this.clearHistory();

        // An initial scale of 100 means 100 percent, so pages start unzoomed.
        this.setInitialScale(100)

        addJavascriptInterface(this, "Android")
    }

    fun loadAddressUrl(url: String) {
        // cacheMode LOAD_NO_CACHE (set in init) already fetches the address fresh.
        this.loadUrl(url)
    }

    fun clear() {
        // Passing true also deletes the disk cache files, not just the in-memory cache.
        this.clearCache(true);
        this.clearHistory();
    }

    class ExamWebViewClient : WebViewClient() {

        @Deprecated("Deprecated in Java")
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            Log.e("tt", "web shouldOverrideUrlLoading url = $url ")
            // Returning false lets the web view load the URL itself in this same view.
            return false
        }
    }
}
