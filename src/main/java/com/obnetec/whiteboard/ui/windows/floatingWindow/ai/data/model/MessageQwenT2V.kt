/*
 * Holds one Qwen text-to-video chat message and builds its AI reply. responseBuilder copies this
 * message into a new message with a fresh id, the current date, empty content, type VIDEO, status
 * RECEIVING and sender AI, and passes it with this message to AbsResponseBuilder. Streamed blocks
 * then fill in that reply, and a failure marks it ERROR.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model

import com.obnetec.umind.ai.AiModel
import java.util.Date
import java.util.UUID

data class MessageQwenT2V(
    override val senderType: SenderType,
    override val id: UUID,
    override var status: MessageStatus,
    override val messageType: MessageType,
    override val content: MessageContent,
    override val timestamp: Date,
    override val aiModelName: String = AiModel.QWEN_TEXT2VIDEO.model,
    override val token: String,
    override val maxTokens: Int = 4096,
    override val temperature: Double = 0.8,
    override var parent: RelayNode? = null,
    override var child: RelayNode? = null,
    override var prev: RelayNode? = null,
    override var next: RelayNode? = null
): MessageCommon {

    override fun equals(other: Any?): Boolean {
        return customEquals(other)
    }

    override fun hashCode(): Int {
        return customHash()
    }

    override fun toString(): String {
        return getToString()
    }

    override fun responseBuilder(): MessageResponseBuilder<MessageQwenT2V> {
        return object : AbsResponseBuilder<MessageQwenT2V>(
            copy(
                id = buildUUID(),
                aiModelName = aiModelName,
                token = token,
                messageType = MessageType.VIDEO,
                status = MessageStatus.RECEIVING,
                timestamp = fetchDate(),
                senderType = SenderType.AI,
                maxTokens = maxTokens,
                temperature = temperature,
                content = MessageContent("")
            ),
            this@MessageQwenT2V
        ) {
            override fun deriveBlockResponse(block: MessageBlock): MessageQwenT2V {
                // Mutates the single response object held by the builder, so each block replaces
                // the previous markdown and description rather than appending.
                return response.apply {
                    content.mdContent = block.content.mdContent
                    content.description = block.content.description
                }
            }

            override fun buildResponseError(e: String?): MessageQwenT2V {
                return response.apply {
                    // A null error text falls back to ERROR_MSG.
                    content.error = e ?: ERROR_MSG
                    status = MessageStatus.ERROR
                }
            }
        }
    }

    private companion object {
        const val ERROR_MSG = "Error occurred when chat with Qwen T2V. Error(R301)"
    }
}
