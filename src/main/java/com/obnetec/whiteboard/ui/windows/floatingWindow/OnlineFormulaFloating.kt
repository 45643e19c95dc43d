/*
 * Renders a formula taken from a Uri inside a floating web window by filling an HTML asset
 * template and loading it into an embedded WebView. Construction inflates the layout and installs
 * a chrome client; initLayout attaches the inflated root, and load sets the title and renders the
 * formula. cut captures the visible WebView as a bitmap, first through PixelCopy on the host
 * window, falling back to drawing the view onto a canvas. onDestroy tears the WebView down, so it
 * must not be used afterwards.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.net.Uri
import android.util.Log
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
import com.blankj.utilcode.util.ResourceUtils
import com.blankj.utilcode.util.ToastUtils
import com.obnetec.umind.ktx.dp
import com.obnetec.whiteboard.databinding.FloatingWebBinding

import java.util.concurrent.atomic.AtomicBoolean

import kotlin.coroutines.resume

import kotlinx.coroutines.suspendCancellableCoroutine

import org.json.JSONObject

class OnlineFormulaFloating(private val formula: Uri, context: Context, private val onLinePreviewURL: String? = null) : AbsFloatingBase(context) {
    /**
     * Inflated without attaching; the root is added to the container only in initLayout.
     */
    private val binding: FloatingWebBinding = FloatingWebBinding.inflate(LayoutInflater.from(context), this, false)
    private var webView: FloatingWebView = binding.floatingWebview

    init {
        // Runs after the property initializers above, so binding and webView already exist here.
        initWebView(webView)
        initView()
    }

    private fun initView() {
        setHideQrIcon()
    }

    override fun initLayout(container: FrameLayout) {
        Log.d("Floating", "OnlinePreview initLayout")
        container.addView(binding.root)
        setLeftBorderFix(5.dp)
        setRightBorderFix(5.dp)
    }

    override fun load() {
        setTitle("Formula")
        loadFormula()
    }

    override fun max() {

    }

    override fun min() {

    }

    override suspend fun cut(): Bitmap? {
        return getWebViewBitmap()
    }

    override fun onPause() {

    }

    override fun onResume() {

    }

    override fun onStop() {

    }

    /**
     * The QR link is the raw formula Uri string, not the rendered page.
     */
    override suspend fun onQrcodeLink(): String {
        return formula.toString()
    }

    /**
     * The WebView is paused, stopped and blanked before destroy, because no WebView method may be
     * called once destroy has run.
     */
    override fun onDestroy() {
        webView.onPause()
        webView.stopLoading()
        webView.loadUrl("about:blank")
        webView.clearHistory()
        webView.destroy()
    }


    private fun loadFormula() {
        LogUtils.w(formula.toString())
        // 编译正则表达式
        val regex = Regex(".+\\\\frac\\{([^}]*)\\}\\{([^}]*)\\}")

        // 查找匹配项
        val str = formula.toString().replace(regex) {
            // A missing group becomes an empty string; with a greedy prefix, "x=\frac{1}{2}" is
            // replaced as a whole by "1/2".
            val group1 = it.groups[1]?.value ?: ""
            val group2 = it.groups[2]?.value ?: ""
            // 在这里根据捕获的分组生成新的字符串
            LogUtils.w("转换为：$group1/$group2")
            "$group1/$group2"
        }
        // The full Uri string is JSON-quoted so backslashes and quotes survive as a script string
        // literal, e.g. \frac{a}{b} becomes "\\frac{a}{b}", and it replaces every latex_expression
        // placeholder in the template.
        val content = ResourceUtils.readAssets2String("desoms.html").replace("latex_expression",JSONObject.quote(formula.toString()),false)
        LogUtils.w(content)
        // The asset base URL lets relative paths inside the template resolve to files in the app's
        // assets.
        webView.loadDataWithBaseURL("file:///android_asset/", content, "text/html", "UTF - 8", null)
    }

    /**
     * A preset preview URL takes priority over the given Uri; posting defers the load to the
     * view's message queue.
     */
    private fun loadHttp(website: Uri) {
        if (onLinePreviewURL != null) {
            LogUtils.w("网页：加载已有的URl：",onLinePreviewURL)
            webView.post {
                webView.loadUrl(onLinePreviewURL)
            }
        } else {
            LogUtils.w("网页：加载网络URL：",website)
            webView.post {
                webView.loadUrl(website.toString())
            }
        }
    }

    /**
     * Software-draw capture used when PixelCopy fails; returns null for an unlaid-out view or on
     * any exception.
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

    private suspend fun getWebViewBitmap(): Bitmap? {
        val width = webView.width
        val height = webView.height
        // Before layout the size is zero, so no copy is attempted.
        if (width <= 0 || height <= 0) return null
        return getWebViewBitmapPixelCopy(width, height)
    }

    /**
     * Suspends until the PixelCopy callback or the missing-window check resumes the coroutine.
     */
    private suspend fun getWebViewBitmapPixelCopy(width: Int, height: Int): Bitmap? = suspendCancellableCoroutine { continuation ->
        val isFirst = AtomicBoolean(true)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        // A window is found only when the view's context is an AppCompatActivity; otherwise the
        // result is null.
        val activity = webView.context as? AppCompatActivity
        val window: Window? = activity?.window
        val location = IntArray(2)
        webView.getLocationOnScreen(location)
        val left = location[0]
        val top = location[1]
        val right = left + webView.width
        val bottom = top + webView.height
        val rect = Rect(left, top, right, bottom)
        if (window == null) {
            if (isFirst.get()) {
                continuation.resume(null)
            }
        } else {
            // The callback is delivered on the WebView's handler; any result other than SUCCESS
            // falls back to the canvas draw.
            PixelCopy.request(
                window, rect, bitmap, { copyResult ->
                    if (copyResult == PixelCopy.SUCCESS) {
                        if (isFirst.get()) {
                            continuation.resume(bitmap)
                        }
                    } else {
                        if (isFirst.get()) {
                            continuation.resume(getWebViewBitmapDefault())
                        }
                    }
                }, webView.handler
            )

            continuation.invokeOnCancellation {
                // Clearing the flag stops a later copy callback from resuming the continuation.
                isFirst.set(false)
                continuation.resume(null)
            }
        }
    }

    private fun initWebView(webView: WebView) {
        webView.webChromeClient = object : WebChromeClient() {
            //进度变化
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // The bar stays visible until progress reaches 100, then is hidden.
                binding.progressBar.visibility = if (newProgress < 100) View.VISIBLE else View.GONE
                binding.progressBar.progress = newProgress
            }

            // Alerts are shown as a long toast and confirmed at once, so the page is never left
            // waiting on a dialog.
            override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult): Boolean {
                ToastUtils.showLong(message)
                result.confirm()
                return true
            }

            // Confirm dialogs are always answered as accepted.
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
                result: JsPromptResult,
            ): Boolean {
                // Prompts are shown as a toast and confirmed immediately without showing an input
                // field.
                ToastUtils.showLong(message)
                result.confirm()
                return true
            }
        }
    }
}
