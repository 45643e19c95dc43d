package com.obnetec.whiteboard.ui.windows.page

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obnetec.umind.page_manager.PageInfo
import com.obnetec.whiteboard.databinding.LayoutPageListItemViewBinding

/**
 * The page list of the page dialogs: each page's thumbnail and number, the current page selected, a
 * delete button. canExchange lets a long press on a page report it through onItemTouchDrag.
 */
class PageListAdapter(
    private val onItemClickListener: OnItemClickListener,
    private val canExchange: Boolean
) : RecyclerView.Adapter<PageListAdapter.PageViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(position: Int)
        fun onItemTouchDrag(position: Int)
    }

    private var onItemClick: ((Int) -> Unit)? = null
    private var onItemDelClick: ((Int) -> Unit)? = null
    private var onMoveClickItem: ((Int) -> Unit)? = null

    /**
     * The adapter keeps its own copy, so moving items never reorders the page manager's list until
     * it is flushed back.
     */
    var data: List<PageInfo> = ArrayList()
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = ArrayList(value)
            notifyDataSetChanged()
        }

    fun setOnItemClick(block: (Int) -> Unit) {
        onItemClick = block
    }

    fun setOnItemDelClick(block: (Int) -> Unit) {
        onItemDelClick = block
    }

    fun setOnMoveClickItem(block: (Int) -> Unit) {
        onMoveClickItem = block
    }

    /**
     * Called by RecyclerTouchHelpCallBack after it moved an item, so the list follows it.
     */
    fun onItemMoved(toPosition: Int) {
        onMoveClickItem?.invoke(toPosition)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
        val binding = LayoutPageListItemViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PageViewHolder(binding)
    }

    override fun getItemCount() = data.size

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        val item = data[position]
        holder.binding.img.setImageBitmap(item.thumbnail)
        holder.binding.pageIndex.text = (position + 1).toString()
        holder.binding.root.isSelected = item.sel
        // Positions are read at click time, since moves change them without a rebind.
        holder.binding.root.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
            onItemClick?.invoke(pos) ?: onItemClickListener.onItemClick(pos)
        }
        holder.binding.imgDel.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) onItemDelClick?.invoke(pos)
        }
        holder.binding.root.setOnLongClickListener {
            val pos = holder.bindingAdapterPosition
            if (canExchange && pos != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemTouchDrag(pos)
            }
            false
        }
    }

    class PageViewHolder(val binding: LayoutPageListItemViewBinding) : RecyclerView.ViewHolder(binding.root)
}
