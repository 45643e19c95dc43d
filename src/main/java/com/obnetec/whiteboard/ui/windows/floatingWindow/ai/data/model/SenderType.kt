package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model

/**
 * MessageQwenT2V responses are always marked AI.
 */
enum class SenderType {
    USER,
    AI,
    SYSTEM,
}
