/*
 * Wraps a (Any?) -> Unit lambda as a LiveData Observer: onChanged forwards each value to the
 * lambda. equals and hashCode both go through the function delegate, so two adapters around the
 * same lambda compare equal.
 */
package com.obnetec.whiteboard.ui.update.resource

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class ObserverAdapter(private val function: (Any?) -> Unit) : Observer<Any?>,
    FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun equals(other: Any?): Boolean {
        val thisFunction = this.function

        return if (other !is Observer<*> || other !is FunctionAdapter)
            false
        else
            thisFunction == other.functionDelegate

    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
