// Replacement for com.obnetec.treeviewlib.model.NodeModel (tree-view library, not served): one node of the tree, its value and children.
package com.obnetec.treeviewlib.model;

import java.util.ArrayList;
import java.util.List;

public class NodeModel<T> {
    private T value;
    private NodeModel<T> parentNode;
    private final List<NodeModel<T>> childNodes = new ArrayList<>();
    private boolean focus;

    public NodeModel(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    public boolean isFocus() {
        return focus;
    }

    public void setFocus(boolean focus) {
        this.focus = focus;
    }

    public NodeModel<T> getParentNode() {
        return parentNode;
    }

    public List<NodeModel<T>> getChildNodes() {
        return childNodes;
    }

    void addChild(NodeModel<T> child) {
        if (child.parentNode != null) {
            child.parentNode.childNodes.remove(child);
        }
        child.parentNode = this;
        childNodes.add(child);
    }

    boolean removeChild(NodeModel<T> child) {
        if (childNodes.remove(child)) {
            child.parentNode = null;
            return true;
        }
        return false;
    }
}
