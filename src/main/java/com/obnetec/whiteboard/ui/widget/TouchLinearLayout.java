/*
 * A LinearLayout that, while enabled, measures how large a finger contact gets during each gesture
 * and reports that peak to a listener. The touchType value picks the measure: types 0 and 3 use
 * the touch-major axis, and types 1 and 2 use getSize scaled by 1000 and rounded to hundredths.
 * Types 0, 1 and 2 report each new peak while the finger is down. Type 3 only records it. On
 * ACTION_UP the stored peak for the current type is reported and every maximum is cleared.
 * ACTION_CANCEL clears them without reporting. A listener must be set before touches arrive,
 * because it is called without a null check.
 */
package com.obnetec.whiteboard.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class TouchLinearLayout extends LinearLayout {

    public interface TouchListener {
        void onPeakUpdated(float peak);
        void onPeakReleased(float peak);
    }

    private final String tag = "TouchLinearLayout";
    /**
     * Only 0 to 3 are handled; any other value makes onTouchEvent consume events without measuring
     * or reporting.
     */
    private int touchType = 0;
    private boolean touchable = false;
    private TouchListener listener;
    /**
     * One running maximum per type; only the field that matches the current touchType is updated.
     */
    private float maxTouchMajor = 0;
    private float maxSizeType1 = 0;
    private float maxSizeType2 = 0;
    private float maxTouchMajorType3 = 0;

    public TouchLinearLayout(Context context) {
        super(context);
    }

    public TouchLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * For example, 12.345 becomes 1234.5, rounds to 1235, and divides back to 12.35.
     */
    private float roundToHundredths(float number) {
        return Math.round(number * 100.0f) / 100.0f;
    }

    @Override
    protected boolean dispatchGenericPointerEvent(MotionEvent ev) {
        // Returning false without calling super means neither this view nor its children receive
        // the event while touchable is false.
        if (touchable) {
            return super.dispatchGenericPointerEvent(ev);
        } else
            return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (touchable) {
            return super.dispatchTouchEvent(ev);
        } else
            return false;
    }
    public int getTouchType() {
        return touchType;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float peak = 0;
        //获取事件
        final int action = ev.getActionMasked();

        if (action == MotionEvent.ACTION_UP) {
            if (touchType == 0 || touchType == 3) {
                peak = (touchType == 0) ? maxTouchMajor : maxTouchMajorType3;
            } else if (touchType == 1 || touchType == 2) {
                peak = (touchType == 1) ? maxSizeType1 : maxSizeType2;
                peak = roundToHundredths(peak);
            } else {
                // An unknown type consumes the up event without resetting state or passing it to
                // super.
                return true;
            }

            listener.onPeakReleased(peak);
            // Clearing all four maxima makes the next gesture start from zero, whichever type is
            // then selected.
            maxTouchMajor = maxSizeType1 = maxSizeType2 = maxTouchMajorType3 =0;
            return super.onTouchEvent(ev);
        } else if (action == MotionEvent.ACTION_CANCEL) {
            maxTouchMajor = maxSizeType1 = maxSizeType2 = maxTouchMajorType3 = 0;
            return super.onTouchEvent(ev);
        } else {
            // This branch runs for ACTION_DOWN, ACTION_MOVE and every other action except up and
            // cancel, so the first contact already counts.
            if (touchType == 0 || touchType == 3) {
                peak = ev.getTouchMajor();
                // Using >= means a sample equal to the current peak is reported again.
                if (touchType == 0 && peak >= maxTouchMajor) {
                    maxTouchMajor = peak;
                    listener.onPeakUpdated(peak);
                } else if (touchType == 3 && peak >= maxTouchMajorType3) {
                    // type 3 only records the peak, it is reported on release
                    maxTouchMajorType3 = peak;
                }
            } else if (touchType == 1 || touchType == 2) {
                // For example, a normalized size of 0.01234 becomes 12.34.
                peak = ev.getSize()*1000;
                if (touchType == 1 && peak >= maxSizeType1) {
                    maxSizeType1 = peak;
                    // Only the reported copy is rounded; the stored maximum stays unrounded, so
                    // later comparisons use the raw values.
                    peak = roundToHundredths(peak);
                    listener.onPeakUpdated(peak);
                } else if (touchType == 2 && peak >= maxSizeType2) {
                    maxSizeType2 = peak;
                    peak = roundToHundredths(peak);
                    listener.onPeakUpdated(peak);
                }
            }
        }
        // Consuming the event keeps the later move and up events of the gesture coming to this
        // view.
        return true;
    }

    public void setListener(TouchListener listener) {
        this.listener = listener;
    }

    public void setTouchType(int type) {
        this.touchType = type;
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }
}
