/*
 * Shows whiteboard pages as a thumbnail list in a popup, where the user can reorder pages by
 * dragging vertically, pick a page, delete one page or clear them all. Each outcome is reported by
 * posting an EventBus MessageEvent rather than by changing the board directly. Construction runs
 * in a set order: the view is sized, the adapter and drag helper are built, the current whiteboard
 * is passed to PageManagerKit.editPage, and then the pages are loaded. PageManagerKit holds the
 * page list shared by loading, reordering and deleting, and a drag writes the adapter's order back
 * to it. Delete confirmations open their own centered PopupWindow.
 */
package com.obnetec.whiteboard.ui.windows.page

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.PopupWindow

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.obnetec.umind.R
import com.obnetec.umind.constant.Constant
import com.obnetec.umind.page_manager.PageManagerKit
import com.obnetec.whiteboard.common.MessageEvent
import com.obnetec.whiteboard.databinding.LayoutUmindPageMianPopViewBinding
import com.obnetec.whiteboard.ktx.getDp
import com.obnetec.whiteboard.ui.windows.BasePopupWindow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

class PageMainPopupDialog(context: Context) : BasePopupWindow(context) {
    /**
     * Assigned in initView, which init calls before setListener and asyncData read it.
     */
    private lateinit var adapter: PageListAdapter
    private lateinit var callback: RecyclerTouchHelpCallBack
    private val binding: LayoutUmindPageMianPopViewBinding =
        LayoutUmindPageMianPopViewBinding.inflate(LayoutInflater.from(context), null, false)

    init {
        setPopupView(120.getDp(), 258.getDp(), binding.root)
        // initView must come first because it creates the adapter. saveCurrPage runs before
        // loading, so editPage for the current whiteboard happens before getPages is read.
        initView()
        saveCurrPage()
        initData()
        setListener()
        asyncData()
    }

    private fun initData() {
        asyncData()
    }

    private fun asyncData() {
        // Launching on Main means adapter.data is assigned on the UI thread once the IO work
        // resumes.
        CoroutineScope(Dispatchers.Main).launch {
            // Thumbnails are rendered off the main thread before the list is shown
            val list = async(Dispatchers.IO) {
                PageManagerKit.getPages().onEach { it.drawShapeToThumbnail() }
            }.await()
            adapter.data = list
        }
    }

    private fun initView() {
        val onHelperCallBack = object : RecyclerTouchHelpCallBack.OnHelperCallBack {
            private var fromPageIndex: Int? = null
            private var targetPageIndex: Int? = null
            override fun onMove(fromPosition: Int, targetPosition: Int) {
                fromPageIndex = fromPosition
                targetPageIndex = targetPosition
                // Passes the adapter and its live data list to callback.itemMove, so the on-screen
                // order changes while the drag is still in progress.
                callback.itemMove(adapter, adapter.data, fromPosition, targetPosition)
            }

            override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder, actionState: Int) {
                viewHolder.itemView.alpha = 0.7f //改变透明度
                viewHolder.itemView.scaleX = 1.2f//缩放
                viewHolder.itemView.scaleY = 1.2f
            }

            override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
                viewHolder.itemView.alpha = 1.0f
                viewHolder.itemView.scaleX = 1.0f
                viewHolder.itemView.scaleY = 1.0f
                // Runs when a drag ends. The new order is committed only if some page has sel set;
                // if none does, indexOfFirst gives -1 and nothing is flushed or posted.
                val selIndex = adapter.data.indexOfFirst { it.sel }
                selIndex.takeIf { it != -1 } ?: return
                // RecyclerView throws when notified while it is computing a layout. In that case
                // this drop is neither flushed to PageManagerKit nor posted.
                if(!binding.listPage.isComputingLayout) {
                    adapter.notifyDataSetChanged()
                    PageManagerKit.flushPageList(adapter.data)

                    // The event carries the selected page's index after the move. For example, a
                    // selected page dragged from position 0 to 2 is posted with index 2, along
                    // with the whole reordered list.
                    EventBus.getDefault().post(MessageEvent.PageSequenceChangeEvent(adapter.data
                        .indexOfFirst { it.sel }, adapter.data))
                }
            }

            override fun remove(viewHolder: RecyclerView.ViewHolder, direction: Int, position: Int) {
                (contentView.context as? AppCompatActivity)?.also {
                    // Goes through the same confirmation popup as the per-item delete button.
                    showDelIndexPage(it, position)
                }
            }
        }

        callback = RecyclerTouchHelpCallBack(onHelperCallBack).also {
            it.setOption(isCanMove = true, isCanDrag = false)
            // Drag directions are UP and DOWN. Swipe directions are 0, so the helper reacts to no
            // swipe gesture.
            it.setFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN,0)
        }
        ItemTouchHelper(callback).attachToRecyclerView(binding.listPage)
        adapter = PageListAdapter(onItemClickListener = object : PageListAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                EventBus.getDefault().post(MessageEvent.PageSelectIndexEvent(position))
            }

            override fun onItemTouchDrag(position: Int) {

            }
        }, canExchange = true)
        binding.listPage.adapter = adapter
        (binding.listPage.itemAnimator)?.changeDuration = 0
    }

    /**
     * Click and delete handlers are attached only when the content view's context is an
     * AppCompatActivity. The scroll-to-selected listener is attached in every case.
     */
    private fun setListener() {
        (contentView.context as? AppCompatActivity)?.also { activity ->
            adapter.setOnItemClick { position ->
                EventBus.getDefault().post(MessageEvent.PageSelectIndexEvent(position))
            }
            adapter.setOnItemDelClick { position ->
                showDelIndexPage(activity, position)
            }

            adapter.setOnMoveClickItem {
                binding.listPage.scrollToPosition(it)
            }

            binding.btnDel.setOnClickListener {
                showDelAllPage(activity)
            }

            binding.btnSwitch.setOnClickListener {
                EventBus.getDefault().post(MessageEvent.OpenPageAllDialogEvent())
                // Dismissed after posting, so another dialog can take over.
                dismiss()
            }
        }

        binding.listPage.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself, so it fires only on the first layout. It then waits
                // 200 ms before scrolling to the selected page.
                binding.listPage.viewTreeObserver.removeOnGlobalLayoutListener(this)
                binding.listPage.postDelayed({
                    val selIndex = adapter.data.indexOfFirst { it.sel }
                    binding.listPage.scrollToPosition(selIndex)
                },200)
            }
        })
    }

    private fun saveCurrPage() {
        PageManagerKit.editPage(Constant.GlobalConstant.whiteboard)
    }

    private fun showDelAllPage(context: Context) {
        val view = LayoutInflater.from(context).inflate(R.layout.pop_window_clear_page, null, false)
        // Being focusable and closed by an outside touch over a transparent background, a tap
        // outside the popup cancels it without deleting.
        val pop = PopupWindow(view, 300.getDp(), 140.getDp(), false)
        pop.isFocusable = true
        pop.isOutsideTouchable = true
        pop.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        pop.showAtLocation(view, Gravity.CENTER, 0, 0)
        view.findViewById<View>(R.id.pop_clear_page_confirm)!!.setOnClickListener {
            EventBus.getDefault().post(MessageEvent.PageDeleteAllEvent())
            pop.dismiss()
            // Closes this page list as well, not just the confirmation.
            onDismiss()
        }
        view.findViewById<View>(R.id.pop_clear_page_cancel)!!.setOnClickListener {
            pop.dismiss()
        }
    }

    private fun showDelIndexPage(context: Context, pageIndex: Int) {
        val view = LayoutInflater.from(context).inflate(R.layout.pop_window_delete, null)
        val pop = PopupWindow(view, 300.getDp(), 140.getDp(), false)
        pop.isFocusable = true
        pop.isOutsideTouchable = true
        pop.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        pop.showAtLocation(view, Gravity.CENTER, 0, 0)

        view.findViewById<View>(R.id.pop_delete_confirm)!!.setOnClickListener {
            // The list position is shifted by one before it is passed to delPage, so position 0 is
            // sent as 1. The callback forwards the page info and the previous and current indices
            // as a PageChangeEvent.
            PageManagerKit.delPage(pageIndex + 1) { pageInfo, prePageIndex, curPageIndex ->
                EventBus.getDefault().post(MessageEvent.PageChangeEvent(pageInfo, prePageIndex, curPageIndex))
            }
            // Reloads the thumbnails so the list drops the deleted page. The page list itself
            // stays open.
            initData()
            pop.dismiss()
        }
        view.findViewById<View>(R.id.pop_delete_cancel)!!.setOnClickListener {
            pop.dismiss()
        }
    }


    private fun onDismiss() {
        dismiss()
    }
}
