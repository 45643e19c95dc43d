/*
 * Binds one LanguageInfo row: the language name scrolls as a single-line marquee, and an icon
 * reflects the entry's type.
 */
package com.obnetec.umind.manager.select.actionmenu.secondarymenu

import android.text.TextUtils
import androidx.recyclerview.widget.RecyclerView
import com.obnetec.umind.R
import com.obnetec.umind.databinding.ItemTranslationChooseLangBinding
import com.obnetec.umind.translate.LanguageInfo
import com.obnetec.umind.translate.LanguageType

class TranslationLangViewHolder(val binding: ItemTranslationChooseLangBinding) : RecyclerView.ViewHolder(binding.root) {

    // 绑定数据显示
    fun bind(item: LanguageInfo) {
        binding.name.text = item.lang.toString()
        binding.name.ellipsize = TextUtils.TruncateAt.MARQUEE
        binding.name.isSingleLine = true
        // A marquee only scrolls while its TextView is selected, so selection is switched on here.
        binding.name.isSelected = true
        binding.name.isFocusable = true
        binding.ivStatus.setImageResource(
            when(item.type) {
                // Resource 0 leaves the ImageView showing no icon.
                LanguageType.Get -> 0
                LanguageType.Downloading -> R.drawable.ic_translation_lang_downloading
                LanguageType.Not -> R.drawable.ic_translation_lang_download
            }
        )
    }
}
