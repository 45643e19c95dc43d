package com.obnetec.whiteboard.ui.windows.floatingWindow

import android.net.Uri
import com.obnetec.whiteboard.ui.windows.floatingWindow.FloatingHost.lastUrl
import com.obnetec.whiteboard.ui.windows.floatingWindow.FloatingHost.webViewOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Web windows: PhET, 3D, periodic table and links open their page under the type's title; online
 * courseware opens the page its JSON names; the formula page is desoms.html with the LaTeX put in.
 */
@RunWith(RobolectricTestRunner::class)
class WebFloatingTest {
    @Test
    fun webWindowsLoadTheirPage() {
        val (_, group) = FloatingHost.group()
        val pages = listOf(
            FloatingType.PHET_SOURCE to "PHET",
            FloatingType.THREE_D_SOURCE to "3D",
            FloatingType.PERIODIC_TABLE to "Periodic Table",
            FloatingType.WEB_LINK to "Web"
        )
        pages.forEachIndexed { i, (type, title) ->
            group.openResource(Uri.parse("https://127.0.0.1:9/page$i"), type, null)
        }
        group.openResourceHasName(Uri.parse("https://127.0.0.1:9/named"), FloatingType.PHET_SOURCE, "Gravity Lab", null)
        val json = """{"url":"https://127.0.0.1:9/lesson/index.html","width":1400,"height":900,"scaling":0,"type":"html"}"""
        group.openResource(Uri.parse(json), FloatingType.COURSEWARE, null)
        group.openResource(Uri.parse("\\frac{1}{2}+x^2"), FloatingType.FORMULA, null)
        FloatingHost.idle()
        val windows = FloatingGroupView.floatingArrayList
        pages.forEachIndexed { i, (_, title) ->
            assertEquals(title, windows[i].title)
            assertEquals("https://127.0.0.1:9/page$i", lastUrl(windows[i]))
        }
        assertEquals("Gravity Lab", windows[4].title)
        assertEquals("https://127.0.0.1:9/named", lastUrl(windows[4]))
        assertEquals("Courseware", windows[5].title)
        assertTrue(lastUrl(windows[5])!!.endsWith("127.0.0.1:9/lesson/index.html"))
        assertSame(CoursewareJsCall, shadowOf(webViewOf(windows[5])).getJavascriptInterface("Android"))
        assertEquals("Formula", windows[6].title)
        val page = shadowOf(webViewOf(windows[6])).lastLoadDataWithBaseURL
        assertEquals("file:///android_asset/", page.baseUrl)
        assertTrue(page.data.contains("var latex = \"\\\\frac{1}{2}+x^2\";"))
    }
}
