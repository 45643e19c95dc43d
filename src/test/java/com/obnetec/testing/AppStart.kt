package com.obnetec.testing

import android.Manifest
import com.obnetec.umind.page_manager.PageManager
import com.obnetec.umind.page_manager.PageManagerKit
import com.obnetec.whiteboard.ui.UMindMainActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment

/**
 * The app's start with every host it calls pointed at the local stand-ins: the manifest's launcher on a
 * panel whose user has granted the permissions, shared storage present.
 */
object AppStart {
    fun start(): UMindMainActivity {
        StandIns.start()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(
            Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.MANAGE_EXTERNAL_STORAGE
        )
        ShadowEnvironment.addExternalDir("sdcard")
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED)
        // The page list lives in a process-wide object; each start begins with a fresh one.
        PageManagerKit.pageManager = PageManager()
        val activity = Robolectric.buildActivity(UMindMainActivity::class.java).setup().get()
        waitUntil("start") { true }
        return activity
    }
}
