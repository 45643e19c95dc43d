/*
 * Displays tool entries as icon-and-label buttons backed by a ListAdapter. A click does two
 * things. It passes the entry's type to onItemClick, and it records the entry in
 * UMindSwitchMenuView.recentUseToolsList with a callback that posts the same tool event again.
 * Labels scroll as a marquee when they do not fit.
 */
package com.obnetec.whiteboard.ui.windows.tools

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.obnetec.whiteboard.common.MessageEvent
import com.obnetec.whiteboard.databinding.LayoutBaseMenuButtonItemBinding
import com.obnetec.whiteboard.ui.menu.RecentUseData
import com.obnetec.whiteboard.ui.menu.UMindSwitchMenuView
import org.greenrobot.eventbus.EventBus

/**
 *介绍: [BaseToolsBean]
 */
class ToolsItemAdapter : ListAdapter<BaseToolsBean, ToolsItemAdapter.ItemViewHolder>(diffCallback) {

    companion object {
        /**
         * Both checks use data-class equality, so an entry whose icon, text or type changes is
         * treated as a removed item plus a new one rather than an update.
         */
        val diffCallback = object : DiffUtil.ItemCallback<BaseToolsBean>() {
            override fun areItemsTheSame(
                oldItem: BaseToolsBean,
                newItem: BaseToolsBean
            ): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(
                oldItem: BaseToolsBean,
                newItem: BaseToolsBean
            ): Boolean {
                return oldItem == newItem
            }

        }
    }

    /**
     * Left null unless the owner sets it; a click still updates the recent-use list when it is
     * null.
     */
    var onItemClick: ((type: Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = LayoutBaseMenuButtonItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
        holder.itemView.setOnClickListener {
            onItemClick?.invoke(item.type)
            // Setting value requires the main thread, which holds here because click listeners run
            // there. The stored lambda lets the recent-use entry replay the tool by posting
            // ToolsItemEvent with the same type.
            UMindSwitchMenuView.recentUseToolsList.value = RecentUseData(item.text, item.imgRes) {
                EventBus.getDefault()
                    .post(MessageEvent.ToolsItemEvent(item.type))
            }
        }
    }

    class ItemViewHolder(private val binding: LayoutBaseMenuButtonItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: BaseToolsBean) {
            binding.imgOpen.setImageResource(item.imgRes)
            binding.tvOpen.text = item.text

            //设置跑马灯效果
            binding.tvOpen.ellipsize = TextUtils.TruncateAt.MARQUEE
            // The marquee only scrolls when the text is single-line and the view is selected; both
            // are set after ellipsize.
            binding.tvOpen.setSingleLine(true)
            binding.tvOpen.isSelected = true
            binding.tvOpen.isFocusable = true

        }

    }


}
