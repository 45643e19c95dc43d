/*
 * Helpers that start a marquee scroll on a TextView and read or write a view's bottom margin.
 */
package com.obnetec.whiteboard.ktx

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

fun TextView.doMarquee() {
    ellipsize = TextUtils.TruncateAt.MARQUEE
    isSingleLine = true
    // The marquee scrolls only while the view is selected.
    isSelected = true
    isFocusable = true
}

var View.bottomMargin: Int
    get() = (layoutParams as ViewGroup.MarginLayoutParams).bottomMargin
    set(value) {
        // Throws ClassCastException if the layout params are not MarginLayoutParams.
        val params = layoutParams as ViewGroup.MarginLayoutParams
        params.bottomMargin = value
        layoutParams = params
        requestLayout()
    }
