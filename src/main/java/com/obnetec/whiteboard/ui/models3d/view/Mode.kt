/*
 * Selects whether touch moves in the drawing views draw or erase.
 */
package com.obnetec.whiteboard.ui.models3d.view

enum class Mode {
    DRAW,
    ERASER
}
