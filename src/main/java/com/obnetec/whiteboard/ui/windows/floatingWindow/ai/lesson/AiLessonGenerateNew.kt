/*
 * Two modes for lesson generation: reset and create, or append.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.lesson

enum class AiLessonGenerateNew {RESET_CREATE, APPEND}
