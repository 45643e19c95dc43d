/*
 * Supplies the tree view with one inflated card per node and wires each card's buttons to
 * callbacks the caller sets. Selection lives in targetNode: the first bind of the root marks it
 * focused, and a tap on any card moves focus there and asks the tree to redraw. Because of this,
 * only the focused card shows its add, edit and delete buttons. No connector line object is
 * supplied for any node.
 */
package com.obnetec.whiteboard.ui.widget.mind.data

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.obnetec.treeviewlib.adapter.DrawInfo
import com.obnetec.treeviewlib.adapter.TreeViewAdapter
import com.obnetec.treeviewlib.adapter.TreeViewHolder
import com.obnetec.treeviewlib.line.BaseLine
import com.obnetec.treeviewlib.model.NodeModel
import com.obnetec.whiteboard.R
import com.obnetec.whiteboard.databinding.NodeBaseLayoutBinding

class UMindNodeTreeViewAdapter : TreeViewAdapter<UMIndNode>() {

    //编辑节点事件
    var onEditNodeClick: ((view: View, node: NodeModel<UMIndNode>) -> Unit)? = null

    //添加节点事件
    var onAddNodeClick: ((node: NodeModel<UMIndNode>) -> Unit)? = null

    //删除节点事件
    var onDeleteNodeClick: ((node: NodeModel<UMIndNode>, isRoot: Boolean) -> Unit)? = null

    /**
     * The one focused node. It stays null until the root is first bound, and after that each tap
     * replaces it.
     */
    private var targetNode: NodeModel<UMIndNode>? = null

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        model: NodeModel<UMIndNode>
    ): TreeViewHolder<UMIndNode> {
        val inflater = NodeBaseLayoutBinding.inflate(LayoutInflater.from(viewGroup.context),viewGroup, false)
        return TreeViewHolder(inflater.root, model)
    }

    override fun onBindViewHolder(holder: TreeViewHolder<UMIndNode>) {
        val view = holder.view
        val node = holder.node
        //绑定事件逻辑
        val name = view.findViewById<TextView>(R.id.name)!!
        val addNode = view.findViewById<ImageView>(R.id.add_node)!!
        val edit = view.findViewById<ImageView>(R.id.edit)!!
        val deleteNode = view.findViewById<ImageView>(R.id.delete_node)!!

        //首创节点
        if(treeModel.rootNode == node && targetNode == null){
            node.isFocus =true
            targetNode = node
        }

        //仅选中节点显示操作按钮
        addNode.visibility = if (node.isFocus) View.VISIBLE else View.INVISIBLE
        edit.visibility = if (node.isFocus) View.VISIBLE else View.INVISIBLE
        deleteNode.visibility = if (node.isFocus) View.VISIBLE else View.INVISIBLE
        name.text = node.value.name
        view.setOnClickListener {
            // The old selection is unfocused first; otherwise two cards would show buttons after
            // the redraw.
            targetNode?.isFocus = false
            node.isFocus = true
            targetNode = node
            notifyDataSetChange()
        }

        //添加节点
        addNode.setOnClickListener {
            onAddNodeClick?.invoke(node)
        }

        //编辑节点
        edit.setOnClickListener {
            onEditNodeClick?.invoke(it,node)
        }

        //删除节点
        deleteNode.setOnClickListener {
            // The flag lets the receiver treat deleting the root differently from deleting other
            // nodes.
            onDeleteNodeClick?.invoke(node, treeModel.rootNode == node)
        }
    }

    /**
     * No BaseLine is returned for any draw request.
     */
    override fun onDrawLine(drawInfo: DrawInfo): BaseLine? {
        return null
    }
}
