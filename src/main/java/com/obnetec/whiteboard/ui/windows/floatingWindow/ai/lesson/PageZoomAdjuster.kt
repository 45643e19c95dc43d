package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.lesson

import android.webkit.WebView
import kotlinx.coroutines.delay

/**
 * 页面缩放调整器
 * 提供页面缩放功能
 *
 * @property webView WebView实例，用于执行页面缩放
 */
class PageZoomAdjuster(private val webView: WebView) {

    /**
     * 执行页面预缩放
     * 设置缩放比例为0.9，等待100ms，然后恢复到1.0
     */
    suspend operator fun invoke() {
        // 设置缩放比例为0.9
        webView.evaluateJavascript("document.body.style.zoom = '0.9';", null)
        // 等待100ms
        delay(100)
        // 恢复到原始缩放比例
        webView.evaluateJavascript("document.body.style.zoom = '1.0';", null)
    }
}
