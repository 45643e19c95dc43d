/*
 * Builds the vertical left-hand tool menu of the whiteboard and keeps its selection highlight in
 * step with UMindMenu. A tap on a button does one of three things: it posts MessageEvent objects
 * on the default EventBus (undo, redo, new page, clear scene, clear selection), it opens a popup
 * dialog anchored to the tapped icon, or it calls one of the select* methods, which restyle all
 * seven tool slots and record the chosen tool through UMindMenu. The multi button toggles a
 * roam/zoom mode: it updates the label and icon here and changes the shared whiteboard in
 * Constant.GlobalConstant on a thread pool. Touch interception watches for a drag across the menu
 * and fires onDragDownThresholdListener once per gesture, when the finger has moved more than 100
 * px left of where it went down.
 */
package com.obnetec.whiteboard.ui.menu

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import com.blankj.utilcode.util.LogUtils
import com.obnetec.umind.R
import com.obnetec.umind.constant.Constant
import com.obnetec.umind.ktx.dp
import com.obnetec.umind.ktx.setLangString
import com.obnetec.umind.manager.ThreadManager
import com.obnetec.whiteboard.common.MessageEvent
import com.obnetec.whiteboard.databinding.LayoutUmindMenuLeftViewBinding
import com.obnetec.whiteboard.ui.windows.EraserPopDialog
import com.obnetec.whiteboard.ui.windows.InsertPopDialog
import com.obnetec.whiteboard.ui.windows.ThresholdSettingDialog
import com.obnetec.whiteboard.ui.windows.pen.PenPopupDialog
import org.greenrobot.eventbus.EventBus
import com.obnetec.whiteboard.R as WhiteboardR

class UMindMainToolsLeftMenuView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    /**
     * Inflates the menu layout and attaches it to this view at once (attachToRoot true). Because
     * this property is declared before the init block, it is initialized first, so every view that
     * setListener and selectPan touch already exists when init runs.
     */
    private val binding = LayoutUmindMenuLeftViewBinding.inflate(
        LayoutInflater.from(context), this, true
    )
    /**
     * Invoked at most once per touch gesture, when a drag has moved more than 100 px to the left
     * of the down point (see onTouchEvent). While it is null the drag is still detected and
     * consumed, but nothing else happens.
     */
    var onDragDownThresholdListener: (() -> Unit)? = null

    /**
     * Raw screen coordinates of the last ACTION_DOWN. The leftward-drag distance in onTouchEvent
     * is measured from startDownX, and raw coordinates keep that measure independent of where this
     * view sits on screen.
     */
    private var startDownX = 0f
    private var startDownY = 0f
    /**
     * Once-per-gesture guard for the drag callback. It is reset to false on every ACTION_DOWN, in
     * both onInterceptTouchEvent and onTouchEvent.
     */
    private var hasTriggeredLog = false
    /**
     * Reference point for the slop test in onInterceptTouchEvent. It is set on ACTION_DOWN and
     * moved forward only by the ACTION_MOVE events that reach onTouchEvent.
     */
    private var lastRawX = 0f
    private var lastRawY = 0f
    /**
     * System touch slop in pixels for this context, read lazily on first touch. A move within this
     * distance on both axes still counts as part of a tap.
     */
    private val touchSlop by lazy { ViewConfiguration.get(context).scaledTouchSlop }

    //是否处于ZoomAndRoam模式
    private var isRoamOrZoom = false

    /**
     * Listeners are wired before selectPan runs, so the menu starts with the main pen highlighted
     * and UMindMenu told that the pen is selected. The multi label starts as "multi" to match
     * isRoamOrZoom being false.
     */
    init {

        setListener()
        selectPan()
        binding.tvMulti.setLangString("multi")

    }

    /**
     * Asks EventBus subscribers to drop whatever is currently selected on the board. Most tool
     * buttons call this after their own action.
     */
    private fun ClearSelect() {
        EventBus.getDefault().post(MessageEvent.ClearSelectEvent())
    }

    /**
     * Wires every button. The pen, insert, undo, redo, select and pen-slot buttons post
     * ClearSelectEvent after their own action, as do the eraser gestures; multi, new page and the
     * clear long press do not.
     */
    private fun setListener() {
        binding.llPan.setOnClickListener {
            // showPanDialog decides whether the pen popup opens; the highlight moves to the pen
            // either way.
            showPanDialog(binding.imgPen)
            ClearSelect()
        }

        binding.llInsert.setOnClickListener {
            showInsert(binding.imgInsert)
            ClearSelect();
        }

        binding.llUndo.setOnClickListener {
            EventBus.getDefault().post(MessageEvent.UndoEvent())
            ClearSelect()
        }
        binding.llRedo.setOnClickListener {
            EventBus.getDefault().post(MessageEvent.RedoEvent())
            ClearSelect()
        }

        // Toggles roam/zoom mode. No ClearSelectEvent is posted, so the current board selection
        // survives the switch.
        binding.llMulti.setOnClickListener {
            changeSwitch()
        }

        binding.llSelect.setOnClickListener {
            selectSel()
            ClearSelect()
        }

        binding.llPan1.setOnClickListener {
            selectPan1()
            ClearSelect()
        }

        binding.llPan2.setOnClickListener{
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

        // Posts only a new-page request. The tool highlight and the board selection are left as
        // they are.
        binding.llNewPage.setOnClickListener {
            EventBus.getDefault().post(MessageEvent.PageNewEvent())

        }
        // The eraser slot gets no click listener here. Instead, a GestureDetectorManger attached
        // to it turns a double tap into clearing the whole scene and a long press into the eraser
        // options popup.
        val manger = GestureDetectorManger(binding.llEraser)
        manger.setOnDoubleTapEventCallBack(object : GestureDetectorManger.OnDoubleTapEventCallBack {
            override fun onDoubleTapEvent() {
                EventBus.getDefault().post(MessageEvent.ClearSceneEvent())
                ClearSelect()
            }
        })
        manger.setOnLongPressCallBack(object : GestureDetectorManger.OnLongPressCallBack {
            override fun onLongPress() {
                showEraserDialog(binding.imgEraser)
                ClearSelect()
            }
        })

        // A long press on clear opens the threshold settings dialog. Returning true consumes the
        // long click, so no click is dispatched to the view when the finger lifts.
        binding.llClear.setOnLongClickListener {
            ThresholdSettingDialog(it.context).show()
            true
        }
    }

    /**
     * Opens the insert popup anchored to the insert icon. Unlike the pen and eraser popups, it
     * does not depend on which tool is selected and changes no highlight.
     */
    private fun showInsert(insert: View) {
        InsertPopDialog(context).showLeft(insert)

    }

    /**
     * Reads UMindMenu.selectMenuType before selectPan updates it, so the pen popup opens only when
     * the pen was already the selected type before this tap. selectPan then highlights the pen in
     * either case. Swapping the two steps would change the value the check sees.
     */
    private fun showPanDialog(view: View) {
        if (UMindMenu.selectMenuType === MainMenuType.Pan) {
            PenPopupDialog(context).showLeft(view)
        }
        selectPan()
    }



    /**
     * Same two-step pattern as showPanDialog. The eraser popup opens only when the eraser was
     * already the selected type, and selectEraser runs afterwards so the check sees the state from
     * before this long press.
     */
    private fun showEraserDialog(view: View) {
        if (UMindMenu.selectMenuType === MainMenuType.Eraser) {
            EraserPopDialog(context).showLeft(view)
        }
        selectEraser()
    }

    /**
     * Reapplies theme-dependent drawables and colors after a theme switch. For pen, eraser and
     * select, it works out which one is highlighted from its width: the select* methods give the
     * chosen main tool 48 dp and the others 44 dp, so width == 48.dp picks the pressed image. Any
     * change to those sizes in the select* methods must be matched here. The four pen-slot images
     * are not touched.
     */
    fun onThemeChanged() {
        binding.viewBg.background = AppCompatResources.getDrawable(context, R.drawable.shape_main_bottom_tools_menu_bg)
        binding.imgUndo.setImageResource(R.drawable.selector_undo)
        binding.imgNewPage.setImageResource(R.drawable.selector_new)
        binding.imgEraser.setImageResource(if (binding.llEraser.layoutParams.width == 48.dp) R.drawable.eraser_flat_pressed else R.drawable.selector_eraser)
        binding.imgPen.setImageResource(if (binding.llPan.layoutParams.width == 48.dp) R.drawable.pen_flat_pressed else R.drawable.selector_pen)
        binding.imgSelect.setImageResource(if (binding.llSelect.layoutParams.width == 48.dp) R.drawable.selector_flat_pressed else R.drawable.selector_selector)
        binding.imgInsert.setImageResource(R.drawable.selector_insert)
        binding.imgBg.setImageResource(R.drawable.selector_bg)
        binding.imgRedo.setImageResource(R.drawable.selector_redo)
        binding.imgClear.setImageResource(R.drawable.selector_clear)
        // 获取根布局下的所有子 LinearLayout
        val rootLayout = binding.root as ConstraintLayout
        // The cast expects the binding root to be a ConstraintLayout and throws ClassCastException
        // otherwise. Each direct LinearLayout child outside the seven tool slots gets the idle
        // background and has its text recolored.
        rootLayout.children.forEach { view ->
            if (view is LinearLayout) {
                //这些 View 的背景由选中状态单独管理
            val specialIds = setOf(
                WhiteboardR.id.ll_pan,
                WhiteboardR.id.ll_eraser,
                WhiteboardR.id.ll_select,
                WhiteboardR.id.ll_pan1,
                WhiteboardR.id.ll_pan2,
                WhiteboardR.id.ll_pan3,
                WhiteboardR.id.ll_pan4
            )

                // ll_pan, ll_eraser, ll_select and the four pen slots are skipped so the highlight
                // set by the select* methods is not overwritten by the idle background.
                if (view.id !in specialIds) {
                    // 设置通用背景
                    view.background = AppCompatResources.getDrawable(context, WhiteboardR.drawable.selector_menu_bg)
                    // Only the direct children of each button are examined, so a text view nested
                    // one level deeper keeps its previous color.
                    view.children.forEach { child ->
                        if (child is AppCompatTextView) {
                            // The color state list is loaded from a drawable-folder resource id,
                            // so the text color follows the pressed state defined by that
                            // selector.
                            child.setTextColor(
                                ContextCompat.getColorStateList(context, WhiteboardR.drawable.selector_menu_item_color)
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Highlights the main pen and resets the other six slots. The pen gets the pressed image, the
     * selected text color, the selected background and a 48x48 dp square; eraser and select return
     * to 44x44 dp and the four pen slots to 44x50 dp. The choice is then recorded through
     * UMindMenu.setSelectMenuPen. All seven select* methods follow this pattern and each one
     * writes every slot, so the result never depends on which tool was selected before.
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

        // Assigning layoutParams back, rather than only mutating them, makes the view request a
        // new layout so the size change appears on screen. The same params object is modified in
        // place and then set again.
        binding.llPan.layoutParams = binding.llPan.layoutParams.apply {
            width = 48.dp
            height = 48.dp
        }
        binding.llEraser.layoutParams = binding.llEraser.layoutParams.apply {
            width = 44.dp
            height = 44.dp
        }
        binding.llSelect.layoutParams = binding.llSelect.layoutParams.apply {
            width = 44.dp
            height = 44.dp
        }
        binding.llPan1.layoutParams = binding.llPan1.layoutParams.apply {
            width = 44.dp
            height = 50.dp
        }
        binding.llPan2.layoutParams = binding.llPan2.layoutParams.apply {
            width = 44.dp
            height = 50.dp
        }
        binding.llPan3.layoutParams = binding.llPan3.layoutParams.apply {
            width = 44.dp
            height = 50.dp
        }
        binding.llPan4.layoutParams = binding.llPan4.layoutParams.apply {
            width = 44.dp
            height = 50.dp
        }

        // Records the selection in UMindMenu only after all visuals are applied.
        UMindMenu.setSelectMenuPen()
    }

    /**
     * Same pattern for pen slot 1. Its slot grows from 44x50 to 48x54 dp, 4 dp larger in each
     * direction as the main tools grow, and the main pen shrinks back to 44x44 dp. Because
     * onThemeChanged inspects only llPan, llEraser and llSelect, a highlighted pen slot keeps the
     * pressed image set here across a theme change.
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

        binding.llPan.layoutParams = binding.llPan.layoutParams.apply {
            width = 44.dp
            height = 44.dp
        }
        binding.llEraser.layoutParams = binding.llEraser.layoutParams.apply {
            width = 44.dp
            height = 44.dp
        }
        binding.llSelect.layoutParams = binding.llSelect.layoutParams.apply {
            width = 44.dp
            height = 44.dp
        }
        binding.llPan1.layoutParams = binding.llPan1.layoutParams.apply {
            width = 48.dp
            height = 54.dp
        }
        binding.llPan2.layoutParams = binding.llPan2.layoutParams.apply {
            width = 44.dp
            height = 50.dp
        }
        binding.llPan3.layoutParams = binding.llPan3.layoutParams.apply {
            width = 44.dp
            height = 50.dp
        }
        binding.llPan4.layoutParams = binding.llPan4.layoutParams.apply {
            width = 44.dp
            height = 50.dp
        }

        // Records pen slot 1 as the selected menu type in UMindMenu.
        UMindMenu.setSelectMenuPen1()
    }

    /**
     * Highlights pen slot 2 at 48x54 dp and resets every other slot to its idle look and size. It
     * is reached from the llPan2 click listener, which then posts ClearSelectEvent.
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

        binding.llPan.layoutParams = binding.llPan.layoutParams.apply {
            width = 44.dp
            height = 44.dp
        }
        binding.llEraser.layoutParams = binding.llEraser.layoutParams.apply {
            width = 44.dp
            height = 44.dp
        }
        binding.llSelect.layoutParams = binding.llSelect.layoutParams.apply {
            width = 44.dp
            height = 44.dp
        }
        binding.llPan1.layoutParams = binding.llPan1.layoutParams.apply {
            width = 44.dp
            height = 50.dp
        }
        binding.llPan2.layoutParams = binding.llPan2.layoutParams.apply {
            width = 48.dp
            height = 54.dp
        }
        binding.llPan3.layoutParams = binding.llPan3.layoutParams.apply {
            width = 44.dp
            height = 50.dp
        }
        binding.llPan4.layoutParams = binding.llPan4.layoutParams.apply {
            width = 44.dp
            height = 50.dp
        }

        // Records pen slot 2 as the selected menu type in UMindMenu.
        UMindMenu.setSelectMenuPen2()
    }

    /**
     * Highlights pen slot 3 at 48x54 dp. For example, going from pen slot 1 to pen slot 3 shrinks
     * llPan1 from 48x54 back to 44x50 dp and grows llPan3 the other way, in a single layout pass.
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

        binding.llPan.layoutParams = binding.llPan.layoutParams.apply {
            width = 44.dp
            height = 44.dp
        }
        binding.llEraser.layoutParams = binding.llEraser.layoutParams.apply {
            width = 44.dp
            height = 44.dp
        }
        binding.llSelect.layoutParams = binding.llSelect.layoutParams.apply {
            width = 44.dp
            height = 44.dp
        }
        binding.llPan1.layoutParams = binding.llPan1.layoutParams.apply {
            width = 44.dp
            height = 50.dp
        }
        binding.llPan2.layoutParams = binding.llPan2.layoutParams.apply {
            width = 44.dp
            height = 50.dp
        }
        binding.llPan3.layoutParams = binding.llPan3.layoutParams.apply {
            width = 48.dp
            height = 54.dp
        }
        binding.llPan4.layoutParams = binding.llPan4.layoutParams.apply {
            width = 44.dp
            height = 50.dp
        }

        // Records pen slot 3 as the selected menu type in UMindMenu.
        UMindMenu.setSelectMenuPen3()
    }

    /**
     * Highlights pen slot 4 at 48x54 dp and returns the main pen, eraser and select slots to 44x44
     * dp.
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

        binding.llPan.layoutParams = binding.llPan.layoutParams.apply {
            width = 44.dp
            height = 44.dp
        }
        binding.llEraser.layoutParams = binding.llEraser.layoutParams.apply {
            width = 44.dp
            height = 44.dp
        }
        binding.llSelect.layoutParams = binding.llSelect.layoutParams.apply {
            width = 44.dp
            height = 44.dp
        }
        binding.llPan1.layoutParams = binding.llPan1.layoutParams.apply {
            width = 44.dp
            height = 50.dp
        }
        binding.llPan2.layoutParams = binding.llPan2.layoutParams.apply {
            width = 44.dp
            height = 50.dp
        }
        binding.llPan3.layoutParams = binding.llPan3.layoutParams.apply {
            width = 44.dp
            height = 50.dp
        }
        binding.llPan4.layoutParams = binding.llPan4.layoutParams.apply {
            width = 48.dp
            height = 54.dp
        }

        // Records pen slot 4 as the selected menu type in UMindMenu.
        UMindMenu.setSelectMenuPen4()
    }

    /**
     * Highlights the eraser at 48x48 dp. The only caller in this view is showEraserDialog, which
     * runs after a long press on the eraser slot, so a long press both selects the eraser and, on
     * a repeat, opens its popup.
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

        binding.llPan.layoutParams = binding.llPan.layoutParams.apply {
            width = 44.dp
            height = 44.dp
        }
        binding.llEraser.layoutParams = binding.llEraser.layoutParams.apply {
            width = 48.dp
            height = 48.dp
        }
        binding.llSelect.layoutParams = binding.llSelect.layoutParams.apply {
            width = 44.dp
            height = 44.dp
        }
        binding.llPan1.layoutParams = binding.llPan1.layoutParams.apply {
            width = 44.dp
            height = 50.dp
        }
        binding.llPan2.layoutParams = binding.llPan2.layoutParams.apply {
            width = 44.dp
            height = 50.dp
        }
        binding.llPan3.layoutParams = binding.llPan3.layoutParams.apply {
            width = 44.dp
            height = 50.dp
        }
        binding.llPan4.layoutParams = binding.llPan4.layoutParams.apply {
            width = 44.dp
            height = 50.dp
        }

        // Records the eraser as the selected menu type in UMindMenu. showEraserDialog reads
        // selectMenuType on the next long press.
        UMindMenu.setSelectMenuEraser()
    }

    /**
     * Highlights the selection tool at 48x48 dp and resets the main pen, eraser and pen slots. It
     * is reached from the select button, whose listener then posts ClearSelectEvent.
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

        binding.llPan.layoutParams = binding.llPan.layoutParams.apply {
            width = 44.dp
            height = 44.dp
        }
        binding.llEraser.layoutParams = binding.llEraser.layoutParams.apply {
            width = 44.dp
            height = 44.dp
        }
        binding.llSelect.layoutParams = binding.llSelect.layoutParams.apply {
            width = 48.dp
            height = 48.dp
        }
        binding.llPan1.layoutParams = binding.llPan1.layoutParams.apply {
            width = 44.dp
            height = 50.dp
        }
        binding.llPan2.layoutParams = binding.llPan2.layoutParams.apply {
            width = 44.dp
            height = 50.dp
        }
        binding.llPan3.layoutParams = binding.llPan3.layoutParams.apply {
            width = 44.dp
            height = 50.dp
        }
        binding.llPan4.layoutParams = binding.llPan4.layoutParams.apply {
            width = 44.dp
            height = 50.dp
        }

        // Records the selection tool as the selected menu type in UMindMenu.
        UMindMenu.setSelectMenuSel()
    }

    /**
     * Resets only the three main tool images to their idle selectors. Backgrounds, text colors,
     * slot sizes and the UMindMenu selection stay unchanged, so widths can still read 48 dp. A
     * later onThemeChanged would then show the pressed image again for that tool.
     */
    fun clearSelectStatus() {
        binding.imgPen.setImageResource(R.drawable.selector_pen)
        binding.imgEraser.setImageResource(R.drawable.selector_eraser)
        binding.imgSelect.setImageResource(R.drawable.selector_selector)
    }

    /**
     * Flips roam/zoom mode. The UI update and the DrawWriteStatusChangeEvent happen at once on the
     * calling thread, while the whiteboard changes are handed to the thread pool. Subscribers may
     * therefore receive the event before whiteboard.status holds the new value. On entry, status
     * is set to 4 and then mHillManager is rebuilt from allList. On exit, the roam manager is
     * closed, mHillManager is rebuilt, and only then is status set to 1.
     */
    private fun changeSwitch() {
        isRoamOrZoom = !isRoamOrZoom
        changeSwitchUI(isRoamOrZoom)
        if (isRoamOrZoom) {
            // The value posted here matches the whiteboard.status assigned in the background block
            // below: 4 on entry and 1 on exit.
            EventBus.getDefault()
                .post(MessageEvent.DrawWriteStatusChangeEvent(4))
            ThreadManager.getThreadPoolProxy().exeute {
                //切换ZoomAndRoam模式
                Constant.GlobalConstant.whiteboard.initZoomAndRoamManager(context)
                Constant.GlobalConstant.whiteboard.status = 4
                Constant.GlobalConstant.whiteboard.mHillManager.reBuild(Constant.GlobalConstant.whiteboard.allList)
            }
        } else {
            EventBus.getDefault().post(MessageEvent.DrawWriteStatusChangeEvent(1))
            ThreadManager.getThreadPoolProxy().exeute {
                //退出ZoomAndRoam模式
                Constant.GlobalConstant.whiteboard.mZoomAndRoamManagerMulti.closeZoomAndRoam()
                Constant.GlobalConstant.whiteboard.mHillManager.reBuild(Constant.GlobalConstant.whiteboard.allList)
                //切换普通书写
                Constant.GlobalConstant.whiteboard.status = 1
            }
        }
    }

    /**
     * Public so that other code can bring the button in line with a mode changed elsewhere. It
     * sets isRoamOrZoom as well as the label and icon, but posts no event and changes no
     * whiteboard state. The next tap on multi therefore toggles from the value set here. For
     * example, after changeSwitchUI(true), a tap makes changeSwitch set false and leave roam/zoom.
     */
    fun changeSwitchUI(isRoaming: Boolean) {
        isRoamOrZoom = isRoaming
        binding.tvMulti.setLangString(if (isRoamOrZoom) "single" else "multi")
        binding.multi.setImageResource(if (isRoaming) R.drawable.selector_single else R.drawable.selector_multi)
    }

    /**
     * Decides whether the menu takes a gesture away from its buttons. ACTION_DOWN is never
     * intercepted, so taps, long presses and double taps reach the tool slots. This method also
     * records the down point, because once a later MOVE is intercepted, onTouchEvent never sees a
     * DOWN of its own and relies on these values.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                lastRawX = ev.rawX
                lastRawY = ev.rawY
                // 记录初始按下坐标
                startDownX = ev.rawX
                startDownY = ev.rawY
                hasTriggeredLog = false
                // DOWN 阶段不拦截，让事件交给子 View 处理
                super.onInterceptTouchEvent(ev)
                return false
            }

            MotionEvent.ACTION_MOVE -> {
                // Measured from lastRawX/Y, which during interception still hold the down point,
                // since only onTouchEvent moves them forward. Example: with a slop of 16 px, a
                // finger that goes down at x=500 and moves to x=480 gives diffX = -20, so the
                // gesture is intercepted. The button under the finger then receives ACTION_CANCEL
                // instead of completing a click.
                val diffX = ev.rawX - lastRawX
                val diffY = ev.rawY - lastRawY

                // 移动距离超过 touchSlop 即判定为滑动并拦截
                if (Math.abs(diffX) > touchSlop || Math.abs(diffY) > touchSlop) {
                    return true
                } else {
                    // A move within the slop on both axes leaves the decision to LinearLayout's
                    // default, so a slightly shaky tap can still reach the button.
                    return super.onInterceptTouchEvent(ev)
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    /**
     * Receives events only when the menu owns the gesture: either a DOWN that no child consumed,
     * or the MOVEs that follow after onInterceptTouchEvent took over. Returning true for DOWN
     * keeps the rest of that gesture coming here.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                lastRawX = event.rawX
                lastRawY = event.rawY
                startDownX = event.rawX
                startDownY = event.rawY
                hasTriggeredLog = false
                // 消费 DOWN 以接收后续的 MOVE 事件
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                // 更新坐标点
                lastRawX = event.rawX
                lastRawY = event.rawY

                // 向左拖动超过 100px 时触发一次回调
                val currentDx = event.rawX - startDownX
                if (currentDx < -100 && !hasTriggeredLog) {
                    hasTriggeredLog = true
                    LogUtils.w("测试", currentDx)
                    onDragDownThresholdListener?.invoke()
                }
                // Every MOVE that reaches this method is consumed, whether or not the threshold
                // was crossed.
                return true
            }
        }
        // ACTION_UP, ACTION_CANCEL and other actions fall through to LinearLayout's default
        // handling. No drag state is cleared here; the next ACTION_DOWN resets it.
        return super.onTouchEvent(event)
    }

}
