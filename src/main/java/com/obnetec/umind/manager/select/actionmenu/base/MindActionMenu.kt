/*
 * Builds the action menu for one mind-map node and trims it before display. The add-child button
 * is hidden for nodes that already have children, and delete is hidden for the only child of the
 * root. Each listener edits the shape through insertChildNode or delChildNode and then calls
 * onTableChange on the selector manager.
 */
package com.obnetec.umind.manager.select.actionmenu.base

import android.view.View
import android.widget.PopupWindow
import com.obnetec.umind.databinding.LayoutBaseActionMenuMindBinding
import com.obnetec.umind.ktx.getDp
import com.obnetec.umind.manager.select.SelectorShapeManager
import com.obnetec.umind.shape.MindNode
import com.obnetec.umind.shape.MindShape

data class MindActionMenu(
    override var selectorShapeManager: SelectorShapeManager,
    override var shape: MindShape,
    val mindNode: MindNode,
    val binding: LayoutBaseActionMenuMindBinding,
    override var width: Int,
    override val height: Int
) :
    MindShapeActionMenuData(selectorShapeManager, shape, binding.root, width, height) {

    init {
        // 已有子节点时, 隐藏添加子节点按钮
        if (mindNode.children.size > 0) {
            // width overrides the base property, so setContentView reads this reduced value; it
            // shrinks by the button's width plus 20dp.
            width -= binding.rightAdd.width + getDp(20)
            binding.rightAdd.visibility = View.GONE
        }
        // 父节点是根节点且只剩这一个子节点时, 不允许删除
        if (mindNode.parentId != null) {
            // parentId is used as the parent node here: a null parentId on it means the parent is
            // the root, and a child count of 1 means this node is its only child.
            if (mindNode.parentId!!.parentId == null && mindNode.parentId!!.children.size == 1) {
                binding.centerDel.visibility = View.GONE
            }
        }
    }

    override fun setListener(popupWindow: PopupWindow) {
        // 添加同级节点
        binding.bottomAdd.setOnClickListener {
            // 如果是根节点, 不允许添加同级
            if (mindNode.parentId == null) return@setOnClickListener
            shape.insertChildNode(mindNode.parentId!!, mindNode)
            selectorShapeManager.onTableChange()
        }
        // 添加子节点
        binding.rightAdd.setOnClickListener {
            shape.insertChildNode(mindNode, null)
            selectorShapeManager.onTableChange()

        }
        // 删除节点
        binding.centerDel.setOnClickListener {
            shape.delChildNode(mindNode)
            selectorShapeManager.onTableChange()
        }

    }
}
