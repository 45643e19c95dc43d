/*
 * Shows image search engines in a RecyclerView, inflating one item binding per row and leaving
 * drawing to the view holder. Any list given to submitData is narrowed to image search engines
 * before diffing.
 */
package com.obnetec.umind.base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.obnetec.umind.databinding.ItemSearchChooseBinding

class ImageSearchEngineAdapter :
    EngineAdapterBase<ImageSearchEngine, ImageSearchEngineViewHolder>(DIFF_CALLBACK), EngineAdapter {

    companion object {
        /**
         * Both checks use data-class equality over every field, so an engine whose selection flag
         * changes counts as removed and reinserted rather than changed.
         */
        val DIFF_CALLBACK: DiffUtil.ItemCallback<ImageSearchEngine> = object : DiffUtil.ItemCallback<ImageSearchEngine>() {
            override fun areItemsTheSame(
                oldItem: ImageSearchEngine,
                newItem: ImageSearchEngine
            ): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(
                oldItem: ImageSearchEngine,
                newItem: ImageSearchEngine
            ): Boolean {
                return oldItem == newItem
            }

        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ImageSearchEngineViewHolder {

        val binding = ItemSearchChooseBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ImageSearchEngineViewHolder(binding)
    }

    override fun bindViewHolder(holder: ImageSearchEngineViewHolder, engin: ImageSearchEngine) {
        holder.bind(engin)
    }

    override fun submitData(data: List<EngineBase>) {
        // Engines of other types are dropped silently; an empty result clears the list.
        submitList(data.filterIsInstance<ImageSearchEngine>())
    }


}
