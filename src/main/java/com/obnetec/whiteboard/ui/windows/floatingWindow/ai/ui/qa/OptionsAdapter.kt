/*
 * Shows a question's options in a RecyclerView through ListAdapter, which diffs each submitted
 * list on a background thread and binds every row with OptionsItemViewHolder.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.ui.qa

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.obnetec.whiteboard.databinding.LayoutAiAnswerOptionsItemBinding

/**
 * 题目的选项列表，每个选项一行："id content"
 */
class OptionsAdapter : ListAdapter<TopicOptionsData, OptionsItemViewHolder>(OptionsDiffCallback()) {

    class OptionsDiffCallback : DiffUtil.ItemCallback<TopicOptionsData>() {
        /**
         * Rows are matched by id, so an option whose text changes but keeps its id is rebound in
         * place, not removed and inserted.
         */
        override fun areItemsTheSame(oldItem: TopicOptionsData, newItem: TopicOptionsData): Boolean =
            oldItem.id == newItem.id

        /**
         * Uses TopicOptionsData's equals; any difference found there rebinds the row.
         */
        override fun areContentsTheSame(oldItem: TopicOptionsData, newItem: TopicOptionsData): Boolean =
            oldItem == newItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionsItemViewHolder =
        OptionsItemViewHolder(
            LayoutAiAnswerOptionsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

    override fun onBindViewHolder(holder: OptionsItemViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}
