package com.obnetec.whiteboard.ui.update.resource

import android.os.Process
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obnetec.standin.VendorApiServer
import com.obnetec.testing.AppStart
import com.obnetec.testing.StandIns
import com.obnetec.testing.Touch
import com.obnetec.testing.waitUntil
import com.obnetec.umind.view.ScreenGLSurfaceShadow
import com.obnetec.umind.view.ScreenSurfaceShadow
import com.obnetec.whiteboard.R
import com.obnetec.whiteboard.ui.windows.floatingWindow.FloatingGroupView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowSystemProperties

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi", shadows = [ScreenSurfaceShadow::class, ScreenGLSurfaceShadow::class])
class ResourceManagerDialogTest {

    @Test
    fun boardRegistersItselfThenCardsAndFilesComeFromTheSignedApiAndAFileOpens() {
        // Card 7 has no owner and is kept; of the two owned cards, only the signed-in owner's
        // should be listed.
        StandIns.vendorApi
            .card(VendorApiServer.Card(7, "Physics", "pdf"))
            .card(VendorApiServer.Card(8, "Alice's classes", "pdf", owner = "alice"))
            .card(VendorApiServer.Card(9, "Bob's classes", "pdf", owner = "bob"))
            .file(7, "optics.pdf", "%PDF optics".toByteArray())
        // The signed-in teacher, as the system's account service records it.
        ShadowSystemProperties.override("persist.sys.curLoginAccount_" + Process.myUid() / 100000, "alice")
        // Cleared just before start, so the counts below cover only this launch.
        StandIns.vendorApi.requests.clear()
        StandIns.vendorApi.macs.clear()
        // Started after the property is set, so the app reads the signed-in account when it loads
        // cards.
        val activity = AppStart.start()

        // On resume the board registers its MAC, once.
        waitUntil("addmac") { StandIns.vendorApi.macs.isNotEmpty() }
        // Exactly one registration with this fixed query prefix; a second request on a later
        // resume would fail the count.
        assertEquals(1, StandIns.vendorApi.requests.count { it.startsWith("POST /client/addmac?oem_username=NEXO&machine_type=RK3588V3-NEXO&") })

        Touch.tap(activity.binding.mainSwitchMenu.findViewById<View>(R.id.ll_resource)!!)
        waitUntil("dialog") { activity.supportFragmentManager.fragments.any { it is ResourceManagerDialog } }
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<ResourceManagerDialog>().single()
        // The card list is a value that stays null or empty until the request returns; orEmpty
        // covers both cases.
        waitUntil("cards") { dialog.getOssCardList().value.orEmpty().isNotEmpty() }
        assertEquals(listOf("Physics", "Alice's classes"), dialog.getOssCardList().value!!.map { it.title })
        // The card request carries the signed-in account as teacher_name, and this is how the
        // owner filter reaches the server.
        assertTrue(StandIns.vendorApi.requests.any { it.startsWith("GET /index/resource_card_list?") && it.contains("teacher_name=alice") })

        val list = dialog.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
        // The list shows rows only after the data has arrived, so the test waits for exactly the
        // two cards.
        waitUntil("card rows") { list.childCount == 2 }
        // Each card's name shows whole in its row.
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_name)!! }
            .forEach { assertTrue(it.text.toString(), it.paint.measureText(it.text.toString()) <= it.width - it.totalPaddingLeft - it.totalPaddingRight) }
        Touch.tap(list.getChildAt(0))
        waitUntil("files") { dialog.getOssFileList().value.orEmpty().isNotEmpty() }
        // The ".." entry comes first, ahead of the card's files.
        assertEquals(listOf("..", "optics.pdf"), dialog.getOssFileList().value!!.map { it.name })

        // The same RecyclerView now holds the file rows.
        waitUntil("file rows") { list.childCount == 2 }
        Touch.tap((0 until list.childCount).map { list.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.tv_name)!!.text == "optics.pdf" })
        waitUntil("floating window") { FloatingGroupView.floatingArrayList.isNotEmpty() }
        // The floating window opened for the file takes the file's name as its title.
        assertEquals("optics.pdf", FloatingGroupView.floatingArrayList.single().title)
    }
}
