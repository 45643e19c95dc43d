/*
 * Answers questions over attached documents. It reads the text of each file attached to the last
 * message and inserts each as a system message into a DashScope Generation request. The entry
 * points and parameters match the text chat service, except that buildParam splices the file
 * messages after any leading system messages and before the rest of the conversation. A
 * non-streaming reply becomes one RECEIVED block through the response builder; streaming reuses
 * QwenServerDeepSeek.streamGeneration and replyText. The files are read again on every buildParam
 * call.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.repository

import com.alibaba.dashscope.aigc.generation.Generation
import com.alibaba.dashscope.aigc.generation.GenerationParam
import com.alibaba.dashscope.common.Message
import com.alibaba.dashscope.common.Role
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageBlock
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageCommon
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageQwenKnowledge
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageStatus
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.repository.QwenServerDeepSeek.Companion.replyText
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.repository.QwenServerDeepSeek.Companion.streamGeneration
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.utils.QwenUtils
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * 长文档问答（qwen-long）：最后一条消息所带文件的文本作为 system 消息放在对话前面，再按上下文对话。
 * 文件内容为空时报 "content blank"。
 */
class QwenServerKnowledge : QwenUtils, AiService {

    /**
     * A wrong type throws when this is called, not when the flow is collected.
     */
    override fun streamChat(message: MessageCommon): Flow<MessageBlock> {
        val inputMessage = (message as? MessageQwenKnowledge)
            ?: throw IllegalArgumentException("Last message isn't a MessageQwenKnowledge S100")
        return buildChatStreamByContextFlow(listOf(message), inputMessage)
    }

    /**
     * Failures are caught here and returned as Result.failure. These include unreadable files and
     * the blank-content check as well as request errors.
     */
    override suspend fun chat(message: MessageCommon): Result<MessageCommon> =
        try {
            val inputMessage = (message as? MessageQwenKnowledge)
                ?: throw IllegalArgumentException("Last message isn't a MessageQwenKnowledge S200")
            Result.success(buildChatByContext(listOf(message), inputMessage))
        } catch (e: Exception) {
            e.printStackTrace()
            Result.failure(e)
        }

    /**
     * The whole list goes to buildMessages, but only the last message's attachments are read as
     * files.
     */
    override fun streamChatByContext(msgList: List<MessageCommon>): Flow<MessageBlock> {
        val inputMessage = (msgList.lastOrNull() as? MessageQwenKnowledge)
            ?: throw IllegalArgumentException("Last message isn't a MessageQwenKnowledge S110")
        return buildChatStreamByContextFlow(msgList, inputMessage)
    }

    override suspend fun chatByContext(msgList: List<MessageCommon>): Result<MessageCommon> =
        try {
            val inputMessage = (msgList.lastOrNull() as? MessageQwenKnowledge)
                ?: throw IllegalArgumentException("Last message isn't a MessageQwenKnowledge S210")
            Result.success(buildChatByContext(msgList, inputMessage))
        } catch (e: Exception) {
            e.printStackTrace()
            Result.failure(e)
        }

    /**
     * 读取附件文本（OSS 下载地址或本地文件），每个文件一条 system 消息
     */
    private fun buildFileMessages(inputMessage: MessageQwenKnowledge): List<Message> =
        inputMessage.content.uris.orEmpty().map { uri ->
            val text = URL(uri.toString()).readText()
            // readText above blocks on the network or disk and decodes as UTF-8 by default. A
            // blank file aborts the whole request rather than sending an empty system message.
            if (text.isBlank()) throw IllegalStateException("File content blank: $uri")
            Message.builder().role(Role.SYSTEM.value).content(text).build()
        }

    private fun buildParam(msgList: List<MessageCommon>, inputMessage: MessageQwenKnowledge, stream: Boolean): GenerationParam {
        val messages = buildMessages(msgList)
        // Only the leading run of system messages is counted. For roles [system, user, assistant,
        // user], systemCount is 1, so the file messages go between the first system message and
        // the first user turn. With no leading system message, they go first.
        val systemCount = messages.takeWhile { it.role == Role.SYSTEM.value }.size
        return GenerationParam.builder()
            .apiKey(inputMessage.token)
            .model(inputMessage.aiModelName)
            .messages(messages.take(systemCount) + buildFileMessages(inputMessage) + messages.drop(systemCount))
            .resultFormat(GenerationParam.ResultFormat.MESSAGE)
            .incrementalOutput(stream)
            .maxTokens(inputMessage.maxTokens)
            .temperature(inputMessage.temperature.toFloat())
            .build()
    }

    /**
     * Blocks on the caller's thread while it downloads the files and waits for the full reply.
     */
    private fun buildChatByContext(msgList: List<MessageCommon>, inputMessage: MessageQwenKnowledge): MessageQwenKnowledge {
        val result = Generation().call(buildParam(msgList, inputMessage, false))
        val builder = inputMessage.responseBuilder()
        builder.deriveBlockResponse(buildBlock(inputMessage, replyText(result), MessageStatus.RECEIVED))
        return builder.buildResponseEnd()
    }

    private fun buildChatStreamByContextFlow(
        msgList: List<MessageCommon>,
        inputMessage: MessageQwenKnowledge
    ): Flow<MessageBlock> =
        flow {
            emitAll(streamGeneration(buildParam(msgList, inputMessage, true)) {
                buildBlock(inputMessage, it, MessageStatus.RECEIVING)
            })
        }.flowOn(Dispatchers.IO)
}
