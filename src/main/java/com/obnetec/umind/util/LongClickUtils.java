package com.obnetec.umind.util;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * A long press with its own duration: the listener runs once the finger has stayed down on the view,
 * without moving past the touch slop, for delayMillis.
 */
public class LongClickUtils {

    public static void setLongClick(final Handler handler, final View view, final long delayMillis,
                                    final View.OnLongClickListener longClickListener) {
        final int touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        final Runnable longPress = () -> longClickListener.onLongClick(view);
        view.setOnTouchListener(new View.OnTouchListener() {
            private float downX;
            private float downY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        downY = event.getY();
                        handler.removeCallbacks(longPress);
                        handler.postDelayed(longPress, delayMillis);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (Math.abs(event.getX() - downX) > touchSlop
                                || Math.abs(event.getY() - downY) > touchSlop) {
                            handler.removeCallbacks(longPress);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        handler.removeCallbacks(longPress);
                        break;
                }
                // Not consumed, so the view's own click still works.
                return false;
            }
        });
    }
}
