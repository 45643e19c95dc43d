/*
 * Shows one answer option as its id and content separated by a space, such as "A 光照".
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.ui.qa

import androidx.recyclerview.widget.RecyclerView
import com.obnetec.whiteboard.databinding.LayoutAiAnswerOptionsItemBinding

class OptionsItemViewHolder(val binding: LayoutAiAnswerOptionsItemBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(data: TopicOptionsData) {
        binding.tvOptionText.text= "${data.id} ${data.content}"
    }
}
