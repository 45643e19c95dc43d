/*
 * Binds the three buttons of a row-oriented table popup to row edits on a FormShape, all anchored
 * to one TableNode. Each click first changes the table through the shape and then calls
 * selectorShapeManager.onTableChange.
 */
package com.obnetec.umind.manager.select.actionmenu.table

import android.widget.PopupWindow
import com.obnetec.umind.databinding.LayoutBaseActionMenuLeftTableBinding
import com.obnetec.umind.manager.select.SelectorShapeManager
import com.obnetec.umind.shape.FormShape
import com.obnetec.umind.shape.TableNode

data class LeftTableActionMenu(
    override var selectorShapeManager: SelectorShapeManager,
    override var shape: FormShape,
    val tableNode: TableNode,
    val binding: LayoutBaseActionMenuLeftTableBinding,
    override val width: Int,
    override val height: Int
) : TableShapeActionMenuData(selectorShapeManager, shape, binding.root, width, height) {
    override fun setListener(popupWindow: PopupWindow) {
        // The leftAdd button passes this node itself to insertRow, while rightAdd below passes its
        // neighbour.
        binding.leftAdd.setOnClickListener {
            shape.insertRow(tableNode)
            selectorShapeManager.onTableChange()
        }
        // Uses the node below as the insertion point; when tableNode.bottom is null,
        // insertBottomRow is called instead.
        binding.rightAdd.setOnClickListener {
            if (tableNode.bottom != null) {
                shape.insertRow(tableNode.bottom!!)
                selectorShapeManager.onTableChange()
            } else {
                shape.insertBottomRow()
                selectorShapeManager.onTableChange()
            }
        }
        binding.centerDel.setOnClickListener {
            shape.delRow(tableNode)
            selectorShapeManager.onTableChange()
        }
    }
}
