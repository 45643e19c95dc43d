/*
 * Hands the event value to updateFlexboxRadioGroupSelection for the subject group.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.lesson

suspend fun LessonView.setSubjectSelection(event: AiLessonSettingsEvent) {
        updateFlexboxRadioGroupSelection(binding.fgSubject, event.value)

}
