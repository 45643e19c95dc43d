// Replacement for com.obnetec.treeviewlib.adapter.TreeViewAdapter (tree-view library, not served): makes and binds node views.
package com.obnetec.treeviewlib.adapter;

import android.view.ViewGroup;

import com.obnetec.treeviewlib.line.BaseLine;
import com.obnetec.treeviewlib.model.NodeModel;
import com.obnetec.treeviewlib.model.TreeModel;

public abstract class TreeViewAdapter<T> {
    private TreeModel<T> treeModel;
    private Runnable onDataChange;

    public abstract TreeViewHolder<T> onCreateViewHolder(ViewGroup viewGroup, NodeModel<T> model);

    public abstract void onBindViewHolder(TreeViewHolder<T> holder);

    /** The line from drawInfo's parent to its child, or null for the layout manager's line. */
    public abstract BaseLine onDrawLine(DrawInfo drawInfo);

    public TreeModel<T> getTreeModel() {
        return treeModel;
    }

    public void setTreeModel(TreeModel<T> treeModel) {
        this.treeModel = treeModel;
        notifyDataSetChange();
    }

    /** Rebinds every node view and lays the tree out again. */
    public void notifyDataSetChange() {
        if (onDataChange != null) {
            onDataChange.run();
        }
    }

    /** Set by the tree view that shows this adapter. */
    public void setOnDataChange(Runnable onDataChange) {
        this.onDataChange = onDataChange;
    }
}
