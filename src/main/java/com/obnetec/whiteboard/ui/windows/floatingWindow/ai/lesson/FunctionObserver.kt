/*
 * Adapts a plain function into an androidx.lifecycle Observer. Equality follows the wrapped
 * function, so a new wrapper around the same function matches one that is already registered.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.lesson

import androidx.lifecycle.Observer

internal class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(value: Any?) = function(value)

    // Observers wrapping the same function are considered equal
    override fun equals(other: Any?): Boolean =
        other is FunctionObserver && function == other.function

    /**
     * Hashes the wrapped function so that hashCode stays consistent with equals.
     */
    override fun hashCode(): Int = function.hashCode()
}
