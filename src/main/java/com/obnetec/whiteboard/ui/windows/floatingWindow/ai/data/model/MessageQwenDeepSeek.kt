/*
 * A chat message for the Qwen DeepSeek model that can start its own reply. Unlike MessageOpenAi,
 * it offers only responseBuilder, which copies this message into an empty Markdown AI reply in
 * RECEIVING state with the same model settings. Equality, hashing and string form go through
 * shared helpers instead of the data-class defaults.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model

import com.obnetec.umind.ai.AiModel
import java.util.Date
import java.util.UUID

data class MessageQwenDeepSeek(
    override val senderType: SenderType,
    override val id: UUID,
    override var status: MessageStatus,
    override val messageType: MessageType,
    override val content: MessageContent,
    override val timestamp: Date,
    override val aiModelName: String = AiModel.QWEN_DEEPSEEK.model,
    override val token: String,
    override val maxTokens: Int = 4096,
    override val temperature: Double = 0.8,
    override var parent: RelayNode? = null,
    override var child: RelayNode? = null,
    override var prev: RelayNode? = null,
    override var next: RelayNode? = null
) : MessageCommon {

    override fun hashCode(): Int = customHash(this)

    override fun equals(other: Any?): Boolean = customEquals(this, other)

    override fun toString(): String = getToString(this)

    override fun responseBuilder(): MessageResponseBuilder<MessageQwenDeepSeek> {
        val id = buildUUID()
        val content = MessageContent(mdContent = "")

        // The fresh id, timestamp and empty content keep the reply apart from the request. The
        // parent, child, prev and next links carry over because the copy does not name them.
        val response = this.copy(
            senderType = SenderType.AI,
            id = id,
            status = MessageStatus.RECEIVING,
            messageType = MessageType.MD,
            content = content,
            timestamp = fetchDate(),
            aiModelName = aiModelName,
            token = token,
            maxTokens = maxTokens,
            temperature = temperature
        )

        return object : AbsResponseBuilder<MessageQwenDeepSeek>(response, this@MessageQwenDeepSeek) {
            override fun buildResponseError(error: String?): MessageQwenDeepSeek {
                // On error the held response is changed in place and returned; a null error uses
                // the fixed Qwen DeepSeek fallback text.
                val response = this.response
                response.content.error = error ?: "Error occurred when chat with Qwen DeepSeek. Error(R302)"
                response.status = MessageStatus.ERROR
                return response
            }
        }
    }
}
