/*
 * Generates a video from a text prompt through the DashScope VideoSynthesis SDK and returns the
 * result as chat messages. All four entry points take the last message passed in, or the only one,
 * and require it to be a MessageQwenT2V. The chat variants catch any exception, including a wrong
 * message type, and return Result.failure. The stream variants throw straight to the caller. Both
 * paths call work(), which makes one blocking synthesis request and returns a two-entry list of
 * the displayable body and the original prompt.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.repository

import android.util.Log

import com.alibaba.dashscope.aigc.videosynthesis.VideoSynthesis
import com.alibaba.dashscope.aigc.videosynthesis.VideoSynthesisParam
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageBlock
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageBlockQwenT2V
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageCommon
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageContent
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageQwenT2V
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageStatus
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageType
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.SenderType
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.utils.QwenUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn

class QwenServerT2V : QwenUtils,AiService {

    /**
     * Width*height string sent as the size of every synthesis request.
     */
    private val videoSize = "1920*1080"

    /**
     * The type check happens before any flow is built, so a wrong message type throws at call
     * time, not when the flow is collected.
     */
    override fun streamChat(message: MessageCommon): Flow<MessageBlock> {
        if(message is MessageQwenT2V) {
            return buildChatStreamByContextFlow(listOf(message), message)
        }else{
            throw IllegalArgumentException("Last message isn't a MessageQwenT2V S100")
        }
    }

    /**
     * Any failure, including SDK errors from work(), has its stack trace printed and comes back as
     * Result.failure rather than propagating.
     */
    override suspend fun chat(message: MessageCommon): Result<MessageCommon> {
        try {
            if(message is MessageQwenT2V) {
                return Result.success(buildChatByContext(listOf(message), message))
            }else{
                throw IllegalArgumentException("Last message isn't a MessageQwenT2V S200")
            }
        }catch (e: Exception) {
            e.printStackTrace()
            return Result.failure(e)
        }
    }

    override fun streamChatByContext(msgList: List<MessageCommon>): Flow<MessageBlock> {
        // An empty list gives a null lastMsg, which fails the type check and throws.
        val lastMsg = msgList.lastOrNull()
        if(lastMsg is MessageQwenT2V) {
            return buildChatStreamByContextFlow(msgList, lastMsg)
        }else {
            throw IllegalArgumentException("Last message isn't a MessageQwenT2V S110")
        }
    }

    override suspend fun chatByContext(msgList: List<MessageCommon>): Result<MessageCommon> {
        try {
            val lastMsg = msgList.lastOrNull()
            if(lastMsg is MessageQwenT2V) {
                return Result.success(buildChatByContext(msgList, lastMsg))
            }else{
                throw IllegalArgumentException("Last message isn't a MessageQwenT2V S210")
            }

        }catch (e: Exception) {
            e.printStackTrace()
            return Result.failure(e)
        }
    }

    /* ==== private functions ==== */

    private fun buildChatByContext(msgList: List<MessageCommon>, inputMessage:MessageQwenT2V): MessageQwenT2V {
        // work() returns two entries: the first is the display body (a video tag or server text)
        // and the last echoes the prompt.
        val result = work(inputMessage)
        return MessageQwenT2V(
            senderType = SenderType.AI,
            id = buildUUID(),
            content = MessageContent(result.first(), result.last()),
            aiModelName = inputMessage.aiModelName,
            messageType = MessageType.MD,
            timestamp = fetchDate(),
            status = MessageStatus.RECEIVED,
            token = inputMessage.token,
            maxTokens = inputMessage.maxTokens,
            temperature = inputMessage.temperature,
        )
    }

    /**
     * The flow emits exactly two blocks: a RECEIVING placeholder, then the final VIDEO block once
     * synthesis returns.
     */
    private fun buildChatStreamByContextFlow(msgList: List<MessageCommon>, inputMessage:MessageQwenT2V): Flow<MessageBlock> {
        return callbackFlow {
            trySend(
                MessageBlockQwenT2V(
                    aiModelName = inputMessage.aiModelName,
                    id = buildUUID(),
                    content = MessageContent("Video generating ..."),
                    messageType = MessageType.MD,
                    senderType = SenderType.AI,
                    status = MessageStatus.RECEIVING,
                    timestamp = fetchDate(),
                )
            )

            // Blocking network call inside the producer; flowOn(Dispatchers.IO) keeps it off the
            // collector's thread.
            val result = work(inputMessage)
            trySend(
                MessageBlockQwenT2V(
                    aiModelName = inputMessage.aiModelName,
                    id = buildUUID(),
                    content = MessageContent(result.first(), result.last()),
                    messageType = MessageType.VIDEO,
                    senderType = SenderType.AI,
                    status = MessageStatus.RECEIVED,
                    timestamp = fetchDate(),
                )
            )

            // close() ends the stream after the second block. callbackFlow requires awaitClose,
            // which returns at once because the channel is already closed.
            close()
            awaitClose()
        }.flowOn(Dispatchers.IO)
    }

    private fun work(inputMessage:MessageQwenT2V): List<String>{
        val videoSynthesis = VideoSynthesis()
        val param = VideoSynthesisParam.builder()
            .model(inputMessage.aiModelName)
            .prompt(inputMessage.content.mdContent)
            .apiKey(inputMessage.token)
            .size(videoSize)
            .build()
        val result = videoSynthesis.call(param)
        Log.d("QwenServerT2V", "$result, ${result.output}, ${result.usage}" )
        // The video URL is preferred. When it is null, the server's output message is shown
        // instead.
        val responseMd = result.output.videoUrl?.trim() ?: result.output.message
        return listOf(
            if(responseMd.startsWith("http")) {
                "<video src='$responseMd' controls width='100%' height='auto;'></video>"
            } else {
                responseMd
            },
            inputMessage.content.mdContent,
        )
    }

}
