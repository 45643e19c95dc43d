package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.lesson

import android.net.Uri
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageContent
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageQwenOMINI
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageStatus
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageType
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.SenderType
import java.util.UUID

/**
 * Posts a one-element list holding the user's text, media uris and prompt. postValue allows calls
 * from any thread, and each call replaces the previous list.
 */
internal fun LessonViewModel.onStartMediaParse(
    userInput: String,
    uris: List<Uri>,
    prompt: String
) {
    val uuid = UUID.randomUUID()
    _parseMediaList.postValue(
        listOf(
            MessageQwenOMINI(
                role = SenderType.USER,
                id = uuid,
                status = MessageStatus.SENT,
                type = MessageType.MD,
                content = MessageContent(text = userInput, uris = uris, prompt = prompt),
                createdAt = fetchDate(),
                apiTokenQwen = apiTokenQwen
            )
        )
    )
}
