/*
 * Wraps the user's text, media uris and prompt into one user-sent markdown MessageQwenOMINI with a
 * fresh random UUID, the fetchDate timestamp and apiTokenQwen, then publishes it as a one-element
 * list through _parseMediaList.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.lesson

import android.net.Uri
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageContent
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageQwenOMINI
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageStatus
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageType
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.SenderType
import java.util.UUID

internal fun LessonViewModel.onStartMediaParse(
    userInput: String,
    uris: List<Uri>,
    prompt: String
) {
    val uuid = UUID.randomUUID()
    // postValue may be called off the main thread; observers receive the list later on the main
    // thread, and only the last of several quick posts is delivered.
    _parseMediaList.postValue(
        listOf(
            MessageQwenOMINI(
                senderType = SenderType.USER,
                id = uuid,
                status = MessageStatus.SENT,
                messageType = MessageType.MD,
                content = MessageContent(mdContent = userInput, uris = uris, prompt = prompt),
                timestamp = fetchDate(),
                token = apiTokenQwen
            )
        )
    )
}
