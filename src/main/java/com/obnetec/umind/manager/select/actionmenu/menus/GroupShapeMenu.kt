/*
 * Action menu with only delete, copy, top and AI buttons, each wired in setListener to a shared
 * handler of BaseShapeActionMenuView; it adds no behavior of its own.
 */
package com.obnetec.umind.manager.select.actionmenu.menus

import android.widget.PopupWindow
import com.obnetec.umind.databinding.LayoutBaseShapeActionMenuBinding
import com.obnetec.umind.ktx.setThrottleClickListener
import com.obnetec.umind.manager.select.SelectorShapeManager

data class GroupShapeMenu(
    override val selectorShapeManager: SelectorShapeManager,
    val binding: LayoutBaseShapeActionMenuBinding,
    override val width: Int,
    override val height: Int,
) : BaseShapeActionMenuView(
    selectorShapeManager,
    binding.root,
    width,
    height
) {
    /**
     * Only delete needs the PopupWindow; the other buttons act through the base class and
     * selectorShapeManager.
     */
    override fun setListener(popupWindow: PopupWindow) {
        binding.btnDel.setOnClickListener {
            // 删除
            onClickDelete(popupWindow)
        }
        binding.btnCopy.setThrottleClickListener {
            // 复制
            onClickCopy()
        }
        binding.btnTop.setOnClickListener {
            // Top
            onTop()
        }
        binding.btnAi.setOnClickListener { onAiOption(binding.btnAi) }
    }
}
