package com.obnetec.whiteboard.aidl

import android.content.ComponentName
import android.graphics.Bitmap
import android.graphics.Color
import com.fensavia.os.flowclip.FlowClipDataInfo
import com.obnetec.standin.FlowClipService
import com.obnetec.testing.waitUntil
import com.obnetec.umind.shape.BitmapShape
import com.obnetec.umind.shape.TextEditShape
import com.obnetec.whiteboard.ui.MainScreen
import com.obnetec.whiteboard.utill.FlowClipUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.ByteArrayOutputStream
import java.io.File

/**
 * The screen binds the panel's FlowClip clipboard service (a stand-in),
 * introduces itself, and what the user pastes from it (texts and files) lands on the board; a
 * paste meant for another app does not. Leaving the screen signs off.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
class FlowClipTest {

    @Test
    fun pastedTextsAndFilesLandOnTheBoard() {
        val app = RuntimeEnvironment.getApplication()
        val service = FlowClipService()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName("com.fensavia.os.flowclip", "com.fensavia.os.flowclip.FlowClipService"), service
        )
        // The client is kept process-wide; each start of the app makes its own.
        FlowClipUtils.flowClipClient = null
        val board = MainScreen.start().whiteboard
        assertEquals(setOf(app.packageName), service.clients.keys)
        assertNotNull(service.callback)

        val picture = File(app.cacheDir, "clip.png").apply {
            val bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.MAGENTA) }
            writeBytes(ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray())
        }
        service.paste(listOf(FlowClipDataInfo(1, "from the phone", "text", ""), FlowClipDataInfo(2, "clip.png", "file", picture.path)), "")
        service.paste(listOf(FlowClipDataInfo(3, "for the notes app", "text", "")), "com.example.notes")
        waitUntil("the pasted picture") { board.allList.any { it is BitmapShape } }
        assertEquals(listOf("from the phone"), board.allList.filterIsInstance<TextEditShape>().map { it.text })
        assertEquals(Color.MAGENTA, board.allList.filterIsInstance<BitmapShape>().single().cacheBitmap.getPixel(0, 0))

        MainScreen.leave()
        assertNull(service.callback)
    }
}
