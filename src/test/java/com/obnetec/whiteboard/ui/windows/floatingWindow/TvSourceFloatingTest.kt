package com.obnetec.whiteboard.ui.windows.floatingWindow

import com.obnetec.testing.Touch
import android.content.pm.PackageInfo
import android.view.View
import android.widget.FrameLayout
import com.obnetec.whiteboard.R
import com.obnetec.whiteboard.ui.MainScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * On a panel with the signal-source app installed, the insert menu's HDMI entry opens the
 * TV/HDMI source window, which asks the plugin loader for the signal view. The plugin APK and the
 * TV input are not here, so the window stays empty and has no picture to share. A second request
 * lifts the same window.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
class TvSourceFloatingTest {
    @Test
    fun signalSourceWindowIsSingleAndEmptyWithoutPlugin() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.dorrivan.ufile.v311d2"
            applicationInfo = android.content.pm.ApplicationInfo().apply { packageName = "com.dorrivan.ufile.v311d2" }
        })
        val (activity, _) = FloatingHost.start()
        repeat(2) {
            MainScreen.click(activity.binding.mainToolsMenu.findViewById(R.id.ll_insert))
            MainScreen.click(MainScreen.popup().contentView.findViewById(R.id.hdmi))
            FloatingHost.idle()
        }
        val tv = FloatingGroupView.floatingArrayList.single()
        assertTrue(tv is TvSourceFloating)
        assertEquals(0, tv.requireViewById<FrameLayout>(R.id.container).childCount)
        assertEquals(View.VISIBLE, tv.requireViewById<View>(R.id.custom).visibility)

        Touch.tap(tv.requireViewById(R.id.qr_code))
        MainScreen.idle()
        assertTrue(FloatingHost.notices(tv).toString(), FloatingHost.notices(tv).contains("No link to share"))
    }
}
