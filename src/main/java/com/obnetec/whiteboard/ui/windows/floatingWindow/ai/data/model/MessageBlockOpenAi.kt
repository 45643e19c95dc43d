/*
 * A message block tagged with the OpenAI model name; as a data class, it is compared field by
 * field.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model

import com.obnetec.umind.ai.AiModel
import java.util.Date
import java.util.UUID

data class MessageBlockOpenAi(

    override val aiModelName: String = AiModel.OPENAI.model,

    override val id: UUID,
    override val content: MessageContent,

    override val messageType: MessageType,

    override val senderType: SenderType,
    override var status: MessageStatus,

    override val timestamp: Date

) : MessageBlock
