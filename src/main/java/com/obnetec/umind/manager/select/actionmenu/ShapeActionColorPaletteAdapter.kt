/*
 * Shows a row of colour swatches given through submitList. A tap calls one of two callbacks the
 * owner sets, chosen by the item's isPalette flag. Items are compared with equals, so submitting a
 * list with the same entries rebinds nothing.
 */
package com.obnetec.umind.manager.select.actionmenu

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.obnetec.umind.databinding.ItemShapeActionColorPaletteBinding

/**
 * Border colour swatches; the last entry opens the full palette.
 */
class ShapeActionColorPaletteAdapter : ListAdapter<ColorPaletteData, ShapeActionColorPaletteAdapter.ShapeActionColorPaletteViewHolder>(DIFF_CALLBACK) {

    /**
     * Gets the chosen swatch's colorInt; while it is null, swatch taps do nothing.
     */
    var onChangeColor: ((Int) -> Unit)? = null
    var onShowMoreColorPalette: (() -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShapeActionColorPaletteViewHolder {
        val binding = ItemShapeActionColorPaletteBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ShapeActionColorPaletteViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ShapeActionColorPaletteViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
        // The listener is set again on each bind, so it captures the item now at this position and
        // not the one a recycled view showed before.
        holder.itemView.setOnClickListener {
            if (item.isPalette) {
                onShowMoreColorPalette?.invoke()
            } else {
                onChangeColor?.invoke(item.colorInt)
            }
        }
    }

    class ShapeActionColorPaletteViewHolder(val binding: ItemShapeActionColorPaletteBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: ColorPaletteData) {
            // A palette item shows colorPaletteRes and any other item shows colorDrawable; Glide
            // loads either one.
            Glide.with(binding.colorItem)
                .load(if (item.isPalette) item.colorPaletteRes else item.colorDrawable)
                .into(binding.colorItem)
        }
    }

    companion object {
        /**
         * Identity and contents both use equals, so a swatch whose fields change counts as one
         * item removed and another added rather than as an update.
         */
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ColorPaletteData>() {
            override fun areItemsTheSame(oldItem: ColorPaletteData, newItem: ColorPaletteData): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: ColorPaletteData, newItem: ColorPaletteData): Boolean {
                return oldItem == newItem
            }
        }
    }
}
