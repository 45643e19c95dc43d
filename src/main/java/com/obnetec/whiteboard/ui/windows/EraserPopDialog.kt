/*
 * Shows a 110 by 83 dp popup for picking the object eraser (status 2) or the area eraser (status
 * 8), or for clearing the scene. Choices are not applied here: each is posted as an EventBus
 * event, and the popup only updates its own icons. Every time it is shown it reads the global
 * whiteboard's status again to mark the matching button. The object-eraser button also forwards
 * two floats from its extra callbacks to PenManagerKit as the eraser's touch range.
 */
package com.obnetec.whiteboard.ui.windows

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import com.blankj.utilcode.util.ToastUtils
import com.obnetec.umind.R
import com.obnetec.umind.constant.Constant
import com.obnetec.umind.ktx.getDp
import com.obnetec.umind.ktx.setOnClickAndLongClick
import com.obnetec.umind.mvvm.common.PenType
import com.obnetec.umind.mvvm.vm.PenManagerKit
import com.obnetec.whiteboard.common.MessageEvent
import com.obnetec.whiteboard.databinding.LayoutUmindEraserPopViewBinding
import com.dorrivan.lang.kit.LangKit

import org.greenrobot.eventbus.EventBus

class EraserPopDialog(context: Context) : BasePopupWindow(context) {
    private val binding = LayoutUmindEraserPopViewBinding.inflate(LayoutInflater.from(context), null, false)

    init {
        val w= 110.getDp()
        val h = 83.getDp()
        setPopupView(w,h,binding.root)
        // Building the popup only syncs the icons; it requests no eraser mode.
        changeEraserStatus(false)
        setListener()
    }

    /**
     * Each show override calls super first and then syncs with request left at its default of
     * true, so showing the popup can post an eraser request.
     */
    override fun showPop(view: View) {
        super.showPop(view)
        changeEraserStatus()
    }

    override fun showRight(parent: View) {
        super.showRight(parent)
        changeEraserStatus()
    }

    override fun showLeft(parent: View) {
        super.showLeft(parent)
        changeEraserStatus()
    }

    // 2 = object eraser, 8 = area eraser
    private fun changeEraserStatus(request: Boolean = true) {
        if (Constant.GlobalConstant.whiteboard == null) {
            return
        }
        val status = Constant.GlobalConstant.whiteboard!!.status
        when (status) {
            2 -> setDefState()
            8 -> {
                setAreaState()
            }
            else -> {
                // Any other status posts a request for the object eraser (not while the popup is
                // built). The icons then show the object eraser.
                if (request) EventBus.getDefault().post(MessageEvent.EraserEvent(2))
                setDefState()
            }
        }
    }

    private fun setListener() {
        // The click selects the object eraser, the two-float callback updates the touch range, the
        // third callback shows a toast, and the fourth does nothing.
        binding.popEraserDef.setOnClickAndLongClick({ onEraserBulkClick() }, { a, b ->
            onUpdateTouchRange(a, b)
        }, {
            onStartRecognition()
        }, {

        })
        binding.popEraserArea.setOnClickListener { onEraserAreaClick() }

        // Clearing posts only ClearSceneEvent and leaves the eraser icons as they were.
        binding.clearBar.setOnClearListener {
            EventBus.getDefault().post(MessageEvent.ClearSceneEvent())
            dismiss()
        }
    }


    /**
     * Posts the mode, updates the icons to match and closes. The next show reads the whiteboard
     * status again, whatever was clicked here.
     */
    private fun onEraserBulkClick() {
        EventBus.getDefault().post(MessageEvent.EraserEvent(2))
        setDefState()
        dismiss()
    }

    private fun onEraserAreaClick() {
        EventBus.getDefault().post(MessageEvent.EraserEvent(8))
        setAreaState()
        dismiss()
    }

    private fun onStartRecognition() {
        ToastUtils.showLong(LangKit.getString("start_identifying"))

    }

    /**
     * Shows the completion toast and then passes x and y to PenManagerKit tagged as TYPE_ERASER.
     */
    private fun onUpdateTouchRange(x: Float, y: Float) {
        ToastUtils.showLong(LangKit.getString("identification_is_complete"))
        PenManagerKit.upDateTouchRange(x, y, PenType.TYPE_ERASER)
    }

    /**
     * One button gets its _sel drawable and the other its plain one; setAreaState swaps the two.
     */
    private fun setDefState() {
        binding.popEraserDef.setImageResource(R.drawable.eraser_def_flat_sel)
        binding.popEraserArea.setImageResource(R.drawable.eraser_area_flat_def)
    }

    private fun setAreaState() {
        binding.popEraserDef.setImageResource(R.drawable.eraser_def_flat)
        binding.popEraserArea.setImageResource(R.drawable.eraser_area_flat_sel)
    }
}
