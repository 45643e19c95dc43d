/*
 * Content kinds of a message; replies built by MessageQwenT2V use VIDEO.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model

enum class MessageType {
    MD,
    TEXT,
    IMAGE,
    VIDEO,
}
