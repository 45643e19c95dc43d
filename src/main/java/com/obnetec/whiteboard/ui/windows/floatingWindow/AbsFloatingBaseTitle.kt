/*
 * Title-bar view that binds its own layout and exposes the caption text, an optional custom icon
 * button and day/night colours; AbsFloatingBase reads binding to wire the remaining buttons and
 * drags the window by this bar.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.obnetec.whiteboard.R
import com.obnetec.whiteboard.databinding.FloatingMaxiBaseTitleBinding

/**
 * 浮窗标题栏：标题文字和按钮（AI、自定义、二维码、截图、左/中/右停靠、最小化、最大化、关闭）。
 * The owning AbsFloatingBase wires the buttons and drags the window by this bar.
 */
class AbsFloatingBaseTitle @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Public so the owning window can reach the title buttons directly.
     */
    val binding: FloatingMaxiBaseTitleBinding =
        FloatingMaxiBaseTitleBinding.inflate(LayoutInflater.from(context), this, true)

    var caption: CharSequence
        get() = binding.caption.text
        set(value) {
            binding.caption.text = value
        }

    /**
     * Shows the custom button with the given icon; a click runs onClick.
     */
    fun setCustom(resId: Int, onClick: () -> Unit) {
        binding.custom.setImageResource(resId)
        binding.custom.visibility = View.VISIBLE
        binding.custom.setOnClickListener { onClick() }
    }

    /**
     * setCustom replaces any earlier click listener, and this method clears the listener before
     * hiding the button.
     */
    fun hideCustom() {
        binding.custom.setOnClickListener(null)
        binding.custom.visibility = View.GONE
    }

    fun onThemeChanged(isNight: Boolean) {
        // Both the bar background and the caption colour switch between two colour resources,
        // chosen by the night flag.
        binding.titleTop.setBackgroundColor(context.getColor(if (isNight) R.color.bg_10 else R.color.line_color))
        binding.caption.setTextColor(context.getColor(if (isNight) R.color.text_color_style_re else R.color.text_color_style))
    }
}
