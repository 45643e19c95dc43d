/*
 * A RecyclerView adapter for 3D model entries. ListAdapter diffs each submitted list with
 * diffCallback, each holder shows a scrolling name and a rounded thumbnail loaded by Glide, and a
 * tap hands the bound item to onItemClick.
 */
package com.obnetec.whiteboard.ui.models3d

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.obnetec.whiteboard.databinding.LayoutModels3dItemBinding
import com.obnetec.whiteboard.ktx.doMarquee
import com.obnetec.whiteboard.ui.models3d.common.Models3dInfo

/**
 * Desc: 3DModel Adapter
 */
class Models3DAdapter : ListAdapter<Models3dInfo, Models3DAdapter.Models3DViewViewHolder>(diffCallback) {

    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<Models3dInfo>() {
            override fun areItemsTheSame(
                oldItem: Models3dInfo,
                newItem: Models3dInfo
            ): Boolean {
                // Items are matched by image URL, so two entries that share an imgUrl count as the
                // same row.
                return oldItem.imgUrl == newItem.imgUrl
            }

            override fun areContentsTheSame(
                oldItem: Models3dInfo,
                newItem: Models3dInfo
            ): Boolean {
                // Contents are also compared only on imgUrl, so a changed name with an unchanged
                // image does not cause a rebind.
                return oldItem.imgUrl == newItem.imgUrl
            }
        }
    }

    var onItemClick: ((Models3dInfo) -> Unit)? = null

    class Models3DViewViewHolder(var binding: LayoutModels3dItemBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Built once for each holder; the 6 is the corner radius in pixels that is given to
         * Glide's RoundedCorners transform.
         */
        private val requestOptions = RequestOptions.bitmapTransform(RoundedCorners(6))

        fun bind(info: Models3dInfo) {
            binding.name.text = info.name
            binding.name.doMarquee()
            Glide.with(binding.root.context)
                .load(info.imgUrl)
                .centerInside()
                .apply(requestOptions)
                .into(binding.img)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Models3DViewViewHolder {
        return Models3DViewViewHolder(
            LayoutModels3dItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: Models3DViewViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
        // The listener captures the item at bind time and is replaced on every bind, so a recycled
        // holder reports the item it currently shows.
        holder.binding.root.setOnClickListener {
            onItemClick?.invoke(item)
        }
    }
}
