package com.obnetec.whiteboard.vm

import com.obnetec.standin.FileHost
import com.obnetec.testing.waitUntil
import com.obnetec.umind.App
import com.obnetec.umind.orc.CacheDirManager
import com.obnetec.umind.serialization.SerRectF
import com.obnetec.whiteboard.common.data.autodraw.AutoDrawResItemDatabase
import com.obnetec.umind.constant.Constant
import java.io.ByteArrayOutputStream
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AutoDrawResDataViewModelTest {
    private lateinit var host: FileHost

    @Before
    fun startHost() {
        // A fresh install: no resources unpacked, the index empty.
        File(Constant.AUTO_DRAW_RES_CACHE_PATH).deleteRecursively()
        clearIndex()
        host = FileHost().start() as FileHost
        host.put("/data/adResData.zip", zip("cat.png", "animals/dog.png", "animals/dog_running.png", "../evil.png"))
        System.setProperty("resources.url", host.url)
    }

    @After
    fun stopHost() {
        host.close()
        clearIndex()
    }

    @Test
    fun resourceZipIsDownloadedUnzippedAndIndexed() {
        CacheDirManager().initCacheDir()
        val vm = AutoDrawResDataViewModel()
        vm.loadAutoDrawResData()

        waitUntil("index") {
            vm.getSearchItems("dog", SerRectF(), true)
            vm.autoDrawResItems.value?.items?.isNotEmpty() == true
        }
        assertEquals(listOf("GET /data/adResData.zip"), host.requests)
        // Any name sharing a letter matches; names starting with the word come first.
        assertEquals(listOf("dog.png", "dog_running.png", "cat.png"), vm.autoDrawResItems.value!!.items.map { it.name })
        val dao = AutoDrawResItemDatabase.getDatabase(App.getContext()).dao
        // The entry that would leave the folder is not unpacked, so three files are indexed.
        assertEquals(3, runBlocking { dao.getItemsCounts().first() })
    }

    // Room refuses blocking work on the main thread.
    private fun clearIndex() = runBlocking(Dispatchers.IO) { AutoDrawResItemDatabase.getDatabase(App.getContext()).clearAllTables() }

    private fun zip(vararg names: String): ByteArray {
        val out = ByteArrayOutputStream()
        ZipOutputStream(out).use { z ->
            names.forEach { z.putNextEntry(ZipEntry(it)); z.write(it.toByteArray()); z.closeEntry() }
        }
        return out.toByteArray()
    }
}
