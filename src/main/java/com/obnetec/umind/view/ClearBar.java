package com.obnetec.umind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Slide to clear: the thumb is dragged along the bar, and letting it go at the end reports a
 * clear. A thumb let go anywhere else is put back at the start and reports nothing.
 */
public class ClearBar extends View {

    public interface OnClearListener {
        void onClear(boolean flag);
    }

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private OnClearListener onClearListener;
    private float thumbOffset = 0;
    private float downX;
    private boolean dragging = false;

    public ClearBar(Context context) {
        this(context, null);
    }

    public ClearBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.rgb(220, 220, 220));
        thumbPaint.setColor(Color.rgb(229, 57, 53));
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnClearListener(OnClearListener onClearListener) {
        this.onClearListener = onClearListener;
    }

    public OnClearListener getOnClearListener() {
        return onClearListener;
    }

    private float thumbSize() {
        return getHeight();
    }

    private float maxOffset() {
        return Math.max(0, getWidth() - thumbSize());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        textPaint.setTextSize(getHeight() * 0.4f);
        canvas.drawText(">>>", getWidth() / 2f, getHeight() * 0.65f, textPaint);
        rect.set(thumbOffset, 0, thumbOffset + thumbSize(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = event.getX() >= thumbOffset && event.getX() <= thumbOffset + thumbSize();
                downX = event.getX() - thumbOffset;
                return dragging;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    thumbOffset = Math.max(0, Math.min(maxOffset(), event.getX() - downX));
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    boolean reached = maxOffset() > 0 && thumbOffset >= maxOffset() - 1;
                    thumbOffset = 0;
                    invalidate();
                    if (reached && onClearListener != null) {
                        onClearListener.onClear(true);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
