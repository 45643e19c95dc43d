/*
 * Small popup that offers horizontal and vertical mirroring of the selected shapes. Each button
 * calls SelectorShapeManager.mirrorShapes, passing false for horizontal and true for vertical, and
 * then dismisses the popup. Each opening therefore applies at most one mirror.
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
import com.obnetec.umind.databinding.DialogShapeActionMirrorBinding
import com.obnetec.umind.ktx.getDp
import com.obnetec.umind.manager.select.SelectorShapeManager

class ShapeActionMirrorDialog(val context: Context, private val selectorShapeManager: SelectorShapeManager) : PopupWindow(context) {

    private val binding = DialogShapeActionMirrorBinding.inflate(LayoutInflater.from(context), null, false)

    init {
        isFocusable = true
        isOutsideTouchable = true
        width = getDp(70)
        height = getDp(26)
        contentView = binding.root
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        initView()
    }

    fun showDialog(view: View, rect: Rect) {
        // Centres the popup horizontally on the rect. For example, with rect left 100 and right
        // 300, centerX is 200; if width is 140, then x = 200 − 70 = 130. The top edge sits 8 dp
        // below the rect's bottom.
        this.showAtLocation(view, Gravity.NO_GRAVITY, rect.centerX() - width/2, rect.bottom + getDp(8))
    }
    
    private fun initView() {
        binding.btnMirrorH.setOnClickListener {
            selectorShapeManager.mirrorShapes(false)
            dismiss()
        }
        binding.btnMirrorV.setOnClickListener {
            selectorShapeManager.mirrorShapes(true)
            dismiss()
        }
    }
}
