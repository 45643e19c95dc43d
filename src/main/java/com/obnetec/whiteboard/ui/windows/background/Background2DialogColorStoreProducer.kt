/*
 * Hands out the ViewModelStore of an owner that is resolved lazily.
 */
package com.obnetec.whiteboard.ui.windows.background

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

import kotlin.Lazy

internal class Background2DialogColorStoreProducer(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // Reading value resolves the Lazy on the first call only, so the owner is not created
        // before a store is requested.
        return ownerDelegate.value.viewModelStore
    }
}
