/*
 * Shows a list of OssFile entries as tiles with a scrolling name and a thumbnail or icon, and
 * reports every tap on them. setData swaps in the new list and rebinds all rows. Each bound holder
 * sets the text, chooses the image and attaches a click handler. That handler reads
 * onItemClickListener at tap time.
 */
package com.obnetec.whiteboard.ui.update.resource

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.obnetec.umind.R
import com.obnetec.whiteboard.databinding.LayoutResourceManagerItemBinding

class ResourceManagerOssFileAdapter : RecyclerView.Adapter<ResourceManagerOssFileAdapter.ResourceViewViewHolder>(){
    private val ossFileList = ArrayList<OssFile>()
    var onItemClickListener: ((OssFile) -> Unit)? = null
    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: List<OssFile>) {
        ossFileList.clear()
        ossFileList.addAll(data)

        notifyDataSetChanged()
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResourceViewViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = LayoutResourceManagerItemBinding.inflate(inflater, parent, false)
        return ResourceViewViewHolder(binding)
    }

    override fun getItemCount() = ossFileList.size

    override fun onBindViewHolder(holder: ResourceViewViewHolder, position: Int) {
        val tab = ossFileList[position]
        holder.bind(tab)
    }

    inner class ResourceViewViewHolder(val binding: LayoutResourceManagerItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind (item: OssFile) {
            // A trailing slash is dropped only for display, so a name such as "docs/" shows as
            // "docs" while the item keeps its name unchanged.
            binding.tvName.text = item.name.removeSuffix("/")
            binding.tvName.ellipsize = TextUtils.TruncateAt.MARQUEE
            binding.tvName.isSingleLine = true
            binding.tvName.isSelected = true
            binding.tvName.isFocusable = true
            binding.tvName.marqueeRepeatLimit = -1

            // Both an empty thumb and the "--" value fall back to the item's icon(). Any other
            // value is loaded by Glide, with ic_file_unknow as the placeholder and error image.
            if(item.thumb=="" || item.thumb=="--")
                binding.imgName.setImageResource(item.icon())
            else{
                Glide.with(binding.root.context)
                    .load(item.thumb)
                    .placeholder(R.drawable.ic_file_unknow)
                    .error(R.drawable.ic_file_unknow)
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(binding.imgName)
            }

            // There is no action_type check here, unlike the card adapter, so every item is passed
            // to the listener.
            binding.root.setOnClickListener {
                onItemClickListener?.invoke(item)
            }
        }

    }
}
