/*
 * Shows a left-side popup menu for a table shape, with its right edge 8dp left of the given x and
 * its top at y. setTableNode pushes a data object through a LiveData that is observed forever.
 * setValue delivers that object at once, so the popup's content and stored size are already
 * replaced when setTableNode returns.
 */
package com.obnetec.umind.manager.select.actionmenu.base

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow
import androidx.lifecycle.MutableLiveData
import com.obnetec.umind.ktx.getDp
import com.obnetec.umind.manager.select.actionmenu.table.TableShapeActionMenuData

class LeftShapeActionMenu(val context: Context) : PopupWindow(context) {

    private val actionMenuUiState = MutableLiveData<TableShapeActionMenuData>()

    /**
     * Both stay 0 until the first node is set, so a show before then offsets only by the 8dp.
     */
    private var menuWidth = 0
    private var menuHeight = 0

    init {
        this.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        initListener()
    }

    private fun initListener() {
        actionMenuUiState.observeForever {
            if (isShowing) {
                dismiss()
            }
            it.setContentView(this)
            menuWidth = it.width
            menuHeight = it.height
        }
    }

    fun setTableNode(node: TableShapeActionMenuData) {
        if (isShowing) {
            dismiss()
        }
        actionMenuUiState.setValue(node)
    }


    fun show(view: View, x: Float, y: Float) {
        if (isShowing) {
            transform(x, y)
        }
        // With x=300, menuWidth=200 and getDp(8) giving 16, the left edge lands at 300-200-16=84.
        showAtLocation(
            view, Gravity.NO_GRAVITY,
            (x - menuWidth).toInt() - getDp(8), y.toInt()
        )
    }

    fun transform(x: Float, y: Float) {
        update(
            (x - menuWidth).toInt() - getDp(8), y.toInt(),
            menuWidth, menuHeight
        )
    }


}
