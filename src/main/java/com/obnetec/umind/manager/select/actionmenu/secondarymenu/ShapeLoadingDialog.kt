/*
 * Shows a fixed-size popup holding the loading layout, centred horizontally above a given rect;
 * touching outside it dismisses it.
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
import com.obnetec.umind.databinding.DialogShapeActionLoadingBinding
import com.obnetec.umind.ktx.dp

class ShapeLoadingDialog(val context: Context) :
    PopupWindow(context) {

    private val binding = DialogShapeActionLoadingBinding.inflate(LayoutInflater.from(context), null, false)

    init {
        isFocusable = true
        isOutsideTouchable = true // 点击外部可关闭
        width = 100.dp
        height = 110.dp
        contentView = binding.root

        // 设置透明背景
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        initView()

        setListener()
    }

    fun showDialog(view: View, rect: Rect) {
        // x centres the popup's width on the rect and y sits 140.dp above its top; if 100.dp is
        // 200 and the rect spans 400 to 800, then x = 600 - 100 = 500.
        showAtLocation(view, Gravity.NO_GRAVITY, rect.centerX() - width / 2, rect.top - 140.dp)
    }

    private fun setListener() {

        setOnDismissListener {

        }
    }

    private fun initView() {

    }

}
