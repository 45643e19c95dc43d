package com.obnetec.whiteboard.ui.windows.background.common

/**
 * A Pexels photo; src holds the URLs of its sizes, original being the full-size image.
 */
data class Photos(
    val id: Long,
    val src: Src
) {
    data class Src(val original: String)
}
