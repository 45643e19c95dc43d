/*
 * Shows a full-size dimmed overlay with a centered progress card inside a given parent, blocking
 * touches to the views beneath. The view is built hidden at zero size. show() stretches it to fill
 * the parent, attaches it once and makes it visible. dismiss() detaches it and then fires
 * dismissListener, and isShowing follows window attachment rather than visibility.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow.common

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.blankj.utilcode.util.ActivityUtils
import com.obnetec.umind.databinding.DialogBaseProgressBinding
import com.obnetec.umind.ktx.dp

class LoadingInView(private val context: Context = ActivityUtils.getTopActivity()) : FrameLayout(context) {
    private val backgroundOverlay = View(context).apply {
        setBackgroundColor(0xDD000000.toInt()) // 반투명 검은색 배경
    }
    private var parentView: ViewGroup? = null

    private lateinit var binding: DialogBaseProgressBinding

    var dismissListener: (() -> Unit)? = null

    init {
        visibility = GONE

        layoutParams = FrameLayout.LayoutParams(0, 0)
        // Being clickable makes the overlay consume taps so they do not reach views under it.
        isClickable = true
        isFocusable = true
        // Inflated without attaching so it can be added after the overlay with its own size,
        // drawing on top of it.
        binding = DialogBaseProgressBinding.inflate(LayoutInflater.from(context), this, false)
        addView(
            backgroundOverlay,
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        )

        val params = FrameLayout.LayoutParams(
            100.dp,
            110.dp,
        )
        params.gravity = Gravity.CENTER
        addView(binding.root, params)
    }

    fun setText(text: String) {
        binding.text.text = text
    }

    fun show(parentView: ViewGroup) {
        this.parentView = parentView
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Skips adding when already attached to a parent, since a view cannot have two parents.
        if (parent == null) {
            parentView.addView(this)
        }
        visibility = VISIBLE
        requestFocus()
    }

    fun dismiss() {
        if (isAttachedToWindow && parent is ViewGroup) {
            (parent as ViewGroup).removeView(this)
        }
        // The listener runs even when nothing was removed.
        dismissListener?.invoke()
    }

    val isShowing: Boolean
        get() = isAttachedToWindow
}
