package com.obnetec.testing

import android.view.View
import android.widget.PopupWindow
import androidx.recyclerview.widget.RecyclerView

/**
 * The selection's action menu and the popups its buttons open, worked by finger: a tap at the
 * centre of a button, or of a list row scrolled into view.
 */
object ActionMenu {
    fun tap(popup: PopupWindow, id: Int) {
        Touch.idle()
        Touch.tap(popup.contentView.findViewById<View>(id)!!)
    }

    fun pick(popup: PopupWindow, listId: Int, position: Int) {
        Touch.idle()
        val list = popup.contentView.findViewById<RecyclerView>(listId)!!
        list.scrollToPosition(position)
        Touch.idle()
        Touch.tap(list.findViewHolderForAdapterPosition(position)!!.itemView)
    }
}
