/*
 * Runs the updater end to end against a local HTTP server. The served config lists three versions.
 * UpdaterKit.fetchNewer chooses the newest version above the installed code, and AppDownloader
 * fetches that version's APK while it reports progress. AppInfo.checkMd5 then accepts the file
 * under the served hash and rejects it under a different one. Before each test the server starts
 * and the system property points UpdaterKit at it, and after each test both are undone.
 */
package com.dorrivan.lib.updater

import android.os.Looper
import com.blankj.utilcode.util.EncryptUtils
import com.dorrivan.lib.updater.net.model.AppInfo
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UpdaterKitTest {

    /**
     * The 200,000 bytes follow a repeating 0 to 250 pattern, so a truncated download fails the
     * array comparison.
     */
    private val apk = ByteArray(200_000) { (it % 251).toByte() }
    private lateinit var server: HttpServer
    private lateinit var base: String

    @Before
    fun startServer() {
        // Port 0 lets the system choose a free port, and base is built from the port that was
        // actually bound.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        base = "http://127.0.0.1:${server.address.port}"
        val md5 = EncryptUtils.encryptMD5ToString(apk)
        // Two entries above the installed version 5; the newer one must be offered.
        val config = """{"code":1,"data":{"updateList":[
            {"versionCode":6,"versionName":"1.6","apk":{"md5":"x","url":"$base/old.apk","versionName":"1.6","desc":""}},
            {"versionCode":7,"versionName":"1.7","apk":{"md5":"$md5","url":"$base/app-1.7.apk","versionName":"","desc":"fixes"}},
            {"versionCode":4,"versionName":"1.4","apk":{"md5":"y","url":"$base/older.apk","versionName":"1.4","desc":""}}]}}"""
        server.createContext("/updateConfig.json") { ex ->
            val body = config.toByteArray()
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        server.createContext("/app-1.7.apk") { ex ->
            ex.sendResponseHeaders(200, apk.size.toLong())
            ex.responseBody.use { it.write(apk) }
        }
        server.start()
        // This points UpdaterKit's config lookup at the local server through the property that
        // UpdaterKit names.
        System.setProperty(UpdaterKit.CONFIG_URL_PROPERTY, "$base/updateConfig.json")
    }

    @After
    fun stopServer() {
        // The property is cleared so that a later test does not inherit a URL to this stopped
        // server.
        System.clearProperty(UpdaterKit.CONFIG_URL_PROPERTY)
        server.stop(0)
    }

    @Test
    fun newestVersionIsDownloadedAndPassesItsMd5() {
        // With code 5 installed, the entries for 6 and 7 qualify and the entry for 4 does not, so
        // 7 wins. The test expects the entry's 1.7 even though the versionName in its apk block is
        // empty.
        val info = UpdaterKit.fetchNewer(5)!!
        assertEquals("$base/app-1.7.apk", info.url)
        assertEquals("1.7", info.versionName)
        // With code 7 installed, no listed version is newer, so null is expected.
        assertNull(UpdaterKit.fetchNewer(7))

        var downloaded: String? = null
        var progress = 0f
        AppDownloader.start(info, object : DownloadCall {
            override fun onDownloadProgress(value: Float) {
                progress = value
            }

            override fun onDownloadComplete(path: String) {
                downloaded = path
            }

            override fun onError(error: Exception) {
                throw error
            }
        })
        waitFor { downloaded != null }
        // Progress must end at exactly 1 once the whole file has arrived.
        assertEquals(1f, progress)
        assertArrayEquals(apk, File(downloaded!!).readBytes())

        var md5Ok: Boolean? = null
        info.checkMd5 { md5Ok = it }
        waitFor { md5Ok != null }
        assertTrue(md5Ok!!)

        var wrongOk: Boolean? = null
        // This keeps the same URL but uses a hash that cannot match the served file, so checkMd5
        // must report false.
        AppInfo("0123", info.url, "1.7", "").checkMd5 { wrongOk = it }
        waitFor { wrongOk != null }
        assertEquals(false, wrongOk)
    }

    /**
     * Polls done() for up to ten seconds and runs the main looper's due tasks between checks so
     * that callbacks posted there get delivered. On timeout it returns without failing and leaves
     * the next assertion to fail.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
