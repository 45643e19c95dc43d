// Replacement for com.obnetec.treeviewlib.adapter.DrawInfo (tree-view library, not served): what a line between two nodes is drawn with.
package com.obnetec.treeviewlib.adapter;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public class DrawInfo {
    private final Canvas canvas;
    private final Paint paint;
    private final Path path;
    private final TreeViewHolder<?> fromHolder;
    private final TreeViewHolder<?> toHolder;

    public DrawInfo(Canvas canvas, Paint paint, Path path, TreeViewHolder<?> fromHolder, TreeViewHolder<?> toHolder) {
        this.canvas = canvas;
        this.paint = paint;
        this.path = path;
        this.fromHolder = fromHolder;
        this.toHolder = toHolder;
    }

    public Canvas getCanvas() {
        return canvas;
    }

    public Paint getPaint() {
        return paint;
    }

    public Path getPath() {
        return path;
    }

    /** The parent's holder. */
    public TreeViewHolder<?> getFromHolder() {
        return fromHolder;
    }

    /** The child's holder. */
    public TreeViewHolder<?> getToHolder() {
        return toHolder;
    }
}
