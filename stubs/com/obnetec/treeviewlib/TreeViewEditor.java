// Replacement for com.obnetec.treeviewlib.TreeViewEditor (tree-view library, not served): adds and removes nodes of a shown tree.
package com.obnetec.treeviewlib;

import com.obnetec.treeviewlib.adapter.TreeViewAdapter;
import com.obnetec.treeviewlib.model.NodeModel;
import com.obnetec.treeviewlib.model.TreeModel;

public class TreeViewEditor {
    private final GysoTreeView treeView;

    TreeViewEditor(GysoTreeView treeView) {
        this.treeView = treeView;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void addChildNodes(NodeModel<?> parent, NodeModel<?>... childNodes) {
        TreeModel tree = treeModel();
        if (tree == null) {
            return;
        }
        for (NodeModel<?> child : childNodes) {
            tree.addNode(parent, child);
        }
        treeView.refresh();
    }

    /** Removes the node and its subtree; the root cannot be removed. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void removeNode(NodeModel<?> node) {
        TreeModel tree = treeModel();
        if (tree != null && tree.removeNode(node)) {
            treeView.refresh();
        }
    }

    private TreeModel<?> treeModel() {
        TreeViewAdapter<?> adapter = treeView.getAdapter();
        return adapter == null ? null : adapter.getTreeModel();
    }
}
