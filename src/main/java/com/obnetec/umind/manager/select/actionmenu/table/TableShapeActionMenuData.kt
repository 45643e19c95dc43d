/*
 * Shared base for the table popup menus, holding the shape, its selector manager, and the menu
 * view with its size.
 */
package com.obnetec.umind.manager.select.actionmenu.table

import android.view.View
import android.widget.PopupWindow
import com.obnetec.umind.manager.select.SelectorShapeManager
import com.obnetec.umind.shape.FormShape

abstract class TableShapeActionMenuData constructor(
    open var selectorShapeManager: SelectorShapeManager,
    open var shape: FormShape,
    open val view: View,
    open val width: Int,
    open val height: Int,
) {
    /**
     * Sets the view, width and height on the window before calling setListener, so the buttons are
     * wired only after the content view is in place.
     */
    fun setContentView(popupWindow: PopupWindow) {
        popupWindow.contentView = view
        popupWindow.width = width
        popupWindow.height = height
        setListener(popupWindow)
    }

    abstract fun setListener(popupWindow: PopupWindow)
}
