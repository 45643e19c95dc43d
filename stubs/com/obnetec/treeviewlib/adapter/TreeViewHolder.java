// Replacement for com.obnetec.treeviewlib.adapter.TreeViewHolder (tree-view library, not served): a node's view and its node.
package com.obnetec.treeviewlib.adapter;

import android.view.View;

import com.obnetec.treeviewlib.model.NodeModel;

public class TreeViewHolder<T> {
    private final View view;
    private final NodeModel<T> node;

    public TreeViewHolder(View view, NodeModel<T> node) {
        this.view = view;
        this.node = node;
    }

    public View getView() {
        return view;
    }

    public NodeModel<T> getNode() {
        return node;
    }
}
