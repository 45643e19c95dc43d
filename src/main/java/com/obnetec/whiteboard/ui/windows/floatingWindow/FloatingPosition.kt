/*
 * Mutable data class holding a position and a size as four integers.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow

data class FloatingPosition(var positionX: Int, var positionY: Int, var sizeX: Int, var sizeY: Int)
