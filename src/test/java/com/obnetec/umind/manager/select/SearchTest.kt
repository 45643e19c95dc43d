package com.obnetec.umind.manager.select

import com.obnetec.testing.ActionMenu
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.RectF
import com.obnetec.testing.StandIns
import com.obnetec.testing.waitUntil
import com.obnetec.umind.R
import com.obnetec.umind.shape.BitmapShape
import com.obnetec.umind.view.PanelBoard
import com.obnetec.whiteboard.common.MessageEvent
import com.obnetec.whiteboard.ui.windows.floatingWindow.FloatingGroupView
import com.obnetec.whiteboard.ui.windows.floatingWindow.FloatingHost
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.net.URLDecoder

/**
 * The selection searched on the web: a text with the engine chosen, a picture uploaded to
 * the object store first and searched by its address; the engine's page opens in the browser window.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1920dp-h1080dp-mdpi")
class SearchTest {
    private lateinit var panel: PanelBoard

    @Before
    fun setUp() {
        StandIns.start()
        FloatingGroupView.floatingArrayList.clear()
        panel = PanelBoard()
    }

    @After
    fun tearDown() = panel.close()

    private fun browserUrl(): String? = FloatingGroupView.floatingArrayList.lastOrNull()?.let { FloatingHost.lastUrl(it) }

    @Test
    fun textAndPictureAreSearchedInTheBrowserWindow() {
        panel.paste("Nucleus")
        val text = panel.shapes.single()
        panel.lasso(RectF(text.range).apply { inset(-15f, -15f) })
        ActionMenu.tap(panel.selector.actionMenu, R.id.btn_search)
        ActionMenu.pick(panel.latestPopup(), R.id.list_view, 1)
        waitUntil("browser") { browserUrl() != null }
        assertEquals("https://www.bing.com/search?q=Nucleus", browserUrl())
        // The text moved aside, out of the picture's way.
        panel.drag(text.range.centerX(), text.range.centerY(), -600f, 0f)

        // A picture: stored first, then its address handed to Yandex's image search.
        EventBus.getDefault().post(MessageEvent.InsertBitmapEvent(Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) }))
        panel.idle()
        // The picture lies in the middle of the board.
        panel.lasso(RectF(880f, 480f, 1040f, 600f))
        assertTrue(panel.selector.pageShapeSelectedList.single() is BitmapShape)
        ActionMenu.tap(panel.selector.actionMenu, R.id.btn_search)
        ActionMenu.pick(panel.latestPopup(), R.id.list_view, 1)
        waitUntil("image search") { browserUrl()?.startsWith("https://yandex.com/images/search?url=") == true }
        val stored = URLDecoder.decode(browserUrl()!!.substringAfter("url=").substringBefore("&"), "UTF-8")
        val path = stored.removePrefix(StandIns.oss.url)
        val upload = StandIns.oss.files[path]
        assertNotNull("$stored ${StandIns.oss.files.keys}", upload)
        assertEquals(Color.GREEN, BitmapFactory.decodeByteArray(upload!!.bytes, 0, upload.bytes.size).getPixel(60, 45))
    }
}
