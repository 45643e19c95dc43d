package com.obnetec.umind

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Environment
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.GridView
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obnetec.testing.AppStart
import com.obnetec.testing.StandIns
import com.obnetec.testing.Touch
import com.obnetec.testing.shownQrLink
import com.obnetec.testing.waitUntil
import com.obnetec.umind.constant.Constant
import com.obnetec.umind.entity.UserAction
import com.obnetec.umind.ui.float_util.FloatUtilService
import com.obnetec.umind.util.FileUtil
import com.obnetec.umind.view.ScreenGLSurfaceShadow
import com.obnetec.umind.view.ScreenSurfaceShadow
import com.obnetec.umind.view.Whiteboard
import com.obnetec.whiteboard.ui.MainScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.io.File

/**
 * The old main screen starts from its own layout (the two ViewStubs inflated), a
 * pen stroke lands on its board, the bottom menu's undo and redo act on it, the page count grows
 * with "add", the main menu lists its eight entries and "more" opens the about popup; the float
 * bar service puts its bar on the screen, whose back button opens the old screen, and the
 * broadcasts hide it and stop the service.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi", shadows = [ScreenSurfaceShadow::class, ScreenGLSurfaceShadow::class])
class OldMainScreenTest {

    private lateinit var screen: ActivityController<MainActivity>

    /** The old screen's start, its hosts pointed at the stand-ins before any of its classes loads, online. */
    private fun start(): MainActivity {
        StandIns.start()
        AppStart.online()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        ShadowEnvironment.addExternalDir("sdcard")
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // As in a fresh process: the new screen of an earlier test leaves its paper area here.
        Constant.GlobalConstant.viewGroup = null
        screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        MainScreen.idle()
        return screen.get()
    }

    @Test
    fun aSharedPictureGoesOntoTheBoard() {
        val board = start().findViewById<Whiteboard>(R.id.whiteboard)!!
        val picture = File.createTempFile("shared", ".png").apply { deleteOnExit() }
        picture.outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        screen.newIntent(Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(picture)))
        MainScreen.idle()
        assertEquals(1, board.allList.size)
        assertEquals(5, board.status)
    }

    /** Dark enough for the white texts on it. */
    private fun dark(view: View) = Color.luminance((view.background as ColorDrawable).color) < 0.2f

    @Test
    fun startsDrawsAndItsMenusWork() {
        val activity = start()
        val board = activity.findViewById<Whiteboard>(R.id.whiteboard)!!
        assertTrue(activity.findViewById<android.view.View>(R.id.ll_mainfun) != null)

        val white = board.bitmap.getPixel(300, 200)
        MainScreen.stroke(board, *MainScreen.line(200f, 100f, 500f))
        assertEquals(1, board.allList.size)
        assertNotEquals(white, board.bitmap.getPixel(300, 200))
        Touch.tap(activity.findViewById<View>(R.id.undo)!!)
        assertEquals(0, board.allList.size)
        Touch.tap(activity.findViewById<View>(R.id.redo)!!)
        assertEquals(1, board.allList.size)

        // In the pen popup a finger on red and on + gives the next stroke that colour and width;
        // one on the marker chooses it.
        Touch.tap(activity.findViewById<View>(R.id.pen)!!)
        Touch.tap(MainScreen.popup().contentView.findViewById<GridView>(R.id.pop_pen_gridview)!!.getChildAt(0))
        Touch.tap(activity.findViewById<View>(R.id.pen)!!)
        val pen = MainScreen.popup().contentView
        val size = pen.findViewById<TextView>(R.id.pop_pen_seek)!!.text.toString().toInt()
        Touch.tap(pen.findViewById<View>(R.id.pop_pen_plus)!!)
        assertEquals(size + 1f, board.strokePaint.strokeWidth)
        MainScreen.stroke(board, *MainScreen.line(400f, 100f, 500f))
        assertEquals(activity.getColor(R.color.pen_1), board.bitmap.getPixel(300, 400))
        assertEquals(size + 1f, board.allList.last().cachePaint.strokeWidth)
        Touch.tap(pen.findViewById<View>(R.id.pop_pen_style_marker)!!)
        assertEquals(13, UserAction.shape)
        MainScreen.popup().dismiss()

        // The eraser popup's two erasers show apart, each with its word; Area chooses the area eraser.
        Touch.tap(activity.findViewById<View>(R.id.eraser)!!)
        val eraser = MainScreen.popup().contentView
        val (area, stroke) = listOf(R.id.pop_eraser_area, R.id.pop_eraser_bluk).map { eraser.findViewById<View>(it)!! }
        assertNotEquals((area.background as ColorDrawable).color, (stroke.background as ColorDrawable).color)
        assertEquals(listOf("Area", "Stroke"), listOf(area, stroke).map { ((it.parent as ViewGroup).getChildAt(1) as TextView).text.toString() })
        Touch.tap(area)
        assertEquals(8, board.status)

        Touch.tap(activity.findViewById<View>(R.id.main_menu)!!)
        val menu = MainScreen.popup().contentView.findViewById<RecyclerView>(R.id.recyclerView)!!
        assertEquals(8, menu.adapter!!.itemCount)
        // Each entry's label shows whole under its icon.
        (0 until menu.childCount).map { menu.getChildAt(it).findViewById<TextView>(R.id.text)!! }
            .forEach { assertTrue(it.text.toString(), it.paint.measureText(it.text.toString()) <= it.width) }
        MainScreen.popup().dismiss()

        Touch.tap(activity.findViewById<View>(R.id.more)!!)
        Touch.tap(MainScreen.popup().contentView.findViewById<View>(R.drawable.selector_about)!!)
        val about = MainScreen.popup()
        assertTrue(about.isShowing)
        assertTrue(about.contentView.findViewById<TextView>(R.id.pop_about_versionName)!!.text.isNotEmpty())
        Touch.tap(about.contentView.findViewById<View>(R.id.layout_about_confirm)!!)
        assertFalse(about.isShowing)
    }

    /**
     * Two pages drawn: the QR code uploads both pages' pictures, the PDF export writes both, and the
     * pages popup shows its numbers and asks before it deletes a page or clears them all.
     */
    @Test
    fun qrCodePdfAndPagesCarryEveryPage() {
        val activity = start()
        val board = activity.findViewById<Whiteboard>(R.id.whiteboard)!!
        MainScreen.stroke(board, *MainScreen.line(200f, 100f, 500f))
        Touch.tap(activity.findViewById<View>(R.id.add)!!)
        waitUntil("second page") { activity.findViewById<TextView>(R.id.page_total)!!.text == "2" }
        MainScreen.stroke(board, *MainScreen.line(300f, 100f, 500f))

        StandIns.upload.uploads.clear()
        Touch.tap(activity.findViewById<View>(R.id.qrcode)!!)
        val link = shownQrLink()
        // Each page's picture holds that page's stroke: page 1's at y 200, page 2's at y 300.
        val ink = StandIns.upload.uploads.values.associate { up ->
            up.name to BitmapFactory.decodeByteArray(up.bytes, 0, up.bytes.size).let { listOf(200, 300).filter { y -> Color.luminance(it.getPixel(300, y)) < 0.6f } }
        }
        assertEquals(mapOf("1.jpg" to listOf(200), "2.jpg" to listOf(300)), ink)
        assertEquals(StandIns.upload.uploads.keys.sorted(), link.substringAfter("fileids=").split(',').sorted())
        MainScreen.popup().dismiss()

        Touch.tap(activity.findViewById<View>(R.id.export_pdf)!!)
        val browser = MainScreen.popup().contentView
        browser.findViewById<EditText>(R.id.pop_fb_fileName)!!.setText("mypdf")
        Touch.tap(browser.findViewById<View>(R.id.pop_fb_confirm)!!)
        val pdf = File(FileUtil.getInternalStorage(), "mypdf.pdf")
        assertTrue(String(pdf.readBytes(), Charsets.ISO_8859_1).contains("/Count 2 "))

        Touch.tap(activity.findViewById<View>(R.id.page)!!)
        waitUntil("pages") { MainScreen.popup().contentView.findViewById<View>(R.id.lv_page) != null }
        val pagesWindow = MainScreen.popup()
        val pages = pagesWindow.contentView
        assertTrue(dark(pages))
        val rows = pages.findViewById<ListView>(R.id.lv_page)!!
        assertEquals("1", rows.getChildAt(0).findViewById<TextView>(R.id.tv_page_tag)!!.text.toString())
        Touch.tap(rows.getChildAt(0).findViewById<View>(R.id.iv_page_delete)!!)
        val delete = MainScreen.popup().contentView as ViewGroup
        assertEquals("Delete this page?", (delete.getChildAt(0) as TextView).text.toString())
        assertEquals("Delete", delete.findViewById<TextView>(R.id.pop_delete_confirm)!!.text.toString())
        Touch.tap(delete.findViewById<View>(R.id.pop_delete_cancel)!!)
        Touch.tap(pages.findViewById<View>(R.id.pop_page_clear)!!)
        val clear = MainScreen.popup().contentView as ViewGroup
        assertEquals("Clear all pages?", (clear.getChildAt(0) as TextView).text.toString())
        Touch.tap(clear.findViewById<View>(R.id.pop_clear_page_cancel)!!)
        assertEquals("2", activity.findViewById<TextView>(R.id.page_total)!!.text.toString())

        // A third page, then back on the second: deleting page 1 makes it page 1 of 2, and the
        // page after it still holds the third page's stroke.
        val index = activity.findViewById<TextView>(R.id.page_index)!!
        pagesWindow.dismiss()
        Touch.tap(activity.findViewById<View>(R.id.add)!!)
        waitUntil("third page") { index.text == "3" && activity.findViewById<TextView>(R.id.page_total)!!.text == "3" }
        MainScreen.stroke(board, *MainScreen.line(400f, 100f, 500f))
        Touch.tap(activity.findViewById<View>(R.id.previous_page)!!)
        waitUntil("back on page 2") { index.text == "2" }
        Touch.tap(activity.findViewById<View>(R.id.page)!!)
        waitUntil("pages again") { MainScreen.popup().let { it != pagesWindow && it.contentView.findViewById<View>(R.id.lv_page) != null } }
        Touch.tap(MainScreen.popup().contentView.findViewById<ListView>(R.id.lv_page)!!.getChildAt(0).findViewById<View>(R.id.iv_page_delete)!!)
        Touch.tap(MainScreen.popup().contentView.findViewById<View>(R.id.pop_delete_confirm)!!)
        assertEquals("1" to "2", index.text.toString() to activity.findViewById<TextView>(R.id.page_total)!!.text.toString())
        Touch.tap(activity.findViewById<View>(R.id.next_page)!!)
        waitUntil("page 2") { index.text == "2" }
        assertEquals(listOf(400), listOf(300, 400).filter { Color.luminance(board.bitmap.getPixel(300, it)) < 0.6f })

        // Page 1's file unreadable: going back to it closes the loading dialog, says so and
        // shows the page it is on.
        File(FileUtil.getCachePath(), "1.evg").writeText("not a page")
        Touch.tap(activity.findViewById<View>(R.id.previous_page)!!)
        waitUntil("the notice") { ShadowToast.getTextOfLatestToast() == "Loading the page failed" }
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertEquals("1", index.text.toString())
    }

    /**
     * The threshold panel starts hidden; a 3 s hold on clear shows it, and its entry sets the board's
     * threshold. Two fingers apart in zoom mode show the scale on a dark ground.
     */
    @Test
    fun thresholdPanelAndZoomHint() {
        val activity = start()
        val panel = activity.findViewById<View>(R.id.thresholdCon)!!
        assertFalse(panel.isShown)
        Touch.press(activity.findViewById<View>(R.id.clear)!!, 3100)
        MainScreen.popup().dismiss()
        assertTrue(panel.isShown)
        Touch.tap(activity.findViewById<View>(R.id.threshold_show_custom)!!)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.pop_threshold_edit)!!.setText("12.5")
        Touch.tap(dialog.findViewById<TextView>(R.id.pop_threshold_confrim)!!.also { assertEquals("OK", it.text.toString()) })
        assertEquals(12.5f, Constant.JUDGE_AREA)
        assertFalse(panel.isShown)

        Touch.tap(activity.findViewById<View>(R.id.drag_scale_swtich)!!)
        val board = activity.findViewById<Whiteboard>(R.id.whiteboard)!!
        pinch(board, 600f, 400f, 300f)
        val hint = MainScreen.popup().contentView
        val text = hint.findViewById<TextView>(R.id.pop_scale_hint_text)!!
        assertTrue(text.text.toString(), text.text.startsWith("Scale"))
        assertEquals(Color.WHITE, text.currentTextColor)
        assertTrue(dark(hint))
    }

    /** Two fingers down around (x, y), 40 px apart, moved apart to `to` px in steps, still down. */
    private fun pinch(board: View, x: Float, y: Float, to: Float) {
        val down = SystemClock.uptimeMillis()
        val props = Array(2) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
        fun send(action: Int, count: Int, gap: Float) {
            val coords = Array(count) { MotionEvent.PointerCoords().apply { this.x = x + gap * (it - 0.5f); this.y = y; pressure = 1f; size = 0.002f } }
            val event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, count, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0)
            board.dispatchTouchEvent(event)
            event.recycle()
            MainScreen.idle()
        }
        send(MotionEvent.ACTION_DOWN, 1, 40f)
        send(MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 40f)
        for (i in 1..10) send(MotionEvent.ACTION_MOVE, 2, 40f + (to - 40f) * i / 10)
    }

    @Test
    fun floatBarServiceShowsHidesAndStops() {
        val app = RuntimeEnvironment.getApplication()
        val controller = Robolectric.buildService(FloatUtilService::class.java).create()
        val windows = Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
        val bar = windows.views.last() as ViewGroup
        assertEquals(View.VISIBLE, bar.visibility)
        MainScreen.click(bar.getChildAt(1))
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        app.sendBroadcast(Intent(FloatUtilService.HIDE_UTIL_VIEW))
        MainScreen.idle()
        assertEquals(View.GONE, bar.visibility)
        app.sendBroadcast(Intent(FloatUtilService.STOP_UTIL_SERVICE))
        MainScreen.idle()
        assertTrue(shadowOf(controller.get()).isStoppedBySelf)
    }
}
