/*
 * Base for menu content: setContentView installs the view and size on a popup, then lets the
 * subclass attach its click handlers.
 */
package com.obnetec.umind.manager.select.actionmenu.base

import android.view.View
import android.widget.PopupWindow
import com.obnetec.umind.manager.select.SelectorShapeManager
import com.obnetec.umind.shape.MindShape

abstract class MindShapeActionMenuData(
    open var selectorShapeManager: SelectorShapeManager,
    open var shape: MindShape,
    open val view: View,
    open val width: Int, open val height: Int
) {
    fun setContentView(popupWindow: PopupWindow) {
        popupWindow.contentView = view
        popupWindow.width = this.width
        popupWindow.height = this.height
        // This runs last, after the view and size are set, and runs again on every setContentView,
        // so the handlers are reattached each time.
        setListener(popupWindow)
    }

    abstract fun setListener(popupWindow: PopupWindow)

}
