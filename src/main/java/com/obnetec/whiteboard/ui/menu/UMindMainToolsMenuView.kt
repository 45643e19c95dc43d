/*
 * Builds a bottom tool bar for the whiteboard. Its buttons choose the main pen, one of four pen
 * slots, the eraser or the selector, open popups, post undo, redo, new page and clear events on
 * the default EventBus, and toggle roam or zoom mode on the shared whiteboard. Every select method
 * restyles all seven tool containers at once: the chosen one becomes 48 dp with the selected
 * background and text colour, and the rest become 44 dp with the plain selector. The choice is
 * then passed to UMindMenu, and onThemeChanged later reads that 48 dp width back to pick which
 * icon shows as pressed. A companion LiveData shared by all instances feeds a small recent-insert
 * list that each attached menu observes. The touch overrides let taps reach the buttons but take
 * over a drag past the touch slop, and they call onDragDownThresholdListener once when the finger
 * moves 100 pixels below where it went down.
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
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.text.TextUtilsCompat
import androidx.core.view.children
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.LogUtils
import com.obnetec.umind.R
import com.obnetec.umind.constant.Constant
import com.obnetec.umind.ktx.getDp
import com.obnetec.umind.ktx.setLangString
import com.obnetec.whiteboard.R as WhiteboardR
import com.obnetec.whiteboard.common.MessageEvent
import com.obnetec.whiteboard.databinding.LayoutUmindMianToolsViewBinding
import com.obnetec.whiteboard.ui.base.LimitedQueue
import com.obnetec.whiteboard.ui.windows.BasePopupWindow
import com.obnetec.whiteboard.ui.windows.EraserPopDialog
import com.obnetec.whiteboard.ui.windows.InsertPopDialog
import com.obnetec.whiteboard.ui.windows.pen.PenPopupDialog

import java.util.Locale

import org.greenrobot.eventbus.EventBus

/**
 * The visible tool selection is held only in the views' own sizes, backgrounds, icons and text
 * colours. The chosen tool itself is handed to UMindMenu at the end of each select method. Both
 * must be changed together, or the bar and UMindMenu drift apart.
 */
@SuppressLint("ClickableViewAccessibility")
class UMindMainToolsMenuView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {
    /**
     * The layout is inflated on first access with attachToParent true, so it is added as this
     * view's child. That first access happens in initDialog during init, which is why every later
     * init step can use binding directly.
     */
    private val binding by lazy {
        LayoutUmindMianToolsViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Returns the mainFlow view of the inflated layout to callers.
     */
    fun getMainFlow() = binding.mainFlow

    /**
     * Maps each trigger icon view to its popup. showInsert, showPanDialog and showEraserDialog
     * look up entries with the same view object as key. A view with no entry shows nothing,
     * because showPop is reached through a null-safe call.
     */
    private val dialogs by lazy { HashMap<View, BasePopupWindow>() }
    /**
     * Created with the argument 3. recentUseInsertObserver is the only code here that adds to it,
     * and its items are what the horizontal recent-use list is given.
     */
    private val recentUseInsertQueue = LimitedQueue<RecentUseData>(3)

    /**
     * Attached to recentUseList once in initAdapter. Later updates go through submitList and
     * notifyDataSetChanged on this same instance.
     */
    private var recentUseInsertAdapter = RecentUseAdapter()

    /**
     * The last item the observer accepted. It is compared by identity, so an object that is
     * delivered again is skipped rather than queued twice.
     */
    private var lastRecentUseInsert: RecentUseData? = null

    // The observer is added while the view is attached and removed when it is detached. A
    // LiveData that already holds a value delivers it to a newly added observer, so a new menu
    // starts with the last posted item in its queue; the same item is not added again on reattach.
    private val recentUseInsertObserver = Observer<RecentUseData> {
        // The === test compares identity, not equality: a different object with the same content
        // as the last one is still added to the queue.
        if (it === lastRecentUseInsert) return@Observer
        lastRecentUseInsert = it
        recentUseInsertQueue.add(it)
        recentUseInsertAdapter.submitList(recentUseInsertQueue.getItems())
        // The start view is shown only while the queue holds at least one item and is removed from
        // layout (GONE) while it is empty.
        binding.viewToolsStart.visibility =
            if (recentUseInsertQueue.getItems().isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * The device-scaled distance in pixels that a finger may move before it counts as a drag. It
     * is lazy, so the ViewConfiguration lookup waits until the first move check in
     * onInterceptTouchEvent.
     */
    private val touchSlop by lazy { ViewConfiguration.get(context).scaledTouchSlop }

    // 拖动监听
    var onDragDownThresholdListener: (() -> Unit)? = null

    /**
     * Turned on and off by changeSwitch and overwritten by changeSwitchUI. The next changeSwitch
     * always toggles from whatever value it holds, so both paths must keep it in step with the
     * whiteboard status.
     */
    private var isRoamOrZoom: Boolean = false

    /**
     * The order matters. The popups and labels exist before the listeners are set, and selectPan
     * runs last. The bar therefore starts with the pen container at 48 dp and UMindMenu told of
     * the pen, which is the state onThemeChanged reads back.
     */
    init {
        initDialog()
        initView()
        initAdapter()
        setListener()
        selectPan()
    }

    companion object {
        /**
         * A single LiveData shared by every instance of the menu. A value set here reaches each
         * currently attached menu through its observer, and it is delivered again to menus that
         * attach later.
         */
        val recentUseInsertList = MutableLiveData<RecentUseData>()
    }

    private fun initView() {
        // In right-to-left locales the undo and redo icons are mirrored with a 180 degree Y
        // rotation, so their arrows follow the reading direction.
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            binding.imgUndo.rotationY = 180f
            binding.imgRedo.rotationY = 180f
        }
        // Labels are set from string keys through setLangString rather than from resource ids, so
        // these keys must match the entries it looks up.
        binding.tvUndo.setLangString("cancel_text")
        binding.tvEraser.setLangString("erase")
        binding.tvPen.setLangString("pen")
        binding.tvSelect.setLangString("selector_text")
        binding.tvInsert.setLangString("main_tools_insert")
        binding.tvRedo.setLangString("redo")
    }

    // 改变图片颜色
    fun onThemeChanged() {
        // 改变全部ll的颜色
        binding.viewBg.background =
            AppCompatResources.getDrawable(context, R.drawable.shape_main_bottom_tools_menu_bg)
        // Reloads each drawable and colour so they resolve against the current theme. This view
        // stores no tool state of its own, so the pressed icon for pen, eraser and selector is
        // chosen from container width: the select methods give the chosen container 48 dp and all
        // others 44 dp.
        binding.penColorFine.setImageResource(R.drawable.ic_pen_color)
        binding.penColorThick.setImageResource(R.drawable.ic_pen_color)
        binding.imgUndo.setImageResource(R.drawable.selector_undo)
        binding.imgNewPage.setImageResource(R.drawable.selector_new)
        // Example: after selectEraser, llEraser is 48 dp while llPan and llSelect are 44 dp, so
        // only imgEraser gets its flat pressed image. After selectPan1, all three are 44 dp and
        // none shows as pressed. The pen slot icons are not reloaded here.
        binding.imgEraser.setImageResource(if (binding.llEraser.layoutParams.width == 48.getDp()) R.drawable.eraser_flat_pressed else R.drawable.selector_eraser)
        binding.imgPen.setImageResource(if (binding.llPan.layoutParams.width == 48.getDp()) R.drawable.pen_flat_pressed else R.drawable.selector_pen)
        binding.imgSelect.setImageResource(if (binding.llSelect.layoutParams.width == 48.getDp()) R.drawable.selector_flat_pressed else R.drawable.selector_selector)
        binding.imgInsert.setImageResource(R.drawable.selector_insert)
        binding.imgBg.setImageResource(R.drawable.selector_bg)
        // The divider colour is read again here because a colour set as a plain int does not
        // follow a theme change by itself.
        binding.viewToolsStart.setBackgroundColor(resources.getColor(WhiteboardR.color.line_color))
        binding.imgRedo.setImageResource(R.drawable.selector_redo)
        binding.imgClear.setImageResource(R.drawable.selector_clear)
        // Only direct LinearLayout children of the binding root are restyled. Nested layouts and
        // children of other types keep their current backgrounds.
        binding.root.children.forEach {
            if (it is LinearLayout) {
                // The pen, eraser and select containers and the four pen slots are left out so
                // their current selection background is not overwritten by the plain selector.
                val exclude = setOf(WhiteboardR.id.ll_pan, WhiteboardR.id.ll_eraser, WhiteboardR.id.ll_select,
                    WhiteboardR.id.ll_pan1, WhiteboardR.id.ll_pan2, WhiteboardR.id.ll_pan3, WhiteboardR.id.ll_pan4)
                if (it.id !in exclude) {
                    it.background =
                        AppCompatResources.getDrawable(context, WhiteboardR.drawable.selector_menu_bg)
                    // Only AppCompatTextView children get the colour state list. Other views
                    // inside the same container keep their current colours.
                    it.children.forEach { item ->
                        if (item is AppCompatTextView) {
                            item.setTextColor(
                                ContextCompat.getColorStateList(
                                    context,
                                    WhiteboardR.drawable.selector_menu_item_color
                                )
                            )
                        }
                    }
                }
            }
        }
        // New popup instances replace the old ones in dialogs, so later showPop calls use popups
        // built after the theme change.
        initDialog()
        // Forces every visible recent-use row to be bound again, so the adapter's bind code
        // redraws them with the current resources.
        recentUseInsertAdapter.notifyDataSetChanged()
    }

    private fun initDialog() {
        // The keys are the icon views themselves, matching the arguments passed to showPanDialog,
        // showInsert and showEraserDialog. Calling this again replaces the earlier entries for the
        // same keys.
        dialogs[binding.imgPen] = PenPopupDialog(context)
        dialogs[binding.imgEraser] = EraserPopDialog(context)
        dialogs[binding.imgInsert] = InsertPopDialog(context)
    }

    private fun initAdapter() {
        // Lays the recent insert items out in a single horizontal row.
        binding.recentUseList.layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        binding.recentUseList.adapter = recentUseInsertAdapter
    }

    /**
     * Posts a ClearSelectEvent on the default EventBus. Most button handlers below send it after
     * their own action.
     */
    private fun ClearSelect() {
        EventBus.getDefault().post(MessageEvent.ClearSelectEvent())
    }

    private fun setListener() {

        // Toggles roam or zoom mode through changeSwitch, which also updates this button's label
        // and icon.
        binding.llMulti.setOnClickListener {
            changeSwitch()
            ClearSelect()
        }

        // The pen container and both colour swatches all take the same path. A tap on any of them
        // selects the main pen and may open the pen popup.
        binding.llPan.setOnClickListener {
            showPanDialog(binding.imgPen)
            ClearSelect()
        }
        binding.penColorFine.setOnClickListener {
            showPanDialog(binding.imgPen)
            ClearSelect()
        }
        binding.penColorThick.setOnClickListener {
            showPanDialog(binding.imgPen)
            ClearSelect()
        }

        binding.llInsert.setOnClickListener {
            showInsert(binding.imgInsert)
            ClearSelect()
        }

        // Undo and redo only post events. Whatever handles them on the bus does the work, and this
        // view keeps no history.
        binding.llUndo.setOnClickListener {
            EventBus.getDefault().post(MessageEvent.UndoEvent())
            ClearSelect()
        }

        binding.llRedo.setOnClickListener {
            EventBus.getDefault().post(MessageEvent.RedoEvent())
            ClearSelect()
        }

        binding.llSelect.setOnClickListener {
            selectSel()
            ClearSelect()
        }

        // 点击这里的逻辑等于图标点击
        binding.llPan1.setOnClickListener {
            // Pen slot taps only change the selection. Unlike the tool buttons above, they post no
            // ClearSelectEvent.
            selectPan1()
        }

        binding.llPan2.setOnClickListener {
            selectPan2()
        }

        binding.llPan3.setOnClickListener {
            selectPan3()
        }

        binding.llPan4.setOnClickListener {
            selectPan4()
        }

        // No click listener is set on the eraser container here. The gesture helper gives it two
        // actions instead: a double tap posts ClearSceneEvent, and a long press selects the eraser
        // and may open its popup.
        GestureDetectorManger(binding.llEraser).apply {
            this.setOnDoubleTapEventCallBack(object : GestureDetectorManger.OnDoubleTapEventCallBack {
                override fun onDoubleTapEvent() {
                    EventBus.getDefault().post(MessageEvent.ClearSceneEvent())
                    ClearSelect()
                }
            })

            this.setOnLongPressCallBack(object : GestureDetectorManger.OnLongPressCallBack {
                override fun onLongPress() {
                    showEraserDialog(binding.imgEraser)
                    ClearSelect()
                }
            })
        }

        // A new page request posts only PageNewEvent and, unlike the other buttons, no
        // ClearSelectEvent.
        binding.llNewPage.setOnClickListener {
            EventBus.getDefault().post(MessageEvent.PageNewEvent())
        }

    }

    /**
     * observeForever has no lifecycle owner, so registration follows window attach and detach
     * instead. If the shared LiveData already holds a value, that value is delivered right away.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        recentUseInsertList.observeForever(recentUseInsertObserver)
    }

    override fun onDetachedFromWindow() {
        // Without this removal the companion LiveData would keep a reference to the observer and,
        // through it, to this view and its context after the view leaves the window.
        recentUseInsertList.removeObserver(recentUseInsertObserver)
        super.onDetachedFromWindow()
    }

    private fun showInsert(insert: View) {
        // The insert popup opens on every tap with no check of the current tool, unlike
        // showPanDialog and showEraserDialog.
        dialogs[insert]?.showPop(insert)
    }

    private fun showPanDialog(view: View) {
        // The check reads selectMenuType before selectPan runs, so it sees the tool chosen before
        // this tap. If another tool was active, the tap only selects the pen; the popup opens only
        // when the pen type was already the selection.
        if (UMindMenu.selectMenuType == MainMenuType.Pan) {
            dialogs[view]?.showPop(view)
        }
        selectPan()
    }


    private fun showEraserDialog(view: View) {
        // As in showPanDialog, the popup opens only if the eraser type was already selected before
        // this long press. selectEraser then applies the eraser state again in both cases.
        if (UMindMenu.selectMenuType == MainMenuType.Eraser) {
            dialogs[view]?.showPop(view)
        }
        selectEraser()
    }


    @SuppressLint("UseCompatLoadingForDrawables")
    fun selectPan() {
        // Marks the main pen as chosen. imgPen gets its pressed image and every pen slot is reset
        // to its fine icon, so no slot looks thick.
        binding.imgPen.setImageResource(R.drawable.pen_flat_pressed)
        binding.imgEraser.setImageResource(R.drawable.selector_eraser)
        binding.imgSelect.setImageResource(R.drawable.selector_selector)
        binding.imgPen1.setImageResource(R.drawable.fine_black)
        binding.imgPen4.setImageResource(R.drawable.fine_blue)
        binding.imgPen2.setImageResource(R.drawable.fine_red)
        binding.imgPen3.setImageResource(R.drawable.fine_yellow)

        // Text colour, background and size are set for all seven containers, not only the ones
        // that change. The result therefore does not depend on which tool was selected before.
        binding.tvPen.setTextColor(context.getColor(WhiteboardR.color.font_color_menu_sel))
        binding.tvEraser.setTextColor(context.getColor(WhiteboardR.color.font_color_menu_def))
        binding.tvSelect.setTextColor(context.getColor(WhiteboardR.color.font_color_menu_def))
        binding.tvPen1.setTextColor(context.getColor(WhiteboardR.color.font_color_menu_def))
        binding.tvPen2.setTextColor(context.getColor(WhiteboardR.color.font_color_menu_def))
        binding.tvPen3.setTextColor(context.getColor(WhiteboardR.color.font_color_menu_def))
        binding.tvPen4.setTextColor(context.getColor(WhiteboardR.color.font_color_menu_def))

        binding.llPan.background =
            AppCompatResources.getDrawable(context, WhiteboardR.drawable.shape_menu_item_sel_bg)

        binding.llEraser.background =
            AppCompatResources.getDrawable(context, WhiteboardR.drawable.selector_menu_bg)

        binding.llSelect.background =
            AppCompatResources.getDrawable(context, WhiteboardR.drawable.selector_menu_bg)

        binding.llPan1.background =
            AppCompatResources.getDrawable(context, WhiteboardR.drawable.selector_menu_bg)

        binding.llPan2.background =
            AppCompatResources.getDrawable(context, WhiteboardR.drawable.selector_menu_bg)

        binding.llPan3.background =
            AppCompatResources.getDrawable(context, WhiteboardR.drawable.selector_menu_bg)

        binding.llPan4.background =
            AppCompatResources.getDrawable(context, WhiteboardR.drawable.selector_menu_bg)

        // The params object is assigned back because setting layoutParams requests a new layout
        // pass. Changing width and height on the object alone would not be measured until
        // something else requested layout. The 48 dp size marks this container as selected for
        // onThemeChanged.
        binding.llPan.run {
            val lp = layoutParams
            lp.width = 48.getDp()
            lp.height = 48.getDp()
            layoutParams = lp
        }
        binding.llEraser.run {
            val lp = layoutParams
            lp.width = 44.getDp()
            lp.height = 44.getDp()
            layoutParams = lp
        }
        binding.llSelect.run {
            val lp = layoutParams
            lp.width = 44.getDp()
            lp.height = 44.getDp()
            layoutParams = lp
        }
        binding.llPan1.run {
            val lp = layoutParams
            lp.width = 44.getDp()
            lp.height = 44.getDp()
            layoutParams = lp
        }
        binding.llPan2.run {
            val lp = layoutParams
            lp.width = 44.getDp()
            lp.height = 44.getDp()
            layoutParams = lp
        }
        binding.llPan3.run {
            val lp = layoutParams
            lp.width = 44.getDp()
            lp.height = 44.getDp()
            layoutParams = lp
        }
        binding.llPan4.run {
            val lp = layoutParams
            lp.width = 44.getDp()
            lp.height = 44.getDp()
            layoutParams = lp
        }
        // UMindMenu is told of the pen only after the view has been restyled.
        UMindMenu.setSelectMenuPen()
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    fun selectPan1() {
        // Selects pen slot 1. The main pen icon goes back to its selector image because a slot,
        // not the main pen, is now chosen.
        binding.imgPen.setImageResource(R.drawable.selector_pen)
        binding.imgEraser.setImageResource(R.drawable.selector_eraser)
        binding.imgSelect.setImageResource(R.drawable.selector_selector)

        // This comparison runs before setSelectMenuPen1 at the end, so it reads the state from
        // before this tap. Example: if selectPan is Pan1fine when slot 1 is tapped, the icon
        // becomes thick_black. From any other state, including another slot being active, it shows
        // fine_black.
        if (UMindMenu.selectPan == PenSelect.Pan1fine) {
            binding.imgPen1.setImageResource(R.drawable.thick_black)
        } else {
            binding.imgPen1.setImageResource(R.drawable.fine_black)
        }

        binding.imgPen2.setImageResource(R.drawable.fine_red)
        binding.imgPen3.setImageResource(R.drawable.fine_yellow)
        binding.imgPen4.setImageResource(R.drawable.fine_blue)

        binding.tvPen.setTextColor(context.getColor(WhiteboardR.color.font_color_menu_def))
        binding.tvEraser.setTextColor(context.getColor(WhiteboardR.color.font_color_menu_def))
        binding.tvSelect.setTextColor(context.getColor(WhiteboardR.color.font_color_menu_def))
        // Only slot 1 gets the selected text colour. The main pen, eraser and selector labels
        // return to the default colour.
        binding.tvPen1.setTextColor(context.getColor(WhiteboardR.color.font_color_menu_sel))
        binding.tvPen2.setTextColor(context.getColor(WhiteboardR.color.font_color_menu_def))
        binding.tvPen3.setTextColor(context.getColor(WhiteboardR.color.font_color_menu_def))
        binding.tvPen4.setTextColor(context.getColor(WhiteboardR.color.font_color_menu_def))

        binding.llPan.background =
            AppCompatResources.getDrawable(context, WhiteboardR.drawable.selector_menu_bg)

        binding.llEraser.background =
            AppCompatResources.getDrawable(context, WhiteboardR.drawable.selector_menu_bg)

        binding.llSelect.background =
            AppCompatResources.getDrawable(context, WhiteboardR.drawable.selector_menu_bg)


        binding.llPan1.background =
            AppCompatResources.getDrawable(context, WhiteboardR.drawable.shape_menu_item_sel_bg)

        binding.llPan2.background =
            AppCompatResources.getDrawable(context, WhiteboardR.drawable.selector_menu_bg)

        binding.llPan3.background =
            AppCompatResources.getDrawable(context, WhiteboardR.drawable.selector_menu_bg)

        binding.llPan4.background =
            AppCompatResources.getDrawable(context, WhiteboardR.drawable.selector_menu_bg)

        binding.llPan.run {
            val lp = layoutParams
            lp.width = 44.getDp()
            lp.height = 44.getDp()
            layoutParams = lp
        }
        binding.llEraser.run {
            val lp = layoutParams
            lp.width = 44.getDp()
            lp.height = 44.getDp()
            layoutParams = lp
        }
        binding.llSelect.run {
            val lp = layoutParams
            lp.width = 44.getDp()
            lp.height = 44.getDp()
            layoutParams = lp
        }
        // Slot 1 is enlarged to 48 dp and every other container, the main pen included, is 44 dp.
        // onThemeChanged will therefore show none of pen, eraser or selector as pressed.
        binding.llPan1.run {
            val lp = layoutParams
            lp.width = 48.getDp()
            lp.height = 48.getDp()
            layoutParams = lp
        }
        binding.llPan2.run {
            val lp = layoutParams
            lp.width = 44.getDp()
            lp.height = 44.getDp()
            layoutParams = lp
        }
        binding.llPan3.run {
            val lp = layoutParams
            lp.width = 44.getDp()
            lp.height = 44.getDp()
            layoutParams = lp
        }
        binding.llPan4.run {
            val lp = layoutParams
            lp.width = 44.getDp()
            lp.height = 44.getDp()
            layoutParams = lp
        }
        // UMindMenu is told of slot 1 last, after the thick or fine check above has read the
        // earlier state.
        UMindMenu.setSelectMenuPen1()
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    fun selectPan2() {
        // Does the same as selectPan1 for slot 2: only llPan2 gets the selected background, the
        // selected text colour and the 48 dp size.
        binding.imgPen.setImageResource(R.drawable.selector_pen)
        binding.imgEraser.setImageResource(R.drawable.selector_eraser)
        binding.imgSelect.setImageResource(R.drawable.selector_selector)

        // Same rule as slot 1: if selectPan equals Pan2fine before setSelectMenuPen2 runs, the
        // icon is thick_red; otherwise it is fine_red.
        if (UMindMenu.selectPan == PenSelect.Pan2fine) {
            binding.imgPen2.setImageResource(R.drawable.thick_red)
        } else {
            binding.imgPen2.setImageResource(R.drawable.fine_red)
        }

        binding.imgPen1.setImageResource(R.drawable.fine_black)
        binding.imgPen3.setImageResource(R.drawable.fine_yellow)
        binding.imgPen4.setImageResource(R.drawable.fine_blue)

        binding.tvPen.setTextColor(context.getColor(WhiteboardR.color.font_color_menu_def))
        binding.tvEraser.setTextColor(context.getColor(WhiteboardR.color.font_color_menu_def))
        binding.tvSelect.setTextColor(context.getColor(WhiteboardR.color.font_color_menu_def))
        binding.tvPen1.setTextColor(context.getColor(WhiteboardR.color.font_color_menu_def))
        binding.tvPen2.setTextColor(context.getColor(WhiteboardR.color.font_color_menu_sel))
        binding.tvPen3.setTextColor(context.getColor(WhiteboardR.color.font_color_menu_def))
        binding.tvPen4.setTextColor(context.getColor(WhiteboardR.color.font_color_menu_def))

        binding.llPan.background =
            AppCompatResources.getDrawable(context, WhiteboardR.drawable.selector_menu_bg)

        binding.llEraser.background =
            AppCompatResources.getDrawable(context, WhiteboardR.drawable.selector_menu_bg)

        binding.llSelect.background =
            AppCompatResources.getDrawable(context, WhiteboardR.drawable.selector_menu_bg)


        binding.llPan1.background =
            AppCompatResources.getDrawable(context, WhiteboardR.drawable.selector_menu_bg)

        binding.llPan2.background =
            AppCompatResources.getDrawable(context, WhiteboardR.drawable.shape_menu_item_sel_bg)

        binding.llPan3.background =
            AppCompatResources.getDrawable(context, WhiteboardR.drawable.selector_menu_bg)

        binding.llPan4.background =
            AppCompatResources.getDrawable(context, WhiteboardR.drawable.selector_menu_bg)

        binding.llPan.run {
            val lp = layoutParams
            lp.width = 44.getDp()
            lp.height = 44.getDp()
            layoutParams = lp
        }
        binding.llEraser.run {
            val lp = layoutParams
            lp.width = 44.getDp()
            lp.height = 44.getDp()
            layoutParams = lp
        }
        binding.llSelect.run {
            val lp = layoutParams
            lp.width = 44.getDp()
            lp.height = 44.getDp()
            layoutParams = lp
        }
        binding.llPan1.run {
            val lp = layoutParams
            lp.width = 44.getDp()
            lp.height = 44.getDp()
            layoutParams = lp
        }
        binding.llPan2.run {
            val lp = layoutParams
            lp.width = 48.getDp()
            lp.height = 48.getDp()
            layoutParams = lp
        }
        binding.llPan3.run {
            val lp = layoutParams
            lp.width = 44.getDp()
            lp.height = 44.getDp()
            layoutParams = lp
        }
        binding.llPan4.run {
            val lp = layoutParams
            lp.width = 44.getDp()
            lp.height = 44.getDp()
            layoutParams = lp
        }
        UMindMenu.setSelectMenuPen2()
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    fun selectPan3() {
        // Does the same as selectPan1 for slot 3, with llPan3 as the enlarged container.
        binding.imgPen.setImageResource(R.drawable.selector_pen)
        binding.imgEraser.setImageResource(R.drawable.selector_eraser)
        binding.imgSelect.setImageResource(R.drawable.selector_selector)

        // If selectPan equals Pan3fine before setSelectMenuPen3 runs, the icon is thick_yellow;
        // otherwise it is fine_yellow.
        if (UMindMenu.selectPan == PenSelect.Pan3fine) {
            binding.imgPen3.setImageResource(R.drawable.thick_yellow)
        } else {
            binding.imgPen3.setImageResource(R.drawable.fine_yellow)
        }

        binding.imgPen1.setImageResource(R.drawable.fine_black)
        binding.imgPen2.setImageResource(R.drawable.fine_red)
        binding.imgPen4.setImageResource(R.drawable.fine_blue)

        binding.tvPen.setTextColor(context.getColor(WhiteboardR.color.font_color_menu_def))
        binding.tvEraser.setTextColor(context.getColor(WhiteboardR.color.font_color_menu_def))
        binding.tvSelect.setTextColor(context.getColor(WhiteboardR.color.font_color_menu_def))
        binding.tvPen1.setTextColor(context.getColor(WhiteboardR.color.font_color_menu_def))
        binding.tvPen2.setTextColor(context.getColor(WhiteboardR.color.font_color_menu_def))
        binding.tvPen3.setTextColor(context.getColor(WhiteboardR.color.font_color_menu_sel))
        binding.tvPen4.setTextColor(context.getColor(WhiteboardR.color.font_color_menu_def))

        binding.llPan.background =
            AppCompatResources.getDrawable(context, WhiteboardR.drawable.selector_menu_bg)

        binding.llEraser.background =
            AppCompatResources.getDrawable(context, WhiteboardR.drawable.selector_menu_bg)

        binding.llSelect.background =
            AppCompatResources.getDrawable(context, WhiteboardR.drawable.selector_menu_bg)


        binding.llPan1.background =
            AppCompatResources.getDrawable(context, WhiteboardR.drawable.selector_menu_bg)

        binding.llPan2.background =
            AppCompatResources.getDrawable(context, WhiteboardR.drawable.selector_menu_bg)

        binding.llPan3.background =
            AppCompatResources.getDrawable(context, WhiteboardR.drawable.shape_menu_item_sel_bg)

        binding.llPan4.background =
            AppCompatResources.getDrawable(context, WhiteboardR.drawable.selector_menu_bg)


        binding.llPan.run {
            val lp = layoutParams
            lp.width = 44.getDp()
            lp.height = 44.getDp()
            layoutParams = lp
        }
        binding.llEraser.run {
            val lp = layoutParams
            lp.width = 44.getDp()
            lp.height = 44.getDp()
            layoutParams = lp
        }
        binding.llSelect.run {
            val lp = layoutParams
            lp.width = 44.getDp()
            lp.height = 44.getDp()
            layoutParams = lp
        }
        binding.llPan1.run {
            val lp = layoutParams
            lp.width = 44.getDp()
            lp.height = 44.getDp()
            layoutParams = lp
        }
        binding.llPan2.run {
            val lp = layoutParams
            lp.width = 44.getDp()
            lp.height = 44.getDp()
            layoutParams = lp
        }
        binding.llPan3.run {
            val lp = layoutParams
            lp.width = 48.getDp()
            lp.height = 48.getDp()
            layoutParams = lp
        }
        binding.llPan4.run {
            val lp = layoutParams
            lp.width = 44.getDp()
            lp.height = 44.getDp()
            layoutParams = lp
        }
        UMindMenu.setSelectMenuPen3()
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    fun selectPan4() {
        // Does the same as selectPan1 for slot 4, with llPan4 as the enlarged container.
        binding.imgPen.setImageResource(R.drawable.selector_pen)
        binding.imgEraser.setImageResource(R.drawable.selector_eraser)
        binding.imgSelect.setImageResource(R.drawable.selector_selector)

        // If selectPan equals Pan4fine before setSelectMenuPen4 runs, the icon is thick_blue;
        // otherwise it is fine_blue.
        if (UMindMenu.selectPan == PenSelect.Pan4fine) {
            binding.imgPen4.setImageResource(R.drawable.thick_blue)
        } else {
            binding.imgPen4.setImageResource(R.drawable.fine_blue)
        }

        binding.imgPen1.setImageResource(R.drawable.fine_black)
        binding.imgPen2.setImageResource(R.drawable.fine_red)
        binding.imgPen3.setImageResource(R.drawable.fine_yellow)

        binding.tvPen.setTextColor(context.getColor(WhiteboardR.color.font_color_menu_def))
        binding.tvEraser.setTextColor(context.getColor(WhiteboardR.color.font_color_menu_def))
        binding.tvSelect.setTextColor(context.getColor(WhiteboardR.color.font_color_menu_def))
        binding.tvPen1.setTextColor(context.getColor(WhiteboardR.color.font_color_menu_def))
        binding.tvPen2.setTextColor(context.getColor(WhiteboardR.color.font_color_menu_def))
        binding.tvPen3.setTextColor(context.getColor(WhiteboardR.color.font_color_menu_def))
        binding.tvPen4.setTextColor(context.getColor(WhiteboardR.color.font_color_menu_sel))

        binding.llPan.background =
            AppCompatResources.getDrawable(context, WhiteboardR.drawable.selector_menu_bg)

        binding.llEraser.background =
            AppCompatResources.getDrawable(context, WhiteboardR.drawable.selector_menu_bg)

        binding.llSelect.background =
            AppCompatResources.getDrawable(context, WhiteboardR.drawable.selector_menu_bg)


        binding.llPan1.background =
            AppCompatResources.getDrawable(context, WhiteboardR.drawable.selector_menu_bg)

        binding.llPan2.background =
            AppCompatResources.getDrawable(context, WhiteboardR.drawable.selector_menu_bg)

        binding.llPan3.background =
            AppCompatResources.getDrawable(context, WhiteboardR.drawable.selector_menu_bg)

        binding.llPan4.background =
            AppCompatResources.getDrawable(context, WhiteboardR.drawable.shape_menu_item_sel_bg)

        binding.llPan.run {
            val lp = layoutParams
            lp.width = 44.getDp()
            lp.height = 44.getDp()
            layoutParams = lp
        }
        binding.llEraser.run {
            val lp = layoutParams
            lp.width = 44.getDp()
            lp.height = 44.getDp()
            layoutParams = lp
        }
        binding.llSelect.run {
            val lp = layoutParams
            lp.width = 44.getDp()
            lp.height = 44.getDp()
            layoutParams = lp
        }
        binding.llPan1.run {
            val lp = layoutParams
            lp.width = 44.getDp()
            lp.height = 44.getDp()
            layoutParams = lp
        }
        binding.llPan2.run {
            val lp = layoutParams
            lp.width = 44.getDp()
            lp.height = 44.getDp()
            layoutParams = lp
        }
        binding.llPan3.run {
            val lp = layoutParams
            lp.width = 44.getDp()
            lp.height = 44.getDp()
            layoutParams = lp
        }
        binding.llPan4.run {
            val lp = layoutParams
            lp.width = 48.getDp()
            lp.height = 48.getDp()
            layoutParams = lp
        }
        UMindMenu.setSelectMenuPen4()
    }


    @SuppressLint("UseCompatLoadingForDrawables")
    fun selectEraser() {
        // Selects the eraser. Here it is reached from the long press through showEraserDialog; it
        // is also public. Every pen slot is reset to its fine icon.
        binding.imgPen.setImageResource(R.drawable.selector_pen)
        binding.imgEraser.setImageResource(R.drawable.eraser_flat_pressed)
        binding.imgSelect.setImageResource(R.drawable.selector_selector)
        binding.imgPen1.setImageResource(R.drawable.fine_black)
        binding.imgPen4.setImageResource(R.drawable.fine_blue)
        binding.imgPen2.setImageResource(R.drawable.fine_red)
        binding.imgPen3.setImageResource(R.drawable.fine_yellow)

        binding.tvPen.setTextColor(context.getColor(WhiteboardR.color.font_color_menu_def))
        binding.tvEraser.setTextColor(context.getColor(WhiteboardR.color.font_color_menu_sel))
        binding.tvSelect.setTextColor(context.getColor(WhiteboardR.color.font_color_menu_def))
        binding.tvPen1.setTextColor(context.getColor(WhiteboardR.color.font_color_menu_def))
        binding.tvPen2.setTextColor(context.getColor(WhiteboardR.color.font_color_menu_def))
        binding.tvPen3.setTextColor(context.getColor(WhiteboardR.color.font_color_menu_def))
        binding.tvPen4.setTextColor(context.getColor(WhiteboardR.color.font_color_menu_def))

        binding.llPan.background =
            AppCompatResources.getDrawable(context, WhiteboardR.drawable.selector_menu_bg)

        binding.llEraser.background =
            AppCompatResources.getDrawable(context, WhiteboardR.drawable.shape_menu_item_sel_bg)

        binding.llSelect.background =
            AppCompatResources.getDrawable(context, WhiteboardR.drawable.selector_menu_bg)

        binding.llPan1.background =
            AppCompatResources.getDrawable(context, WhiteboardR.drawable.selector_menu_bg)

        binding.llPan2.background =
            AppCompatResources.getDrawable(context, WhiteboardR.drawable.selector_menu_bg)

        binding.llPan3.background =
            AppCompatResources.getDrawable(context, WhiteboardR.drawable.selector_menu_bg)

        binding.llPan4.background =
            AppCompatResources.getDrawable(context, WhiteboardR.drawable.selector_menu_bg)

        binding.llPan.run {
            val lp = layoutParams
            lp.width = 44.getDp()
            lp.height = 44.getDp()
            layoutParams = lp
        }
        // The eraser container becomes the 48 dp one, which onThemeChanged reads as the eraser
        // being pressed.
        binding.llEraser.run {
            val lp = layoutParams
            lp.width = 48.getDp()
            lp.height = 48.getDp()
            layoutParams = lp
        }
        binding.llSelect.run {
            val lp = layoutParams
            lp.width = 44.getDp()
            lp.height = 44.getDp()
            layoutParams = lp
        }
        binding.llPan1.run {
            val lp = layoutParams
            lp.width = 44.getDp()
            lp.height = 44.getDp()
            layoutParams = lp
        }
        binding.llPan2.run {
            val lp = layoutParams
            lp.width = 44.getDp()
            lp.height = 44.getDp()
            layoutParams = lp
        }
        binding.llPan3.run {
            val lp = layoutParams
            lp.width = 44.getDp()
            lp.height = 44.getDp()
            layoutParams = lp
        }
        binding.llPan4.run {
            val lp = layoutParams
            lp.width = 44.getDp()
            lp.height = 44.getDp()
            layoutParams = lp
        }
        UMindMenu.setSelectMenuEraser()
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    fun selectSel() {
        // Selects the selector, with the same full reset of the other six containers as the other
        // select methods.
        binding.imgPen.setImageResource(R.drawable.selector_pen)
        binding.imgEraser.setImageResource(R.drawable.selector_eraser)
        binding.imgSelect.setImageResource(R.drawable.selector_flat_pressed)
        binding.imgPen1.setImageResource(R.drawable.fine_black)
        binding.imgPen4.setImageResource(R.drawable.fine_blue)
        binding.imgPen2.setImageResource(R.drawable.fine_red)
        binding.imgPen3.setImageResource(R.drawable.fine_yellow)

        binding.tvPen.setTextColor(context.getColor(WhiteboardR.color.font_color_menu_def))
        binding.tvEraser.setTextColor(context.getColor(WhiteboardR.color.font_color_menu_def))
        binding.tvSelect.setTextColor(context.getColor(WhiteboardR.color.font_color_menu_sel))
        binding.tvPen1.setTextColor(context.getColor(WhiteboardR.color.font_color_menu_def))
        binding.tvPen2.setTextColor(context.getColor(WhiteboardR.color.font_color_menu_def))
        binding.tvPen3.setTextColor(context.getColor(WhiteboardR.color.font_color_menu_def))
        binding.tvPen4.setTextColor(context.getColor(WhiteboardR.color.font_color_menu_def))

        binding.llPan.background =
            AppCompatResources.getDrawable(context, WhiteboardR.drawable.selector_menu_bg)

        binding.llEraser.background =
            AppCompatResources.getDrawable(context, WhiteboardR.drawable.selector_menu_bg)

        binding.llSelect.background =
            AppCompatResources.getDrawable(context, WhiteboardR.drawable.shape_menu_item_sel_bg)

        binding.llPan1.background =
            AppCompatResources.getDrawable(context, WhiteboardR.drawable.selector_menu_bg)

        binding.llPan2.background =
            AppCompatResources.getDrawable(context, WhiteboardR.drawable.selector_menu_bg)

        binding.llPan3.background =
            AppCompatResources.getDrawable(context, WhiteboardR.drawable.selector_menu_bg)

        binding.llPan4.background =
            AppCompatResources.getDrawable(context, WhiteboardR.drawable.selector_menu_bg)

        binding.llPan.run {
            val lp = layoutParams
            lp.width = 44.getDp()
            lp.height = 44.getDp()
            layoutParams = lp
        }
        binding.llEraser.run {
            val lp = layoutParams
            lp.width = 44.getDp()
            lp.height = 44.getDp()
            layoutParams = lp
        }
        // This 48 dp size is what makes onThemeChanged show selector_flat_pressed.
        binding.llSelect.run {
            val lp = layoutParams
            lp.width = 48.getDp()
            lp.height = 48.getDp()
            layoutParams = lp
        }
        binding.llPan1.run {
            val lp = layoutParams
            lp.width = 44.getDp()
            lp.height = 44.getDp()
            layoutParams = lp
        }
        binding.llPan2.run {
            val lp = layoutParams
            lp.width = 44.getDp()
            lp.height = 44.getDp()
            layoutParams = lp
        }
        binding.llPan3.run {
            val lp = layoutParams
            lp.width = 44.getDp()
            lp.height = 44.getDp()
            layoutParams = lp
        }
        binding.llPan4.run {
            val lp = layoutParams
            lp.width = 44.getDp()
            lp.height = 44.getDp()
            layoutParams = lp
        }
        // As in the other select methods, UMindMenu is told of the choice after the restyle.
        UMindMenu.setSelectMenuSel()
    }

    fun clearSelectStatus() {
        // Resets only the three main icons to their selector images. Backgrounds, text colours and
        // sizes stay as they were, so a later onThemeChanged still shows the pressed icon of
        // whichever container is 48 dp.
        binding.imgPen.setImageResource(R.drawable.selector_pen)
        binding.imgEraser.setImageResource(R.drawable.selector_eraser)
        binding.imgSelect.setImageResource(R.drawable.selector_selector)
    }

    fun setTargetColor(colorFine: Int, colorThick: Int) {
        // Tints the two colour swatch images with the given values. setColorFilter takes colour
        // ints, so callers must pass resolved colours, not resource ids.
        binding.penColorFine.setColorFilter(colorFine)
        binding.penColorThick.setColorFilter(colorThick)
    }

    fun enableTranslateScreen(enable: Boolean) {
        // true hides both undo and redo as GONE, so they take no space in the bar; false shows
        // both again.
        binding.llRedo.visibility = if (enable) View.GONE else View.VISIBLE
        binding.llUndo.visibility = if (enable) View.GONE else View.VISIBLE
    }

    private fun changeSwitch() {
        // The mode is flipped and the button updated first, and then the shared whiteboard is
        // changed. Entering posts status 4, sets up zoom and roam, sets status 4 and rebuilds
        // mHillManager from all items. Leaving posts status 1, closes zoom and roam, rebuilds, and
        // then sets status 1.
        isRoamOrZoom = !isRoamOrZoom
        changeSwitchUI(isRoamOrZoom)
        if (isRoamOrZoom) {
            EventBus.getDefault().post(MessageEvent.DrawWriteStatusChangeEvent(4))  // 将现在拖动
            Constant.GlobalConstant.whiteboard.initZoomAndRoamManager(context)  // 初始化拖拽
            Constant.GlobalConstant.whiteboard.setStatus(4)
            Constant.GlobalConstant.whiteboard.mHillManager.reBuild(Constant.GlobalConstant.whiteboard.getAllList())
        } else {
            EventBus.getDefault().post(MessageEvent.DrawWriteStatusChangeEvent(1))
            Constant.GlobalConstant.whiteboard.mZoomAndRoamManagerMulti.closeZoomAndRoam()
            Constant.GlobalConstant.whiteboard.mHillManager.run {
                reBuild(Constant.GlobalConstant.whiteboard.getAllList())
            }
            Constant.GlobalConstant.whiteboard.setStatus(1)
        }
    }

    /**
     * 更新多单页面切换按钮
     */
    fun changeSwitchUI(isRoaming: Boolean) {
        // Because this also overwrites isRoamOrZoom, outside code can sync the button with a mode
        // change made elsewhere. The next changeSwitch then toggles from the value set here.
        isRoamOrZoom = isRoaming  // 记录切换信息
        binding.tvMulti.setLangString(if (isRoamOrZoom) "single" else "multi")
        binding.multi.setImageResource(if (isRoaming) R.drawable.selector_single else R.drawable.selector_multi)
    }

    /**
     * Touch state shared by onInterceptTouchEvent and onTouchEvent: the start point of the current
     * gesture, the last recorded position, and whether the drag-down callback has already fired
     * for this gesture.
     */
    private var startDownY = 0f
    private var startDownX = 0f
    private var lastRawX = 0f
    private var lastRawY = 0f
    private var hasTriggeredLog = false  // 防止重复触发日志

    /**
     * Lets a tap reach the buttons but takes over a drag. On DOWN it records the start point and
     * returns false, so the child under the finger still gets the press. On MOVE the distance is
     * measured against lastRawX and lastRawY, which are not updated here, so it is the distance
     * from the down point.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                lastRawX = ev.rawX
                lastRawY = ev.rawY
                startDownX = ev.rawX
                startDownY = ev.rawY
                hasTriggeredLog = false
                // super still sees the down, but its result is ignored and false is returned.
                super.onInterceptTouchEvent(ev)
                return false
            }

            MotionEvent.ACTION_MOVE -> {
                val deltaX = Math.abs(ev.rawX - lastRawX)
                val deltaY = Math.abs(ev.rawY - lastRawY)
                // Example: with a slop of 16 px, a move of 10 px right and 20 px down passes on
                // the Y axis and intercepts. A move of 10 px on both axes does not intercept.
                if (deltaX > touchSlop || deltaY > touchSlop) {
                    // Returning true makes the framework send ACTION_CANCEL to the child that had
                    // the press, so a button pressed at the start of a drag does not fire its
                    // click. Later events come to onTouchEvent.
                    return true
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            // Reached when no child took the down, such as a press on the bar background.
            // Returning true keeps the moves that follow coming here.
            MotionEvent.ACTION_DOWN -> {
                lastRawX = event.rawX
                lastRawY = event.rawY
                startDownX = event.rawX
                startDownY = event.rawY
                hasTriggeredLog = false
                return true  // 消费事件
            }

            MotionEvent.ACTION_MOVE -> {
                val deltaX = event.rawX - lastRawX
                val deltaY = event.rawY - lastRawY

                // rawY 为绝对坐标，直接判断是否向下拖动超过阈值
                val totalDeltaY = event.rawY - startDownY
                // After an intercept this method gets moves but never the down, so startDownY is
                // the value recorded in onInterceptTouchEvent. The threshold is 100 raw pixels,
                // not dp. Example: a down at rawY 500 and a move to 601 give 101, above 100, so
                // the listener fires. An upward drag gives a negative total and never fires.
                val pullDownThreshold = 100f

                // The flag limits the callback to once per gesture. Only the next DOWN, in either
                // method, clears it, so moving back up and down past the threshold again does not
                // fire twice.
                if (totalDeltaY > pullDownThreshold && !hasTriggeredLog) {
                    hasTriggeredLog = true  // 防止重复触发
                    LogUtils.w("测试", "12312321321321321321")
                    onDragDownThresholdListener?.invoke()
                }

                lastRawX = event.rawX
                lastRawY = event.rawY
                return true
            }

            else -> {
                // Up, cancel and all other actions are passed to the ConstraintLayout handling.
                return super.onTouchEvent(event)
            }
        }
    }
}
