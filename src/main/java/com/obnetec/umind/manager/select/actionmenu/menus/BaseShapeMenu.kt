/*
 * Builds the floating action menu for a selected ordinary shape. setListener first reads the
 * border colour and size from SelectorShapeManager to set up the buttons, then binds each button
 * in the layout to a handler inherited from BaseShapeActionMenuView. The PopupWindow passed in is
 * handed only to the delete handler.
 */
package com.obnetec.umind.manager.select.actionmenu.menus

import android.widget.PopupWindow
import com.obnetec.umind.databinding.LayoutBaseOtherShapeActionMenuBinding
import com.obnetec.umind.ktx.setThrottleClickListener
import com.obnetec.umind.manager.select.SelectorShapeManager
import com.obnetec.umind.manager.select.getBorderColor
import com.obnetec.umind.manager.select.getBorderSize

data class BaseShapeMenu(
    override val selectorShapeManager: SelectorShapeManager,
    val binding: LayoutBaseOtherShapeActionMenuBinding,
    override val width: Int,
    override val height: Int
) : BaseShapeActionMenuView(selectorShapeManager, binding.root, width, height) {
    override fun setListener(popupWindow: PopupWindow) {
        selectorShapeManager.getBorderColor()?.let {
            binding.btnBorderColor.setColorFilter(it)
        }
        // toInt() drops any fraction, so a border size of 2.7 shows as 2. When getBorderSize
        // returns null, the label keeps its layout text.
        selectorShapeManager.getBorderSize()?.let {
            binding.btnTextSize.text = it.toInt().toString()
        }
        // The fill button is also tinted with the border colour, and is skipped on null in the
        // same way.
        selectorShapeManager.getBorderColor()?.let {
            binding.btnFill.setColorFilter(it)
        }
        binding.btnBorderColor.setOnClickListener {
            onShowColorPalette(binding.btnBorderColor)
        }
        binding.btnMirror.setOnClickListener {
            onMirror(binding.btnMirror)
        }
        binding.btnDel.setOnClickListener { onClickDelete(popupWindow) }
        binding.btnCopy.setThrottleClickListener {
            onClickCopy()
        }
        binding.btnTop.setOnClickListener {
            onTop()
        }
        binding.btnTextSize.setOnClickListener {
            onShowShapeSize(binding.btnTextSize)
        }
        // Fill opens only when exactly one shape is selected and that shape's allowFill is true. A
        // multi-selection or an empty list returns without showing the palette.
        binding.btnFill.setOnClickListener {
            if (selectorShapeManager.pageShapeSelectedList.size > 1) {
                return@setOnClickListener
            }
            val shape = selectorShapeManager.pageShapeSelectedList.firstOrNull() ?: return@setOnClickListener
            if (shape.allowFill) {
                onShowFillColorPalette(binding.btnFill)
            }
        }
        binding.btnAi.setOnClickListener {
            onAiOption(binding.btnAi)
        }
    }
}
