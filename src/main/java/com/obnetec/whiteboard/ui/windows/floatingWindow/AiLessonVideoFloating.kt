/*
 * Shows the given URI in a WebView inside a floating window, with a back and forward button, a
 * progress bar and a centred progress overlay while the page loads. The constructor wires the
 * chrome client. load() adds the overlay, and when progress reaches 100 onProgressChanged removes
 * it and refreshes the floating preview one second later. cut() captures the window pixels under
 * the WebView, and falls back to drawing the view onto a canvas if the copy fails. The lifecycle
 * overrides pause, resume or destroy the WebView and its JavaScript timers.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.net.Uri
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.PixelCopy
import android.view.View
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity

import com.blankj.utilcode.util.ToastUtils
import com.obnetec.umind.ktx.getDp
import com.obnetec.whiteboard.databinding.DialogBaseProgressBinding
import com.obnetec.whiteboard.databinding.FloatingWebBinding

import java.util.concurrent.atomic.AtomicBoolean

import kotlin.coroutines.resume

import kotlinx.coroutines.suspendCancellableCoroutine

class AiLessonVideoFloating(private val uri: Uri, context: Context, private val floatingTitle: String? = null) : AbsFloatingBase(context){

    /**
     * Inflated without attaching, so showProgress can add it later with its own centred 100×110 dp
     * params and dismissProgress can remove it again.
     */
    private val pBinding = DialogBaseProgressBinding.inflate(LayoutInflater.from(context), this, false)
    /**
     * Also inflated unattached; initLayout places its root into the container that the base class
     * supplies.
     */
    private val binding = FloatingWebBinding.inflate(LayoutInflater.from(context), this, false)
    var webView: FloatingWebView = binding.floatingWebview

    init{
        initWebView()
    }

    override fun load() {
        floatingTitle?.let {
            setTitle(it)
        }
        // Posted so loadUrl runs on the WebView's UI thread once the view is attached. The
        // progress view is removed in onProgressChanged, because loadUrl returns before the page
        // finishes.
        webView.post {
            showProgress()
            webView.loadUrl(uri.toString())
        }
    }

    /**
     * Yields null while the WebView has no size yet.
     */
    override suspend fun cut(): Bitmap? {
        return getWebViewBitmap()
    }

    /**
     * Pauses first, then stops loading, blanks the page and clears history before destroy releases
     * the WebView; nothing may call webView after this.
     */
    override fun onDestroy() {
        webView.onPause()
        webView.stopLoading()
        webView.loadUrl("about:blank")
        webView.clearHistory()
        webView.destroy()
    }

    /**
     * Reads url inside post so the WebView is queried on its own thread; the coroutine resumes
     * with null if no page has loaded.
     */
    override suspend fun onQrcodeLink(): String? = suspendCancellableCoroutine {
        webView.post {
            it.resume(webView.url)
        }
    }

    override fun onPause() {
        webView.onPause()
        // pauseTimers pauses JavaScript timers for every WebView in the process, so onResume must
        // call resumeTimers to restart them.
        webView.pauseTimers()
    }

    override fun onStop() {
        webView.onPause()
        webView.pauseTimers()
    }

    /**
     * Reverses onPause and onStop.
     */
    override fun onResume() {
        webView.onResume()
        webView.resumeTimers()
    }

    private fun showProgress() {
        val progressParam = FrameLayout.LayoutParams(getDp(100), getDp(110))
        progressParam.gravity = Gravity.CENTER
        addView(pBinding.root, progressParam)
    }

    private fun dismissProgress() {
        // The check lets a second dismiss call pass harmlessly when the overlay is already
        // detached.
        if (pBinding.root.isAttachedToWindow) {
            removeView(pBinding.root)
        }
        // The preview refresh waits 1000 ms after the overlay is removed.
        postDelayed({
            flushFloatingPreview()
        }, 1_000)
    }

    override fun initLayout(container: FrameLayout) {
        Log.d("Floating", "OnlinePreview initLayout")
        container.addView(binding.root)

        // Each button navigates only when the history allows it, so a tap at either end of the
        // history does nothing.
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
    }


    /**
     * Fallback renderer: draws the view into an ARGB_8888 bitmap of its current size, for example
     * 800×600 → 1,920,000 bytes. It returns null for a zero size or any exception.
     */
    fun getWebViewBitmapDefault(): Bitmap? {
        try {
            // Step 1: 获取 WebView 的快照大小
            val width = webView.width
            val height = webView.height

            if (width <= 0 || height <= 0) {
                return null
            }

            // Step 2: 创建 Bitmap
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)

            // Step 3: 渲染 WebView 内容到 Bitmap
            webView.draw(canvas)

            return bitmap
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    private suspend fun getWebViewBitmap(): Bitmap? {
        val width = webView.width
        val height = webView.height
        if (width <= 0 || height <= 0) {
            return null
        }
        return getWebViewBitmapPixelCopy(width, height)
    }

    /**
     * Copies the WebView's on-screen rectangle from the host activity window; a view at screen
     * (100, 200) sized 800×600 gives Rect(100, 200, 900, 800). Each resume first checks isFirst,
     * which cancellation clears.
     */
    private suspend fun getWebViewBitmapPixelCopy(width: Int, height: Int): Bitmap?  = suspendCancellableCoroutine {
        val isFirst = AtomicBoolean(true)

        // Create a bitmap to hold the result
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

        // Get the activity window and the WebView's location on the screen
        val context = webView.context as? AppCompatActivity
        val window = context?.window
        val webViewLocation = IntArray(2)
        webView.getLocationOnScreen(webViewLocation)
        val screenX = webViewLocation[0]
        val screenY = webViewLocation[1]
        val windowRect = Rect(screenX, screenY, screenX + webView.width, screenY + webView.height)
        // Use PixelCopy to capture the view
        if (window == null) {
            if (isFirst.get()) {
                it.resume(null)
            }
            return@suspendCancellableCoroutine
        }
        // The callback runs on the WebView's handler; any result other than SUCCESS falls back to
        // getWebViewBitmapDefault.
        PixelCopy.request(window, windowRect, bitmap, { copyResult ->
            if (copyResult == PixelCopy.SUCCESS) {
                if (isFirst.get()) {
                    it.resume(bitmap)
                }
            } else {
                if (isFirst.get()) {
                    it.resume(getWebViewBitmapDefault())
                }
            }
        }, webView.handler)

        it.invokeOnCancellation { _ ->
            isFirst.set(false)
            it.resume(null)
        }
    }


    private fun initWebView() {
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // The bar shows below 100 and hides at 100.
                binding.progressBar.visibility =
                    if (newProgress < 100) View.VISIBLE else View.GONE
                binding.progressBar.progress = newProgress
                // The parent check means repeated 100 callbacks dismiss the overlay only once.
                if (newProgress >= 100 && pBinding.root.parent != null) {
                    dismissProgress()
                }
            }

            // The alert, confirm and prompt handlers all show the message as a long toast and
            // confirm at once, so the page continues as if the user accepted; returning true means
            // no native dialog appears.
            override fun onJsAlert(
                view: WebView?,
                url: String?,
                message: String?,
                result: JsResult,
            ): Boolean {
                // 处理 JavaScript 的 alert 弹窗
                ToastUtils.showLong(message)
                result.confirm()
                return true
            }

            override fun onJsConfirm(
                view: WebView?,
                url: String?,
                message: String?,
                result: JsResult,
            ): Boolean {
                // 处理 JavaScript 的 confirm 弹窗
                ToastUtils.showLong(message)
                result.confirm()
                return true
            }

            override fun onJsPrompt(
                view: WebView?,
                url: String?,
                message: String?,
                defaultValue: String?,
                result: JsPromptResult,
            ): Boolean {
                // 处理 JavaScript 的 prompt 弹窗
                ToastUtils.showLong(message)
                result.confirm()
                return true
            }
        }
    }

    /**
     * min and max are left empty here.
     */
    override fun min() {

    }

    override fun max() {
    }
}
