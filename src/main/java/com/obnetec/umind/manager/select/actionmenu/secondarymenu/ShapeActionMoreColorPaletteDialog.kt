/*
 * Popup holding a colour palette widget whose last selected position is kept in SharedPreferences.
 * At construction, the stored x and y are read back, defaulting to -1f when never saved, and
 * pushed into the palette with setSelPos. Each colour change updates the preview swatch and value
 * label and then forwards the colour int to onChangeColor. Each saved position writes both
 * coordinates and also sets Constant.COLOR_POSITION to 0.
 */
package com.obnetec.umind.manager.select.actionmenu.secondarymenu

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import com.obnetec.umind.constant.Constant
import com.obnetec.umind.databinding.DialogShapeActionMoreColorPaletteBinding
import com.obnetec.umind.ktx.getDp
import com.obnetec.umind.util.SharedPreferencesUtil
import com.obnetec.umind.widget.IOnColorPaletteListener

class ShapeActionMoreColorPaletteDialog(val context: Context):PopupWindow(context) {
    /**
     * Set by the caller and invoked after the swatch and label update; while it is null, changes
     * only affect the popup itself.
     */
    var onChangeColor: ((Int) -> Unit)? = null

    private val binding: DialogShapeActionMoreColorPaletteBinding =
        DialogShapeActionMoreColorPaletteBinding.inflate(LayoutInflater.from(context), null, false)


    init {
        width = getDp(46)
        height = getDp(36)
        isFocusable = true
        isOutsideTouchable = true
        contentView = binding.root
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The listener is registered before setData calls setSelPos.
        setListener()
        setData()
    }

    private fun setData() {
        // The cast assumes the stored value under this key is a Float; -1f is the default supplied
        // for a missing key.
        val x = SharedPreferencesUtil.get(
            contentView.context,
            "color_palette_position_x",
            -1f) as Float
        val y = SharedPreferencesUtil.get(
            contentView.context,
            "color_palette_position_y",
            -1f
        ) as Float
        binding.colorPalette.setSelPos(x, y)
    }

    private fun setListener() {
        binding.colorPalette.setOnColorPaletteListener(object : IOnColorPaletteListener {
            override fun onColorChange(value: String, color: Int) {
                binding.viewColor.setBackgroundColor(color)
                binding.colorValue.text = value
                onChangeColor?.invoke(color)
            }
            override fun onSavePos(x: Float, y: Float) {
                SharedPreferencesUtil.put(
                    contentView.context,
                    "color_palette_position_x", x
                )
                SharedPreferencesUtil.put(
                    contentView.context,
                    "color_palette_position_y", y
                )
                SharedPreferencesUtil.put(contentView.context, Constant.COLOR_POSITION, 0)
            }
        })
    }

    fun show(view: View, rect: Rect) {
        this.showAtLocation(
            view, Gravity.NO_GRAVITY,
            rect.centerX() + width / 6 * 5,
            rect.bottom + getDp(36)
        )
    }
}
