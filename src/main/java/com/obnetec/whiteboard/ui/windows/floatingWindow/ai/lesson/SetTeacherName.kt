/*
 * Puts the event value, as is, into the teacher-name text field.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.lesson

suspend fun LessonView.setTeacherName(event: AiLessonSettingsEvent) {
    binding.etTeacherName.setText(event.value)
}
