/*
 * Holds one text row's view binding and writes a given string into its textView.
 */
package com.obnetec.umind.manager.select.actionmenu.secondarymenu

import androidx.recyclerview.widget.RecyclerView
import com.obnetec.umind.databinding.ViewTextBinding

class TextViewHolder(val binding: ViewTextBinding) :  RecyclerView.ViewHolder(binding.root) {

    // 绑定数据显示
    fun bind(text: String) {
        binding.textView.text = text
    }
}
