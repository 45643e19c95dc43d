// Replacement for com.obnetec.treeviewlib.layout.TreeLayoutManager (tree-view library, not served): places node boxes and names the default line.
package com.obnetec.treeviewlib.layout;

import android.content.Context;
import android.graphics.Rect;

import com.obnetec.treeviewlib.line.BaseLine;
import com.obnetec.treeviewlib.model.NodeModel;
import com.obnetec.treeviewlib.model.TreeModel;

import java.util.Map;

public abstract class TreeLayoutManager {
    /** Gaps in px (given in dp). */
    protected final int spaceParentToChild;
    protected final int spacePeerToPeer;
    private final BaseLine baseline;

    public TreeLayoutManager(Context context, int spaceParentToChildDp, int spacePeerToPeerDp, BaseLine baseline) {
        float density = context.getResources().getDisplayMetrics().density;
        this.spaceParentToChild = Math.round(spaceParentToChildDp * density);
        this.spacePeerToPeer = Math.round(spacePeerToPeerDp * density);
        this.baseline = baseline;
    }

    public BaseLine getBaseline() {
        return baseline;
    }

    /**
     * Moves each node's box (holding the node view's measured size) to its place, root at the top-left
     * side of the content, and returns the bounds of all boxes.
     */
    public abstract Rect layout(TreeModel<?> treeModel, Map<NodeModel<?>, Rect> boxes);
}
