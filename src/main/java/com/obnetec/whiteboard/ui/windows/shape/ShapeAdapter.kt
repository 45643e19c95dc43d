/*
 * Shows shape entries in a RecyclerView and reports a tapped entry through onItemClick. setData
 * replaces the whole list and rebinds every row.
 */
package com.obnetec.whiteboard.ui.windows.shape

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obnetec.whiteboard.databinding.ItemShapeViewBinding

class ShapeAdapter : RecyclerView.Adapter<ShapeItemViewHolder>() {

    private val data = mutableListOf<BaseShapeData>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShapeItemViewHolder {
        val binding = ItemShapeViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ShapeItemViewHolder(binding)
    }

    override fun getItemCount() = data.size

    override fun onBindViewHolder(holder: ShapeItemViewHolder, position: Int) {
        val item = data[position]
        holder.bind(item)
        // The listener captures the item bound at this moment, so a later setData is picked up
        // only after the row is bound again.
        holder.itemView.setOnClickListener {
            onItemClick?.invoke(item)
        }
    }

    var onItemClick: ((BaseShapeData) -> Unit)? = null

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list are
     * not seen until setData is called again.
     */
    fun setData(entity: List<BaseShapeData>) {
        if (data.isNotEmpty()) data.clear()
        data.addAll(entity)
        notifyDataSetChanged()
    }
}
