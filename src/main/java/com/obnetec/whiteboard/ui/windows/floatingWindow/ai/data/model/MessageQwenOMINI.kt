/*
 * Models a chat message for the Qwen Omini model and builds the AI reply to it. responseBuilder
 * copies this message with a new id, empty content, Markdown type, AI sender, RECEIVING status and
 * a fresh timestamp. The model name, token, maxTokens and temperature carry over. The builder's
 * single override puts an error text and ERROR status on that reply.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model

import com.obnetec.umind.ai.AiModel
import java.util.Date
import java.util.UUID

data class MessageQwenOMINI (
    override val senderType: SenderType,
    override val id: UUID,
    override var status: MessageStatus,
    override val messageType: MessageType,
    override val content: MessageContent,
    override val timestamp: Date,
    override val aiModelName: String = AiModel.QWEN_OMINI.model,
    override val token: String,
    override val maxTokens: Int = 4096,
    override val temperature: Double = 0.8,
    override var parent: RelayNode?=null,
    override var child: RelayNode?=null,
    override var prev: RelayNode?=null,
    override var next: RelayNode?=null
):MessageCommon {
    /**
     * Because equality, hashing and toString are overridden here, Kotlin generates no data-class
     * versions of them from the constructor properties; the shared helpers decide instead.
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

    override fun responseBuilder(): MessageResponseBuilder<MessageQwenOMINI> {
        val id = buildUUID()
        val content = MessageContent("")
        val msgType = MessageType.MD
        val senderType = SenderType.AI
        val status = MessageStatus.RECEIVING
        val time = fetchDate()
        val aiName = this.aiModelName
        val token = this.token
        val tokensNum = this.maxTokens
        val temperature = this.temperature
        // copy is not given parent, child, prev or next, so the reply starts out holding the same
        // RelayNode references as this message.
        val msg = this.copy(
            senderType = senderType,
            id = id,
            status = status,
            messageType = msgType,
            content = content,
            timestamp = time,
            aiModelName = aiName,
            token = token,
            maxTokens = tokensNum,
            temperature = temperature
        )

        return object: AbsResponseBuilder<MessageQwenOMINI>(msg, this@MessageQwenOMINI)
        {
            override fun buildResponseError(e: String?): MessageQwenOMINI {
                // A null argument falls back to a fixed text with code R304. Any non-null string,
                // even an empty one, is stored as given.
                this.response.content.error = if (e == null) {
                    "Error occurred when chat with Qwen Omini. Error(R304)"
                }else{
                    e
                }
                this.response.status = MessageStatus.ERROR

                return this.response
            }
        }
    }
}
