/*
 * Shows every whiteboard page in a dialog as a list with thumbnails, where the user can select,
 * drag to reorder, or delete pages, and each action is reported through EventBus events.
 * Construction builds the adapter and starts a coroutine that renders thumbnails on the IO
 * dispatcher and then gives the pages to the adapter on the main thread. When the view exists,
 * listeners are attached and then the touch helper and adapter are wired to the list. loadJob is
 * shared by the load, reload and destroy paths, so at most one load runs at a time.
 */
package com.obnetec.whiteboard.ui.windows.page

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.obnetec.umind.R
import com.obnetec.umind.constant.Constant
import com.obnetec.umind.page_manager.PageManagerKit
import com.obnetec.whiteboard.common.MessageEvent
import com.obnetec.whiteboard.databinding.LayoutUmindPageAllPopViewBinding
import com.obnetec.whiteboard.ktx.getDp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class PageAllPopupDialog : DialogFragment() {
    private var binding: LayoutUmindPageAllPopViewBinding? = null
    /**
     * Assigned in initView; the drag callback it wraps refers back to it for itemMove, which is
     * only reached after assignment.
     */
    private lateinit var callback: RecyclerTouchHelpCallBack
    private lateinit var adapter: PageListAdapter
    private var loadJob: Job? = null

    /**
     * Runs in the constructor, so the adapter exists and loading has begun before onCreateView;
     * setListener and initView depend on that.
     */
    init {
        this.initData()
    }

    companion object {
        val TAG: String? = PageAllPopupDialog::class.simpleName
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = LayoutUmindPageAllPopViewBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setListener runs first and needs a non-null binding; initView then sets the window size
        // and attaches the adapter.
        this.setListener()
        this.initView()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.apply {
            setCancelable(true)
            setCanceledOnTouchOutside(true)
            window?.apply {
                // NOT_TOUCH_MODAL lets touches outside the dialog reach the windows behind it, and
                // WATCH_OUTSIDE_TOUCH still reports them to the dialog.
                setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
                setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                    WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH)
            }
        }
        return dialog
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onDestroy() {
        // The load runs in its own CoroutineScope, not tied to the fragment lifecycle, so it is
        // cancelled here to stop it writing to the adapter after destroy.
        loadJob?.cancel()
        loadJob = null
        super.onDestroy()
    }


    private fun initView() {
        val window = dialog?.window
        val attributes = window?.attributes
        context?.apply {
            // On a screen whose width matches the stored global width, the dialog is a fixed 850dp
            // wide; otherwise it is 70% of the screen, e.g. 1920 px gives 1344 px. Height follows
            // the same rule with 530dp, e.g. 1080 px gives 756 px.
            attributes?.width =
                if (this.resources.displayMetrics.widthPixels == Constant.GlobalConstant.width) getDp(850) else (this.resources.displayMetrics.widthPixels * 0.7f).toInt()

            attributes?.height =
                if (this.resources.displayMetrics.heightPixels == Constant.GlobalConstant.height) getDp(530) else (this.resources.displayMetrics.heightPixels * 0.7f).toInt()
        }


        dialog?.window?.attributes = attributes
        dialog?.window?.setBackgroundDrawableResource(R.drawable.shape_pop_window_background_white)
        callback = RecyclerTouchHelpCallBack(object : RecyclerTouchHelpCallBack.OnHelperCallBack {

            private var fromPageIndex: Int? = null
            private var targetPageIndex: Int? = null
            override fun onMove(fromPosition: Int, targetPosition: Int) {
                fromPageIndex = fromPosition
                targetPageIndex = targetPosition
                // Reorders the adapter's list live during the drag; the global list is synced only
                // once the drag ends in clearView.
                callback.itemMove(adapter, adapter.data, fromPosition, targetPosition)
            }

            override fun onSelectedChanged(
                viewHolder: RecyclerView.ViewHolder, actionState: Int,
            ) {
                // Enlarges and fades the held item while it is dragged; clearView undoes this.
                viewHolder.itemView.alpha = 0.7f
                viewHolder.itemView.scaleX = 1.2f
                viewHolder.itemView.scaleY = 1.2f
            }

            override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
                viewHolder.itemView.alpha = 1f
                viewHolder.itemView.scaleX = 1f
                viewHolder.itemView.scaleY = 1f
                //当前选中pageInfo
                val selectIndex = adapter.data.indexOfFirst { it.sel }
                // With no selected page, the drag ends without a refresh, flush or event.
                if (selectIndex == -1) return
                //移动完毕刷新RecyclerView
                adapter.notifyDataSetChanged()
                //刷新全局
                PageManagerKit.flushPageList(adapter.data)
                //用户重新选择pageInfo位置
                val selectIndex2 = adapter.data.indexOfFirst { it.sel }
                // The selected index is read again after the flush, so the event carries the
                // selected page's position in the reordered list.
                EventBus.getDefault().post(MessageEvent.PageSequenceChangeEvent(selectIndex2,
                    adapter.data))
            }

            // A swipe does not delete the page at once; it opens the same confirmation as the
            // delete button.
            override fun remove(viewHolder: RecyclerView.ViewHolder, direction: Int, pos: Int) {
                binding?.let {
                    showDelIndexPage(it.root.context, pos)
                }

            }
        })
        // Dragging is enabled without a long press, in all four directions, as set by the first
        // flag argument.
        callback.setOption(isCanDrag = true, isLongPressDragEnable = false)
        callback.setFlags(
            ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT,
            0)
        val helper = ItemTouchHelper(callback)
        helper.attachToRecyclerView(binding?.listPage)
        binding?.listPage?.adapter = adapter
        //取消动画
        binding?.listPage?.itemAnimator?.changeDuration = 0
    }

    private fun initData() {
        this.initAdapter()
        this.asyncData()
    }

    private fun initAdapter() {
        adapter = PageListAdapter(object : PageListAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                EventBus.getDefault().post(MessageEvent.PageSelectIndexEvent(position))
            }

            override fun onItemTouchDrag(position: Int) {

            }

        }, false)
    }


    /**
     * Cancels any earlier load so only the newest result reaches the adapter. Thumbnails are drawn
     * one page at a time, and ensureActive stops the loop between pages once the job is cancelled.
     */
    private fun asyncData() {
        loadJob?.cancel()
        loadJob = CoroutineScope(Dispatchers.Main).launch {
            val task = async(Dispatchers.IO) {
                val datas = PageManagerKit.getPages()
                datas.forEach {
                    ensureActive()
                    it.drawShapeToThumbnail()
                }
                datas
            }
            val data = task.await()
            // The result is assigned on the main dispatcher; an empty page list leaves the adapter
            // empty.
            adapter.data = data
        }
    }


    private fun setListener() {
        adapter.setOnItemClick {
            EventBus.getDefault().post(MessageEvent.PageSelectIndexEvent(it))
        }
        // Without a binding, only the item click is set; delete, move and initial scroll are
        // skipped.
        binding ?: return
        //删除
        adapter.setOnItemDelClick {
            showDelIndexPage(binding!!.root.context, it)
        }
        //移动
        adapter.setOnMoveClickItem {
            binding!!.listPage.scrollToPosition(it)
        }
        val vto = binding!!.listPage.viewTreeObserver
        // Runs once, on the first layout pass, then removes itself. After 200 ms it scrolls to the
        // selected page; the index is -1 when no page is selected.
        vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding!!.listPage.viewTreeObserver.removeOnGlobalLayoutListener(this)
                binding!!.listPage.postDelayed({
                    val index = adapter.data.indexOfFirst {
                        it.sel
                    }
                    binding!!.listPage.scrollToPosition(index)
                }, 200)

            }
        })
    }


    /**
     * Confirmation dialog for deleting a page. The adapter position is zero-based, but delPage
     * gets it plus one, so position 0 is sent as 1.
     */
    private fun showDelIndexPage(context: Context, pageIndex: Int) {
        val popView = LayoutInflater.from(context).inflate(R.layout.pop_window_delete, null)
        val dialog = Dialog(context)
        dialog.setContentView(popView)
        val params = dialog.window?.attributes
        params?.width = getDp(300)
        params?.height = getDp(200)
        dialog.window?.attributes = params
        dialog.show()
        popView.findViewById<View>(R.id.pop_delete_confirm)!!.let {
            it.setOnClickListener {
                PageManagerKit.delPage(pageIndex + 1) { pageInfo, index, pageSizeOfPageFile ->
                    EventBus.getDefault()
                        .post(MessageEvent.PageChangeEvent(pageInfo, index, pageSizeOfPageFile))
                    // After the page change is posted, the list and thumbnails are reloaded.
                    asyncData()
                }

                // The dialog closes right after delPage is called, without waiting for its
                // callback.
                dialog.dismiss()
            }
        }
        popView.findViewById<View>(R.id.pop_delete_cancel)!!.let {
            it.setOnClickListener {
                dialog.dismiss()
            }
        }
    }


}
