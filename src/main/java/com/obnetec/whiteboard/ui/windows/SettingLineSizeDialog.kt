/*
 * Shows a centred popup for entering a line size. It displays the `currentSize` it was given in
 * centimetres and, on confirm, passes the parsed number to the `onConfirm` callback. The callback
 * defaults to doing nothing. Unlike the device-size popup, it stores nothing itself. `showPop`
 * opens or closes it the same way, by measuring the root view and centring it on the Activity
 * content.
 */
package com.obnetec.whiteboard.ui.windows

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View

import com.obnetec.umind.constant.Constant
import com.obnetec.umind.ktx.getDp
import com.obnetec.umind.ktx.setLangString
import com.obnetec.whiteboard.databinding.DialogSettingLinesizeBinding
import com.dorrivan.lang.kit.LangKit

/**
 * `currentSize` is used only for the text in `initView`. The typed value reaches the caller only
 * through `onConfirm`.
 */
class SettingLineSizeDialog(val context: Context,
                            val currentSize: Float,
                            private val onConfirm: (Float)-> Unit = {}) : BasePopupWindow(context) {
    private val binding = DialogSettingLinesizeBinding.inflate(LayoutInflater.from(context), null, false)
    private var deviceSize:Int = Constant.GlobalConstant.deviceSize

    init {
        val width = getDp(132)
        val height = getDp(124)
        setPopupView(width, height, binding.root)
        initView()
        setListener()
    }

    fun showPop() {
        if (isShowing) {
            dismiss()
        } else {
            binding.root.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            // Falls back to a detached `View` when the context is not an Activity.
            val anchorView =
                (context as? Activity)?.window?.decorView?.findViewById<View>(android.R.id.content)
                    ?: View(context)
            showAtLocation(anchorView, Gravity.CENTER, 0, 0)
        }
    }

    private fun initView() {
        binding.title.setLangString("linesize")
        binding.appCompatTextView.text = LangKit.getString("currentlinesize") + " "+currentSize+" cm"
    }

    private fun setListener() {
        binding.confirm.setOnClickListener {
            if(binding.editText.text.toString().isNotEmpty()) {
                // `onConfirm` runs only when the text parses as a float. For example, "0.5" gives
                // 0.5f, while "abc" gives null and skips the callback. The popup closes in both
                // cases.
                binding.editText.text.toString().toFloatOrNull()?.let(onConfirm)
            }
            dismiss()
        }

        binding.cancel.setOnClickListener {
            dismiss()
        }
    }
}
