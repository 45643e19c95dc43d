/*
 * Wraps a plain function as a LiveData Observer. Equality and hashing follow the wrapped function,
 * so two wrappers of the same function count as the same observer.
 */
package com.obnetec.whiteboard.ui.windows.background

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver(
    private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: Any?) {
        function(value)
    }

    /**
     * Only another FunctionAdapter observer with an equal delegate matches; the hash code below
     * keeps HashMap lookups consistent with this.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> &&
                other is FunctionAdapter &&
                this.getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
