/*
 * Binds one shape entry to a recycler row by setting the row's image to the entry's resId
 * drawable.
 */
package com.obnetec.whiteboard.ui.windows.shape

import androidx.recyclerview.widget.RecyclerView

import com.obnetec.whiteboard.databinding.ItemShapeViewBinding

class ShapeItemViewHolder(val binding: ItemShapeViewBinding): RecyclerView.ViewHolder(binding.root) {


    fun bind(item: BaseShapeData) {
        with(binding) {
            itemImg.setImageResource(item.resId)
        }
    }
}
