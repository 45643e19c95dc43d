/*
 * Runs the phone-sharing flow against a `PhoneShareServer` started for each test, whose WebSocket
 * URL goes into the `share.socket.url` system property. First `ShareTextManger` logs in, shows a
 * page URL, and receives text the phone POSTs to it. It is then closed before a
 * `ShareFileViewModel` connects the same way and receives a file. Each state is awaited with
 * `waitUntil`, because the server's messages arrive asynchronously.
 */
package com.obnetec.umind.manager.text

import android.os.Environment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.blankj.utilcode.util.PathUtils
import com.obnetec.standin.PhoneShareServer
import com.obnetec.testing.waitUntil
import com.obnetec.whiteboard.ui.share.vm.ShareFileViewModel
import java.io.File
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowEnvironment

@RunWith(RobolectricTestRunner::class)
class PhoneShareTest {
    private lateinit var server: PhoneShareServer
    private val phone = OkHttpClient()

    @Before
    fun startServer() {
        // Storage is marked mounted, because the received file is written under the external
        // downloads path.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        server = PhoneShareServer().start() as PhoneShareServer
        // The URL is set in setup, before any `connect()` in the test runs.
        System.setProperty("share.socket.url", server.wsUrl)
    }

    @After
    fun stopServer() = server.close()

    @Test
    fun loginGivesTheCodeThenPushedTextAndFilesArrive() {
        // `init` needs a lifecycle owner, so this one is held at `RESUMED`.
        val owner = object : LifecycleOwner {
            override val lifecycle = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        }
        ShareTextManger.init(ShareTextViewModel(), owner)
        ShareTextManger.connect()
        waitUntil("text login") { ShareTextManger.serverInfoState.value != null }
        assertEquals(ShareServerState.ServerSuccess, ShareTextManger.vm!!.serverUiState.value)
        // `single()` also proves the text manager logged in exactly once.
        val textLogin = server.logins.single()
        assertEquals("umind", textLogin.getString("tag"))
        val textPage = ShareTextManger.vm!!.scanFileUiState.value!!.url

        post("$textPage/text", "Written on the phone")
        waitUntil("text") { ShareTextManger.serverTextState.value != null }
        assertEquals("Written on the phone", ShareTextManger.serverTextState.value!!.text)
        ShareTextManger.close()

        val files = ShareFileViewModel()
        files.connect()
        waitUntil("file login") { files.scanFileUiState.value != null }
        val filePage = files.scanFileUiState.value!!
        // The file page is the server URL followed by "/p/" and the code. The code is displayed
        // with spaces; without them it equals the URL's last path segment.
        assertEquals(server.url, filePage.url.substringBefore("/p/"))
        assertEquals(filePage.url.substringAfterLast('/'), filePage.code.replace(" ", ""))

        post("${filePage.url}/file?name=photo.png", "png bytes")
        waitUntil("file") { files.shareFilePathUiState.value != null }
        val path = files.shareFilePathUiState.value!!.filePath
        // The file is saved under the name given in the POST's `name` query parameter.
        assertEquals(PathUtils.getExternalDownloadsPath() + "/photo.png", path)
        assertEquals("png bytes", File(path).readText())
        // Exactly one reply reached the server, and its `param.status` is "1".
        assertEquals("1", server.replies.single().getJSONObject("param").getString("status"))
        files.exitWebSocket()
    }

    /**
     * Executes the request synchronously and closes the response so its connection is released.
     */
    private fun post(url: String, body: String) =
        phone.newCall(Request.Builder().url(url).post(body.toRequestBody()).build()).execute().close()
}
