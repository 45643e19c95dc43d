package com.obnetec.whiteboard.ui.windows.background

import androidx.fragment.app.Fragment

internal class Background2DialogViewModelLambda11(
    private val thisViewModels: Fragment,
) : () -> Fragment {
    /**
     * Hands back the captured fragment, so it can serve as the ViewModelStoreOwner producer.
     */
    override fun invoke(): Fragment {
        return thisViewModels
    }
}
