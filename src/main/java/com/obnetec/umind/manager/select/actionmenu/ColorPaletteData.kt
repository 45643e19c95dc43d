/*
 * Describes one entry of the color menu: a color string that is parsed on demand, plus a flag for
 * the palette entry that shows a fixed icon.
 */
package com.obnetec.umind.manager.select.actionmenu

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.obnetec.umind.R

/**
 * The getter is renamed to getColor_2 so that it does not clash with the getColor() generated for
 * the color property. colorInt and colorDrawable both go through Color.parseColor, which throws
 * IllegalArgumentException for an unknown string.
 */
data class ColorPaletteData(
    val color: String,
    val isPalette: Boolean = false,
) {
    /**
     * 获取颜色值
     */
    @get:ColorInt
    @get:JvmName("getColor_2")
    val colorInt: Int
        get() = Color.parseColor(color)

    /**
     * 获取颜色Drawable
     */
    val colorDrawable: Drawable
        get() = ColorDrawable(colorInt)

    /**
     * 调色盘的Icon
     */
    @get:DrawableRes
    val colorPaletteRes: Int
        get() = R.drawable.ic_shape_action_color_palette_icon
}
