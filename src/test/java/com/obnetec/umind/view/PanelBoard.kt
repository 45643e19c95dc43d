package com.obnetec.umind.view

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.PopupWindow
import com.blankj.utilcode.util.ScreenUtils
import com.obnetec.testing.ActionMenu
import com.obnetec.testing.AppStart
import com.obnetec.testing.Touch
import com.obnetec.umind.constant.Constant
import com.obnetec.umind.manager.select.SelectorShapeManager
import com.obnetec.umind.mvvm.vm.PenManagerKit
import com.obnetec.umind.page_manager.PageManager
import com.obnetec.umind.page_manager.PageManagerKit
import com.obnetec.whiteboard.R
import com.obnetec.whiteboard.common.MessageEvent
import com.obnetec.whiteboard.ui.UMindMainActivity
import org.greenrobot.eventbus.EventBus
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The board of the main screen, started as the launcher starts (the test classes run on a
 * 1920x1080 panel), worked with its toolbar and the touches a pen makes.
 */
class PanelBoard(intent: Intent? = null) {
    private val controller: ActivityController<UMindMainActivity>
    val activity: UMindMainActivity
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
        AppStart.panel()
        // A screen an earlier test left open takes no more of the events this one posts (a new
        // page would be added once per screen).
        AppStart.retire()
        // The pages and the pens live in process-wide objects: each start begins as a fresh process
        // does, with one page and the first-run pens (an earlier test's pen width stays otherwise).
        PageManagerKit.pageManager = PageManager()
        PenManagerKit::class.java.getDeclaredMethod("createInitialPens").apply { isAccessible = true }.invoke(PenManagerKit)
        controller = Robolectric.buildActivity(UMindMainActivity::class.java, intent).setup()
        activity = controller.get()
        idle()
        board = activity.binding.whiteboard
    }

    /**
     * The screen closes, so it takes no more of the events the next test posts.
     */
    fun close() {
        controller.pause().stop().destroy()
        Constant.GlobalConstant.WIDTH = size[0]
        Constant.GlobalConstant.HEIGHT = size[1]
        Constant.GlobalConstant.width = size[2]
        Constant.GlobalConstant.height = size[3]
    }

    /**
     * An intent delivered to the running screen, as another app hands one to it.
     */
    fun newIntent(intent: Intent) {
        controller.newIntent(intent)
        idle()
    }

    val shapes get() = board.allList

    val selector: SelectorShapeManager get() = board.mSelectorManager.selectorShapeManager

    /**
     * A tap on a toolbar item, at its place on screen.
     */
    fun toolbar(id: Int): View {
        val item = activity.binding.mainToolsMenu.findViewById<View>(id)!!
        Touch.tap(item)
        idle()
        return item
    }

    fun pen() = toolbar(R.id.ll_pan)

    fun selectTool() = toolbar(R.id.ll_select)

    /**
     * The contact size touches report: a fine pen's small contact, 0.002, read by the board as 2.
     */
    var contact = 0.002f

    fun touch(action: Int, x: Float, y: Float) {
        val event = MotionEvent.obtain(time, SystemClock.uptimeMillis(), action, x, y, 1f, contact, 0, 1f, 1f, 0, 0)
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
     * With the select tool, the selection dragged from (x, y) by (dx, dy).
     */
    fun drag(x: Float, y: Float, dx: Float, dy: Float) {
        time = SystemClock.uptimeMillis()
        touch(MotionEvent.ACTION_DOWN, x, y)
        (1..4).forEach { touch(MotionEvent.ACTION_MOVE, x + dx * it / 4, y + dy * it / 4) }
        touch(MotionEvent.ACTION_UP, x + dx, y + dy)
    }

    /**
     * Text from the clipboard, as the clipboard service hands it to the main screen.
     */
    fun paste(text: String) {
        EventBus.getDefault().post(MessageEvent.PasteTextToWhiteBoard(text))
        idle()
    }

    /**
     * With the select tool, a loop drawn around rect.
     */
    fun lasso(rect: android.graphics.RectF) {
        if (board.status != SELECT) selectTool()
        stroke(rect.left to rect.top, rect.centerX() to rect.top - 5, rect.right to rect.top, rect.right + 5 to rect.centerY(),
            rect.right to rect.bottom, rect.centerX() to rect.bottom + 5, rect.left to rect.bottom,
            rect.left - 5 to rect.centerY(), rect.left to rect.top + 2)
    }

    fun idle() = Touch.idle()

    /**
     * The view of a popup with this id, as a finger finds it there.
     */
    fun <T : View> viewIn(popup: PopupWindow, id: Int): T {
        idle()
        return popup.contentView.findViewById<T>(id)!!
    }

    fun click(popup: PopupWindow, id: Int) = ActionMenu.tap(popup, id)

    /**
     * The item at position in a list of the popup shown last, as a finger taps it.
     */
    fun pick(listId: Int, position: Int) = ActionMenu.pick(latestPopup(), listId, position)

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
