// Replacement for com.obnetec.treeviewlib.line.SmoothLine (tree-view library, not served): a cubic curve from a parent's right edge to a child's left edge.
package com.obnetec.treeviewlib.line;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import com.obnetec.treeviewlib.adapter.DrawInfo;

public class SmoothLine extends BaseLine {
    private static final int COLOR = Color.parseColor("#5A8DEE");
    private static final float WIDTH = 3f;

    @Override
    public void draw(DrawInfo drawInfo) {
        View from = drawInfo.getFromHolder().getView();
        View to = drawInfo.getToHolder().getView();
        float startX = from.getRight();
        float startY = (from.getTop() + from.getBottom()) / 2f;
        float endX = to.getLeft();
        float endY = (to.getTop() + to.getBottom()) / 2f;
        float midX = (startX + endX) / 2f;

        Path path = drawInfo.getPath();
        path.reset();
        path.moveTo(startX, startY);
        path.cubicTo(midX, startY, midX, endY, endX, endY);

        Paint paint = drawInfo.getPaint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(WIDTH);
        paint.setColor(COLOR);
        Canvas canvas = drawInfo.getCanvas();
        canvas.drawPath(path, paint);
    }
}
