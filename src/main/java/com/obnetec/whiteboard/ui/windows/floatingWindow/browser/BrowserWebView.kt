/*
 * Wraps a WebView set up for general browsing and turns a press-and-hold on a page image into a
 * drag that is reported outward through callback. A touch down schedules onLongClickRunnable after
 * responseMs. If the finger stays within 10 pixels and the hit test then finds an image, both
 * flags are raised and an ImageActionEvent goes out. While the flags are raised, moves are
 * swallowed and reported as UpdateEvent, and the lift or cancel sends a ReleaseEvent and clears
 * them. onInterceptTouchEvent and onTouchEvent share the down point, the flags and the handler,
 * and onThemeChanged hands dark styling to WebViewDarkModeHelper.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow.browser

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.obnetec.umind.base.night.NightLightSet
import com.obnetec.umind.constant.Constant
import com.obnetec.whiteboard.ui.windows.floatingWindow.BrowserActionType
import com.dorrivan.plug.web.data.ImageAction

import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.abs

/**
 * Must be constructed on a thread that has a Looper, because handler is bound to Looper.myLooper()
 * and the non-null assertion throws otherwise.
 */
@SuppressLint("NewApi", "SetJavaScriptEnabled", "ViaCustom")
class BrowserWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : WebView(context, attrs) {
    // 响应多少ms触发长按
    private val responseMs = 500L

    // 长按以及触摸操作的相关数据
    private val handler: Handler = Handler(Looper.myLooper()!!)
    /**
     * Set only when the delayed check finds an image; while it is true, moves become UpdateEvent
     * and the release sends ReleaseEvent.
     */
    private var isGetImage: AtomicBoolean = AtomicBoolean(false)
    /**
     * Raised together with isGetImage in onLongClickRunnable, so either flag marks an active image
     * drag; it is reset on each down, up, cancel and multi-touch.
     */
    private var isLongPressHandled: AtomicBoolean = AtomicBoolean(false)
    /**
     * Raw screen coordinates of the last down, used for the 10-pixel move test and as the position
     * in the first ImageActionEvent.
     */
    private var downX = 0f
    private var downY = 0f
    /**
     * Last move position reported in UpdateEvent; X is screen-relative when isMultiWindowLeft is
     * set and view-relative otherwise, while Y is always screen-relative.
     */
    private var moveX = 0f
    private var moveY = 0f

    // 处理长按的图片路径
    private val onLongClickRunnable = Runnable {
        // Runs on handler responseMs after a down unless a move, lift, cancel or second finger
        // removed it first.
        val hitTestResult = hitTestResult
        if (hitTestResult.type == HitTestResult.IMAGE_TYPE ||
            hitTestResult.type == HitTestResult.SRC_IMAGE_ANCHOR_TYPE
        ) {
            isGetImage.set(true)
            isLongPressHandled.set(true)
            callback?.invoke(BrowserActionType.ImageActionEvent(getImageAction(hitTestResult)))
        } else {
            isLongPressHandled.set(false)
        }
    }

    /**
     * Receives ImageActionEvent, UpdateEvent and ReleaseEvent for an image drag; when it is null,
     * the drag still takes over the touch stream but nothing is reported.
     */
    var callback: ((e: BrowserActionType) -> Unit)? = null
    /**
     * Invoked on every down that reaches onInterceptTouchEvent, before the long-press check is
     * scheduled.
     */
    var clickAction: (() -> Unit)? = null

    init {
        // 设置webview属性
        settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            databaseEnabled = true
            allowFileAccess = true
            useWideViewPort = true
            blockNetworkImage = false
            allowContentAccess = true
            builtInZoomControls = true
            displayZoomControls = false
            loadWithOverviewMode = true
            defaultTextEncodingName = "UTF-8"
            loadsImagesAutomatically = true
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false
            javaScriptCanOpenWindowsAutomatically = true
            // Always fetches from the network and ignores cached copies.
            cacheMode = WebSettings.LOAD_NO_CACHE
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            setSupportZoom(true)
            // 禁止弹出多窗口
            setSupportMultipleWindows(false)
            setGeolocationEnabled(true)
            // Sends a fixed desktop-style user agent instead of the device's default one.
            userAgentString =
                "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) " +
                        "Chrome/137.0.0.0 Safari/537.36"
        }
        // 关闭资源和长按的长按事件
        setOnDragListener { _, _ -> true }
        // Returning true for image hits consumes the long click, so the WebView's own long-press
        // handling does not run on images; other hits fall through.
        setOnLongClickListener {
            val hitTestResult = hitTestResult
            hitTestResult.type == HitTestResult.IMAGE_TYPE ||
                    hitTestResult.type == HitTestResult.SRC_IMAGE_ANCHOR_TYPE
        }
        webViewClient = object : WebViewClient() {
            // The default returns false, so links load inside this view.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                return super.shouldOverrideUrlLoading(view, request)
            }
        }
        webChromeClient = object : WebChromeClient() {
            override fun onShowCustomView(view: View?, callback: CustomViewCallback?){
                super.onShowCustomView(view, callback)
            }
        }
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        // Third-party cookies are accepted for this view only, since the setting is per WebView.
        cookieManager.setAcceptThirdPartyCookies(this, true)
    }

    /**
     * 主题模式变化处理
     */
    fun onThemeChanged() {
        val isDarkMode = NightLightSet.isNightMode()
        // When the CSS path is taken, the dark style lives only in the document loaded at the time
        // of this call.
        WebViewDarkModeHelper.applyNightMode(this, isDarkMode)
    }

    /**
     * 触摸拦截，如果是长按手势，则触发长按响应图片
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Compares the full action value, so pointer-down and pointer-up events for extra fingers
        // match no branch here.
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.rawX
                downY = ev.rawY
                clickAction?.invoke()
                isGetImage.set(false)
                isLongPressHandled.set(false)
                // Example: a down at 0 ms runs the image check at 500 ms, provided nothing removed
                // it earlier.
                handler.postDelayed(onLongClickRunnable, responseMs)
            }

            MotionEvent.ACTION_MOVE -> {
                // Once an image drag is active, returning true claims the move stream from the
                // page.
                if (isGetImage.get() || isLongPressHandled.get()) {
                    return true
                }
                // Example: a down at (100, 100) and a move to (105, 112) give a Y offset of 12,
                // which is over 10, so the pending check is cancelled and the touch stays an
                // ordinary scroll or tap.
                if (abs(ev.rawX - downX) > 10 || abs(ev.rawY - downY) > 10) {
                    handler.removeCallbacks(onLongClickRunnable)
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                handler.removeCallbacks(onLongClickRunnable)
                if (isGetImage.get() || isLongPressHandled.get()) {
                    if (isGetImage.get()) {
                        // On this path the release position is always in raw screen coordinates.
                        sendImageExtra(hitTestResult, ev.rawX, ev.rawY)
                    }
                    isGetImage.set(false)
                    isLongPressHandled.set(false)
                    // The flags are cleared before returning, so if onTouchEvent later sees the
                    // same event it sends no second ReleaseEvent.
                    return true
                }
                isLongPressHandled.set(false)
            }
        }
        return false
    }

    /**
     * 触摸事件接收，如果是长按手势，则将图片信息发送至外部
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A second finger cancels any pending or active image drag, and the event goes to the
        // WebView for pinch zoom.
        if (event.pointerCount > 1) {
            handler.removeCallbacks(onLongClickRunnable)
            isGetImage.set(false)
            isLongPressHandled.set(false)
            return super.onTouchEvent(event)
        }
        when (event.action) {
            MotionEvent.ACTION_MOVE -> {
                if (Constant.GlobalConstant.isMultiWindowLeft) {
                    moveX = event.rawX
                    moveY = event.rawY
                } else {
                    moveX = event.x
                    moveY = event.rawY
                }
                if (isGetImage.get() || isLongPressHandled.get()) {
                    if (isGetImage.get()) callback?.invoke(BrowserActionType.UpdateEvent(moveX, moveY))
                    return true
                }
                if (abs(event.rawX - downX) > 10 || abs(event.rawY - downY) > 10) {
                    handler.removeCallbacks(onLongClickRunnable)
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (isGetImage.get() || isLongPressHandled.get()) {
                    if (isGetImage.get()) {
                        if (Constant.GlobalConstant.isMultiWindowLeft) {
                            // Release X follows the same rule as moveX: screen-relative when
                            // isMultiWindowLeft is set, view-relative otherwise.
                            sendImageExtra(hitTestResult, event.rawX, event.rawY)
                        } else {
                            sendImageExtra(hitTestResult, event.x, event.rawY)
                        }
                    }
                    isGetImage.set(false)
                    isLongPressHandled.set(false)
                    handler.removeCallbacks(onLongClickRunnable)
                    return true
                }
                handler.removeCallbacks(onLongClickRunnable)
                isLongPressHandled.set(false)
            }
        }
        // Ordinary touches fall through, so the WebView still scrolls, zooms and follows links.
        return super.onTouchEvent(event)
    }

    /**
     * 获取图片手势
     */
    private fun getImageAction(hitTestResult: HitTestResult): ImageAction {
        // Uses the down point rather than the current position; a missing URL in the hit test
        // becomes empty text.
        return ImageAction(hitTestResult.extra.orEmpty(), hitTestResult.type, downX, downY)
    }

    /**
     * 发送图片信息至外部
     */
    private fun sendImageExtra(hitTestResult: HitTestResult, x: Float, y: Float) {
        // Pairs the caller's release position with the current hit test result.
        val imageAction = ImageAction(hitTestResult.extra.orEmpty(), hitTestResult.type, x, y)
        callback?.invoke(BrowserActionType.ReleaseEvent(imageAction))
    }

}
