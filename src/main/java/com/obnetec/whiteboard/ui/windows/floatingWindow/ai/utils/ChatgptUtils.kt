/*
 * Turns the app's chat history into request messages and sends them to the chat service that
 * matches the input message, either as a single response or as a stream of blocks. buildMessages
 * is the shared first step, and the input message supplies the model name, token and settings. The
 * input message also converts results back through its ChatgptMessageBuilder methods. Both request
 * paths pass true to the AiUtility host lookups, so hosts set through system properties apply.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.utils

import com.blankj.utilcode.util.LogUtils
import com.obnetec.umind.ai.AiConfigManager
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageBlock
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageCommon
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageOpenAi
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageStatus
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageType
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.SenderType
import com.plexpt.chatgpt.ChatGPT
import com.plexpt.chatgpt.ChatGPTStream
import com.plexpt.chatgpt.entity.chat.ChatCompletion
import com.plexpt.chatgpt.entity.chat.Message
import com.plexpt.chatgpt.listener.ConsoleStreamListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn
import okhttp3.Response

interface ChatgptUtils : AiUtility {

    /**
     * The result is the conversation turns followed by the instruction part. The takeLast, filter,
     * distinctBy and let calls bind only to the second list, because method calls bind tighter
     * than the plus. Example: for [U1, A1 with prompt p, U2 with prompt q, S with markdown m], the
     * turns are U1, A1 and U2, followed by system messages p, q and m.
     */
    fun buildMessages(msgList: List<MessageCommon>): List<Message> {
        //拼接完整上下文
        return msgList.filter {
            // System entries are never sent as turns; they only feed the instruction part.
            it.senderType != SenderType.SYSTEM
        }.map {
            // Each sender type maps to its chat role, and the turn carries the message's full
            // AI-facing text rather than its prompt.
            Message.builder()
                .role(
                    when (it.senderType) {
                        SenderType.AI -> Message.Role.ASSISTANT.value
                        SenderType.USER -> Message.Role.USER.value
                        SenderType.SYSTEM -> Message.Role.SYSTEM.value
                    }
                )
                .content(it.getFullContent2Ai())
                .build()
        } + msgList.filter {
            //过滤掉空内容
            it.senderType == SenderType.SYSTEM
                    ||
                    it.content.prompt.isNullOrEmpty().not()
        }.takeLast(3).map {
            //取最后三段描述

            Message.builder()
                .role(
                    Message.Role.SYSTEM.value
                )
                .content(
                    when (it.senderType) {
                        // A system entry contributes its markdown with its prompt appended; any
                        // other entry contributes only its prompt, which the filter above
                        // guarantees is non-empty.
                        SenderType.SYSTEM -> {
                            it.content.mdContent + it.content.prompt.orEmpty()
                        }

                        else -> it.content.prompt
                    }
                )
                .build()
        }.filter {
            //将空的内容过滤
            it.content.isNullOrEmpty().not()
        }.distinctBy {
            //去除掉相同的描述
            it.content
        }.let {
            //如果为空,则默认给出ai设定的prompt
            if (it.isEmpty()) {
                // When no instruction survives the filters, the configured system prompt is
                // appended alone, so at least one system message always follows the turns.
                listOf(
                    Message.builder()
                        .role(
                            Message.Role.SYSTEM.value
                        )
                        .content(
                            AiConfigManager.getSystemPrompt()
                        )
                        .build()
                )
            } else
                it
        }
    }

    @Deprecated("No longer supported")
    private fun build(message: MessageCommon): String {
        return when (message.messageType) {
            MessageType.TEXT, MessageType.MD -> message.content.mdContent
            MessageType.IMAGE -> "This is a image about :\"${message.content.description}\"."
            MessageType.VIDEO -> "This is a video about :\"${message.content.description}\"."
        }
    }

    /**
     * Builds a new client on each call and returns the reply converted by the input message's
     * buildResponse. Max tokens and temperature come from the input message, and the request runs
     * on the caller's thread.
     */
    fun <T> buildChatByContext(chatList: List<MessageCommon>, inputMessage: T): T
            where T : MessageCommon, T : ChatgptMessageBuilder<T> {
        return buildMessages(
            msgList = chatList,
        ).let {
            val model = inputMessage.aiModelName
            // MessageOpenAi instances go to the OpenAI host; every other type goes to the DeepSeek
            // host.
            val service = ChatGPT.builder()
                .apiKey(inputMessage.token)
                .timeout(getDefaultTimeout())
                .apiHost(
                    if (inputMessage is MessageOpenAi)
                        fetchOpenAiUrl(true)
                    else
                        fetchDeepSeekUrl(true)
                )
                .build()
                .init()
            val chatCompletion = ChatCompletion.builder()
                .model(model)
                .messages(it)
                .maxTokens(inputMessage.maxTokens)
                .temperature(inputMessage.temperature)
                .build()
            service.chatCompletion(chatCompletion)
        }.let {
            inputMessage.buildResponse(it)
        }
    }

    /**
     * Returns a cold flow in which each collection opens a new streaming request. flowOn moves
     * setup and the request start onto Dispatchers.IO. Only the model and messages are sent, so
     * the input message's max tokens and temperature are not used here.
     */
    fun <T> buildChatStreamByContextFlow(
        chatList: List<MessageCommon>,
        inputMessage: T
    ): Flow<MessageBlock> where T : MessageCommon, T : ChatgptMessageBuilder<T> {
        return callbackFlow<MessageBlock> {
            // Set in onOpen so that awaitClose can cancel the HTTP stream when the collector stops
            // early; it stays null if the connection never opened.
            var streamSource: okhttp3.sse.EventSource? = null
            buildMessages(
                msgList = chatList,
            ).let {
                val model = inputMessage.aiModelName
                ChatGPTStream.builder()
                    .timeout(getDefaultTimeout())
                    .apiKey(inputMessage.token)
                    .apiHost(
                        if (inputMessage is MessageOpenAi)
                            fetchOpenAiUrl(true)
                        else
                            fetchDeepSeekUrl(true)
                    )
                    .build()
                    .init()
                    .apply {
                        this.streamChatCompletion(
                            ChatCompletion.builder()
                                .model(model)
                                .messages(it)
                                .build(),
                            object : ConsoleStreamListener() {
                                override fun onOpen(
                                    eventSource: okhttp3.sse.EventSource,
                                    response: Response
                                ) {
                                    super.onOpen(eventSource, response)
                                    streamSource = eventSource
                                }

                                // Each chunk is sent as a RECEIVING block, and a null chunk
                                // becomes empty text. trySend is used because listener callbacks
                                // cannot suspend.
                                override fun onMsg(message: String?) {
                                    super.onMsg(message)
                                    val res = inputMessage.buildBlock(
                                        content = message ?: "",
                                        status = MessageStatus.RECEIVING
                                    )
                                    trySend(res)
                                }

                                // The collector first receives one RECEIVED block with a fixed
                                // message. The channel is then closed with the throwable, which
                                // the collector sees as an exception; a null throwable closes it
                                // normally.
                                override fun onError(throwable: Throwable?, response: String?) {
                                    super.onError(throwable, response)
                                    val res = inputMessage.buildBlock(
                                        content = "Something went wrong",
                                        status = MessageStatus.RECEIVED
                                    )
                                    LogUtils.e(
                                        throwable,
                                        response,
                                        res
                                    )
                                    trySend(res)
                                    close(throwable)
                                }

                                // A transport failure is handled the same way as onError: one
                                // final RECEIVED block, a log entry, then a close with the cause.
                                override fun onFailure(
                                    eventSource: okhttp3.sse.EventSource,
                                    throwable: Throwable?,
                                    response: Response?
                                ) {
                                    super.onFailure(eventSource, throwable, response)
                                    val res = inputMessage.buildBlock(
                                        content = "Something went wrong",
                                        status = MessageStatus.RECEIVED
                                    )
                                    LogUtils.e(
                                        eventSource,
                                        throwable,
                                        response,
                                        res

                                    )
                                    trySend(res)
                                    close(throwable)
                                }

                                // At a normal end of stream the flow simply completes and no
                                // RECEIVED block is emitted, so completion itself marks the end of
                                // the reply.
                                override fun onClosed(eventSource: okhttp3.sse.EventSource) {
                                    super.onClosed(eventSource)
                                    LogUtils.e(eventSource)
                                    close()
                                }
                            }
                        )
                    }
            }

            // callbackFlow needs awaitClose to keep the producer alive until the channel closes.
            // Its block also runs on cancellation, which releases the stream.
            awaitClose {
                streamSource?.cancel()
                close()
            }
        }.flowOn(Dispatchers.IO)
    }

}
