package com.obnetec.testing

import android.Manifest
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.obnetec.umind.page_manager.PageManager
import com.obnetec.umind.page_manager.PageManagerKit
import com.obnetec.whiteboard.ui.UMindMainActivity
import org.greenrobot.eventbus.EventBus
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The app's start with every host it calls pointed at the local stand-ins: the manifest's launcher on a
 * panel whose user has granted the permissions, shared storage present.
 */
object AppStart {
    fun start(): UMindMainActivity {
        StandIns.start()
        panel()
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED)
        online()
        // The event bus is process-wide: screens started by earlier tests must no longer take its events.
        val bus = EventBus.getDefault()
        val subscribers = EventBus::class.java.getDeclaredField("typesBySubscriber").apply { isAccessible = true }.get(bus) as Map<*, *>
        subscribers.keys.filterIsInstance<UMindMainActivity>().toList().forEach { bus.unregister(it) }
        // The page list lives in a process-wide object; each start begins with a fresh one.
        PageManagerKit.pageManager = PageManager()
        retire()
        val activity = Robolectric.buildActivity(UMindMainActivity::class.java).setup().also { last = it }.get()
        waitUntil("start") { true }
        return activity
    }

    /** Online, as a panel on the school network. */
    fun online() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance()
            .also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
    }

    /** A panel as the app meets it on a device: its user has granted the permissions, shared storage is present. */
    fun panel() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(
            Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.MANAGE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        ShadowEnvironment.addExternalDir("sdcard")
    }

    /**
     * The screen started last (its controller: after a theme switch it holds the recreated
     * screen); tests of one sandbox share the process-wide registries below.
     */
    var last: ActivityController<UMindMainActivity>? = null

    /**
     * Robolectric destroys no screen a test leaves behind, and keeps the registries it joined: the
     * event bus (its handlers would still act on the next screen's events) and AppCompat's live
     * activities (a night-mode switch would recreate it, though its receivers are gone). Before a
     * new start the screen left behind leaves both.
     */
    fun retire() {
        val activity = last?.get() ?: return
        if (EventBus.getDefault().isRegistered(activity)) EventBus.getDefault().unregister(activity)
        activity.delegate.onDestroy()
        last = null
    }
}
