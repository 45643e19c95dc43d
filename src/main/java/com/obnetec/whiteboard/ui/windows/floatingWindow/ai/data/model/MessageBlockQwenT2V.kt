/*
 * Data model for a chat message tied to the Qwen text-to-video model; aiModelName defaults to that
 * model's name and status is the only mutable property.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model

import com.obnetec.umind.ai.AiModel
import java.util.Date
import java.util.UUID

data class MessageBlockQwenT2V(
    override val aiModelName: String = AiModel.QWEN_TEXT2VIDEO.model,
    override val id: UUID,
    override val content: MessageContent,
    override val messageType: MessageType,
    override val senderType: SenderType,
    override var status: MessageStatus,
    override val timestamp: Date,
): MessageBlock
