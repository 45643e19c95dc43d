/*
 * Shows online courseware inside a floating window backed by a WebView. The uri holds JSON that is
 * parsed into CoursewareData, and its url is loaded unless onLinePreviewURL is given. The init
 * block keeps navigation inside the view for http/https links, drives the progress bar, and
 * rewrites the viewport width after every page finishes loading. cut captures the visible WebView
 * with PixelCopy and falls back to drawing it onto a canvas, while onQrcodeLink reports the
 * current URL read on the view's thread. onDestroy tears the WebView down, so nothing may use it
 * afterwards.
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
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity

import com.blankj.utilcode.util.LogUtils
import com.obnetec.umind.ktx.dp
import com.obnetec.whiteboard.databinding.FloatingWebBinding
import com.obnetec.whiteboard.ui.courseware.view.CoursewareData
import com.google.gson.Gson

import java.util.concurrent.atomic.AtomicBoolean

import kotlin.coroutines.resume

import kotlinx.coroutines.suspendCancellableCoroutine

class OnlineCoursewareFloating(private val uri: Uri, context: Context, private val floatingType: FloatingType, private val onLinePreviewURL: String? = null) : AbsFloatingBase(context) {

    /**
     * Inflated with attachToRoot false, because initLayout adds the root into the container that
     * the base class supplies.
     */
    private val binding: FloatingWebBinding = FloatingWebBinding.inflate(LayoutInflater.from(context), this, false)
    internal var webView: FloatingWebView = binding.floatingWebview

    init {
        setResizable(false)
        initWebSettings(webView.settings)
        // The scale is a percentage, so 1 asks for the smallest zoom and lets the overview mode
        // fit the wide layout into the window.
        webView.setInitialScale(1)
        webView.onExit = {
            close()
        }

        // 重写这个方法，处理 WebView 的导航逻辑，防止唤起外部应用
        webView.webViewClient = object : WebViewClient() {

            // 重写这个方法，处理 WebView 的导航逻辑
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // 只有在 http/https 协议的 URL 中才允许继续导航
                if (url.startsWith("http://", ignoreCase = true) ||
                    url.startsWith("https://", ignoreCase = true)
                ) {
                    // Returning true in every case keeps navigation inside this view, and URLs
                    // with any other scheme are silently dropped.
                    view.loadUrl(url)  // 在 WebView 中加载
                }
                // 否则不做任何处理，阻止外部应用启动
                return true
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                // This runs after each finished load, so the viewport width is applied again after
                // every navigation.
                super.onPageFinished(view, url)
                // 在页面加载完成后修改 viewport 宽度
                modifyViewportMetaTag()
            }

        }

        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // The bar hides only once progress reaches 100.
                binding.progressBar.visibility = if (newProgress < 100) View.VISIBLE else View.GONE
                binding.progressBar.progress = newProgress
            }
        }

        // Page scripts reach CoursewareJsCall through the global name Android.
        webView.addJavascriptInterface(CoursewareJsCall, "Android")
    }

    private fun modifyViewportMetaTag() {
        // Vertical courseware lays out at 636px and every other type at 1400px; with the wide
        // viewport enabled, the page is laid out at that width and then scaled to fit.
        val width = if (floatingType == FloatingType.COURSEWARE_VERTICAL) "636px" else "1400px"
        // JavaScript 修改 viewport meta 标签
        val json = "var json = {};" +
                "var viewportMeta = document.querySelector('meta[name=\"viewport\"]');" +
                "if (viewportMeta) {" +
                "    viewportMeta.setAttribute('content', 'width=${width}');" +
                "} else {" +
                "    viewportMeta = document.createElement('meta');" +
                "    viewportMeta.name = 'viewport';" +
                "    viewportMeta.content = 'width=${width}';" +
                "    document.getElementsByTagName('head')[0].appendChild(viewportMeta);" +
                "}"

        // No result callback is passed, because the script only changes the DOM.
        webView.evaluateJavascript(json, null)
    }

    override fun initLayout(container: FrameLayout) {
        Log.d("Floating", "OnlinePreview initLayout")
        container.addView(binding.root)
        // Both side borders are fixed at 5dp.
        setLeftBorderFix(5.dp)
        setRightBorderFix(5.dp)
    }

    override fun onResume() {}

    override fun load() {
        // The uri carries JSON text rather than a location, and its string form is what gets
        // deserialized.
        val json = uri.toString()
        val coursewareData = Gson().fromJson(json, CoursewareData::class.java)
        setTitle("Courseware")
        val uri = Uri.parse(coursewareData.url.replace(Regex("(?<!:)//"), "/"))
        loadHttp(uri)
    }

    override fun onStop() {

    }


    private fun loadHttp(website: Uri) {
        // When a preview URL is given, it wins and the parsed courseware url is ignored.
        if (onLinePreviewURL != null) {
            LogUtils.w("网页：加载已有的URl：", onLinePreviewURL)
            // Posting the call queues the load on the view's thread behind any pending layout
            // work.
            webView.post {
                webView.loadUrl(onLinePreviewURL)
            }
        } else {
            LogUtils.w("网页：加载网络URL：", website)
            webView.post {
                webView.loadUrl(website.toString())
            }
        }
    }

    override suspend fun cut(): Bitmap? {
        return getWebViewBitmap()
    }

    /**
     * webView.url is read inside a post on the view's thread; the result is null when nothing has
     * loaded yet.
     */
    override suspend fun onQrcodeLink(): String? = suspendCancellableCoroutine { continuation ->
        webView.post {
            continuation.resume(webView.url)
        }

    }

    override fun onDestroy() {
        // The order is pause, stop, load a blank page to drop content, clear history, then
        // destroy.
        webView.onPause()
        webView.stopLoading() // 停止加载
        webView.loadUrl("about:blank") // 加载空白页面，清空 WebView 内容
        webView.clearHistory()
        webView.destroy()
    }

    private fun initWebSettings(settings: WebSettings) {
        settings.javaScriptEnabled = true //支持js
        settings.domStorageEnabled = true
        settings.databaseEnabled = true
        // This allows file URLs to be read in addition to network pages.
        settings.allowFileAccess = true
        //以下是自适应设置
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true  //缩放自适应
        settings.defaultTextEncodingName = "UTF-8" //设置编码格式

        // 启用支持网络图片加载
        settings.loadsImagesAutomatically = true
        // The cache is bypassed, so every load fetches from the network.
        settings.cacheMode = WebSettings.LOAD_NO_CACHE

        // 如果使用 HTTP 协议，允许混合内容
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        settings.setSupportZoom(true) // 支持缩放
        settings.builtInZoomControls = true  // 启用缩放控制
        settings.displayZoomControls = false // 禁用缩放控件显示

        settings.setJavaScriptCanOpenWindowsAutomatically(true) // 支持打开新窗口
    }

    /**
     * Draws the view into a software canvas, used when PixelCopy fails; it returns null for a zero
     * size or on any exception.
     */
    internal fun getWebViewBitmapDefault(): Bitmap? {
        try {
            // 获取 WebView 的可见区域宽高
            val width = webView.width
            val height = webView.height

            if (width <= 0 || height <= 0) {
                return null
            }
            // 创建目标 Bitmap 对象
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

            val canvas = Canvas(bitmap)
            webView.draw(canvas)

            return bitmap
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 获取 WebView 显示区域的 Bitmap
     */
    private suspend fun getWebViewBitmap(): Bitmap? {
        // 获取 WebView 的可见区域宽高
        val width = webView.width
        val height = webView.height
        // Before layout the size is 0, so the method returns null without allocating a bitmap.
        if (width <= 0 || height <= 0) {
            return null
        }
        return getWebViewBitmapPixelCopy(width, height)

    }

    /**
     * 使用 PixelCopy API 截取 WebView 显示区域的图像
     */
    private suspend fun getWebViewBitmapPixelCopy(width: Int, height: Int): Bitmap? {
        return suspendCancellableCoroutine { continuation ->
            val isFirst = AtomicBoolean(true)
            // 创建一个与 WebView 宽高相同的 Bitmap 对象
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            // A window is found only when the context is an AppCompatActivity; in any other case
            // the result is null.
            val activity = webView.context as? AppCompatActivity
            // 获取 WebView 所在的 Window
            val window = activity?.window
            val location = IntArray(2)
            webView.getLocationOnScreen(location) // 获取 WebView 在屏幕上的位置
            // The rectangle is the screen position plus the view size, so a view at (100,50) sized
            // 800x600 gives Rect(100,50,900,650).
            val left = location[0]
            val top = location[1]
            val right = left + webView.width
            val bottom = top + webView.height
            // 定义需要截取的区域，即 WebView 在屏幕中的位置和大小
            val srcRect = Rect(left, top, right, bottom)

            if (window == null) {
                if (isFirst.get()) {
                    continuation.resume(null)
                }
                return@suspendCancellableCoroutine
            }

            // 使用 PixelCopy 进行截图
            PixelCopy.request(
                window,
                srcRect,
                bitmap,
                { copyResult ->
                    if (copyResult == PixelCopy.SUCCESS) {
                        // isFirst turns false only once cancellation runs, which keeps the
                        // callback from resuming after that.
                        if (isFirst.get()) {
                            continuation.resume(bitmap)
                        }
                    } else {
                        if (isFirst.get()) {
                            // A failed copy still returns an image by falling back to the canvas
                            // draw.
                            continuation.resume(getWebViewBitmapDefault())
                        }
                    }
                },
                webView.handler,
            )

            // 处理协程取消
            continuation.invokeOnCancellation {
                isFirst.set(false)
                continuation.resume(null)
            }
        }
    }

    /**
     * Pausing the window leaves the WebView running, and min and max below do nothing.
     */
    override fun onPause() {
    }

    override fun min() {

    }

    override fun max() {
    }
}
