/*
 * Loads a URL into a WebView on the main thread and waits up to eight seconds for page JavaScript
 * to report a string through the "NativeBridge" interface. ImgSrcJsBridge writes each reported
 * value into the shared captureString reference and pushes it into a conflated channel. The
 * suspended caller receives from that channel on the IO dispatcher. ImgSrcWebViewClient resets
 * isSkipProgress and calls ImgSrcCapture.send on every page-finished callback. The client and
 * bridge are installed before loadUrl so the page being loaded can reach them.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.lesson

import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.channels.Channel

internal suspend fun getImgSrcSynchronously(
    webView: WebView?,
    url: String
): String? = withContext(Dispatchers.Main) {
    val captureString = Ref.ObjectRef<String?>()
    val isSkipProgress = Ref.IntRef()
    val channel = Ref.ObjectRef<Channel<String>>()
    // A conflated channel keeps only the newest value, so trySend from the bridge never suspends,
    // and repeated reports overwrite each other until received.
    channel.element = Channel(Channel.CONFLATED)

    webView?.settings?.apply {
        javaScriptEnabled = true
        loadsImagesAutomatically = true
        domStorageEnabled = true
        useWideViewPort = true
        userAgentString =
            "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/137.0.0.0 Safari/537.36"
        loadWithOverviewMode = true
        cacheMode = WebSettings.LOAD_DEFAULT
        mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
    }
    webView?.webViewClient = ImgSrcWebViewClient(isSkipProgress, webView, webView)

    webView?.addJavascriptInterface(ImgSrcJsBridge(
        captureString, showData = {
            // A closed channel is replaced so later results can still be delivered
            if (channel.element.isClosedForSend) {
                channel.element = Channel(Channel.CONFLATED)
            }
            channel.element.trySend(it)
        }
    ), "NativeBridge")

    webView?.loadUrl(url)
    // 等待结果返回或超时
    try {
        withTimeoutOrNull(8000L) {
            withContext(Dispatchers.IO) {
                // The loop breaks after the first receive, so only one delivered value is taken
                // per call.
                while (!channel.element.isClosedForReceive) {
                    captureString.element = channel.element.receive()
                    break
                }
            }
            captureString.element
        }
    } catch (e: InterruptedException) {
        e.printStackTrace()
    } finally {
        channel.element.close()
    }
    // Returns the shared reference rather than the timeout result, so a value the bridge wrote
    // directly is returned even when the wait produced null.
    return@withContext captureString.element
}

internal class ImgSrcWebViewClient(
    private val isSkipProgress: Ref.IntRef,
    private val webView: WebView?,
    private val destroyAfter: WebView?
) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {//注意，当WebView中的一个frame资源处于完成状态时也会走这个方法
        super.onPageFinished(view, url)
        isSkipProgress.element = 0
        ImgSrcCapture.send(webView)
    }
}

internal class ImgSrcJsBridge(
    private val captureString: Ref.ObjectRef<String?>,
    private val showData: (String) -> Unit
) {
    /**
     * Without this annotation the method is not callable from page JavaScript.
     */
    @JavascriptInterface
    fun resourceUrl(data: String) {
        captureString.element = data
        showData(data)
    }
}
