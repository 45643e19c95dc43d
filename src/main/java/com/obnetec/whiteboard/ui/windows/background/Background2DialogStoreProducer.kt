/*
 * Yields the ViewModelStore of the lazily resolved owner; the first call resolves the Lazy and
 * later calls reuse that owner.
 */
package com.obnetec.whiteboard.ui.windows.background

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class Background2DialogStoreProducer(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}
