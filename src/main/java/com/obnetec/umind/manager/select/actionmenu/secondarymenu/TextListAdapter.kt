/*
 * Shows strings given through submitList. setOnItemClick sets the one callback that receives the
 * tapped string; until it is set, taps do nothing.
 */
package com.obnetec.umind.manager.select.actionmenu.secondarymenu

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.obnetec.umind.databinding.ViewTextBinding

/**
 * The texts recognised from the selection; a tap hands the text on.
 */
class TextListAdapter : ListAdapter<String, TextViewHolder>(DIFF_CALLBACK) {

    private var onItemClick: ((String) -> Unit)? = null

    fun setOnItemClick(onItemClick: (String) -> Unit) {
        this.onItemClick = onItemClick
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TextViewHolder {
        return TextViewHolder(ViewTextBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: TextViewHolder, position: Int) {
        val text = getItem(position)
        holder.bind(text)
        // The click listener is set again on each bind with the string at this position, so a
        // recycled row hands on its current text.
        holder.binding.root.setOnClickListener { onItemClick?.invoke(text) }
    }

    companion object {
        /**
         * Both checks compare the strings themselves, so an edited text shows as one row removed
         * and one row added.
         */
        val DIFF_CALLBACK: DiffUtil.ItemCallback<String> = object : DiffUtil.ItemCallback<String>() {
            override fun areItemsTheSame(oldItem: String, newItem: String): Boolean = oldItem == newItem

            override fun areContentsTheSame(oldItem: String, newItem: String): Boolean = oldItem == newItem
        }
    }
}
