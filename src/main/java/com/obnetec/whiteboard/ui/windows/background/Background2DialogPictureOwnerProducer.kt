/*
 * Turns an owner lambda into a named function class that calls it anew each time.
 */
package com.obnetec.whiteboard.ui.windows.background

import androidx.lifecycle.ViewModelStoreOwner

internal class Background2DialogPictureOwnerProducer(
    private val ownerProducer: () -> ViewModelStoreOwner,
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}
