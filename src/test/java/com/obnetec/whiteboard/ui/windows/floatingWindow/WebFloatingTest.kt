package com.obnetec.whiteboard.ui.windows.floatingWindow

import android.net.Uri
import com.obnetec.umind.base.OpenFormulateOnline
import com.obnetec.whiteboard.common.MessageEvent
import com.obnetec.whiteboard.ui.windows.floatingWindow.FloatingHost.lastUrl
import com.obnetec.whiteboard.ui.windows.floatingWindow.FloatingHost.webViewOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The events the courseware lists, the resource library and the formula shape post open their
 * web windows on the main screen: PhET, 3D, periodic table and a web link under the type's title, a
 * named resource under its name, online courseware at the page its JSON names, and the formula page
 * (desoms.html with the LaTeX put in).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
class WebFloatingTest {
    @Test
    fun webWindowsLoadTheirPage() {
        FloatingHost.start()
        val page = "https://127.0.0.1:9/page"
        FloatingHost.post(MessageEvent.OpenPHETItemEvent(Uri.parse("${page}0")))
        FloatingHost.post(MessageEvent.Open3DModelItemEvent(Uri.parse("${page}1")))
        FloatingHost.post(MessageEvent.OpenPeriodicTableItemEvent(Uri.parse("${page}2")))
        FloatingHost.post(MessageEvent.OpenCoursewareEvent("""{"url":"${page}3","width":800,"height":600,"scaling":1,"type":"link_url"}"""))
        FloatingHost.post(MessageEvent.OpenResourceWebEvent(Uri.parse("${page}4"), "Gravity Lab"))
        FloatingHost.post(MessageEvent.OpenCoursewareEvent("""{"url":"https://127.0.0.1:9/lesson/index.html","width":1400,"height":900,"scaling":0,"type":"html"}"""))
        FloatingHost.post(OpenFormulateOnline("\\frac{1}{2}+x^2"))
        val windows = FloatingGroupView.floatingArrayList
        listOf("PHET", "3D", "Periodic Table", "Web", "Gravity Lab").forEachIndexed { i, title ->
            assertEquals(title, windows[i].title)
            assertEquals("$page$i", lastUrl(windows[i]))
        }
        assertEquals("Courseware", windows[5].title)
        assertTrue(lastUrl(windows[5])!!.endsWith("127.0.0.1:9/lesson/index.html"))
        assertSame(CoursewareJsCall, shadowOf(webViewOf(windows[5])).getJavascriptInterface("Android"))
        assertEquals("Formula", windows[6].title)
        val formula = shadowOf(webViewOf(windows[6])).lastLoadDataWithBaseURL
        assertEquals("file:///android_asset/", formula.baseUrl)
        assertTrue(formula.data.contains("var latex = \"\\\\frac{1}{2}+x^2\";"))
    }
}
