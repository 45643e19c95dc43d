package com.obnetec.whiteboard.ui.courseware

import android.app.Activity
import android.os.Looper
import com.blankj.utilcode.util.DeviceUtils
import com.obnetec.whiteboard.R
import com.obnetec.whiteboard.common.MessageEvent
import com.obnetec.whiteboard.ui.courseware.view.CoursewareListWebView
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CoursewareCatalogueTest {
    private val events = mutableListOf<MessageEvent>()
    private val receiver = object {
        @Subscribe
        fun on(event: MessageEvent) {
            events.add(event)
        }
    }

    @Before
    fun listen() = EventBus.getDefault().register(receiver)

    @After
    fun stop() = EventBus.getDefault().unregister(receiver)

    @Test
    fun catalogueLoadsItsPageAndTheBridgeOpensWhatThePagePicks() {
        Locale.setDefault(Locale.US)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val popup = CoursewarePopupDialog(activity, CoursewareListWebView.COURESEWARE_V2_URL)
        popup.showPop(activity.window.decorView)
        val web = popup.contentView.findViewById<CoursewareListWebView>(R.id.web_view)!!
        idle()
        assertEquals(CoursewareListWebView.COURESEWARE_V2_URL + "?mac=" + DeviceUtils.getMacAddress() + "&lang=en-US",
            shadowOf(web).lastLoadedUrl)

        // What the catalogue page's script calls on window.Android.
        web.openWebViewUrl("""{"url":"https://web.courseware.example/#/tv/v2/course_show?id=5"}""")
        web.openWebViewUrl("""{"url":"https://web.courseware.example/#/tv/model3d?id=9"}""")
        web.openPHET("https://phet.colorado.edu/sims/html/gravity/latest/gravity_en.html")
        idle()
        assertEquals("""{"url":"https://web.courseware.example/#/tv/v2/course_show?id=5"}""",
            (events[0] as MessageEvent.OpenCoursewareEvent).json)
        assertTrue((events[1] as MessageEvent.Open3DModelItemEvent).uri.toString().endsWith("/#/tv/model3d?id=9"))
        assertEquals("phet.colorado.edu", (events[2] as MessageEvent.OpenPHETItemEvent).uri.host)
        assertFalse(popup.isShowing)

        // A page from elsewhere gets no hearing.
        web.loadUrl("https://elsewhere.example/")
        web.getCoursewareInfo("""{"id":1}""")
        idle()
        assertEquals(3, events.size)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
