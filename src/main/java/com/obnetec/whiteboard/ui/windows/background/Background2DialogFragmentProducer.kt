/*
 * Hands back the same fragment it was built with on every invocation.
 */
package com.obnetec.whiteboard.ui.windows.background

import androidx.fragment.app.Fragment

class Background2DialogFragmentProducer(
    private val fragment: Fragment
) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
