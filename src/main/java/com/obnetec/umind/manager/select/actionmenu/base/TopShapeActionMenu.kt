/*
 * Shows a table action menu in a transparent popup whose left edge sits at x and whose bottom sits
 * above y. setTableNode closes any visible popup and posts the table menu data to a LiveData. The
 * observer registered in init hands the popup to that data and caches its width and height for
 * show and transform.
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

class TopShapeActionMenu(val context: Context) : PopupWindow(context) {
    private val actionMenuUiState = MutableLiveData<TableShapeActionMenuData>()

    init {
        // 设置背景为透明色
        this.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        initListener()
    }

    private var menuWidth = 0
    private var menuHeight = 0

    // 注入 菜单View
    private fun initListener() {
        // The observer also closes a visible popup before the content is replaced.
        actionMenuUiState.observeForever { data ->
            if (isShowing) {
                this.dismiss()
            }
            data.setContentView(this)
            this.menuWidth = data.width
            this.menuHeight = data.height
        }
    }

    // 确定表格状态
    fun setTableNode(node: TableShapeActionMenuData) {
        if (isShowing) {
            this.dismiss()
        }
        actionMenuUiState.value = node
    }

    // 显示 菜单
    fun show(view: View, x: Float, y: Float) {
        if (isShowing) {
            transform(x, y)
        }
        this.showAtLocation(
            view,
            Gravity.NO_GRAVITY,
            x.toInt(),
            (y - menuHeight).toInt() - getDp(8)
        )
    }

    /**
     * The top is y minus the cached height minus getDp(8); for example, y=600 with menuHeight=120
     * gives 480 minus getDp(8), which places the menu above y.
     */
    fun transform(x: Float, y: Float) {
        this.update(x.toInt(), (y - menuHeight).toInt() - getDp(8), menuWidth, menuHeight)
    }
}
