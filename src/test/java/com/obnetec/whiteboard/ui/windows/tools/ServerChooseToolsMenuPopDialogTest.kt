package com.obnetec.whiteboard.ui.windows.tools

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.obnetec.standin.VendorApiServer
import com.obnetec.testing.waitUntil
import com.obnetec.umind.App
import com.obnetec.umind.constant.Constant
import com.obnetec.umind.util.SharedPreferencesUtil
import com.obnetec.whiteboard.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ServerChooseToolsMenuPopDialogTest {
    private lateinit var api: VendorApiServer

    @Before
    fun startServer() {
        api = VendorApiServer().start() as VendorApiServer
        api.uploadServers.addAll(listOf("127.0.0.1:6001", "127.0.0.1:6002"))
        System.setProperty("vendor.api.url", api.url)
    }

    @After
    fun stopServer() = api.close()

    @Test
    fun serverListComesFromTheSignedApiAndThePickIsKept() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = ServerChooseToolsMenuPopDialog()
        dialog.show(activity.supportFragmentManager, "server")
        waitUntil("server list") { dialog.urlList.value!!.isNotEmpty() }
        assertEquals(listOf("127.0.0.1:6001", "127.0.0.1:6002"), dialog.urlList.value)
        assertEquals(1, api.requests.count { it.startsWith("GET /client/get_language_config?version=3&tag=com.fensavia.os.serverlist&") })

        val list = dialog.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        waitUntil("rows") { list.layout(0, 0, 1000, 1000); list.childCount == 2 }
        (0 until 2).map { list.getChildAt(it) }.single { it.findViewById<TextView>(R.id.tv_name)!!.text == "127.0.0.1:6002" }
            .performClick()
        assertEquals("http://127.0.0.1:6002/upload?mac=%s&appName=UMind", Constant.UPLOAD_URL)
        assertEquals("http://127.0.0.1:6002/show-file?mac=%s&fileids=%s", Constant.UPLOAD_EXCEPTION)
        assertEquals("127.0.0.1:6002", SharedPreferencesUtil.get(App.getContext(), Constant.UPLOAD_PHOTO_URL_KEY, ""))
    }
}
