// Replacement for com.obnetec.treeviewlib.line.BaseLine (tree-view library, not served): draws the link from a node to its child.
package com.obnetec.treeviewlib.line;

import com.obnetec.treeviewlib.adapter.DrawInfo;

public abstract class BaseLine {
    public abstract void draw(DrawInfo drawInfo);
}
