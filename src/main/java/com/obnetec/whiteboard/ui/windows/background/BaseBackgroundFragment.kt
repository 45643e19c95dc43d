/*
 * Lets each background page clear its own selection on request.
 */
package com.obnetec.whiteboard.ui.windows.background

import androidx.fragment.app.Fragment

abstract class BaseBackgroundFragment: Fragment() {
    abstract fun clearSelStatus()
}
