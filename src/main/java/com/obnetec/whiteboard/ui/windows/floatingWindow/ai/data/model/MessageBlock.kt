/*
 * Marks message pieces that a response builder appends to a response's markdown.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model

sealed interface MessageBlock : MessageBase
