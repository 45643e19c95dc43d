/*
 * Routes chat requests to an AI backend chosen by the concrete type of the last message, then
 * turns the backend's output into Result values that never hold a failure. Each send first calls
 * adaptAiModel, which puts a fresh backend instance for that message type into the shared
 * aiService. The streaming methods read that service inside the same synchronized block, so a send
 * from another thread cannot swap it before the flow is built. Streaming flows pass every chunk to
 * a per-call response builder, emit at most one partial response per refreshInterval, emit a
 * closing response on normal completion and turn any exception into an error response. The
 * one-shot methods run on Dispatchers.IO and return either the backend's reply or an error
 * response.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.repository

import com.alibaba.dashscope.utils.Constants
import com.blankj.utilcode.util.LogUtils
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageCommon
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageDeepSeek
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageOpenAi
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageQwenDeepSeek
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageQwenIOP
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageQwenKnowledge
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageQwenOMINI
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageQwenT2I
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageQwenT2V
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.utils.AiUtility

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion

/**
 * The aiService given here is used only until the first send, because every send replaces it
 * according to the message type.
 */
class ChatRepository(
    @Volatile private var aiService: AiService, // 可以是此类型下的任一 AiService
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO // 默认可以指定到IO线程
) : AiUtility {

    /**
     * Runs for each new instance but writes a global DashScope SDK setting, so a set dashscope.url
     * system property redirects DashScope calls for the whole process.
     */
    init { System.getProperty("dashscope.url")?.let { Constants.baseHttpApiUrl = it } }

    // 发送message
    fun sendStreamMessage(message: MessageCommon): Flow<Result<MessageCommon>> {
        // An unsupported message type throws here, when this method is called and not inside the
        // returned flow, so the catch below does not turn it into an error response.
        val service = synchronized(this) { adaptAiModel(message); aiService }

        // 响应构建器，每次流操作生成一个
        val streamResponseBuilder = message.responseBuilder()

        // The flow is cold: nothing is sent until it is collected. The service is captured above,
        // so another send made in between does not change the service this flow uses.
        return flow {
            // 上次发送时间，初始值保证第一个数据块立即发送
            var lastEmitTime = System.currentTimeMillis() - refreshInterval
            // 使用aiService发送请求
            service.streamChat(message)
                .onCompletion { cause ->
                    if (cause != null) {
                        // 将异常记录到日志中
                        LogUtils.e("Repository collected some errors", cause)
                    } else {
                        // 正常完成，发送最终响应
                        LogUtils.d("Stream completed successfully, sending final response")
                        // Reached only when upstream finished without an exception, so the
                        // collector gets a closing response even when the last chunks were skipped
                        // by throttling.
                        val finalResponse = streamResponseBuilder.buildResponseEnd()
                        emit(Result.success(finalResponse))
                    }
                }
                .collect { chunk ->
                    // 处理流式数据块
                    val aiResponse = streamResponseBuilder.deriveBlockResponse(chunk)
                    // 按刷新间隔节流发送
                    val currentTime = System.currentTimeMillis()
                    // Because lastEmitTime starts one interval in the past, the first chunk always
                    // passes. With refreshInterval 100 and chunks at t=0, 40 and 120 ms, the chunk
                    // at 0 is emitted, 40 is skipped (40 < 100) and 120 is emitted. Skipped chunks
                    // have still been given to the builder above.
                    if (currentTime - lastEmitTime >= refreshInterval) {
                        emit(Result.success(aiResponse))
                        lastEmitTime = currentTime
                    }
                }
        }.catch { e ->
            // 错误处理，返回结构化的响应而不是直接emit错误
            val errorResponse = streamResponseBuilder.buildResponseError()
            // 重要：使用emit，而不是throwing
            emit(Result.success(errorResponse))

            // 打印完整的异常信息
            e.printStackTrace()

            // 记录详细的错误信息
            LogUtils.e(
                "Stream repository error",
                "Error type: ${e.javaClass.simpleName}",
                "Message: ${e.message}",
                "Stack trace: ${e.stackTraceToString()}",
                "Generated error response: $errorResponse"
            )

        }.flowOn(dispatcher)
    }

    // 发送message
    suspend fun sendMessage(message: MessageCommon): MessageCommon {
        adaptAiModel(message)
        // Always runs on Dispatchers.IO, whatever dispatcher was passed to the constructor.
        return withContext(Dispatchers.IO) {
            try {
                // 使用aiService发送请求
                val aiResponse = aiService.chat(message).getOrThrow()
                // A failed Result throws here, and the failure becomes an error
                // response built from the exception message.
                aiResponse
            } catch (e: Exception) {
                e.printStackTrace()
                // 错误处理，返回结构化的响应而不是throwing
                message.responseBuilder().buildResponseError(e.message)
            }
        }
    }

    // 流式发送message
    fun sendStreamMessageWithContext(msgList: List<MessageCommon>): Flow<Result<MessageCommon>> {
        // With an empty list the current service is kept, and the next line returns a flow that
        // completes without emitting anything.
        val service = synchronized(this) { adaptAiModel(msgList); aiService }
        val message = msgList.lastOrNull() ?: return flow { }
        // 响应构建器，每次流操作生成一个
        val streamResponseBuilder = message.responseBuilder()

        return flow {
            // 上次发送时间，初始值保证第一个数据块立即发送
            var lastEmitTime = System.currentTimeMillis() - refreshInterval
            // 使用aiService发送请求
            service.streamChatByContext(msgList)
                .onCompletion { cause ->
                    if (cause != null) {
                        // 将异常记录到日志中
                        LogUtils.e("Repository collected some errors", message, cause)
                    } else {
                        // 正常完成，发送最终响应
                        LogUtils.d("Stream completed successfully, sending final response")
                        val finalResponse = streamResponseBuilder.buildResponseEnd()
                        emit(Result.success(finalResponse))
                    }
                }
                .collect { chunk ->
                    // 处理流式数据块
                    val aiResponse = streamResponseBuilder.deriveBlockResponse(chunk)
                    // 按刷新间隔节流发送
                    val currentTime = System.currentTimeMillis()
                    // Same throttle as in sendStreamMessage: emissions are at least
                    // refreshInterval apart, and every chunk still goes through
                    // deriveBlockResponse.
                    if (currentTime - lastEmitTime >= refreshInterval) {
                        emit(Result.success(aiResponse))
                        lastEmitTime = currentTime
                    }
                }
        }.catch { e ->
            val errorResponse =
                // 根据消息类型生成不同的错误消息
                if (message is MessageQwenKnowledge) {
                    // 使用异常信息生成错误响应
                    streamResponseBuilder.buildResponseError(e.message)
                } else {
                    // Only MessageQwenKnowledge errors carry the exception text; every other type
                    // gets the builder's default error response.
                    streamResponseBuilder.buildResponseError()
                }

            // 重要：使用emit，而不是throwing
            emit(Result.success(errorResponse))

            // 打印完整的异常信息
            e.printStackTrace()

            // 记录详细的错误信息
            LogUtils.e(
                "Stream repository error",
                "Error type: ${e.javaClass.simpleName}",
                "Message: ${e.message}",
                "Stack trace: ${e.stackTraceToString()}",
                "Generated error response: $errorResponse"
            )

        }.flowOn(dispatcher)
    }

    // 发送带上下文的message
    suspend fun sendMessageWithContext(msgList: List<MessageCommon>): MessageCommon {
        adaptAiModel(msgList)
        // Also fixed to Dispatchers.IO. Unlike sendMessage, the error response built in the catch
        // below does not include the exception message.
        return withContext(Dispatchers.IO) {
            try {
                // 使用aiService发送请求
                val aiResponse = aiService.chatByContext(msgList).getOrThrow()
                aiResponse
            } catch (e: Exception) {
                e.printStackTrace()
                // 错误处理，返回结构化的响应而不是throwing
                val errorResponse = msgList.last().responseBuilder().buildResponseError()
                errorResponse
            }
        }
    }

    // 适配aiService
    private fun adaptAiModel(msgList: List<MessageCommon>) {
        // An empty list returns without touching aiService, so the previously selected backend
        // stays in place.
        val message = msgList.lastOrNull() ?: return
        adaptAiModel(message)
    }

    private fun adaptAiModel(message: MessageCommon) {
        when (message) {
            is MessageOpenAi -> {
                // A new service instance is created on every call, even when the current service
                // is already of this type.
                changeAiService(OpenAiServer())
            }

            is MessageDeepSeek -> {
                changeAiService(DeepSeekServer())
            }

            is MessageQwenDeepSeek -> {
                changeAiService(QwenServerDeepSeek())
            }

            is MessageQwenT2I -> {
                changeAiService(QwenServerT2I())
            }

            is MessageQwenT2V -> {
                changeAiService(QwenServerT2V())
            }

            is MessageQwenIOP -> {
                changeAiService(QwenServerIOP())
            }

            is MessageQwenOMINI -> {
                changeAiService(QwenServerOmni())
            }

            is MessageQwenKnowledge -> {
                changeAiService(QwenServerKnowledge())
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }

    private fun changeAiService(service: AiService) {
        aiService = service
    }

    // 刷新间隔
    internal val refreshInterval = 100 // 毫秒
}
