package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model

enum class Status {
    INIT,
    RUNNING,
}
