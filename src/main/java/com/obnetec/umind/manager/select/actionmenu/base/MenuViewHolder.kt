/*
 * Binds one menu row: its title, its text color, an optional icon and a throttled click that
 * passes the item to the adapter's listener.
 */
package com.obnetec.umind.manager.select.actionmenu.base

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.obnetec.umind.ai.AiMenuItemsModel
import com.obnetec.umind.databinding.DialogShapeActionMoreListItemBinding
import com.obnetec.umind.ktx.setThrottleClickListener

class MenuViewHolder(val item: DialogShapeActionMoreListItemBinding) :
    RecyclerView.ViewHolder(item.root) {

    fun bind(menuItem: AiMenuItemsModel, listener: AiOptionMenusAdapter.OnMenuItemClickListener) {
        item.title.text = menuItem.title

        val normalColor = ContextCompat.getColorStateList(
            item.root.context,
            com.obnetec.umind.R.color.bottom_tools_menu_font_color
        )
        // Color and icon visibility are set on every bind because a recycled holder still carries
        // the previous row's state.
        item.title.setTextColor(normalColor)

        // The icon shows only when resId is non-null; otherwise it is GONE, so no earlier row's
        // icon remains.
        if(menuItem.resId != null){
            item.icon.setImageResource(menuItem.resId!!)
            item.icon.visibility = View.VISIBLE
        }else{
            item.icon.visibility = View.GONE
        }

        // 点击事件
        item.root.setThrottleClickListener {
            listener.onMenuItemClick(menuItem)
        }
    }


}
