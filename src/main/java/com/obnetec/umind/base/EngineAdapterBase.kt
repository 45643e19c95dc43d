/*
 * Base list adapter that draws each engine through a subclass hook and reports row taps to an
 * optional callback.
 */
package com.obnetec.umind.base

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

abstract class EngineAdapterBase<T : EngineBase,VH : RecyclerView.ViewHolder>(
    diffCallback: DiffUtil.ItemCallback<T>
) : ListAdapter<T, VH>(diffCallback) {

    abstract fun bindViewHolder(holder: VH, engin: T)

    /**
     * When null, taps on a row do nothing.
     */
    var onSelectEngin:((T) -> Unit)? = null

    override fun onBindViewHolder(holder: VH, position: Int) {
        val element = getItem(position)
        bindViewHolder(holder, element)
        // The listener captures the item bound now, so rebinding a recycled row replaces it.
        holder.itemView.setOnClickListener {
            onSelectEngin?.invoke(element)
        }
    }
}
