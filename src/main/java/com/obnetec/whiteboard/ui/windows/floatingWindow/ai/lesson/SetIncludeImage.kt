/*
 * Ticks or clears the include-image checkbox from the event value, parsed by toBooleanFlexible.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.lesson

import com.obnetec.whiteboard.ktx.toBooleanFlexible

suspend fun LessonView.setIncludeImage(event: AiLessonSettingsEvent) {
    binding.cbIncludeImage.isChecked = event.value.toBooleanFlexible()
}
