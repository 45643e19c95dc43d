/*
 * Binds one recent-use tool entry to a 44 by 44 row with its localized name, its icon, and a
 * selector background and text color. A click runs only the entry's action.
 */
package com.obnetec.whiteboard.ui.menu

import android.content.Context
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.obnetec.umind.ktx.getDp
import com.obnetec.whiteboard.R
import com.obnetec.whiteboard.databinding.LayoutRecentUseItemBinding

class RecentUseToolsViewHolder(val binding: LayoutRecentUseItemBinding) : RecyclerView.ViewHolder(binding.root) {

  val context: Context
    get() = binding.root.context

  fun bind(item: RecentUseData) {
    // Background and text color are set on every bind, so a recycled row takes this item's
    // styling.
    binding.root.background = AppCompatResources.getDrawable(context, R.drawable.selector_menu_bg)
    binding.name.setTextColor(ContextCompat.getColorStateList(context, R.drawable.selector_menu_item_color))
    // Uses nameStr, unlike the insert holder, so the LangKit translation is shown.
    binding.name.text = item.nameStr
    binding.icon.setImageResource(item.icon)

    // Params are created when missing and resized otherwise, which overwrites any size left from
    // earlier binding.
    if (binding.root.layoutParams == null) {
      binding.root.layoutParams = RecyclerView.LayoutParams(44.getDp(), 44.getDp())
    } else {
      binding.root.layoutParams = (binding.root.layoutParams as RecyclerView.LayoutParams).apply {
        width = 44.getDp()
        height = 44.getDp()
      }
    }

    binding.root.setOnClickListener {
      item.onClick.invoke()
    }
  }

}
