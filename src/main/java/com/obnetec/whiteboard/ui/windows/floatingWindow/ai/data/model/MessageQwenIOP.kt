/*
 * Models one chat message bound to the Qwen IOP model, carrying its token limits, temperature and
 * four optional relay links. responseBuilder turns a user message into an empty AI image reply in
 * the receiving state and wraps it in an AbsResponseBuilder. The builder's overrides write each
 * streamed block, or an error, into that one reply object and return it. Equality, hashing and the
 * string form go through shared helpers instead of the data-class versions.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model

import com.obnetec.umind.ai.AiModel
import java.util.Date
import java.util.UUID

data class MessageQwenIOP(

    override val senderType: SenderType,
    override val id: UUID,
    override var status: MessageStatus,
    override val messageType: MessageType,
    override val content: MessageContent,
    override val timestamp: Date,
    override val aiModelName: String = AiModel.QWEN_IOP.model,
    override val token: String,
    override val maxTokens: Int = 4096,
    override val temperature: Double = 0.8,
    override var parent: RelayNode? = null,
    override var child: RelayNode? = null,
    override var prev: RelayNode? = null,
    override var next: RelayNode? = null

    ) : MessageCommon {



    override fun responseBuilder(): MessageResponseBuilder<MessageQwenIOP> {
        // The AI reply starts as an empty image message that keeps this message's model settings and links
        val responseMessage = copy(
            senderType = SenderType.AI,
            id = buildUUID(),
            status = MessageStatus.RECEIVING,
            messageType = MessageType.IMAGE,
            content = MessageContent(""),
            timestamp = fetchDate(),
            aiModelName = aiModelName,
            token = token,
            maxTokens = maxTokens,
            temperature = temperature
        )
        return object : AbsResponseBuilder<MessageQwenIOP>(responseMessage, this) {
            // Each block replaces the reply's markdown and description rather than appending, so
            // the reply holds only the latest block's text.
            override fun deriveBlockResponse(block: MessageBlock): MessageQwenIOP {
                val response = super.response
                // The reply got a fresh MessageContent in copy, so these writes never touch the
                // user message's content.
                response.content.mdContent = block.content.mdContent
                response.content.description = block.content.description
                return response
            }

            override fun buildResponseError(e: String?): MessageQwenIOP {
                val response = super.response
                // A given error text is shown as is; only a null error falls back to the fixed
                // R303 message.
                response.content.error =
                    e ?: "Error occurred when chat with Qwen IOP. Error(R303)"
                // The status is set after the error text, so a reader that sees ERROR also finds
                // the reason.
                response.status = MessageStatus.ERROR
                return response
            }

        }
    }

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
