/*
 * A FrameLayout that inflates its own layout and, on construction, has Glide load the same remote
 * periodic table image into its image view, tagging itself with its class's simple name so it can
 * be found by that tag.
 */
package com.obnetec.whiteboard.ui.periodictable

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.obnetec.whiteboard.databinding.LayoutPeriodicTableViewBinding

@SuppressLint("ViewConstructor")
class PeriodicTableView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
): FrameLayout(context, attrs) {

    /**
     * attachToParent is true, so the layout's children are added directly into this FrameLayout.
     */
    private val binding = LayoutPeriodicTableViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        tag = PeriodicTableView::class.simpleName
        Glide.with(this)
            .load("http://files.example/whiteboard/data/" +
                        "periodictable/%E5%85%83%E7%B4%A0%E5%91%A8%E6%9C%9F%E8%A1%A8-%E4%B8%AD%E6%96%87.png")
            .into(binding.imgView)
    }

}
