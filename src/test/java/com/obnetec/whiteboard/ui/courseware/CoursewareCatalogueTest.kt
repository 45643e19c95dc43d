/*
 * Starts the whole app with AppStart, opens the 3D courseware catalogue popup and checks that the
 * URL it loads carries the device MAC and the language of the default locale. It then calls the
 * catalogue web view's bridge methods directly, as the page's script would. It expects one
 * floating window per call in FloatingGroupView.floatingArrayList, chosen by the kind of page.
 * After the web view loads a page from another host, a further bridge call must add no window.
 * Finally, the insert menu's PhET entry opens the simulation browser, and a link handed to its
 * filter view's WebViewClient loads in the browse view beside it. Asynchronous steps are awaited
 * with waitUntil.
 */
package com.obnetec.whiteboard.ui.courseware

import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import com.blankj.utilcode.util.DeviceUtils
import com.obnetec.testing.AppStart
import com.obnetec.testing.Touch
import com.obnetec.testing.waitUntil
import com.obnetec.umind.view.ScreenGLSurfaceShadow
import com.obnetec.umind.view.ScreenSurfaceShadow
import com.obnetec.whiteboard.R
import com.obnetec.whiteboard.ui.MainScreen
import com.obnetec.whiteboard.ui.courseware.view.CoursewareListWebView
import com.obnetec.whiteboard.ui.phet.PhetBaseView
import com.obnetec.whiteboard.ui.phet.PhetBrowseView
import com.obnetec.whiteboard.ui.phet.PhetFilterView
import com.obnetec.whiteboard.ui.windows.floatingWindow.OnlineCoursewareFloating
import com.obnetec.whiteboard.ui.windows.floatingWindow.OnlineSourceFloating
import com.obnetec.whiteboard.ui.windows.floatingWindow.FloatingGroupView
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi", shadows = [ScreenSurfaceShadow::class, ScreenGLSurfaceShadow::class])
class CoursewareCatalogueTest {

    @Test
    fun catalogueLoadsItsPageAndTheBridgeOpensWhatThePagePicksInWindows() {
        // The expected URL ends in lang=en-US, so the default locale is fixed before the app
        // starts and builds it.
        Locale.setDefault(Locale.US)
        val activity = AppStart.start()
        Touch.tap(activity.binding.mainSwitchMenu.findViewById<View>(R.id.ll_courseware_3d)!!)
        // The popup or its web view may not exist yet, hence the safe calls; the wait ends once
        // the shadow has recorded a loaded URL.
        waitUntil("catalogue") { MainScreen.popup().contentView.findViewById<CoursewareListWebView>(R.id.web_view)?.let { shadowOf(it).lastLoadedUrl } != null }
        val popup = MainScreen.popup()
        val web = popup.contentView.findViewById<CoursewareListWebView>(R.id.web_view)!!
        // Expected form: the COURESEWARE_3D_URL constant, then "?mac=" with the DeviceUtils MAC,
        // then "&lang=en-US".
        assertEquals(CoursewareListWebView.COURESEWARE_3D_URL + "?mac=" + DeviceUtils.getMacAddress() + "&lang=en-US",
            shadowOf(web).lastLoadedUrl)

        // What the catalogue page's script calls on window.Android: a course, a 3D model, a PhET simulation.
        web.openWebViewUrl("""{"url":"https://web.courseware.example/#/tv/v2/course_show?id=5"}""")
        web.openWebViewUrl("""{"url":"https://web.courseware.example/#/tv/model3d?id=9"}""")
        // openPHET takes the simulation URL as a plain string, not JSON.
        web.openPHET("https://phet.colorado.edu/sims/html/gravity/latest/gravity_en.html")
        waitUntil("windows") { FloatingGroupView.floatingArrayList.size == 3 }
        // The destructuring assumes the window list keeps the order of the three calls.
        val (course, model, phet) = FloatingGroupView.floatingArrayList
        assertEquals(OnlineCoursewareFloating::class, course::class)
        assertEquals(listOf(OnlineSourceFloating::class, OnlineSourceFloating::class), listOf(model::class, phet::class))
        // lastLoadedUrl is null until a load happens, hence orEmpty; only the route at the end is
        // compared.
        waitUntil("model page") { shadowOf((model as OnlineSourceFloating).webView).lastLoadedUrl.orEmpty().endsWith("/#/tv/model3d?id=9") }
        waitUntil("simulation") { shadowOf((phet as OnlineSourceFloating).webView).lastLoadedUrl.orEmpty().endsWith("/gravity_en.html") }
        // Opening the windows has closed the catalogue popup.
        assertFalse(popup.isShowing)

        // A page from elsewhere gets no hearing.
        web.loadUrl("https://elsewhere.example/")
        // The web view now shows a page from another host, so this bridge call must not open
        // anything.
        web.getCoursewareInfo("""{"id":1}""")
        waitUntil("nothing more") { true }
        assertEquals(3, FloatingGroupView.floatingArrayList.size)

        // Insert → PhET: the simulation browser opens on PhET's filter page; a simulation picked there opens beside it.
        Touch.tap(activity.binding.mainToolsMenu.findViewById<View>(R.id.ll_insert)!!)
        waitUntil("insert menu") { MainScreen.popup().contentView.findViewById<View>(R.id.web_phet) != null }
        Touch.tap(MainScreen.popup().contentView.findViewById<View>(R.id.web_phet)!!)
        // The simulation browser is found by its tag inside containerView, once it has been added.
        waitUntil("PhET") { activity.binding.containerView.findViewWithTag<PhetBaseView>("PhetBaseView") != null }
        val browser = activity.binding.containerView.findViewWithTag<PhetBaseView>("PhetBaseView")
        val filter = browser.findViewById<PhetFilterView>(R.id.phet_filter_view)!!
        waitUntil("filter page") { shadowOf(filter).lastLoadedUrl == "https://phet.colorado.edu/en/simulations/filter?type=html" }
        val simulation = "https://phet.colorado.edu/en/simulations/gravity-and-orbits"
        // A true result means the filter view's client handles the link itself instead of letting
        // the WebView navigate; the simulation is then expected in PhetBrowseView.
        assertTrue(shadowOf(filter).webViewClient.shouldOverrideUrlLoading(filter, link(simulation)))
        waitUntil("simulation") { shadowOf(browser.findViewById<PhetBrowseView>(R.id.phet_view)!!).lastLoadedUrl == simulation }
    }

    /** A tap on a link of the page. */
    private fun link(url: String) = object : WebResourceRequest {
        // Every other member answers as a tapped link would: a main-frame GET with a user gesture,
        // no redirect and no headers.
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }
}
