/*
 * Converts the chat's MessageCommon list into the dashscope Message list sent to the model. User
 * and AI turns form the history, and up to three recent system or per-message prompts go ahead of
 * it, with the configured system prompt used when none remain. The deprecated private build
 * renders a message as plain text, describing image and video attachments by their description.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.utils

import com.alibaba.dashscope.common.Message
import com.alibaba.dashscope.common.Role
import com.blankj.utilcode.util.LogUtils
import com.obnetec.umind.ai.AiConfigManager
import com.obnetec.umind.ktx.getMyMimeType
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageCommon
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageType
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.SenderType

interface QwenUtils : AiUtility {

    /**
     * Builds a list of messages for AI.
     */
    fun buildMessages(msgList: List<MessageCommon>): List<Message> {
        // History keeps the original order of non-system messages; system entries reach the model
        // only through the prompt list below.
        val historyMsgs = msgList
            .filter { it.senderType != SenderType.SYSTEM }
            .map { message ->
                Message.builder()
                    .role(
                        when (message.senderType) {
                            SenderType.AI -> Role.ASSISTANT.value
                            SenderType.USER -> Role.USER.value
                            // Needed only to make the when exhaustive, since SYSTEM messages were
                            // filtered out above.
                            SenderType.SYSTEM -> Role.SYSTEM.value
                        }
                    )
                    .content(
                        message.getFullContent2Ai()
                    )
                    .build()
            }

        //最后3次prompt即可
        val systemPromptMsgs = msgList
            .filter {
                // takeLast(3) runs before the empty and duplicate filters, so fewer than three
                // prompts may survive even when older ones exist.
                it.senderType == SenderType.SYSTEM || !it.content.prompt.isNullOrEmpty()
            }
            .takeLast(3)
            .map {
                val content = when (it.senderType) {
                    // For example, mdContent "Be brief." with a null prompt gives "Be brief.";
                    // non-system messages contribute only their prompt.
                    SenderType.SYSTEM -> it.content.mdContent + it.content.prompt.orEmpty()
                    else -> it.content.prompt
                }
                Message.builder()
                    .role(Role.SYSTEM.value)
                    .content(content)
                    .build()
            }
            .filter { !it.content.isNullOrEmpty() }//过滤空prompt
            .distinctBy { it.content } // 去重

        LogUtils.w("构建消息列表size：${historyMsgs.size}\npromptList: ${systemPromptMsgs.size}")

        // If every candidate was empty or none existed, AiConfigManager's system prompt takes
        // their place, so the list always starts with a system message.
        return when {
            systemPromptMsgs.isEmpty() ->
                listOf(
                    // 添加系统提示词
                    Message.builder()
                        .role(Role.SYSTEM.value)
                        .content(AiConfigManager.getSystemPrompt())
                        .build()
                ) + historyMsgs

            else -> systemPromptMsgs + historyMsgs
        }

    }

    /**
     * Builds a message for AI.
     * @param message The message to be transformed.
     * @return The transformed string.
     */
    @Deprecated("No longer supported")
    private fun build(message: MessageCommon): String {
        return when (message.messageType) {//todo 自定义ai提示词与内容结合 前面只处理图片 视频 什么的
            MessageType.TEXT -> message.content.mdContent
            MessageType.MD -> {//md很少 也算作text就行了
                if (message.content.uris.isNullOrEmpty()) {
                    message.content.mdContent
                } else {
                    // The when only binds a fresh StringBuilder; its sole else branch fills and
                    // returns it, and the text is then trimmed.
                    when (val format = StringBuilder()) {
                        else -> {
                            message.content.uris?.forEach {
                                when {
                                    // Each URI adds one line using the same description, so two
                                    // image URIs with description "cat" give two identical lines.
                                    it.getMyMimeType()?.contains("image") == true -> {//解析图片
                                        format.append("This is a image about :" + "\"${message.content.description}\".")
                                        format.append("\n")
                                    }

                                    it.getMyMimeType()?.contains("video") == true -> {//解析视频
                                        format.append("This is a video about :" + "\"${message.content.description}\".")
                                        format.append("\n")
                                    }

                                    else -> {
                                        // A URI whose mime type is null or neither image nor video
                                        // aborts the whole rendering.
                                        throw UnsupportedOperationException("Only image and video files are supported")
                                    }
                                }
                            }

                            if (message.content.mdContent.isNotEmpty())
                                format.append(message.content.mdContent)
                            format
                        }
                    }.toString().trim()
                }
            }

            MessageType.IMAGE -> {
                "This is a image about :" + "\"${message.content.description}\"."
            }

            MessageType.VIDEO -> {
                "This is a video about :" + "\"${message.content.description}\"."
            }
        }
    }
}
