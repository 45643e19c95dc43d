/*
 * Shows a PDF in a floating window by loading the bundled PDF.js viewer page from app assets into
 * a WebView, passing a local file path or an online preview URL as its file parameter. The init
 * block sets WebView settings, a JavaScript bridge and dialog handling before load queues a URL.
 * cut captures the visible WebView as a bitmap, trying a window PixelCopy first and falling back
 * to drawing the view. onQrcodeLink yields a link: the online URL for a missing local file,
 * otherwise an uploaded copy's URL. onDestroy tears the WebView down.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.util.Log
import android.view.LayoutInflater
import android.view.PixelCopy
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.obnetec.umind.ktx.getDp
import com.obnetec.whiteboard.databinding.FloatingWebBinding

import java.io.File
import java.net.URLEncoder
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * filePath is checked first, and onLinePreviewURL is used only when that file does not exist, both
 * in load and in onQrcodeLink.
 */
class PdfJSFloating(
    private val filePath: String,
    context: Context,
    private val onLinePreviewURL: String? = null
) : AbsFloatingBase(context) {

    /**
     * Inflated without attaching, so that initLayout can add the root to the container the base
     * class supplies.
     */
    private val previewBinding = FloatingWebBinding.inflate(LayoutInflater.from(context), this, false)
    private var webView: FloatingWebView = previewBinding.floatingWebview

    init {
        // Runs after both properties above are initialized, so the WebView is configured before
        // load posts any URL.
        initWebView()
    }

    override fun initLayout(container: FrameLayout) {
        Log.d("Floating", "OnlinePreview initLayout")
        container.addView(previewBinding.root)
        setLeftBorderFix(5.getDp)
        setRightBorderFix(5.getDp)
    }

    override fun load() {
        val file = File(filePath)
        // The title suffix follows the branch taken: the file name, "Online", or an empty string,
        // giving titles such as "PDF report.pdf" or "PDF Online".
        val fileName = if (file.exists()) {
            // Loads are posted to the view's message queue rather than run inline in load.
            webView.post {
                // The absolute path is URL-encoded into the viewer's file query parameter, so a
                // slash becomes %2F and a space becomes +.
                webView.loadUrl("file:///android_asset/PdfJS/web/viewer.html?file=file://" + URLEncoder.encode(file.absolutePath))
            }
            file.name
        } else if (onLinePreviewURL != null) {
            webView.post {
                webView.loadUrl("file:///android_asset/PdfJS/web/viewer.html?file=" + URLEncoder.encode(onLinePreviewURL, "UTF-8"))
            }
            "Online"
        } else {
            // With neither a local file nor an online URL, the missing path is still passed to the
            // viewer.
            webView.post {
                webView.loadUrl("file:///android_asset/PdfJS/web/viewer.html?file=file://" + URLEncoder.encode(file.absolutePath))
            }
            ""
        }
        setTitle("PDF $fileName")
    }

    override suspend fun cut(): Bitmap? {
        return getWebViewBitmap()
    }

    override suspend fun onQrcodeLink(): String {
        val file = File(filePath)
        // A missing local file with an online URL returns that URL directly, with no upload.
        if (!file.exists() && onLinePreviewURL != null) {
            return onLinePreviewURL
        }
        // The limit is 50 * 1024 * 1024 = 52,428,800 bytes. A missing file reports length 0, so it
        // passes this check.
        if (file.length() > 50 * 1024 * 1024) {
            showToastInView("File too large!, This file is large than 50MB.")
            return ""
        }

        try {
            onShowLoading()
            // Suspends until the upload reports back. Each callback hides the loading indicator
            // and resumes with the URL, or with an empty string on failure.
            return suspendCoroutine { continuation ->
                ossServerUpdateFile(file, { _ ,url ->
                    continuation.resume(url)
                    onHideLoading()
                }, { error ->
                    LogUtils.e("Failed to upload file: ${error.message}")
                    onHideLoading()
                    continuation.resume("")
                })
            }

        } catch (e: Exception) {
            // Exceptions thrown while starting the upload also hide the indicator and yield an
            // empty link.
            e.printStackTrace()
            onHideLoading()
            return ""
        }
    }

    override fun onResume() {
    }

    override fun onPause() {
    }

    override fun onStop() {
    }

    override fun onDestroy() {
        // 停止加载并清除状态后销毁WebView
        webView.onPause()
        webView.stopLoading()
        webView.loadUrl("about:blank")
        webView.clearHistory()
        webView.destroy()
    }

    override fun min() {
    }

    override fun max() {
    }

    // region# cut

    fun getWebViewBitmapDefault(): Bitmap? {
        // Fallback capture that renders the WebView's own draw pass into a bitmap of its current
        // size. It returns null before layout has given the view a size, or on any exception.
        return try {
            // 获取WebView的宽度和高度
            var width = webView.width
            var height = webView.height
            if (width <= 0 || height <= 0) {
                return null
            }
            // 创建Bitmap对象
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            // 创建Canvas并关联Bitmap
            val canvas = Canvas(bitmap)
            // 将WebView内容绘制到Canvas上
            webView.draw(canvas)
            return bitmap
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private suspend fun getWebViewBitmap(): Bitmap? {
        val width = webView.width
        val height = webView.height
        // Rejects a zero-sized view before allocating, because Bitmap.createBitmap throws for a
        // zero width or height.
        if (width <= 0 || height <= 0) {
            return null
        }

        return getWebViewBitmapPixelCopy(width, height)
    }

    private suspend fun getWebViewBitmapPixelCopy(width: Int, height: Int): Bitmap? = suspendCancellableCoroutine { continuation ->
        // 取消后置为false，不再回调复制结果
        val isFirst = AtomicBoolean(true)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        // PixelCopy needs a Window, so the copy proceeds only when the view's context is an
        // AppCompatActivity; otherwise the result is null.
        val activity = webView.context as? AppCompatActivity
        val window = activity?.window
        val viewLocation = IntArray(2)
        webView.getLocationOnScreen(viewLocation)
        // The source is the view's on-screen area. A view at (100, 200) sized 800x600 copies
        // Rect(100, 200, 900, 800).
        val dest = Rect(viewLocation[0], viewLocation[1], viewLocation[0] +
                webView.width, viewLocation[1] + webView.height)
        if (window != null) {
            // The result callback is delivered through the WebView's handler, on the view's
            // thread.
            PixelCopy.request(window, dest, bitmap, { copyResult ->
                if (copyResult == PixelCopy.SUCCESS) {
                    if (isFirst.get()) {
                        continuation.resume(bitmap)
                    }
                } else {
                    // Any unsuccessful copy falls back to drawing the view directly.
                    if (isFirst.get()) {
                        continuation.resume(getWebViewBitmapDefault())
                    }
                }
            }, webView.handler)
            continuation.invokeOnCancellation {
                isFirst.set(false)
                continuation.resume(null)
            }
        } else {
            if (isFirst.get()) {
                continuation.resume(null)
            }
        }
    }

    // endregion

    inner class AndroidInterface {
        /**
         * Registered as AndroidInterface for page scripts. These methods run on a WebView
         * background thread, so showToast posts to the UI thread.
         */
        @JavascriptInterface
        fun showToast(toast: String) {
            ThreadUtils.runOnUiThread {
                Toast.makeText(context, toast, Toast.LENGTH_SHORT).show()
            }
        }

        @JavascriptInterface
        fun onSave() {
        }

        @JavascriptInterface
        fun logMessage(message: String) {
            // Forwards page log text to Logcat, tagged with this class's simple name.
            Log.d(this@PdfJSFloating.javaClass.simpleName, "JS: $message")
        }
    }

    private fun initWebView() {
        val webSettings = webView.settings
        webSettings.apply {
            allowFileAccess = true                     // 允许访问文件
            allowFileAccessFromFileURLs = true        // 允许从文件URL访问文件
            allowUniversalAccessFromFileURLs = true   // 允许从文件URL访问所有资源
            // Appends a marker to the default user agent, so the page sees PDFJSViewer in its user
            // agent string.
            userAgentString = "$userAgentString PDFJSViewer"
        }

        // 添加JavaScript接口
        webView.addJavascriptInterface(AndroidInterface(), "AndroidInterface")

        // 设置WebChromeClient
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // The bar is visible only while progress is below 100, so it hides once loading
                // completes.
                previewBinding.progressBar.visibility = if (newProgress < 100) View.VISIBLE else View.GONE
                previewBinding.progressBar.progress = newProgress
            }

            // Alerts become long toasts and are confirmed at once. Returning true stops the
            // WebView from showing its own dialog.
            override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult): Boolean {
                ToastUtils.showLong(message)
                result.confirm()
                return true
            }

            // Confirm dialogs are always answered as accepted, without asking the user.
            override fun onJsConfirm(view: WebView?, url: String?, message: String?, result: JsResult): Boolean {
                ToastUtils.showLong(message)
                result.confirm()
                return true
            }

            // Prompts are confirmed without supplying any entered value.
            override fun onJsPrompt(view: WebView?, url: String?, message: String?, defaultValue: String?, result: JsPromptResult): Boolean {
                ToastUtils.showLong(message)
                result.confirm()
                return true
            }
        }

        webView.setInitialScale(1)

        // Makes the WebView's exit callback close this floating window.
        webView.onExit = { close() }
    }
}
