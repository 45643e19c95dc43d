/*
 * Pops up a small list of sizes under a given rect and forwards the tapped size to the caller's
 * callback. The list is filled once at construction, and each showDialog call replaces the
 * callback.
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

import com.obnetec.umind.databinding.DialogShapeActionSizeBinding
import com.obnetec.umind.ktx.getDp

class ShapeActionSizeDialog(val context: Context) : PopupWindow(context) {

    private val binding = DialogShapeActionSizeBinding.inflate(LayoutInflater.from(context), null, false)

    private val adapter = ShapeActionSizeAdapter()

    init {
        width = getDp(50)
        height = getDp(85)
        contentView = binding.root
        // 设置弹出窗口的焦点
        isFocusable = true
        // 设置为外部可点击
        isOutsideTouchable = true
        // 设置背景
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        initAdapter()
    }

    private fun initAdapter() {
        binding.list.adapter = adapter
        val list = mutableListOf<Int>()
        // Fills 40 rows with sizes 1 through 40 in ascending order.
        for (i in 1..40) {
            list.add(i)
        }
        adapter.submitList(list)
    }

    fun showDialog(view: View, rect: Rect, onChangeSize: (Int) -> Unit) {
        // Centred under rect with no gap, unlike the 8 dp offset used by the other popups here.
        showAtLocation(view, Gravity.NO_GRAVITY, rect.centerX() - width / 2, rect.bottom)
        // Set after showing, replacing any callback from an earlier showDialog call; a tap made
        // before this line has no effect.
        adapter.onChangeSize = onChangeSize
    }
}
