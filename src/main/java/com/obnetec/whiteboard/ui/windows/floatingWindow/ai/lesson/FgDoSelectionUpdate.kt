/*
 * When invoked, sets the selection of the view's fgDo radio group from the event's value.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.lesson

internal class FgDoSelectionUpdate(private val receiver: LessonView, private val value: AiLessonSettingsEvent) {
    operator fun invoke() = receiver.updateFlexboxRadioGroupSelection(receiver.binding.fgDo, value.value)
}
