package com.obnetec.whiteboard.ui.update

import com.obnetec.whiteboard.ui.UMindMainActivity
import android.app.Dialog
import android.content.ContextWrapper
import android.view.View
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
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi", shadows = [ScreenSurfaceShadow::class, ScreenGLSurfaceShadow::class])
class UpdateTest {
    private val apk = ByteArray(300_000) { (it * 7 % 251).toByte() }

    @Test
    fun apkThatFailsItsMd5IsDeletedAndNotInstalled() {
        // The server lists the release with the MD5 of its APK but serves other bytes.
        StandIns.update.release("bate", "Whiteboard", 170, "4.5.0", "Faster pens", apk)
        StandIns.update.put("/apk/Whiteboard-4.5.0.apk", apk.copyOf().also { it[0] = 1 })
        activity = AppStart.start()
        waitUntil("update tip at start") { shown<UpDateTipsDialog>() != null }
        val tips = shown<UpDateTipsDialog>()!!
        Touch.tap(tips.findViewById<View>(R.id.tv_ok)!!)
        val file = File(activity.getExternalFilesDir("apk"), "Whiteboard-4.5.0.apk")
        waitUntil("download") { StandIns.update.requests.any { it.startsWith("GET /apk/") } && !File(file.path + ".part").exists() }
        waitUntil("check") { !file.exists() }
        assertTrue(tips.isShowing)
        assertFalse(ShadowDialog.getShownDialogs().any { it is AppInstallDialog && it.isShowing })
        // Put off. The updater library's own offer is only closed: turning it down would silence it for a day.
        // This tip's buttons gave way to its progress bar: the back key closes it.
        tips.onBackPressed()
        while (shown<UpDateTipsDialog>() != null) Touch.tap(shown<UpDateTipsDialog>()!!.findViewById<View>(R.id.tv_cancel)!!)
        waitUntil("updater's offer") { shown<AppInfoDialog>() != null }
        shown<AppInfoDialog>()!!.dismiss()
    }

    private lateinit var activity: UMindMainActivity

    /** The dialog of this kind that this test's screen shows (screens of earlier tests may still show theirs). */
    private inline fun <reified T : Dialog> shown(): T? =
        ShadowDialog.getShownDialogs().filterIsInstance<T>().lastOrNull { it.isShowing && generateSequence(it.context) { c -> (c as? ContextWrapper)?.baseContext }.any { c -> c === activity } }
}
