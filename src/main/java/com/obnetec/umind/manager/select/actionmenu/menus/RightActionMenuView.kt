/*
 * Smallest action menu, wiring only the delete, copy and top buttons of its binding to the shared
 * handlers of BaseShapeActionMenuView, with no AI button.
 */
package com.obnetec.umind.manager.select.actionmenu.menus

import android.widget.PopupWindow
import com.obnetec.umind.databinding.LayoutBaseRightShapeActionMenuBinding
import com.obnetec.umind.ktx.setThrottleClickListener
import com.obnetec.umind.manager.select.SelectorShapeManager

data class RightActionMenuView(
    override val selectorShapeManager: SelectorShapeManager,
    val binding: LayoutBaseRightShapeActionMenuBinding,
    override val width: Int,
    override val height: Int,
) : BaseShapeActionMenuView(selectorShapeManager, binding.root, width, height) {
    override fun setListener(popupWindow: PopupWindow) {
        binding.btnDel.setOnClickListener {
            onClickDelete(popupWindow)
        }
        // Copy uses setThrottleClickListener, as in the other menus, while delete and top use
        // plain click listeners.
        binding.btnCopy.setThrottleClickListener {
            onClickCopy()
        }
        binding.btnTop.setOnClickListener {
            onTop()
        }
    }
}
