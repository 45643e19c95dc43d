/*
 * Enumerates three display variants: default, left and right.
 */
package com.obnetec.whiteboard.ui.windows

enum class ShowType {
    SHOW_DEF, SHOW_LEFT, SHOW_RIGHT
}
