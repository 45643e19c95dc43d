package com.obnetec.umind.manager.text

/**
 * Text pushed from a phone over the share socket.
 */
data class ScanShareTextUiState(
    val text: String,
)
