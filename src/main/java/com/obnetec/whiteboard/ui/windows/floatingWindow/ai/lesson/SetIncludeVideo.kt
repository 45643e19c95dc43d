/*
 * Ticks or clears the include-video checkbox from the event value, parsed by toBooleanFlexible.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.lesson

import com.obnetec.whiteboard.ktx.toBooleanFlexible

suspend fun LessonView.setIncludeVideo(event: AiLessonSettingsEvent) {
    binding.cbIncludeVideo.isChecked = event.value.toBooleanFlexible()
}
