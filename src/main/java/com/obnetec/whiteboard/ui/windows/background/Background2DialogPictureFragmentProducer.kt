/*
 * Function object that returns the same Fragment it received, on every call.
 */
package com.obnetec.whiteboard.ui.windows.background

import androidx.fragment.app.Fragment

internal class Background2DialogPictureFragmentProducer(
    private val fragment: Fragment,
) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
