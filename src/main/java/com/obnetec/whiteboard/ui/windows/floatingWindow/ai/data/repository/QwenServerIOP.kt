/*
 * Runs DashScope's asynchronous image out-painting task on the first image attached to a
 * MessageQwenIOP. The same scale factor is applied on both axes. The entry points validate the
 * message type and then share work(), which builds the task parameters, calls AsynchronousApi and
 * turns the output into a two-item list of displayed Markdown and prompt. The non-streaming path
 * wraps that pair in one RECEIVED image block through the response builder. The streaming path
 * first emits a Markdown placeholder and then the same image block. Only the last message is used;
 * no earlier history reaches the task.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.repository

import com.alibaba.dashscope.aigc.imagesynthesis.ImageSynthesisParam
import com.alibaba.dashscope.api.AsynchronousApi
import com.alibaba.dashscope.protocol.ApiServiceOption
import com.alibaba.dashscope.protocol.HttpMethod
import com.alibaba.dashscope.protocol.Protocol
import com.alibaba.dashscope.protocol.StreamingMode
import com.google.gson.JsonObject
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageBlock
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageBlockQwenT2I
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageCommon
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageContent
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageQwenIOP
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageStatus
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageType
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.SenderType
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.utils.QwenUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn

/**
 * 图像画面扩展（image-out-painting）：把消息的第一张图向四周各扩一倍，异步任务轮询到结果。
 * 与文生图一样先发 "Image generating ..." 占位块，再发图片块（Markdown 图片 + 用的提示词）。
 */
class QwenServerIOP : QwenUtils, AiService {
    /**
     * The same value is sent as both x_scale and y_scale, so the canvas is expanded by the same
     * factor horizontally and vertically.
     */
    private val scale = 2.0f

    /**
     * A wrong type throws when this is called, not when the returned flow is collected.
     */
    override fun streamChat(message: MessageCommon): Flow<MessageBlock> {
        val inputMessage = (message as? MessageQwenIOP)
            ?: throw IllegalArgumentException("Last message isn't a MessageQwenIOP S100")
        return buildChatStreamByContextFlow(inputMessage)
    }

    /**
     * The task submission and the wait for its result both happen inside this call on the caller's
     * thread. Any failure, including a missing image, comes back as Result.failure.
     */
    override suspend fun chat(message: MessageCommon): Result<MessageCommon> =
        try {
            val inputMessage = (message as? MessageQwenIOP)
                ?: throw IllegalArgumentException("Last message isn't a MessageQwenIOP S200")
            Result.success(buildChatByContext(inputMessage))
        } catch (e: Exception) {
            e.printStackTrace()
            Result.failure(e)
        }

    /**
     * Only the last element matters; the rest of msgList is not sent to the image task.
     */
    override fun streamChatByContext(msgList: List<MessageCommon>): Flow<MessageBlock> {
        val inputMessage = (msgList.lastOrNull() as? MessageQwenIOP)
            ?: throw IllegalArgumentException("Last message isn't a MessageQwenIOP S110")
        return buildChatStreamByContextFlow(inputMessage)
    }

    override suspend fun chatByContext(msgList: List<MessageCommon>): Result<MessageCommon> =
        try {
            val inputMessage = (msgList.lastOrNull() as? MessageQwenIOP)
                ?: throw IllegalArgumentException("Last message isn't a MessageQwenIOP S210")
            Result.success(buildChatByContext(inputMessage))
        } catch (e: Exception) {
            e.printStackTrace()
            Result.failure(e)
        }

    /**
     * work() returns a two-item list: content.first() is the Markdown to display and
     * content.last() is the prompt. They are passed to MessageContent in that order.
     */
    private fun buildChatByContext(inputMessage: MessageQwenIOP): MessageQwenIOP {
        val builder = inputMessage.responseBuilder()
        val content = work(inputMessage)
        builder.deriveBlockResponse(buildBlock(inputMessage, MessageContent(content.first(), content.last()), MessageStatus.RECEIVED))
        return builder.buildResponseEnd()
    }

    /**
     * The placeholder is sent before work() starts, so the UI has something to show during the
     * long task. callbackFlow's default buffer holds both blocks, so neither trySend drops them.
     */
    private fun buildChatStreamByContextFlow(inputMessage: MessageQwenIOP): Flow<MessageBlock> =
        callbackFlow {
            // The placeholder overrides the IMAGE default with MD because it carries plain text.
            trySend(buildBlock(inputMessage, MessageContent("Image generating ..."), MessageStatus.RECEIVING, MessageType.MD))
            // work() blocks; flowOn(Dispatchers.IO) keeps it off the collector's thread. If work()
            // throws, the flow fails after the placeholder has been emitted, and no image block
            // follows.
            val content = work(inputMessage)
            trySend(buildBlock(inputMessage, MessageContent(content.first(), content.last()), MessageStatus.RECEIVED))
            // Because the channel is already closed, awaitClose returns at once. The call is still
            // needed because callbackFlow requires it.
            close()
            awaitClose { }
        }.flowOn(Dispatchers.IO)

    /**
     * Image results use the IMAGE default; only the placeholder passes another type.
     */
    private fun buildBlock(
        inputMessage: MessageQwenIOP,
        content: MessageContent,
        status: MessageStatus,
        type: MessageType = MessageType.IMAGE
    ): MessageBlock = MessageBlockQwenT2I(
        aiModelName = inputMessage.aiModelName,
        id = buildUUID(),
        content = content,
        messageType = type,
        senderType = SenderType.AI,
        status = status,
        timestamp = fetchDate()
    )

    /**
     * 返回 [显示的 Markdown, 提示词]；任务没有给出图片地址时显示它的 message
     */
    private fun work(inputMessage: MessageQwenIOP): List<String> {
        // Only the first URI is sent, and any others are ignored. With no attachment this throws,
        // which chat turns into a failure and the streaming flow reports as an error after its
        // placeholder.
        val imageUrl = inputMessage.content.uris?.firstOrNull()?.toString()
            ?: throw IllegalArgumentException("Image out-painting needs an image")
        // The prompt is the message's Markdown text. image_url is added to the request input, and
        // the two scales are added as task parameters.
        val param = ImageSynthesisParam.builder()
            .apiKey(inputMessage.token)
            .model(inputMessage.aiModelName)
            .prompt(inputMessage.content.mdContent)
            .extraInput("image_url", imageUrl)
            .parameter("x_scale", scale)
            .parameter("y_scale", scale)
            .build()
        // Routes the request to the aigc / image2image / out-painting task as an asynchronous HTTP
        // POST, without streaming.
        val option = ApiServiceOption.builder()
            .protocol(Protocol.HTTP)
            .httpMethod(HttpMethod.POST)
            .streamingMode(StreamingMode.NONE)
            .taskGroup("aigc")
            .task("image2image")
            .function("out-painting")
            .isAsyncTask(true)
            .build()
        // The output is read as a raw JsonObject. Any other shape gives null and leads to the
        // empty-text fallback below.
        val output = AsynchronousApi<ImageSynthesisParam>().call(param, option).output as? JsonObject
        // Only a JSON primitive counts as a URL. A missing key, a JSON null or a nested object
        // gives null. Surrounding whitespace is trimmed before the http check.
        val url = output?.get("output_image_url")?.takeIf { it.isJsonPrimitive }?.asString?.trim()
        // A trimmed URL that starts with "http" is wrapped as a Markdown image. Otherwise, the
        // task's message field is shown, or an empty string if that field is absent.
        val shown = if (url != null && url.startsWith("http")) "![Click to preview]($url)"
        else output?.get("message")?.asString ?: ""
        // Callers read this list by position, with first() for the display text and last() for the
        // prompt.
        return listOf(shown, inputMessage.content.mdContent)
    }
}
