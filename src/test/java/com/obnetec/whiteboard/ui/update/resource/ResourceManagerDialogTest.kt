package com.obnetec.whiteboard.ui.update.resource

import android.os.Process
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.obnetec.standin.VendorApiServer
import com.obnetec.testing.waitUntil
import com.obnetec.whiteboard.R
import com.obnetec.whiteboard.common.MessageEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemProperties

@RunWith(RobolectricTestRunner::class)
class ResourceManagerDialogTest {
    private lateinit var server: VendorApiServer
    private val opened = mutableListOf<MessageEvent.OpenResourceEvent>()
    private val receiver = object {
        @Subscribe
        fun on(event: MessageEvent.OpenResourceEvent) {
            opened.add(event)
        }
    }

    @Before
    fun startServer() {
        server = VendorApiServer()
            .card(VendorApiServer.Card(7, "Physics", "pdf"))
            .card(VendorApiServer.Card(8, "Alice's classes", "pdf", owner = "alice"))
            .card(VendorApiServer.Card(9, "Bob's classes", "pdf", owner = "bob"))
            .file(7, "optics.pdf", "%PDF optics".toByteArray())
        server.start()
        System.setProperty("vendor.api.url", server.url)
        // The signed-in teacher, as the system's account service records it.
        ShadowSystemProperties.override("persist.sys.curLoginAccount_" + Process.myUid() / 100000, "alice")
        EventBus.getDefault().register(receiver)
    }

    @After
    fun stopServer() {
        EventBus.getDefault().unregister(receiver)
        server.close()
    }

    @Test
    fun cardsAndFilesComeFromTheSignedApiAndAFileOpens() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = ResourceManagerDialog()
        dialog.show(activity.supportFragmentManager, ResourceManagerDialog.TAG)
        waitUntil("cards") { dialog.getOssCardList().value!!.isNotEmpty() }
        assertEquals(listOf("Physics", "Alice's classes"), dialog.getOssCardList().value!!.map { it.title })
        assertTrue(server.requests.single().contains("teacher_name=alice"))

        val list = dialog.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
        waitUntil("card rows") { list.layout(0, 0, 1000, 2000); list.childCount == 2 }
        list.getChildAt(0).performClick()
        waitUntil("files") { dialog.getOssFileList().value!!.isNotEmpty() }
        assertEquals(listOf("..", "optics.pdf"), dialog.getOssFileList().value!!.map { it.name })

        waitUntil("file rows") { list.layout(0, 0, 1000, 2000); list.childCount == 2 }
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.tv_name)!!.text == "optics.pdf" }
        row.performClick()
        assertEquals("${server.url}/res/7/optics.pdf", opened.single().url)
        assertEquals("optics.pdf", opened.single().name)
    }
}
