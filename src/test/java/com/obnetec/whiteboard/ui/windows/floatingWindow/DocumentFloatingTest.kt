package com.obnetec.whiteboard.ui.windows.floatingWindow

import com.obnetec.testing.StandIns
import com.obnetec.whiteboard.ui.windows.floatingWindow.FloatingHost.lastUrl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.net.URL
import java.util.Base64

/**
 * Documents picked on the main screen. An office file is uploaded to object storage and shown
 * by the preview service; an HWP file goes through the converter and its view page; a local HTML
 * page is shown from its folder.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
class DocumentFloatingTest {
    @get:Rule
    val tmp = TemporaryFolder()

    /** An HWP 5 file begins as an OLE compound document. */
    private val hwpMagic = byteArrayOf(0xD0.toByte(), 0xCF.toByte(), 0x11, 0xE0.toByte(), 0xA1.toByte(), 0xB1.toByte(), 0x1A, 0xE1.toByte())

    @Test
    fun officeHwpAndHtmlFilesAreShown() {
        val (activity, _) = FloatingHost.start()
        FloatingHost.pick(activity, File(tmp.root, "budget 2024.xlsx").apply { writeText("sheet") })
        FloatingHost.pick(activity, File(tmp.root, "notes.hwp").apply { writeBytes(hwpMagic + "hwp".toByteArray()) })
        val html = File(tmp.root, "intro.html").apply { writeText("<h1>Cells</h1>") }
        FloatingHost.pick(activity, html)
        val (office, hangul, page) = FloatingGroupView.floatingArrayList
        val preview = "${StandIns.preview.url}/onlinePreview?url="
        assertTrue(FloatingHost.until { lastUrl(office)?.startsWith(preview) == true && lastUrl(hangul) != null })
        assertEquals("budget 2024.xlsx", office.title)
        // the preview link names the uploaded file (its space encoded), and the service fetches and shows it
        val fileUrl = String(Base64.getDecoder().decode(lastUrl(office)!!.removePrefix(preview)))
        assertTrue(fileUrl, fileUrl.startsWith(StandIns.oss.url + "/files/") && fileUrl.endsWith("/budget%202024.xlsx"))
        assertTrue(URL(lastUrl(office)).readText().contains("<h1>budget%202024.xlsx</h1>"))
        // the converter's view page of the HWP file
        assertTrue(lastUrl(hangul)!!, lastUrl(hangul)!!.startsWith("${StandIns.hwp.url}/hdv/view/?file_path=/converted/"))
        assertTrue(URL(lastUrl(hangul)!!.substringBefore("&")).readText().contains("<h1>notes.hwp</h1>"))
        val shown = shadowOf(FloatingHost.webViewOf(page)).lastLoadDataWithBaseURL
        assertEquals("file://${tmp.root.path}" to "<h1>Cells</h1>", shown.baseUrl to shown.data)
        // a name with "&" and a space reaches the converter's view page whole
        FloatingHost.pick(activity, File(tmp.root, "Q&A notes.hwp").apply { writeBytes(hwpMagic + "hwp".toByteArray()) })
        val qa = FloatingGroupView.floatingArrayList.last()
        assertTrue(FloatingHost.until { lastUrl(qa) != null })
        assertTrue(URL(lastUrl(qa)!!.substringBefore("&ext_to")).readText().contains("<h1>Q&A notes.hwp</h1>"))
    }

    @Test
    fun refusedHwpConversionLoadsNoPage() {
        val (activity, _) = FloatingHost.start()
        val asked = StandIns.hwp.requests.size
        FloatingHost.pick(activity, File(tmp.root, "broken.hwp").apply { writeText("?") })
        val hangul = FloatingGroupView.floatingArrayList.single()
        assertTrue(FloatingHost.until { StandIns.hwp.requests.size == asked + 1 && hangul.childCount == 1 })
        assertEquals(null, lastUrl(hangul))
    }
}
