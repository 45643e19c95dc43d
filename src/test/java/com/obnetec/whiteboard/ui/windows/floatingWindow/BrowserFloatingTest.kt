/*
 * Opens the browser window from the insert menu and checks the URL loaded after each action, as
 * the web view's shadow records it through lastUrl. The checks cover the home page, a bare
 * address, a search with the default engine and a search after picking another engine. A long
 * press on a page picture, dragged and released, must add one bitmap shape to the board at the
 * release point.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.obnetec.testing.StandIns
import com.obnetec.testing.Touch
import com.obnetec.umind.shape.BitmapShape
import com.obnetec.whiteboard.R
import com.obnetec.whiteboard.ui.MainScreen
import com.obnetec.whiteboard.ui.windows.floatingWindow.FloatingHost.lastUrl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowWebView
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

/**
 * The browser from the insert menu: URL bar, search engines, and a long-pressed picture dragged
 * out of the page onto the board.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
class BrowserFloatingTest {

    @Test
    fun urlBarSearchesAndPicturesDragOntoTheBoard() {
        val (activity, _) = FloatingHost.start()
        MainScreen.click(activity.binding.mainToolsMenu.findViewById(R.id.ll_insert))
        MainScreen.click(MainScreen.popup().contentView.findViewById(R.id.browser))
        FloatingHost.idle()
        val browser = FloatingGroupView.floatingArrayList.single()
        // The window loads its home page as soon as it opens.
        assertEquals("https://bing.com/", lastUrl(browser))
        val bar = browser.requireViewById<EditText>(R.id.et_url)

        bar.setText("example.org/cells")
        Touch.tap(browser.requireViewById(R.id.enter))
        assertEquals("https://example.org/cells", lastUrl(browser))

        bar.setText("plant cells")
        Touch.tap(browser.requireViewById(R.id.search))
        // The query is form-encoded, so the space becomes "+".
        assertEquals("https://www.google.com/search?q=plant+cells", lastUrl(browser))

        // pick Bing from the engine list, then search again
        Touch.tap(browser.requireViewById(R.id.engin_ic))
        // Lets the engine list open and bind its rows before one is tapped.
        FloatingHost.idle()
        val engines = browser.requireViewById<RecyclerView>(R.id.engin_list)
        // Position 1 is the second engine, and the search below must use its host.
        Touch.tap(engines.findViewHolderForAdapterPosition(1)!!.itemView)
        bar.setText("leaf")
        Touch.tap(browser.requireViewById(R.id.search))
        assertEquals("https://www.bing.com/search?q=leaf", lastUrl(browser))

        // long-press a picture of the page, drag it and let go: it lands on the board where it was let go
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", it) }
        // put() returns the served picture's URL, which becomes the hit test's extra, the image
        // the page reports under the finger.
        val picture = StandIns.files.put("/leaf.png", png.toByteArray())
        val web = browser.requireViewById<WebView>(R.id.browser_webview)
        // With this hit test result, a long press on the web view counts as a press on an image.
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, picture))
        val t = SystemClock.uptimeMillis()
        // Press at (50, 50); the idle that follows moves the clock on 2 s, which lets the long
        // press fire before the move.
        web.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50f, 50f, 0))
        FloatingHost.idle()
        web.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_MOVE, 200f, 120f, 0))
        // Let go at (300, 160), the point the shape must land on.
        web.dispatchTouchEvent(MotionEvent.obtain(t, t + 950, MotionEvent.ACTION_UP, 300f, 160f, 0))
        val board = activity.whiteboard
        // until() polls because the picture is fetched in the background before the shape appears.
        assertTrue(FloatingHost.until { board.allList.any { it is BitmapShape } })
        val shape = board.allList.filterIsInstance<BitmapShape>().single()
        // The shape's offsets match the release point, not the point of the press.
        assertEquals(300f to 160f, shape.dx to shape.dy)
    }
}
