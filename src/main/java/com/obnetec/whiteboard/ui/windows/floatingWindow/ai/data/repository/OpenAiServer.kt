/*
 * Sends chat requests whose messages are MessageOpenAi through builders inherited from AiUtility
 * and ChatgptUtils. Each path checks the type of the message being answered (the last one for
 * history calls), then hands a list plus that message to a builder.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.repository

import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageBlock
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageCommon
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageOpenAi
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.utils.AiUtility
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.utils.ChatgptUtils
import kotlinx.coroutines.flow.Flow

class OpenAiServer : AiService, AiUtility, ChatgptUtils {


    override fun streamChat(message: MessageCommon): Flow<MessageBlock> {
        // Throwing here, outside any try, means a wrong type is not wrapped, so streaming callers
        // must catch IllegalArgumentException themselves.
        if (message !is MessageOpenAi) throw IllegalArgumentException("Last message isn't a MessageOpenAi S100")
        return buildChatStreamByContextFlow(listOf(message), message)
    }

    override suspend fun chat(message: MessageCommon): Result<MessageCommon> {
        return try {
            if (message !is MessageOpenAi) throw IllegalArgumentException("Last message isn't a MessageOpenAi S200")
            val msg = buildChatByContext(listOf(message), message)
            Result.success(msg)
        } catch (e: Exception) {
            e.printStackTrace()
            Result.failure(e)
        }
    }

    override fun streamChatByContext(msgList: List<MessageCommon>): Flow<MessageBlock> {
        // Only the last element is type-checked; earlier entries are forwarded unchecked, and an
        // empty list throws because lastOrNull returns null.
        val lastMsg = msgList.lastOrNull()
        if (lastMsg !is MessageOpenAi) throw IllegalArgumentException("Last message isn't a MessageOpenAi S110")
        return buildChatStreamByContextFlow(msgList, lastMsg)
    }


    override suspend fun chatByContext(msgList: List<MessageCommon>): Result<MessageCommon> {
        // Calling lastOrNull inside try lets an empty or mistyped history come back as
        // Result.failure, the same way builder exceptions do.
        return try {
            val lastMsg = msgList.lastOrNull()
            if (lastMsg !is MessageOpenAi) throw IllegalArgumentException("Last message isn't a MessageOpenAi S210")
            val msg = buildChatByContext(msgList, lastMsg)
            Result.success(msg)
        } catch (e: Exception) {
            e.printStackTrace()
            Result.failure(e)
        }
    }


}
