package com.obnetec.whiteboard.ui.windows.floatingWindow

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.PixelCopy
import android.webkit.ConsoleMessage
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.obnetec.umind.dms.NetUtil
import com.obnetec.umind.ktx.getDp
import com.obnetec.umind.ktx.mimeType
import com.obnetec.whiteboard.databinding.DialogBaseProgressBinding
import com.obnetec.whiteboard.databinding.FloatingWebBinding
import com.dorrivan.labapposs.DorrivanOSS
import com.dorrivan.lang.kit.LangKit

import java.io.File
import java.util.Base64
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.coroutines.resume

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 在线文档预览
 */
class OnlinePreViewFloating(
    private val uri: String,
    context: Context,
    private val onLinePreviewURL: String? = null
) : AbsFloatingBase(context) {

    /**
     * previewHost is shared by every instance and read by getPreviewUrl at call time, so a new
     * value only affects previews built afterwards.
     */
    companion object {
        /** 文档预览服务；系统属性 floating.preview.url 可替换 */
        var previewHost: String = System.getProperty("floating.preview.url", "https://fileview.preview-service.example")
    }

    /**
     * When set before load, this replaces the file name as the window title; setTitleRes is what
     * sets it.
     */
    var resName: String? = null
    /**
     * Built from uri even for network URIs; initLayout uses it for the MIME check, and load uses
     * it only on the local path.
     */
    private var file: File = File(uri)


    /**
     * The progress overlay is inflated without being attached; showProgress adds it and
     * dismissProgress removes it.
     */
    private val pBinding: DialogBaseProgressBinding =
        DialogBaseProgressBinding.inflate(LayoutInflater.from(context), this, false)

    private val binding =
        FloatingWebBinding.inflate(LayoutInflater.from(context), this, false)

    private val webView = binding.floatingWebview

    /**
     * Passed to the upload call as its third argument.
     */
    private val name: String = "UMind"

    /**
     * initWebView runs first, then the WebViewClient is set; returning true from
     * onRenderProcessGone tells WebView the app handled the dead renderer, so the app process is
     * not killed with it.
     */
    init {
        initWebView()
        webView.webViewClient = object : WebViewClient() {
            override fun onRenderProcessGone(
                view: WebView?,
                detail: RenderProcessGoneDetail?
            ): Boolean {
                if (detail != null) {
                    detail.didCrash()
                    // The localized warning toast appears only when WebView supplies a detail
                    // object.
                    ToastUtils.showShort(LangKit.getString("webviewwarning"))
                }
                return true // 标记为已处理
            }
        }
    }

    override fun initLayout(container: FrameLayout) {
        Log.d("Floating", "OnlinePreview initLayout")
        container.addView(binding.root)

        setLeftBorderFix(5.getDp())
        setRightBorderFix(5.getDp())
        // These buttons step through the WebView history and do nothing at either end.
        binding.pagePre.setOnClickListener {
            if (webView.canGoBack()) webView.goBack()
        }
        binding.pageNext.setOnClickListener {
            if (webView.canGoForward()) webView.goForward()
        }
        // Only the archive MIME types listed here reveal the menu; any other result, including
        // null, leaves the layout's visibility unchanged.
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
                binding.menu.visibility = VISIBLE
            }
        }
    }

    override fun load() {
        // The check ignores case, and the "http" prefix alone already matches "https" URIs.
        if (uri.startsWith("http", true)
            || uri.startsWith("https", true)
        ) {
            //加载网络链接
            val fileName: String = File(uri).name
            setTitle(fileName)
            resName?.let {
                setTitle(it)
            }
            loadHttp(uri)
            return
        } else {
            //加载本地文件
            val fileName: String = file.name
            setTitle(fileName)
            resName?.let {
                setTitle(it)
            }
            loadToFilePreview(file)
            return
        }
    }

    fun setTitleRes(name: String) {
        resName = name
    }

    override fun max() {
    }

    override fun min() {
    }

    override suspend fun cut(): Bitmap? {
        return getWebViewBitmap(webView)
    }

    /**
     * The WebView URL is read on the UI thread via post, and the continuation resumes with it; it
     * is null if nothing has loaded.
     */
    override suspend fun onQrcodeLink(): String? {
        return suspendCancellableCoroutine() { cancellableContinuation ->
            webView.post {
                cancellableContinuation.resume(webView.url)
            }
        }
    }

    /**
     * destroy comes last because the WebView cannot be used afterwards; blanking and clearing
     * history first drops the loaded page.
     */
    override fun onDestroy() {
        webView.onPause()
        webView.stopLoading()
        webView.loadUrl("about:blank")
        webView.clearHistory()
        webView.destroy()
    }


    override fun onPause() {
        webView.onPause()
        webView.pauseTimers()
    }

    override fun onStop() {
        webView.onPause()
        webView.pauseTimers()
    }

    /**
     * Bringing the window forward also restarts the WebView and its timers.
     */
    override fun liftMe() {
        super.liftMe()
        onResume()
    }

    override fun onResume() {
        webView.onResume()
        webView.resumeTimers()
    }

    private fun loadHttp(url: String) {
        // A preset preview URL wins over the given url; both are loaded as-is, posted to the UI
        // thread.
        onLinePreviewURL?.let {
            LogUtils.w("网页：加载已有的URl：", onLinePreviewURL)
            webView.post {
                webView.loadUrl(onLinePreviewURL)
            }
        } ?: run {
            LogUtils.w("网页：加载网络URL：", url)
            webView.post {
                webView.loadUrl(url)
            }
        }
    }


    private fun loadToFilePreview(file: File?) {
        file ?: return
        // The network check comes before the preset-URL branch, so even a preset preview URL is
        // skipped while offline.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showLong("No network exists. Check the network")
            return
        }
        onLinePreviewURL?.let {
            LogUtils.w("加载已有的URl：", onLinePreviewURL)
            webView.post {
                // Unlike loadHttp, the preset URL here is wrapped by getPreviewUrl.
                webView.loadUrl(getPreviewUrl(onLinePreviewURL))
            }
        } ?: run {
            // A missing local file ends silently, without a toast.
            if (!file.exists()) return

            when {
                // The match is case-sensitive and substring-based, so "svgz" takes this path but
                // "SVG" goes to upload.
                file.extension.contains("svg", false)
                -> {
                    // 需要本地
                    webView.post {
                        webView.loadUrl("file://${file.path}")
                    }
                }

                else -> {
                    // The overlay stays up during the upload; both callbacks remove it through
                    // dismissProgress.
                    showProgress()
                    ossServerUpdateFile(context, file, { name, url ->
                        CoroutineScope(Dispatchers.Main).launch {
                            LogUtils.w("upload oss success, name: $name", url)
                            webView.post {
                                webView.loadUrl(getPreviewUrl(url))
                            }
                            dismissProgress()
                        }

                    }, {
                        CoroutineScope(Dispatchers.Main).launch {
                            dismissProgress()
                        }
                        LogUtils.e("e: $it")

                        ToastUtils.getDefaultMaker().setDurationIsLong(true).show(it.toString())
                    })
                }
            }
        }
    }

    private fun showProgress() {
        val layoutParams = FrameLayout.LayoutParams(
            100.getDp(), 110.getDp()
        )
        layoutParams.gravity = Gravity.CENTER
        addView(pBinding.root, layoutParams)
    }

    /**
     * The overlay is removed only if attached; the refreshes then run 1, 5 and 10 seconds later,
     * after success or failure alike.
     */
    private fun dismissProgress() {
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
     * Adapts the upload client's callback interface to lambdas; the file is sent with the MAC
     * address from NetUtil and the name field.
     */
    private fun ossServerUpdateFile(
        context: Context,
        localFilePath: File,
        onSuccess: (String, String) -> Unit,
        onFailure: (Exception) -> Unit
    ) {
        DorrivanOSS(
            context
        ).simpleUploadFile(
            localFilePath,
            NetUtil.getMacAddress(),
            this@OnlinePreViewFloating.name,
            object : DorrivanOSS.OnSimpleUploadFileCall {
                override fun onSuccess(etag: String, dowUrl: String) {
                    // The first argument is the etag and the second the download URL; the caller
                    // logs the first and previews the second.
                    onSuccess.invoke(etag, dowUrl)
                }

                override fun onFailure(e: Exception) {
                    onFailure.invoke(e)
                }
            })
    }


    /**
     * 获取预览服务的链接
     */
    private fun getPreviewUrl(url: String): String {
        // The standard Base64 alphabet with padding is inserted without further escaping, e.g. url
        // "a" encodes to "YQ==" and yields "$previewHost/onlinePreview?url=YQ==".
        val encodedString = Base64.getEncoder().encodeToString(url.toByteArray(Charsets.UTF_8))

        return "$previewHost/onlinePreview?url=$encodedString"
    }


    private suspend fun getWebViewBitmap(webView: WebView): Bitmap? {
        val width = webView.width
        val height = webView.height
        // A WebView with no size yet returns null before any bitmap is allocated.
        if ((width <= 0) || (height <= 0)) return null
        return getWebViewBitmapPixelCopy(width, height)
    }

    private suspend fun getWebViewBitmapPixelCopy(width: Int, height: Int): Bitmap? {
        return suspendCancellableCoroutine { cont ->
            val isFirst = AtomicBoolean(true)
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            // A window is found only when the WebView's context is an AppCompatActivity; otherwise
            // the result is null.
            val window = (webView.context as? AppCompatActivity)?.window
            val pos = IntArray(2).run {
                webView.getLocationOnScreen(this)
                elementAt(0) to elementAt(1)
            }
            // The rect is in screen coordinates, e.g. a WebView at (40, 120) sized 800x600 gives
            // Rect(40, 120, 840, 720).
            val rect = Rect(
                pos.first, pos.second, pos.first + webView.width, pos.second + webView.height
            )
            window ?: run {
                if (isFirst.get()) cont.resume(null)
                return@suspendCancellableCoroutine
            }
            // The callback runs on the WebView's handler; any non-success code falls back to the
            // software draw.
            PixelCopy.request(window, rect, bitmap, {
                if (it == PixelCopy.SUCCESS) {
                    if (isFirst.get()) cont.resume(bitmap)
                } else {
                    if (isFirst.get()) cont.resume(getWebViewBitmapDefault(webView))
                }
            }, webView.handler)

            cont.invokeOnCancellation {
                isFirst.set(false)
                cont.resume(null)
            }
        }
    }

    /**
     * Renders the WebView onto an ARGB_8888 canvas; a zero size or any exception yields null.
     */
    private fun getWebViewBitmapDefault(webView: WebView): Bitmap? {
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
     * Once injected, this watches the body for DOM changes and rewrites the title link text
     * "PPT预览" to "PPT", also applying it once immediately.
     */
    private val hideChinese = """
        (function () {
            function updateLinkText() {
                var link = document.querySelector('a.brand.lnk-file-title');
                if (link && link.textContent.trim() === "PPT预览") {
                    link.textContent = 'PPT';
                }
            }
        
            var observer = new MutationObserver(updateLinkText);
        
            var config = {
                childList: true,
                subtree: true
            };
        
            var targetNode = document.body;
        
            if (targetNode) {
                observer.observe(targetNode, config);
                updateLinkText();
            }
        })();
    """.trimIndent();

    private fun initWebView() {
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // The bar stays visible below 100; at 100 it hides and the title script is
                // injected into the page.
                binding.progressBar.visibility = if (newProgress < 100) VISIBLE else GONE
                binding.progressBar.progress = newProgress
                if (newProgress == 100) {
                    view?.evaluateJavascript(hideChinese, null)
                }
            }

            // Alerts, confirms and prompts are shown only as long toasts and confirmed at once, so
            // page scripts carry on as if accepted.
            override fun onJsAlert(
                view: WebView?, url: String?, message: String?, result: JsResult
            ): Boolean {
                ToastUtils.showLong(message)
                result.confirm()
                return true
            }

            override fun onJsConfirm(
                view: WebView?, url: String?, message: String?, result: JsResult
            ): Boolean {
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

            override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {

                LogUtils.e("456465", consoleMessage?.message())
                return super.onConsoleMessage(consoleMessage)
            }
        }
        // The WebView's exit hook closes this floating window.
        webView.onExit = {
            close()

        }
    }

    /**
     * Base handling runs first, then the theme change is passed on to the WebView.
     */
    override fun onThemeChanged() {
        super.onThemeChanged()
        webView.onThemeChanged()

    }

}
