/*
 * Builds a fixed-size popup in which each tap closes the menu, posts one EventBus message and
 * records the tapped entry as recently used. Two adapters of the same type show the horizontal
 * recent-use strip and the four-column grid of board tools, and both close the popup through their
 * callback. The recent-use strip is fed only through the shared recentUseData LiveData. Each value
 * this popup's observer receives goes into a queue built with a limit of 3, and the strip is
 * resubmitted from that queue. The shape and table pickers read the toolbar side from showType
 * when they are tapped.
 */
package com.obnetec.whiteboard.ui.windows

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.obnetec.umind.R
import com.obnetec.umind.ktx.setLangString
import com.obnetec.whiteboard.common.MessageEvent
import com.obnetec.whiteboard.databinding.LayoutUmindInsertPopViewBinding
import com.obnetec.whiteboard.ktx.getDp
import com.obnetec.whiteboard.ui.base.LimitedQueue
import com.obnetec.whiteboard.ui.menu.RecentUseData
import com.obnetec.whiteboard.ui.menu.RecentUseInsertAdapter
import com.obnetec.whiteboard.ui.officetool.OfficeType
import com.obnetec.whiteboard.ui.windows.shape.BaseShapeData
import com.obnetec.whiteboard.ui.windows.shape.ShapeDataManager
import com.obnetec.whiteboard.ui.windows.shape.ShapeType
import com.obnetec.whiteboard.ui.windows.tools.ToolsType
import org.greenrobot.eventbus.EventBus

/**
 * The toolbar's insert menu: files (documents, pictures and videos, PDF), diagrams (shapes, tables,
 * mind map), sources (signal inputs, browser, PhET, periodic table, 3D courseware, phone share,
 * file transfer) and the board tools (sticky note, annotation, AI pens, pen threshold). Each entry
 * posts its event and is remembered in the recent-use strips.
 */
class InsertPopDialog(context: Context) : BasePopupWindow(context) {
    /**
     * Inflated with no parent and not attached here; setPopupView in init makes it the popup's
     * content at 360 by 420 dp.
     */
    private val binding = LayoutUmindInsertPopViewBinding.inflate(LayoutInflater.from(context), null, false)

    /**
     * Built with a limit of 3. The recent-use strip is always redrawn from this queue's
     * getItems(), never from the LiveData value alone.
     */
    private val recentUseQueue = LimitedQueue<RecentUseData>(3)
    private val recentUseAdapter = RecentUseInsertAdapter()
    private val moreAdapter = RecentUseInsertAdapter()

    companion object {
        /**
         * Shared by every insert menu: the entry used last, shown first in the recent-use row.
         */
        val recentUseData = MutableLiveData<RecentUseData>()
    }

    init {
        // Runs before initView, which builds its layout managers on contentView.context, so the
        // popup view is in place first.
        setPopupView(360.getDp(), 420.getDp(), binding.root)
        initView()
        setListener()
    }

    private fun initView() {
        binding.tvShape.setLangString("main_tools_insert")
        // Taps inside either list close the menu through this callback; the adapter decides when
        // to call it.
        recentUseAdapter.callback = { dismiss() }
        binding.recentUseList.layoutManager = LinearLayoutManager(contentView.context, LinearLayoutManager.HORIZONTAL, false)
        binding.recentUseList.adapter = recentUseAdapter
        moreAdapter.callback = { dismiss() }
        binding.recyclerView.layoutManager = GridLayoutManager(contentView.context, 4)
        binding.recyclerView.adapter = moreAdapter
        // These actions go to the adapter as they are and do not pass through entry(). No dismiss
        // or recent-use record is added for them here beyond what the adapter does with its
        // callback.
        moreAdapter.submitList(
            listOf(
                RecentUseData("memo", R.drawable.selector_insert_material) { showStickNote() },
                RecentUseData("main_tools_comment", R.drawable.selector_comment) { post(MessageEvent.CommentEvent()) },
                RecentUseData("ocr", R.drawable.ic_insertion) { post(MessageEvent.SetAiAction(0)) },
                RecentUseData("shape", R.drawable.selector_flat_shape_polygon) { post(MessageEvent.SetAiAction(1)) },
                RecentUseData("auto_draw", R.drawable.selector_flat_shape_star) { post(MessageEvent.SetAiAction(2)) },
                RecentUseData("custom_threshold", R.drawable.selector_insert) { post(MessageEvent.PenThresholdPopupEvent()) },
            )
        )
    }

    private fun setListener() {
        entry(binding.all, "all", R.drawable.ic_insertion) { post(MessageEvent.OpenOfficeFileData(OfficeType.ALL)) }
        entry(binding.word, "word", R.drawable.insert_word) { post(MessageEvent.OpenOfficeFileData(OfficeType.Word)) }
        entry(binding.llWps, "wps", R.drawable.insert_word) { post(MessageEvent.OpenOfficeFileData(OfficeType.HWP)) }
        entry(binding.excel, "excel", R.drawable.insert_excel) { post(MessageEvent.OpenOfficeFileData(OfficeType.Excel)) }
        entry(binding.ppt, "ppt", R.drawable.insert_ppt) { post(MessageEvent.OpenOfficeFileData(OfficeType.PPT)) }
        entry(binding.dwg, "dwg", R.drawable.insert_dwg) { post(MessageEvent.OpenOfficeFileData(OfficeType.DWG)) }
        entry(binding.pdf, "pdf", R.drawable.insert_pdf) { post(MessageEvent.InsertPdfEvent()) }
        entry(binding.photo, "photo", R.drawable.selector_insert_material) {
            post(MessageEvent.InsertImagerOrVideoEvent(OfficeType.PVMIX))
        }

        // Shapes and tables open their pickers next to the toolbar this menu was opened from.
        entry(binding.shape, "shape", R.drawable.selector_flat_shape_rectangle) {
            // formType() is read when the entry is tapped, so the picker follows the side the menu
            // was shown on at that moment.
            post(MessageEvent.InsertShapeDialogEvent(BaseShapeData(formType(), ShapeType.SHAPE_RECTANGLE, R.drawable.selector_flat_shape_rectangle)))
        }
        entry(binding.table, "table", R.drawable.selector_flat_shape_square) {
            post(MessageEvent.InsertMoreShapeEvent(BaseShapeData(formType(), ShapeType.SHAPE_SQUARE, R.drawable.selector_flat_shape_square)))
        }
        entry(binding.mind, "mind", R.drawable.selector_flat_shape_diamond) { post(MessageEvent.MindToolsEvent()) }

        entry(binding.ops, "OPS", R.drawable.insert_ops) { post(MessageEvent.ToolsItemEvent(ToolsType.TYPE_TOOLS_SIGNAL_SOURCE, 10)) }
        entry(binding.hdmi, "HDMI", R.drawable.insert_ops) { post(MessageEvent.ToolsItemEvent(ToolsType.TYPE_TOOLS_SIGNAL_SOURCE, 7)) }
        entry(binding.browser, "browser", R.drawable.ic_insertion) { post(MessageEvent.ToolsItemEvent(ToolsType.TYPE_TOOLS_BROWSER)) }
        entry(binding.webPhet, "phet", R.drawable.ic_insert_phet) { post(MessageEvent.PhetAction(true)) }
        entry(binding.webPicture, "web_picture", R.drawable.selector_insert_material) { post(MessageEvent.OpenCoursewareDialogEvent()) }
        entry(binding.webVideo, "web_video", R.drawable.selector_insert_material) { post(MessageEvent.OpenPHETEvent()) }
        entry(binding.periodicTable, "periodic_table", R.drawable.ic_insert_periodic_table) { post(MessageEvent.PeriodicTable()) }
        entry(binding.model3d, "courseware_3d_text", R.drawable.selector_courseware_3d) { post(MessageEvent.Open3DCoursewareEvent("")) }
        entry(binding.phoneShare, "scan_share", R.drawable.ic_insertion) { post(MessageEvent.ShowPhoneShareAction()) }
        entry(binding.speed, "speed", R.drawable.ic_insertion) { post(MessageEvent.FastFileTransferEvent()) }

        // Observed with the popup as lifecycle owner. LiveData hands a new observer the latest
        // value it holds, so a freshly built menu starts its strip with the last entry sent from
        // any menu.
        recentUseData.observe(this) {
            recentUseQueue.add(it)
            recentUseAdapter.submitList(recentUseQueue.getItems())
        }
    }

    /**
     * A tap runs the action, closes the menu and puts the entry into both recent-use rows.
     */
    private fun entry(view: View, name: String, @DrawableRes icon: Int, action: () -> Unit) {
        view.setOnClickListener {
            // Dismissed before the action runs, so whatever the action opens appears with the menu
            // already gone; the recent-use record is sent after the action is posted.
            dismiss()
            action()
            RecentUseData(name, icon, action).send().sendInsert()
        }
    }

    /**
     * Every action goes through the default EventBus; this popup holds no reference to the
     * handlers.
     */
    private fun post(event: MessageEvent) {
        EventBus.getDefault().post(event)
    }

    /**
     * 3, 4 or 5: the picker anchors on the bottom, left or right toolbar, as this menu did.
     */
    private fun formType() = when (showType) {
        ShowType.SHOW_LEFT -> ShapeDataManager.TYPE_FORM_LEFT
        ShowType.SHOW_RIGHT -> ShapeDataManager.TYPE_FORM_RIGHT
        else -> ShapeDataManager.TYPE_FORM
    }

    /**
     * A new sticky-note popup each time, anchored on the root view of this menu's content.
     */
    private fun showStickNote() {
        StickNotePopupDialog(contentView.context).showPop(contentView.rootView)
    }
}
