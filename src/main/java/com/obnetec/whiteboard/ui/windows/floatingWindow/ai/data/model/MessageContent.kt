/*
 * Holds a message's markdown body, plus optional description, error text, attached URIs and
 * prompt.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model

import android.net.Uri

data class MessageContent(
    var mdContent: String,
    var description: String = "",
    var error: String = "",
    var uris: List<out Uri>? = null,
    var prompt: String? = null,
)
