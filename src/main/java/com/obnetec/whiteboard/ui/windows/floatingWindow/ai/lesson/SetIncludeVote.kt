/*
 * Ticks or clears the include-vote checkbox from the event value, parsed by toBooleanFlexible.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.lesson

import com.obnetec.whiteboard.ktx.toBooleanFlexible

suspend fun LessonView.setIncludeVote(event: AiLessonSettingsEvent) {
    binding.cbIncludeVote.isChecked = event.value.toBooleanFlexible()
}
