/*
 * Lists preset pen colors and keeps one of them marked as selected. A tap passes the item's color
 * resource to onItemClick and stores it under Constant.COLOR_POSITION. It also sets both palette
 * position keys to -1f, the same keys ColorPalettePopupDialog restores and saves. setSelItem then
 * updates the selection flags in place and rebinds every row.
 */
package com.obnetec.whiteboard.ui.windows.pen

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.obnetec.umind.constant.Constant
import com.obnetec.umind.util.SharedPreferencesUtil
import com.obnetec.whiteboard.databinding.LayoutUmindPenColorViewBinding
import com.obnetec.whiteboard.ktx.dp

class PenColorAdapter : ListAdapter<PenColorBean, PenColorAdapter.PenColorViewHolder>(diffCallback) {

    companion object {
        /**
         * Both checks compare whole data-class values, res and sel together. setSelItem flips sel
         * on the existing objects, so a diff would see no change, which is why it calls
         * notifyDataSetChanged.
         */
        val diffCallback = object : DiffUtil.ItemCallback<PenColorBean>() {
            override fun areItemsTheSame(oldItem: PenColorBean, newItem: PenColorBean): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: PenColorBean, newItem: PenColorBean): Boolean {
                return oldItem == newItem
            }
        }
    }

    var onItemClick: ((Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PenColorViewHolder {
        val binding = LayoutUmindPenColorViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PenColorViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PenColorViewHolder, position: Int) {
        getItem(position).also { item ->
            holder.bind(item)
            // The listener is set again on each bind and captures the item currently at this
            // position.
            holder.itemView.setOnClickListener { view ->
                onItemClick?.invoke(item.res)
                // Picking a preset color resets the custom palette position
                SharedPreferencesUtil.put(view.context, Constant.COLOR_POSITION, item.res)
                SharedPreferencesUtil.put(view.context, "color_palette_position_x", -1f)
                SharedPreferencesUtil.put(view.context, "color_palette_position_y", -1f)
                setSelItem(item.res)
            }
        }
    }

    /**
     * Every entry whose res equals resColor gets sel = true, and all others get false. A value not
     * in the list therefore clears every mark, and duplicate res entries would all be marked.
     */
    fun setSelItem(resColor: Int) {
        currentList.forEach {
            it.sel = it.res == resColor
        }
        notifyDataSetChanged()
    }

    class PenColorViewHolder(val binding: LayoutUmindPenColorViewBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: PenColorBean) {
            val gradientDrawable = GradientDrawable()
            // item.res must be a color resource id; this resolves it to the actual color value.
            val color = binding.root.context.resources.getColor(item.res)
            gradientDrawable.setColor(color)
            gradientDrawable.cornerRadius = 6f.dp
            binding.color.background = gradientDrawable
            binding.imgSel.visibility = if (item.sel) View.VISIBLE else View.GONE
        }
    }
}
