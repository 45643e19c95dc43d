/*
 * Shows a document or web page in a floating window through a web view. load() sends http(s) URIs
 * to loadHttp and local files to loadToFilePreview. A local file either loads a preview URL built
 * from onLinePreviewURL or is handed to the view model. The view model answers through filePath
 * with a HwpResponse, which the observer registered in init turns into a toast or a preview page
 * load. A progress overlay is added before the view model call and removed when that answer
 * arrives. The lifecycle overrides pause and resume the web view, and onDestroy detaches the
 * observer before tearing the web view down.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow.hwp

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.obnetec.umind.dms.NetUtil
import com.obnetec.umind.ktx.getDp
import com.obnetec.umind.ktx.mimeType
import com.obnetec.whiteboard.databinding.DialogBaseProgressBinding
import com.obnetec.whiteboard.databinding.FloatingWebBinding
import com.obnetec.whiteboard.ui.windows.floatingWindow.AbsFloatingBase
import com.obnetec.whiteboard.ui.windows.floatingWindow.FloatingWebView
import com.dorrivan.labapposs.DorrivanOSS
import java.io.File

/**
 * 文字预览
 */


@SuppressLint("ViewConstructor")
class HwpFloating(
    private val uri: String,
    context: Context,
    private val onLinePreviewURL: String? = null
) : AbsFloatingBase(context) {

    private val name = "UMind"

    private var file = File(uri)

    /**
     * 进度弹窗
     */
    private val pBinding = DialogBaseProgressBinding.inflate(
        LayoutInflater.from(context), this, false
    )

    private val binding = FloatingWebBinding.inflate(
        LayoutInflater.from(context), this, false
    )

    /**
     * All page loads, history navigation, URL queries and screenshots go through this view.
     */
    private var webView: FloatingWebView = binding.floatingWebview

    /**
     * Created lazily, but init reads filePath, so it is built during construction.
     */
    private val vm: HwpFileViewModel by lazy { HwpFileViewModel() }

    /**
     * Assigned in init so that onDestroy can remove exactly the observer that was registered.
     */
    private lateinit var fileObserver: Observer<Any?>

    init {
        initWebView()

        // Registered once at construction and removed at destroy. Every emission first clears the
        // progress overlay, then shows the failure or loads the preview.
        vm.filePath.observeForever(Observer<Any?> { obj ->
            dismissProgress()
            when (obj) {
                is HwpResponse.HwpFail -> {
                    // For the data object HwpFail, toString gives its name, so the toast shows
                    // "HwpFail".
                    ToastUtils.getDefaultMaker().setDurationIsLong(true).show(obj.toString())
                }

                is HwpResponse.HwpFile -> {
                    // The string carried by HwpFile becomes the file_path query parameter of the
                    // preview URL.
                    webView.loadUrl(getPreviewUrl(obj.file))
                }
            }
        }.also { fileObserver = it })
    }

    override fun max() {

    }

    override fun min() {

    }

    override fun initLayout(container: FrameLayout) {
        Log.d("Floating", "HwpFloating initLayout")
        container.addView(this.binding.root)
        setLeftBorderFix(getDp(5))
        setRightBorderFix(getDp(5))

        binding.pagePre.setOnClickListener {
            // The canGoBack and canGoForward guards turn a tap into a no-op at either end of the
            // page history.
            if (webView.canGoBack()) webView.goBack()
        }

        binding.pageNext.setOnClickListener {
            if (webView.canGoForward()) webView.goForward()
        }

        // Archive types show the navigation menu
        when (file.mimeType()) {
            "application/zip",
            "application/x-rar",
            "application/x-zip-compressed",
            "application/rar",
            "application/x-rar-compressed",
            "application/gzip",
            "application/x-gzip",
            "application/x-compressed-tar",
            "application/x-tar",
            "application/x-7z-compressed" -> {
                binding.menu.visibility = View.VISIBLE
            }
            else -> null
        }
    }

    override fun load() {
        if (uri.startsWith("http", true) || uri.startsWith("https", true)) {
            setTitle(file.name)
            loadHttp(uri)
        } else {
            setTitle(file.name)
            loadToFilePreview(file)
        }
    }

    override suspend fun cut(): Bitmap? {
        // Captures only what the web view currently shows, not the whole document.
        return getWebViewBitmap()
    }

    override fun onDestroy() {
        // observeForever is not tied to a lifecycle, so without this step a later emission would
        // call loadUrl on the destroyed view.
        vm.filePath.removeObserver(fileObserver)
        webView.onPause()
        webView.stopLoading()
        // Replacing the page stops its scripts before the history is cleared and the view is
        // destroyed.
        webView.loadUrl("about:blank")
        webView.clearHistory()
        webView.destroy()
    }

    override suspend fun onQrcodeLink(): String? {
        // This is null if nothing has been loaded yet.
        return webView.url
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
     * 加载网络 URL
     */
    private fun loadHttp(website: String) {
        // A supplied preview URL takes precedence over the address passed in and is loaded
        // unchanged. post queues the load on the view's message queue.
        if (onLinePreviewURL != null) {
            LogUtils.w("网页：加载已有的URl：", onLinePreviewURL)
            webView.post { webView.loadUrl(onLinePreviewURL) }
        } else {
            LogUtils.w("网页：加载网络URL：", website)
            webView.post { webView.loadUrl(website) }
        }
    }


    /**
     * 加载文件
     * @param file 文档
     */
    private fun loadToFilePreview(file: File?) {
        // A null file returns silently and leaves the window empty.
        file ?: return
        if (NetworkUtils.isConnected().not()) {
            ToastUtils.showLong("No network exists. Check the network")
            return
        }
        if (onLinePreviewURL != null) {
            LogUtils.w("加载已有的URl：", onLinePreviewURL)
            // Unlike loadHttp, this path wraps the supplied link with getPreviewUrl before loading
            // it.
            webView.post { webView.loadUrl(getPreviewUrl(onLinePreviewURL)) }
        } else {
            // A missing file returns before the overlay is shown, so no progress spinner is left
            // on screen.
            if (file.exists().not()) return
            showProgress()
            // The answer comes back through the filePath observer, which removes the overlay.
            vm.updateFile(file)
        }
    }

    private fun showProgress() {
        // Adds a centred overlay of 100 by 110 dp on top of the window content.
        FrameLayout.LayoutParams(getDp(100), getDp(110)).apply {
            gravity = Gravity.CENTER
            addView(this@HwpFloating.pBinding.root, this)
        }
    }

    private fun dismissProgress() {
        // The overlay is removed only while it is attached.
        if (pBinding.root.isAttachedToWindow) removeView(pBinding.root)
        // Schedules flushFloatingPreview three times, at 1 s, 5 s and 10 s after each answer
        // arrives.
        this@HwpFloating.postDelayed({
            this@HwpFloating.flushFloatingPreview()
        }, 1000)

        this@HwpFloating.postDelayed({
            this@HwpFloating.flushFloatingPreview()
        }, 5000)

        this@HwpFloating.postDelayed({
            this@HwpFloating.flushFloatingPreview()
        }, 10000)
    }

    private fun ossServerUpdateFile(
        context: Context,
        file: File,
        onSuccess: (etag: String, url: String) -> Unit,
        onFailure: (e: Exception) -> Unit
    ) {
        DorrivanOSS(context).simpleUploadFile(
            file,
            NetUtil.getMacAddress(),
            name,
            object : DorrivanOSS.OnSimpleUploadFileCall {
                override fun onSuccess(etag: String, dowUrl: String) {
                    onSuccess.invoke(etag, dowUrl)
                }

                override fun onFailure(e: Exception) {
                    onFailure.invoke(e)
                }
            })
    }

    /**
     * 地址拼装
     */
    private fun getPreviewUrl(file: String): String {
        // For the file "docs/a b.hwp" this gives HOST +
        // "/hdv/view/?file_path=docs/a%20b.hwp&ext_to=html". Uri.encode leaves '/' and ':'
        // unescaped.
        val public = "${HwpFileViewModel.HOST}/hdv/view/"
        return "$public?file_path=${Uri.encode(file, "/:")}&ext_to=html"
    }


    private fun getWebViewBitmap(): Bitmap? {
        return try {
            val width  = webView.width
            val height = webView.height
            // A view that has not been laid out has zero size, and createBitmap rejects zero
            // dimensions, so null is returned instead.
            return if (width <= 0 || height <= 0) {
                null
            } else Bitmap
                .createBitmap(width, height, Bitmap.Config.ARGB_8888)
                .apply {
                Canvas(this).also {
                    webView.draw(it)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private fun initWebView() {
        webView.webChromeClient = object : WebChromeClient() {

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // The bar stays visible until the page reports 100.
                binding.progressBar.visibility =
                    if (newProgress < 100) View.VISIBLE else View.GONE
                binding.progressBar.progress = newProgress
            }

            override fun onJsAlert(
                view: WebView?,
                url: String?,
                message: String?,
                result: JsResult
            ): Boolean {
                // Alerts become toasts and are confirmed at once, so the page script carries on
                // without a dialog.
                ToastUtils.showLong(message)
                result.confirm()
                return true
            }

            override fun onJsConfirm(
                view: WebView?,
                url: String?,
                message: String?,
                result: JsResult
            ): Boolean {
                // Confirm dialogs are auto-accepted, so the page's confirm() call succeeds without
                // asking the user.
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
                // Prompts are shown as a toast and confirmed with no input. Returning true
                // suppresses the default dialog.
                ToastUtils.showLong(message);result.confirm();return true
            }

        }
    }
}
