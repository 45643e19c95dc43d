/*
 * Ticks or clears the include-quiz checkbox from the event value, parsed by toBooleanFlexible.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.lesson

import com.obnetec.whiteboard.ktx.toBooleanFlexible

suspend fun LessonView.setIncludeQuiz(event: AiLessonSettingsEvent) {
    binding.cbIncludeQuiz.isChecked = event.value.toBooleanFlexible()
}
