package com.obnetec.umind.view

import android.graphics.RectF
import android.opengl.GLSurfaceView
import android.os.Looper
import android.os.SystemClock
import android.view.ContextThemeWrapper
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.PopupWindow
import com.blankj.utilcode.util.ScreenUtils
import com.google.mlkit.common.internal.CommonComponentRegistrar
import com.google.mlkit.common.sdkinternal.MlKitContext
import com.google.mlkit.vision.common.internal.VisionCommonRegistrar
import com.google.mlkit.vision.text.internal.TextRegistrar
import com.obnetec.umind.constant.Constant
import com.obnetec.umind.entity.UserAction
import com.obnetec.umind.manager.select.SelectorShapeManager
import com.obnetec.umind.page_manager.PageManager
import com.obnetec.umind.page_manager.PageManagerKit
import com.obnetec.whiteboard.R
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.time.Duration

/**
 * The board as the main screen sets it up, on the panel the app is made for (the test classes run
 * on a 1920x1080 screen), driven by the touches a pen makes.
 */
class PanelBoard {
    val board: Whiteboard
    private var time = SystemClock.uptimeMillis()

    // Constant reads the screen size once, when first loaded: a test class run earlier on another
    // screen leaves its size behind, so it is read again here and given back in close().
    private val size = intArrayOf(Constant.GlobalConstant.WIDTH, Constant.GlobalConstant.HEIGHT,
        Constant.GlobalConstant.width, Constant.GlobalConstant.height)

    init {
        Constant.GlobalConstant.WIDTH = ScreenUtils.getScreenWidth()
        Constant.GlobalConstant.HEIGHT = ScreenUtils.getScreenHeight()
        Constant.GlobalConstant.width = Constant.GlobalConstant.WIDTH
        Constant.GlobalConstant.height = Constant.GlobalConstant.HEIGHT
        val app = RuntimeEnvironment.getApplication()
        val context = ContextThemeWrapper(app, R.style.AppTheme)
        // On a device ML Kit's init provider has run before the first screen.
        MlKitContext.initializeIfNeeded(app, listOf(CommonComponentRegistrar(), VisionCommonRegistrar(), TextRegistrar()))
        board = Whiteboard(context, null)
        Constant.GlobalConstant.whiteboard = board
        Constant.GlobalConstant.toolView = FrameLayout(context)
        Constant.GlobalConstant.viewGroup = FrameLayout(context)
        val surfaceView = OpenGLSurfaceView(context)
        surfaceView.setEGLContextClientVersion(1)
        val renderer = OpenGLRenderer(context, surfaceView)
        surfaceView.setRenderer(renderer)
        surfaceView.renderMode = GLSurfaceView.RENDERMODE_WHEN_DIRTY
        Constant.OpenGLConstant.openGLRenderer = renderer
        Constant.OpenGLConstant.openGLSurfaceView = surfaceView
        UserAction.shape = 0
        PageManagerKit.pageManager = PageManager()
        board.setStatus(PEN)
    }

    fun close() {
        Constant.GlobalConstant.WIDTH = size[0]
        Constant.GlobalConstant.HEIGHT = size[1]
        Constant.GlobalConstant.width = size[2]
        Constant.GlobalConstant.height = size[3]
    }

    val shapes get() = board.allList

    val selector: SelectorShapeManager get() = board.mSelectorManager.selectorShapeManager

    fun touch(action: Int, x: Float, y: Float) {
        // A fine pen's small contact: size 0.002, read by the board as 2.
        val event = MotionEvent.obtain(time, SystemClock.uptimeMillis(), action, x, y, 1f, 0.002f, 0, 1f, 1f, 0, 0)
        board.dispatchTouchEvent(event)
        event.recycle()
        idle()
    }

    fun stroke(vararg points: Pair<Float, Float>) {
        time = SystemClock.uptimeMillis()
        touch(MotionEvent.ACTION_DOWN, points.first().first, points.first().second)
        points.drop(1).forEach { touch(MotionEvent.ACTION_MOVE, it.first, it.second) }
        touch(MotionEvent.ACTION_UP, points.last().first, points.last().second)
    }

    fun line(x1: Float, y1: Float, x2: Float, y2: Float) =
        stroke(*(0..10).map { (x1 + (x2 - x1) * it / 10f) to (y1 + (y2 - y1) * it / 10f) }.toTypedArray())

    fun tap(x: Float, y: Float) = stroke(x to y)

    /**
     * With the select tool, a loop drawn around rect.
     */
    fun lasso(rect: RectF) {
        board.setStatus(SELECT)
        stroke(rect.left to rect.top, rect.centerX() to rect.top - 5, rect.right to rect.top, rect.right + 5 to rect.centerY(),
            rect.right to rect.bottom, rect.centerX() to rect.bottom + 5, rect.left to rect.bottom,
            rect.left - 5 to rect.centerY(), rect.left to rect.top + 2)
    }

    fun idle() {
        ShadowLooper.idleMainLooper()
        // Popups and dialogs lay their views out on the next frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    }

    /**
     * The view of a popup with this id, as a finger finds it there.
     */
    fun <T : View> viewIn(popup: PopupWindow, id: Int): T {
        idle()
        return popup.contentView.findViewById<T>(id)!!
    }

    fun click(popup: PopupWindow, id: Int) {
        viewIn<View>(popup, id).performClick()
        idle()
    }

    /**
     * The popup shown last.
     */
    fun latestPopup(): PopupWindow = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow

    fun pixel(x: Float, y: Float) = board.bitmap.getPixel(x.toInt(), y.toInt())

    companion object {
        const val PEN = 1
        const val SELECT = 5
    }
}
