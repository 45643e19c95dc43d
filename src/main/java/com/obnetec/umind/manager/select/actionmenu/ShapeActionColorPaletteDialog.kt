/*
 * Shows a narrow popup of preset colors just below a given rectangle. The constructor inflates the
 * layout, sets up the popup and gives the fixed color list to ShapeActionColorPaletteAdapter once.
 * showDialog then places the popup and installs the color callback. Taps on the palette entry are
 * relayed through onShowMoreColorPalette.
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

class ShapeActionColorPaletteDialog(val context: Context) : PopupWindow(context) {

    private var binding: DialogShapeActionColorPaletteBinding = DialogShapeActionColorPaletteBinding.inflate(LayoutInflater.from(context), null, false)
    private val adapter: ShapeActionColorPaletteAdapter = ShapeActionColorPaletteAdapter()

    /**
     * Fifteen hex colors and then one palette entry with an empty color string, submitted to the
     * adapter in this order.
     */
    private val colorList: ArrayList<ColorPaletteData> = arrayListOf(
        ColorPaletteData(color = "#FFFFFF"),
        ColorPaletteData(color = "#FEF445"),
        ColorPaletteData(color = "#FAC710"),
        ColorPaletteData(color = "#F24726"),
        ColorPaletteData(color = "#E6E6E6"),
        ColorPaletteData(color = "#CEE741"),
        ColorPaletteData(color = "#8FD14F"),
        ColorPaletteData(color = "#DA0063"),
        ColorPaletteData(color = "#808080"),
        ColorPaletteData(color = "#12CDD4"),
        ColorPaletteData(color = "#0CA789"),
        ColorPaletteData(color = "#9510AC"),
        ColorPaletteData(color = "#1A1A1A"),
        ColorPaletteData(color = "#2D9BF0"),
        ColorPaletteData(color = "#414BB2"),
        // Last entry opens the full color palette
        ColorPaletteData(color = "", isPalette = true)
    )

    /**
     * The adapter's lambda reads this property at tap time, so the caller may assign or change it
     * after construction.
     */
    var onShowMoreColorPalette: (() -> Unit)? = null

    init {
        this.isFocusable = true
        // Together with the transparent background set below, this lets a touch outside the popup
        // dismiss it.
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

    fun showDialog(view: View, rect: Rect, onChangeColor: (Int) -> Unit) {
        // Centers the popup's width under rect and puts its top edge at rect.bottom; e.g. rect
        // spanning x 100 to 300 with a width of 150 px gives x = 200 - 75 = 125.
        this.showAtLocation(view, Gravity.NO_GRAVITY, rect.centerX() - (this.width / 2), rect.bottom)
        // Replaced on every call, so only the most recent caller gets color picks.
        adapter.onChangeColor = onChangeColor
    }
}
