package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.ui

import android.webkit.ValueCallback
import android.webkit.WebView
import org.json.JSONArray
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWebView

/** Robolectric's WebView shadow that keeps every script the page was given, not only the last. */
@Implements(WebView::class)
class RecordingWebView : ShadowWebView() {
    val scripts: MutableList<String> = mutableListOf()

    @Implementation
    override fun evaluateJavascript(script: String, callback: ValueCallback<String>?) {
        scripts += script
        super.evaluateJavascript(script, callback)
    }

    /** The page's window.receiveMessage(id, parentId, type, content) calls, arguments unquoted. */
    val received: List<List<String>>
        get() = scripts.filter { it.startsWith("window.receiveMessage(") }.map { js ->
            val args = JSONArray("[" + js.removePrefix("window.receiveMessage(").removeSuffix(");") + "]")
            (0 until args.length()).map { args.getString(it) }
        }
}
