/*
 * Sends text chat requests for MessageQwenDeepSeek messages to DashScope Generation, either as one
 * blocking call or as a stream of incremental reply blocks. Each public entry point checks the
 * type of the message, or of the last message in a list. It then passes the history and that
 * message to buildParam, which takes the key, model, token limit and temperature from that last
 * message. A non-streaming reply becomes one RECEIVED block attached through the message's
 * response builder; in streaming, each event becomes a RECEIVING block. The companion's replyText
 * and streamGeneration are shared with the knowledge service.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.repository

import com.alibaba.dashscope.aigc.generation.Generation
import com.alibaba.dashscope.aigc.generation.GenerationParam
import com.alibaba.dashscope.aigc.generation.GenerationResult
import com.alibaba.dashscope.common.ResultCallback
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageBase
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageBlock
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageBlockDeepSeek
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageCommon
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageContent
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageQwenDeepSeek
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageStatus
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageType
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.SenderType
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.utils.QwenUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn

/**
 * 通义千问文本对话（DashScope Generation，默认 qwen-turbo-latest）。
 * 流式时每个增量文本是一个 RECEIVING 块；非流式时整段回复经请求消息的 responseBuilder 生成，挂到请求消息下。
 */
class QwenServerDeepSeek : QwenUtils, AiService {

    /**
     * The single message is wrapped as a one-item history. A wrong type throws here, when the flow
     * is requested and not when it is collected, so callers must catch it outside collection.
     */
    override fun streamChat(message: MessageCommon): Flow<MessageBlock> {
        val inputMessage = (message as? MessageQwenDeepSeek)
            ?: throw IllegalArgumentException("Last message isn't a MessageQwenDeepSeek S100")
        return buildChatStreamByContextFlow(listOf(message), inputMessage)
    }

    /**
     * Every Exception is caught, from the type check, the request or the SDK, and its stack trace
     * is printed before it is returned as Result.failure.
     */
    override suspend fun chat(message: MessageCommon): Result<MessageCommon> =
        try {
            val inputMessage = (message as? MessageQwenDeepSeek)
                ?: throw IllegalArgumentException("Last message isn't a MessageQwenDeepSeek S200")
            Result.success(buildChatByContext(listOf(message), inputMessage))
        } catch (e: Exception) {
            e.printStackTrace()
            Result.failure(e)
        }

    /**
     * An empty list makes lastOrNull return null, which throws the same IllegalArgumentException
     * as a wrong type. Only the last element's type is checked; earlier messages go to
     * buildMessages as they are.
     */
    override fun streamChatByContext(msgList: List<MessageCommon>): Flow<MessageBlock> {
        val inputMessage = (msgList.lastOrNull() as? MessageQwenDeepSeek)
            ?: throw IllegalArgumentException("Last message isn't a MessageQwenDeepSeek S110")
        return buildChatStreamByContextFlow(msgList, inputMessage)
    }

    override suspend fun chatByContext(msgList: List<MessageCommon>): Result<MessageCommon> =
        try {
            val inputMessage = (msgList.lastOrNull() as? MessageQwenDeepSeek)
                ?: throw IllegalArgumentException("Last message isn't a MessageQwenDeepSeek S210")
            Result.success(buildChatByContext(msgList, inputMessage))
        } catch (e: Exception) {
            e.printStackTrace()
            Result.failure(e)
        }

    /**
     * Both modes share these parameters. With stream=true, incrementalOutput asks for only the new
     * text in each event rather than the whole reply so far. ResultFormat.MESSAGE places the reply
     * under choices[].message, which replyText reads before falling back to output.text.
     */
    private fun buildParam(msgList: List<MessageCommon>, inputMessage: MessageQwenDeepSeek, stream: Boolean): GenerationParam =
        GenerationParam.builder()
            .apiKey(inputMessage.token)
            .model(inputMessage.aiModelName)
            .messages(buildMessages(msgList))
            .resultFormat(GenerationParam.ResultFormat.MESSAGE)
            .incrementalOutput(stream)
            .maxTokens(inputMessage.maxTokens)
            .temperature(inputMessage.temperature.toFloat())
            .build()

    /**
     * Generation.call is synchronous, so this waits on the caller's thread for the whole reply.
     * That reply becomes one RECEIVED block, and buildResponseEnd produces the message that chat
     * returns.
     */
    private fun buildChatByContext(msgList: List<MessageCommon>, inputMessage: MessageQwenDeepSeek): MessageQwenDeepSeek {
        val result = Generation().call(buildParam(msgList, inputMessage, false))
        val builder = inputMessage.responseBuilder()
        builder.deriveBlockResponse(buildBlock(inputMessage, replyText(result), MessageStatus.RECEIVED))
        return builder.buildResponseEnd()
    }

    private fun buildChatStreamByContextFlow(
        msgList: List<MessageCommon>,
        inputMessage: MessageQwenDeepSeek
    ): Flow<MessageBlock> =
        streamGeneration(buildParam(msgList, inputMessage, true)) {
            // Each incremental fragment gets its own block with a new id and timestamp, so the
            // collector must join the blocks in order to rebuild the full reply.
            buildBlock(inputMessage, it, MessageStatus.RECEIVING)
        }

    /**
     * The helpers take everything they need as arguments, so other services can import and reuse
     * them.
     */
    companion object {
        /**
         * message 格式取 choices[0].message.content，text 格式取 output.text
         */
        internal fun replyText(result: GenerationResult): String =
            result.output?.choices?.firstOrNull()?.message?.content ?: result.output?.text ?: ""

        /**
         * 流式调用：每个事件的（增量）文本交给 toBlock，结束时关闭，出错时带异常关闭
         */
        internal fun streamGeneration(param: GenerationParam, toBlock: (String) -> MessageBlock): Flow<MessageBlock> =
            callbackFlow {
                // The SDK callbacks feed the flow's channel. The buffer(Channel.UNLIMITED) below
                // merges into this channel and makes its capacity unlimited, so trySend does not
                // drop events when the collector is slow.
                Generation().streamCall(param, object : ResultCallback<GenerationResult>() {
                    override fun onEvent(result: GenerationResult) {
                        // An event with no text yields an empty-string block rather than being
                        // skipped.
                        trySend(toBlock(replyText(result)))
                    }

                    override fun onComplete() {
                        // A normal end closes the channel, so collection completes.
                        close()
                    }

                    override fun onError(e: Exception) {
                        // Closing with the exception makes the collector receive it as the flow's
                        // failure.
                        close(e)
                    }
                })
                // callbackFlow requires awaitClose here: it keeps the producer alive until a
                // callback closes the channel. Without it, the builder throws
                // IllegalStateException when the block returns.
                awaitClose { }
            }.buffer(Channel.UNLIMITED).flowOn(Dispatchers.IO)
    }
}

/**
 * 一段 AI 回复文本（Markdown）的块，模型名取自请求消息
 */
internal fun QwenUtils.buildBlock(inputMessage: MessageBase, text: String, status: MessageStatus): MessageBlock =
    MessageBlockDeepSeek(
        aiModelName = inputMessage.aiModelName,
        id = buildUUID(),
        content = MessageContent(text),
        messageType = MessageType.MD,
        senderType = SenderType.AI,
        status = status,
        timestamp = fetchDate()
    )
