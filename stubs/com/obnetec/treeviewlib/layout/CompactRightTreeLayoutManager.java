// Replacement for com.obnetec.treeviewlib.layout.CompactRightTreeLayoutManager (tree-view library, not served): the tree grows to the right.
package com.obnetec.treeviewlib.layout;

import android.content.Context;
import android.graphics.Rect;

import com.obnetec.treeviewlib.line.BaseLine;
import com.obnetec.treeviewlib.model.NodeModel;
import com.obnetec.treeviewlib.model.TreeModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each child sits spaceParentToChild right of its own parent; siblings stack downwards with
 * spacePeerToPeer between their subtrees, and a parent is centred on the band of its children.
 */
public class CompactRightTreeLayoutManager extends TreeLayoutManager {

    public CompactRightTreeLayoutManager(Context context, int spaceParentToChild, int spacePeerToPeer, BaseLine baseline) {
        super(context, spaceParentToChild, spacePeerToPeer, baseline);
    }

    @Override
    public Rect layout(TreeModel<?> treeModel, Map<NodeModel<?>, Rect> boxes) {
        NodeModel<?> root = treeModel.getRootNode();
        Map<NodeModel<?>, Integer> heights = new HashMap<>();
        subtreeHeight(root, boxes, heights);
        place(root, 0, 0, boxes, heights);
        Rect bounds = new Rect(boxes.get(root));
        for (Rect box : boxes.values()) {
            bounds.union(box);
        }
        return bounds;
    }

    private int subtreeHeight(NodeModel<?> node, Map<NodeModel<?>, Rect> boxes, Map<NodeModel<?>, Integer> heights) {
        int children = childrenHeight(node, boxes, heights);
        int height = Math.max(boxes.get(node).height(), children);
        heights.put(node, height);
        return height;
    }

    private int childrenHeight(NodeModel<?> node, Map<NodeModel<?>, Rect> boxes, Map<NodeModel<?>, Integer> heights) {
        List<? extends NodeModel<?>> children = node.getChildNodes();
        int sum = 0;
        for (NodeModel<?> child : children) {
            Integer known = heights.get(child);
            sum += known != null ? known : subtreeHeight(child, boxes, heights);
        }
        return children.isEmpty() ? 0 : sum + spacePeerToPeer * (children.size() - 1);
    }

    private void place(NodeModel<?> node, int left, int top, Map<NodeModel<?>, Rect> boxes, Map<NodeModel<?>, Integer> heights) {
        Rect box = boxes.get(node);
        int band = heights.get(node);
        box.offsetTo(left, top + (band - box.height()) / 2);
        List<? extends NodeModel<?>> children = node.getChildNodes();
        int childTop = top + (band - childrenHeight(node, boxes, heights)) / 2;
        int childLeft = box.right + spaceParentToChild;
        for (NodeModel<?> child : children) {
            place(child, childLeft, childTop, boxes, heights);
            childTop += heights.get(child) + spacePeerToPeer;
        }
    }
}
