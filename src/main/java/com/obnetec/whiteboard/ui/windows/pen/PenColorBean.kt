/*
 * Holds one preset pen color, as a color resource id, plus a selection flag that PenColorAdapter
 * changes in place.
 */
package com.obnetec.whiteboard.ui.windows.pen

import androidx.annotation.ColorRes

data class PenColorBean(
    @ColorRes val res: Int,
    var sel: Boolean = false
)
