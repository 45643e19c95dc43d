package com.obnetec.whiteboard.ui.update

import android.app.Activity
import com.dorrivan.lib.updater.dialog.AppInstallDialog
import com.obnetec.standin.UpdateServer
import com.obnetec.testing.waitUntil
import com.obnetec.whiteboard.R
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class UpdateTest {
    private val apk = ByteArray(300_000) { (it * 7 % 251).toByte() }
    private lateinit var server: UpdateServer

    @Before
    fun startServer() {
        server = UpdateServer()
            .release("bate", "Whiteboard", 150, "4.3.0", "old", ByteArray(10))
            .release("bate", "Whiteboard", 170, "4.5.0", "Faster pens", apk)
            .release("stable", "Whiteboard", 180, "5.0.0", "other channel", ByteArray(10))
        server.start()
        System.setProperty("updater.config.url", "${server.url}/app/updateConfig.json")
    }

    @After
    fun stopServer() = server.close()

    @Test
    fun apkThatFailsItsMd5IsDeletedAndNotInstalled() {
        val info = offered()
        server.put("/apk/Whiteboard-4.5.0.apk", apk.copyOf().also { it[0] = 1 })
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val tips = UpDateTipsDialog(activity, info).apply { show() }
        tips.findViewById<android.view.View>(R.id.tv_ok)!!.performClick()
        waitUntil("download") { server.requests.any { it.startsWith("GET /apk/") } && !File(info.apk.path() + ".part").exists() }
        waitUntil("check") { !File(info.apk.path()).exists() }
        assertTrue(tips.isShowing)
        assertFalse(ShadowDialog.getLatestDialog() is AppInstallDialog)
    }

    private fun offered(): com.obnetec.whiteboard.ui.update.common.data.UpDateInfo {
        val vm = UpdateViewModel()
        vm.updateApp()
        waitUntil("update info") { vm.updateInfo.value != null }
        assertTrue(server.requests.single().startsWith("GET /app/updateConfig.json"))
        return vm.updateInfo.value!!
    }
}
