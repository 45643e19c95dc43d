/*
 * Builds a centred, focusable popup of 370 by 210 dp with a recipient field and a name field, and
 * reports the result through the optional SendMailCallback. show() displays the popup and fills
 * the name field with a timestamped default. Confirm requires a non-empty recipient, uses the
 * timestamped default when the name is blank, then calls onSend and dismisses. Cancel calls
 * onCancel and dismisses.
 */
package com.obnetec.whiteboard.ui.widget.view

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow

import com.blankj.utilcode.util.ToastUtils
import com.obnetec.umind.ktx.getDp
import com.obnetec.whiteboard.databinding.LayoutSendMailBinding

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class MailTip(private val context: Context, private val callback: SendMailCallback? = null) {
    private val binding: LayoutSendMailBinding =
        LayoutSendMailBinding.inflate(LayoutInflater.from(context))
    private val popupWindow: PopupWindow

    init {
        popupWindow = PopupWindow(
            binding.root,
            getDp(370), getDp(210), false
        )

        //设置布局大小
        binding.root.layoutParams =
            ViewGroup.LayoutParams(getDp(370), getDp(210))
        // Lets the root view receive focus, so its text fields can be edited inside the popup.
        binding.root.isFocusable = true

        popupWindow.apply {
            // A focusable popup is needed for its text fields to receive keyboard input.
            isFocusable = true
            // A background is set so that touches outside the window can dismiss it, and being
            // transparent it leaves the layout's own look unchanged.
            setBackgroundDrawable(ColorDrawable(context.resources.getColor(android.R.color.transparent)))
            isOutsideTouchable = true
            isTouchModal = false
        }

        initListener()
    }

    private fun getCurrentTimeFormatted(): String {
        // 格式化时间为年月日_时分秒
        val formatter = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
        return formatter.format(Date())
    }

    private fun initListener() {
        binding.confirm.setOnClickListener {
            // Trimming happens before the check, so a name made only of spaces counts as blank.
            var themeName = binding.themeName.text.trim().toString()
            if (themeName.isEmpty()) {
                themeName = "Umind_Export_${getCurrentTimeFormatted()}";
            }

            // Only an empty recipient is rejected. It is not trimmed, and the popup stays open
            // after the toast.
            if (binding.mailUser.text.toString().isEmpty()) {
                ToastUtils.showShort("Please enter the mailUser");
                return@setOnClickListener
            }
            callback?.onSend(binding.mailUser.text.toString(), themeName)
            popupWindow.dismiss()
        }

        binding.cancel.setOnClickListener {
            callback?.onCancel()
            popupWindow.dismiss()
        }
    }

    fun show() {
        popupWindow.showAtLocation(
            binding.root, Gravity.CENTER, 0, 0
        )

        // Refilled on every show, after the popup is displayed, replacing any earlier entry with a
        // fresh timestamp.
        binding.themeName.setText("Umind_Export_${getCurrentTimeFormatted()}")
    }
}
