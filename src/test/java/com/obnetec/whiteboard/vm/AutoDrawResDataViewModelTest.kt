package com.obnetec.whiteboard.vm

import androidx.lifecycle.ViewModelProvider
import com.obnetec.testing.AppStart
import com.obnetec.testing.StandIns
import com.obnetec.testing.waitUntil
import com.obnetec.umind.App
import com.obnetec.umind.constant.Constant
import com.obnetec.umind.manager.select.AutoDrawEventData
import com.obnetec.umind.serialization.SerRectF
import com.obnetec.umind.view.ScreenGLSurfaceShadow
import com.obnetec.umind.view.ScreenSurfaceShadow
import com.obnetec.whiteboard.common.data.autodraw.AutoDrawResItemDatabase
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi", shadows = [ScreenSurfaceShadow::class, ScreenGLSurfaceShadow::class])
class AutoDrawResDataViewModelTest {
    private val dao get() = AutoDrawResItemDatabase.getDatabase(App.getContext()).dao

    @After
    fun clear() = clearIndex()

    @Test
    fun firstStartDownloadsUnzipsAndIndexesTheResourcesThatTheAutoDrawThenOffers() {
        // A fresh install: no resources unpacked, the index empty.
        File(Constant.AUTO_DRAW_RES_CACHE_PATH).deleteRecursively()
        clearIndex()
        StandIns.files.put("/data/adResData.zip", zip("cat.png", "animals/dog.png", "animals/dog_running.png", "../evil.png"))
        // Forgets requests from earlier starts, so the check below sees only this start's single
        // GET.
        StandIns.files.requests.clear()
        val activity = AppStart.start()

        // The entry that would leave the folder is not unpacked, so three files are indexed.
        waitUntil("index") { runBlocking(Dispatchers.IO) { dao.getItemsCounts().first() } == 3 }
        assertEquals(listOf("GET /data/adResData.zip"), StandIns.files.requests.toList())
        assertFalse(File(Constant.AUTO_DRAW_RES_CACHE_PATH, "evil.png").exists())

        // The AI pen's sketch read as "dog": the pictures are offered, names starting with the word first.
        EventBus.getDefault().post(AutoDrawEventData("dog", SerRectF().apply { set(200f, 200f, 400f, 400f) }, emptyList()))
        // ViewModelProvider on the activity gives the instance kept in that activity's store, so
        // this reads the offer the screen itself received.
        val vm = ViewModelProvider(activity)[AutoDrawResDataViewModel::class.java]
        waitUntil("offer") { vm.autoDrawResItems.value?.items?.isNotEmpty() == true }
        // Both dog pictures come before cat.png, and cat.png is still offered, so every indexed
        // picture appears.
        assertEquals(listOf("dog.png", "dog_running.png", "cat.png"), vm.autoDrawResItems.value!!.items.map { it.name })
    }

    // Room refuses blocking work on the main thread.
    private fun clearIndex() = runBlocking(Dispatchers.IO) { AutoDrawResItemDatabase.getDatabase(App.getContext()).clearAllTables() }

    /**
     * Builds the archive in memory, each entry holding its own name as bytes (for example,
     * "cat.png" holds those 7 bytes).
     */
    private fun zip(vararg names: String): ByteArray {
        val out = ByteArrayOutputStream()
        ZipOutputStream(out).use { z ->
            names.forEach { z.putNextEntry(ZipEntry(it)); z.write(it.toByteArray()); z.closeEntry() }
        }
        // Read only after use has closed the ZipOutputStream, because closing writes the central
        // directory that makes the bytes a complete archive.
        return out.toByteArray()
    }
}
