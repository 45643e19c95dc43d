/*
 * Base view for floating windows that can be moved and resized inside a FloatingGroupView parent:
 * it inflates a frame of borders, a title bar and a content container, and keeps a window's place
 * in translationX/Y and its size in its layout params. Touch listeners on the title bar and the
 * eight border views turn raw-pointer deltas into moveBy or applyPosition calls, and they share
 * lastRawX/lastRawY as the drag anchor. The title buttons run minimize, maximize, close, snap and
 * the QR-code flow. Snap, maximize, the end of a border resize and minimize refresh the drawer
 * preview through flushFloatingPreview, which snapshots the content with the subclass's cut into
 * mBitmap and notifies the group. After constructing a window, call setup so that initLayout fills
 * the container before load runs; close or release ends the window and cancels its coroutine
 * scope.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.updateLayoutParams
import com.blankj.utilcode.util.LogUtils
import com.dorrivan.labapposs.DorrivanOSS
import com.obnetec.umind.base.night.NightLightSet
import com.obnetec.umind.dms.NetUtil
import com.obnetec.umind.ktx.getDp
import com.obnetec.umind.util.QRCode
import com.obnetec.whiteboard.databinding.FloatingMaxiBaseBinding
import com.obnetec.whiteboard.ui.windows.floatingWindow.common.LoadingInView
import com.obnetec.whiteboard.ui.windows.floatingWindow.common.PopupInWindow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.io.File

/**
 * 浮窗基类：边框、标题栏和内容区（floating_maxi_base）。
 * A window lives in FloatingGroupView; its place is its translation and its size its layout params.
 * The title bar drags it, the borders resize it, the title buttons minimise, maximise, close,
 * snap it left/middle/right and share its link as a QR code. Subclasses fill the content area in
 * initLayout and show their resource in load.
 */
@SuppressLint("ViewConstructor", "ClickableViewAccessibility")
abstract class AbsFloatingBase(context: Context) : FrameLayout(context) {

    /**
     * Inflated with attachToRoot true, so the frame is already a child of this view when the field
     * initialises; titleBar below and the init block both rely on this binding existing first.
     */
    private val baseBinding = FloatingMaxiBaseBinding.inflate(LayoutInflater.from(context), this, true)
    private val titleBar: AbsFloatingBaseTitle = baseBinding.titleTop

    /**
     * Main-dispatcher scope with a SupervisorJob, so a failure in one launched cut or onQrcodeLink
     * does not cancel the others; release cancels the scope, and launches made after that are
     * cancelled at once.
     */
    protected val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /** 最近一次快照，抽屉列表显示它 */
    var mBitmap: Bitmap? = null

    var title: String
        get() = titleBar.caption.toString()
        /**
         * The JvmName gives the setter a JVM name other than setTitle, which would otherwise clash
         * with the setTitle(String) method below.
         */
        @JvmName("updateTitle")
        set(value) {
            titleBar.caption = value
        }

    /** 所属页（从 1 开始）；0 表示每一页都显示（如 AI 窗口） */
    var floatingPage = 0

    /**
     * Set only by minimize and cleared only by liftMe; while it is true, the window turns GONE
     * when the exit fade ends.
     */
    var isMinimized = false
        private set
    var isMaximized = false
        private set
    /**
     * Set by close or release and never cleared; close returns early once it is true.
     */
    var isClosed = false
        private set

    /**
     * Set by setResizable; while false, border drags do nothing.
     */
    private var resizable = true
    /**
     * Saved when maximize enlarges the window and moved back to on the next maximize call; snap
     * clears isMaximized but leaves this value unchanged.
     */
    private var restorePosition: FloatingPosition? = null
    /**
     * Last raw screen pointer position, shared by the title-bar drag and all border resize
     * listeners; every ACTION_DOWN resets it.
     */
    private var lastRawX = 0f
    private var lastRawY = 0f
    private var loadingView: LoadingInView? = null
    private var qrPopup: PopupInWindow? = null

    /**
     * Before the first layout this falls back to the layout-param height, and to 0 when neither is
     * known; moveBy uses it so the bar cannot be dragged below the bottom edge.
     */
    val titleHeight: Int
        get() = if (titleBar.height > 0) titleBar.height else titleBar.layoutParams?.height ?: 0

    /** 当前位置和大小（父布局坐标） */
    val floatingPosition: FloatingPosition
        get() = FloatingPosition(
            translationX.toInt(),
            translationY.toInt(),
            layoutParams?.width?.takeIf { it > 0 } ?: width,
            layoutParams?.height?.takeIf { it > 0 } ?: height
        )

    /**
     * Null when the parent is not a FloatingGroupView, so every group call is skipped in that
     * case.
     */
    private val group: FloatingGroupView?
        get() = parent as? FloatingGroupView

    /**
     * Runs after the field initialisers, so the title buttons and border listeners are wired once
     * at construction; the content area stays empty until setup.
     */
    init {
        isClickable = true
        initTitle()
        initBorders()
        titleBar.onThemeChanged(NightLightSet.isNightMode())
    }

    /**
     * Called by setup with the empty content container; the subclass adds its views here.
     */
    abstract fun initLayout(container: FrameLayout)

    abstract fun load()

    /**
     * Hooks: min runs from minimize; max runs from maximize, but only on the call that enlarges
     * the window.
     */
    open fun min() {}

    open fun max() {}

    /**
     * onResume runs when liftMe restores a minimized window, and onPause runs from minimize.
     */
    open fun onResume() {}

    open fun onPause() {}

    open fun onStop() {}

    /**
     * Runs from release before the scope is cancelled and the view is removed.
     */
    open fun onDestroy() {}

    /** 窗口内容的快照 */
    abstract suspend fun cut(): Bitmap?

    /** 可分享的链接（网址、上传后的下载地址或文本）；空表示没有 */
    abstract suspend fun onQrcodeLink(): String?

    /**
     * Hands the content area to the subclass and shows its resource.
     */
    fun setup() {
        // initLayout must run before load, so that load finds the subclass views already in place.
        initLayout(baseBinding.container)
        load()
    }

    fun setTitle(text: String) {
        title = text
    }

    fun setTitleCustom(resId: Int, onClick: () -> Unit) {
        titleBar.setCustom(resId, onClick)
    }

    /**
     * 显示或隐藏窗口自带的菜单
     */
    fun showMenu(view: View) {
        // Flips between VISIBLE and GONE; an INVISIBLE view becomes VISIBLE.
        view.visibility = if (view.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }

    /** 左边框宽度固定为 px，内容区紧靠其后 */
    fun setLeftBorderFix(px: Int) {
        // The container's start margin is set to the same px, so the content begins right after
        // the border.
        baseBinding.borderLeft.updateLayoutParams { width = px }
        baseBinding.container.updateLayoutParams<MarginLayoutParams> { marginStart = px }
    }

    fun setRightBorderFix(px: Int) {
        baseBinding.borderRight.updateLayoutParams { width = px }
        baseBinding.container.updateLayoutParams<MarginLayoutParams> { marginEnd = px }
    }

    /** 不可调整大小的窗口既不能拖边框也不能最大化 */
    fun setResizable(resizable: Boolean) {
        this.resizable = resizable
        titleBar.binding.maximize.visibility = if (resizable) View.VISIBLE else View.GONE
    }

    fun setHideQrIcon() {
        titleBar.binding.qrCode.visibility = View.GONE
    }

    /** 窗口中间显示 2 秒的提示 */
    fun showToastInView(text: String) {
        // A plain TextView in white on translucent black, added on top of the frame at the centre.
        val toast = TextView(context).apply {
            this.text = text
            setTextColor(Color.WHITE)
            setBackgroundColor(0xCC000000.toInt())
            setPadding(getDp(12), getDp(8), getDp(12), getDp(8))
        }
        addView(toast, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        // Each call adds its own view and removes it after 2000 ms, so overlapping calls stack
        // their texts.
        postDelayed({ removeView(toast) }, 2000)
    }

    fun onShowLoading() {
        // Guards against a second overlay; onHideLoading clears the field, so the next call can
        // show one again.
        if (loadingView != null) return
        loadingView = LoadingInView(context).also { it.show(this) }
    }

    fun onHideLoading() {
        loadingView?.dismiss()
        loadingView = null
    }

    open fun fetchBitmap(callback: (Bitmap) -> Unit) {
        // Posted so the size check runs after any pending layout; a window with zero width or
        // height produces no callback at all.
        post {
            if (width <= 0 || height <= 0) return@post
            // cut runs in the main scope, and a null snapshot skips the callback.
            scope.launch {
                cut()?.let { callback(it) }
            }
        }
    }

    /**
     * 刷新抽屉里的快照
     */
    fun flushFloatingPreview() {
        // mBitmap is replaced only when a snapshot is produced; the group is then told that this
        // window's preview changed.
        fetchBitmap {
            mBitmap = it
            group?.onPreviewChanged(this)
        }
    }

    open fun onThemeChanged() {
        titleBar.onThemeChanged(NightLightSet.isNightMode())
    }

    /**
     * 置顶：恢复最小化的窗口，移到当前页，放到最上层
     */
    open fun liftMe() {
        // The group lift happens for any window; the restore steps below run only for a minimized
        // one.
        group?.lift(this)
        if (isMinimized) {
            isMinimized = false
            visibility = View.VISIBLE
            onResume()
            AnimationHelper.entranceFade(this, null, floatingPosition, FloatingAnimationType.ENTRANCE_FADE.defaultDuration, null)
        }
    }

    fun minimize() {
        // Repeated calls do nothing until liftMe clears the flag.
        if (isMinimized) return
        flushFloatingPreview()
        isMinimized = true
        min()
        onPause()
        // The GONE is skipped if liftMe restored the window before the fade finished.
        AnimationHelper.exeuntFade(this, null, floatingPosition, FloatingAnimationType.EXEUNT_FADE.defaultDuration) {
            if (isMinimized) visibility = View.GONE
        }
    }

    /**
     * 最大化铺满浮窗区域；再次调用恢复原来的位置和大小
     */
    fun maximize() {
        // Without a ViewGroup parent there is no area to fill, so the call does nothing.
        val parentView = parent as? ViewGroup ?: return
        // Second call: moves back to the saved position; if nothing was saved, only the flag is
        // cleared.
        if (isMaximized) {
            isMaximized = false
            restorePosition?.let { moveTo(it) }
            return
        }
        // Example: a 600x400 window at (50,80) in a 1920x1080 area moves to (0,0,1920,1080), and
        // the next call returns it to (50,80,600,400).
        restorePosition = floatingPosition
        isMaximized = true
        moveTo(FloatingPosition(0, 0, parentView.width, parentView.height))
        max()
    }

    /**
     * 停靠：0 左半边，1 居中，2 右半边
     */
    fun snap(side: Int) {
        val parentView = parent as? ViewGroup ?: return
        // Snapping leaves maximized mode without using restorePosition.
        isMaximized = false
        // Integer half: in a 1921 px wide area, side 0 gives width 960 at x 0, and side 2 starts
        // at x 961.
        val halfWidth = parentView.width / 2
        val pos = when (side) {
            0 -> FloatingPosition(0, 0, halfWidth, parentView.height)
            2 -> FloatingPosition(parentView.width - halfWidth, 0, halfWidth, parentView.height)
            else -> {
                // Any side other than 0 or 2 keeps the current size, clamped to the area, and
                // centres the window: a 600x400 window in 1920x1080 lands at (660,340).
                val w = floatingPosition.sizeX.coerceAtMost(parentView.width)
                val h = floatingPosition.sizeY.coerceAtMost(parentView.height)
                FloatingPosition((parentView.width - w) / 2, (parentView.height - h) / 2, w, h)
            }
        }
        moveTo(pos)
    }

    /** 立即放到 pos */
    fun applyPosition(pos: FloatingPosition) {
        // Immediate, unlike moveTo, and it refreshes no preview; new FrameLayout params are
        // created when the view has none yet.
        translationX = pos.positionX.toFloat()
        translationY = pos.positionY.toFloat()
        val lp = layoutParams ?: LayoutParams(pos.sizeX, pos.sizeY)
        lp.width = pos.sizeX
        lp.height = pos.sizeY
        layoutParams = lp
    }

    private fun moveTo(pos: FloatingPosition) {
        // The start point is the current translation but already has the target size; the
        // animation gets a quarter of the default move duration, and its callback refreshes the
        // preview.
        val start = FloatingPosition(translationX.toInt(), translationY.toInt(), pos.sizeX, pos.sizeY)
        AnimationHelper.moveSampleMove(this, start, pos, FloatingAnimationType.MOVE_SAMPLE_MOVE.defaultDuration / 4) {
            flushFloatingPreview()
        }
    }

    /**
     * Moves by (dx, dy) but keeps at least 100 px of the title bar inside the parent.
     */
    fun moveBy(dx: Float, dy: Float) {
        val parentView = parent as? ViewGroup ?: return
        // The kept strip is getDp(100). With keep 100, w 600 and a parent 1920 wide, translationX
        // stays within -500..1820, so at least 100 of the window's width remains inside either
        // edge.
        val keep = getDp(100).toFloat()
        val w = floatingPosition.sizeX
        // coerceAtLeast keeps the upper bound at or above the lower one; coerceIn throws on an
        // empty range.
        translationX = (translationX + dx).coerceIn(keep - w, (parentView.width - keep).coerceAtLeast(keep - w))
        // y cannot go above the top, nor so low that the title bar leaves the bottom; the bound is
        // floored at 0 for a parent shorter than the bar.
        translationY = (translationY + dy).coerceIn(0f, (parentView.height - titleHeight).toFloat().coerceAtLeast(0f))
    }

    fun close() {
        // A second call returns here; the group is told to detach the window at once, and the view
        // itself is removed only when the exit fade calls release.
        if (isClosed) return
        isClosed = true
        onHideLoading()
        group?.detach(this)
        AnimationHelper.exeuntFade(this, null, floatingPosition, FloatingAnimationType.EXEUNT_FADE.defaultDuration) {
            release()
        }
    }

    /**
     * Ends the window at once: destroys its content and leaves the group.
     */
    fun release() {
        // release can also be called without close, so it sets isClosed itself; the subclass's
        // onDestroy runs before the scope is cancelled and the view is removed from its parent.
        isClosed = true
        onDestroy()
        scope.cancel()
        (parent as? ViewGroup)?.removeView(this)
    }

    /**
     * 上传文件到对象存储，回调在主线程
     */
    fun ossServerUpdateFile(file: File, onSuccess: (String, String) -> Unit, onFilure: (Exception) -> Unit) {
        // Both upload callbacks are posted through a main-looper Handler, whatever thread the
        // uploader calls back on.
        val main = Handler(Looper.getMainLooper())
        // The file is passed along with NetUtil.getMacAddress() and a fixed string; onSuccess
        // receives the etag and the download URL.
        DorrivanOSS(context).simpleUploadFile(file, NetUtil.getMacAddress(), "UMind", object : DorrivanOSS.OnSimpleUploadFileCall {
            override fun onSuccess(etag: String, dowUrl: String) {
                main.post { onSuccess(etag, dowUrl) }
            }

            override fun onFailure(e: Exception) {
                main.post { onFilure(e) }
            }
        })
    }

    /**
     * Lets a subclass write file.ossServerUpdateFile(...); the JvmName keeps it apart from the
     * member above, which has the same JVM signature.
     */
    @JvmName("ossServerUpdateThisFile")
    fun File.ossServerUpdateFile(onFileUrl: (String, String) -> Unit, onError: (Exception) -> Unit) {
        this@AbsFloatingBase.ossServerUpdateFile(this, onFileUrl, onError)
    }

    /**
     * 显示窗口链接的二维码；没有链接时提示
     */
    fun showQrcodeLink() {
        scope.launch {
            // The link may come from suspending work; a null or blank link shows a toast instead
            // of a QR code.
            val link = onQrcodeLink()
            if (link.isNullOrBlank()) {
                showToastInView("No link to share")
                return@launch
            }
            LogUtils.d("Floating", "qrcode link: $link")
            showQrcode(link)
        }
    }

    /**
     * 在窗口中显示 link 的二维码，点背景收起，点二维码放大
     */
    fun showQrcode(link: String) {
        // Encodes the link at getDp(400); a null result changes nothing, and an open popup is
        // dismissed first so only one is shown at a time.
        val bitmap = QRCode.createQRCode(link, getDp(400)) ?: return
        qrPopup?.dismiss()
        qrPopup = PopupInWindow(bitmap, context).also { it.show(this) }
    }

    private fun initTitle() {
        val b = titleBar.binding
        b.closeTitle.setOnClickListener { close() }
        b.minimize.setOnClickListener { minimize() }
        b.maximize.setOnClickListener { maximize() }
        b.qrCode.setOnClickListener { showQrcodeLink() }
        b.left.setOnClickListener { snap(0) }
        b.middle.setOnClickListener { snap(1) }
        b.right.setOnClickListener { snap(2) }
        // Returns true for every event, so the bar consumes the whole gesture; while maximized,
        // moves are ignored but the anchor still advances.
        titleBar.setOnTouchListener { _, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    lastRawX = event.rawX
                    lastRawY = event.rawY
                }

                MotionEvent.ACTION_MOVE -> {
                    if (!isMaximized) moveBy(event.rawX - lastRawX, event.rawY - lastRawY)
                    lastRawX = event.rawX
                    lastRawY = event.rawY
                }
            }
            true
        }
    }

    /**
     * Each of the eight border views gets a listener that names the edges it moves; a corner moves
     * two edges.
     */
    private fun initBorders() {
        val b = baseBinding
        b.borderTl.setOnTouchListener(resizeListener(left = true, top = true, right = false, bottom = false))
        b.borderTop.setOnTouchListener(resizeListener(left = false, top = true, right = false, bottom = false))
        b.borderTr.setOnTouchListener(resizeListener(left = false, top = true, right = true, bottom = false))
        b.borderLeft.setOnTouchListener(resizeListener(left = true, top = false, right = false, bottom = false))
        b.borderRight.setOnTouchListener(resizeListener(left = false, top = false, right = true, bottom = false))
        b.borderBl.setOnTouchListener(resizeListener(left = true, top = false, right = false, bottom = true))
        b.borderBottom.setOnTouchListener(resizeListener(left = false, top = false, right = false, bottom = true))
        b.borderBr.setOnTouchListener(resizeListener(left = false, top = false, right = true, bottom = true))
    }

    /**
     * Dragging a border moves the named edges; the opposite edges stay where they are.
     */
    private fun resizeListener(left: Boolean, top: Boolean, right: Boolean, bottom: Boolean) =
        OnTouchListener { _, event ->
            if (!resizable || isMaximized) return@OnTouchListener false
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    lastRawX = event.rawX
                    lastRawY = event.rawY
                }

                MotionEvent.ACTION_MOVE -> {
                    // Deltas are truncated to whole pixels, and the anchor advances by the same
                    // truncated amount below, so the fractions carry over into the next move.
                    val dx = (event.rawX - lastRawX).toInt()
                    val dy = (event.rawY - lastRawY).toInt()
                    val minWidth = getDp(200)
                    val minHeight = getDp(120)
                    // floatingPosition builds a new object on each read, so changing pos affects
                    // the view only through applyPosition.
                    val pos = floatingPosition
                    // Left edge: the width shrinks by dx down to a floor of 200 dp, and x moves by
                    // the width actually removed, so the right edge stays put; with w 600 and dx
                    // 50, w becomes 550 and x grows by 50, and at the floor x stops moving.
                    if (left) {
                        val w = (pos.sizeX - dx).coerceAtLeast(minWidth)
                        pos.positionX += pos.sizeX - w
                        pos.sizeX = w
                    }
                    if (right) pos.sizeX = (pos.sizeX + dx).coerceAtLeast(minWidth)
                    // Top edge works the same way with a 120 dp floor, so the bottom edge stays
                    // fixed.
                    if (top) {
                        val h = (pos.sizeY - dy).coerceAtLeast(minHeight)
                        pos.positionY += pos.sizeY - h
                        pos.sizeY = h
                    }
                    if (bottom) pos.sizeY = (pos.sizeY + dy).coerceAtLeast(minHeight)
                    applyPosition(pos)
                    lastRawX += dx
                    lastRawY += dy
                }

                // The preview is refreshed only when the drag ends, not on every move.
                MotionEvent.ACTION_UP -> flushFloatingPreview()
            }
            true
        }

    /**
     * Any touch on the window brings it to the front.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // The group is asked to raise this window on every touch down before the children see it;
        // returning super leaves the touches to the children.
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) group?.bringToTop(this)
        return super.onInterceptTouchEvent(ev)
    }
}
