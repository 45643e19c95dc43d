package com.obnetec.whiteboard.common

import android.annotation.SuppressLint
import android.webkit.WebSettings
import android.webkit.WebView

/**
 * Settings shared by the app's web views that show interactive pages (PhET simulations and their
 * list): scripts and page storage on, pages fitted to the view, zoomable.
 */
object WebManageUtils {
    @SuppressLint("SetJavaScriptEnabled")
    fun initWeb(webView: WebView) {
        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            databaseEnabled = true
            useWideViewPort = true
            loadWithOverviewMode = true
            setSupportZoom(true)
            builtInZoomControls = true
            displayZoomControls = false
            mediaPlaybackRequiresUserGesture = false
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            defaultTextEncodingName = "UTF-8"
        }
    }
}
