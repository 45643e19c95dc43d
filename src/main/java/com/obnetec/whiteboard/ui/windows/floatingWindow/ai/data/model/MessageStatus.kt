/*
 * Message lifecycle states; Qwen T2V replies start as RECEIVING, and failures set ERROR.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model

enum class MessageStatus {
    SENDING,
    SENT,
    RECEIVING,
    RECEIVED,
    ERROR,
    STOP,
}
