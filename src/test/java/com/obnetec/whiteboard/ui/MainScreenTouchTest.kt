/*
 * The test installs two launcher packages, starts the screen and draws one stroke, then walks a
 * table whose rows pair a parent view and a control id with a check that runs after tapping that
 * control. The rows depend on their order: undo and redo need a stroke to exist, and each side
 * bar's rows come after the row that shows that bar. The mutable pagesBefore is set before each
 * tap and read by the pageAdded check afterwards. After every row, popups and dialog fragments are
 * dismissed so the next tap reaches the screen.
 */
package com.obnetec.whiteboard.ui

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.DialogFragment
import com.obnetec.testing.Touch
import com.obnetec.umind.page_manager.PageManagerKit
import com.obnetec.whiteboard.R
import com.obnetec.whiteboard.ui.menu.MainMenuType
import com.obnetec.whiteboard.ui.menu.UMindMenu
import com.obnetec.whiteboard.ui.windows.floatingWindow.FloatingGroupView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Every control of the main screen's toolbars answers a finger at the centre of its place
 * on screen, and a stroke through the window on the middle of the board draws there.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
class MainScreenTouchTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun eachControlAnswersATapAtItsCentre() {
        // The helper apps the screenshot and record buttons start.
        val pm = shadowOf(app.packageManager)
        // Each helper gets a launcher activity named by its package plus class, so launch intents
        // for these packages resolve and appear in the queue of started activities.
        for ((pkg, cls) in listOf("com.dorrivan.ucut" to "Cut", "com.dorrivan.urecord.v100" to "MainActivity")) {
            pm.installPackage(PackageInfo().apply { packageName = pkg })
            pm.addActivityIfNotPresent(ComponentName(pkg, "$pkg.$cls"))
            pm.addIntentFilterForActivity(ComponentName(pkg, "$pkg.$cls"), IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
        val activity = MainScreen.start()
        val b = activity.binding
        val board = activity.whiteboard
        // Drains the activities started during startup, so a started(...) check sees only what its
        // own tap launched.
        while (shadowOf(app).nextStartedActivity != null) continue

        // Thirteen events run along y 540 from x 760 to 1160, near the centre of the 1920×1080
        // screen, and are sent to the decor view so they pass through the window's view tree.
        fun stroke() {
            val down = SystemClock.uptimeMillis()
            for (i in 0..12) {
                val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; 12 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
                val event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, 760f + 400f * i / 12, 540f, 1f, 0.002f, 0, 1f, 1f, 0, 0)
                activity.window.decorView.dispatchTouchEvent(event)
                event.recycle()
                Touch.idle()
            }
        }
        stroke()
        assertEquals(1, board.allList.size)

        // Each row's popup is closed before the next tap.
        val popup = { shadowOf(app).latestPopupWindow?.isShowing == true }
        // This returns a check rather than a result, so the size is read only after the tap.
        val shapes = { n: Int -> { board.allList.size == n } }
        var pagesBefore = 0
        // The check reads pagesBefore when it runs, after the loop has set it for the current row.
        val pageAdded = { PageManagerKit.getCurrPageIndex() == pagesBefore + 1 }
        val shown = { bar: View -> { bar.visibility == View.VISIBLE } }
        val dialog = { tag: String -> { activity.supportFragmentManager.findFragmentByTag(tag) != null } }
        val started = { pkg: String -> { shadowOf(app).nextStartedActivity?.component?.packageName == pkg } }
        val main = b.mainToolsMenu
        val switch = b.mainSwitchMenu
        // On a side bar, new page comes first, so the page is empty; the stroke drawn before undo
        // then gives 0 shapes after undo and 1 after redo.
        fun bar(side: View) = listOf(
            side to R.id.ll_new_page to pageAdded,
            side to R.id.ll_undo to shapes(0),
            side to R.id.ll_redo to shapes(1),
            side to R.id.ll_insert to popup,
        )
        // The main bar's undo removes the startup stroke and redo restores it; ll_multi appears
        // twice because the first tap gives status 4 and the second gives status 1.
        val table: List<Pair<Pair<View, Int>, () -> Boolean>> = listOf(
            main to R.id.ll_pan to popup,
            main to R.id.pen_color_fine to popup,
            main to R.id.ll_pan1 to { UMindMenu.selectMenuType == MainMenuType.Pen1 },
            main to R.id.ll_undo to shapes(0),
            main to R.id.ll_redo to shapes(1),
            main to R.id.ll_select to { board.status == 5 },
            main to R.id.ll_multi to { board.status == 4 },
            main to R.id.ll_multi to { board.status == 1 },
            main to R.id.ll_insert to popup,
            main to R.id.ll_new_page to pageAdded,
            b.root to R.id.main_left to shown(b.mainToolsLeftMenu),
        ) + bar(b.mainToolsLeftMenu) + listOf(
            b.root to R.id.main_right to shown(b.mainToolsRightMenu),
        ) + bar(b.mainToolsRightMenu) + listOf(
            b.root to R.id.main_menu to shown(main),
            switch to R.id.ll_menu to popup,
            switch to R.id.ll_tools to popup,
            switch to R.id.ll_qr to popup,
            switch to R.id.ll_courseware_3d to popup,
            switch to R.id.ll_cut to started("com.dorrivan.ucut"),
            switch to R.id.ll_record to started("com.dorrivan.urecord.v100"),
            switch to R.id.ll_plugin to dialog("PluginManageDialog"),
            switch to R.id.ll_resource to dialog("ResourceManagerDialog"),
            switch to R.id.ll_camera to { FloatingGroupView.floatingArrayList.isNotEmpty() },
        )
        for ((control, check) in table) {
            val (parent, id) = control
            // Each side bar's undo and redo act on a stroke of its own page.
            if (id == R.id.ll_undo && parent != main) stroke()
            pagesBefore = PageManagerKit.getCurrPageIndex()
            Touch.tap(parent.findViewById(id)!!)
            // The message names the control's resource entry and its parent's class, so a failing
            // row can be identified.
            assertTrue("tap on ${activity.resources.getResourceEntryName(id)} in ${parent.javaClass.simpleName}", check())
            // latestPopupWindow still returns a dismissed popup, so the popup check relies on
            // isShowing, which this dismissal clears.
            shadowOf(app).latestPopupWindow?.dismiss()
            activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().forEach { it.dismissNow() }
        }
    }
}
