/*
 * Lists whole-number sizes in a RecyclerView and reports the tapped value through onChangeSize;
 * rows are diffed by plain value equality.
 */
package com.obnetec.umind.manager.select.actionmenu.secondarymenu

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.obnetec.umind.databinding.ItemShapeActionSizeBinding

class ShapeActionSizeAdapter : ListAdapter<Int, ShapeActionSizeViewHolder>(DIFF_CALLBACK) {

    /**
     * Stays null until a caller sets it, so taps before then do nothing.
     */
    var onChangeSize: ((Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShapeActionSizeViewHolder {
        val binding = ItemShapeActionSizeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ShapeActionSizeViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ShapeActionSizeViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
        // The listener is reset on every bind, so it always captures the value at this position.
        holder.binding.root.setOnClickListener {
            onChangeSize?.invoke(item)
        }
    }

    companion object {
        /**
         * An Int is both its identity and its content, so both checks compare values, and equal
         * numbers count as the same row.
         */
        val DIFF_CALLBACK: DiffUtil.ItemCallback<Int> = object : DiffUtil.ItemCallback<Int>() {
            override fun areItemsTheSame(oldItem: Int, newItem: Int): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: Int, newItem: Int): Boolean {
                return oldItem == newItem
            }

        }
    }
}
