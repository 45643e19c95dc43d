package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.ui

import android.net.Uri
import android.os.Looper
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import androidx.appcompat.app.AppCompatActivity
import com.dorrivan.labapposs.DorrivanOSS
import com.obnetec.standin.OssServer
import com.obnetec.standin.ai.DashScopeServer
import com.obnetec.whiteboard.R
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.Status
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.vm.ChatViewModel
import java.io.File
import java.time.Duration
import java.util.UUID
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingWebView::class])
class ChatViewTest {
    private val dashScope = DashScopeServer()
    private lateinit var viewModel: ChatViewModel
    private lateinit var chat: ChatView
    private lateinit var page: RecordingWebView

    @Before
    fun open() {
        System.setProperty("dashscope.url", "${dashScope.start().url}/api/v1")
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        val activity = controller.get().apply { setTheme(R.style.AppTheme) }
        controller.create()
        viewModel = ChatViewModel(enableContext = true, enableStream = true)
        chat = ChatView(activity, viewModel)
        activity.setContentView(chat, ViewGroup.LayoutParams(-1, -1))
        controller.start().resume().visible()
        page = Shadow.extract(chat.getMessageView())
        idle()
    }

    @After
    fun close() = dashScope.close()

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

    private fun until(check: () -> Boolean) {
        repeat(300) {
            idle()
            if (check()) return
            Thread.sleep(30)
        }
        throw AssertionError("timed out")
    }

    /** Types and sends as a user would, then waits for the whole reply. */
    private fun say(text: String) {
        val asked = dashScope.bodies.size
        chat.getEditTextView().setText(text)
        chat.sendButton.performClick()
        until { dashScope.bodies.size > asked && viewModel.responseStatus.value == Status.INIT }
        Thread.sleep(250)
        idle()
    }

    private fun aiMessages() = page.received.filter { it[2] == "ai" }

    private fun sentTurns(body: JSONObject) = body.getJSONObject("input").getJSONArray("messages").let { m ->
        (0 until m.length()).map { m.getJSONObject(it) }.filter { it.getString("role") != "system" }
            .map { it.getString("role") + ": " + it.get("content") }
    }

    @Test
    fun replyStreamsIntoThePageAndTheHistoryGoesWithTheNextMessage() {
        chat.getEditTextView().setText("   ")
        chat.sendButton.performClick()
        idle()
        assertTrue(dashScope.bodies.isEmpty())

        say("What is a prime number?")
        val first = aiMessages().filter { it[0] == aiMessages().last()[0] }
        assertTrue(first.size > 1 && first.first()[3].length < first.last()[3].length)
        assertEquals("Reply to \"What is a prime number?\" (user turn 1)", first.last()[3])

        say("Is 7 one?")
        assertEquals(
            listOf("user: What is a prime number?", "assistant: Reply to \"What is a prime number?\" (user turn 1)", "user: Is 7 one?"),
            sentTurns(dashScope.bodies.last())
        )
        assertEquals("Reply to \"Is 7 one?\" (user turn 2)", aiMessages().last()[3])
    }

    @Test
    fun retryEditAndSwitchBetweenSiblingReplies() {
        say("Name a planet")
        val firstReply = UUID.fromString(aiMessages().last()[0])
        viewModel.onMessageRetry(firstReply)
        until { dashScope.bodies.size == 2 && viewModel.responseStatus.value == Status.INIT }
        Thread.sleep(250)
        idle()
        val secondReply = UUID.fromString(aiMessages().last()[0])
        assertEquals(sentTurns(dashScope.bodies[0]), sentTurns(dashScope.bodies[1]))
        assertEquals("2 / 2", viewModel.onFetchCurrPosition(secondReply))

        viewModel.onSwitch2PreSibling(secondReply)
        until { aiMessages().last()[0] == firstReply.toString() }
        assertEquals("1 / 2", viewModel.onFetchCurrPosition(firstReply))

        val question = page.received.last { it[2] == "user" }
        viewModel.currentEditingMessage.value = viewModel.onMessageEdit(UUID.fromString(question[0]))
        say("Name a moon")
        val edited = page.received.last { it[2] == "user" }
        assertEquals("Name a moon", edited[3].trim())
        assertEquals("2 / 2", viewModel.onFetchCurrPosition(UUID.fromString(edited[0])))
        assertEquals(listOf("user: Name a moon"), sentTurns(dashScope.bodies.last()))
    }

    @Test
    fun anAttachmentIsUploadedFirstAndTheOmniModelAnswers() {
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("png", "image/png")
        OssServer().use { oss ->
            DorrivanOSS.baseUrl = oss.start().url
            val photo = File.createTempFile("leaf", ".png").apply { writeBytes(byteArrayOf(1, 2, 3)); deleteOnExit() }
            chat.initChat("What is this?", Uri.fromFile(photo))
            until { oss.files.isNotEmpty() }
            Thread.sleep(300)
            idle()
            chat.sendButton.performClick()
            until { dashScope.bodies.isNotEmpty() && viewModel.responseStatus.value == Status.INIT }

            val body = dashScope.bodies.single()
            val uploaded = "${oss.url}/files/${oss.files.values.single().mac}/${photo.name}"
            assertEquals("qwen-omni-turbo", body.getString("model"))
            assertTrue(body.toString().contains(uploaded.replace("/", "\\/")))
        }
    }
}
