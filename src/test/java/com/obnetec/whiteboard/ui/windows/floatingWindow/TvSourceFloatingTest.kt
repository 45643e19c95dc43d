package com.obnetec.whiteboard.ui.windows.floatingWindow

import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.obnetec.whiteboard.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The TV/HDMI source window asks the plugin loader for the signal view; the plugin APK is not
 * here, so the window stays empty and has no picture to share. A second request lifts the same
 * window.
 */
@RunWith(RobolectricTestRunner::class)
class TvSourceFloatingTest {
    @Test
    fun signalSourceWindowIsSingleAndEmptyWithoutPlugin() {
        val (_, group) = FloatingHost.group()
        group.openResource(Uri.EMPTY, FloatingType.TV_SOURCE, null)
        group.openResource(Uri.EMPTY, FloatingType.TV_SOURCE, null)
        FloatingHost.idle()
        val tv = FloatingGroupView.floatingArrayList.single()
        assertTrue(tv is TvSourceFloating)
        assertEquals(0, tv.requireViewById<FrameLayout>(R.id.container).childCount)
        assertEquals(View.VISIBLE, tv.requireViewById<View>(R.id.custom).visibility)

        tv.requireViewById<View>(R.id.qr_code).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val texts = (0 until tv.childCount).map { tv.getChildAt(it) }.filterIsInstance<TextView>().map { it.text.toString() }
        assertTrue(texts.toString(), texts.contains("No link to share"))
    }
}
