/*
 * Callback contract through which ColorPaletteView reports a picked color and its position.
 */
package com.obnetec.umind.widget

import androidx.annotation.ColorInt

interface IOnColorPaletteListener {
    fun onColorChange(value: String, @ColorInt color: Int)
    fun onSavePos(x: Float, y: Float)
}
