@file:JvmName("SelectorBoardManagerKt")

package com.obnetec.umind.manager.select

import android.graphics.RectF

/**
 * Extension function to adjust rectangle bounds
 */
fun RectF.plusRect(padding: Float) {
    // Each side moves outward by padding, so width and height each grow by twice padding. A
    // negative value shrinks the rectangle.
    top -= padding
    left -= padding
    right += padding
    bottom += padding
}
