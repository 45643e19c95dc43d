/*
 * Left-side popup for a mind-node menu. setMindNode sends a MindShapeActionMenuData through a
 * forever-observed LiveData. Its observer dismisses any showing popup, lets the data install its
 * view and size, and records that size. show and transform then share one formula that puts the
 * right edge 8dp left of x.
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

class MindShapeActionMenu(val context: Context) : PopupWindow(context) {

    private val actionMenuUiState = MutableLiveData<MindShapeActionMenuData>()
    private var menuWidth = 0
    private var menuHeight = 0

    init {
        this.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        initListener()
    }

    private fun initListener() {
        // The observer stays attached for the popup's whole life, and setValue runs it at once, so
        // the content is swapped before setMindNode returns.
        actionMenuUiState.observeForever {
            if (isShowing) {
                dismiss()
            }
            it.setContentView(this)
            menuWidth = it.width
            menuHeight = it.height
        }
    }

    fun setMindNode(node: MindShapeActionMenuData){
        if (isShowing) {
            dismiss()
        }
        actionMenuUiState.value = node
    }

    /**
     * The first show places the right edge 8dp left of x and the top edge at y, as transform does.
     */
    fun show(view: View, x: Float, y: Float) {
        if (isShowing) {
            transform(x, y)
        }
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
