/*
 * A WebView subclass that applies one fixed set of WebSettings in its constructor. Every instance,
 * whether built in code or from XML, therefore loads pages with JavaScript, DOM storage, cookies,
 * zoom and wide-viewport layout enabled.
 */
package com.obnetec.whiteboard.ui.widget.web

import android.content.Context
import android.util.AttributeSet
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView

class CommonWeb @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {
    init {
        settings.apply {
            useWideViewPort = true
            setSupportMultipleWindows(true)
            javaScriptCanOpenWindowsAutomatically = true
            setGeolocationEnabled(true)
            loadWithOverviewMode = true
            domStorageEnabled = true
            defaultTextEncodingName = "UTF-8"
            allowContentAccess = true
            allowFileAccess = true
            // File URLs may load, but scripts in them cannot read other file URLs or cross-origin
            // content, even though general file access is allowed.
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false
            javaScriptEnabled = true
            // CookieManager is a process-wide singleton, so accepting cookies here affects every
            // WebView, while third-party cookies are enabled only for this instance.
            CookieManager.getInstance()
                .run {
                    setAcceptCookie(true)
                    setAcceptThirdPartyCookies(this@CommonWeb, true)
                }
            setSupportZoom(true)
            domStorageEnabled = true
            blockNetworkImage = false
            allowFileAccess = true
            // Compatibility mode lets an HTTPS page load some HTTP subresources instead of
            // blocking them all.
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            cacheMode = WebSettings.LOAD_DEFAULT
        }
    }
}
