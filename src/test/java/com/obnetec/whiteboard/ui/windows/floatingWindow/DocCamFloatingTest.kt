package com.obnetec.whiteboard.ui.windows.floatingWindow

import android.net.Uri
import android.view.View
import android.widget.TextView
import com.obnetec.whiteboard.R
import com.obnetec.whiteboard.ui.widget.view.StatusView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The document-camera window asks CameraX for the cameras; none is found here, so it says so.
 * Its place is what the board uses to put recognised text beside it.
 */
@RunWith(RobolectricTestRunner::class)
class DocCamFloatingTest {
    @Test
    fun documentCameraWindowReportsNoCameraAndItsPlace() {
        val (_, group) = FloatingHost.group()
        assertEquals(null, group.fetchDocCamFloatingPos())
        group.openResource(Uri.EMPTY, FloatingType.DOC_CAM, null)
        FloatingHost.idle()
        val cam = FloatingGroupView.floatingArrayList.single()
        assertEquals("Document Camera", cam.title)
        val status = cam.requireViewById<StatusView>(R.id.status_view)
        assertTrue(FloatingHost.until { status.visibility == View.VISIBLE && status.requireViewById<TextView>(R.id.status_text).text == "No available camera can be found" })
        val pos = cam.floatingPosition
        val rect = group.fetchDocCamFloatingPos()!!
        assertEquals(pos.positionX.toFloat() to (pos.positionX + pos.sizeX).toFloat(), rect.left to rect.right)
    }
}
