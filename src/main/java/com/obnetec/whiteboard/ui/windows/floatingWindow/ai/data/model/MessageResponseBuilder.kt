/*
 * Contract for producing a response message: per streamed block, at the end, or on error.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model

interface MessageResponseBuilder<T: MessageCommon> {
    fun buildResponseError(e: String? = null): T
    fun buildResponseEnd(): T
    fun deriveBlockResponse(block: MessageBlock): T
}
