/*
 * Shows a narrow fill-color popup just below a given rectangle. The constructor inflates the
 * shared palette layout, sets up the popup and gives a fixed entry list to
 * ShapeActionFillColorPaletteAdapter once. showDialog positions it and installs a callback that
 * gets a color and a "none" flag. Palette taps are relayed through onShowMoreColorPalette.
 */
package com.obnetec.umind.manager.select.actionmenu

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import com.obnetec.umind.databinding.DialogShapeActionColorPaletteBinding
import com.obnetec.umind.ktx.dp

class ShapeActionFillColorPaletteDialog(val context: Context) : PopupWindow(context) {

    private var binding: DialogShapeActionColorPaletteBinding = DialogShapeActionColorPaletteBinding.inflate(LayoutInflater.from(context), null, false)
    private val adapter: ShapeActionFillColorPaletteAdapter = ShapeActionFillColorPaletteAdapter()

    /**
     * Fourteen hex colors, then the palette entry, then the "none" entry last; both special
     * entries carry an empty color string.
     */
    private val colorList: ArrayList<FillColorPaletteData> = arrayListOf(
        FillColorPaletteData(color = "#FFFFFF"),
        FillColorPaletteData(color = "#FEF445"),
        FillColorPaletteData(color = "#FAC710"),
        FillColorPaletteData(color = "#F24726"),
        FillColorPaletteData(color = "#E6E6E6"),
        FillColorPaletteData(color = "#CEE741"),
        FillColorPaletteData(color = "#8FD14F"),
        FillColorPaletteData(color = "#DA0063"),
        FillColorPaletteData(color = "#808080"),
        FillColorPaletteData(color = "#12CDD4"),
        FillColorPaletteData(color = "#0CA789"),
        FillColorPaletteData(color = "#9510AC"),
        FillColorPaletteData(color = "#1A1A1A"),
        FillColorPaletteData(color = "#2D9BF0"),
        FillColorPaletteData(color = "", isPalette = true),
        FillColorPaletteData(color = "", isPalette = false, isNone = true)
    )

    /**
     * Read by the adapter's lambda only when a tap happens, so it can be set after construction.
     */
    var onShowMoreColorPalette: (() -> Unit)? = null

    init {
        this.isFocusable = true
        // With the transparent background below, an outside touch dismisses the popup.
        this.isOutsideTouchable = true
        this.width = 75.dp
        this.contentView = binding.root
        this.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        initAdapter()
    }

    private fun initAdapter() {
        binding.colorPalette.adapter = adapter
        adapter.submitList(colorList)
        adapter.onShowMoreColorPalette = {
            onShowMoreColorPalette?.invoke()
        }
    }

    fun showDialog(view: View, rect: Rect, onChangeColor: (Int, Boolean) -> Unit) {
        // x centers the popup's width on rect.centerX(), and y puts its top at rect.bottom in the
        // anchor view's window.
        this.showAtLocation(view, Gravity.NO_GRAVITY, rect.centerX() - (this.width / 2), rect.bottom)
        // Each call replaces the callback, so only the latest caller receives picks.
        adapter.onChangeColor = onChangeColor
    }
}
