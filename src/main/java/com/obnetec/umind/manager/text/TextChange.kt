package com.obnetec.umind.manager.text

/**
 * The latest text received from a phone.
 */
data class TextChange(
    val text: String,
)
