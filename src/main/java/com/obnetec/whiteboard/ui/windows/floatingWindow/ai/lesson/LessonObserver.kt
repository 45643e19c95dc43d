package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.lesson

import androidx.lifecycle.Observer

internal class LessonObserver(private val function: (Any?) -> Unit) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        function(value)
    }

    // Two observers are equal when they wrap the same function
    override fun equals(other: Any?): Boolean =
        other is LessonObserver && function == other.function

    /**
     * Matches equals: wrappers holding the same function give the same hash.
     */
    override fun hashCode(): Int = function.hashCode()
}
