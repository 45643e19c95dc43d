// Replacement for com.obnetec.treeviewlib.model.TreeModel (tree-view library, not served): the tree under one root node.
package com.obnetec.treeviewlib.model;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

public class TreeModel<T> {
    private final NodeModel<T> rootNode;

    public TreeModel(NodeModel<T> rootNode) {
        this.rootNode = rootNode;
    }

    public NodeModel<T> getRootNode() {
        return rootNode;
    }

    @SafeVarargs
    public final void addNode(NodeModel<T> parent, NodeModel<T>... childNodes) {
        for (NodeModel<T> child : childNodes) {
            parent.addChild(child);
        }
    }

    /** Detaches the node with its subtree; the root has no parent and stays. */
    public boolean removeNode(NodeModel<T> node) {
        NodeModel<T> parent = node.getParentNode();
        return parent != null && parent.removeChild(node);
    }

    /** Every node, parents before children (pre-order). */
    public List<NodeModel<T>> getAllNodes() {
        List<NodeModel<T>> all = new ArrayList<>();
        Deque<NodeModel<T>> stack = new ArrayDeque<>();
        stack.push(rootNode);
        while (!stack.isEmpty()) {
            NodeModel<T> node = stack.pop();
            all.add(node);
            List<NodeModel<T>> children = node.getChildNodes();
            for (int i = children.size() - 1; i >= 0; i--) {
                stack.push(children.get(i));
            }
        }
        return all;
    }
}
