/*
 * Base class for the app's popups that makes a PopupWindow also a LifecycleOwner. setPopupView
 * sets the size and content and makes the window focusable, dismissable by an outside touch and
 * transparent. Subclasses must call setPopupView before any show method, because the show offsets
 * are computed from the width and height it sets. Each of the three show methods toggles: it
 * dismisses the popup if it is showing, otherwise it places the popup above or to one side of the
 * anchor. The lifecycle is CREATED on construction and STARTED on each show call.
 */
package com.obnetec.whiteboard.ui.windows

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow
import androidx.core.widget.PopupWindowCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.obnetec.whiteboard.ktx.getDp

abstract class BasePopupWindow(context: Context?) : PopupWindow(context), LifecycleOwner {

    private val lifecycleRegistry by lazy {
        LifecycleRegistry(this)
    }

    /**
     * Records which show method ran last. It is assigned before the toggle check, so it changes
     * even when the call only dismisses.
     */
    protected var showType: ShowType


    init {
        // lifecycleRegistry is lazy, so this first access creates it.
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
        setTouchModal(false)
        showType = ShowType.SHOW_DEF
    }

    fun setPopupView(width: Int, height: Int, layout: View){
        this.width = width
        this.height = height
        contentView = layout
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    open fun showPop(v: View){
        lifecycleRegistry.currentState = Lifecycle.State.STARTED
        showType =
            ShowType.SHOW_DEF
        if (isShowing){
            dismiss()
        }else{
            // Centers the popup horizontally on the anchor, so a width of 200 and an anchor width
            // of 40 give -100 + 20 = -80. yoff lifts the popup by its own height plus the anchor
            // height plus a 16 dp gap, so it sits above the anchor.
            val xoff = 0-width/2+v.width/2
            val yoff = 0-height-v.height-16.getDp()
            PopupWindowCompat.showAsDropDown(this, v, xoff, yoff, Gravity.TOP)
        }
    }

    open fun showLeft(v: View){
        lifecycleRegistry.currentState = Lifecycle.State.STARTED
        showType =
            ShowType.SHOW_LEFT
        if (isShowing){
            dismiss()
        }else{
            val xoff = width + 30.getDp()
            // Centers the popup vertically on the anchor, measured from the anchor's bottom edge.
            // A height of 100 and an anchor height of 40 give -70, which puts both centers 20
            // above that edge.
            val yoff = 0-height/2-v.height/2
            PopupWindowCompat.showAsDropDown(this, v, xoff, yoff, Gravity.RIGHT)
        }
    }

    open fun showRight(v: View){
        lifecycleRegistry.currentState = Lifecycle.State.STARTED
        showType =
            ShowType.SHOW_RIGHT
        if (isShowing){
            dismiss()
        }else{
            val xoff = 0-width - 30.getDp()
            val yoff = 0-height/2-v.height/2
            PopupWindowCompat.showAsDropDown(this, v, xoff, yoff, Gravity.LEFT)
        }
    }

    override fun setOnDismissListener(onDismissListener: OnDismissListener?) {
        super.setOnDismissListener(onDismissListener)
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
    }

    override val lifecycle: Lifecycle get() = lifecycleRegistry

}
