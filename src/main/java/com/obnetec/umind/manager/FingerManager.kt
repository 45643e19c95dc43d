/*
 * Holds a single flag for whether finger selection is active, read and set through two accessors.
 */
package com.obnetec.umind.manager

class FingerManagerKt {
    private var isInFingerSelector = false

    fun inFingerSelector(): Boolean {
        return isInFingerSelector
    }

    fun setInFingerSelector(inFingerSelector: Boolean) {
        isInFingerSelector = inFingerSelector
    }
}
