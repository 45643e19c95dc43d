/*
 * Runs AI lesson generation from start to finish. The test opens the AI window with tools item
 * 102, types a topic, picks a page count and taps generate. It then waits until three things hold:
 * the board has two pages, the dashScope server has recorded two new request bodies, and some page
 * holds a BitmapShape. A Media subscriber on the default EventBus collects the image and video
 * events that lesson content posts, so their URIs can be checked against the searches the search
 * server recorded. Replies arrive on other threads, so the wait loop alternates looper idling with
 * short real sleeps.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.lesson

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import androidx.core.view.children
import com.obnetec.testing.StandIns
import com.obnetec.testing.Touch
import com.obnetec.umind.page_manager.PageManagerKit
import com.obnetec.umind.shape.BitmapShape
import com.obnetec.umind.shape.TextEditShape
import com.obnetec.whiteboard.R
import com.obnetec.whiteboard.common.MessageEvent
import com.obnetec.whiteboard.ui.MainScreen
import com.obnetec.whiteboard.ui.windows.floatingWindow.AiFloating
import com.obnetec.whiteboard.ui.windows.floatingWindow.AiLessonVideoFloating
import java.time.Duration
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Lesson generation in the AI window: two pages, each streamed from the model (DashScope stand-in) with its
 * text put onto a page of the board, the second page added; the image and video keywords of the reply are
 * searched on the search stand-in, a picture found goes onto a page and the video opens in its window.
 */
@RunWith(RobolectricTestRunner::class)
class LessonTest {

    /**
     * Subscribe methods with no thread mode are called by EventBus on the posting thread, so these
     * lists fill in the order the events were posted.
     */
    class Media {
        val images = mutableListOf<AiLessonContent.AiLessonImageEvent>()
        val videos = mutableListOf<AiLessonContent.AiLessonVideoEvent>()

        @Subscribe
        fun onImage(event: AiLessonContent.AiLessonImageEvent) {
            images += event
        }

        @Subscribe
        fun onVideo(event: AiLessonContent.AiLessonVideoEvent) {
            videos += event
        }
    }

    @Test
    fun twoPagesOfTextWithTheirSearchedMedia() {
        val stand = StandIns.start()
        val dashScope = stand.dashScope
        val search = stand.search
        // Counting the bodies already recorded lets the checks below look only at requests made by
        // this test, whatever earlier tests sent.
        val asked = dashScope.bodies.size
        val activity = MainScreen.start()
        EventBus.getDefault().post(MessageEvent.ToolsItemEvent(102))
        MainScreen.idle()
        val ai = activity.binding.floatingGroupView.children.filterIsInstance<AiFloating>().single()
        ai.requireViewById<EditText>(R.id.user_input_box).setText("Volcanoes")
        Touch.tap(ai.requireViewById(R.id.container_menu_lesson))
        // Index 1 is the spinner's second entry; the pageCount == 2 check below shows it stands
        // for two pages.
        ai.requireViewById<Spinner>(R.id.spinner_page_count).setSelection(1)
        val media = Media()
        // The subscriber is registered before generate is tapped, so no image or video event
        // posted during generation is missed.
        EventBus.getDefault().register(media)
        try {
            Touch.tap(ai.requireViewById(R.id.btn_generate))
            // The deadline is wall-clock time, not looper time. The loop ends as soon as all three
            // conditions hold; the asserts after it show which one was still false on timeout.
            val end = System.currentTimeMillis() + 120_000
            fun pictures() = PageManagerKit.pageManager.getPages().flatMap { it.shapeList }.filterIsInstance<BitmapShape>()
            while (!(PageManagerKit.pageManager.pageCount == 2 && dashScope.bodies.size == asked + 2 && pictures().isNotEmpty())
                && System.currentTimeMillis() < end) {
                // idleFor runs main-looper work due within 500 ms of virtual time, and the real
                // sleep gives the network threads time to answer.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
                Thread.sleep(20)
            }
            assertEquals(2, PageManagerKit.pageManager.pageCount)
            assertEquals(asked + 2, dashScope.bodies.size)
            // The last body is the second page's request, and its prompt must name page 2.
            val page2 = dashScope.bodies.last().toString()
            assertTrue(page2, page2.contains("currently generating page (2)"))
            // the first page's text is the reply after its teaching-content keyword, none of the key left in it
            val text = PageManagerKit.pageManager.getPages()[0].shapeList.filterIsInstance<TextEditShape>().single().text
            assertTrue(text, text.isNotBlank())
            PageManagerKit.pageManager.getPages().flatMap { it.shapeList }.filterIsInstance<TextEditShape>()
                .forEach { assertTrue(it.text, !it.text.startsWith("#")) }

            assertTrue(search.imageSearches.isNotEmpty() && search.videoSearches.isNotEmpty())
            // The image event's URI must be a query on the search server's images path.
            assertTrue(media.images.first().uri.toString().startsWith("${search.url}/images?q="))
            assertTrue(pictures().isNotEmpty())
            // The expected video URI is rebuilt from the first video search, so the first video
            // event must come from that search. The next line checks that this event opened an
            // AiLessonVideoFloating.
            assertEquals("${search.url}/watch?v=${search.videoId(search.videoSearches.first())}", media.videos.first().uri.toString())
            assertTrue(activity.binding.floatingGroupView.children.any { it is AiLessonVideoFloating })
        } finally {
            // Unregistering in finally keeps this subscriber from receiving events in later tests,
            // even after a failed assert.
            EventBus.getDefault().unregister(media)
        }
    }
}
