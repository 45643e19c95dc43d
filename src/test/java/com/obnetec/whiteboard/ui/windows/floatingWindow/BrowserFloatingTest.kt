package com.obnetec.whiteboard.ui.windows.floatingWindow

import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.obnetec.whiteboard.R
import com.obnetec.whiteboard.common.MessageEvent
import com.obnetec.whiteboard.ui.windows.floatingWindow.FloatingHost.lastUrl
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWebView

/** The browser window: URL bar, search engines, and a long-pressed picture dragged out onto the board. */
@RunWith(RobolectricTestRunner::class)
class BrowserFloatingTest {

    private val dropped = mutableListOf<String?>()

    @Subscribe
    fun onDragImage(event: MessageEvent.DragImage) {
        dropped += event.data?.extra
    }

    @Test
    fun urlBarSearchesAndPicturesDragOut() {
        val (_, group) = FloatingHost.group()
        group.openResource(Uri.parse("https://bing.com/"), FloatingType.BROWSER, null)
        FloatingHost.idle()
        val browser = FloatingGroupView.floatingArrayList.single()
        assertEquals("https://bing.com/", lastUrl(browser))
        val bar = browser.requireViewById<EditText>(R.id.et_url)

        bar.setText("example.org/cells")
        browser.requireViewById<View>(R.id.enter).performClick()
        assertEquals("https://example.org/cells", lastUrl(browser))

        bar.setText("plant cells")
        browser.requireViewById<View>(R.id.search).performClick()
        assertEquals("https://www.google.com/search?q=plant+cells", lastUrl(browser))

        // pick Bing from the engine list, then search again
        browser.requireViewById<View>(R.id.engin_ic).performClick()
        FloatingHost.idle()
        val engines = browser.requireViewById<RecyclerView>(R.id.engin_list)
        engines.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        bar.setText("leaf")
        browser.requireViewById<View>(R.id.search).performClick()
        assertEquals("https://www.bing.com/search?q=leaf", lastUrl(browser))

        // long-press a picture, drag it and let go: it is handed to the board
        EventBus.getDefault().register(this)
        val web = browser.requireViewById<WebView>(R.id.browser_webview)
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, "http://127.0.0.1:9/leaf.png"))
        val t = SystemClock.uptimeMillis()
        web.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50f, 50f, 0))
        FloatingHost.idle()
        web.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_MOVE, 200f, 120f, 0))
        web.dispatchTouchEvent(MotionEvent.obtain(t, t + 950, MotionEvent.ACTION_UP, 300f, 160f, 0))
        EventBus.getDefault().unregister(this)
        assertEquals(listOf("http://127.0.0.1:9/leaf.png"), dropped)
    }
}
