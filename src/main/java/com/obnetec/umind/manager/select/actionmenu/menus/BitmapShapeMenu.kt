/*
 * Builds the action menu for a selected bitmap shape. It wires each button to a base-class handler
 * or directly to SelectorShapeManager. Unlike the other shape menus, it reads no current style
 * values, so setListener only registers clicks. The PopupWindow goes only to delete.
 */
package com.obnetec.umind.manager.select.actionmenu.menus

import android.widget.PopupWindow
import com.obnetec.umind.R
import com.obnetec.umind.databinding.LayoutBaseBitmapShapeActionMenuBinding
import com.obnetec.umind.ktx.setThrottleClickListener
import com.obnetec.umind.manager.select.SelectorShapeManager

data class BitmapShapeMenu(
    override val selectorShapeManager: SelectorShapeManager,
    val binding: LayoutBaseBitmapShapeActionMenuBinding,
    override val width: Int,
    override val height: Int,
) : BaseShapeActionMenuView(selectorShapeManager, binding.root, width, height) {

    override fun setListener(popupWindow: PopupWindow) {
        binding.btnDel.setOnClickListener { onClickDelete(popupWindow) }
        binding.btnCopy.setThrottleClickListener {
            onClickCopy()
        }
        binding.btnTop.setOnClickListener {
            onTop()
        }
        binding.btnMirror.setOnClickListener {
            onMirror(binding.btnMirror)
        }
        binding.btnSearch.setOnClickListener {
            // While the search is open, the icon switches to its selected drawable. The lambda
            // given to onShowSearch restores the normal icon.
            binding.btnSearch.setImageResource(R.drawable.ic_shape_action_menu_search_sel)
            onShowSearch(binding.btnSearch) {
                binding.btnSearch.setImageResource(R.drawable.ic_shape_action_menu_search)
            }
        }
        binding.btnTextOcr.setOnClickListener {
            selectorShapeManager.onImageOcrText()
        }
        binding.btnAi.setOnClickListener {
            onAiOption(binding.btnAi)
        }
    }

}
