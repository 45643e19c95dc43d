/*
 * Shows a list of OssCard entries as tiles with a scrolling title and an icon, and reports taps on
 * them. setData replaces the whole backing list and rebinds every row. Each bound holder sets the
 * text, picks the image source and attaches a click handler. The handler reads onItemClickListener
 * at tap time, so a listener assigned after binding still receives clicks.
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

class ResourceManagerOssCardAdapter : RecyclerView.Adapter<ResourceManagerOssCardAdapter.ResourceViewViewHolder>(){
    /**
     * Owned by the adapter; setData copies the given elements in, so later changes to the caller's
     * list only show up after setData is called again.
     */
    private val ossCardList = ArrayList<OssCard>()
    var onItemClickListener: ((OssCard) -> Unit)? = null
    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: List<OssCard>) {
        ossCardList.clear()
        ossCardList.addAll(data)

        notifyDataSetChanged()
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResourceViewViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = LayoutResourceManagerItemBinding.inflate(inflater, parent, false)
        return ResourceViewViewHolder(binding)
    }

    override fun getItemCount() = ossCardList.size

    override fun onBindViewHolder(holder: ResourceViewViewHolder, position: Int) {
        val tab = ossCardList[position]
        holder.bind(tab)
    }

    inner class ResourceViewViewHolder(val binding: LayoutResourceManagerItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind (item: OssCard){
            binding.tvName.text = item.title
            // The marquee only runs on a single-line view that is selected, and a repeat limit of
            // -1 keeps it scrolling without end.
            binding.tvName.ellipsize = TextUtils.TruncateAt.MARQUEE
            binding.tvName.isSingleLine = true
            binding.tvName.isSelected = true
            binding.tvName.isFocusable = true
            binding.tvName.marqueeRepeatLimit = -1
            // A non-empty icon_url is loaded by Glide, which shows ic_file_dir while loading and
            // on failure; an empty icon_url uses the card's own icon().
            if(item.icon_url!="")
                Glide.with(binding.root.context)
                    .load(item.icon_url)
                    .placeholder(R.drawable.ic_file_dir)
                    .error(R.drawable.ic_file_dir)
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(binding.imgName)
            else binding.imgName.setImageResource(item.icon())
            binding.root.setOnClickListener {
                // Taps on cards whose action_type is not "file" are ignored.
                if (item.action_type=="file")
                    onItemClickListener?.invoke(item)
            }

        }

    }
}
