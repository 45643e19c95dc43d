/*
 * A small popup offers two voice choices, writes the chosen one to TTSManagerPanel and marks the
 * active option. changeUiStatus first calls onChange and then highlights based on
 * TTSManagerPanel.isMan(), so the owner's label is refreshed on every click and also once during
 * construction.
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
import com.obnetec.umind.R
import com.obnetec.umind.databinding.DialogShapeActionSpeechTypeBinding
import com.obnetec.umind.ktx.getDp
import com.obnetec.umind.manager.select.actionmenu.TTSManagerPanel

class ShapeActionSpeechTypeDialog(
    val context: Context,
    private val onChange: () -> Unit,
) : PopupWindow(context) {

    private val binding =
        DialogShapeActionSpeechTypeBinding.inflate(LayoutInflater.from(context), null, false)

    init {
        isFocusable = true
        isOutsideTouchable = true
        width = 46.getDp()
        height = 27.getDp()
        contentView = binding.root
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        changeUiStatus()
        setListener()
    }

    /**
     * The popup is centred under rect with an 8dp gap, the same placement the parent popup uses.
     */
    fun showDialog(view: View, rect: Rect) {
        showAtLocation(
            view,
            Gravity.NO_GRAVITY,
            rect.centerX() - width / 2,
            rect.bottom + 8.getDp()
        )
    }

    private fun setListener() {
        // Each click sets the voice first, so the changeUiStatus that follows reads the new value
        // for both the highlight and the owner.
        binding.tvSpeechGirl.setOnClickListener {
            TTSManagerPanel.setHuManVoice()
            changeUiStatus()
        }
        binding.tvSpeechBox.setOnClickListener {
            TTSManagerPanel.setManVoice()
            changeUiStatus()
        }
    }

    /**
     * Exactly one of the two views gets the selection drawable and the other is set to
     * transparent, so both never look selected.
     */
    private fun changeUiStatus() {
        onChange.invoke()
        if (TTSManagerPanel.isMan()) {
            binding.tvSpeechBox.setBackgroundResource(R.drawable.selector_speech_type_sel)
            binding.tvSpeechGirl.setBackgroundColor(Color.TRANSPARENT)
        } else {
            binding.tvSpeechGirl.setBackgroundResource(R.drawable.selector_speech_type_sel)
            binding.tvSpeechBox.setBackgroundColor(Color.TRANSPARENT)
        }
    }
}
