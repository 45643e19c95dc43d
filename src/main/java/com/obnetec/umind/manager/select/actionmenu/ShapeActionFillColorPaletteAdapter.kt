/*
 * Binds fill-color entries to item views and turns taps into callbacks. An entry acts as a "none"
 * entry, a palette entry or a plain color, depending on its flags. Each kind loads a different
 * Glide model. A tap either asks for the full palette or reports a color plus a flag. The owning
 * dialog sets both callbacks, and while one is unset, taps that need it do nothing.
 */
package com.obnetec.umind.manager.select.actionmenu

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.obnetec.umind.databinding.ItemShapeActionColorPaletteBinding

class ShapeActionFillColorPaletteAdapter : ListAdapter<FillColorPaletteData, ShapeActionFillColorPaletteAdapter.ShapeActionFillColorPaletteViewHolder>(DIFF_CALLBACK) {

    /**
     * Gets the picked color int and a flag that is true only for the "none" entry.
     */
    var onChangeColor: ((Int, Boolean) -> Unit)? = null
    /**
     * Invoked when the entry flagged isPalette is tapped.
     */
    var onShowMoreColorPalette: (() -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShapeActionFillColorPaletteViewHolder {
        val binding = ItemShapeActionColorPaletteBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ShapeActionFillColorPaletteViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ShapeActionFillColorPaletteViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)

        // The listener captures this bind's item, so a recycled holder reports whatever it was
        // last bound to.
        holder.itemView.setOnClickListener {
            if (item.isPalette) {
                onShowMoreColorPalette?.invoke()
            } else if (item.isNone){
                // No fill: white is passed along with the "none" flag
                onChangeColor?.invoke(Color.parseColor("#FFFFFF"), true)
            } else {
                // Plain entries report their own colorInt with the flag false.
                onChangeColor?.invoke(item.colorInt, false)
            }
        }
    }

    class ShapeActionFillColorPaletteViewHolder(val binding: ItemShapeActionColorPaletteBinding): RecyclerView.ViewHolder(binding.root) {
        fun bind(item: FillColorPaletteData) {
            // The model passed to Glide depends on the flags: noneColor for none, colorPaletteRes
            // for palette, otherwise colorDrawable.
            Glide.with(binding.colorItem)
                .load(
                    if (item.isNone) {
                        item.noneColor
                    } else if (item.isPalette){
                        item.colorPaletteRes
                    } else {
                        item.colorDrawable
                    }
                )
                .into(binding.colorItem)
        }
    }

    companion object {
        /**
         * Both checks use ==, so any change to an entry makes DiffUtil treat it as a removal plus
         * an insertion rather than an update.
         */
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<FillColorPaletteData>() {
            override fun areItemsTheSame(oldItem: FillColorPaletteData, newItem: FillColorPaletteData): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: FillColorPaletteData, newItem: FillColorPaletteData): Boolean {
                return oldItem == newItem
            }

        }
    }
}
