/*
 * Shows a centred popup for entering the device size in inches. It displays the stored value (75
 * when none is saved) and, on confirm, saves a whole-number entry to preferences and to
 * `Constant.GlobalConstant.deviceSize`, then posts `ClearSelectEvent` on EventBus. `showPop`
 * toggles the popup: it closes it if open, otherwise measures the root view and shows it.
 */
package com.obnetec.whiteboard.ui.windows

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View

import com.blankj.utilcode.util.LogUtils
import com.obnetec.umind.constant.Constant
import com.obnetec.umind.ktx.getDp
import com.obnetec.umind.ktx.setLangString
import com.obnetec.umind.util.SharedPreferencesUtil
import com.obnetec.whiteboard.common.MessageEvent
import com.obnetec.whiteboard.databinding.DialogSettingDevicesizeBinding
import com.dorrivan.lang.kit.LangKit

import org.greenrobot.eventbus.EventBus

class SettingDeviceSizeDialog(val context: Context) : BasePopupWindow(context) {
    private val binding = DialogSettingDevicesizeBinding.inflate(LayoutInflater.from(context), null, false)
    /**
     * Starts from the global value but is overwritten in `initView` with the saved preference.
     */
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
            // Measures with `UNSPECIFIED` in both directions so the root view has a size before it
            // is placed at the centre.
            binding.root.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            // Anchors to the Activity's content view. If the context is not an Activity, a
            // detached `View` is used instead.
            val anchorView =
                (context as? Activity)?.window?.decorView?.findViewById<View>(android.R.id.content)
                    ?: View(context)
            showAtLocation(anchorView, Gravity.CENTER, 0, 0)
        }
    }

    private fun initView() {
        binding.title.setLangString("devicesize")
        // Reads the same key the confirm button writes. The cast assumes an `Int` was stored
        // there, which matches the `put` of a parsed `Int` below.
        deviceSize = SharedPreferencesUtil.get(context, "select_device_size", 75) as Int
        LogUtils.w("测试",deviceSize)
        binding.appCompatTextView.text = LangKit.getString("current_device_size") + " "+deviceSize+" in"
    }

    private fun setListener() {
        binding.confirm.setOnClickListener {
            // Ignore empty or non-numeric input instead of crashing
            val size = binding.editText.text.toString().toIntOrNull()
            // For example, an entry of "65" saves 65. Entries like "6.5" or an empty field parse
            // to null, so nothing is stored and the popup only closes.
            if (size != null) {
                SharedPreferencesUtil.put(context, "select_device_size", size)
                Constant.GlobalConstant.deviceSize = size
                EventBus.getDefault().post(MessageEvent.ClearSelectEvent())
            }
            dismiss()
        }

        binding.cancel.setOnClickListener {
            dismiss()
        }
    }
}
