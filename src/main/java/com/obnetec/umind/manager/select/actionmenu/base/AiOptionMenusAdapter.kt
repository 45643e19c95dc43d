/*
 * Lists the AI menu entries given through submitList. MenuViewHolder binds each row and also
 * receives the listener given at construction, so taps on any row reach that listener.
 */
package com.obnetec.umind.manager.select.actionmenu.base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.obnetec.umind.ai.AiMenuItemsModel
import com.obnetec.umind.databinding.DialogShapeActionMoreListItemBinding

/**
 * The AI actions offered for the selection.
 */
class AiOptionMenusAdapter(private val listener: OnMenuItemClickListener) :
    ListAdapter<AiMenuItemsModel, MenuViewHolder>(DIFF_CALLBACK) {

    /**
     * The owner implements this to act on the entry whose row was tapped.
     */
    interface OnMenuItemClickListener {
        fun onMenuItemClick(item: AiMenuItemsModel)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuViewHolder {
        return MenuViewHolder(DialogShapeActionMoreListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: MenuViewHolder, position: Int) {
        holder.bind(getItem(position), listener)
    }

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<AiMenuItemsModel>() {
            // Rows match by id, so an entry whose other fields change is rebound in place rather
            // than removed and added again.
            override fun areItemsTheSame(oldItem: AiMenuItemsModel, newItem: AiMenuItemsModel): Boolean = oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: AiMenuItemsModel, newItem: AiMenuItemsModel): Boolean = oldItem == newItem
        }
    }
}
