package com.obnetec.whiteboard.ui.update

import com.obnetec.whiteboard.ui.UMindMainActivity
import android.app.Dialog
import android.content.ContextWrapper
import android.view.View
import android.widget.ProgressBar
import com.dorrivan.lib.updater.dialog.AppInfoDialog
import com.dorrivan.lib.updater.dialog.AppInstallDialog
import com.obnetec.testing.AppStart
import com.obnetec.testing.StandIns
import com.obnetec.testing.Touch
import com.obnetec.testing.waitUntil
import com.obnetec.umind.view.ScreenGLSurfaceShadow
import com.obnetec.umind.view.ScreenSurfaceShadow
import com.obnetec.whiteboard.R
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
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi", shadows = [ScreenSurfaceShadow::class, ScreenGLSurfaceShadow::class])
class AppUpdateTest {
    /**
     * A 400,000-byte generated body, compared byte for byte after the download, so any cut or
     * changed byte fails the test.
     */
    private val apk = ByteArray(400_000) { (it * 13 % 251).toByte() }

    @Test
    fun startOffersTheBetaAndAboutChecksAgainDownloadsAndInstalls() {
        StandIns.update.release("bate", "Whiteboard", 170, "4.5.0", "Faster pens", apk)
        activity = AppStart.start()
        waitUntil("update tip at start") { shown<UpDateTipsDialog>() != null }
        // Shows that the start-up tip came from a request for the update config.
        assertTrue(StandIns.update.requests.any { it.startsWith("GET /app/updateConfig.json") })
        // The updater library's own check offers it as well; both are put off.
        waitUntil("updater's offer") { shown<AppInfoDialog>() != null }
        Touch.tap(shown<AppInfoDialog>()!!.findViewById<View>(R.id.tv_cancel)!!)
        // (A release listed by an earlier test is offered as well: one tip each, the last one on top.)
        while (shown<UpDateTipsDialog>() != null) Touch.tap(shown<UpDateTipsDialog>()!!.findViewById<View>(R.id.tv_cancel)!!)

        // Menu → About → tap the version: a manual check.
        Touch.tap(activity.binding.mainSwitchMenu.findViewById<View>(R.id.ll_menu)!!)
        // After the menu tap the latest popup is the menu's, so this finds the About entry.
        Touch.tap(popup().findViewById<View>(R.id.about)!!)
        // The About tap opened a new popup, so this second popup() call now reads that one.
        Touch.tap(popup().findViewById<View>(R.id.version)!!)
        waitUntil("update tip again") { shown<UpDateTipsDialog>() != null }
        val tips = shown<UpDateTipsDialog>()!!
        // Taken before OK is pressed, so its progress can still be read once the install prompt
        // replaces the tip.
        val bar = tips.findViewById<ProgressBar>(R.id.progressBar)!!
        Touch.tap(tips.findViewById<View>(R.id.tv_ok)!!)
        waitUntil("install prompt") { shown<AppInstallDialog>() != null }
        // The install prompt appearing with the bar at 100 shows that the download finished before
        // installing was offered.
        assertEquals(100, bar.progress)
        // The APK is saved under the external "apk" folder as name-version.apk.
        val file = File(activity.getExternalFilesDir("apk"), "Whiteboard-4.5.0.apk")
        assertArrayEquals(apk, file.readBytes())

        Touch.tap(shown<AppInstallDialog>()!!.findViewById<View>(R.id.tv_ok)!!)
        // nextStartedActivity takes the intent the tap started; its MIME type shows that the APK
        // went to the package installer.
        val install = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("application/vnd.android.package-archive", install.type)
    }

    /**
     * Set by the test before any shown() call, because shown() compares each dialog's context with
     * it.
     */
    private lateinit var activity: UMindMainActivity

    /** The dialog of this kind that this test's screen shows (screens of earlier tests may still show theirs). */
    private inline fun <reified T : Dialog> shown(): T? =
        ShadowDialog.getShownDialogs().filterIsInstance<T>().lastOrNull { it.isShowing && generateSequence(it.context) { c -> (c as? ContextWrapper)?.baseContext }.any { c -> c === activity } }

    /**
     * Valid only right after a tap that opens a popup, because it reads the latest popup window of
     * the whole application.
     */
    private fun popup() = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
}
