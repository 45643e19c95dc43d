/*
 * Wraps LessonViewModel.setStructure as a (String) -> Unit callback object.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.lesson

internal class StructureSetter(private val receiver: LessonViewModel): (String) -> Unit {
    override operator fun invoke(value: String) = receiver.setStructure(value)
}
