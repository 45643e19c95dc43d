/*
 * Checks that a pen colour and size chosen in the pen popup are saved both to the key store map
 * under this device's tag and to the local "pen_info" preference. Every wait compares the stored
 * JSON with `PenManagerKit.penManager` serialised by Gson. The test then changes the stored pen,
 * clears the local copy, and re-runs the private `initPen`, so the pen can only come from the key
 * store.
 */
package com.obnetec.umind.mvvm.vm

import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.obnetec.testing.AppStart
import com.obnetec.testing.StandIns
import com.obnetec.testing.Touch
import com.obnetec.testing.waitUntil
import com.obnetec.umind.App
import com.obnetec.umind.mvvm.common.PenListData
import com.obnetec.umind.util.NetUtil
import com.obnetec.umind.util.SharedPreferencesUtil
import com.obnetec.umind.view.ScreenGLSurfaceShadow
import com.obnetec.umind.view.ScreenSurfaceShadow
import com.obnetec.whiteboard.R
import com.obnetec.whiteboard.ui.MainScreen
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi", shadows = [ScreenSurfaceShadow::class, ScreenGLSurfaceShadow::class])
class PenSettingsSyncTest {
    /**
     * The key store map is keyed by the device's MAC address or device ID, with colons turned into
     * underscores, plus "_Umind_peninfo".
     */
    private val tag get() = NetUtil.getMacAddressOrDeviceId(App.getContext()).replace(":", "_") + "_Umind_peninfo"

    @Test
    fun penSetInThePenPopupGoesToTheKeyStoreAndComesBackOnTheNextStart() {
        val activity = AppStart.start()
        // The pen is the tool at start, so a tap on it opens its settings: red, size 9.
        Touch.tap(activity.binding.mainToolsMenu.findViewById<android.view.View>(R.id.ll_pan)!!)
        val content = MainScreen.popup().contentView
        val colors = content.findViewById<RecyclerView>(R.id.color_list)!!
        // Taps the colour swatch at adapter position 2.
        Touch.tap(colors.findViewHolderForAdapterPosition(2)!!.itemView)
        // Each change is sent on its own; a user's next change comes after the last one is stored.
        waitUntil("colour saved") { store()?.let { GsonUtils.toJson(it) } == GsonUtils.toJson(PenManagerKit.penManager) }
        content.findViewById<SeekBar>(R.id.pop_pen_seekbar)!!.progress = 9
        assertEquals(9f to com.obnetec.umind.R.color.pen_1, PenManagerKit.getPenDataInfo().let { it.size to it.color })
        waitUntil("saved to the key store") { store()?.let { GsonUtils.toJson(it) } == GsonUtils.toJson(PenManagerKit.penManager) }
        // The same JSON is also kept locally, in the "pen_info" preference.
        assertEquals(GsonUtils.toJson(PenManagerKit.penManager), SharedPreferencesUtil.get(App.getContext(), "pen_info", ""))

        // Another board of this device changed the pen; this one has no local copy and starts again.
        val saved = store()!!.apply { defFinePen.size = 4.5f }
        StandIns.keyStore.maps[tag]!!["peninfo"] = GsonUtils.toJson(saved)
        // Emptying the local copy makes `initPen` fetch from the key store.
        SharedPreferencesUtil.put(App.getContext(), "pen_info", "")
        // `initPen` is private, so it is called by reflection.
        PenManagerKit::class.java.getDeclaredMethod("initPen").apply { isAccessible = true }.invoke(PenManagerKit)
        waitUntil("read from the key store") { PenManagerKit.penManager.defFinePen.size == 4.5f }
        assertEquals(saved.defFinePen.color, PenManagerKit.penManager.defFinePen.color)
        // The last request the key store received is the GET of the "peninfo" key.
        assertEquals("GET /map/get?key=peninfo", StandIns.keyStore.requests.last())
    }

    /**
     * Returns null when the map or the "peninfo" entry is missing.
     */
    private fun store() = StandIns.keyStore.maps[tag]?.get("peninfo")?.let { GsonUtils.fromJson(it, PenListData::class.java) }
}
