/*
 * Right-side popup that takes a BaseShapeActionMenuView through changeMenuUI, lets it install its
 * content and keeps its size. show and transform place the left edge 8dp right of x and shift the
 * top from y by getDp(9) minus getDp(45).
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
import com.obnetec.umind.manager.select.actionmenu.menus.BaseShapeActionMenuView

class RightShapeActionMenu(val context: Context) : PopupWindow(context) {

    private val actionMenuStatus = MutableLiveData<BaseShapeActionMenuView>()
    private var menuWidth = 0
    private var menuHeight = 0

    init {
        this.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        initListener()
    }

    private fun initListener() {
        actionMenuStatus.observeForever {
            // Unlike the other menus, this observer does not dismiss; changeMenuUI does that
            // before setValue.
            it.setContentView(this)
            menuWidth = it.width
            menuHeight = it.height
        }
    }

    fun changeMenuUI(menu: BaseShapeActionMenuView) {
        if (isShowing){
            dismiss()
        }
        actionMenuStatus.setValue(menu)
    }

    fun show(view: View, x: Float, y: Float) {
        if (isShowing) {
            transform(x, y)
        }
        // With x=100, y=500 and getDp(n) giving 2n, the popup lands at (116, 428).
        showAtLocation(
            view, Gravity.NO_GRAVITY,
            (x + getDp(8)).toInt(), y.toInt() + getDp(9) - getDp(45)
        )
    }

    fun transform(x: Float, y: Float) {
        update(
            (x + getDp(8)).toInt(), y.toInt() + getDp(9) - getDp(45),
            menuWidth, menuHeight
        )
    }


}
