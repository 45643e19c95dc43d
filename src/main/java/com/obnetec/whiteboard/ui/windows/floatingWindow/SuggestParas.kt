/*
 * Holds an X size and a Y size together with a position point.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow

import android.graphics.Point

data class SuggestParas(val sizeX: Int, val sizeY: Int, val pos: Point)
