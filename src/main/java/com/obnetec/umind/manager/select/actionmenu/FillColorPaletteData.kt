/*
 * Describes one entry of the fill-color menu, like ColorPaletteData but with an extra isNone flag
 * for the no-fill entry. Each flag maps to its own fixed icon resource.
 */
package com.obnetec.umind.manager.select.actionmenu

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.obnetec.umind.R

/**
 * The isNone and isPalette entries still carry a color string, and that string is parsed only when
 * colorInt or colorDrawable is read.
 */
data class FillColorPaletteData(
    val color: String,
    val isNone: Boolean = false,
    val isPalette: Boolean = false,
) {
    /**
     * The JVM name getColor_2 avoids the getColor() getter of color. An unparseable string throws
     * here.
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

    /**
     * 无色的Icon
     */
    @get:DrawableRes
    val noneColor: Int
        get() = R.drawable.ic_shape_action_none_color_icon
}
