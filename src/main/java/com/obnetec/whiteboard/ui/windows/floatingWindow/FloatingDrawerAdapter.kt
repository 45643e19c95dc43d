/*
 * Shows floating items as thumbnails in a RecyclerView, backed by the list object that
 * FloatingGroupView.floatingArrayList returns when the adapter is built. add, remove and flushItem
 * change or find entries in that list and then send the matching notify call, so RecyclerView
 * rebinds the affected rows. bind rescales each item's mBitmap and wires taps to close() and
 * liftMe(). If other code changes that list, it needs its own notify calls to keep the rows in
 * step.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ImageUtils
import com.obnetec.umind.ktx.getDp
import com.obnetec.whiteboard.R
import com.obnetec.whiteboard.databinding.FloatingDrawerItemBinding

class FloatingDrawerAdapter : RecyclerView.Adapter<FloatingDrawerAdapter.ItemViewHolder>() {
    private val absFloatingBases = FloatingGroupView.floatingArrayList

    fun add(absFloatingBase: AbsFloatingBase) {
        absFloatingBases.add(absFloatingBase)
        // indexOf returns the first match, so an item that was already in the list is reported at
        // its earlier index, not at the appended end.
        notifyItemInserted(absFloatingBases.indexOf(absFloatingBase))
    }

    fun remove(view: AbsFloatingBase) {
        // The index is read before removal because notifyItemRemoved needs the old position, and
        // the break stops iterating a list that was just modified, which would throw
        // ConcurrentModificationException; only the first match is removed.
        for (base in absFloatingBases) {
            if (base == view) {
                val index = absFloatingBases.indexOf(base)
                absFloatingBases.remove(base)
                notifyItemRemoved(index)
                break
            }
        }
    }

    fun flushItem(absFloatingBase: AbsFloatingBase) {
        // Rebinds only the first matching row, so its thumbnail is rescaled from the current
        // mBitmap; an absent item triggers nothing.
        for (i in absFloatingBases.indices) {
            if (absFloatingBase == absFloatingBases[i]) {
                notifyItemChanged(i)
                break
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(
            FloatingDrawerItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(absFloatingBases[position])
    }

    override fun getItemCount(): Int {
        return absFloatingBases.size
    }

    inner class ItemViewHolder(val binding: FloatingDrawerItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(absFloatingBase: AbsFloatingBase) {
            binding.miniImg.scaleType = ImageView.ScaleType.CENTER_CROP
            binding.miniImg.setImageBitmap(scaleBitmapToFit(absFloatingBase.mBitmap))
            // Listeners are reset on every bind because holders are recycled and must act on the
            // item now shown, not the one bound before.
            binding.closeTitle.setOnClickListener { v: View? -> absFloatingBase.close() }
            binding.root.setOnClickListener { v: View? -> absFloatingBase.liftMe() }
            binding.root.foreground = AppCompatResources.getDrawable(
                binding.root.context,
                R.drawable.floating_drawer_item_bg
            )
        }
    }

    /**
     * 将一个Bitmap按照原始比例缩放以适合给定的宽度和高度。
     *
     * @param originalBitmap 要缩放的原始Bitmap，可以为空。
     * @return 缩放后的Bitmap，如果原始Bitmap为空，则返回透明的空Bitmap。
     */
    private fun scaleBitmapToFit(
        originalBitmap: Bitmap?,
        targetWidth: Int = getDp(105),
        targetHeight: Int = getDp(90)
    ): Bitmap {
        // 如果原始Bitmap为空，则创建一个透明的空Bitmap并返回
        if (originalBitmap == null) {
            // Unlike the scaled path, this blank bitmap is not doubled in size.
            return Bitmap.createBitmap(
                targetWidth,
                targetHeight,
                Bitmap.Config.ARGB_8888
            )
        }

        // 计算原始Bitmap的宽高比
        val originalAspectRatio = originalBitmap.width.toFloat() / originalBitmap.height
        // With targets 210 and 180, a 1920×1080 source has a ratio of about 1.78, giving a height
        // of 118, which fits, so the result is 420×236; a 1080×1920 source would need a height of
        // 373, so its width becomes 101 and the result is 202×360.
        var finalWidth = targetWidth
        var finalHeight = targetHeight

        // 计算按宽度适应时的高度
        val scaledHeightByWidth = (targetWidth / originalAspectRatio).toInt()
        // 如果按宽度适应的高度不超过目标高度，则按宽度适应
        if (scaledHeightByWidth <= targetHeight) {
            finalHeight = scaledHeightByWidth
        } else {
            // 按高度适应宽度
            finalWidth = (targetHeight * originalAspectRatio).toInt()
            finalHeight = targetHeight
        }

        // 检查目标宽度和高度是否有效，然后缩放Bitmap
        if (targetWidth > 0 && targetHeight > 0) {
            // The output is twice the fitted size in each dimension, which keeps the fitted aspect
            // ratio.
            return ImageUtils.scale(originalBitmap, finalWidth * 2, finalHeight * 2)
        } else {
            // 如果宽度或高度无效，则返回一个透明的空Bitmap
            return Bitmap.createBitmap(
                targetWidth,
                targetHeight,
                Bitmap.Config.ARGB_8888
            )
        }
    }
}
