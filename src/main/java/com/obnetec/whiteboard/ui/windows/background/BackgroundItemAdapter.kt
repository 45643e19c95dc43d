/*
 * Shows background choices (colors, shapes, pictures and an add tile) in a RecyclerView and
 * reports taps to the caller. onBindViewHolder fills each cell through BackgroundResViewHolder and
 * wires up the delete and click listeners. onClick sends an Add tap to onClickAdd. Any other tap
 * selects or deselects that item and calls onClickRes. The selection lives in two places:
 * selectedId holds a list position, and the sel flag is set directly on the beans in currentList.
 * Callers can read and set selectedId through GetSelectedId and SetSelectedId, and deleteFile
 * shifts it when an earlier item is removed.
 */
package com.obnetec.whiteboard.ui.windows.background

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.obnetec.umind.R
import com.obnetec.whiteboard.databinding.LayoutBackgroundListResItemBinding
import com.dorrivan.lang.kit.LangKit
import java.io.File

class BackgroundItemAdapter :
    ListAdapter<BackgroundResBean, BackgroundResViewHolder>(diffCallback) {

    /**
     * Receives the bean to apply and its drawable id. After a Shape is deselected this is the
     * tapped bean itself; otherwise it is the result of InsteadShapeItem.
     */
    var onClickRes: ((BackgroundResBean, Int) -> Unit)? = null
    /**
     * The adapter adds nothing on this tap; new entries come in later through updateImage.
     */
    var onClickAdd: (() -> Unit)? = null

    /**
     * Position of the selected item in currentList, or -1 when nothing is selected. Because it is
     * a position, any removal before it must shift it down.
     */
    var selectedId = -1

    companion object {
        /**
         * Both checks compare only type, imgRes and colorValue and ignore sel, so a change of
         * selection alone produces no diff. That is why selection changes call
         * notifyDataSetChanged.
         */
        val diffCallback = object : DiffUtil.ItemCallback<BackgroundResBean>() {
            override fun areItemsTheSame(
                oldItem: BackgroundResBean,
                newItem: BackgroundResBean
            ): Boolean {
                return oldItem.type == newItem.type &&
                        oldItem.imgRes == newItem.imgRes &&
                        oldItem.colorValue == newItem.colorValue
            }

            override fun areContentsTheSame(
                oldItem: BackgroundResBean,
                newItem: BackgroundResBean
            ): Boolean {
                return oldItem.type == newItem.type &&
                        oldItem.imgRes == newItem.imgRes &&
                        oldItem.colorValue == newItem.colorValue
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BackgroundResViewHolder {
        val viewBinding = LayoutBackgroundListResItemBinding.inflate(
            LayoutInflater.from(parent.context)
        )
        return BackgroundResViewHolder(viewBinding)
    }

    override fun onBindViewHolder(
        holder: BackgroundResViewHolder,
        position: Int
    ) {
        val item = getItem(position)

        holder.bind(item)

        // Show or hide deleteButton based on isExtraFile field
        if (item.isExtraFile) {
            holder.binding.deleteButton.visibility = View.VISIBLE
        } else {
            holder.binding.deleteButton.visibility = View.GONE
        }

        // Captures the item bound here; deleteFile finds it again in currentList by equality,
        // because its position may have changed since binding.
        holder.binding.deleteButton.setOnClickListener {
            showDeleteConfirmationDialog(holder.itemView.context, item)
        }

        holder.binding.root.setOnClickListener {
            // Reads the position when the click happens, since the bound position goes stale after
            // inserts or removals; NO_POSITION means the holder is being removed.
            val pos = holder.adapterPosition
            if (pos != RecyclerView.NO_POSITION) {
                onClick(getItem(pos), pos)
            }
        }
    }

    private fun showDeleteConfirmationDialog(context: Context, item: BackgroundResBean) {
        AlertDialog.Builder(context)
            .setTitle(LangKit.getString("Delete_Confirm"))
            .setMessage(LangKit.getString("Sure_to_delete"))
            .setPositiveButton(LangKit.getString("yes")) { _, _ ->
                deleteFile(context, item)
            }
            .setNegativeButton(LangKit.getString("no"), null)
            .show()
    }

    private fun deleteFile(context: Context, item: BackgroundResBean) {
        // For these items colorValue holds a file path. The list entry is dropped only when that
        // file existed and its delete succeeded.
        val file = File(item.colorValue)
        if (file.exists() && file.delete()) {
            // File deleted successfully, remove the item from the adapter
            val position = currentList.indexOf(item)
            if (position != -1) {
                val newList = currentList.toMutableList().apply {
                    removeAt(position)
                }
                // Keeps selectedId on the same item: with item 5 selected, deleting item 2 moves
                // it to 4, and deleting item 5 clears it. The sel flags are not changed here.
                if (position == selectedId) {
                    selectedId = -1
                } else if (position < selectedId) {
                    selectedId--
                }
                // The success toast appears only after the new list has been committed.
                submitList(newList) {
                    Toast.makeText(context, LangKit.getString("Delete_Success"), Toast.LENGTH_SHORT).show()
                }
            } else {
                Toast.makeText(context, LangKit.getString("Item_not_found"), Toast.LENGTH_SHORT).show()
            }
        } else {
            // Handle deletion failure
            Toast.makeText(context, LangKit.getString("Delete_Fail"), Toast.LENGTH_SHORT).show()
        }
    }


    private fun onClick(item: BackgroundResBean, position: Int) {
        // The Add tile is never marked as selected.
        if (item.type == BackgroundTabEnum.Add) {
            onClickAdd?.invoke()
        } else {
            // Tapping the Shape that is already selected turns it off and reports the tapped bean
            // with its own drawable, not the substituted one.
            if ((selectedId == position) && item.type == BackgroundTabEnum.Shape) {
                selectedId = -1
                clearSel()
                onClickRes?.invoke(item, item.imgRes)
                return
            }
            setSelectStyle(position)
            selectedId = position
            val bean = InsteadShapeItem(item)
            onClickRes?.invoke(bean, bean.imgRes)
        }
    }

    /**
     * For the five listed preview drawables, returns a new Shape bean that uses the matching
     * non-preview drawable, an empty colorValue and the same sel. Any other drawable gets a copy,
     * so onClickRes never receives the list's own instance.
     */
    private fun InsteadShapeItem(item: BackgroundResBean): BackgroundResBean {
        when (item.imgRes) {
            R.drawable.bg_shape_preview_lattice1 -> return BackgroundResBean(
                R.drawable.bg_shape_lattice1, "",
                BackgroundTabEnum.Shape, item.sel, false
            )

            R.drawable.bg_shape_preview_lattice2 -> return BackgroundResBean(
                R.drawable.bg_shape_lattice2, "",
                BackgroundTabEnum.Shape, item.sel, false
            )

            R.drawable.bg_shape_preview_lattice3 -> return BackgroundResBean(
                R.drawable.bg_shape_lattice3, "",
                BackgroundTabEnum.Shape, item.sel, false
            )

            R.drawable.bg_shape_preview_vertical1 -> return BackgroundResBean(
                R.drawable.bg_shape_vertical1, "",
                BackgroundTabEnum.Shape, item.sel, false
            )

            R.drawable.bg_shape_preview_vertical2 -> return BackgroundResBean(
                R.drawable.bg_shape_vertical2, "",
                BackgroundTabEnum.Shape, item.sel, false
            )

            else -> return item.copy()
        }
    }

    fun GetSelectedId(): Int {
        return selectedId
    }

    /**
     * Only stores the position; it does not change any sel flag or redraw.
     */
    fun SetSelectedId(id: Int) {
        this@BackgroundItemAdapter.selectedId = id
    }

    private fun setSelectStyle(selPosition: Int) {
        // Changes the beans held by currentList in place and leaves Add items as they are. The
        // whole list is redrawn because the diff callback ignores sel.
        currentList.forEachIndexed { index, item ->
            if (item.type == BackgroundTabEnum.Add) return@forEachIndexed
            item.sel = index == selPosition
        }
        notifyDataSetChanged()
    }

    fun clearSel() {
        // Unlike setSelectStyle, this also clears sel on Add items.
        currentList.forEachIndexed { index, item ->
            item.sel = false
        }
        this@BackgroundItemAdapter.selectedId = -1
        notifyDataSetChanged()
    }
    /**
     * Appends to the end of the list, so selectedId still points at the same item.
     */
    fun updateImage(newData:List<BackgroundResBean>){
        val old=currentList.toMutableList()
        old.addAll(newData)
        submitList(old)
    }
}
