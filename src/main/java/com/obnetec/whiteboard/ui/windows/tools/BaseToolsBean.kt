/*
 * Pairs an icon resource and label with an integer tool type.
 */
package com.obnetec.whiteboard.ui.windows.tools

data class BaseToolsBean(
    val imgRes: Int,
    val text: String,
    val type: Int = 0
)
