/*
 * Contract a message type implements so the chat helpers can turn each streamed text chunk into a
 * MessageBlock, which is RECEIVING by default, and turn a whole completion response into a message
 * of its own type T.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.utils

import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageBlock
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageCommon
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageStatus
import com.plexpt.chatgpt.entity.chat.ChatCompletionResponse

interface ChatgptMessageBuilder<T : MessageCommon> {

    fun buildBlock(content: String, status: MessageStatus = MessageStatus.RECEIVING): MessageBlock

    fun buildResponse(response: ChatCompletionResponse): T

}
