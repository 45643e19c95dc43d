/*
 * Binds one recent-use entry to a row that shows its raw name and icon, sized 36 by 29 through
 * getDp.
 */
package com.obnetec.whiteboard.ui.menu

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.obnetec.umind.ktx.getDp
import com.obnetec.whiteboard.databinding.LayoutRecentUseInsertItemBinding

class RecentUseInsertViewHolder(val binding: LayoutRecentUseInsertItemBinding, private val callBack: (() -> Unit)? = null) : RecyclerView.ViewHolder(binding.root) {

  val context: Context
    get() = binding.root.context

  fun bind(item: RecentUseData) {
    binding.name.text = item.name
    binding.icon.setImageResource(item.icon)

    // Rows inflated with a null parent have no layout params, so new ones are made here; otherwise
    // the existing ones are resized.
    if (binding.root.layoutParams == null) {
      binding.root.layoutParams = RecyclerView.LayoutParams(36.getDp(), 29.getDp())
    } else {
      binding.root.layoutParams = (binding.root.layoutParams as RecyclerView.LayoutParams).apply {
        width = 36.getDp()
        height = 29.getDp()
      }
    }

    // Runs the entry's action first, then the adapter's callback if one was set.
    binding.root.setOnClickListener {
      item.onClick.invoke()
      callBack?.invoke()
    }
  }

}
