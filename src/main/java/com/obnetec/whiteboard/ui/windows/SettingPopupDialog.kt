/*
 * Settings popup that, on construction, loads stored switches from SharedPreferences into its
 * checkboxes and into the shared Constant.GlobalConstant fields. Each checkbox click later writes
 * the box's new state back to both places. The other rows do different things: one opens the
 * threshold dialog, one flips the night mode, and the rest post EventBus events, most of them
 * closing the popup first. The constructor order matters because loading the values reads
 * contentView.context.
 */
package com.obnetec.whiteboard.ui.windows

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View

import com.obnetec.umind.base.night.NightLightSet
import com.obnetec.umind.base.night.NightMode
import com.obnetec.umind.constant.Constant
import com.obnetec.umind.events.OpenTranslateSetting
import com.obnetec.umind.ktx.setLangString
import com.obnetec.umind.util.SharedPreferencesUtil
import com.obnetec.whiteboard.common.MessageEvent
import com.obnetec.whiteboard.databinding.LayoutUmindSettingPopViewBinding
import com.obnetec.whiteboard.ktx.dp
import com.obnetec.whiteboard.ui.windows.tools.ToolsType

import org.greenrobot.eventbus.EventBus

class SettingPopupDialog(context: Context) : BasePopupWindow(context) {

    private var callBack: ((delay: Int, color: Int) -> Unit)? = null
    /**
     * Declared nullable but assigned in init, so the rest of the class dereferences it with !!.
     */
    private var binding: LayoutUmindSettingPopViewBinding?

    init {
        binding = LayoutUmindSettingPopViewBinding.inflate(LayoutInflater.from(context), null, false)
        val width = 357.dp  // 宽度
        val height = 245.dp  // 高度
        // initView and the click handlers read contentView.context, so they run only after the
        // inflated root is handed to setPopupView.
        setPopupView(width, height, binding!!.root)
        initView()
        setListener()
    }

    /**
     * 初始化view
     */
    private fun initView() {
        // When nothing is stored, write-while-erase defaults to true, while the finger, mistouch
        // and data-display switches default to false. The cast assumes the stored value is a
        // Boolean.
        val checkWhileErase = SharedPreferencesUtil.get(
            contentView.context,
            Constant.WRITE_WHILE_ERASE,
            true
        ) as Boolean
        binding!!.cbDraw01.isChecked = checkWhileErase
        // Each loaded value is copied into GlobalConstant, so other code reads the setting without
        // going back to the preferences.
        Constant.GlobalConstant.checkWriteWhileErase = checkWhileErase
        val fingerSelect = SharedPreferencesUtil.get(
            contentView.context,
            Constant.FINGER_SELECT,
            false
        ) as Boolean
        binding!!.cbFinger.isChecked = fingerSelect

        val misTouchSelect = SharedPreferencesUtil.get(
            contentView.context,
            Constant.MISTOUCH_SELECT,
            false
        ) as Boolean
        binding!!.cbMistouch.isChecked = misTouchSelect

        // Data display has no checkbox in this popup, so it is only loaded and copied into
        // GlobalConstant.
        val dataDisplaySelect = SharedPreferencesUtil.get(
            contentView.context,
            Constant.DATA_DISPLAY_SELECT,
            false
        ) as Boolean

        Constant.GlobalConstant.fingerSelect = fingerSelect
        Constant.GlobalConstant.isMistoucch = misTouchSelect
        Constant.GlobalConstant.isDataDisplay = dataDisplaySelect
        // The night-mode checkbox shows NightLightSet's current state rather than a value from
        // SharedPreferences.
        binding!!.cbLightNight.isChecked = NightLightSet.isNightMode()
        binding!!.tvTitle.setLangString("setting")
        binding!!.tvDraw1.setLangString("enable_palm_eraser")
        binding!!.tvThresholdValueSetting.setLangString("custom_threshold")
        binding!!.tvLightNight.setLangString("dark_theme")
        binding!!.tvMistouch.setLangString("enable_mistouch_select")
        binding!!.tvTranslationSetting.setLangString("custom_translation")
    }

    /**
     * 设置主题颜色回调
     */
    fun setThemeCallback(block: (delay: Int, color: Int) -> Unit): SettingPopupDialog {
        callBack = block
        return this
    }

    /**
     * Calling showPop on an open popup closes it, so the same trigger view both opens and closes
     * it, always centred.
     */
    override fun showPop(v: View) {
        if (isShowing) {
            dismiss()
        } else {
            showAtLocation(v, Gravity.CENTER, 0, 0)
        }
    }

    /**
     * 设置listener
     */
    private fun setListener() {
        // By the time a CheckBox click listener runs, isChecked already holds the toggled value,
        // so the set* helpers save the new state.
        binding?.apply {
            // 是否再擦除过程中书写
            cbDraw01.setOnClickListener {
                setWriteWhileErase()
            }
            cbFinger.setOnClickListener {
                setFingerSelect()
            }
            viewThreshold.setOnClickListener {
                // The popup is dismissed before the threshold dialog opens, so the two are never
                // shown together.
                dismiss()
                openThresholdSetting()
            }
            cbMistouch.setOnClickListener { setMisTouchSelect() }
            cbLightNight.setOnClickListener {
                // Picks the opposite of the current mode, so each click flips between light and
                // night.
                val nightMode = if (NightLightSet.isNightMode()) {
                    NightMode.LIGHT
                } else {
                    NightMode.NIGHT
                }
                NightLightSet.setNightMode(nightMode)
                dismiss()
            }
            viewTranslation.setOnClickListener {
                // Unlike the other rows, this one leaves the popup open after posting.
                EventBus.getDefault().post(OpenTranslateSetting)
            }
            viewBackground.setOnClickListener {
                // TYPE_TOOLS_BACKGROUND and TYPE_TOOLS_DEVICESIZE are handled by subscribers to
                // ToolsItemEvent.
                EventBus.getDefault().post(
                    MessageEvent.ToolsItemEvent(ToolsType.TYPE_TOOLS_BACKGROUND)
                )
                dismiss()
            }
            viewDevicesize.setOnClickListener {
                EventBus.getDefault().post(
                    MessageEvent.ToolsItemEvent(ToolsType.TYPE_TOOLS_DEVICESIZE)
                )
                dismiss()
            }
        }
    }

    private fun openThresholdSetting() {
        // Each click builds a new ThresholdSettingDialog instead of reusing one.
        ThresholdSettingDialog(contentView.context).show()
    }

    /**
     * 是否再擦除过程中书写
     */
    private fun setWriteWhileErase() {
        // Saves the value first and then mirrors it into GlobalConstant, the same order as the
        // other two set* helpers.
        val isChecked = binding!!.cbDraw01.isChecked
        SharedPreferencesUtil.put(
            this@SettingPopupDialog.contentView.context,
            Constant.WRITE_WHILE_ERASE,
            isChecked
        )

        Constant.GlobalConstant.checkWriteWhileErase = isChecked
    }

    private fun setFingerSelect() {
        val isChecked = binding!!.cbFinger.isChecked
        SharedPreferencesUtil.put(this.contentView.context, Constant.FINGER_SELECT, isChecked)
        Constant.GlobalConstant.fingerSelect = isChecked
    }

    private fun setMisTouchSelect() {
        val isChecked = binding!!.cbMistouch.isChecked
        SharedPreferencesUtil.put(this.contentView.context, Constant.MISTOUCH_SELECT, isChecked)
        Constant.GlobalConstant.isMistoucch = isChecked
    }
}
