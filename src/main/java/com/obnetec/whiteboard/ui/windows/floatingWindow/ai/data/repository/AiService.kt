/*
 * Declares the chat operations a backend provides. Each comes in a streaming form that emits
 * MessageBlock pieces and a suspending form that returns one MessageCommon inside Result.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.repository

import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageBlock
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageCommon
import kotlinx.coroutines.flow.Flow

interface AiService {
    //聊天功能,单条消息的情况
    fun streamChat(message: MessageCommon): Flow<MessageBlock>
    suspend fun chat(message: MessageCommon): Result<MessageCommon>
    //聊天功能,多条消息的情况
    fun streamChatByContext(msgList: List<MessageCommon>): Flow<MessageBlock>
    suspend fun chatByContext(msgList: List<MessageCommon>): Result<MessageCommon>
}
