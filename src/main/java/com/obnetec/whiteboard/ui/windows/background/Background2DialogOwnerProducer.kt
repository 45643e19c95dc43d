/*
 * Forwards each call to the wrapped owner producer, without caching what it returns.
 */
package com.obnetec.whiteboard.ui.windows.background

import androidx.lifecycle.ViewModelStoreOwner

class Background2DialogOwnerProducer(
    private val ownerProducer: Function0<ViewModelStoreOwner>
) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer.invoke()
    }
}
