/*
 * Shows background choices in a RecyclerView, where an Add entry opens a color palette and any
 * other entry becomes the single selection. A click sets the item's sel flag, redraws the whole
 * list and reports the item through onClickRes; a color picked in the palette is reported through
 * onAddColor. Binding a selected row also posts a BackgroundSelect event on the default EventBus.
 */
package com.obnetec.whiteboard.ui.windows.background

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.obnetec.whiteboard.common.MessageEvent
import com.obnetec.whiteboard.databinding.LayoutBackgroundListColorItemBinding
import com.obnetec.whiteboard.ui.windows.pen.ColorPalettePopupDialog
import org.greenrobot.eventbus.EventBus

class BackgroundColorItemAdapter :
    ListAdapter<BackgroundResBean, BackgroundColorItemAdapter.BackgroundColorViewHolder>(
        diffCallback
    ) {

    /**
     * Position of the last clicked non-Add item, or -1 initially and after clearSel.
     */
    var selectedId = -1

    fun GetSelectedId(): Int {
        return this.selectedId
    }

    fun SetSelectedId(id: Int) {
        this.selectedId = id
    }

    /**
     * Receives the color chosen in the palette; while null, the choice is dropped.
     */
    var onAddColor: ((Int) -> Unit)? = null
    /**
     * Receives the clicked item and that item's imgRes value.
     */
    var onClickRes: ((BackgroundResBean, Int) -> Unit)? = null

    companion object {
        /**
         * Both checks use BackgroundResBean's equals, so an item counts as the same item only when
         * it is equal in full.
         */
        val diffCallback = object : DiffUtil.ItemCallback<BackgroundResBean>() {
            override fun areItemsTheSame(
                oldItem: BackgroundResBean,
                newItem: BackgroundResBean
            ): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(
                oldItem: BackgroundResBean,
                newItem: BackgroundResBean
            ): Boolean {
                return oldItem == newItem
            }
        }
    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BackgroundColorViewHolder {
        return BackgroundColorViewHolder(
            LayoutBackgroundListColorItemBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        )
    }

    override fun onBindViewHolder(
        holder: BackgroundColorViewHolder,
        position: Int
    ) {
        val dataAt = getItem(position)
        holder.bind(dataAt)
        // The listener captures dataAt and position as of this bind; Add entries open the palette
        // and all others go through selection.
        holder.binding.root.setOnClickListener {
            if (dataAt.type == BackgroundTabEnum.Add) {
                showColorPalette(holder.binding.root)
            } else {
                onClick(dataAt, position)
            }
        }
    }

    private fun onClick(item: BackgroundResBean, position: Int) {
        setSelectStyle(position)
        selectedId = position
        // callback action
        onClickRes?.invoke(item, item.imgRes)
    }

    private fun showColorPalette(view: View) {
        val colorPickerPopPop = ColorPalettePopupDialog(view.context)
        // The palette's exit callback passes the chosen color, as an Int, on to onAddColor.
        colorPickerPopPop.onItemExitCallback = {
            onAddColor?.invoke(it)
        }
        colorPickerPopPop.showPop(view)
    }


    private fun setSelectStyle(index: Int) {
        // Example: clicking position 2 sets sel true on item 2 and false on every other non-Add
        // item, while Add entries keep their flag. Items are changed in place rather than
        // replaced, so the whole list is redrawn with notifyDataSetChanged.
        currentList.forEachIndexed { childIndex, item ->
            if (item.type != BackgroundTabEnum.Add) {
                item.sel = childIndex == index
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Unlike setSelectStyle, this also clears sel on Add entries and resets selectedId to -1.
     */
    fun clearSel() {
        currentList.forEach { it.sel = false }
        selectedId = -1
        notifyDataSetChanged()
    }

    fun initSelectedID() {

    }

    class BackgroundColorViewHolder(val binding: LayoutBackgroundListColorItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val context: Context = binding.root.context
        fun bind(dataAt: BackgroundResBean) {
            // A negative imgRes marks a plain color parsed from colorValue, such as "#FF0000",
            // where an unparsable string makes Color.parseColor throw. Otherwise Glide loads
            // imgRes without disk caching.
            if (dataAt.imgRes < 0) {
                binding.img.setImageDrawable(ColorDrawable(Color.parseColor(dataAt.colorValue)))
            } else {
                Glide.with(binding.img).load(dataAt.imgRes)
                    .diskCacheStrategy(DiskCacheStrategy.NONE).into(binding.img)
            }
            // Add entries show only the add view, and all other entries show only the image.
            binding.img.isVisible = dataAt.type != BackgroundTabEnum.Add
            binding.viewAdd.isVisible = dataAt.type == BackgroundTabEnum.Add
            binding.sel.isVisible = dataAt.sel
            // Every bind of a selected row posts the event, so each full redraw posts it again for
            // the selected item.
            if (dataAt.sel) {
                EventBus.getDefault().post(MessageEvent.BackgroundSelect(dataAt))
            }
        }
    }
}
