/*
 * Sends conversations with attachments to DashScope MultiModalConversation. Each history message
 * from buildMessages becomes a multimodal message with one text item, and the last message's media
 * URIs are added to the final user turn. Each public entry point checks that the message, or the
 * last one in the list, is a MessageQwenOMINI, and all of them share buildParam. A non-streaming
 * reply returns one RECEIVED block through the response builder. Streaming uses a callbackFlow fed
 * by streamCall, with one RECEIVING block per event. The private replyText joins the reply's text
 * items, because a multimodal reply's content is a list of maps rather than a string.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.repository

import com.alibaba.dashscope.aigc.multimodalconversation.MultiModalConversation
import com.alibaba.dashscope.aigc.multimodalconversation.MultiModalConversationParam
import com.alibaba.dashscope.aigc.multimodalconversation.MultiModalConversationResult
import com.alibaba.dashscope.common.MultiModalMessage
import com.alibaba.dashscope.common.ResultCallback
import com.alibaba.dashscope.common.Role
import com.obnetec.umind.ktx.getMyMimeType
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageBlock
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageCommon
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageQwenOMINI
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageStatus
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.utils.QwenUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn

/**
 * 全模态对话（qwen-omni-turbo，DashScope MultiModalConversation）：带附件的消息走这里。
 * 上下文按 QwenUtils.buildMessages 组成文本，最后一条消息的附件（已上传的地址）按类型附为 image / video / audio。
 */
class QwenServerOmni : QwenUtils, AiService {

    /**
     * A wrong type throws when this is called, not during collection.
     */
    override fun streamChat(message: MessageCommon): Flow<MessageBlock> {
        val inputMessage = (message as? MessageQwenOMINI)
            ?: throw IllegalArgumentException("Last message isn't a MessageQwenOMINI S100")
        return buildChatStreamByContextFlow(listOf(message), inputMessage)
    }

    /**
     * Type, request and SDK errors are all printed and returned as Result.failure.
     */
    override suspend fun chat(message: MessageCommon): Result<MessageCommon> =
        try {
            val inputMessage = (message as? MessageQwenOMINI)
                ?: throw IllegalArgumentException("Last message isn't a MessageQwenOMINI S200")
            Result.success(buildChatByContext(listOf(message), inputMessage))
        } catch (e: Exception) {
            e.printStackTrace()
            Result.failure(e)
        }

    /**
     * Only the last message's attachments become media items; earlier messages contribute text
     * only.
     */
    override fun streamChatByContext(msgList: List<MessageCommon>): Flow<MessageBlock> {
        val inputMessage = (msgList.lastOrNull() as? MessageQwenOMINI)
            ?: throw IllegalArgumentException("Last message isn't a MessageQwenOMINI S110")
        return buildChatStreamByContextFlow(msgList, inputMessage)
    }

    override suspend fun chatByContext(msgList: List<MessageCommon>): Result<MessageCommon> =
        try {
            val inputMessage = (msgList.lastOrNull() as? MessageQwenOMINI)
                ?: throw IllegalArgumentException("Last message isn't a MessageQwenOMINI S210")
            Result.success(buildChatByContext(msgList, inputMessage))
        } catch (e: Exception) {
            e.printStackTrace()
            Result.failure(e)
        }

    /**
     * 附件按 MIME 类型归为 image / video / audio；其它类型的文件只在文本里提到
     */
    private fun buildMediaContent(inputMessage: MessageQwenOMINI): List<Map<String, Any>> =
        inputMessage.content.uris.orEmpty().mapNotNull { uri ->
            val mimeType = uri.getMyMimeType().orEmpty()
            // Classification uses the MIME prefix. A URI whose type cannot be found gives an empty
            // string and is dropped by mapNotNull. Example: image/png becomes {image: uri}, while
            // application/pdf produces no item.
            when {
                mimeType.startsWith("image/") -> mapOf<String, Any>("image" to uri.toString())
                mimeType.startsWith("video/") -> mapOf<String, Any>("video" to uri.toString())
                mimeType.startsWith("audio/") -> mapOf<String, Any>("audio" to uri.toString())
                else -> null
            }
        }

    private fun buildParam(msgList: List<MessageCommon>, inputMessage: MessageQwenOMINI, stream: Boolean): MultiModalConversationParam {
        val messages = buildMessages(msgList)
        // Every message becomes a one-item list of {text: content}. Media items are prepended only
        // when the message is the last one and its role is user. If buildMessages ends with
        // another role, no attachment is sent.
        val multiModalMessages = messages.mapIndexed { index, message ->
            val text = listOf(mapOf<String, Any>("text" to message.content))
            MultiModalMessage.builder()
                .role(message.role)
                .content(if (index == messages.lastIndex && message.role == Role.USER.value) buildMediaContent(inputMessage) + text else text)
                .build()
        }
        // No result format is set here; replyText reads choices[0].message.content directly as a
        // list of content maps.
        return MultiModalConversationParam.builder()
            .apiKey(inputMessage.token)
            .model(inputMessage.aiModelName)
            .messages(multiModalMessages)
            .incrementalOutput(stream)
            .maxTokens(inputMessage.maxTokens)
            .temperature(inputMessage.temperature.toFloat())
            .build()
    }

    /**
     * The synchronous call waits on the caller's thread for the whole reply, which becomes one
     * RECEIVED block.
     */
    private fun buildChatByContext(msgList: List<MessageCommon>, inputMessage: MessageQwenOMINI): MessageQwenOMINI {
        val result = MultiModalConversation().call(buildParam(msgList, inputMessage, false))
        val builder = inputMessage.responseBuilder()
        builder.deriveBlockResponse(buildBlock(inputMessage, replyText(result), MessageStatus.RECEIVED))
        return builder.buildResponseEnd()
    }

    private fun buildChatStreamByContextFlow(
        msgList: List<MessageCommon>,
        inputMessage: MessageQwenOMINI
    ): Flow<MessageBlock> =
        callbackFlow {
            // This follows the same callback pattern as streamGeneration but uses this class's
            // replyText, and callbackFlow's default buffer applies.
            MultiModalConversation().streamCall(
                buildParam(msgList, inputMessage, true),
                object : ResultCallback<MultiModalConversationResult>() {
                    override fun onEvent(result: MultiModalConversationResult) {
                        // Each event's text, which is only the new fragment when output is
                        // incremental, becomes a block. An event with no text items gives an
                        // empty-string block.
                        trySend(buildBlock(inputMessage, replyText(result), MessageStatus.RECEIVING))
                    }

                    override fun onComplete() {
                        // A normal end closes the channel, so collection completes.
                        close()
                    }

                    override fun onError(e: Exception) {
                        // The error is passed to the collector as the flow's failure.
                        close(e)
                    }
                })
            // callbackFlow requires awaitClose: it suspends until onComplete or onError closes the
            // channel.
            awaitClose { }
        }.flowOn(Dispatchers.IO)

    /**
     * 回复内容是若干项，取其中的 text 拼起来
     */
    private fun replyText(result: MultiModalConversationResult): String =
        result.output?.choices?.firstOrNull()?.message?.content.orEmpty()
            .mapNotNull { it["text"] as? String }
            .joinToString("")
}
