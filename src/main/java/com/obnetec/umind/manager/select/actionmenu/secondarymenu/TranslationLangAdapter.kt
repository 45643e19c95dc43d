/*
 * Lists LanguageInfo entries through ListAdapter, which diffs each new list off the main thread,
 * and hands a tapped row's entry to onClick.
 */
package com.obnetec.umind.manager.select.actionmenu.secondarymenu

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.obnetec.umind.databinding.ItemTranslationChooseLangBinding
import com.obnetec.umind.translate.LanguageInfo

class TranslationLangAdapter : ListAdapter<LanguageInfo, TranslationLangViewHolder>(DIFF_CALLBACK) {

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<LanguageInfo>() {
            override fun areItemsTheSame(oldItem: LanguageInfo, newItem: LanguageInfo): Boolean {
                // Rows match by language code, so a status change on the same language updates
                // that row in place instead of replacing it.
                return oldItem.lang.code == newItem.lang.code
            }

            override fun areContentsTheSame(oldItem: LanguageInfo, newItem: LanguageInfo): Boolean {
                // Relies on LanguageInfo equality, so any changed field, such as type, rebinds the
                // row.
                return oldItem == newItem
            }
        }
    }

    var onClick: ((info: LanguageInfo) -> Unit)? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): TranslationLangViewHolder {
        val binding = ItemTranslationChooseLangBinding.inflate(LayoutInflater.from(parent.context), null, false)
        return TranslationLangViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: TranslationLangViewHolder,
        position: Int
    ) {
        val info = getItem(position)
        holder.bind(info)
        // The listener is reset on every bind, so it always captures the entry currently shown in
        // this holder.
        holder.binding.root.setOnClickListener {
            onClick?.invoke(info)
        }
    }
}
