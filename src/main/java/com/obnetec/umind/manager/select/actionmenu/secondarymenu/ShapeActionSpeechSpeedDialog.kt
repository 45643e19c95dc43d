/*
 * A narrow popup lists five fixed speech rates, and each option's tag holds its rate as text.
 * Clicking an option parses the tag, stores the value in TTSManagerPanel.speechRate, re-highlights
 * the options and then calls onChange so the owner can refresh its label. The highlight compares
 * each tag with the current rate, so only an option whose parsed tag equals that rate exactly is
 * marked.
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
import android.widget.TextView
import com.obnetec.umind.R
import com.obnetec.umind.databinding.DialogShapeActionSpeechSpeedBinding
import com.obnetec.umind.ktx.getDp
import com.obnetec.umind.manager.select.actionmenu.TTSManagerPanel

class ShapeActionSpeechSpeedDialog(
    val context: Context,
    private val onChange: () -> Unit,
) : PopupWindow(context) {

    private val binding =
        DialogShapeActionSpeechSpeedBinding.inflate(LayoutInflater.from(context), null, false)

    init {
        isFocusable = true
        isOutsideTouchable = true
        width = 26.getDp()
        height = 57.getDp()
        contentView = binding.root
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setListener()
        changeUIState()
    }

    /**
     * The popup opens 8dp to the right of rect, with its top aligned to rect's top.
     */
    fun showDialog(view: View, rect: Rect) {
        showAtLocation(
            view,
            Gravity.NO_GRAVITY,
            rect.right + 8.getDp(),
            rect.top
        )
    }

    private fun setListener() {
        binding.tvSpeed05.setOnClickListener {
            onClick(binding.tvSpeed05)
        }
        binding.tvSpeed10.setOnClickListener {
            onClick(binding.tvSpeed10)
        }
        binding.tvSpeed12.setOnClickListener {
            onClick(binding.tvSpeed12)
        }
        binding.tvSpeed15.setOnClickListener {
            onClick(binding.tvSpeed15)
        }
        binding.tvSpeed20.setOnClickListener {
            onClick(binding.tvSpeed20)
        }
    }

    private fun onClick(textView: TextView) {
        // A missing tag becomes "null" and a non-numeric tag fails to parse. In both cases the
        // click is ignored and nothing changes.
        val speed = textView.tag.toString().toFloatOrNull() ?: return
        TTSManagerPanel.speechRate = speed
        changeUIState()
        // The rate is stored and the highlights redrawn before onChange, so the owner reads the
        // new rate.
        onChange.invoke()
    }

    private fun changeUIState() {
        binding.tvSpeed05.setBackgroundResource(isSelRes(binding.tvSpeed05))
        binding.tvSpeed10.setBackgroundResource(isSelRes(binding.tvSpeed10))
        binding.tvSpeed12.setBackgroundResource(isSelRes(binding.tvSpeed12))
        binding.tvSpeed15.setBackgroundResource(isSelRes(binding.tvSpeed15))
        binding.tvSpeed20.setBackgroundResource(isSelRes(binding.tvSpeed20))
    }

    /**
     * The check uses exact float equality, and an unparseable tag becomes 0F. Returning 0 makes
     * setBackgroundResource clear the background.
     */
    private fun isSelRes(textView: TextView): Int {
        val speed = textView.tag.toString().toFloatOrNull() ?: 0F
        return if (speed == TTSManagerPanel.speechRate){
            R.drawable.selector_speech_type_sel
        } else {
            0
        }
    }
}
