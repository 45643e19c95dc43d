package com.obnetec.whiteboard.ui.windows.floatingWindow

import android.net.Uri
import android.view.View
import com.dorrivan.labapposs.DorrivanOSS
import com.obnetec.whiteboard.R
import com.obnetec.whiteboard.ui.windows.floatingWindow.FloatingHost.base
import com.obnetec.whiteboard.ui.windows.floatingWindow.FloatingHost.lastUrl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.net.URLEncoder

/**
 * A local PDF opens in the native PDF view and its QR button shares the file uploaded to object
 * storage; a remote PDF opens in the pdf.js page.
 */
@RunWith(RobolectricTestRunner::class)
class PdfFloatingTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun pdfWindowsShowAndShareTheirFile() {
        val uploads = mutableListOf<String>()
        val server = FloatingHost.server { exchange, body ->
            val name = Regex("filename=\"([^\"]+)\"").find(body)!!.groupValues[1]
            uploads += name
            """{"etag":"1","url":"http://127.0.0.1:${exchange.localAddress.port}/files/$name"}"""
        }
        DorrivanOSS.baseUrl = server.base()
        try {
            val (_, group) = FloatingHost.group()
            val pdf = File(tmp.root, "atoms.pdf").apply { writeText("%PDF-1.4\n%%EOF\n") }
            group.openResource(pdf, null)
            group.openResource(Uri.parse("https://127.0.0.1:9/books/cells.pdf"), null)
            FloatingHost.idle()
            val (native, web) = FloatingGroupView.floatingArrayList
            assertTrue(native is PdfFloating)
            assertEquals("PDF-atoms.pdf", native.title)
            assertEquals(View.VISIBLE, native.requireViewById<View>(R.id.custom).visibility)
            assertEquals(
                "file:///android_asset/PdfJS/web/viewer.html?file=" + URLEncoder.encode("https://127.0.0.1:9/books/cells.pdf", "UTF-8"),
                lastUrl(web)
            )
            assertEquals("PDF Online", web.title)

            native.requireViewById<View>(R.id.qr_code).performClick()
            assertTrue(FloatingHost.until { FloatingHost.qrLinkShown(native) != null })
            assertEquals("${server.base()}/files/atoms.pdf", FloatingHost.qrLinkShown(native))
            assertEquals(listOf("atoms.pdf"), uploads)
        } finally {
            server.stop(0)
        }
    }
}
