/*
 * Fields every message kind shares: id, content, type, sender, model name, creation time, and a
 * status that can change.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model

import java.util.Date
import java.util.UUID

sealed interface MessageBase {
    val aiModelName: String

    val id: UUID
    val content: MessageContent
    val messageType: MessageType

    val senderType: SenderType
    var status: MessageStatus

    /**
     * 本地创建的时间
     */
    val timestamp: Date
}
