/*
 * Hosts a shape action menu in a transparent popup window whose content can be swapped while the
 * app runs. changeMenuUI closes the popup if it is visible and posts the new menu to a LiveData.
 * The observer registered in init hands the popup to that menu and caches the menu's width and
 * height. show and transform use those cached sizes to centre the popup horizontally on x, just
 * below y.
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

class ShapeActionMenu(
    val context: Context
) : PopupWindow(context) {
    /**
     * The observer only fires once changeMenuUI has set a value, so menuWidth and menuHeight stay
     * 0 until a menu has been chosen.
     */
    private val actionMenuStatus = MutableLiveData<BaseShapeActionMenuView>()

    init {
        // 设置背景为透明色
        this.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        initListener()
    }

    private var menuWidth = 0
    private var menuHeight = 0

    // 注入 菜单View
    private fun initListener() {
        actionMenuStatus.observeForever { shapeActionMenuView ->
            shapeActionMenuView.setContentView(this)
            this.menuWidth = shapeActionMenuView.width
            this.menuHeight = shapeActionMenuView.height
        }
    }

    // 转换菜单UI
    fun changeMenuUI(menu: BaseShapeActionMenuView) {
        // 正在显示时先关闭，再切换
        if (this.isShowing) {
            this.dismiss()
        }
        actionMenuStatus.value = menu
    }

    // 显示 菜单
    fun show(view: View, x: Float, y: Float) {
        if (isShowing) {
            transform(x, y)
        }
        this.showAtLocation(
            view,
            Gravity.NO_GRAVITY,
            (x - menuWidth / 2f).toInt(),
            y.toInt() + getDp(9)
        )
    }

    /**
     * The left edge is x minus half the width, so x=500 with menuWidth=200 gives 400; the top is y
     * plus getDp(9).
     */
    fun transform(x: Float, y: Float) {
        this.update(
            (x - menuWidth / 2f).toInt(),
            y.toInt() + getDp(9),
            menuWidth,
            menuHeight
        )
    }

    override fun dismiss() {
        super.dismiss()
        // The current menu view is dismissed as well, so it closes together with the popup.
        actionMenuStatus.value?.dismiss()
    }
}
