/*
 * Configures ItemTouchHelper for the page lists and forwards its drag, swipe, pick-up and release
 * events to an OnHelperCallBack; the callback decides what each event does to the data. setOption
 * and setFlags must be called before a gesture starts, since getMovementFlags reads them when the
 * item is touched. itemMove is the helper the callback can use to reorder the adapter's list and
 * notify PageListAdapter in one step.
 */
package com.obnetec.whiteboard.ui.windows.page

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import java.util.Collections

/**
 * ItemTouchHelper callback of the page lists: reports drags, the picked and released item and swipes
 * to its OnHelperCallBack. Dragging is on when isCanDrag or isCanMove is set, in the directions given
 * by setFlags.
 */
class RecyclerTouchHelpCallBack(private val helperCallBack: OnHelperCallBack) : ItemTouchHelper.Callback() {

    interface OnHelperCallBack {
        fun onMove(fromPosition: Int, targetPosition: Int)
        fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder, actionState: Int)
        fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder)
        fun remove(viewHolder: RecyclerView.ViewHolder, direction: Int, position: Int)
    }

    /**
     * Either this or isCanMove enables dragging; both default off, so no item moves until
     * setOption turns one on.
     */
    private var isCanDrag = false
    private var isCanMove = false
    private var isLongPressDragEnable = true
    /**
     * Up and down by default, matching a vertical list; swiping is off until setFlags gives
     * non-zero swipeFlags.
     */
    private var dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN
    private var swipeFlags = 0

    /**
     * Parameters left out fall back to their defaults, so a call with only isCanDrag also resets
     * isCanMove to false.
     */
    fun setOption(isCanDrag: Boolean = false, isCanMove: Boolean = false, isLongPressDragEnable: Boolean = true) {
        this.isCanDrag = isCanDrag
        this.isCanMove = isCanMove
        this.isLongPressDragEnable = isLongPressDragEnable
    }

    fun setFlags(dragFlags: Int, swipeFlags: Int) {
        this.dragFlags = dragFlags
        this.swipeFlags = swipeFlags
    }

    /**
     * Moves the item at fromPosition to targetPosition in data (the adapter's list), shifting those
     * between, and tells the adapter.
     */
    fun <T> itemMove(adapter: PageListAdapter, data: List<T>, fromPosition: Int, targetPosition: Int) {
        // Walks the item one step at a time: from 1 to 3 swaps (1,2) then (2,3), leaving it at 3
        // and shifting the old 2 and 3 up one.
        if (fromPosition < targetPosition) {
            // Collections.swap needs a list that supports set at runtime, such as the ArrayList
            // the adapter keeps.
            for (i in fromPosition until targetPosition) Collections.swap(data, i, i + 1)
        } else {
            // Moving up, from 3 to 1 swaps (3,2) then (2,1).
            for (i in fromPosition downTo targetPosition + 1) Collections.swap(data, i, i - 1)
        }
        // Called only after the swaps so the adapter animates the order it now holds, then reports
        // the new position to its listener.
        adapter.notifyItemMoved(fromPosition, targetPosition)
        adapter.onItemMoved(targetPosition)
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // When dragging is off, only the swipe flags remain.
        val drag = if (isCanDrag || isCanMove) dragFlags else 0
        return makeMovementFlags(drag, swipeFlags)
    }

    override fun isLongPressDragEnabled() = isLongPressDragEnable

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // Returns true so ItemTouchHelper treats the move as done; the data itself moves only if
        // the callback moves it.
        helperCallBack.onMove(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // Reached only when swipeFlags allow a swipe; the position is read from the holder at that
        // moment.
        helperCallBack.remove(viewHolder, direction, viewHolder.bindingAdapterPosition)
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        // Filters out the idle state and the null holder it comes with, so the callback sees only
        // a picked-up item.
        if (viewHolder != null && actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            helperCallBack.onSelectedChanged(viewHolder, actionState)
        }
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        // Runs after the drag or swipe has ended and the default view reset is done.
        super.clearView(recyclerView, viewHolder)
        helperCallBack.clearView(recyclerView, viewHolder)
    }
}
