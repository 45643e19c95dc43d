/*
 * Gives a view model lookup its CreationExtras, trying several sources in turn.
 */
package com.obnetec.whiteboard.ui.windows.background

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import kotlin.Lazy

internal class Background2DialogColorExtrasProducer(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // An explicit producer that returns non-null wins. Otherwise the owner's defaults are used
        // if it implements HasDefaultViewModelProviderFactory, and Empty in all other cases, so
        // the result is never null.
        return extrasProducer?.invoke()
            ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)
                ?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
