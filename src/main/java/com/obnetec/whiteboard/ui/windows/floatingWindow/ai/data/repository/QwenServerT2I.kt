/*
 * Turns a user's text prompt into one generated image through the DashScope ImageSynthesis SDK and
 * wraps the outcome as an AI reply message. Both chat entry points cast the input to
 * MessageQwenT2I and build a single reply. Both stream entry points return a callbackFlow that
 * first emits a "generating" placeholder and then the finished image block. All four paths share
 * work(), which makes one blocking synthesis call. It returns a two-item list: the Markdown image
 * or server message, and the prompt actually used.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.repository

import android.util.Log
import com.alibaba.dashscope.aigc.imagesynthesis.ImageSynthesis
import com.alibaba.dashscope.aigc.imagesynthesis.ImageSynthesisParam
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageBlock
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageBlockQwenT2I
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageCommon
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageContent
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageQwenT2I
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageStatus
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageType
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.SenderType
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.utils.QwenUtils
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn

class QwenServerT2I : QwenUtils, AiService {
    /**
     * Passed to the SDK's size() on every request, so every image uses this one fixed size.
     */
    private val photoSize:String = "1280*720"

    /**
     * Any failure, including a wrong message type, is caught and returned as Result.failure rather
     * than thrown.
     */
    override suspend fun chat(message: MessageCommon): Result<MessageCommon> =
        try {
            val inputMessage: MessageQwenT2I =
                (message as? MessageQwenT2I)?: throw IllegalArgumentException("Last message isn't a MessageQwenT2I S200")
            val aiResponse: MessageQwenT2I = buildChatByContext(listOf(message), inputMessage)

            Result.success(aiResponse)
        } catch (e: Exception) {
            e.printStackTrace()
            Result.failure(e)
        }

    /**
     * The cast runs when this method is called, not when the flow is collected, so a wrong type
     * throws straight to the caller.
     */
    override fun streamChat(message: MessageCommon): Flow<MessageBlock> {
        val inputMessage: MessageQwenT2I =
            (message as? MessageQwenT2I)?: throw IllegalArgumentException("Last message isn't a MessageQwenT2I S100")
       return buildChatStreamByContextFlow(listOf(message), inputMessage)
    }

    override suspend fun chatByContext(msgList: List<MessageCommon>): Result<MessageCommon> =
        try {
            // An empty list gives null here, which fails the cast and ends up as Result.failure.
            val inputMessage: MessageQwenT2I =
                (msgList.lastOrNull() as? MessageQwenT2I)?: throw IllegalArgumentException("Last message isn't a MessageQwenT2I S210")
            val aiResponse: MessageQwenT2I = buildChatByContext(msgList, inputMessage)
            Result.success(aiResponse)
        } catch (e: Exception) {
            e.printStackTrace()
            Result.failure(e)
        }
    override fun streamChatByContext(msgList: List<MessageCommon>): Flow<MessageBlock> {
        val inputMessage: MessageQwenT2I =
            (msgList.lastOrNull() as? MessageQwenT2I)?: throw IllegalArgumentException("Last message isn't a MessageQwenT2I S110")
        return buildChatStreamByContextFlow(msgList, inputMessage)
    }

    private fun buildChatByContext(
        msgList: List<MessageCommon>,
        inputMessage: MessageQwenT2I
    ): MessageQwenT2I {
        // work always returns exactly two entries, so first() is the displayed text and last() is
        // the prompt.
        val content: List<String> = work(inputMessage)

        return MessageQwenT2I(
            id = buildUUID(),
            content = MessageContent(content.first(), content.last()),
            messageType = MessageType.MD,
            status = MessageStatus.RECEIVED,
            senderType = SenderType.AI,
            timestamp = fetchDate(),
            aiModelName = inputMessage.aiModelName,
            token = inputMessage.token,
            maxTokens = inputMessage.maxTokens,
            temperature = inputMessage.temperature
        )
    }

    private fun buildChatStreamByContextFlow(
        msgList: List<MessageCommon>,
        inputMessage: MessageQwenT2I
    ): Flow<MessageBlock> =
        callbackFlow {
            //输入正在输入状态
            val idTmp = buildUUID()
            // The placeholder and the final block get different fresh UUIDs, so a consumer cannot
            // match them by id.
            trySend(
                MessageBlockQwenT2I(
                    aiModelName = inputMessage.aiModelName,
                    id = idTmp,
                    content = MessageContent("Image generating ..."),
                    messageType = MessageType.MD,
                    senderType = SenderType.AI,
                    status = MessageStatus.RECEIVING,
                    timestamp = fetchDate()
                )
            )

            // This blocks the producer coroutine until the image is ready. flowOn(Dispatchers.IO)
            // keeps that wait off the collector's dispatcher. An exception here is not caught and
            // reaches the collector.
            val content: List<String> = work(inputMessage)

            //发送Ai响应
            trySend(
                MessageBlockQwenT2I(
                    aiModelName = inputMessage.aiModelName,
                    id = buildUUID(),
                    content = MessageContent(content.first(), content.last()),
                    messageType = MessageType.IMAGE,
                    senderType = SenderType.AI,
                    status = MessageStatus.RECEIVED,
                    timestamp = fetchDate()
                )
            )

            // close() ends the channel after both sends. awaitClose is still needed because
            // callbackFlow requires it, and it returns at once since the channel is already
            // closed.
            close()
            awaitClose { }
        }.flowOn(Dispatchers.IO)

    private fun work(inputMessage: MessageQwenT2I): List<String> {
        // n(1) asks for a single image, which is why only the first result is read below.
        val param = ImageSynthesisParam.builder()
            .apiKey(inputMessage.token)
            .model(inputMessage.aiModelName)
            .prompt(inputMessage.content.mdContent)
            .n(1)
            .size(photoSize)
            .build()
        // The SDK call is synchronous and returns only when the generation task finishes.
        val result = ImageSynthesis().call(param)

        Log.d("QwenServerT2I","result: $result")

        // Fallback order: the trimmed, non-empty url of the first result, then the output's
        // message, then an empty string.
        var s: String = result.output?.results?.firstOrNull()?.get("url")?.trim()?.takeIf { it.isNotEmpty() }?: result.output?.message?: ""
        // Only values starting with "http" become Markdown image syntax, so an error message stays
        // plain text.
        if (s.startsWith("http")){
            //将图片转md格式
            s = "![Click to preview]($s)"
        }
        // The second entry prefers the service's actual_prompt and falls back to the user's own
        // prompt text.
        return listOf(s, result.output?.results?.firstOrNull()?.get("actual_prompt")?: inputMessage.content.mdContent)
    }


}
