/*
 * Shows a web page inside a floating window and can capture what the page shows as a bitmap. The
 * constructor inflates the layout and sets up the WebView, initLayout adds that layout to the
 * window's container, and load() sets the title and starts loading the page. A screen capture
 * first tries PixelCopy and falls back to drawing the view onto a canvas. When loading finishes,
 * the page gets a script injected that removes sidebar title elements. onDestroy tears the WebView
 * down, so no other method should use it afterwards.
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
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity

import com.blankj.utilcode.util.ToastUtils
import com.obnetec.umind.ktx.getDp
import com.obnetec.whiteboard.databinding.FloatingWebBinding

import java.util.concurrent.atomic.AtomicBoolean

import kotlin.coroutines.resume

import kotlinx.coroutines.suspendCancellableCoroutine

class OnlineSourceFloating: AbsFloatingBase
{

    private val uri: Uri

    private val floatingType: FloatingType

    // When not null, this replaces the title chosen from floatingType.
    private val name: String?

    private val onLinePreviewURL: String?

    private val previewBinding: FloatingWebBinding

    var webView: FloatingWebView

    //网页隐藏侧边栏
    private val hideSidebar = """
(function () {
    function removeSidebar() {
        // 1. 先检查主页面
        var target = document.querySelector('.ov_sidebar_title');
        if (target) {
            console.log("【JS注入】找到主页面目标并移除");
            target.remove();
        }

        // 2. 检查 iframe 内部
        Array.from(document.querySelectorAll('iframe')).forEach(frame => {
            try {
                if (frame.contentDocument) {
                    const found = frame.contentDocument.querySelector('.ov_sidebar_title[title="细节"]');
                    if (found) {
                        console.log("【JS注入】找到 iframe 目标并移除");
                        found.remove();
                    }
                }
            } catch (e) {
                // 跨域 iframe 报错跳过
            }
        });
    } // <--- 修复：正确闭合 removeSidebar 函数

    // 2. 定义回调函数
    var callback = function(mutationsList) {
        for (var mutation of mutationsList) {
            if (mutation.type === 'childList' && mutation.addedNodes.length > 0) {
                removeSidebar();
                break; 
            }
        }
    };

    // 3. 创建观察者
    var observer = new MutationObserver(callback);
    var targetNode = document.body;

    if (targetNode) {
        observer.observe(targetNode, {
            childList: true,
            subtree: true
        });
        // 初始化执行一次
        removeSidebar();
    }
})();
    """.trimIndent()

    // The layout is built here, but it only joins the window once initLayout adds its root.
    constructor(
        uri: Uri,
        context: Context,
        floatingType: FloatingType,
        onLinePreviewURL: String? = null,
        name: String? = null
    ):super(context)
    {
        this.uri = uri
        this.floatingType = floatingType
        this.onLinePreviewURL = onLinePreviewURL
        this.name = name

        // The parent is passed only for layout parameters; attachToRoot is false, so initLayout
        // can add the root itself.
        previewBinding = FloatingWebBinding.inflate(LayoutInflater.from(context),this,false)
        webView = previewBinding.floatingWebview
        // Runs before load(), so the progress and dialog handlers are in place before any page
        // starts.
        initWebView()
    }

    override fun initLayout(container: FrameLayout) {
        Log.d("Floating","OnlinePreview initLayout")
        container.addView(previewBinding.root)

        setLeftBorderFix(5.getDp())
        setRightBorderFix(5.getDp())
    }

    override fun load() {
        // The check ignores case, so "https" and "HTTP" also pass. Any other scheme returns here
        // with no title and no page, and onLinePreviewURL is ignored as well.
        if(!uri.toString().startsWith("http", ignoreCase = true)) return

        // For example, WEB_LINK gives "Web", and any type not listed gives an empty title.
        setTitle(when(floatingType){
            FloatingType.PHET_SOURCE->"PHET"
            FloatingType.THREE_D_SOURCE->"3D"
            FloatingType.WEB_LINK->"Web"
            FloatingType.PERIODIC_TABLE->"Periodic Table"
            else-> ""
        }
        )
        if(name!= null)setTitle(name)

        loadHttp(uri)
    }

    // Returns null if the view has not been laid out yet.
    override suspend fun cut(): Bitmap? = getWebViewBitmap()

    // Reads the URL on the view's thread through post(). The result can be null if no page has
    // loaded yet.
    override suspend fun onQrcodeLink(): String? {
        return suspendCancellableCoroutine {
            webView.post{
                it.resume(webView.url)
            }
        }

    }

    // Pauses the view, stops loading and loads a blank page before destroying it, so the old page
    // stops running first.
    override fun onDestroy() {
        webView.onPause();
        webView.stopLoading();
        webView.loadUrl("about:blank");
        webView.clearHistory();
        webView.destroy();
    }

    override fun onPause() {
    }

    override fun onResume() {
    }

    override fun onStop() {
    }

    override fun min() {
    }

    override fun max() {
    }

    // A non-null onLinePreviewURL is loaded instead of website, and website is used only when it
    // is null.
    private fun loadHttp(website: Uri){
        onLinePreviewURL?.let { url ->
            webView.post{
                webView.loadUrl(url)
            }
        }?: kotlin.run {
            // For this one address, the window gets a fixed size, and the height includes two
            // title heights.
            if(website.toString().contains("tv.45all.com/#/tv/answer/t_qrcode")){
                layoutParams = layoutParams.apply {
                    width =1120
                    height=  1730+titleHeight*2
                }
            }

            // Posting runs the load on the view's message queue.
            webView.post{
                webView.loadUrl(website.toString())
            }
        }
    }

    // Draws the view onto a canvas, which also works without a window. An 800x600 view needs
    // 800*600*4 = 1,920,000 bytes in ARGB_8888. Errors are logged and give null.
    fun getWebViewBitmapDefault(): Bitmap? {
        return try {
            val width = webView.width
            val height = webView.height

            if (width <= 0 || height <= 0) {
                return null
            }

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

        if (width <= 0 || height <= 0) {
            return null
        }
        return getWebViewBitmapPixelCopy(width,height)
    }

    // Copies the view's area of the screen from the activity window. For example, a view at screen
    // position (100,200) sized 800x600 gives the Rect (100,200,900,800).
    private suspend fun getWebViewBitmapPixelCopy(width:Int,height:Int): Bitmap? {
         return suspendCancellableCoroutine { con->
            val isFirst=AtomicBoolean(true)
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

            // A window is found only when the view's context is an AppCompatActivity; otherwise
            // the result is null.
            val window = (webView.context as? AppCompatActivity)?.window

            val location = IntArray(2)
            webView.getLocationOnScreen(location)
            val rect = Rect(
                location[0],
                location[1],
                location[0] + webView.width,
                location[1] + webView.height
            )

            if(window== null) {
                if (isFirst.get()) {
                    con.resume(null)
                }
                return@suspendCancellableCoroutine
            }

             //Pixel Copy
            PixelCopy.request(
                window,
                rect,
                bitmap,
                { copyResult->
                    if(copyResult== PixelCopy.SUCCESS){
                        // On success, the copied bitmap is returned.
                        if (isFirst.compareAndSet(true, false)) {
                            con.resume(bitmap)
                        }
                    }else{
                        // If the copy fails, the draw-based capture gives the result instead, and
                        // that can also be null.
                        if (isFirst.compareAndSet(true, false)) {
                            con.resume(getWebViewBitmapDefault())
                        }
                    }
                },
                webView.handler
            )
             // Cancellation claims the flag, so a copy callback that arrives later does not resume
             // the coroutine.
             con.invokeOnCancellation {
                 if (isFirst.compareAndSet(true, false)) {
                     con.resume(null)
                 }
             }
        }
    }

    private fun initWebView(){
        webView.webChromeClient= object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // The bar is shown while progress is below 100 and hidden when it reaches 100.
                previewBinding.progressBar.visibility = if (newProgress < 100) VISIBLE else GONE
                previewBinding.progressBar.progress = newProgress

                //进度完成后，网页加载完成，注入Js代码隐藏侧边栏
                if(newProgress ==100){
                    // The script removes matching elements from the page and from same-origin
                    // iframes. Its MutationObserver runs the removal again whenever nodes are
                    // added, and cross-origin iframes are skipped.
                    view?.evaluateJavascript(hideSidebar,null)
                }
            }

            // Alerts appear as a toast and are confirmed at once. Returning true tells the WebView
            // the dialog is handled, so no system dialog shows.
            override fun onJsAlert(
                view: WebView?,
                url: String?,
                message: String?,
                result: JsResult
            ): Boolean {
                ToastUtils.showLong(message)
                result.confirm()
                return true
            }

            // Every confirm() is answered as confirmed without asking the user.
            override fun onJsConfirm(
                view: WebView?,
                url: String?,
                message: String?,
                result: JsResult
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
                // Prompts are confirmed right away, with no text entered by the user.
                ToastUtils.showLong(message)
                result.confirm()
                return true
            }
        }

        webView.setInitialScale(1)
        // The view's exit action closes this floating window.
        webView.onExit = {
            close()
        }
    }
}
