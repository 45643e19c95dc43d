package com.obnetec.umind.mvvm.vm

import com.blankj.utilcode.util.GsonUtils
import com.obnetec.standin.KvStoreServer
import com.obnetec.testing.waitUntil
import com.obnetec.umind.App
import com.obnetec.umind.mvvm.common.PenListData
import com.obnetec.umind.util.NetUtil
import com.obnetec.umind.util.SharedPreferencesUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PenSettingsSyncTest {
    private lateinit var store: KvStoreServer
    private val tag get() = NetUtil.getMacAddressOrDeviceId(App.getContext()).replace(":", "_") + "_Umind_peninfo"

    @Before
    fun startServer() {
        store = KvStoreServer().start() as KvStoreServer
        System.setProperty("kvstore.url", store.url)
    }

    @After
    fun stopServer() = store.close()

    @Test
    fun penSettingsGoToTheKeyStoreAndComeBackOnTheNextStart() {
        PenManagerKit.setPenDataInfo(PenManagerKit.getPenDataInfo().apply { size = 9f; color = 0xff2244 })
        waitUntil("saved to the key store") { store.maps[tag]?.get("peninfo") != null }
        val saved = GsonUtils.fromJson(store.maps[tag]!!["peninfo"], PenListData::class.java)
        assertEquals(9f, saved.defFinePen.size)
        assertEquals(0xff2244, saved.defFinePen.color)
        assertEquals(GsonUtils.toJson(PenManagerKit.penManager), SharedPreferencesUtil.get(App.getContext(), "pen_info", ""))

        // Another board of this device changed the pen; this one has no local copy and starts again.
        saved.defFinePen.size = 4.5f
        store.maps[tag]!!["peninfo"] = GsonUtils.toJson(saved)
        SharedPreferencesUtil.put(App.getContext(), "pen_info", "")
        PenManagerKit::class.java.getDeclaredMethod("initPen").apply { isAccessible = true }.invoke(PenManagerKit)
        waitUntil("read from the key store") { PenManagerKit.penManager.defFinePen.size == 4.5f }
        assertEquals(0xff2244, PenManagerKit.penManager.defFinePen.color)
        assertEquals("GET /map/get?key=peninfo", store.requests.last())
    }
}
