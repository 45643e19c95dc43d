package com.obnetec.whiteboard.ui.windows.floatingWindow

import com.obnetec.testing.Touch
import android.graphics.Rect
import android.view.View
import android.widget.TextView
import com.obnetec.umind.shape.TextEditShape
import com.obnetec.whiteboard.R
import com.obnetec.whiteboard.common.MessageEvent
import com.obnetec.whiteboard.ui.MainScreen
import com.obnetec.whiteboard.ui.documentcamera.DocumentText
import com.obnetec.whiteboard.ui.widget.view.StatusView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The document camera from the side menu. CameraX finds no camera here, so the window says so
 * and has no picture to read text from. Text read from the camera (the event its recognition posts;
 * ML Kit itself needs Google's native code) is placed on the board beside the window.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
class DocCamFloatingTest {
    @Test
    fun documentCameraWindowAndItsTextOnTheBoard() {
        val (activity, group) = FloatingHost.start()
        MainScreen.click(activity.binding.mainSwitchMenu.findViewById(R.id.ll_camera))
        FloatingHost.idle()
        val cam = FloatingGroupView.floatingArrayList.single()
        assertEquals("Document Camera", cam.title)
        val status = cam.requireViewById<StatusView>(R.id.status_view)
        assertTrue(FloatingHost.until { status.visibility == View.VISIBLE && status.requireViewById<TextView>(R.id.status_text).text == "No available camera can be found" })
        Touch.tap(cam.requireViewById(R.id.iv_scan_text))
        assertTrue(FloatingHost.notices(cam).toString(), FloatingHost.notices(cam).contains("No camera picture"))

        FloatingHost.post(MessageEvent.DocumentCameraToText(DocumentText("Mitochondria", Rect(0, 0, 300, 60))))
        val window = group.fetchDocCamFloatingPos()!!
        val text = activity.whiteboard.allList.filterIsInstance<TextEditShape>().single()
        assertEquals("Mitochondria", text.text)
        // the window sits in the middle: the text goes on the left, at most as wide as the room there
        assertTrue(text.scaleRect.toString(), text.scaleRect.left >= 0f && text.scaleRect.right <= window.left)
    }
}
