/*
 * Carries the user's input text together with one attachment given as a URI.
 */
package com.obnetec.umind.events

import android.net.Uri

data class AiEventAttachment(
    val userInput: String,
    val attachment: Uri,
)
