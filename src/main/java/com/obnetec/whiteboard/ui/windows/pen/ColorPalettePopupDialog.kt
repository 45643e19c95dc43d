/*
 * Shows a color palette in a popup window and reports picked colors to its owner. On creation,
 * setData reads the palette's last selected point from shared preferences, and setListener
 * registers this class as the palette's listener. Each onColorChange updates the preview swatch
 * and the value text, remembers the color and fires onItemClick. When the popup is dismissed,
 * onItemExitCallback receives the last color, if there is one. onSavePos writes the point back
 * under the same keys that PenColorAdapter resets to -1f.
 */
package com.obnetec.whiteboard.ui.windows.pen

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.core.widget.PopupWindowCompat
import com.obnetec.umind.constant.Constant
import com.obnetec.umind.util.SharedPreferencesUtil
import com.obnetec.umind.widget.IOnColorPaletteListener
import com.obnetec.whiteboard.databinding.LayoutUmindColorPalettePopupViewBinding
import com.obnetec.whiteboard.ktx.dp
import com.obnetec.whiteboard.ui.windows.BasePopupWindow

class ColorPalettePopupDialog(context: Context) : BasePopupWindow(context), IOnColorPaletteListener {

    private val binding = LayoutUmindColorPalettePopupViewBinding.inflate(LayoutInflater.from(context))
    /**
     * Stays null until onColorChange runs, so a dismiss without any pick fires no exit callback.
     */
    private var color: Int? = null

    init {
        setPopupView(179.dp, 175.dp, binding.root)
        setData()
        setListener()
    }

    var onItemClick: ((Int) -> Unit)? = null

    private fun setData() {
        // The casts rely on these keys always holding Floats; -1f is both the default and the
        // value PenColorAdapter writes when a preset is chosen.
        val x = SharedPreferencesUtil.get(contentView.context, "color_palette_position_x", -1f) as Float
        val y = SharedPreferencesUtil.get(contentView.context, "color_palette_position_y", -1f) as Float
        binding.colorPalette.setSelPos(x, y)
    }

    var onItemExitCallback: ((Int) -> Unit)? = null

    private fun setListener() {
        binding.colorPalette.setOnColorPaletteListener(this)
        setOnDismissListener {
            color?.let {
                onItemExitCallback?.invoke(it)
            }
        }
    }

    /**
     * Acts as a toggle: calling it again while the popup is visible dismisses it.
     */
    override fun showPop(v: View) {
        if (isShowing) {
            dismiss()
        } else {
            // Shifting left by the popup's own width plus 10dp places it beside the anchor, with a
            // 10dp gap.
            val x = -width - 10.dp
            // Moving up by the anchor's height lines the popup up with the anchor's top edge
            // instead of its bottom, then 18dp lower.
            val y = -v.height + 18.dp
            PopupWindowCompat.showAsDropDown(this, v, x, y, Gravity.TOP)
        }
    }

    override fun onColorChange(value: String, color: Int) {
        binding.viewColor.setBackgroundColor(color)
        binding.colorValue.text = value
        this.color = color
        onItemClick?.invoke(color)
    }

    override fun onSavePos(x: Float, y: Float) {
        SharedPreferencesUtil.put(contentView.context, "color_palette_position_x", x)
        SharedPreferencesUtil.put(contentView.context, "color_palette_position_y", y)
        // A custom palette pick clears the stored preset color
        SharedPreferencesUtil.put(contentView.context, Constant.COLOR_POSITION, 0)
    }

}
