// Replacement for com.obnetec.treeviewlib.GysoTreeView (tree-view library, not served): shows an adapter's node tree, laid out by a TreeLayoutManager.
package com.obnetec.treeviewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.obnetec.treeviewlib.adapter.DrawInfo;
import com.obnetec.treeviewlib.adapter.TreeViewAdapter;
import com.obnetec.treeviewlib.adapter.TreeViewHolder;
import com.obnetec.treeviewlib.layout.TreeLayoutManager;
import com.obnetec.treeviewlib.line.BaseLine;
import com.obnetec.treeviewlib.model.NodeModel;
import com.obnetec.treeviewlib.model.TreeModel;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * This stub only lays out the node views and draws the lines between them, and it handles no touch
 * input, unlike the library's tree view, which the user can drag and pinch-zoom.
 */
public class GysoTreeView extends ViewGroup {
    private TreeViewAdapter<Object> adapter;
    private TreeLayoutManager layoutManager;
    private final TreeViewEditor editor = new TreeViewEditor(this);
    /** Node views by node, in tree order. */
    private final Map<NodeModel<?>, TreeViewHolder<Object>> holders = new LinkedHashMap<>();
    private final Map<NodeModel<?>, Rect> boxes = new HashMap<>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path linePath = new Path();

    public GysoTreeView(Context context) {
        this(context, null);
    }

    public GysoTreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(false);
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TreeViewAdapter<?> adapter) {
        if (this.adapter != null) {
            this.adapter.setOnDataChange(null);
        }
        this.adapter = (TreeViewAdapter<Object>) adapter;
        removeAllViews();
        holders.clear();
        adapter.setOnDataChange(this::refresh);
        refresh();
    }

    public TreeViewAdapter<?> getAdapter() {
        return adapter;
    }

    public void setTreeLayoutManager(TreeLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        requestLayout();
        invalidate();
    }

    public TreeViewEditor getEditor() {
        return editor;
    }

    /** Drops views of nodes no longer in the tree, makes views for new ones and binds them all. */
    void refresh() {
        TreeModel<Object> tree = adapter == null ? null : adapter.getTreeModel();
        if (tree == null) {
            return;
        }
        List<NodeModel<Object>> nodes = tree.getAllNodes();
        Iterator<Map.Entry<NodeModel<?>, TreeViewHolder<Object>>> it = holders.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<NodeModel<?>, TreeViewHolder<Object>> entry = it.next();
            if (!nodes.contains(entry.getKey())) {
                removeView(entry.getValue().getView());
                it.remove();
            }
        }
        for (NodeModel<Object> node : nodes) {
            TreeViewHolder<Object> holder = holders.get(node);
            if (holder == null) {
                holder = adapter.onCreateViewHolder(this, node);
                holders.put(node, holder);
                addView(holder.getView());
            }
            adapter.onBindViewHolder(holder);
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        boxes.clear();
        for (Map.Entry<NodeModel<?>, TreeViewHolder<Object>> entry : holders.entrySet()) {
            View view = entry.getValue().getView();
            LayoutParams lp = view.getLayoutParams();
            view.measure(childSpec(lp.width, unspecified), childSpec(lp.height, unspecified));
            boxes.put(entry.getKey(), new Rect(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight()));
        }
        int width = getPaddingLeft() + getPaddingRight();
        int height = getPaddingTop() + getPaddingBottom();
        if (layoutManager != null && adapter != null && adapter.getTreeModel() != null && !boxes.isEmpty()) {
            Rect content = layoutManager.layout(adapter.getTreeModel(), boxes);
            for (Rect box : boxes.values()) {
                box.offset(getPaddingLeft() - content.left, getPaddingTop() - content.top);
            }
            width += content.width();
            height += content.height();
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private static int childSpec(int size, int unspecified) {
        return size >= 0 ? MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY) : unspecified;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (Map.Entry<NodeModel<?>, TreeViewHolder<Object>> entry : holders.entrySet()) {
            Rect box = boxes.get(entry.getKey());
            if (box != null) {
                entry.getValue().getView().layout(box.left, box.top, box.right, box.bottom);
            }
        }
    }

    /** Lines first, so the node views cover their ends. */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (layoutManager != null && adapter != null) {
            for (TreeViewHolder<Object> from : holders.values()) {
                for (NodeModel<Object> child : from.getNode().getChildNodes()) {
                    TreeViewHolder<Object> to = holders.get(child);
                    if (to == null) {
                        continue;
                    }
                    DrawInfo info = new DrawInfo(canvas, linePaint, linePath, from, to);
                    BaseLine line = adapter.onDrawLine(info);
                    (line != null ? line : layoutManager.getBaseline()).draw(info);
                }
            }
        }
        super.dispatchDraw(canvas);
    }
}
