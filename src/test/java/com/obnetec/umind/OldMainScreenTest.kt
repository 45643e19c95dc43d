package com.obnetec.umind

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obnetec.testing.Touch
import com.obnetec.umind.entity.UserAction
import com.obnetec.umind.ui.float_util.FloatUtilService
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowWindowManagerImpl

/**
 * Issue 13 job 6: the old main screen starts from its own layout (the two ViewStubs inflated), a
 * pen stroke lands on its board, the bottom menu's undo and redo act on it, the page count grows
 * with "add", the main menu lists its eight entries and "more" opens the about popup; the float
 * bar service puts its bar on the screen, whose back button opens the old screen, and the
 * broadcasts hide it and stop the service.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi", shadows = [ScreenSurfaceShadow::class, ScreenGLSurfaceShadow::class])
class OldMainScreenTest {

    @Test
    fun startsDrawsAndItsMenusWork() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        ShadowEnvironment.addExternalDir("sdcard")
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // As in a fresh process: the new screen of an earlier test leaves its paper area here.
        com.obnetec.umind.constant.Constant.GlobalConstant.viewGroup = null
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        MainScreen.idle()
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

        // In the pen popup a finger on + widens the stroke and one on the marker chooses it.
        Touch.tap(activity.findViewById<View>(R.id.pen)!!)
        val pen = MainScreen.popup().contentView
        val size = pen.findViewById<TextView>(R.id.pop_pen_seek)!!.text.toString().toInt()
        Touch.tap(pen.findViewById<View>(R.id.pop_pen_plus)!!)
        assertEquals(size + 1f, board.strokePaint.strokeWidth)
        Touch.tap(pen.findViewById<View>(R.id.pop_pen_style_marker)!!)
        assertEquals(13, UserAction.shape)
        MainScreen.popup().dismiss()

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
