/*
 * Pen kinds to select from: fine, thick, eraser and finger input.
 */
package com.obnetec.umind.mvvm.common

enum class PenType {
    TYPE_FINE,
    TYPE_THICK,
    TYPE_ERASER,
    TYPE_FINGER
}
