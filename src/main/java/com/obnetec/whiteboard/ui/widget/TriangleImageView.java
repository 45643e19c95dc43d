/*
 * An AppCompatImageView that only handles touches inside a polygon rebuilt whenever its size
 * changes. The region is the part of the view to the right of a slanted edge running from (0,72)
 * to (w-12,h), including the top and right sides. Both onTouchEvent and isTouchInTriangle test the
 * event's coordinates, truncated to int, against that region. Until the first size change the
 * region is empty, so no touch falls inside.
 */
package com.obnetec.whiteboard.ui.widget;

import android.content.Context;
import android.graphics.Path;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

public class TriangleImageView extends androidx.appcompat.widget.AppCompatImageView {
    private Path trianglePath;
    private Region touchRegion;

    public TriangleImageView(Context context) {
        super(context);
        init();
    }

    public TriangleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TriangleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public boolean isTouchInTriangle(MotionEvent event) {
        int touchX = (int) event.getX();
        int touchY = (int) event.getY();
        return touchRegion.contains(touchX, touchY);
    }

    private void init() {
        trianglePath = new Path();
        touchRegion = new Region();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        trianglePath.reset();
        // Corners at -30 and w+30 lie outside the view so that the top and right sides are fully
        // covered once the path is clipped.
        trianglePath.moveTo(0, -30);
        trianglePath.lineTo(w + 30, -30);
        trianglePath.lineTo(w + 30, h);
        trianglePath.lineTo(w - 12, h);
        trianglePath.lineTo(0, 72);
        trianglePath.close();

        // Clipping to the view's bounds trims the overshooting corners. With w=100 and h=200, the
        // kept area is bounded by the top edge, the right edge, the bottom edge from x=88 to
        // x=100, and the line from (0,72) to (88,200).
        touchRegion.setPath(trianglePath, new Region(0, 0, w, h));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int touchX = (int) event.getX();
        int touchY = (int) event.getY();

        if (touchRegion.contains(touchX, touchY)) {
            return super.onTouchEvent(event);
        }

        // Returning false for outside points leaves the gesture free for views underneath.
        return false;
    }
}
