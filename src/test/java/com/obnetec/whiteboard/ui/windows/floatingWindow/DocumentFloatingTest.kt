package com.obnetec.whiteboard.ui.windows.floatingWindow

import com.dorrivan.labapposs.DorrivanOSS
import com.obnetec.whiteboard.ui.windows.floatingWindow.FloatingHost.base
import com.obnetec.whiteboard.ui.windows.floatingWindow.FloatingHost.lastUrl
import com.obnetec.whiteboard.ui.windows.floatingWindow.hwp.HwpFileViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.Base64

/**
 * Documents: an office file is uploaded and shown by the preview service; an HWP file goes through
 * the converter; a local HTML page is shown from its folder.
 */
@RunWith(RobolectricTestRunner::class)
class DocumentFloatingTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun officeAndHwpFilesAreUploadedThenPreviewed() {
        val seen = mutableListOf<String>()
        val server = FloatingHost.server { exchange, body ->
            val name = Regex("filename=\"([^\"]+)\"").find(body)?.groupValues?.get(1)
            seen += "${exchange.requestURI.path} $name ${exchange.requestHeaders.getFirst("Authorization")}"
            val base = "http://127.0.0.1:${exchange.localAddress.port}"
            when (exchange.requestURI.path) {
                "/oss/upload" -> """{"etag":"e-$name","url":"$base/files/$name"}"""
                else -> """{"code":"0000","message":"ok","upload_file_path":"/converted/$name.html"}"""
            }
        }
        DorrivanOSS.baseUrl = server.base() + "/oss"
        OnlinePreViewFloating.previewHost = server.base() + "/preview"
        HwpFileViewModel.HOST = server.base()
        try {
            val (_, group) = FloatingHost.group()
            val doc = File(tmp.root, "lesson.docx").apply { writeText("doc") }
            val hwp = File(tmp.root, "notes.hwp").apply { writeText("hwp") }
            group.openResource(doc, null)
            group.openResource(hwp, null)
            val html = File(tmp.root, "intro.html").apply { writeText("<h1>Cells</h1>") }
            group.openHtml(html, null)
            val (office, hangul, page) = FloatingGroupView.floatingArrayList
            val fileUrl = "${server.base()}/files/lesson.docx"
            val preview = "${server.base()}/preview/onlinePreview?url=" + Base64.getEncoder().encodeToString(fileUrl.toByteArray())
            assertTrue(FloatingHost.until { lastUrl(office) == preview && lastUrl(hangul) != null })
            assertEquals("${server.base()}/hdv/view/?file_path=/converted/notes.hwp.html&ext_to=html", lastUrl(hangul))
            assertEquals("lesson.docx", office.title)
            val shown = shadowOf(FloatingHost.webViewOf(page)).lastLoadDataWithBaseURL
            assertEquals("file://${tmp.root.path}" to "<h1>Cells</h1>", shown.baseUrl to shown.data)
            assertTrue(seen.toString(), seen.any { it.startsWith("/rest/upload_file notes.hwp ClientID") })
        } finally {
            server.stop(0)
        }
    }
}
