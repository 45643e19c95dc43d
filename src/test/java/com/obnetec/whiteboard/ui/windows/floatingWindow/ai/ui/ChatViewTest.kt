/*
 * Tests the AI chat against the DashScope server from StandIns and StandIns.aiChat. Each test
 * starts with @Before opening the window and picking the first model in the list. Text goes in
 * through the ChatView's edit box and send button. What the page received comes back through the
 * RecordingWebView shadow, and the page's own actions are reached by calling its AndroidInterface
 * object through reflection. Because replies stream on other threads, every check waits through
 * until(), which alternates main-looper idling with real sleeps.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.ui

import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import androidx.recyclerview.widget.RecyclerView
import androidx.core.view.children
import com.obnetec.testing.StandIns
import com.obnetec.testing.Touch
import com.obnetec.whiteboard.common.MessageEvent
import com.obnetec.whiteboard.ui.MainScreen
import com.obnetec.whiteboard.ui.windows.floatingWindow.AiFloating
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.Status
import java.io.File
import java.net.URL
import java.util.Base64
import com.obnetec.standin.ai.DashScopeServer
import com.obnetec.umind.dms.MqttKit
import com.obnetec.umind.shape.BitmapShape
import com.obnetec.whiteboard.R
import com.obnetec.whiteboard.ui.UMindMainActivity
import java.time.Duration
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow

/**
 * The AI chat as the main screen opens it (tools item 102), against the DashScope stand-in: the page
 * (combine.html) gets the streamed reply through its JS calls and answers through AndroidInterface.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingWebView::class])
class ChatViewTest {
    /**
     * Field initialisers run for each test instance, so every test calls StandIns.start() and
     * reads its dashScope server.
     */
    private val dashScope = StandIns.start().dashScope
    private var asked = 0
    private lateinit var activity: UMindMainActivity
    private lateinit var ai: AiFloating
    private lateinit var chat: ChatView
    private lateinit var page: RecordingWebView

    @Before
    fun open() {
        activity = MainScreen.start()
        EventBus.getDefault().post(MessageEvent.ToolsItemEvent(102))
        idle()
        ai = activity.binding.floatingGroupView.children.filterIsInstance<AiFloating>().single()
        // ChatView is nested inside AiFloating, so it is found by walking the whole view tree with
        // all().
        chat = ai.all().filterIsInstance<ChatView>().single()
        // The window opens on the model picked last: the chat model is picked from the menu's list.
        Touch.tap(ai.requireViewById(R.id.container_menu_switch_model))
        idle()
        Touch.tap(ai.requireViewById<RecyclerView>(R.id.model_list).findViewHolderForAdapterPosition(0)!!.itemView)
        idle()
        // Shadow.extract returns the RecordingWebView shadow set in @Config; its received list
        // holds the calls the page got, in order.
        page = Shadow.extract(chat.getMessageView())
        // asks() counts from here, so requests sent while opening and picking the model are not
        // counted.
        asked = dashScope.bodies.size
    }

    /**
     * Depth-first pre-order walk: a view comes before its children, and views that are not
     * ViewGroups end the branch.
     */
    private fun View.all(): Sequence<View> = sequenceOf(this) + ((this as? ViewGroup)?.children?.flatMap { it.all() } ?: emptySequence())

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

    /**
     * Gives up after 400 rounds: about 12 s of real sleep and 120 s of looper time. The error then
     * shows the request count, the button state and the last three page calls.
     */
    private fun until(check: () -> Boolean) {
        repeat(400) {
            idle()
            if (check()) return
            Thread.sleep(30)
        }
        throw AssertionError("timed out: asked ${asks()}, button ${chat.sendButton.tag}, page ${page.received.takeLast(3)}")
    }

    /** What the page calls on AndroidInterface, as its buttons do. */
    private fun bridge(method: String, vararg args: String): Any? {
        val bridge = page.getJavascriptInterface("AndroidInterface")
        // getMethod gets one String parameter type per argument, so only bridge methods whose
        // parameters are all Strings can be called this way.
        val types = args.map { String::class.java }.toTypedArray()
        return bridge.javaClass.getMethod(method, *types).apply { isAccessible = true }.invoke(bridge, *args)
    }

    private fun asks() = dashScope.bodies.size - asked

    /**
     * A reply counts as finished only when the request count matches, the send button is back to
     * Status.INIT and it is enabled again.
     */
    private fun replied(count: Int) = until { asks() == count && chat.sendButton.tag == Status.INIT && chat.sendButton.isEnabled }

    /** Types and sends as a user would, then waits for the whole reply. */
    private fun say(text: String) {
        val before = asks()
        chat.getEditTextView().setText(text)
        Touch.tap(chat.sendButton)
        replied(before + 1)
        // The short real sleep and one more idle let the last page updates after the final chunk
        // land before the test reads them.
        Thread.sleep(250)
        idle()
    }

    /**
     * In each received entry, element 0 is the message id that the bridge calls take, element 2 is
     * the sender and element 3 is the text so far.
     */
    private fun aiMessages() = page.received.filter { it[2] == "ai" }

    /** The system texts of a request's messages: none may be "null" (the conversation's root has no prompt). */
    private fun systemTexts(messages: JSONArray) =
        (0 until messages.length()).map { messages.getJSONObject(it) }.filter { it.getString("role") == "system" }.map { it.getString("content") }

    /**
     * Keeps only the conversation turns, each as "role: content", so whole histories can be
     * compared as lists.
     */
    private fun sentTurns(body: JSONObject) = body.getJSONObject("input").getJSONArray("messages").let { m ->
        (0 until m.length()).map { m.getJSONObject(it) }.filter { it.getString("role") != "system" }
            .map { it.getString("role") + ": " + it.get("content") }
    }

    @Test
    fun replyStreamsIntoThePageAndTheHistoryGoesWithTheNextMessage() {
        // Whitespace-only input must send nothing; the assert shows no request was made.
        chat.getEditTextView().setText("   ")
        Touch.tap(chat.sendButton)
        idle()
        assertEquals(0, asks())

        say("What is a prime number?")
        // Entries sharing the last reply's id are successive updates of one message. The first
        // being shorter than the last shows the text arrived in pieces.
        val first = aiMessages().filter { it[0] == aiMessages().last()[0] }
        assertTrue(first.size > 1 && first.first()[3].length < first.last()[3].length)
        assertEquals("Reply to \"What is a prime number?\" (user turn 1)", first.last()[3])
        assertFalse(systemTexts(dashScope.bodies.last().getJSONObject("input").getJSONArray("messages")).contains("null"))

        say("Is 7 one?")
        assertEquals(
            listOf("user: What is a prime number?", "assistant: Reply to \"What is a prime number?\" (user turn 1)", "user: Is 7 one?"),
            sentTurns(dashScope.bodies.last())
        )
        assertEquals("Reply to \"Is 7 one?\" (user turn 2)", aiMessages().last()[3])
    }

    @Test
    fun deepSeekAndOpenAiPickedFromTheMenuStreamTheirReplies() {
        val aiChat = StandIns.aiChat
        // Pairs of list position and expected model name. The second round expects "user turn 2",
        // so the request after the model switch still carries the first question.
        listOf(1 to "deepseek-chat", 2 to "gpt-3.5-turbo").forEachIndexed { turn, (position, model) ->
            Touch.tap(ai.requireViewById<View>(R.id.container_menu_switch_model))
            idle()
            Touch.tap(ai.requireViewById<RecyclerView>(R.id.model_list).findViewHolderForAdapterPosition(position)!!.itemView)
            idle()
            val sent = aiChat.bodies.size
            chat.getEditTextView().setText("Why is the sky blue?")
            Touch.tap(chat.sendButton)
            val reply = "Reply to \"Why is the sky blue?\" (user turn ${turn + 1})"
            until { aiChat.bodies.size == sent + 1 && chat.sendButton.tag == Status.INIT && aiMessages().lastOrNull()?.get(3) == reply }
            val body = aiChat.bodies.last()
            assertEquals(model to true, body.getString("model") to body.getBoolean("stream"))
            assertFalse(systemTexts(body.getJSONArray("messages")).contains("null"))
            // streamed: the reply grew in the page piece by piece
            val shown = aiMessages().filter { it[0] == aiMessages().last()[0] }
            assertTrue(shown.size > 1 && shown.first()[3].length < reply.length)
        }
        // Neither round may have reached the dashScope server.
        assertEquals(0, asks())
    }

    @Test
    fun retryEditAndSwitchBetweenSiblingReplies() {
        say("Name a planet")
        val firstReply = aiMessages().last()[0]
        bridge("handleMessageRetry", firstReply)
        replied(2)
        Thread.sleep(250)
        idle()
        val secondReply = aiMessages().last()[0]
        // The retry resends exactly the turns of the first request, so both replies answer the
        // same question.
        assertEquals(sentTurns(dashScope.bodies[asked]), sentTurns(dashScope.bodies[asked + 1]))
        // After the retry, the new reply is the second of two siblings.
        assertEquals("2 / 2", bridge("handleFetchCurrPosStatus", secondReply))

        bridge("handleSwitch2PreSibling", secondReply)
        until { aiMessages().last()[0] == firstReply }
        assertEquals("1 / 2", bridge("handleFetchCurrPosStatus", firstReply))

        // Edit puts the question back into the box; what is sent then is a sibling of it.
        val question = page.received.last { it[2] == "user" }
        bridge("handleMessageEdit", question[0])
        idle()
        assertEquals("Name a planet", chat.getUserInput())
        say("Name a moon")
        val edited = page.received.last { it[2] == "user" }
        assertEquals("Name a moon", edited[3].trim())
        assertEquals("2 / 2", bridge("handleFetchCurrPosStatus", edited[0]))
        // The edited question replaces the first one as its sibling, so only the new question is
        // sent, without the old question or its reply.
        assertEquals(listOf("user: Name a moon"), sentTurns(dashScope.bodies.last()))
    }

    @Test
    fun anAttachmentIsUploadedFirstAndTheOmniModelAnswers() {
        // Registering png lets the MIME type be found from the file name when uploading.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("png", "image/png")
        val oss = StandIns.oss
        val photo = File.createTempFile("leaf", ".png").apply { writeBytes(byteArrayOf(1, 2, 3)); deleteOnExit() }
        EventBus.getDefault().post(MessageEvent.AiEventAttachment("What is this?", Uri.fromFile(photo)))
        // The attachment event puts "What is this?" in the box and uploads the photo. Send is
        // tapped only after the file appears on the oss server, so no text is typed here.
        until { oss.files.keys.any { it.endsWith("/${photo.name}") } }
        Thread.sleep(300)
        idle()
        Touch.tap(chat.sendButton)
        replied(1)

        val body = dashScope.bodies.last()
        val uploaded = oss.url + oss.files.keys.single { it.endsWith("/${photo.name}") }
        assertEquals("qwen-omni-turbo", body.getString("model"))
        // The URL is matched with each slash written as \/, as the serialized body has it.
        assertTrue(body.toString().contains(uploaded.replace("/", "\\/")))
    }

    @Test
    fun thePhoneInputCodeShowsAndHidesWithItsButton() {
        // The phone-input code depends on the MQTT connection, so the test waits for it before the
        // first tap.
        until { MqttKit.currentMqttClient?.isConnected == true }
        val button = chat.requireViewById<View>(R.id.input_from_phone)
        val code = chat.requireViewById<View>(R.id.iv_edit_from_phone_qr_code)
        val ring = chat.requireViewById<View>(R.id.progress_ring)
        Touch.tap(button)
        until { code.visibility == View.VISIBLE && ring.visibility == View.GONE }
        // The second tap hides the code and asks for none, so no ring turns while nothing comes.
        Touch.tap(button)
        idle()
        assertEquals(View.INVISIBLE, code.visibility)
        assertEquals(View.GONE, ring.visibility)
    }

    /** Sends with the model picked in the menu; the reply is the task's result once polled to its end. */
    private fun generate(menuItem: Int, prompt: String, kind: String): Pair<DashScopeServer.Task, String> {
        // Tapping the model's menu item picks it; the snapshot of task keys lets the single new
        // task be found afterwards.
        Touch.tap(ai.requireViewById(menuItem))
        val tasks = dashScope.tasks.keys.toSet()
        chat.getEditTextView().setText(prompt)
        Touch.tap(chat.sendButton)
        until { aiMessages().any { "/files/" in it[3] } }
        val task = dashScope.tasks.values.single { it.id !in tasks }
        assertEquals(kind, task.kind)
        assertEquals(prompt, task.input.getString("prompt"))
        // At least two polls show the task was asked again until it finished, not answered on the
        // first request.
        assertTrue(task.polls.get() >= 2)
        // Takes the first http URL in the last message that contains /files/. The pattern stops at
        // a closing parenthesis, whitespace or a quote.
        return task to Regex("http://[^)\\s\"']+").find(aiMessages().last { "/files/" in it[3] }[3])!!.value
    }

    @Test
    fun textToImageIsPolledToItsPictureWhichGoesOntoTheBoard() {
        val (task, url) = generate(R.id.container_model_t2i, "a red fox", "image-synthesis")
        assertEquals("${dashScope.url}/files/${task.id}.png", url)
        // The page hands the picture on as a data URL when it is clicked.
        val png = URL(url).readBytes()
        bridge("handleImageSave", "image", "data:image/png;base64," + Base64.getEncoder().encodeToString(png))
        idle()
        // Exactly one BitmapShape on the whiteboard shows the saved picture was placed once.
        assertEquals(1, activity.binding.whiteboard.allList.filterIsInstance<BitmapShape>().size)
    }

    @Test
    fun textToVideoIsPolledToItsClip() {
        val (task, url) = generate(R.id.container_model_t2v, "waves on a beach", "video-synthesis")
        assertEquals("${dashScope.url}/files/${task.id}.gif", url)
    }
}
