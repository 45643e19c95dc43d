/*
 * Exercises the plug-in panel on a PanelBoard opened with a text clip. The test checks the four
 * built-in entries, opens the first entry's catalogue in a popup and the second in a floating
 * window on the board, then asks for speech on the text box and follows the offered plug-in
 * through download to the install prompt. Fragment dialogs are looked up through the activity's
 * fragment manager, and Dialog subclasses through ShadowDialog. The try/finally closes the panel
 * even when an assertion fails. Here shown() does not filter by activity, so it returns the latest
 * showing dialog of its type from any screen.
 */
package com.obnetec.whiteboard.ui.update.plugin

import android.app.Dialog
import android.content.Intent
import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorrivan.lang.kit.LangKit
import com.dorrivan.lib.updater.dialog.AppInstallDialog
import com.obnetec.testing.StandIns
import com.obnetec.testing.Touch
import com.obnetec.testing.waitUntil
import com.obnetec.umind.shape.TextEditShape
import com.obnetec.umind.view.PanelBoard
import com.obnetec.umind.view.ScreenGLSurfaceShadow
import com.obnetec.umind.view.ScreenSurfaceShadow
import com.obnetec.whiteboard.R
import com.obnetec.whiteboard.ui.courseware.view.CoursewareListWebView
import com.obnetec.whiteboard.ui.windows.floatingWindow.FloatingGroupView
import com.obnetec.whiteboard.ui.windows.floatingWindow.OnlineSourceFloating
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi", shadows = [ScreenSurfaceShadow::class, ScreenGLSurfaceShadow::class])
class PluginManagerTest {
    /**
     * A 200,000-byte generated body, served as the plug-in and compared byte for byte with the
     * saved file.
     */
    private val apk = ByteArray(200_000) { (it * 11 % 251).toByte() }

    @Test
    fun builtInPluginsOpenTheirCatalogueAndTheSpeechPluginIsDownloadedForInstall() {
        StandIns.start()
        // The served name holds spaces and "&"; the saved file at the end has them percent-encoded
        // (%20, %26), so the local name follows the encoded download path.
        StandIns.files.put("/tts/Speech Recognition & Synthesis_googletts.google-speech-apk_20240930.01_p0.680763480_APKPure.apk", apk)
        // The clip extra puts one text shape on the board, which the speech step later takes with
        // single().
        val panel = PanelBoard(Intent().putExtra("insert_clip_string", "Leaves"))
        try {
            // Tools bar → plug-ins: the four built-in entries; PhET opens its catalogue.
            Touch.tap(panel.activity.binding.mainSwitchMenu.findViewById<View>(R.id.ll_plugin)!!)
            waitUntil("plug-ins") { panel.activity.supportFragmentManager.fragments.any { it is PluginManageDialog } }
            val dialog = panel.activity.supportFragmentManager.fragments.filterIsInstance<PluginManageDialog>().single()
            // The dialog's root is a ViewGroup whose first child is the entry list.
            val list = (dialog.requireView() as ViewGroup).getChildAt(0) as RecyclerView
            // RecyclerView binds its rows after layout, so the test waits for all four rows to
            // exist before reading them.
            waitUntil("entries") { list.childCount == 4 }
            // Two of the names are read through LangKit, so the check follows whatever language
            // the strings resolve to.
            assertEquals(listOf("PHET", "periodic table", LangKit.getString("courseware_text"), LangKit.getString("courseware_3d_text")),
                (0 until 4).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_name)!!.text.toString() })
            Touch.tap(list.getChildAt(0))
            // Lets the catalogue popup open before it is read.
            panel.idle()
            val web = panel.latestPopup().contentView.findViewById<CoursewareListWebView>(R.id.web_view)!!
            // Anything after the "?" is a query appended to the catalogue's base address.
            assertTrue(shadowOf(web).lastLoadedUrl.startsWith(CoursewareListWebView.COURESEWARE_PHET + "?"))
            panel.latestPopup().dismiss()
            // The periodic table opens in a window on the board.
            Touch.tap(panel.activity.binding.mainSwitchMenu.findViewById<View>(R.id.ll_plugin)!!)
            // The view != null guard skips the first dialog fragment, whose view is already gone,
            // so last() below picks the newly opened one.
            waitUntil("plug-ins again") { panel.activity.supportFragmentManager.fragments.any { it is PluginManageDialog && it.view != null } }
            val again = (panel.activity.supportFragmentManager.fragments.filterIsInstance<PluginManageDialog>().last().requireView() as ViewGroup).getChildAt(0) as RecyclerView
            waitUntil("entries again") { again.childCount == 4 }
            Touch.tap(again.getChildAt(1))
            // Polls the floating windows for a web view that has loaded the periodic table page;
            // orEmpty covers a window that has loaded nothing yet.
            waitUntil("periodic table") {
                FloatingGroupView.floatingArrayList.filterIsInstance<OnlineSourceFloating>()
                    .any { shadowOf(it.webView).lastLoadedUrl.orEmpty().endsWith("/periodic/") }
            }

            // Speech on a text box without a speech engine offers the engine's plug-in: downloaded, then installed.
            val box = panel.shapes.single() as TextEditShape
            // inset(-15f, -15f) grows the box's range by 15 on every side, so the lasso encloses
            // the whole text box.
            panel.lasso(RectF(box.range).apply { inset(-15f, -15f) })
            // The speech button sits in the action menu that the selection shows.
            panel.click(panel.selector.actionMenu, com.obnetec.umind.R.id.btn_speech)
            waitUntil("offer") { shown<PluginDownLoadTipsDialog>() != null }
            Touch.tap(shown<PluginDownLoadTipsDialog>()!!.findViewById<View>(R.id.install)!!)
            // The download dialog closes by itself once the file is in, which may be before a look at it.
            waitUntil("download") { ShadowDialog.getShownDialogs().any { it is PluginDownLoadDialog } }
            // The bar is grabbed as soon as the download dialog appears, because the dialog may
            // close by itself; single() expects exactly one such dialog.
            val bar = ShadowDialog.getShownDialogs().filterIsInstance<PluginDownLoadDialog>().single().findViewById<ProgressBar>(R.id.progress_bar)!!
            waitUntil("install prompt") { shown<AppInstallDialog>() != null }
            // The bar keeps its last value after its dialog closes, so 100 shows that the download
            // completed.
            assertEquals(100, bar.progress)
            val file = File(panel.activity.getExternalFilesDir("apk"),
                "Speech%20Recognition%20%26%20Synthesis_googletts.google-speech-apk_20240930.01_p0.680763480_APKPure.apk")
            assertArrayEquals(apk, file.readBytes())
            Touch.tap(shown<AppInstallDialog>()!!.findViewById<View>(R.id.tv_ok)!!)
            // The started intent's MIME type shows that the APK was handed to the package
            // installer.
            assertEquals("application/vnd.android.package-archive", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.type)
        } finally {
            // Closes the panel even when an assertion above has failed.
            panel.close()
        }
    }

    /**
     * Unlike the update tests' helper, this one takes any showing dialog of the type, from
     * whichever screen shows it.
     */
    private inline fun <reified T : Dialog> shown(): T? = ShadowDialog.getShownDialogs().filterIsInstance<T>().lastOrNull { it.isShowing }
}
