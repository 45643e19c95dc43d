/*
 * One tab, shown with defRes normally and with selRes when it is selected.
 */
package com.obnetec.whiteboard.ui.windows.background

import androidx.annotation.DrawableRes

data class BackgroundTabBean(
    val value: String,
    @DrawableRes
    val defRes: Int,
    @DrawableRes
    val selRes: Int,
) {
    override fun toString(): String {
        return "BackgroundTabBean(value=$value, defRes=$defRes, selRes=$selRes)"
    }
}
