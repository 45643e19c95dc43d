package com.obnetec.whiteboard.ui.windows.floatingWindow

import android.net.Uri
import com.obnetec.whiteboard.ui.windows.floatingWindow.FloatingHost.lastUrl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Web windows: PhET, 3D, periodic table and links open their page under the type's title. */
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
        FloatingHost.idle()
        val windows = FloatingGroupView.floatingArrayList
        pages.forEachIndexed { i, (_, title) ->
            assertEquals(title, windows[i].title)
            assertEquals("https://127.0.0.1:9/page$i", lastUrl(windows[i]))
        }
        assertEquals("Gravity Lab", windows[4].title)
        assertEquals("https://127.0.0.1:9/named", lastUrl(windows[4]))
    }
}
