/*
 * Binds the three buttons of a column-oriented table popup to column edits on a FormShape, all
 * anchored to one TableNode. Each click first changes the table through the shape and then calls
 * selectorShapeManager.onTableChange.
 */
package com.obnetec.umind.manager.select.actionmenu.table

import android.widget.PopupWindow
import com.obnetec.umind.databinding.LayoutBaseActionMenuTopTableBinding
import com.obnetec.umind.manager.select.SelectorShapeManager
import com.obnetec.umind.shape.FormShape
import com.obnetec.umind.shape.TableNode

data class TopTableActionMenu(
    override var selectorShapeManager: SelectorShapeManager,
    override var shape: FormShape,
    val tableNode: TableNode,
    val binding: LayoutBaseActionMenuTopTableBinding,
    override val width: Int,
    override val height: Int
) : TableShapeActionMenuData(selectorShapeManager, shape, binding.root, width, height) {
    override fun setListener(popupWindow: PopupWindow) {
        // The leftAdd button passes this node itself to insertCol, while rightAdd below passes its
        // neighbour.
        binding.leftAdd.setOnClickListener {
            shape.insertCol(tableNode)
            selectorShapeManager.onTableChange()
        }
        // Uses the node to the right as the insertion point; when tableNode.right is null,
        // insertRightCol is called instead.
        binding.rightAdd.setOnClickListener {
            if (tableNode.right != null) {
                shape.insertCol(tableNode.right!!)
                selectorShapeManager.onTableChange()
            } else {
                shape.insertRightCol()
                selectorShapeManager.onTableChange()
            }

        }
        binding.centerDel.setOnClickListener {
            shape.delCol(tableNode)
            selectorShapeManager.onTableChange()
        }
    }
}
