/*
 * Holds one video id string; as a data class, two instances with the same id compare equal.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow

data class AiLessonVideoShowed(
    val videoId: String
)
