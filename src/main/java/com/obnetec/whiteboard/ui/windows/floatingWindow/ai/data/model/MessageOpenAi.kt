/*
 * A chat message for the OpenAI model that can make its own replies: responseBuilder starts an
 * empty Markdown AI reply in RECEIVING state, buildResponse turns a finished
 * ChatCompletionResponse into a RECEIVED reply, and buildBlock wraps a piece of text in a
 * MessageBlockOpenAi. Each reply keeps this message's model name, token, maxTokens and
 * temperature.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model

import com.obnetec.umind.ai.AiModel
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.utils.ChatgptMessageBuilder
import com.plexpt.chatgpt.entity.chat.ChatCompletionResponse
import java.util.Date
import java.util.UUID

@Deprecated("No longer supported")
data class MessageOpenAi(
    override val senderType: SenderType,
    override val id: UUID,
    override var status: MessageStatus,
    override val messageType: MessageType,
    override val content: MessageContent,
    override val timestamp: Date,
    override val aiModelName: String = AiModel.OPENAI.model,
    override val token: String,
    override val maxTokens: Int = 4096,
    override val temperature: Double = 0.8,
    override var parent: RelayNode? = null,
    override var child: RelayNode? = null,
    override var prev: RelayNode? = null,
    override var next: RelayNode? = null
) : MessageCommon, ChatgptMessageBuilder<MessageOpenAi> {

    /**
     * This replaces the generated data-class hashCode with customHash, so it must stay consistent
     * with equals below.
     */
    override fun hashCode(): Int = customHash(this)

    override fun equals(other: Any?): Boolean = customEquals(this, other)

    override fun toString(): String = getToString(this)

    override fun responseBuilder(): MessageResponseBuilder<MessageOpenAi> {
        val id = buildUUID()
        val content = MessageContent(mdContent = "")

        // The copy is not given parent, child, prev or next, so the placeholder reply keeps this
        // request's relay links.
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

        return object : AbsResponseBuilder<MessageOpenAi>(response, this@MessageOpenAi) {
            override fun buildResponseError(error: String?): MessageOpenAi {
                // The held response is changed in place and that same object is returned, with no
                // new copy made; a null error falls back to the fixed OpenAI text.
                val response = this.response
                response.content.error = error ?: "Error occurred when chat with OpenAI. Error(R100)"
                response.status = MessageStatus.ERROR
                return response
            }
        }
    }

    override fun buildResponse(response: ChatCompletionResponse): MessageOpenAi {
        // Null or empty choices throw an exception. Otherwise only the first choice is used, so
        // three choices still give one reply.
        if (response.choices.isNullOrEmpty()) {
            throw Exception("OpenAi response error")
        }
        val id = buildUUID()
        val reply = MessageContent(
            mdContent = response.choices.first().message.content)

        // This uses the constructor rather than copy, so the relay links take their null defaults,
        // unlike in responseBuilder.
        return MessageOpenAi(
            senderType = SenderType.AI,
            id = id,
            status = MessageStatus.RECEIVED,
            messageType = MessageType.MD,
            content = reply,
            timestamp = fetchDate(),
            aiModelName = aiModelName,
            token = token,
            maxTokens = maxTokens,
            temperature = temperature
        )
    }

    override fun buildBlock(content: String, status: MessageStatus): MessageBlock {
        // Each call gets a fresh id and timestamp and is always Markdown from the AI; only the
        // text and the status come from the caller.
        return MessageBlockOpenAi(
            aiModelName = aiModelName,
            id = buildUUID(),
            content = MessageContent(content),
            messageType = MessageType.MD,
            senderType = SenderType.AI,
            status = status,
            timestamp = fetchDate(),
        )
    }
}
