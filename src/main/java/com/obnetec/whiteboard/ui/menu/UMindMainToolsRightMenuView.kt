/*
 * Hosts a whiteboard tool menu whose items post EventBus events, open tool popups and switch the
 * board between two work modes. Each select method highlights one of seven tool items (pen,
 * eraser, select and four pen slots). It does this by rewriting every item's icon, text colour,
 * background and size, then records the choice in UMindMenu. onThemeChanged later reads the
 * enlarged 48dp width to tell which main tool is active. The multi/single toggle keeps its flag in
 * isRoamOrZoom and hands the whiteboard work to a thread pool. Touch handling lets child items
 * receive taps, takes over a gesture once it moves past the touch slop, and fires
 * onDragDownThresholdListener once per gesture after a rightward drag of more than 100 pixels.
 */
package com.obnetec.whiteboard.ui.menu

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import com.blankj.utilcode.util.LogUtils
import com.obnetec.umind.R
import com.obnetec.umind.constant.Constant.GlobalConstant
import com.obnetec.umind.ktx.dp
import com.obnetec.umind.ktx.setLangString
import com.obnetec.umind.manager.ThreadManager
import com.obnetec.whiteboard.common.MessageEvent.ClearSceneEvent
import com.obnetec.whiteboard.common.MessageEvent.ClearSelectEvent
import com.obnetec.whiteboard.common.MessageEvent.DrawWriteStatusChangeEvent
import com.obnetec.whiteboard.common.MessageEvent.PageNewEvent
import com.obnetec.whiteboard.common.MessageEvent.RedoEvent
import com.obnetec.whiteboard.common.MessageEvent.UndoEvent
import com.obnetec.whiteboard.databinding.LayoutUmindMenuLeftViewBinding
import com.obnetec.whiteboard.ui.windows.EraserPopDialog
import com.obnetec.whiteboard.ui.windows.InsertPopDialog
import com.obnetec.whiteboard.ui.windows.ThresholdSettingDialog
import com.obnetec.whiteboard.ui.windows.pen.PenPopupDialog
import org.greenrobot.eventbus.EventBus
import kotlin.math.abs
import com.obnetec.whiteboard.R as WhiteboardR

class UMindMainToolsRightMenuView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    /**
     * Inflated with attachToRoot true, so the layout's top view is added as a child of this
     * LinearLayout. binding.root is that top view, and onThemeChanged walks its direct children.
     */
    private val binding: LayoutUmindMenuLeftViewBinding =
        LayoutUmindMenuLeftViewBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Mirror of the multi/single mode. It is false at start, so the first tap on llMulti switches
     * to the mode posted as 4. changeSwitch flips it and changeSwitchUI overwrites it, so it has
     * to match the whiteboard's current status for the next tap to go the right way.
     */
    private var isRoamOrZoom = false
    /**
     * Raw screen coordinates of the gesture's down. onInterceptTouchEvent measures move distance
     * from here, so a drag is judged from where the finger first touched, not from the previous
     * move event.
     */
    private var lastRawX = 0f
    private var lastRawY = 0f
    /**
     * Device-scaled slop in pixels, resolved on the first touch that needs it.
     */
    private val touchSlop by lazy {
        ViewConfiguration.get(context).scaledTouchSlop
    }
    /**
     * Reset on every ACTION_DOWN in both touch methods, so the drag callback can fire at most once
     * per gesture.
     */
    private var hasTriggeredLog = false  // 防止多次触发
    /**
     * Invoked from onTouchEvent while a touch is being handled. When it is null, a drag past the
     * threshold only produces the log line.
     */
    var onDragDownThresholdListener: (() -> Unit)? = null  // 回调监听器
    init {
        setListener()
        // Runs after the listeners are wired, so the pen item starts enlarged and highlighted, and
        // UMindMenu holds the pen choice before any tap.
        selectPan()
    }

    /**
     * Posts a ClearSelectEvent. The handlers in setListener call it after their own action, so
     * subscribers receive it after the tool change or the Undo/Redo event.
     */
    private fun ClearSelect() {
        EventBus.getDefault().post(ClearSelectEvent())
    }

    /**
     * Wires each menu item. Most handlers do their action first and then post ClearSelectEvent.
     * llNewPage posts only PageNewEvent, the eraser reacts to double tap and long press through
     * GestureDetectorManger, and llClear reacts only to a long press.
     */
    private fun setListener(){
        binding.llPan.setOnClickListener {
            // The pen icon is passed as the anchor for the popup.
            showPanDialog(binding.imgPen)
            ClearSelect()
        }

        // Toggles between the two work modes; see changeSwitch for the order of UI update, event
        // and background work.
        binding.llMulti.setOnClickListener {
            changeSwitch()
            ClearSelect()
        }

        binding.llInsert.setOnClickListener {
            showInsert(binding.imgInsert)
            ClearSelect()
        }
        binding.llUndo.setOnClickListener {
            EventBus.getDefault().post(UndoEvent())
            ClearSelect()
        }
        binding.llRedo.setOnClickListener {
            EventBus.getDefault().post(RedoEvent())
            ClearSelect()
        }

        binding.llSelect.setOnClickListener {
            selectSel()
            ClearSelect()
        }

        binding.llPan1.setOnClickListener {
            selectPan1()
            ClearSelect()
        }
        binding.llPan2.setOnClickListener {
            selectPan2()
            ClearSelect()
        }
        binding.llPan3.setOnClickListener {
            selectPan3()
            ClearSelect()
        }

        binding.llPan4.setOnClickListener {
            selectPan4()
            ClearSelect()
        }

        binding.llNewPage.setOnClickListener {
            EventBus.getDefault().post(PageNewEvent())
        }

        // Built around llEraser. The two callbacks registered below are the eraser actions set in
        // this file: a double tap clears the whole scene, and a long press selects the eraser or
        // opens its popup.
        val manger = GestureDetectorManger(binding.llEraser)
        manger.setOnDoubleTapEventCallBack(object :
            GestureDetectorManger.OnDoubleTapEventCallBack {
            override fun onDoubleTapEvent() {
                EventBus.getDefault().post(ClearSceneEvent())
                ClearSelect()
            }
        })

        manger.setOnLongPressCallBack(object : GestureDetectorManger.OnLongPressCallBack {
            override fun onLongPress() {
                showEraserDialog(binding.imgEraser)
                ClearSelect()
            }
        })

        binding.llClear.setOnLongClickListener {
            ThresholdSettingDialog(it.context).show()
            // Returning true consumes the long press, so no click is delivered for the same touch
            // afterwards.
            return@setOnLongClickListener true
        }
    }

    /**
     * Opens the insert popup anchored at the insert icon. It leaves the selected tool and the item
     * highlights unchanged.
     */
    private fun showInsert(insert:View) {
        InsertPopDialog(context).showRight(insert)
    }

    /**
     * The check runs before selectPan. A tap on the pen while another tool is selected therefore
     * only selects it, and the popup opens on a tap made while the pen is already the selected
     * tool. selectPan runs in both cases, re-applying the pen highlight.
     */
    private fun showPanDialog(view :View){
        if (UMindMenu.selectMenuType == MainMenuType.Pan) {
            PenPopupDialog(context).showRight(view)
        }
        selectPan()
    }
    /**
     * Same two-step rule as showPanDialog, reached by long press. A long press while another tool
     * is active selects the eraser, and a later long press while it is selected also opens
     * EraserPopDialog.
     */
    private fun showEraserDialog(view :View){
        if (UMindMenu.selectMenuType == MainMenuType.Eraser) {
            EraserPopDialog(context).showRight(view)
        }
        selectEraser()
    }

    /**
     * Reloads every icon and background from resources so they are resolved again against the
     * context's current resources. For pen, eraser and select, the icon depends on state. Each of
     * their layout widths is 48dp only while that item was last chosen by selectPan, selectEraser
     * or selectSel, so the width acts as the stored selection. The pen slot icons are not touched
     * here.
     */
    fun onThemeChanged(){
        binding.viewBg.background = AppCompatResources.getDrawable(
            context,
            R.drawable.shape_main_bottom_tools_menu_bg
        )
        binding.imgUndo.setImageResource(R.drawable.selector_undo)
        binding.imgNewPage.setImageResource(R.drawable.selector_new)
        // Example: after selectEraser, llEraser is 48dp wide, so it keeps eraser_flat_pressed.
        // After selectPan1 it is 44dp wide and gets selector_eraser.
        binding.imgEraser.setImageResource(if (binding.llEraser.layoutParams.width == 48.dp) R.drawable.eraser_flat_pressed else R.drawable.selector_eraser)
        binding.imgPen.setImageResource(if (binding.llPan.layoutParams.width == 48.dp) R.drawable.pen_flat_pressed else R.drawable.selector_pen)
        binding.imgSelect.setImageResource(if (binding.llSelect.layoutParams.width == 48.dp) R.drawable.selector_flat_pressed else R.drawable.selector_selector)
        binding.imgInsert.setImageResource(R.drawable.selector_insert)
        binding.imgBg.setImageResource(R.drawable.selector_bg)
        binding.imgRedo.setImageResource(R.drawable.selector_redo)
        binding.imgClear.setImageResource(R.drawable.selector_clear)


        // ll_pan, ll_eraser, ll_select and the four pen slots are skipped because their
        // backgrounds are set by the select methods.
        binding.root.children.forEach {
            // Only direct LinearLayout children of the root are restyled. Items nested deeper, or
            // children of other view types, keep their current background.
            if (it is LinearLayout && it.id !in setOf(WhiteboardR.id.ll_pan, WhiteboardR.id.ll_eraser, WhiteboardR.id.ll_select,
                    binding.llPan1.id, binding.llPan2.id, binding.llPan3.id, binding.llPan4.id)) {
                it.background=AppCompatResources.getDrawable(context,WhiteboardR.drawable.selector_menu_bg)
                // Text colour is reset only for AppCompatTextView children one level down inside
                // each restyled item.
                it.children.forEach { textView ->
                    if(textView is AppCompatTextView){
                        textView.setTextColor(ContextCompat.getColorStateList(context,
                            WhiteboardR.drawable.selector_menu_item_color))
                    }
                }
            }
        }
    }

    /**
     * Each select method rewrites all seven items in full rather than only the previous selection,
     * so the result does not depend on what was selected before. The selected main tool gets the
     * pressed icon, the sel text colour, shape_menu_item_sel_bg and a size of 48x48dp. The other
     * main tools return to 44x44dp, and the pen slots to 44x50dp.
     */
    fun selectPan() {
        binding.imgPen.setImageResource(R.drawable.pen_flat_pressed)
        binding.imgEraser.setImageResource(R.drawable.selector_eraser)
        binding.imgSelect.setImageResource(R.drawable.selector_selector)

        binding.imgPen1.setImageResource(R.drawable.selector_pen)
        binding.imgPen2.setImageResource(R.drawable.selector_pen)
        binding.imgPen3.setImageResource(R.drawable.selector_pen)
        binding.imgPen4.setImageResource(R.drawable.selector_pen)



        binding.tvPen.setTextColor(context.getColor(WhiteboardR.color.font_color_menu_sel))
        binding.tvEaser.setTextColor(context.getColor(WhiteboardR.color.font_color_menu_def))
        binding.tvSelect.setTextColor(context.getColor(WhiteboardR.color.font_color_menu_def))

        binding.tvPen1.setTextColor(context.getColor(WhiteboardR.color.font_color_menu_def))
        binding.tvPen2.setTextColor(context.getColor(WhiteboardR.color.font_color_menu_def))
        binding.tvPen3.setTextColor(context.getColor(WhiteboardR.color.font_color_menu_def))
        binding.tvPen4.setTextColor(context.getColor(WhiteboardR.color.font_color_menu_def))

        binding.llPan.background = AppCompatResources.getDrawable(context, WhiteboardR.drawable.shape_menu_item_sel_bg)
        binding.llEraser.background = AppCompatResources.getDrawable(context, WhiteboardR.drawable.selector_menu_bg)
        binding.llSelect.background = AppCompatResources.getDrawable(context, WhiteboardR.drawable.selector_menu_bg)

        binding.llPan1.background = AppCompatResources.getDrawable(context, WhiteboardR.drawable.selector_menu_bg)
        binding.llPan2.background = AppCompatResources.getDrawable(context, WhiteboardR.drawable.selector_menu_bg)
        binding.llPan3.background = AppCompatResources.getDrawable(context, WhiteboardR.drawable.selector_menu_bg)
        binding.llPan4.background = AppCompatResources.getDrawable(context, WhiteboardR.drawable.selector_menu_bg)


        // The params are reassigned after their fields change because setting layoutParams makes
        // the view request a new layout. Changing the fields alone would not resize the item on
        // screen.
        binding.llPan.layoutParams.apply {
            width = 48.dp
            height = 48.dp
        }.also { binding.llPan.layoutParams = it }

        binding.llEraser.layoutParams.apply {
            width = 44.dp
            height = 44.dp
        }.also { binding.llEraser.layoutParams = it }

        binding.llSelect.layoutParams.apply {
            width = 44.dp
            height = 44.dp
        }.also { binding.llSelect.layoutParams = it }

        binding.llPan1.layoutParams.apply {
            width = 44.dp
            height = 50.dp
        }.also { binding.llPan1.layoutParams = it }

        binding.llPan2.layoutParams.apply {
            width = 44.dp
            height = 50.dp
        }.also { binding.llPan2.layoutParams = it }

        binding.llPan3.layoutParams.apply {
            width = 44.dp
            height = 50.dp
        }.also { binding.llPan3.layoutParams = it }

        binding.llPan4.layoutParams.apply {
            width = 44.dp
            height = 50.dp
        }.also { binding.llPan4.layoutParams = it }

        // The choice is stored in UMindMenu after the UI has been updated. showPanDialog and
        // showEraserDialog read UMindMenu.selectMenuType on later taps.
        UMindMenu.setSelectMenuPen()
    }

    /**
     * Same full-rewrite pattern as selectPan, for the first pen slot. Pen slots are taller than
     * the main items: the selected slot grows to 48x54dp and the others stay at 44x50dp, while
     * pen, eraser and select all drop to 44x44dp.
     */
    fun selectPan1() {
        binding.imgPen.setImageResource(R.drawable.selector_pen)
        binding.imgEraser.setImageResource(R.drawable.selector_eraser)
        binding.imgSelect.setImageResource(R.drawable.selector_selector)

        binding.imgPen1.setImageResource(R.drawable.pen_flat_pressed)
        binding.imgPen2.setImageResource(R.drawable.selector_pen)
        binding.imgPen3.setImageResource(R.drawable.selector_pen)
        binding.imgPen4.setImageResource(R.drawable.selector_pen)

        binding.tvPen.setTextColor(context.getColor(WhiteboardR.color.font_color_menu_def))
        binding.tvEaser.setTextColor(context.getColor(WhiteboardR.color.font_color_menu_def))
        binding.tvSelect.setTextColor(context.getColor(WhiteboardR.color.font_color_menu_def))

        binding.tvPen1.setTextColor(context.getColor(WhiteboardR.color.font_color_menu_sel))
        binding.tvPen2.setTextColor(context.getColor(WhiteboardR.color.font_color_menu_def))
        binding.tvPen3.setTextColor(context.getColor(WhiteboardR.color.font_color_menu_def))
        binding.tvPen4.setTextColor(context.getColor(WhiteboardR.color.font_color_menu_def))

        binding.llPan.background = AppCompatResources.getDrawable(context, WhiteboardR.drawable.selector_menu_bg)
        binding.llEraser.background = AppCompatResources.getDrawable(context, WhiteboardR.drawable.selector_menu_bg)
        binding.llSelect.background = AppCompatResources.getDrawable(context, WhiteboardR.drawable.selector_menu_bg)

        binding.llPan1.background = AppCompatResources.getDrawable(context, WhiteboardR.drawable.shape_menu_item_sel_bg)
        binding.llPan2.background = AppCompatResources.getDrawable(context, WhiteboardR.drawable.selector_menu_bg)
        binding.llPan3.background = AppCompatResources.getDrawable(context, WhiteboardR.drawable.selector_menu_bg)
        binding.llPan4.background = AppCompatResources.getDrawable(context, WhiteboardR.drawable.selector_menu_bg)


        binding.llPan.layoutParams.apply {
            width = 44.dp
            height = 44.dp
        }.also { binding.llPan.layoutParams = it }

        binding.llEraser.layoutParams.apply {
            width = 44.dp
            height = 44.dp
        }.also { binding.llEraser.layoutParams = it }

        binding.llSelect.layoutParams.apply {
            width = 44.dp
            height = 44.dp
        }.also { binding.llSelect.layoutParams = it }

        binding.llPan1.layoutParams.apply {
            // At 48dp wide, llPan1 matches the width onThemeChanged treats as selected, but that
            // method only inspects llPan, llEraser and llSelect.
            width = 48.dp
            height = 54.dp
        }.also { binding.llPan1.layoutParams = it }

        binding.llPan2.layoutParams.apply {
            width = 44.dp
            height = 50.dp
        }.also { binding.llPan2.layoutParams = it }

        binding.llPan3.layoutParams.apply {
            width = 44.dp
            height = 50.dp
        }.also { binding.llPan3.layoutParams = it }

        binding.llPan4.layoutParams.apply {
            width = 44.dp
            height = 50.dp
        }.also { binding.llPan4.layoutParams = it }

        UMindMenu.setSelectMenuPen1()
    }

    /**
     * Same as selectPan1 for the second slot: only llPan2 gets the pressed icon, sel colour and
     * background, and the 48x54dp size.
     */
    fun selectPan2() {
        binding.imgPen.setImageResource(R.drawable.selector_pen)
        binding.imgEraser.setImageResource(R.drawable.selector_eraser)
        binding.imgSelect.setImageResource(R.drawable.selector_selector)

        binding.imgPen1.setImageResource(R.drawable.selector_pen)
        binding.imgPen2.setImageResource(R.drawable.pen_flat_pressed)
        binding.imgPen3.setImageResource(R.drawable.selector_pen)
        binding.imgPen4.setImageResource(R.drawable.selector_pen)

        binding.tvPen.setTextColor(context.getColor(WhiteboardR.color.font_color_menu_def))
        binding.tvEaser.setTextColor(context.getColor(WhiteboardR.color.font_color_menu_def))
        binding.tvSelect.setTextColor(context.getColor(WhiteboardR.color.font_color_menu_def))

        binding.tvPen1.setTextColor(context.getColor(WhiteboardR.color.font_color_menu_def))
        binding.tvPen2.setTextColor(context.getColor(WhiteboardR.color.font_color_menu_sel))
        binding.tvPen3.setTextColor(context.getColor(WhiteboardR.color.font_color_menu_def))
        binding.tvPen4.setTextColor(context.getColor(WhiteboardR.color.font_color_menu_def))

        binding.llPan.background = AppCompatResources.getDrawable(context, WhiteboardR.drawable.selector_menu_bg)
        binding.llEraser.background = AppCompatResources.getDrawable(context, WhiteboardR.drawable.selector_menu_bg)
        binding.llSelect.background = AppCompatResources.getDrawable(context, WhiteboardR.drawable.selector_menu_bg)

        binding.llPan1.background = AppCompatResources.getDrawable(context, WhiteboardR.drawable.selector_menu_bg)
        binding.llPan2.background = AppCompatResources.getDrawable(context, WhiteboardR.drawable.shape_menu_item_sel_bg)
        binding.llPan3.background = AppCompatResources.getDrawable(context, WhiteboardR.drawable.selector_menu_bg)
        binding.llPan4.background = AppCompatResources.getDrawable(context, WhiteboardR.drawable.selector_menu_bg)


        binding.llPan.layoutParams.apply {
            width = 44.dp
            height = 44.dp
        }.also { binding.llPan.layoutParams = it }

        binding.llEraser.layoutParams.apply {
            width = 44.dp
            height = 44.dp
        }.also { binding.llEraser.layoutParams = it }

        binding.llSelect.layoutParams.apply {
            width = 44.dp
            height = 44.dp
        }.also { binding.llSelect.layoutParams = it }

        binding.llPan1.layoutParams.apply {
            width = 44.dp
            height = 50.dp
        }.also { binding.llPan1.layoutParams = it }

        binding.llPan2.layoutParams.apply {
            width = 48.dp
            height = 54.dp
        }.also { binding.llPan2.layoutParams = it }

        binding.llPan3.layoutParams.apply {
            width = 44.dp
            height = 50.dp
        }.also { binding.llPan3.layoutParams = it }

        binding.llPan4.layoutParams.apply {
            width = 44.dp
            height = 50.dp
        }.also { binding.llPan4.layoutParams = it }

        UMindMenu.setSelectMenuPen2()
    }

    /**
     * Same as selectPan1 for the third slot, with llPan3 enlarged to 48x54dp.
     */
    fun selectPan3() {
        binding.imgPen.setImageResource(R.drawable.selector_pen)
        binding.imgEraser.setImageResource(R.drawable.selector_eraser)
        binding.imgSelect.setImageResource(R.drawable.selector_selector)

        binding.imgPen1.setImageResource(R.drawable.selector_pen)
        binding.imgPen2.setImageResource(R.drawable.selector_pen)
        binding.imgPen3.setImageResource(R.drawable.pen_flat_pressed)
        binding.imgPen4.setImageResource(R.drawable.selector_pen)

        binding.tvPen.setTextColor(context.getColor(WhiteboardR.color.font_color_menu_def))
        binding.tvEaser.setTextColor(context.getColor(WhiteboardR.color.font_color_menu_def))
        binding.tvSelect.setTextColor(context.getColor(WhiteboardR.color.font_color_menu_def))

        binding.tvPen1.setTextColor(context.getColor(WhiteboardR.color.font_color_menu_def))
        binding.tvPen2.setTextColor(context.getColor(WhiteboardR.color.font_color_menu_def))
        binding.tvPen3.setTextColor(context.getColor(WhiteboardR.color.font_color_menu_sel))
        binding.tvPen4.setTextColor(context.getColor(WhiteboardR.color.font_color_menu_def))

        binding.llPan.background = AppCompatResources.getDrawable(context, WhiteboardR.drawable.selector_menu_bg)
        binding.llEraser.background = AppCompatResources.getDrawable(context, WhiteboardR.drawable.selector_menu_bg)
        binding.llSelect.background = AppCompatResources.getDrawable(context, WhiteboardR.drawable.selector_menu_bg)

        binding.llPan1.background = AppCompatResources.getDrawable(context, WhiteboardR.drawable.selector_menu_bg)
        binding.llPan2.background = AppCompatResources.getDrawable(context, WhiteboardR.drawable.selector_menu_bg)
        binding.llPan3.background = AppCompatResources.getDrawable(context, WhiteboardR.drawable.shape_menu_item_sel_bg)
        binding.llPan4.background = AppCompatResources.getDrawable(context, WhiteboardR.drawable.selector_menu_bg)


        binding.llPan.layoutParams.apply {
            width = 44.dp
            height = 44.dp
        }.also { binding.llPan.layoutParams = it }

        binding.llEraser.layoutParams.apply {
            width = 44.dp
            height = 44.dp
        }.also { binding.llEraser.layoutParams = it }

        binding.llSelect.layoutParams.apply {
            width = 44.dp
            height = 44.dp
        }.also { binding.llSelect.layoutParams = it }

        binding.llPan1.layoutParams.apply {
            width = 44.dp
            height = 50.dp
        }.also { binding.llPan1.layoutParams = it }

        binding.llPan2.layoutParams.apply {
            width = 44.dp
            height = 50.dp
        }.also { binding.llPan2.layoutParams = it }

        binding.llPan3.layoutParams.apply {
            width = 48.dp
            height = 54.dp
        }.also { binding.llPan3.layoutParams = it }

        binding.llPan4.layoutParams.apply {
            width = 44.dp
            height = 50.dp
        }.also { binding.llPan4.layoutParams = it }

        UMindMenu.setSelectMenuPen3()
    }

    /**
     * Same as selectPan1 for the fourth slot, with llPan4 enlarged to 48x54dp.
     */
    fun selectPan4() {
        binding.imgPen.setImageResource(R.drawable.selector_pen)
        binding.imgEraser.setImageResource(R.drawable.selector_eraser)
        binding.imgSelect.setImageResource(R.drawable.selector_selector)

        binding.imgPen1.setImageResource(R.drawable.selector_pen)
        binding.imgPen2.setImageResource(R.drawable.selector_pen)
        binding.imgPen3.setImageResource(R.drawable.selector_pen)
        binding.imgPen4.setImageResource(R.drawable.pen_flat_pressed)

        binding.tvPen.setTextColor(context.getColor(WhiteboardR.color.font_color_menu_def))
        binding.tvEaser.setTextColor(context.getColor(WhiteboardR.color.font_color_menu_def))
        binding.tvSelect.setTextColor(context.getColor(WhiteboardR.color.font_color_menu_def))

        binding.tvPen1.setTextColor(context.getColor(WhiteboardR.color.font_color_menu_def))
        binding.tvPen2.setTextColor(context.getColor(WhiteboardR.color.font_color_menu_def))
        binding.tvPen3.setTextColor(context.getColor(WhiteboardR.color.font_color_menu_def))
        binding.tvPen4.setTextColor(context.getColor(WhiteboardR.color.font_color_menu_sel))

        binding.llPan.background = AppCompatResources.getDrawable(context, WhiteboardR.drawable.selector_menu_bg)
        binding.llEraser.background = AppCompatResources.getDrawable(context, WhiteboardR.drawable.selector_menu_bg)
        binding.llSelect.background = AppCompatResources.getDrawable(context, WhiteboardR.drawable.selector_menu_bg)

        binding.llPan1.background = AppCompatResources.getDrawable(context, WhiteboardR.drawable.selector_menu_bg)
        binding.llPan2.background = AppCompatResources.getDrawable(context, WhiteboardR.drawable.selector_menu_bg)
        binding.llPan3.background = AppCompatResources.getDrawable(context, WhiteboardR.drawable.selector_menu_bg)
        binding.llPan4.background = AppCompatResources.getDrawable(context, WhiteboardR.drawable.shape_menu_item_sel_bg)


        binding.llPan.layoutParams.apply {
            width = 44.dp
            height = 44.dp
        }.also { binding.llPan.layoutParams = it }

        binding.llEraser.layoutParams.apply {
            width = 44.dp
            height = 44.dp
        }.also { binding.llEraser.layoutParams = it }

        binding.llSelect.layoutParams.apply {
            width = 44.dp
            height = 44.dp
        }.also { binding.llSelect.layoutParams = it }

        binding.llPan1.layoutParams.apply {
            width = 44.dp
            height = 50.dp
        }.also { binding.llPan1.layoutParams = it }

        binding.llPan2.layoutParams.apply {
            width = 44.dp
            height = 50.dp
        }.also { binding.llPan2.layoutParams = it }

        binding.llPan3.layoutParams.apply {
            width = 44.dp
            height = 50.dp
        }.also { binding.llPan3.layoutParams = it }

        binding.llPan4.layoutParams.apply {
            width = 48.dp
            height = 54.dp
        }.also { binding.llPan4.layoutParams = it }

        UMindMenu.setSelectMenuPen4()
    }

    /**
     * Flips the mode flag and updates the label and icon. It then posts the new status value and
     * passes the whiteboard update to the thread pool. The event is posted before the task is
     * handed over, so subscribers cannot assume the whiteboard's status already holds the new
     * value.
     */
    private fun changeSwitch() {
        isRoamOrZoom = !isRoamOrZoom
        changeSwitchUI(isRoamOrZoom)
        if (isRoamOrZoom) {
            // Entering the mode: the zoom/roam manager is initialised, then status becomes 4, and
            // the mHillManager rebuild from getAllList runs last, after the status change.
            EventBus.getDefault().post(DrawWriteStatusChangeEvent(4))
            // The block is given to ThreadManager's pool rather than run inline, so it may
            // complete after changeSwitch has returned.
            ThreadManager.getThreadPoolProxy().exeute {
                GlobalConstant.whiteboard.initZoomAndRoamManager(context)
                GlobalConstant.whiteboard.status = 4
                GlobalConstant.whiteboard.mHillManager.reBuild(GlobalConstant.whiteboard.getAllList())
            }

        } else {
            // Leaving the mode follows a different order. closeZoomAndRoam and the rebuild run
            // first, and status becomes 1 only at the end. Code that reads status during this
            // rebuild still sees the previous value.
            EventBus.getDefault().post(DrawWriteStatusChangeEvent(1))
            ThreadManager.getThreadPoolProxy().exeute {
                GlobalConstant.whiteboard.mZoomAndRoamManagerMulti.closeZoomAndRoam()
                GlobalConstant.whiteboard.mHillManager.reBuild(GlobalConstant.whiteboard.getAllList())
                GlobalConstant.whiteboard.status = 1
            }
        }
    }

    /**
     * Updates the flag, the label and the icon only. It posts no event and touches no whiteboard
     * state, so other code can use it to align the menu with a mode set elsewhere. Example:
     * changeSwitchUI(true) shows the "single" string with selector_single. The next tap on llMulti
     * then flips the flag to false and posts 1.
     */
    fun changeSwitchUI(
        isRoaming: Boolean,
    ) {
        isRoamOrZoom = isRoaming
        binding.tvMulti.setLangString(if (isRoamOrZoom) "single" else "multi")
        binding.multi.setImageResource(if (isRoaming) R.drawable.selector_single else R.drawable.selector_multi)
    }


    /**
     * Like selectPan, but for the eraser. llEraser grows to 48x48dp, which onThemeChanged later
     * reads as the eraser being selected. All four pen slots return to their unselected look.
     */
    fun selectEraser() {
        binding.imgPen.setImageResource(R.drawable.selector_pen)
        binding.imgEraser.setImageResource(R.drawable.eraser_flat_pressed)
        binding.imgSelect.setImageResource(R.drawable.selector_selector)

        binding.imgPen1.setImageResource(R.drawable.selector_pen)
        binding.imgPen2.setImageResource(R.drawable.selector_pen)
        binding.imgPen3.setImageResource(R.drawable.selector_pen)
        binding.imgPen4.setImageResource(R.drawable.selector_pen)

        binding.tvPen.setTextColor(context.getColor(WhiteboardR.color.font_color_menu_def))
        binding.tvEaser.setTextColor(context.getColor(WhiteboardR.color.font_color_menu_sel))
        binding.tvSelect.setTextColor(context.getColor(WhiteboardR.color.font_color_menu_def))

        binding.tvPen1.setTextColor(context.getColor(WhiteboardR.color.font_color_menu_def))
        binding.tvPen2.setTextColor(context.getColor(WhiteboardR.color.font_color_menu_def))
        binding.tvPen3.setTextColor(context.getColor(WhiteboardR.color.font_color_menu_def))
        binding.tvPen4.setTextColor(context.getColor(WhiteboardR.color.font_color_menu_def))

        binding.llPan.background = AppCompatResources.getDrawable(context, WhiteboardR.drawable.selector_menu_bg)
        binding.llEraser.background = AppCompatResources.getDrawable(context, WhiteboardR.drawable.shape_menu_item_sel_bg)
        binding.llSelect.background = AppCompatResources.getDrawable(context, WhiteboardR.drawable.selector_menu_bg)

        binding.llPan1.background = AppCompatResources.getDrawable(context, WhiteboardR.drawable.selector_menu_bg)
        binding.llPan2.background = AppCompatResources.getDrawable(context, WhiteboardR.drawable.selector_menu_bg)
        binding.llPan3.background = AppCompatResources.getDrawable(context, WhiteboardR.drawable.selector_menu_bg)
        binding.llPan4.background = AppCompatResources.getDrawable(context, WhiteboardR.drawable.selector_menu_bg)

        binding.llPan.layoutParams.apply {
            width = 44.dp
            height = 44.dp
        }.also { binding.llPan.layoutParams = it }

        binding.llEraser.layoutParams.apply {
            width = 48.dp
            height = 48.dp
        }.also { binding.llEraser.layoutParams = it }

        binding.llSelect.layoutParams.apply {
            width = 44.dp
            height = 44.dp
        }.also { binding.llSelect.layoutParams = it }

        binding.llPan1.layoutParams.apply {
            width = 44.dp
            height = 50.dp
        }.also { binding.llPan1.layoutParams = it }

        binding.llPan2.layoutParams.apply {
            width = 44.dp
            height = 50.dp
        }.also { binding.llPan2.layoutParams = it }

        binding.llPan3.layoutParams.apply {
            width = 44.dp
            height = 50.dp
        }.also { binding.llPan3.layoutParams = it }

        binding.llPan4.layoutParams.apply {
            width = 44.dp
            height = 50.dp
        }.also { binding.llPan4.layoutParams = it }

        // Records the eraser as the selected tool, which enables the popup on the next long press.
        UMindMenu.setSelectMenuEraser()
    }
    /**
     * Like selectEraser, for the select tool. The 48dp width of llSelect is the marker
     * onThemeChanged checks.
     */
    fun selectSel() {
        binding.imgPen.setImageResource(R.drawable.selector_pen)
        binding.imgEraser.setImageResource(R.drawable.selector_eraser)
        binding.imgSelect.setImageResource(R.drawable.selector_flat_pressed)

        binding.imgPen1.setImageResource(R.drawable.selector_pen)
        binding.imgPen2.setImageResource(R.drawable.selector_pen)
        binding.imgPen3.setImageResource(R.drawable.selector_pen)
        binding.imgPen4.setImageResource(R.drawable.selector_pen)


        binding.tvPen.setTextColor(context.getColor(WhiteboardR.color.font_color_menu_def))
        binding.tvEaser.setTextColor(context.getColor(WhiteboardR.color.font_color_menu_def))
        binding.tvSelect.setTextColor(context.getColor(WhiteboardR.color.font_color_menu_sel))

        binding.tvPen1.setTextColor(context.getColor(WhiteboardR.color.font_color_menu_def))
        binding.tvPen2.setTextColor(context.getColor(WhiteboardR.color.font_color_menu_def))
        binding.tvPen3.setTextColor(context.getColor(WhiteboardR.color.font_color_menu_def))
        binding.tvPen4.setTextColor(context.getColor(WhiteboardR.color.font_color_menu_def))

        binding.llPan.background = AppCompatResources.getDrawable(context, WhiteboardR.drawable.selector_menu_bg)
        binding.llEraser.background = AppCompatResources.getDrawable(context, WhiteboardR.drawable.selector_menu_bg)
        binding.llSelect.background = AppCompatResources.getDrawable(context, WhiteboardR.drawable.shape_menu_item_sel_bg)

        binding.llPan1.background = AppCompatResources.getDrawable(context, WhiteboardR.drawable.selector_menu_bg)
        binding.llPan2.background = AppCompatResources.getDrawable(context, WhiteboardR.drawable.selector_menu_bg)
        binding.llPan3.background = AppCompatResources.getDrawable(context, WhiteboardR.drawable.selector_menu_bg)
        binding.llPan4.background = AppCompatResources.getDrawable(context, WhiteboardR.drawable.selector_menu_bg)

        binding.llPan.layoutParams.apply {
            width = 44.dp
            height = 44.dp
        }.also { binding.llPan.layoutParams = it }

        binding.llEraser.layoutParams.apply {
            width = 44.dp
            height = 44.dp
        }.also { binding.llEraser.layoutParams = it }

        binding.llSelect.layoutParams.apply {
            width = 48.dp
            height = 48.dp
        }.also { binding.llSelect.layoutParams = it }

        binding.llPan1.layoutParams.apply {
            width = 44.dp
            height = 50.dp
        }.also { binding.llPan1.layoutParams = it }

        binding.llPan2.layoutParams.apply {
            width = 44.dp
            height = 50.dp
        }.also { binding.llPan2.layoutParams = it }

        binding.llPan3.layoutParams.apply {
            width = 44.dp
            height = 50.dp
        }.also { binding.llPan3.layoutParams = it }

        binding.llPan4.layoutParams.apply {
            width = 44.dp
            height = 50.dp
        }.also { binding.llPan4.layoutParams = it }

        // Records the select tool in UMindMenu after the item states have been rewritten.
        UMindMenu.setSelectMenuSel()
    }

    /**
     * Resets only the three main icons. Backgrounds, sizes, text colours, pen slot items and
     * UMindMenu's stored choice stay as they are. A later onThemeChanged therefore restores the
     * pressed icon of whichever main item is still 48dp wide.
     */
    fun clearSelectStatus() {
        binding.imgPen.setImageResource(R.drawable.selector_pen)
        binding.imgEraser.setImageResource(R.drawable.selector_eraser)
        binding.imgSelect.setImageResource(R.drawable.selector_selector)
    }

    /**
     * Screen position of the gesture's down, from which onTouchEvent measures the rightward drag.
     * Both touch methods set it because, when the down lands on a child item, only
     * onInterceptTouchEvent sees it.
     */
    private var startDownX = 0f
    private var startDownY = 0f
    /**
     * Decides whether a gesture that started on a child belongs to the child (a tap or long press)
     * or to this menu (a drag).
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                lastRawX = ev.rawX
                lastRawY = ev.rawY
                startDownX=ev.rawX
                startDownY=ev.rawY
                // Cleared here because, after an interception, onTouchEvent never sees the down of
                // that gesture.
                hasTriggeredLog = false
                super.onInterceptTouchEvent(ev)
                // Returning false on down lets the child item receive the touch, so taps and long
                // presses on items keep working.
                return false
            }

            MotionEvent.ACTION_MOVE -> {
                // Distances are measured from the down point, not from the previous move, because
                // lastRawX and lastRawY are not updated on this path.
                val dx = abs(ev.rawX - lastRawX)
                val dy = abs(ev.rawY - lastRawY)
                // Once either axis passes the slop, returning true makes the framework send
                // ACTION_CANCEL to the child and route the rest of the gesture to onTouchEvent,
                // skipping its ACTION_DOWN branch. Example: if the slop were 16px, a move from
                // rawX 200 to 220 (distance 20) would be intercepted, while a move to 210 would
                // not.
                if (dx > touchSlop || dy > touchSlop) {
                    return true // 拖拽时抢事件
                }
            }
        }
        // Up, cancel and any other action use the default LinearLayout behaviour.
        return super.onInterceptTouchEvent(ev)
    }
    /**
     * Receives the gesture either after an interception or when the down lands on an area no child
     * handles.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                lastRawX = event.rawX
                lastRawY = event.rawY
                startDownX=event.rawX
                startDownY=event.rawY
                hasTriggeredLog = false
                // Returning true on down keeps the move events of this gesture coming to this
                // view.
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                // The distance is signed and horizontal only. Dragging left gives a negative value
                // and never fires, and vertical movement is ignored. It is in raw pixels, so the
                // threshold of 100 is not scaled by density.
                val deltaX = event.rawX - startDownX
                LogUtils.w("测试",deltaX)
                // Example: after a down at rawX 500, a move to 620 gives 120 > 100 and fires the
                // callback once. A later move to 700 in the same gesture is skipped because the
                // flag is already set, and moving back to 550 does not clear it.
                if (deltaX > 100 && !hasTriggeredLog) { // 可调整阈值
                    hasTriggeredLog = true
                    onDragDownThresholdListener?.invoke()
                }
                lastRawX = event.rawX
                lastRawY = event.rawY
                return true
            }

        }
        // Up, cancel and other actions fall through to the default handling.
        return super.onTouchEvent(event)
    }
}
