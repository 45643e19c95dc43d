/*
 * Fills one list cell from a BackgroundResBean. The image source depends on the type: a file path
 * or URL in colorValue, or a drawable id in imgRes, loaded through Glide. It also shows the add
 * overlay and the selection mark.
 */
package com.obnetec.whiteboard.ui.windows.background

import android.content.Context
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.obnetec.umind.R
import com.obnetec.whiteboard.databinding.LayoutBackgroundListResItemBinding

class BackgroundResViewHolder(
    val binding: LayoutBackgroundListResItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    val context: Context = binding.root.context

    fun bind(item: BackgroundResBean) {
        // Reset first, because a recycled holder may still carry the Add tile's background.
        binding.img.background = null
        when(item.type) {
            BackgroundTabEnum.PicturePath -> {
                Glide.with(context)
                    .load(item.colorValue)
                    .centerCrop()
                    .into(binding.img)
            }
            BackgroundTabEnum.NetImageUrl -> {
                Glide.with(context)
                    .load(item.colorValue)
                    .placeholder(R.drawable.ic_loading) // 加载占位图
                    .centerCrop()
                    .into(binding.img)
            }
            BackgroundTabEnum.Add -> {
                // Stops any earlier Glide load on this view so it cannot replace the add
                // background afterwards.
                Glide.with(context).clear(binding.img)
                binding.img.setBackgroundResource(R.drawable.ic_bg_color_1)
            }
            else -> {
                // Color, Shape and Picture items load their drawable id from imgRes.
                Glide.with(context)
                    .load(item.imgRes)
                    .centerInside()
                    .into(binding.img)
            }
        }
        binding.viewAdd.isVisible = item.type == BackgroundTabEnum.Add
        binding.sel.isVisible = item.sel
    }
}
