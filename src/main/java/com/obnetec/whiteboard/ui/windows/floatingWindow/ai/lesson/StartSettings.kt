/*
 * Builds one user-sent text MessageQwenDeepSeek from the input with getPreParams() appended,
 * stamped with a random UUID, fetchDate and apiTokenQwen, and posts it as a single-element list to
 * _parseSettingList.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.lesson

import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageContent
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageQwenDeepSeek
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageStatus
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageType
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.SenderType
import java.util.UUID

internal fun LessonViewModel.onStartSettings(userInput: String) {
    val uuid = UUID.randomUUID()
    // Plain concatenation with no separator, so input "hello" followed by params P becomes
    // "helloP".
    val inputWithParams = userInput + getPreParams()
    _parseSettingList.postValue(
        listOf(
            MessageQwenDeepSeek(
                senderType = SenderType.USER,
                id = uuid,
                status = MessageStatus.SENT,
                messageType = MessageType.TEXT,
                content = MessageContent(mdContent = inputWithParams),
                timestamp = fetchDate(),
                token = apiTokenQwen
            )
        )
    )
}
