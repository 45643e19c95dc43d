/*
 * Hosts a mind-map tree view with an editable overlay on top of it. On construction it inflates
 * its layout and attaches a tree adapter and a compact right-growing layout manager with smooth
 * connector lines. It then seeds a root node with four empty children. The adapter's delete, add
 * and edit callbacks go either to the tree editor or to a dialog or overlay. Deleting the root
 * asks whether to quit or reset, and editing opens a single draggable MindNodeEditView that writes
 * names straight into the node model and triggers a redraw when it closes.
 */
package com.obnetec.whiteboard.ui.widget.mind

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import com.blankj.utilcode.util.ViewUtils
import com.obnetec.treeviewlib.TreeViewEditor
import com.obnetec.treeviewlib.layout.CompactRightTreeLayoutManager
import com.obnetec.treeviewlib.layout.TreeLayoutManager
import com.obnetec.treeviewlib.line.BaseLine
import com.obnetec.treeviewlib.line.SmoothLine
import com.obnetec.treeviewlib.model.NodeModel
import com.obnetec.treeviewlib.model.TreeModel
import com.obnetec.umind.ktx.getDp
import com.obnetec.whiteboard.common.MessageEvent
import com.obnetec.whiteboard.databinding.MindManagerViewBinding
import com.obnetec.whiteboard.ui.widget.mind.data.UMIndNode
import com.obnetec.whiteboard.ui.widget.mind.data.UMindNodeTreeViewAdapter
import com.dorrivan.lang.kit.LangKit
import org.greenrobot.eventbus.EventBus

class MindManageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), ViewTreeObserver.OnGlobalLayoutListener {
    private val binding: MindManagerViewBinding
    var onClickExit: ((MindManageView) -> Unit)? = null
    /**
     * Last id handed out. setData uses ids 1 to 5, so the first node added through onAddNodeClick
     * gets 6, the next 7, and so on.
     */
    private var nodeId = 5

    init {
        binding = MindManagerViewBinding.inflate(LayoutInflater.from(context), this, true)
        // The tag is the class's simple name, so an enclosing view can locate this one with
        // findViewWithTag, the same lookup hasAddView makes for the editor.
        tag = this::class.java.simpleName
        viewTreeObserver.addOnGlobalLayoutListener(this)
        initWidgets()
    }

    private fun initWidgets(){
        val adapter = UMindNodeTreeViewAdapter()
        val treeLayoutManager: TreeLayoutManager = getTreeLayoutManager()
        binding.baseTreeView.setAdapter(adapter)
        binding.baseTreeView.setTreeLayoutManager(treeLayoutManager)
        setData(adapter)
        val editor: TreeViewEditor = binding!!.baseTreeView.editor
        doOwnJobs(editor, adapter)
    }


    private fun doOwnJobs(editor: TreeViewEditor, adapter: UMindNodeTreeViewAdapter) {
        // A root node is never passed to the editor for removal; deleting it instead offers to
        // leave or reset the whole map.
        adapter.onDeleteNodeClick = { v, isRoot ->
            if (isRoot) {
                showTipsDialog()
            } else {
                editor.removeNode(v)
            }
        }
        adapter.onAddNodeClick = {
            nodeId++
            editor.addChildNodes(it, NodeModel<UMIndNode?>(UMIndNode(nodeId, "")))
        }
        adapter.onEditNodeClick = { v, model ->
            showEdit(model, v, adapter)
        }
    }

    /**
     * Quit only invokes onClickExit. Reset invokes it and also posts a MindToolsEvent on the
     * default EventBus. Cancel only dismisses the dialog.
     */
    private fun showTipsDialog() {
        val builder = AlertDialog.Builder(context)
        builder.setTitle(LangKit.getString("tips"))
        builder.setMessage(LangKit.getString("reset_tip"))
        builder.create()
        builder.setPositiveButton(LangKit.getString("quit")) { _, _ ->
            onClickExit?.invoke(this)
        }
        builder.setNegativeButton(LangKit.getString("reset")) { _, _ ->
            onClickExit?.invoke(this)
            EventBus.getDefault().post(MessageEvent.MindToolsEvent())
        }
        builder.setNeutralButton(LangKit.getString("cancel")) { _, _ ->
        }
        builder.show()
    }

    private fun setData(adapter: UMindNodeTreeViewAdapter) {
        // 创建根节点NodeModel
        val rootNode: NodeModel<UMIndNode> = NodeModel<UMIndNode>(UMIndNode(1, "UMind root"))
        val treeModel: TreeModel<UMIndNode> = com.obnetec.treeviewlib.model.TreeModel<UMIndNode>(rootNode)
        // 创建与根节点NodeModel连接的子节点
        val nodeModeOne: NodeModel<UMIndNode> = NodeModel<UMIndNode>(UMIndNode(2, ""))
        val nodeModelTwo: NodeModel<UMIndNode> = NodeModel<UMIndNode>(UMIndNode(3, ""))
        val nodeModeThree: NodeModel<UMIndNode> = NodeModel<UMIndNode>(UMIndNode(4, ""))
        val nodeModeFour: NodeModel<UMIndNode> = NodeModel<UMIndNode>(UMIndNode(5, ""))
        treeModel.addNode(rootNode, nodeModeOne, nodeModelTwo, nodeModeThree, nodeModeFour)
        // 设置TreeModel
        adapter.setTreeModel(treeModel)
    }

    private fun getTreeLayoutManager(): TreeLayoutManager {
        val line = getLine()
        return CompactRightTreeLayoutManager(context, 30, 20, line)
    }

    private fun getLine(): BaseLine {
        return SmoothLine()
    }

    override fun onGlobalLayout() {
        viewTreeObserver.removeOnGlobalLayoutListener(this)
    }

    /**
     * At most one editor is open at a time: if a view tagged with MindNodeEditView's simple name
     * is already in the root, the call returns without doing anything.
     */
    private fun showEdit(node: NodeModel<UMIndNode>, view: View, adapter: UMindNodeTreeViewAdapter) {
        if (hasAddView(MindNodeEditView::class.java.simpleName)) return
        val nodeEditView = MindNodeEditView(binding.root.context)
        // Closing removes the overlay and asks the adapter to redraw, because names are changed in
        // the model while the editor is open without notifying the adapter.
        nodeEditView.onClickExit = {
            binding.root.removeView(it)
            adapter.notifyDataSetChange()
        }
        nodeEditView.setText(node.value.name)
        // Assigned after setText, so filling in the current name does not report an edit back to
        // the node.
        nodeEditView.onEditChange = { text ->
            node.value.apply {
                this.name = text
                node.value = this
            }
        }
        // Width comes from getDp(300), and the height wraps the content.
        val width = getDp(300)
        val layoutParams = LayoutParams(width, LayoutParams.WRAP_CONTENT)
        val loc = IntArray(2)
        view.getLocationInWindow(loc)
        // The editor is placed at the clicked node's window position.
        nodeEditView.x =  loc[0].toFloat()
        nodeEditView.y = loc[1].toFloat()
        binding.root.addView(nodeEditView, layoutParams)
        binding!!.root.requestLayout()
    }

    private fun hasAddView(tag: String): Boolean {
        return binding.root.findViewWithTag<View>(tag) != null
    }
}
