package com.obnetec.whiteboard.ui.windows.floatingWindow

import android.view.View
import com.obnetec.testing.Touch
import com.obnetec.whiteboard.R
import com.obnetec.whiteboard.common.MessageEvent
import com.obnetec.whiteboard.ui.windows.floatingWindow.FloatingHost.lastUrl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File
import java.net.URLEncoder

/**
 * A PDF picked on the main screen opens in the native PDF view; a PDF from the resource
 * library (a link) opens in the pdf.js page with the file in its URL, and its QR code gives that link.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
class PdfFloatingTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun pdfFilesAndLinksOpenTheirViews() {
        val (activity, _) = FloatingHost.start()
        FloatingHost.pick(activity, File(tmp.root, "atoms.pdf").apply { writeText("%PDF-1.4\n%%EOF\n") })
        FloatingHost.post(MessageEvent.OpenResourceEvent("https://127.0.0.1:9/books/cells.pdf", "Cells"))
        val (native, web) = FloatingGroupView.floatingArrayList
        assertTrue(native is PdfFloating)
        assertEquals("PDF-atoms.pdf", native.title)
        assertEquals(View.VISIBLE, native.requireViewById<View>(R.id.custom).visibility)
        assertTrue(web is PdfJSFloating)
        assertEquals("Cells", web.title)
        assertEquals(
            "file:///android_asset/PdfJS/web/viewer.html?file=" + URLEncoder.encode("https://127.0.0.1:9/books/cells.pdf", "UTF-8"),
            lastUrl(web)
        )
        // its QR button shares the link it was opened from: there is no local file to upload
        Touch.tap(web.requireViewById(R.id.qr_code))
        assertTrue(FloatingHost.until { FloatingHost.qrLinkShown(web) != null || "No link to share" in FloatingHost.notices(web) })
        assertEquals("https://127.0.0.1:9/books/cells.pdf", FloatingHost.qrLinkShown(web))
    }
}
