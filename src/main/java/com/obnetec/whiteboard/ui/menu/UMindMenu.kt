/*
 * Keeps the whiteboard's main-menu selection as a singleton and, when an item is chosen, updates
 * that selection and posts a matching EventBus message for the new tool. The general pen reads its
 * settings from PenManagerKit and converts its category into a shape code. The four fixed pens
 * switch between a fine and a thick variant on repeated taps, which selectPan tracks, and they
 * post fixed colours. The general pen, eraser and select items reset selectPan to Other, so the
 * next fixed-pen tap starts at fine.
 */
package com.obnetec.whiteboard.ui.menu

import android.graphics.Color
import com.blankj.utilcode.util.LogUtils
import com.obnetec.umind.constant.Constant
import com.obnetec.umind.ktx.toColor
import com.obnetec.umind.mvvm.common.FixPenType
import com.obnetec.umind.mvvm.common.PenCategory
import com.obnetec.umind.mvvm.common.PenType
import com.obnetec.umind.mvvm.vm.PenManagerKit
import com.obnetec.whiteboard.common.MessageEvent
import com.obnetec.whiteboard.common.UsbEventListener
import org.greenrobot.eventbus.EventBus

object UMindMenu {
    var selectMenuType = MainMenuType.Pan
    /**
     * Records which fixed pen and thickness was chosen last; any value other than pen X's fine
     * entry makes the next tap on pen X choose fine.
     */
    var selectPan = PenSelect.Other
    var usbEventListener: UsbEventListener? = null

    /**
     * Unlike the fixed pens, the general pen takes its colour, size and alpha from the stored pen
     * data rather than from constants.
     */
    fun setSelectMenuPen() {
        selectMenuType = MainMenuType.Pan
        selectPan = PenSelect.Other
        sendPenEvent()
    }

    fun setSelectMenuPen1() {
        selectMenuType = MainMenuType.Pen1
        sendPenEvent1()
    }

    fun setSelectMenuPen2() {
        selectMenuType = MainMenuType.Pen2
        sendPenEvent2()
    }

    fun setSelectMenuPen3() {
        selectMenuType = MainMenuType.Pen3
        sendPenEvent3()
    }

    fun setSelectMenuPen4() {
        selectMenuType = MainMenuType.Pen4
        sendPenEvent4()
    }

    fun setSelectMenuEraser() {
        selectMenuType = MainMenuType.Eraser
        selectPan = PenSelect.Other
        sendEraserEvent()
    }

    fun setSelectMenuSel() {
        selectMenuType = MainMenuType.Select
        selectPan = PenSelect.Other
        sendSelectEvent()
    }

    private fun sendPenEvent() {
        // Called without the thick flag that the fixed pens pass.
        val result = PenManagerKit.getPenDataInfo()
        // pen category -> pen type code carried by the event
        val shape = when (result.penCategory) {
            // The when is used as a value with no else branch, so each PenCategory needs its own
            // branch here.
            PenCategory.TYPE_DEF -> Constant.SHAP.CURV
            PenCategory.TYPE_MAKER -> Constant.SHAP.MARKER
            PenCategory.TYPE_MASK -> Constant.SHAP.MASK
            PenCategory.TYPE_AI -> Constant.SHAP.PEN_AI
        }
        // Alpha is passed through from the stored pen data, while every fixed pen posts 255.
        EventBus.getDefault().post(MessageEvent.PanEvent(result.color.toColor(), result.thickColor.toColor(), result.size, result.alphe, shape, result.penType))
    }

    private fun sendPenEvent1() {
        // Toggle trace: from Other, a tap sets Pan1fine with current false and size 6. A second
        // tap sets Pan1thick with current true and size 12. A third tap returns to fine because
        // Pan1thick is not Pan1fine.
        val current = if (selectPan == PenSelect.Pan1fine) {
            selectPan = PenSelect.Pan1thick
            true
        } else {
            selectPan = PenSelect.Pan1fine
            false
        }
        // The thick flag selects which stored pen data is read, and result.size is the size the
        // event carries.
        val result = PenManagerKit.getPenDataInfo(current)
        PenManagerKit.penManager.fixPen1.size = if (current) 12f else 6f
        // Every fixed pen posts full opacity (255) with category code Constant.SHAP.CURV and its own FixPenType, so
        // receivers can tell the four pens apart.
        EventBus.getDefault().post(MessageEvent.PanEvent(Color.parseColor("#000000"), Color.parseColor("#000000"),result.size, 255f, Constant.SHAP.CURV, PenType.TYPE_FINE,false,FixPenType.Pen1))
    }


    private fun sendPenEvent2() {
        // Works the same way as pen 1 with the Pan2 states and a red colour.
        val current = if (selectPan == PenSelect.Pan2fine) {
            selectPan = PenSelect.Pan2thick
            true
        } else {
            selectPan = PenSelect.Pan2fine
            false
        }
        val result = PenManagerKit.getPenDataInfo(current)
        PenManagerKit.penManager.fixPen2.size = if (current) 12f else 6f
        EventBus.getDefault().post(MessageEvent.PanEvent(Color.parseColor("#FF0000"), Color.parseColor("#FF0000"),result.size, 255f, Constant.SHAP.CURV, PenType.TYPE_FINE,false,FixPenType.Pen2))
    }

    private fun sendPenEvent3() {
        // Works the same way as pen 1 with the Pan3 states and a yellow colour.
        val current = if (selectPan == PenSelect.Pan3fine) {
            selectPan = PenSelect.Pan3thick
            true
        } else {
            selectPan = PenSelect.Pan3fine
            false
        }
        val result = PenManagerKit.getPenDataInfo(current)
        PenManagerKit.penManager.fixPen3.size = if (current) 12f else 6f
        LogUtils.w("测试",result.size)
        EventBus.getDefault().post(MessageEvent.PanEvent(Color.parseColor("#FFFF00"), Color.parseColor("#FFFF00"),result.size, 255f, Constant.SHAP.CURV, PenType.TYPE_FINE,false,FixPenType.Pen3))
    }

    private fun sendPenEvent4() {
        // Works the same way as pen 1 with the Pan4 states and a blue colour.
        val current = if (selectPan == PenSelect.Pan4fine) {
            selectPan = PenSelect.Pan4thick
            true
        } else {
            selectPan = PenSelect.Pan4fine
            false
        }
        val result = PenManagerKit.getPenDataInfo(current)
        PenManagerKit.penManager.fixPen4.size = if (current) 12f else 6f
        EventBus.getDefault().post(MessageEvent.PanEvent(Color.parseColor("#0000FF"), Color.parseColor("#0000FF"),result.size, 255f, Constant.SHAP.CURV, PenType.TYPE_FINE,false,FixPenType.Pen4))
    }
    /**
     * 橡皮擦函数
     */
    private fun sendEraserEvent() {
        // A whiteboard status of 8 posts EraserEvent(8), while status 2 and every other status
        // post EraserEvent(2).
        when(Constant.GlobalConstant.whiteboard.status){
            2 -> {
                EventBus.getDefault().post(MessageEvent.EraserEvent(2))
            }
            8 -> {
                EventBus.getDefault().post(MessageEvent.EraserEvent(8))
            }
            else->{
                EventBus.getDefault().post(MessageEvent.EraserEvent(2))
            }
        }
    }

    private fun sendSelectEvent() {
        // The select event carries no pen data, so receivers only learn that selection mode was
        // chosen.
        EventBus.getDefault().post(MessageEvent.SelectEvent())
    }
}
