/*
 * Builds the action menu for a selected hand-drawn line shape. Besides the shared colour, size,
 * mirror, delete, copy, top, fill and AI buttons, it offers conversions to formula, shape and auto
 * shape. Each conversion shows a loading indicator anchored at its own button. The indicator is
 * hidden only from the callback that SelectorShapeManager is given. The size label is filled in
 * once, when setListener runs.
 */
package com.obnetec.umind.manager.select.actionmenu.menus

import android.widget.PopupWindow
import com.blankj.utilcode.util.ToastUtils
import com.obnetec.umind.databinding.LayoutBaseDrawLineShapeActionMenuBinding
import com.obnetec.umind.ktx.setThrottleClickListener
import com.obnetec.umind.manager.select.SelectorShapeManager
import com.obnetec.umind.manager.select.getBorderSize

data class DrawLineShapeMenu(
    override val selectorShapeManager: SelectorShapeManager,
    val binding: LayoutBaseDrawLineShapeActionMenuBinding,
    override val width: Int,
    override val height: Int
) : BaseShapeActionMenuView(selectorShapeManager, binding.root, width, height) {
    override fun setListener(popupWindow: PopupWindow) {
        // The border size appears as a whole number through toInt(). A null result leaves the
        // label unchanged.
        selectorShapeManager.getBorderSize()?.let {
            binding.btnTextSize.text = it.toInt().toString()
        }
        binding.btnColor.setOnClickListener {
            onShowColorPalette(binding.btnColor)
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
        binding.btnToText.setOnClickListener {
            onShowTextList(binding.btnToText)
        }
        binding.btnFormula.setOnClickListener {
            onShowLoading(binding.btnFormula)
            // onFormula takes a success callback first and a failure callback second. Both hide
            // the loading indicator, but only the failure callback shows a long toast.
            selectorShapeManager.onFormula({
                onHideLoading()
            }, {
                onHideLoading()
                ToastUtils.showLong("Formula conversion failed")
            })
        }
        binding.btnToShape.setOnClickListener {
            onShowLoading(binding.btnToShape)
            selectorShapeManager.onDrawToShape {
                onHideLoading()
            }
        }
        binding.btnAutoDraw.setOnClickListener {
            onShowLoading(binding.btnAutoDraw)
            selectorShapeManager.onDrawToAutoShape {
                onHideLoading()
            }
        }
        // Same rule as the base menu: the fill palette opens only for a single selected shape that
        // allows fill.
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
