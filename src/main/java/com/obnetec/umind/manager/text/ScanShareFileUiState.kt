/*
 * Immutable url and code strings, compared by value as a data class.
 */
package com.obnetec.umind.manager.text

data class ScanShareFileUiState(
    val url: String,
    val code: String,
)
