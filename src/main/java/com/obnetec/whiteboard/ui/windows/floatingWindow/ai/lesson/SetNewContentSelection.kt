/*
 * Hands the event value to updateFlexboxRadioGroupSelection for the new-content group.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.lesson

suspend fun LessonView.setNewContentSelection(event: AiLessonSettingsEvent) {
    updateFlexboxRadioGroupSelection(binding.fgNewContent, event.value)
}
