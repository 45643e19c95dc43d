/*
 * Four directions as enum constants: up, down, left and right.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow.ai

enum class Direction {
    UP, DOWN, LEFT, RIGHT
}
