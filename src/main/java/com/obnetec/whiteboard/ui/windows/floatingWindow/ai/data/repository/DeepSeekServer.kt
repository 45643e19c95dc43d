/*
 * Routes chat requests whose messages are MessageDeepSeek to builders inherited from AiUtility and
 * ChatgptUtils. Single-message calls wrap the message in a one-element list, so all four paths
 * reach the same two builders with a history and its last message.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.repository

import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageBlock
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageCommon
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageDeepSeek
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.utils.AiUtility
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.utils.ChatgptUtils
import kotlinx.coroutines.flow.Flow

@Deprecated("Use QwenServerDeepSeek directly")
class DeepSeekServer : AiService, AiUtility, ChatgptUtils {

    override fun streamChat(message: MessageCommon): Flow<MessageBlock> {
        // The check runs at call time, before any Flow exists, so a wrong type throws immediately
        // instead of when the flow is collected.
        if (message !is MessageDeepSeek) throw IllegalArgumentException("Last message isn't a MessageDeepSeek S100")
        return buildChatStreamByContextFlow(listOf(message), message)
    }

    override suspend fun chat(message: MessageCommon): Result<MessageCommon> {
        // The type check sits inside try, so a wrong type, like any exception from the builder,
        // reaches the caller as Result.failure after its stack trace is printed.
        return try {
            if (message !is MessageDeepSeek) throw IllegalArgumentException("Last message isn't a MessageDeepSeek S200")
            val msg = buildChatByContext(listOf(message), message)
            Result.success(msg)
        } catch (e: Exception) {
            e.printStackTrace()
            Result.failure(e)
        }
    }

    override fun streamChatByContext(msgList: List<MessageCommon>): Flow<MessageBlock> {
        val lastMsg = msgList.lastOrNull()
        // An empty list gives null here, which also fails the type check, so an empty history
        // throws the same exception.
        if (lastMsg !is MessageDeepSeek) throw IllegalArgumentException("Last message isn't a MessageDeepSeek S110")
        return buildChatStreamByContextFlow(msgList, lastMsg)
    }


    override suspend fun chatByContext(msgList: List<MessageCommon>): Result<MessageCommon> {
        return try {
            val lastMsg = msgList.lastOrNull()
            if (lastMsg !is MessageDeepSeek) throw IllegalArgumentException("Last message isn't a MessageDeepSeek S210")
            val msg = buildChatByContext(msgList, lastMsg)
            Result.success(msg)
        } catch (e: Exception) {
            e.printStackTrace()
            Result.failure(e)
        }
    }
}
