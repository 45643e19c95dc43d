/*
 * Value pairing a name with an integer source; equality compares both fields.
 */
package com.obnetec.whiteboard.common

data class BaseSignalSource(
    val name: String,
    val source: Int,
)
