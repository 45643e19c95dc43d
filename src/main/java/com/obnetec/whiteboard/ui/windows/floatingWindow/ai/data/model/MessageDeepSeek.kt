/*
 * Models one DeepSeek chat message and builds the AI messages that answer it. responseBuilder
 * makes an empty RECEIVING copy for a reply still in progress, and buildResponseError turns it
 * into an error. buildResponse makes a finished RECEIVED message from a completion response.
 * buildBlock wraps a piece of text as a MessageBlockDeepSeek. Every built message gets a new id
 * from buildUUID and a time from fetchDate, and takes this message's model name, token, maxTokens
 * and temperature where it has those fields.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model

import com.obnetec.umind.ai.AiModel
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.utils.ChatgptMessageBuilder
import com.plexpt.chatgpt.entity.chat.ChatCompletionResponse
import java.util.Date
import java.util.UUID

/**
 * Unless given at construction, the model name is AiModel.DEEPSEEK.model, maxTokens is 4096 and
 * temperature is 0.6.
 */
@Deprecated("No longer supported")
data class MessageDeepSeek(
    override val senderType: SenderType,
    override val id : UUID,
    override var status : MessageStatus,
    override val messageType : MessageType,
    override val content : MessageContent,
    override val timestamp : Date,
    override val aiModelName : String = AiModel.DEEPSEEK.model,
    override val token : String,
    override val maxTokens : Int = 4096,
    override val temperature : Double = 0.6,
    override var parent : RelayNode? = null,
    override var child : RelayNode? = null,
    override var prev : RelayNode? = null,
    override var next : RelayNode? = null
) : ChatgptMessageBuilder<MessageDeepSeek>, MessageCommon {

    /**
     * Replaces the generated data-class hashCode, so hashing goes through customHash and not
     * through every constructor field.
     */
    override fun hashCode(): Int = customHash()

    /**
     * Kept consistent with hashCode: both delegate to the MessageCommon-side custom helpers.
     */
    override fun equals(other: Any?): Boolean = customEquals(other)

    override fun toString(): String = getToString()

    // The pending response keeps this message's relay links (parent/child/prev/next).
    override fun responseBuilder(): MessageResponseBuilder<MessageDeepSeek> = object :
        AbsResponseBuilder<MessageDeepSeek>(
            response = copy(
                id = buildUUID(),
                content = MessageContent(""),
                messageType = MessageType.MD,
                senderType = SenderType.AI,
                status = MessageStatus.RECEIVING,
                aiModelName = aiModelName,
                token = token,
                maxTokens = maxTokens,
                temperature = temperature,
                timestamp = fetchDate()
            ),
            responseParent = this@MessageDeepSeek
        ){
        // Changes the pending response in place and returns that same instance.
        override fun buildResponseError(errorMessage : String?): MessageDeepSeek {
            // Fills in a fixed fallback text only when errorMessage is null; an empty string is
            // stored as given.
            this.response.content.error = errorMessage?:"Error occurred when chat with DeepSeek. Error(R200)"
            this.response.status = MessageStatus.ERROR
            return this.response
        }

    }

    override fun buildResponse(response: ChatCompletionResponse): MessageDeepSeek {
        // Only the first choice's content is used, and any further choices are ignored. Unlike
        // responseBuilder, the new message leaves parent, child, prev and next at their null
        // defaults.
        response.choices?.takeUnless { it.isEmpty() } ?.let { chatChoiceList ->
            return MessageDeepSeek(
                id = buildUUID(),
                content = MessageContent(chatChoiceList.first().message.content),
                messageType = MessageType.MD,
                senderType = SenderType.AI,
                status = MessageStatus.RECEIVED,
                aiModelName = aiModelName,
                token = token,
                maxTokens = maxTokens,
                temperature = temperature,
                timestamp = fetchDate()
            )
        }
        // Reached when choices is null or empty, because the return inside let is skipped.
        throw Exception("OpenAi response error")
    }

    /**
     * The block keeps the model name but not the token, maxTokens or temperature.
     */
    override fun buildBlock(
        content : String,
        status: MessageStatus
    ): MessageBlock = MessageBlockDeepSeek(
        aiModelName = aiModelName,
        id = buildUUID(),
        content = MessageContent(content),
        messageType = MessageType.MD,
        timestamp = fetchDate(),
        status = status,
        senderType = SenderType.AI
    )

}
