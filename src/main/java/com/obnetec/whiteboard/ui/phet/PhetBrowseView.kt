/*
 * A WebView set up by WebManageUtils.initWeb whose client returns false from
 * shouldOverrideUrlLoading, so each link the user follows loads inside this same view.
 */
package com.obnetec.whiteboard.ui.phet

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.obnetec.whiteboard.common.WebManageUtils

class PhetBrowseView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
): WebView(context, attrs) {

    init {
        WebManageUtils.initWeb(this)
        webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                return false
            }
        }
    }
}
