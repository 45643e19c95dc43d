/*
 * Wraps LessonViewModel.setDesireOutcome as a (String) -> Unit callback object.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.lesson

internal class DesireOutcomeSetter(private val receiver: LessonViewModel): (String) -> Unit {
    override operator fun invoke(value: String) = receiver.setDesireOutcome(value)
}
