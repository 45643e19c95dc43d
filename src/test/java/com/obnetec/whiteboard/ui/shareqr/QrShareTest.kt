/*
 * Replaces the upload-server list with two entries, starts the app and draws a stroke. A long
 * press on the QR button then opens the server chooser, and picking the StandIns.upload entry must
 * save it under UPLOAD_PHOTO_URL_KEY. A tap on QR and then the current page uploads one PNG tagged
 * with the underscore-separated MAC, the app name and the page file name, and the shown code links
 * to a show-file page that embeds it. After a second page is added, the all-pages choice uploads
 * both files under one link that lists every file id. Upload records are cleared before each
 * share, so only that share's files are counted.
 */
package com.obnetec.whiteboard.ui.shareqr

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obnetec.testing.AppStart
import com.obnetec.testing.StandIns
import com.obnetec.testing.Touch
import com.obnetec.testing.shownQrLink
import com.obnetec.testing.waitUntil
import com.obnetec.umind.App
import com.obnetec.umind.constant.Constant
import com.obnetec.umind.page_manager.PageManagerKit
import com.obnetec.umind.util.NetUtil
import com.obnetec.umind.util.SharedPreferencesUtil
import com.obnetec.umind.view.ScreenGLSurfaceShadow
import com.obnetec.umind.view.ScreenSurfaceShadow
import com.obnetec.whiteboard.R
import com.obnetec.whiteboard.ui.MainScreen
import com.obnetec.whiteboard.ui.windows.tools.ServerChooseToolsMenuPopDialog
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi", shadows = [ScreenSurfaceShadow::class, ScreenGLSurfaceShadow::class])
class QrShareTest {

    @Test
    fun pickedUploadServerGetsThePagesAndTheQrCodeShowsThem() {
        // The list is replaced rather than extended, so the chooser shows exactly these two
        // entries.
        StandIns.vendorApi.uploadServers.apply { clear(); addAll(listOf("127.0.0.1:1", StandIns.upload.hostPort)) }
        val activity = AppStart.start()
        val board = activity.binding.whiteboard
        MainScreen.stroke(board, *MainScreen.line(300f, 300f, 900f))

        // A long press on QR opens the upload-server chooser, filled from the signed server-list API.
        Touch.press(activity.binding.mainSwitchMenu.findViewById<View>(R.id.ll_qr)!!)
        waitUntil("chooser") { activity.supportFragmentManager.fragments.any { it is ServerChooseToolsMenuPopDialog } }
        val chooser = activity.supportFragmentManager.fragments.filterIsInstance<ServerChooseToolsMenuPopDialog>().single()
        val list = chooser.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        // Two children means both entries have been bound.
        waitUntil("servers") { list.childCount == 2 }
        // The chooser's list came from the server-list API, asked with version=3 and the
        // serverlist tag.
        assertTrue(StandIns.vendorApi.requests.any { it.startsWith("GET /client/get_language_config?version=3&tag=com.fensavia.os.serverlist&") })
        (0 until 2).map { list.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.tv_name)!!.text == StandIns.upload.hostPort }.let(Touch::tap)
        // The choice is persisted in shared preferences.
        assertEquals(StandIns.upload.hostPort, SharedPreferencesUtil.get(App.getContext(), Constant.UPLOAD_PHOTO_URL_KEY, ""))

        // QR → current page: one PNG goes up, the code links to its show-file page.
        StandIns.upload.uploads.clear()
        Touch.tap(activity.binding.mainSwitchMenu.findViewById<View>(R.id.ll_qr)!!)
        Touch.tap(MainScreen.popup().contentView.findViewById<View>(R.id.img_target_page)!!)
        val link = shownQrLink()
        // Colons become underscores, so "aa:bb" becomes "aa_bb".
        val mac = NetUtil.getMacAddress(activity).replace(":", "_")
        // Exactly one upload is expected, keyed by its file id.
        val (id, page) = StandIns.upload.uploads.entries.single()
        assertEquals(Triple(mac, "UMind", "share_page_1.png"), Triple(page.mac, page.app, page.name))
        assertEquals("http://${StandIns.upload.hostPort}/show-file?mac=$mac&fileids=$id", link)
        OkHttpClient().newCall(Request.Builder().url(link).build()).execute().use {
            // The show-file page embeds the uploaded file by its id.
            assertTrue(it.body!!.string().contains("<img src=\"/file/$id\">"))
        }

        // A second page, then QR → all pages: both go up under one link.
        MainScreen.popup().dismiss()
        Touch.tap(activity.binding.mainSwitchMenu.findViewById<View>(R.id.ll_new_page)!!)
        waitUntil("second page") { PageManagerKit.getPages().size == 2 }
        StandIns.upload.uploads.clear()
        Touch.tap(activity.binding.mainSwitchMenu.findViewById<View>(R.id.ll_qr)!!)
        Touch.tap(MainScreen.popup().contentView.findViewById<View>(R.id.img_all_page)!!)
        val all = shownQrLink()
        assertEquals(setOf("share_page_1.png", "share_page_2.png"), StandIns.upload.uploads.values.map { it.name }.toSet())
        // The link lists the ids comma-separated in no guaranteed order, so both sides are sorted
        // before comparing.
        assertEquals(StandIns.upload.uploads.keys.sorted(), all.substringAfter("fileids=").split(',').sorted())
    }
}
