/*
 * Wraps LessonViewModel.setStandards as a (String) -> Unit callback object.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.lesson

internal class StandardsSetter(private val receiver: LessonViewModel): (String) -> Unit {
    override operator fun invoke(value: String) = receiver.setStandards(value)
}
