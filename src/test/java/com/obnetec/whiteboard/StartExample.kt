package com.obnetec.whiteboard

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import com.obnetec.testing.AppStart
import com.obnetec.whiteboard.ui.UMindMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start: the manifest's launcher, the main screen, built from nothing (no saved state, no
 * network) on a 1920x1080 panel whose user has granted the app's permissions. It writes what the
 * screen shows to target/start-screenshot.png and its view tree to target/start-view-tree.txt.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
class StartExample {

    @Test
    fun startMainScreen() {
        // As on a device: permissions granted, shared storage exists (the all-files check reads its first volume).
        AppStart.panel()

        val activity = Robolectric.buildActivity(UMindMainActivity::class.java).setup().also { AppStart.last = it }.get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Lifecycle.State.RESUMED, activity.lifecycle.currentState)

        val decor = activity.window.decorView
        val screenshot = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(screenshot))
        val png = File("target/start-screenshot.png")
        png.parentFile!!.mkdirs()
        png.outputStream().use { screenshot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val tree = File("target/start-view-tree.txt")
        tree.writeText(StringBuilder().also { dump(decor, 0, it) }.toString())

        assertTrue(png.length() > 0)
        assertTrue(tree.readText().contains("Whiteboard"))
    }

    private fun dump(view: View, depth: Int, out: StringBuilder) {
        val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        out.append("  ".repeat(depth)).append(view.javaClass.name)
        if (id != null) out.append(" id/").append(id)
        out.append(" [").append(view.left).append(',').append(view.top).append(' ')
            .append(view.width).append('x').append(view.height).append(']')
        if (view.visibility != View.VISIBLE) out.append(if (view.visibility == View.GONE) " gone" else " invisible")
        out.append('\n')
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) dump(view.getChildAt(i), depth + 1, out)
        }
    }
}
