/*
 * Popup for drawing a sticky note on a StickNoteDrawView. Radio groups pick the background colour
 * and the draw, eraser or text mode. The create button posts the drawn bitmap as a
 * MessageEvent.Memo and closes the popup.
 */
package com.obnetec.whiteboard.ui.windows

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager

import com.obnetec.whiteboard.R
import com.obnetec.whiteboard.common.MessageEvent
import com.obnetec.whiteboard.databinding.LayoutUmindStickNoteViewBinding
import com.obnetec.whiteboard.ui.widget.StickNoteDrawView

import java.util.HashMap

import org.greenrobot.eventbus.EventBus

class StickNotePopupDialog(context: Context) : BasePopupWindow(context) {

    private val binding = LayoutUmindStickNoteViewBinding.inflate(LayoutInflater.from(context), null, false)
    /**
     * These sizes go to setPopupView as raw numbers, with no dp conversion.
     */
    private val popWidth = 637
    private val popHeight = 1036
    /**
     * Maps each colour RadioButton id to the hex string passed to setBgColor.
     */
    private val colorMap = HashMap<Int, String>()
    init {
        setPopupView(popWidth, popHeight, binding.root)
        initData()
        initView()
        setListener()
        // Making the popup focusable lets the text field inside take focus for the soft keyboard.
        // Outside touches may also close it.
        isFocusable = true
        isOutsideTouchable = true
    }

    private fun initData() {
        colorMap[R.id.color_1] = "#a8df80"
        colorMap[R.id.color_2] = "#ffeb67"
        colorMap[R.id.color_3] = "#9de7ff"
        colorMap[R.id.color_4] = "#ffffff"
        colorMap[R.id.color_5] = "#b796dc"
        colorMap[R.id.color_6] = "#ff7a7a"
    }

    private fun initView() {
        binding.drawView.type = StickNoteDrawView.STATUS_DRAW
        // The starting background uses the color_1 entry, so it agrees with the first colour
        // option.
        colorMap[R.id.color_1]?.let { color ->
            binding.drawView.setBgColor(color)
        }
    }

    private fun setListener() {
        binding.imgExit.setOnClickListener {
            this.dismiss()
        }
        binding.createView.setOnClickListener {
            val bitmap = binding.drawView.bitmap
            // If the view has no bitmap, nothing is posted, but the popup still closes.
            bitmap?.let { b ->
                EventBus.getDefault().post(MessageEvent.Memo(b))
            }
            this.dismiss()
        }
        binding.layoutColors.setOnCheckedChangeListener { _, i ->
            val color = colorMap[i]
            binding.drawView.setBgColor(color)
        }
        binding.layoutMenu.setOnCheckedChangeListener { _, i ->
            val type = when(i) {
                R.id.rb_draw -> StickNoteDrawView.STATUS_DRAW
                R.id.rb_eraser -> StickNoteDrawView.STATUS_ERASER
                R.id.rb_text -> StickNoteDrawView.STATUS_TEXT
                else -> StickNoteDrawView.STATUS_DRAW
            }
            binding.drawView.type = type
            // The text field is visible and focusable only in text mode; any other choice hides
            // it.
            binding.textView.visibility = if (i == R.id.rb_text) View.VISIBLE else View.GONE
            binding.textView.isFocusable = i == R.id.rb_text
        }
        binding.textView.setOnClickListener {
            openKeyboard(it)
        }
    }

    private fun openKeyboard(view: View) {
        view.requestFocus()
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
}
