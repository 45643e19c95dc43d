/*
 * Lets the user pick a row and column count. The form view reports each choice into row and col,
 * and the confirm button passes the latest pair to onSelect and then closes the popup. showPop is
 * overridden to shift the popup 36 dp right of the base placement.
 */
package com.obnetec.whiteboard.ui.windows

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.core.widget.PopupWindowCompat
import com.obnetec.whiteboard.databinding.LayoutCreateFormShapePopViewBinding
import com.obnetec.whiteboard.ktx.getDp

class CreateFormPopDialog(var context: Context) : BasePopupWindow(context) {

    private val binding = LayoutCreateFormShapePopViewBinding.inflate(LayoutInflater.from(context),null,false)
    var onSelect:((Int, Int)->Unit)? = null
    /**
     * Defaults to 2 by 2, so confirming without touching the form reports (2, 2).
     */
    private var row:Int = 2
    private var col:Int = 2

    init {
        setPopupView(250.getDp(), 240.getDp(), binding.root)
        setListener()
    }

    private fun setListener() {
        binding.formView.onSelect = { row,col->
            this.row = row
            this.col = col
        }

        binding.confirm.setOnClickListener {
            onSelect?.invoke(row,col)
            dismiss()
        }
    }

    /**
     * Does not call super, so the lifecycle state and showType stay unchanged.
     */
    override fun showPop(v: View) {
        if (isShowing){
            dismiss()
        }else{
            // Uses the base centering plus 36 dp. A 250 dp popup over a 40 dp anchor gives -125 +
            // 20 + 36 = -69 dp.
            val xoff = 0-width/2+v.width/2 + 36.getDp()
            val yoff = 0-height-v.height-16.getDp()
            PopupWindowCompat.showAsDropDown(this, v, xoff, yoff, Gravity.TOP)
        }
    }
}
