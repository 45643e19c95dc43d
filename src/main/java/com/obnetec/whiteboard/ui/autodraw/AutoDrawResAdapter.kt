/*
 * Shows auto-draw resource items as rows in a RecyclerView and reports the path of a tapped item
 * through onSelectAutoDraw. Rows are inflated from ItemAutoDrawResBinding and filled by
 * AutoDrawResViewHolder.
 */
package com.obnetec.whiteboard.ui.autodraw

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.obnetec.whiteboard.common.data.autodraw.AutoDrawResItem
import com.obnetec.whiteboard.databinding.ItemAutoDrawResBinding

class AutoDrawResAdapter :
    ListAdapter<AutoDrawResItem, AutoDrawResViewHolder>(DIFF_CALLBACK) {

    var onSelectAutoDraw : ((String) -> Unit)? = null

    companion object {

        /**
         * Both checks compare with equals, so DiffUtil never reports an item as changed in place.
         * Any difference is treated as one item removed and another inserted.
         */
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<AutoDrawResItem>() {
            override fun areItemsTheSame(
                oldItem: AutoDrawResItem,
                newItem: AutoDrawResItem
            ): Boolean =
                oldItem == newItem

            override fun areContentsTheSame(
                oldItem: AutoDrawResItem,
                newItem: AutoDrawResItem
            ): Boolean =
                oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AutoDrawResViewHolder {
        val binding =
            ItemAutoDrawResBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)
        return AutoDrawResViewHolder(binding)
    }

    override fun onBindViewHolder(holder: AutoDrawResViewHolder, position: Int) {
        val selectItem = getItem(position)
        holder.bind(selectItem)
        // The listener is set again on every bind and captures that position's item, so a recycled
        // row always reports the path of the item it currently shows.
        holder.binding.root.setOnClickListener {
            onSelectAutoDraw?.invoke(selectItem.path)
        }
    }
}
