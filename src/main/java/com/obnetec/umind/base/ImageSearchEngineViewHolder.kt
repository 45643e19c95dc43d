/*
 * Fills one engine row with icon and name, and highlights selected engines.
 */
package com.obnetec.umind.base

import android.text.TextUtils
import androidx.recyclerview.widget.RecyclerView
import com.obnetec.umind.R
import com.obnetec.umind.databinding.ItemSearchChooseBinding

class ImageSearchEngineViewHolder(private val binding: ItemSearchChooseBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(engin: ImageSearchEngine) {
        binding.ivSearch.setImageResource(engin.getEnginIconResId())
        binding.name.text = engin.getEnginName()
        binding.name.ellipsize = TextUtils.TruncateAt.MARQUEE
        binding.name.setSingleLine(true)
        // Marquee scrolling runs only while the view is selected, single-line and
        // marquee-ellipsized.
        binding.name.isSelected = true
        binding.name.isFocusable = true

        val status = engin.isSelStatus()
        // Resource id 0 clears the background, so a reused row loses an earlier highlight.
        binding.root.setBackgroundResource(if (status) R.drawable.selector_search_engin else 0)
    }
}
