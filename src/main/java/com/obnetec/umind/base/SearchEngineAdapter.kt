/*
 * Lists SearchEngine items in a RecyclerView. Each row is inflated from ItemSearchChooseBinding
 * and filled by SearchEngineViewHolder. Lists arrive as generic EngineBase values through
 * submitData, which keeps only the SearchEngine entries before handing them to the base list
 * adapter for diffing.
 */
package com.obnetec.umind.base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.obnetec.umind.databinding.ItemSearchChooseBinding

class SearchEngineAdapter :
    EngineAdapterBase<SearchEngine, SearchEngineViewHolder>(DIFF_CALLBACK), EngineAdapter {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchEngineViewHolder {
        return ItemSearchChooseBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        ).let {
            SearchEngineViewHolder(it)
        }
    }

    override fun bindViewHolder(holder: SearchEngineViewHolder, engin: SearchEngine) {
        holder.bind(engin)
    }

    companion object {
        /**
         * Both checks use plain equality, so an item counts as the same item only when it is fully
         * equal. A changed engine is treated as a removal plus an insertion rather than an
         * in-place update.
         */
        val DIFF_CALLBACK: DiffUtil.ItemCallback<SearchEngine> = object : DiffUtil.ItemCallback<SearchEngine>() {
            override fun areItemsTheSame(
                oldItem: SearchEngine,
                newItem: SearchEngine,
            ): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(
                oldItem: SearchEngine,
                newItem: SearchEngine,
            ): Boolean {
                return oldItem == newItem
            }
        }
    }

    override fun submitData(data: List<EngineBase>) {
        // Entries that are not SearchEngine are silently dropped. An empty or all-foreign input
        // submits an empty list and clears the rows.
        super.submitList(data.mapNotNull { it as? SearchEngine })
    }
}
