/*
 * Shows a web page or a local HTML file in a floating window backed by a WebView, with back and
 * forward buttons, a load progress bar, and page dialogs turned into toasts. load() picks the
 * source: a URI starting with "http" goes through loadHttp, which prefers the optional
 * onLinePreviewURL. Any other URI is read from disk as UTF-8 text and loaded with its parent
 * directory as the base URL. Every WebView load is posted to the view's queue, and lifecycle
 * callbacks pause, resume or tear down the WebView. Screenshots use PixelCopy on the host
 * activity's window and fall back to drawing the view onto a Canvas.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.PixelCopy
import android.view.View
import android.view.Window
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.obnetec.umind.dms.NetUtil
import com.obnetec.umind.ktx.dp
import com.obnetec.umind.ktx.mimeType
import com.obnetec.whiteboard.databinding.DialogBaseProgressBinding
import com.obnetec.whiteboard.databinding.FloatingWebBinding
import com.dorrivan.labapposs.DorrivanOSS
import kotlinx.coroutines.suspendCancellableCoroutine
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import java.util.Base64
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume

class HtmlFloating constructor(
    private val uri: String,
    context: Context,
    private val onLinePreviewURL: String? = null,
) : AbsFloatingBase(context) {

    private val name = "UMind"

    private var file = File(uri)

    /**
     * Optional display name that replaces the file name as title in load(), so it must be set
     * through setResName or setTitleRes before load() runs.
     */
    private var ResName: String? = null
    internal lateinit var webView: FloatingWebView

    /**
     * Progress overlay inflated once without a parent; showProgress and dismissProgress add it to
     * and remove it from this view.
     */
    private val pBinding = DialogBaseProgressBinding.inflate(LayoutInflater.from(context), this, false)

    private val binding = FloatingWebBinding.inflate(LayoutInflater.from(context), this, false)

    init {
        webView = binding.floatingWebview
        initWebView()
    }

    private fun initWebView() {
        // The bar stays visible while the page is below 100 percent and is hidden once loading
        // reaches 100.
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                binding.progressBar.visibility = if (newProgress < 100) View.VISIBLE else View.GONE
                binding.progressBar.progress = newProgress
            }

            // Alert, confirm and prompt are handled alike: the message becomes a long toast and
            // the result is confirmed at once. Returning true keeps the WebView from showing its
            // own dialog, so page script never waits for a user choice.
            override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult): Boolean {
                ToastUtils.showLong(message)
                result.confirm()
                return true
            }

            override fun onJsConfirm(view: WebView?, url: String?, message: String?, result: JsResult): Boolean {
                ToastUtils.showLong(message)
                result.confirm()
                return true
            }

            override fun onJsPrompt(
                view: WebView?,
                url: String?,
                message: String?,
                defaultValue: String?,
                result: JsPromptResult
            ): Boolean {
                ToastUtils.showLong(message)
                result.confirm()
                return true
            }

        }

        // The WebView's own exit action closes this floating window.
        webView.onExit = {
            close()
        }
    }

    override fun onThemeChanged() {
        super.onThemeChanged()
        webView.onThemeChanged()
    }

    override fun initLayout(container: FrameLayout) {
        Log.d("Floating", "OnlinePreview initLayout")
        container.addView(binding.root)
        setLeftBorderFix(5.dp)
        setRightBorderFix(5.dp)

        // 网页前进后退
        binding.pagePre.setOnClickListener {
            if (webView.canGoBack()) {
                webView.goBack()
            }
        }
        binding.pageNext.setOnClickListener {
            if (webView.canGoForward()) {
                webView.goForward()
            }
        }

        // The menu is shown only when file.mimeType() reports one of these archive types; for any
        // other type, including web URIs, it keeps the visibility set in the layout.
        when (file.mimeType()) {
            "application/x-zip-compressed",
            "application/x-rar",
            "application/x-tar",
            "application/rar",
            "application/zip",
            "application/gzip",
            "application/x-rar-compressed",
            "application/x-compressed-tar",
            "application/x-gzip",
            "application/x-7z-compressed",
            -> {
                binding.menu.visibility = View.VISIBLE
            }
        }
    }

    fun getResName() = ResName
    fun setResName(name: String?) {
        ResName = name
    }

    /**
     * The case-insensitive "http" prefix check sends both http and https addresses to loadHttp,
     * and every other URI is treated as a local file. The file name is set as title first, and a
     * non-null ResName then replaces it.
     */
    override fun load() {
        if (uri.startsWith("http", true) || uri.startsWith("https", true)) {
            file.name.let { setTitle(it) }
            ResName?.let { setTitle(it) }
            loadHttp(uri)
        } else {
            file.name.let { setTitle(it) }
            ResName?.let { setTitle(it) }
            loadToFilePreview(file)
        }
    }

    fun setTitleRes(name: String) {
        ResName = name
    }

    override fun max() {

    }

    override fun min() {
    }

    /**
     * Returns a capture of the visible page, or null when the WebView has no size yet or cannot be
     * captured.
     */
    override suspend fun cut(): Bitmap? {
        return getWebViewBitmap()
    }

    override fun onPause() {
        webView.onPause()
        webView.pauseTimers()
    }

    override fun onStop() {
        webView.onPause()
        webView.pauseTimers()
    }

    override fun onResume() {
        webView.onResume()
        webView.resumeTimers()
    }

    /**
     * Teardown order: pause and stop loading, replace the page with about:blank, drop the history,
     * then destroy. The WebView must not be used after this.
     */
    override fun onDestroy() {
        webView.onPause()
        webView.stopLoading()
        webView.loadUrl("about:blank")
        webView.clearHistory()
        webView.destroy()
    }

    /**
     * WebView.getUrl is read inside a post so it runs on the view's thread. The result is the page
     * shown now, which can differ from uri after the user navigates.
     */
    override suspend fun onQrcodeLink(): String? =
        suspendCancellableCoroutine { con ->
            webView.post {
                con.resume(webView.url)
            }
        }

    /**
     * When onLinePreviewURL is not null, the url argument is ignored and the preview address is
     * loaded instead.
     */
    private fun loadHttp(url: String) {
        if (onLinePreviewURL != null) {
            LogUtils.w("网页：加载已有的URl：", onLinePreviewURL)
            webView.post {
                webView.loadUrl(onLinePreviewURL)
            }
        } else {
            LogUtils.w("网页：加载网络URL：", url)
            webView.post {
                webView.loadUrl(url)
            }
        }
    }

    /**
     * A null, missing or unreadable file makes this return silently and leaves the WebView empty.
     * The whole file is read into memory as UTF-8.
     */
    private fun loadToFilePreview(file: File?) {
        file ?: return
        if (file.exists().not()) {
            return
        }
        val content = try {
            BufferedReader(InputStreamReader(FileInputStream(file), Charsets.UTF_8)).use { it.readText() }
        } catch (e: Exception) {
            null
        }

        content ?: return

        // 指定目录
        val baseUrl = "file://${file.parent}"

        webView.post {
            webView.loadDataWithBaseURL(
                baseUrl,
                content,
                "text/html",
                "UTF-8",
                null
            )
        }
    }

    /**
     * Uploads the file with the upload client, passing the device MAC address from NetUtil and the
     * fixed name field. Both callbacks are forwarded unchanged; success carries the etag and the
     * download URL.
     */
    private fun ossServerUpdateFile(
        context: Context,
        file: File,
        onSuccess: (String, String) -> Unit,
        onFailure: (Exception) -> Unit
    ) {
        val uploadCallback = object : DorrivanOSS.OnSimpleUploadFileCall {
            override fun onSuccess(etag: String, dowUrl: String) {
                onSuccess.invoke(etag, dowUrl)
            }

            override fun onFailure(e: Exception) {
                onFailure.invoke(e)
            }
        }
        DorrivanOSS(context).simpleUploadFile(
            file,
            NetUtil.getMacAddress(),
            name,
            uploadCallback
        )
    }

    /**
     * Adds the progress overlay centred at 100 x 110 dp over this view. It must be removed by
     * dismissProgress before it can be added again, since a View can have only one parent.
     */
    private fun showProgress() {

        FrameLayout.LayoutParams(100.dp, 110.dp).apply {
            gravity = Gravity.CENTER
        }.let {
            addView(pBinding.root, it)
        }
    }

    /**
     * Removes the overlay only if it is attached, so a call without a prior showProgress leaves
     * the views untouched. It then calls flushFloatingPreview three times, after 1, 5 and 10
     * seconds.
     */
    private fun dismissProgress(){
        if (pBinding.root.isAttachedToWindow) {
            removeView(pBinding.root)
        }

        postDelayed({
            flushFloatingPreview()
        }, 1000)
        postDelayed({
            flushFloatingPreview()
        }, 5000)
        postDelayed({
            flushFloatingPreview()
        }, 10000)
    }

    /**
     * The target URL is sent as standard Base64 of its UTF-8 bytes; for example "abc" is sent as
     * "YWJj".
     */
    private fun getPreviewUrl(url: String): String {
        return "https://fileview.vendor.example/onlinePreview?url=${Base64.getEncoder().encodeToString(url.toByteArray())}"
    }


    /**
     * Software path: draws the WebView onto a new ARGB_8888 bitmap of its current size. Returns
     * null if the view has no size yet or if drawing throws.
     */
    internal fun getWebViewBitmapDefault(): Bitmap? {
        return try {
            val width = webView.width
            val height = webView.height
            if (width <= 0 || height <= 0) return null
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            webView.draw(canvas)
            bitmap
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * The size is checked first because Bitmap.createBitmap rejects a zero width or height.
     */
    private suspend fun getWebViewBitmap(): Bitmap? {
        val width = webView.width
        val height = webView.height
        if (width <= 0 || height <= 0) return null
        return getWebViewBitmapPixelCopy(width, height)
    }

    /**
     * PixelCopy需要Activity Window
     */
    private suspend fun getWebViewBitmapPixelCopy(width: Int, height: Int): Bitmap? {
        // Copies the screen area under the WebView out of the activity window. PixelCopy needs a
        // Window, so the result is null when the WebView's context is not an AppCompatActivity. On
        // SUCCESS the filled bitmap is returned; any other result falls back to
        // getWebViewBitmapDefault. The callback runs on the WebView's handler.
        return suspendCancellableCoroutine { cont ->
            val isFirst = AtomicBoolean(true)
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val activity = webView.context as? AppCompatActivity
            val window: Window? = activity?.window
            val locationInWindow = IntArray(2)
            webView.getLocationOnScreen(locationInWindow)
            val x = locationInWindow[0]
            val y = locationInWindow[1]
            val rect = Rect(x, y, x + webView.width, y + webView.height)
            if (window == null) {
                if (isFirst.get()) {
                    cont.resume(null)
                }
                return@suspendCancellableCoroutine
            }
            PixelCopy.request(window, rect, bitmap, {
                if (it == PixelCopy.SUCCESS) {
                    if (isFirst.get()) {
                        cont.resume(bitmap)
                    }
                } else {
                    if (isFirst.get()) {
                        cont.resume(getWebViewBitmapDefault())
                    }
                }
            }, webView.handler)
            cont.invokeOnCancellation {
                isFirst.set(false)
                cont.resume(null)
            }
        }
    }
}
