/*
 * Models one chat message bound to the Qwen Knowledge model, with the same fields and relay links
 * as the other Qwen message types. responseBuilder copies the message into an empty, receiving AI
 * markdown reply and hands it to an AbsResponseBuilder. Only error handling is overridden here, so
 * streamed blocks are handled by the base builder. Equality, hashing and the string form use the
 * shared helpers.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model

import com.obnetec.umind.ai.AiModel
import java.util.Date
import java.util.UUID

data class MessageQwenKnowledge(

    override val senderType: SenderType,
    override val id: UUID,
    override var status: MessageStatus,
    override val messageType: MessageType,
    override val content: MessageContent,
    override val timestamp: Date,
    override val aiModelName: String = AiModel.QWEN_KNOWLEDGE.model,
    override val token: String,
    override val maxTokens: Int = 4096,
    override val temperature: Double = 0.8,
    override var parent: RelayNode? = null,
    override var child: RelayNode? = null,
    override var prev: RelayNode? = null,
    override var next: RelayNode? = null

    ) : MessageCommon {

    override fun responseBuilder(): MessageResponseBuilder<MessageQwenKnowledge> {
        // The AI reply starts as an empty markdown message that keeps this message's model settings and links
        val responseMessage = copy(
            senderType = SenderType.AI,
            id = buildUUID(),
            status = MessageStatus.RECEIVING,
            messageType = MessageType.MD,
            content = MessageContent(""),
            timestamp = fetchDate(),
            aiModelName = aiModelName,
            token = token,
            maxTokens = maxTokens,
            temperature = temperature
        )
        // With no deriveBlockResponse override, block content is merged by AbsResponseBuilder's
        // own logic.
        return object : AbsResponseBuilder<MessageQwenKnowledge>(responseMessage, this) {
            override fun buildResponseError(e: String?): MessageQwenKnowledge {
                val response = super.response
                // The raw error is never shown: for example "upload failed: content blank" becomes
                // the empty-file hint, while any other text, or null, becomes the fixed R305
                // message.
                response.content.error = if (e != null && e.contains("content blank")) {
                    "Please do not upload files with empty content."
                } else {
                    "Error occurred when chat with Qwen Knowledge. Error(R305)"
                }
                // The status is set only after the error text is chosen, so an ERROR reply always
                // carries one of the two messages.
                response.status = MessageStatus.ERROR
                return response
            }
        }
    }

    /**
     * These overrides replace the generated data-class members, so equal messages are decided by
     * customEquals and customHash instead of by comparing every field.
     */
    override fun hashCode(): Int {
        return customHash(this)
    }

    override fun equals(other: Any?): Boolean {
        return customEquals(this, other)
    }

    override fun toString(): String {
        return getToString(this)
    }


}
