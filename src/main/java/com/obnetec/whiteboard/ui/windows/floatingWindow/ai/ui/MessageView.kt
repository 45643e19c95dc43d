/*
 * Hosts a chat transcript drawn by a bundled HTML page inside a WebView and links it both ways
 * with the app. Kotlin pushes messages, clears and toasts into the page with evaluateJavascript,
 * posted to the view's thread. The page calls back through the "AndroidInterface" bridge object.
 * The bridge turns string ids into UUIDs for handleMessageCallback, sends decoded images over
 * EventBus, and passes http links to OpenBrowser. Touch handling runs a delayed long-press check:
 * a press held on an image enters a drag mode that reports the image through callback, then each
 * move, then the release.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.ui

import android.content.Context
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.util.Base64
import android.util.Log
import android.view.MotionEvent
import android.webkit.ConsoleMessage
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.webkit.WebViewAssetLoader

import com.obnetec.umind.base.OpenBrowser
import com.obnetec.umind.base.night.NightLightSet
import com.obnetec.umind.constant.Constant
import com.obnetec.whiteboard.common.MessageEvent
import com.obnetec.whiteboard.ui.windows.floatingWindow.BrowserActionType
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageCommon
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.SenderType
import com.obnetec.whiteboard.ui.windows.floatingWindow.browser.WebViewDarkModeHelper
import com.dorrivan.plug.web.data.ImageAction

import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.math.abs

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * WebView subclass that keeps its own long-press and drag state, so the gesture flags below must
 * be reset at the start and end of each gesture.
 */
class MessageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : WebView(context, attrs) {

    /**
     * Invoked on every ACTION_DOWN seen in onInterceptTouchEvent, before the long-press timer is
     * armed.
     */
    var clickAction: (() -> Unit)? = null
    /**
     * Receives ImageActionEvent when a long press lands on an image, UpdateEvent for each later
     * move, and ReleaseEvent when the finger lifts.
     */
    var callback: ((BrowserActionType) -> Unit)? = null
    // 长按触发延迟（毫秒）
    private val responseMs = 500L
    /**
     * Bound to the looper of the constructing thread; myLooper()!! throws if the view is built on
     * a thread without a Looper.
     */
    private val handler = Handler(Looper.myLooper()!!)
    /**
     * Raw screen position of the last ACTION_DOWN, used both for the 10-pixel movement slop and as
     * the start point of the image action.
     */
    private var downX: Float = 0f
    private var downY: Float = 0f
    /**
     * Last move position; x is raw or view-local depending on isMultiWindowLeft, y is always raw.
     */
    private var moveX: Float = 0f
    private var moveY: Float = 0f

    /**
     * True from the moment the long press fires on an image until the gesture ends; it switches
     * moves and release into image-drag reporting.
     */
    private val isGetImage = AtomicBoolean(false)

    /**
     * In the code shown this is only set true together with isGetImage, so both flags mark the
     * same drag mode.
     */
    private val isLongPressHandled  = AtomicBoolean(false)
    /**
     * Runs responseMs after a down unless movement, a second pointer or a lift cancels it first;
     * it reads hitTestResult at that moment, and only image hits enter drag mode.
     */
    private val onLongClickRunnable = Runnable {

        val result = hitTestResult

        when(result.type){
            HitTestResult.IMAGE_TYPE, HitTestResult.SRC_IMAGE_ANCHOR_TYPE -> {
                isGetImage.set(true)
                isLongPressHandled.set(true)
                callback?.invoke(BrowserActionType.ImageActionEvent(getImageAction(result)))
            }
            else -> isLongPressHandled.set(false)
        }
    }

    /**
     * Maps requests for the /assets/ path on the loader's default appassets.androidplatform.net
     * host to the app's assets folder; built on the first intercepted request.
     */
    private val assetLoader by lazy {
        WebViewAssetLoader.Builder()
            .addPathHandler("/assets/", WebViewAssetLoader.AssetsPathHandler(context))
            .build()
    }

    /**
     * The drag listener consumes all drag events; the long-click listener returns true on images
     * so the WebView's own long-press handling does not run there.
     */
    init {
        initWebView()
        setOnDragListener { _, _ ->  true}

        setOnLongClickListener {
            when (hitTestResult.type) {
                WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE, WebView.HitTestResult.IMAGE_TYPE -> {
                    true
                }
                else -> {false}
            }
        }
    }

    /**
     * Configures the page, routes navigation and popups, installs the JS bridge and then loads the
     * bundled page, so the bridge exists before the page script runs.
     */
    private fun initWebView() {

        // 配置WebView以加载本地HTML文件
        settings.apply {
            setSupportZoom(false)
            setGeolocationEnabled(false)
            setBuiltInZoomControls(false)
            setDisplayZoomControls(false)
            // The page needs script both to receive window.receiveMessage calls and to call the
            // AndroidInterface bridge.
            javaScriptEnabled = true
            domStorageEnabled = true
            databaseEnabled = true
            allowFileAccess = true
            blockNetworkImage = false
            safeBrowsingEnabled = false
            loadWithOverviewMode = true
            allowContentAccess = false
            defaultTextEncodingName = "UTF-8"
            loadsImagesAutomatically = true
            allowFileAccessFromFileURLs = true
            allowUniversalAccessFromFileURLs = false
            mediaPlaybackRequiresUserGesture = false
            javaScriptCanOpenWindowsAutomatically = false
            // Cached resources are used even when expired, and the network is used only when
            // nothing is cached.
            cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
            mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            userAgentString = "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/16.0 Safari/605.1.15 Edg/131.0.0.0"
        }

        // Each navigation is cancelled by returning true; http(s) targets go to handleJump and
        // other schemes are dropped. Both overloads are kept for newer and older platform callers.
        webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest
            ): Boolean {
                handleJump(request.url.toString())
                return true
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                url?.let { handleJump(it) }
                return true
            }

            // Returns null for anything outside the asset path, so those requests load normally.
            override fun shouldInterceptRequest(
                view: WebView?,
                request: WebResourceRequest?
            ): WebResourceResponse? = request?.url?.let { assetLoader.shouldInterceptRequest(it) }
        }

        webChromeClient = object : WebChromeClient() {
            // 拦截 window.open，仅转发 http 链接
            override fun onCreateWindow(
                view: WebView?,
                isDialog: Boolean,
                isUserGesture: Boolean,
                resultMsg: Message?
            ): Boolean {
                // The "uri" is forwarded only if it starts with http; the method returns true in
                // every case.
                resultMsg?.data?.getString("uri")?.let {
                    if (!it.startsWith("http")) return true
                    handleJump(it)
                }
                return true
            }

            // Returning true marks console output as handled, so page logs are swallowed.
            override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                return true
            }
        }

        // Bridge methods run on the WebView's background bridge thread, not the UI thread; only
        // handleMessageEdit hops back with post.
        addJavascriptInterface(
            object : Any() {
                @JavascriptInterface
                fun handleFetchIsStreaming(): String? {

                    // Yields null when no callback is set or the callback throws.
                    return runCatching {
                        handleMessageCallback?.onFetchIsStreaming()
                    }.onFailure { it.printStackTrace() }.getOrNull()
                }

                @JavascriptInterface
                fun handleMessageRetry(id: String) {
                    // Ids from the page must parse as UUID strings; a malformed id is printed and
                    // the call is ignored.
                    runCatching { java.util.UUID.fromString(id) }.onSuccess {
                        handleMessageCallback?.onMessageRetry(it)
                    }.onFailure { it.printStackTrace() }
                }

                @JavascriptInterface
                fun handleMessageEdit(id: String) {
                    runCatching { java.util.UUID.fromString(id) }.onSuccess {
                        // Edit is posted to the view's thread, unlike retry and sibling switches,
                        // which call the callback directly on the bridge thread.
                        post {
                            handleMessageCallback?.onMessageEdit(it)
                        }
                    }.onFailure { it.printStackTrace() }
                }

                @JavascriptInterface
                fun handleSwitch2PreSibling(id: String) {
                    runCatching { java.util.UUID.fromString(id) }.onSuccess {
                        handleMessageCallback?.onSwitch2PreSibling(it)
                    }.onFailure { it.printStackTrace() }
                }

                @JavascriptInterface
                fun handleSwitch2NexSibling(id: String) {
                    runCatching { java.util.UUID.fromString(id) }.onSuccess {
                        handleMessageCallback?.onSwitch2NexSibling(it)
                    }.onFailure { it.printStackTrace() }
                }

                @JavascriptInterface
                fun handleFetchCurrPosStatus(id: String): String? {

                    // Returns null for an unparsable id, a missing callback or a thrown error.
                    return runCatching {
                        java.util.UUID.fromString(id).let {
                            handleMessageCallback?.onFetchCurrPosStatus(it)
                        }
                    }.onFailure { it.printStackTrace() }.getOrNull()
                }

                @JavascriptInterface
                fun handleLinkClick(link: String) {
                    // Subject to the same http-only filter as navigation.
                    handleJump(link)
                }

                @JavascriptInterface
                fun handleImageSave(tag: String, image: String) {
                    // Only data URLs are handled. Everything after the first comma is taken as
                    // base64, e.g. "data:image/png;base64,AAAA" gives "AAAA"; other values are
                    // ignored.
                    if (image.startsWith("data:image")) {
                        val data = image.substring(image.indexOf(",") + 1)

                        try {
                            val decoded = Base64.decode(data, Base64.DEFAULT)
                            val bitmap = BitmapFactory.decodeByteArray(decoded, 0, decoded.size)
                            // A null bitmap makes !! throw, and the catch logs it together with
                            // base64 errors, so nothing is posted.
                            EventBus.getDefault().post(MessageEvent.InsertBitmapEvent(bitmap!!))
                        } catch (e: Exception) {
                            Log.e("ChartImage", "Error decoding base64 image", e)
                        }
                    }
                }


            }, "AndroidInterface"
        )

        // Loaded through the asset loader's host, so the page and its relative assets come from
        // the app's assets folder.
        loadUrl("https://appassets.androidplatform.net/assets/combine.html")
    }

    /**
     * Sees each gesture before the WebView content does. Down resets the flags and arms the
     * long-press timer; a true return during drag mode claims the move or release.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {

                downX = event.rawX
                downY = event.rawY
                clickAction?.invoke()
                isGetImage.set(false)
                isLongPressHandled.set(false)
                handler.postDelayed(onLongClickRunnable, responseMs)
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {

                handler.removeCallbacks(onLongClickRunnable)

                // On lift after the long press fired, the release is sent with raw coordinates and
                // the event is consumed.
                if (isGetImage.get() || isLongPressHandled.get()) {
                    if (isGetImage.get())
                        sendImageExtra(hitTestResult, event.rawX, event.rawY)

                    isGetImage.set(false)
                    isLongPressHandled.set(false)
                    return true
                }

                isLongPressHandled.set(false)
                return false
            }

            MotionEvent.ACTION_MOVE -> {
                if (isGetImage.get() || isLongPressHandled.get()) {
                    return true
                }

                // Movement over 10 pixels on either axis cancels a pending long press, e.g. down
                // at (100,100) and move to (111,100) cancels, while (105,108) does not.
                if (abs(event.rawX - downX) > 10 || abs(event.rawY - downY) > 10) {
                    handler.removeCallbacks(onLongClickRunnable)
                }
                return false
            }
        }

        return false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A second pointer, as in a pinch, abandons any long press or drag and leaves the event to
        // the WebView.
        if (event.pointerCount > 1) {
            handler.removeCallbacks(onLongClickRunnable)
            isGetImage.set(false)
            isLongPressHandled.set(false)
            return super.onTouchEvent(event)
        }

        when (event.action) {
            MotionEvent.ACTION_MOVE -> {
                // 根据窗口位置调整坐标
                if (Constant.GlobalConstant.isMultiWindowLeft) {
                    moveX = event.rawX
                    moveY = event.rawY
                } else {
                    moveX = event.x
                    moveY = event.rawY
                }

                // In drag mode moves are consumed, so the page does not scroll while the image is
                // dragged.
                if (isGetImage.get() || isLongPressHandled.get()) {
                    // 如果正在图片选择模式，处理更新手势
                    if (isGetImage.get()) {
                        callback?.invoke(BrowserActionType.UpdateEvent(moveX, moveY))
                    }
                    return true
                }

                // 检测是否移动超过阈值
                if (abs(event.rawX - downX) > 10 || abs(event.rawY - downY) > 10) {
                    handler.removeCallbacks(onLongClickRunnable)
                }
                return super.onTouchEvent(event)
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // 如果既没有图片选择模式也没有长按处理，直接处理普通事件
                if (!isGetImage.get() && !isLongPressHandled.get()) {
                    handler.removeCallbacks(onLongClickRunnable)
                    isLongPressHandled.set(false)
                    return super.onTouchEvent(event)
                }

                // 处理图片选择模式或长按处理结束
                if (isGetImage.get()) {
                    // Uses the same x choice as the move branch, so the release point matches the
                    // last UpdateEvent.
                    if (Constant.GlobalConstant.isMultiWindowLeft) {
                        sendImageExtra(hitTestResult, event.rawX, event.rawY)
                    } else {
                        sendImageExtra(hitTestResult, event.x, event.rawY)
                    }
                }
                isGetImage.set(false)
                isLongPressHandled.set(false)
                // 移除长按回调
                handler.removeCallbacks(onLongClickRunnable)
                return true
            }
        }

        return super.onTouchEvent(event)
    }

    /**
     * Uses the down position rather than the current one; a null extra becomes an empty string.
     */
    private fun getImageAction(hitTestResult: HitTestResult): ImageAction =
        ImageAction(hitTestResult.extra.orEmpty(), hitTestResult.type, downX, downY)

    private fun sendImageExtra(hitTestResult: HitTestResult, x: Float, y: Float) {
        callback?.invoke(
            BrowserActionType.ReleaseEvent(
                ImageAction(
                    hitTestResult.extra.orEmpty(), hitTestResult.type, x, y
                )
            )
        )
    }

    /**
     * The "http" prefix also admits https, while e.g. "mailto:x" or "about:blank" are dropped.
     */
    private fun handleJump(url: String) {
        if (!url.startsWith("http")) return
        EventBus.getDefault().post(OpenBrowser(url))
    }

    /**
     * Posted, so it can be called from any thread. JSONObject.quote gives JS string literals with
     * quotes and escapes, so content with quotes or newlines does not break the script.
     */
    fun updateMessage(message: MessageCommon) {
        post {
            val type = when (message.senderType) {
                SenderType.USER -> "user"
                SenderType.AI -> "ai"
                SenderType.SYSTEM -> "system"
            }
            val quotedId = JSONObject.quote(message.id.toString())
            // A parent id is sent only when the parent itself has a parent; otherwise
            // null.toString() gives "null", and the page receives the string "null", not JS null.
            val quotedParentId = JSONObject.quote(
                (if (message.parent?.parent != null) message.parent?.id() else null).toString()
            )
            val quotedType = JSONObject.quote(type)
            val quotedContent = JSONObject.quote(message.getFullContent2Show())

            val js = "window.receiveMessage($quotedId, $quotedParentId, $quotedType, $quotedContent);"

            evaluateJavascript(js, null)
        }
    }

    fun cleanAllMessage() {
        post {
            evaluateJavascript("window.cleanAllMessage();", null)
        }
    }

    /**
     * Reads the current night flag each time, so it can be called again whenever the theme
     * changes.
     */
    fun onThemeChanged() {
        val nightMode = NightLightSet.isNightMode()
        WebViewDarkModeHelper.applyNightMode(this, nightMode)
    }

    //====================== jsinterface ========================//
    var handleMessageCallback: HandleMessageCallback? = null

    /**
     * Implemented by the owner and called from the JS bridge with parsed UUIDs; the String results
     * are returned to the page script as is.
     */
    interface HandleMessageCallback {
        fun onFetchIsStreaming(): String?
        fun onMessageRetry(id: UUID)
        fun onMessageEdit(id: UUID)
        fun onSwitch2PreSibling(id: UUID)
        fun onSwitch2NexSibling(id: UUID)
        fun onFetchCurrPosStatus(id: UUID): String?
    }

    /**
     * Payload for showMessageInChatUI; duration is passed to the page unquoted as a number.
     */
    data class ChatUiMessage(
        val msg: String,
        val level: ChatUiMessageLevel,
        val duration: Int = 2000,
    ) {
        /**
         * The type string is the value the page's showToast receives as its level.
         */
        enum class ChatUiMessageLevel(val type: String) {
            SUCCESS("success"),
            WARNING("warning"),
            ERROR("error"),
            INFO("info"),
        }
    }

    /**
     * Both text fields are quoted like those in updateMessage, and the call is posted to the
     * view's thread.
     */
    fun showMessageInChatUI(msg: ChatUiMessage) {
        post {
            evaluateJavascript(
                "showToast(${JSONObject.quote(msg.msg)}, ${JSONObject.quote(msg.level.type)}, ${msg.duration});",
                null
            )
        }
    }


}
