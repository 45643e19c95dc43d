/*
 * Bundles user text, a prompt, URIs, the AI model and an AiEventOption.
 */
package com.obnetec.umind.events

import android.net.Uri
import com.obnetec.umind.ai.AiModel

data class AiEventShapeOption(
    val userInputText: String,
    val prompt: String,
    val uris: List<Uri>,
    val aiModel: AiModel,
    val type: AiEventOption
)
