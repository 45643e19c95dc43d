/*
 * Holds one size row and shows the size as plain decimal text, so 24 shows as "24".
 */
package com.obnetec.umind.manager.select.actionmenu.secondarymenu

import androidx.recyclerview.widget.RecyclerView
import com.obnetec.umind.databinding.ItemShapeActionSizeBinding

class ShapeActionSizeViewHolder(val binding: ItemShapeActionSizeBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(size: Int) {
        binding.textSize.text = size.toString()
    }
}
