/*
 * Runs a fixed script in a WebView to pull the first usable image address from a loaded
 * image-search page and hand it to the page's NativeBridge.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.lesson

import android.webkit.WebView

/**
 * 图片搜索结果页加载完后，取第一张可用图片（http 开头，跳过 encrypted-tbn0 缩略图）的地址，
 * 交给页面里的 NativeBridge.resourceUrl
 */
internal object ImgSrcCapture {
    /**
     * Prefers images under '.ob5Hkd' and falls back to every img; stops at the first match;
     * reports nothing and returns null when none qualify.
     */
    private const val CAPTURE_JS = """(function() {
    var imgs = document.querySelectorAll('.ob5Hkd img');
    if (imgs.length === 0) imgs = document.querySelectorAll('img');
    for (var i = 0; i < imgs.length; i++) {
        var src = (imgs[i].src || '').toString();
        if (src.indexOf('http') === 0 && src.indexOf('encrypted-tbn0') < 0) {
            window.NativeBridge.resourceUrl(src);
            return src;
        }
    }
    return null;
})();"""

    fun send(webView: WebView?) {
        // A null WebView does nothing; the result callback is null, so the address reaches the app
        // only through NativeBridge.resourceUrl.
        webView?.evaluateJavascript(CAPTURE_JS, null)
    }
}
