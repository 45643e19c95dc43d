/*
 * Wires the main screen's top bar to the rest of the app. Most buttons only post a MessageEvent on
 * EventBus or open a popup anchored under their icon. show keeps a reference to the popup opened
 * last, so that a newer popup or disMiss can close it. The multi button is the exception: it
 * switches the global whiteboard between roaming and writing itself, and keeps isRoamOrZoom in
 * step with changeSwitchUI calls from outside. The recent-use strip is fed from the shared
 * recentUseToolsList LiveData, which is observed only while the bar is attached to a window.
 */
package com.obnetec.whiteboard.ui.menu

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.obnetec.umind.R
import com.obnetec.umind.constant.Constant
import com.obnetec.umind.ktx.setLangString
import com.obnetec.umind.ktx.setOnPlusDoubleClickListener
import com.obnetec.umind.ktx.setThrottleClickListener
import com.obnetec.umind.mvp.view.IMainView
import com.obnetec.whiteboard.R as WhiteboardR
import com.obnetec.whiteboard.common.MessageEvent
import com.obnetec.whiteboard.databinding.LayoutUmindSwitchMenuViewBinding
import com.obnetec.whiteboard.ui.base.LimitedQueue
import com.obnetec.whiteboard.ui.courseware.CoursewarePopupDialog
import com.obnetec.whiteboard.ui.windows.BasePopupWindow
import com.obnetec.whiteboard.ui.windows.MenuPopDialog
import com.obnetec.whiteboard.ui.windows.RqCodeToolsMenuPopDialog
import com.obnetec.whiteboard.ui.windows.page.PageMainPopupDialog
import com.obnetec.whiteboard.ui.windows.tools.ToolsPopDialog
import com.obnetec.whiteboard.ui.windows.tools.ToolsType
import org.greenrobot.eventbus.EventBus

/**
 * Top bar of the main screen: the file menu, the tools list, the page buttons, the roam switch and
 * the shortcuts (camera, screenshot, recording, QR share, plugins, resources, 3D courseware), plus
 * the strip of the three tools used last.
 */
class UMindSwitchMenuView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {

    /**
     * Inflated straight into this layout, so the bar's children exist before the init block runs.
     */
    private val binding = LayoutUmindSwitchMenuViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Only handed on to the file menu; nothing else in the bar reads it.
     */
    private var mainView: IMainView? = null

    /**
     * Popups opened from this bar, kept so that disMiss can close whichever is showing.
     */
    private val menuPopDialog = MenuPopDialog(context)
    private var openedDialog: BasePopupWindow? = null

    /**
     * Built with a limit of 3; its getItems result is the list the strip shows.
     */
    private val recentUseToolsQueue = LimitedQueue<RecentUseData>(3)
    private val recentUseToolsAdapter = RecentUseAdapter()
    private var lastRecentUse: RecentUseData? = null
    private val recentUseToolsObserver = Observer<RecentUseData> {
        // Identity check: re-attaching the bar makes LiveData hand over its latest value again,
        // and the same object must not be queued twice. A new object that is merely equal is still
        // added.
        if (it === lastRecentUse) return@Observer
        lastRecentUse = it
        recentUseToolsQueue.add(it)
        recentUseToolsAdapter.submitList(recentUseToolsQueue.getItems())
        // The divider after the strip is hidden while the strip is empty.
        binding.viewToolsEnd.visibility =
            if (recentUseToolsQueue.getItems().isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Mirrors the roam state of the whiteboard; changeSwitchUI keeps it in step with the toolbars.
     */
    private var isRoamOrZoom = false

    /**
     * Static, so any code can post a tool without a reference to a bar, and every attached bar
     * receives it.
     */
    companion object {
        /**
         * Shared by every instance: posting a tool here puts it at the end of the recent-use strip.
         */
        val recentUseToolsList = MutableLiveData<RecentUseData>()
    }

    /**
     * Sits after the property declarations because Kotlin runs initializers in order; binding,
     * adapter and popup must exist before the listeners use them.
     */
    init {
        initView()
        initAdapter()
        setListener()
    }

    private fun initView() {
        binding.tvMulti.setLangString("multi")
        binding.tvPrevPage.setLangString("previous")
        binding.tvNextPage.setLangString("next")
        binding.tvListPage.setLangString("list_page")
        binding.tvQr.setLangString("qr_code_text")
        binding.pageInfo.text = "1/1"
    }

    private fun initAdapter() {
        binding.recentUseTools.layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        binding.recentUseTools.adapter = recentUseToolsAdapter
    }

    fun setMainView(mainView: IMainView) {
        this.mainView = mainView
        menuPopDialog.setMainView(mainView)
    }

    private fun setListener() {
        binding.llMenu.setOnClickListener {
            show(menuPopDialog, binding.menu)
        }
        binding.llTools.setOnClickListener {
            show(ToolsPopDialog(context), binding.imgTools)
        }
        binding.llQr.setOnClickListener {
            show(RqCodeToolsMenuPopDialog(context), binding.imgQr)
        }
        // Returning true consumes the long press, so the click listener does not also open the QR
        // popup.
        binding.llQr.setOnLongClickListener {
            EventBus.getDefault().post(MessageEvent.ToolsItemEvent(ToolsType.TYPE_TOOLS_UPLOAD_URL))
            true
        }
        binding.llCamera.setOnClickListener { postTool(ToolsType.TYPE_TOOLS_CAMERA) }
        binding.llCut.setOnClickListener { postTool(ToolsType.TYPE_TOOLS_CUT) }
        binding.llRecord.setOnClickListener { postTool(ToolsType.TYPE_TOOLS_RECORD) }
        binding.llPlugin.setOnClickListener { postTool(100) }
        binding.llResource.setOnClickListener { postTool(ToolsType.TYPE_TOOLS_RESOURCE) }
        binding.llCourseware3d.setOnClickListener {
            EventBus.getDefault().post(MessageEvent.Open3DCoursewareEvent(""))
        }
        binding.llMulti.setOnClickListener {
            changeSwitch()
            EventBus.getDefault().post(MessageEvent.ClearSelectEvent())
        }

        binding.llNewPage.setThrottleClickListener(800L) {
            EventBus.getDefault().post(MessageEvent.PageNewEvent())
        }
        // The first lambda handles a single tap and the second a double tap, which adds the true
        // flag. Both pass the tapped view's id, so one event type serves both previous and next.
        binding.llPrevPage.setOnPlusDoubleClickListener({
            EventBus.getDefault().post(MessageEvent.PageNextOrPrevEvent(it.id))
        }, {
            EventBus.getDefault().post(MessageEvent.PageNextOrPrevEvent(it.id, true))
        })
        binding.llNextPage.setOnPlusDoubleClickListener({
            EventBus.getDefault().post(MessageEvent.PageNextOrPrevEvent(it.id))
        }, {
            EventBus.getDefault().post(MessageEvent.PageNextOrPrevEvent(it.id, true))
        })
        binding.llListPage.setOnClickListener {
            show(PageMainPopupDialog(context), binding.imgListPage)
        }
    }

    // observeForever keeps the strip filled while the bar is attached; the last tool posted
    // before it was attached is delivered at once.
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // observeForever is not bound to a lifecycle, so the matching removeObserver in
        // onDetachedFromWindow is what stops the static LiveData from keeping this view alive.
        recentUseToolsList.observeForever(recentUseToolsObserver)
    }

    override fun onDetachedFromWindow() {
        recentUseToolsList.removeObserver(recentUseToolsObserver)
        super.onDetachedFromWindow()
    }

    private fun postTool(type: Int) {
        EventBus.getDefault().post(MessageEvent.ToolsItemEvent(type))
    }

    private fun show(dialog: BasePopupWindow, anchor: View) {
        // The file menu is one kept instance, so tapping it again calls showPop without dismissing
        // it first. The other popups are built anew on each tap, and the previous one is closed.
        if (openedDialog != dialog) {
            openedDialog?.dismiss()
        }
        openedDialog = dialog
        dialog.showPop(anchor)
    }

    /**
     * Opens a courseware catalogue (2D, 3D or PhET) in a web popup below the bar.
     */
    fun showCourseware(url: String) {
        // Anchored to the 3D courseware button whatever kind of catalogue the url points to; each
        // call builds a new popup.
        show(CoursewarePopupDialog(context, url), binding.llCourseware3d)
    }

    fun setPageInfoStatus(index: Int, total: Int) {
        // Posted to the main executor so that callers on any thread can report the page; index 2
        // of 5 shows "2/5".
        ContextCompat.getMainExecutor(context).execute {
            binding.pageInfo.text = "$index/$total"
        }
    }

    /**
     * Closes the popup this bar opened last, e.g. the file menu once a save has finished.
     */
    fun disMiss() {
        openedDialog?.dismiss()
        // Cleared so that the next show or disMiss does not dismiss an already closed popup again.
        openedDialog = null
    }

    /**
     * Same switch as the toolbar's roam button: roam and zoom (status 4) or writing (status 1).
     */
    private fun changeSwitch() {
        // Example: if a toolbar call ran changeSwitchUI(true), isRoamOrZoom is already true, so a
        // tap here turns roaming off and sets status 1.
        isRoamOrZoom = !isRoamOrZoom
        changeSwitchUI(isRoamOrZoom)
        val whiteboard = Constant.GlobalConstant.whiteboard
        if (isRoamOrZoom) {
            EventBus.getDefault().post(MessageEvent.DrawWriteStatusChangeEvent(4))
            whiteboard.initZoomAndRoamManager(context)
            whiteboard.setStatus(4)
        } else {
            EventBus.getDefault().post(MessageEvent.DrawWriteStatusChangeEvent(1))
            whiteboard.mZoomAndRoamManagerMulti.closeZoomAndRoam()
            whiteboard.setStatus(1)
        }
        // Runs in both directions and rebuilds mHillManager from the board's full list after the
        // status has changed.
        whiteboard.mHillManager.reBuild(whiteboard.getAllList())
    }

    fun changeSwitchUI(isRoaming: Boolean) {
        // Posts nothing and leaves the board alone; it only records the state and redraws the
        // label and icon.
        isRoamOrZoom = isRoaming
        binding.tvMulti.setLangString(if (isRoaming) "single" else "multi")
        binding.imgMulti.setImageResource(if (isRoaming) R.drawable.selector_single else R.drawable.selector_multi)
    }

    fun onThemeChanged() {
        binding.imgMulti.setImageResource(if (isRoamOrZoom) R.drawable.selector_single else R.drawable.selector_multi)
        binding.imgNewPage.setImageResource(R.drawable.selector_new)
        binding.imgPrevPage.setImageResource(R.drawable.selector_firset_page)
        binding.imgNextPage.setImageResource(R.drawable.selector_page_end)
        binding.imgListPage.setImageResource(R.drawable.selector_list_page)
        // Walks only the bar's direct LinearLayout children and their direct text views. page_info
        // is skipped so the page counter keeps its own colour.
        binding.root.children.forEach { view ->
            if (view is LinearLayout) {
                view.background = AppCompatResources.getDrawable(context, WhiteboardR.drawable.selector_menu_bg)
                view.children.forEach { child ->
                    if (child is AppCompatTextView && child.id != WhiteboardR.id.page_info) {
                        child.setTextColor(ContextCompat.getColorStateList(context, WhiteboardR.drawable.selector_menu_item_color))
                    }
                }
            }
        }
        // Rebinding takes the new theme's item background and colours.
        recentUseToolsAdapter.notifyDataSetChanged()
    }
}
