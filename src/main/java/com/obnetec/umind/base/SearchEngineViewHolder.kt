/*
 * Fills one engine row with its icon, a scrolling single-line name and a background that shows
 * only when the engine reports itself selected.
 */
package com.obnetec.umind.base

import android.text.TextUtils
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.obnetec.umind.R
import com.obnetec.umind.databinding.ItemSearchChooseBinding

class SearchEngineViewHolder(private val binding: ItemSearchChooseBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(engin: SearchEngine) {
        binding.apply {
            ivSearch.setImageResource(engin.getEnginIconResId())

            name.setTextColor(
                ContextCompat.getColorStateList(binding.root.context, R.color.translation_lang_color)
            )
            name.text = engin.getEnginName()
            // A marquee only scrolls while the view is selected, so the single-line, selected and
            // focusable settings below are set together with it.
            name.ellipsize = TextUtils.TruncateAt.MARQUEE
            name.setSingleLine(true)
            name.isSelected = true
            name.isFocusable = true

            val selStatus = engin.isSelStatus()
            // A resource id of 0 removes the background, so rows that are not selected have none.
            root.setBackgroundResource(if (selStatus) R.drawable.selector_search_engin else 0)

        }
    }
}
