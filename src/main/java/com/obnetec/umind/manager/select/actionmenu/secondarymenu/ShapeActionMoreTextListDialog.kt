/*
 * Shows a popup list of text items for the current selection, reusing the search popup's layout.
 * Each time showDialog opens the window, it asks the selection manager for items. A null answer
 * closes the popup; otherwise the items fill the list. Tapping an item hands it back to the
 * manager and closes the popup.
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

import com.obnetec.umind.databinding.DialogShapeActionSearchMoreBinding
import com.obnetec.umind.ktx.getDp
import com.obnetec.umind.manager.select.SelectorShapeManager

class ShapeActionMoreTextListDialog(
    val context: Context,
    private val selectorShapeManager: SelectorShapeManager
) : PopupWindow(context) {

    private val binding =
        DialogShapeActionSearchMoreBinding.inflate(LayoutInflater.from(context), null, false)

    private val adapter = TextListAdapter()

    init {
        // 设置弹出窗口的焦点
        isFocusable = true
        // 设置为外部可点击
        isOutsideTouchable = true

        // 设置弹出窗口的宽度和高度
        width = getDp(89)
        height = getDp(127)
        contentView = binding.root

        // 设置背景
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        initView()
        setListener()
    }

    fun showDialog(view: View, rect: Rect) {
        showAtLocation(view, Gravity.NO_GRAVITY, rect.centerX() - width / 2, rect.bottom + getDp(8))
        // The list is requested only after showing, so a null result can dismiss a window that is
        // already open.
        onShapeToText()
    }

    private fun initView() {
        binding.listView.adapter = adapter
    }

    private fun setListener() {
        adapter.setOnItemClick {
            // Passes the tapped item back to the manager through the overload that takes an item,
            // not the lambda overload used below.
            selectorShapeManager.onShapeToText(it)
            dismiss()
        }
    }

    private fun onShapeToText() {
        selectorShapeManager.onShapeToText {
            if (it == null) {
                dismiss()
            } else {
                adapter.submitList(it)
            }
        }
    }
}
