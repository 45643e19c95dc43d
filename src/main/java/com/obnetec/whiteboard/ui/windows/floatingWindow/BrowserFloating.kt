/*
 * Hosts a WebView in a floating window whose address bar either opens a typed address or turns the
 * text into a search URL for the engine held in `engin`. Text reaches go() from the enter and
 * search buttons, the keyboard action, the engine picker and text sent from a phone through
 * MqttKit. go() rewrites the bar and loads the URL, and onPageStarted later writes the page's real
 * URL back into the bar. Long-press drags from the WebView arrive as image, update and release
 * actions, which show, move and remove a translucent preview before the image is posted to the
 * board through EventBus.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.KeyboardUtils
import com.bumptech.glide.Glide
import com.obnetec.umind.base.EngineBase
import com.obnetec.umind.base.SearchEngine
import com.obnetec.umind.base.SearchEngineAdapter
import com.obnetec.umind.dms.MqttKit
import com.obnetec.umind.ktx.getDp
import com.obnetec.umind.manager.text.TextState
import com.obnetec.whiteboard.common.MessageEvent
import com.obnetec.whiteboard.databinding.FloatingBrowserBinding
import org.greenrobot.eventbus.EventBus
import java.net.URLEncoder

/**
 * 浏览器浮窗：地址栏（网址或搜索词）、搜索引擎列表、前进后退刷新、手机输入；长按网页图片拖到画板上插入。
 */
@SuppressLint("ViewConstructor")
class BrowserFloating(private val uri: Uri, context: Context) : AbsFloatingBase(context) {

    /**
     * Inflated without attaching; the root joins the window only when initLayout adds it to the
     * content container.
     */
    private val binding = FloatingBrowserBinding.inflate(LayoutInflater.from(context), this, false)
    /**
     * This WebView also takes the clickAction, callback and onThemeChanged members used below.
     */
    private val webView = binding.browserWebview
    /**
     * Receives a freshly built list from engines() each time the selection changes, so the
     * selected mark follows `engin`.
     */
    private val enginAdapter = SearchEngineAdapter()

    /** 当前搜索引擎 */
    var engin: EngineBase = SearchEngine.Google().getFromUrlToEngin(uri.toString())
        /**
         * Changed only by the engine picker in initListener; go() reads it to build search URLs
         * and engines() reads it for the isSel flags.
         */
        private set

    /** 拖动中的网页图片 */
    private var dragPreview: ImageView? = null

    /**
     * engines() reads `engin`, which the property initializer sets first, so this block has to
     * stay below that declaration.
     */
    init {
        binding.enginList.layoutManager = LinearLayoutManager(context)
        binding.enginList.adapter = enginAdapter
        enginAdapter.submitData(engines())
        // The bar icon always shows the current engine's icon.
        binding.enginIc.setImageResource(engin.getEnginIconResId())
        initListener()
        // Listeners and clients are set up here; the first page loads later in load().
        initWebView()
    }

    /**
     * Builds new instances on every call, and each entry's isSel is true only when `engin` is of
     * that class; for example, with a Bing instance in `engin` only the second entry is marked.
     */
    private fun engines(): List<EngineBase> = listOf(
        SearchEngine.Google(isSel = engin is SearchEngine.Google),
        SearchEngine.Bing(isSel = engin is SearchEngine.Bing),
        SearchEngine.WikiPedia(isSel = engin is SearchEngine.WikiPedia),
        SearchEngine.Youtube(isSel = engin is SearchEngine.Youtube),
        SearchEngine.Yandex(isSel = engin is SearchEngine.Yandex),
        SearchEngine.Yahoo(isSel = engin is SearchEngine.Yahoo),
        SearchEngine.Baidu(isSel = engin is SearchEngine.Baidu)
    )

    private fun initListener() {
        binding.enginIc.setOnClickListener {
            // The same icon opens and closes the engine list.
            binding.enginList.visibility = if (binding.enginList.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        // Rebuilding the list moves the selected mark, and the icon changes before the list is
        // hidden.
        enginAdapter.onSelectEngin = {
            engin = it
            enginAdapter.submitData(engines())
            binding.enginIc.setImageResource(it.getEnginIconResId())
            binding.enginList.visibility = View.GONE
            // A search word already typed is searched again with the new engine.
            val text = binding.etUrl.text.toString().trim()
            if (text.isNotEmpty() && !isWebAddress(text)) go(text)
        }
        // Both buttons pass the raw text; go() trims it and ignores it when it is blank.
        binding.enter.setOnClickListener { go(binding.etUrl.text.toString()) }
        binding.search.setOnClickListener { go(binding.etUrl.text.toString()) }
        // IME actions usually come with a null event, which is why keyCode is read through `?.`.
        // Returning true consumes the action, and false leaves other actions to the EditText.
        binding.etUrl.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_SEARCH ||
                actionId == EditorInfo.IME_ACTION_DONE || event?.keyCode == KeyEvent.KEYCODE_ENTER
            ) {
                go(binding.etUrl.text.toString())
                true
            } else false
        }
        // Clears only the bar; the loaded page stays.
        binding.ivEditTextUrl.setOnClickListener { binding.etUrl.setText("") }
        // Back and forward do nothing when the history has no entry in that direction.
        binding.pagePre.setOnClickListener { if (webView.canGoBack()) webView.goBack() }
        binding.pageNext.setOnClickListener { if (webView.canGoForward()) webView.goForward() }
        binding.refreshBtn.setOnClickListener { webView.reload() }
        binding.inputFromPhone.setOnClickListener { inputFromPhone() }
        // Tapping the page closes an open engine list.
        webView.clickAction = { binding.enginList.visibility = View.GONE }
        // Drag actions from long-pressed images are sent to onBrowserAction.
        webView.callback = { onBrowserAction(it) }
    }

    private fun initWebView() {
        webView.webViewClient = object : WebViewClient() {
            // Returning true cancels the load. A URL with no scheme also gives true here, because
            // null != true, so it is dropped as well.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                // Only web pages open inside; other schemes (intent:, market: ...) are dropped.
                return request.url.scheme?.startsWith("http") != true
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                // Runs for redirects too, so the bar ends up with the URL actually loading,
                // replacing what go() wrote.
                binding.etUrl.setText(url)
            }

            override fun onPageFinished(view: WebView, url: String) {
                // Refreshes the drawer thumbnail once the page has drawn.
                flushFloatingPreview()
            }
        }
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                // The bar stays visible until progress reaches 100.
                binding.progressBar.visibility = if (newProgress < 100) View.VISIBLE else View.GONE
                binding.progressBar.progress = newProgress
            }

            override fun onReceivedTitle(view: WebView, title: String?) {
                // Blank titles are skipped, so the previous title (at first "Browser" from load())
                // remains.
                if (!title.isNullOrBlank()) setTitle(title)
            }
        }
    }

    /**
     * 地址栏内容：网址直接打开，其余用当前搜索引擎搜索
     */
    fun go(input: String) {
        val text = input.trim()
        // Blank input returns before the keyboard or engine list is touched.
        if (text.isEmpty()) return
        KeyboardUtils.hideSoftInput(binding.etUrl)
        binding.enginList.visibility = View.GONE
        val url = when {
            text.startsWith("http://", true) || text.startsWith("https://", true) -> text
            isWebAddress(text) -> "https://$text"
            else -> engin.createEnginUrl(URLEncoder.encode(text, "UTF-8"))
        }
        // The bar shows the final URL before loading starts.
        binding.etUrl.setText(url)
        webView.loadUrl(url)
    }

    /** 没有空格、带点的像网址（example.com、a.b/c） */
    private fun isWebAddress(text: String): Boolean =
        text.startsWith("http://", true) || text.startsWith("https://", true) ||
            (!text.contains(' ') && Regex("^[\\w-]+(\\.[\\w-]+)+(:\\d+)?(/.*)?$").matches(text))

    /**
     * 手机输入：显示二维码，手机扫码后输入的文字填入地址栏并打开
     */
    private fun inputFromPhone() {
        // The ring stays until MqttKit answers through the connect or error callback.
        binding.progressRing.visibility = View.VISIBLE
        // These MqttKit callbacks are plain fields that this call assigns, replacing any earlier
        // ones, and onDestroy clears them. Each one posts to this view so the UI work runs on the
        // main thread.
        MqttKit.onCodeBrowserTextConnect = { url, _ ->
            post {
                binding.progressRing.visibility = View.GONE
                // The QR link carries the current bar text, URL-encoded, as its text parameter.
                showQrcode(url + "&text=" + URLEncoder.encode(binding.etUrl.text.toString(), "UTF-8"))
            }
        }
        // Text from the phone goes through go(), which trims it, treats it as an address or a
        // search, and writes the final URL into the bar.
        MqttKit.onBroswerGetText = { text ->
            post {
                binding.etUrl.setText(text)
                go(text)
            }
        }
        MqttKit.onCodeConnectError = {
            post {
                binding.progressRing.visibility = View.GONE
                showToastInView("Network error")
            }
        }
        // Only starts the request; the answer arrives through the callbacks set above.
        MqttKit.sendRequestTextCode(TextState.WEBBROWSER)
    }

    /**
     * 长按网页图片：开始拖动时显示图片，随手指移动，松手后插入画板
     */
    private fun onBrowserAction(action: BrowserActionType) {
        // A drag arrives as one image action, any number of updates, and then a release.
        when (action) {
            is BrowserActionType.ImageActionEvent -> {
                // A new preview is made for every drag, drawn at 70% opacity.
                val preview = ImageView(context).apply { alpha = 0.7f }
                // Glide loads whatever action.action.extra refers to, tied to this view's
                // lifecycle.
                Glide.with(this).load(action.action.extra).into(preview)
                // Removes a preview left over from a drag that never sent its release.
                dragPreview?.let { removeView(it) }
                dragPreview = preview
                // 120dp square; movePreview centres it on the finger using half of that.
                addView(preview, LayoutParams(getDp(120), getDp(120)))
                movePreview(action.action.x, action.action.y)
            }

            is BrowserActionType.UpdateEvent -> movePreview(action.x, action.y)

            is BrowserActionType.ReleaseEvent -> {
                // The preview is removed before the DragImage event carries the original action to
                // the board.
                dragPreview?.let { removeView(it) }
                dragPreview = null
                Log.d("Floating", "insert web image ${action.action.extra}")
                EventBus.getDefault().post(MessageEvent.DragImage(action.action))
            }
        }
    }

    /**
     * Returns early when no drag is active. rawX/rawY are screen coordinates, so this view's
     * on-screen origin and 60dp are subtracted. For example, a finger at 500,400 with the window
     * at 100,50 and 60dp equal to 90px gives a translation of 310,260.
     */
    private fun movePreview(rawX: Float, rawY: Float) {
        val preview = dragPreview ?: return
        val at = IntArray(2).also { getLocationOnScreen(it) }
        preview.translationX = rawX - at[0] - getDp(60)
        preview.translationY = rawY - at[1] - getDp(60)
    }

    /**
     * The binding root goes into the content container supplied by the base class.
     */
    override fun initLayout(container: FrameLayout) {
        container.addView(binding.root)
    }

    /**
     * An empty uri leaves a blank page titled "Browser".
     */
    override fun load() {
        setTitle("Browser")
        val url = uri.toString()
        if (url.isEmpty()) return
        binding.etUrl.setText(url)
        webView.loadUrl(url)
    }

    /**
     * The base class handles its part first, then the WebView gets the theme change.
     */
    override fun onThemeChanged() {
        super.onThemeChanged()
        webView.onThemeChanged()
    }

    /**
     * Returns null before layout, since a bitmap cannot have a zero size; otherwise it draws the
     * WebView's current content into a new ARGB bitmap.
     */
    override suspend fun cut(): Bitmap? {
        if (webView.width <= 0 || webView.height <= 0) return null
        return Bitmap.createBitmap(webView.width, webView.height, Bitmap.Config.ARGB_8888).also {
            webView.draw(Canvas(it))
        }
    }

    /**
     * The QR link is the page's current URL, or null when nothing has loaded.
     */
    override suspend fun onQrcodeLink(): String? = webView.url

    override fun onResume() {
        webView.onResume()
    }

    override fun onPause() {
        webView.onPause()
    }

    /**
     * Stopping pauses the WebView the same way onPause does; onResume starts it again.
     */
    override fun onStop() {
        webView.onPause()
    }

    /**
     * The MqttKit callbacks are cleared first so late answers no longer reach this window's views.
     * Loading about:blank after stopLoading empties the page before the WebView is destroyed.
     */
    override fun onDestroy() {
        MqttKit.onCodeBrowserTextConnect = null
        MqttKit.onBroswerGetText = null
        MqttKit.onCodeConnectError = null
        webView.stopLoading()
        webView.loadUrl("about:blank")
        webView.destroy()
    }
}
