/*
 * Binds the 3D shape action menu layout to the handlers of BaseShapeActionMenuView. setListener
 * receives the hosting popup and first shows the selected shape's current border colour and size
 * on their buttons. It then routes each button click to the matching base handler.
 */
package com.obnetec.umind.manager.select.actionmenu.menus

import android.widget.PopupWindow
import com.obnetec.umind.databinding.LayoutBase3dShapeActionMenuBinding
import com.obnetec.umind.ktx.setThrottleClickListener
import com.obnetec.umind.manager.select.SelectorShapeManager
import com.obnetec.umind.manager.select.getBorderColor
import com.obnetec.umind.manager.select.getBorderSize

data class Base3DShapeMenu(
    override val selectorShapeManager: SelectorShapeManager,
    val binding: LayoutBase3dShapeActionMenuBinding,
    override val width: Int,
    override val height: Int
) : BaseShapeActionMenuView(selectorShapeManager, binding.root, width, height) {

    override fun setListener(popupWindow: PopupWindow) {
        // Either getter may return null, and the button then keeps the look its layout defines.
        selectorShapeManager.getBorderColor()?.let {
            binding.btnBorderColor.setColorFilter(it)
        }
        selectorShapeManager.getBorderSize()?.let {
            // The size is truncated to a whole number, so 2.7 shows as 2.
            binding.btnTextSize.setText(it.toInt().toString())
        }
        binding.btnBorderColor.setOnClickListener {
            onShowColorPalette(binding.btnBorderColor)
        }
        binding.btnMirror.setOnClickListener {
            onMirror(binding.btnMirror)
        }
        // Delete is the only handler here that receives the popup window.
        binding.btnDel.setOnClickListener {
            onClickDelete(popupWindow)
        }
        // Copy uses the throttled click listener, while every other button uses the plain one.
        binding.btnCopy.setThrottleClickListener {
            onClickCopy()
        }
        binding.btnTop.setOnClickListener {
            onTop()
        }
        binding.btnTextSize.setOnClickListener {
            onShowShapeSize(binding.btnTextSize)
        }
        // AI 菜单
        binding.btnAi.setOnClickListener {
            onAiOption(binding.btnAi)
        }
    }
}
