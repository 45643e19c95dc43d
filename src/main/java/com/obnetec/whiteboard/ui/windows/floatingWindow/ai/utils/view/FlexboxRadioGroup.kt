/*
 * Gives a wrapping FlexboxLayout single-choice behavior over its direct RadioButton children. Each
 * child gets an id when added, plus a click handler that checks it, unchecks its siblings and
 * reports its id to the listener.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.utils.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RadioButton
import androidx.core.view.children
import com.blankj.utilcode.util.LogUtils
import com.obnetec.whiteboard.R
import com.google.android.flexbox.FlexboxLayout

class FlexboxRadioGroup : FlexboxLayout {

    interface OnCheckedChangeListener {
        fun onCheckedChanged(group: FlexboxRadioGroup, checkedId: Int)
    }

    private var onCheckedChangeListener: OnCheckedChangeListener? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun onViewAdded(child: View?) {
        super.onViewAdded(child)
        // 拦截子项添加，确保只有单选行为
        child?.let {
            // The click handler, check and getCheckedRadioButtonId all compare ids, so a child
            // without one gets a generated id.
            if (it.id == View.NO_ID) {
                it.id = generateViewId()
            }
            (it as? RadioButton)?.apply {
                isSelected = false
                // This replaces any click listener the button already had, and a listener set on
                // it later replaces this one and drops the single-choice handling.
                setOnClickListener { view ->
                    // 取消其他单选按钮的选中状态
                    children.forEach { child ->
                        if (child is RadioButton) {
                            child.isChecked = child.id == view.id
                        }
                    }
                    // 刷新当前按钮状态
                    if (view is RadioButton) {
                        view.isChecked = true
                    }
                    // 触发监听器
                    onCheckedChangeListener?.onCheckedChanged(this@FlexboxRadioGroup, view.id)
                }
            }
        }
    }

    fun setOnCheckedChangeListener(listener: OnCheckedChangeListener) {
        this.onCheckedChangeListener = listener
    }

    // 手动选中某个项
    fun check(id: Int) {
        // Programmatic selection does not call the listener, and an id that matches no child
        // leaves every button unchecked.
        children.forEach { child ->
            if (child is RadioButton) {
                child.isChecked = child.id == id
            }
        }
    }

    // 获取当前选中的项的id
    fun getCheckedRadioButtonId(): Int {
        // Returns the first checked child in layout order, or View.NO_ID when none is checked.
        children.forEach { child ->
            if (child is RadioButton && child.isChecked) {
                return child.id
            }
        }
        return View.NO_ID
    }

    fun onThemeChanged() {
        children.forEach { child ->
            LogUtils.w("修复问题",child is RadioButton)
            // Re-reads the text color resource through the view's context so the buttons pick up
            // the color for the current theme.
            if (child is RadioButton) {
                child.setTextColor(
                    context.getColor(R.color.text_color_style)
            )
            }
        }
    }
}
