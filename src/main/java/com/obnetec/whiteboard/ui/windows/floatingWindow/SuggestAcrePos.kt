/*
 * Pairs an area rectangle with a point as an immutable value type.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow

import android.graphics.Point
import android.graphics.Rect

data class SuggestAcrePos(
    val acre: Rect,
    val pos: Point
)
