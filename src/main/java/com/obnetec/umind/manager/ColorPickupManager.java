/*
 * Picks a colour by touch on the whiteboard. On the first touch down it builds a marker image and
 * adds it to the global form container. While the finger moves, the marker sits above it, tinted
 * with the pixel colour under the finger. Lifting hides the marker and reports the final colour to
 * the listener. Colours are read straight from the whiteboard's bitmap.
 */
package com.obnetec.umind.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.obnetec.umind.R;
import com.obnetec.umind.constant.Constant;
import com.obnetec.umind.view.Whiteboard;
import com.obnetec.umind.widget.SelectColorMark;

public  class ColorPickupManager {
    private final Whiteboard whiteboard ;
    private final Context context;
    private SelectColorMark mark;
    private int markWidth;
    private int markHeight;
    private String TAG = this.getClass().getName();

    private OnColorChangeListener listener;
    private int mColor = 0;

    public  ColorPickupManager(Context context, Whiteboard whiteboard) {
        this.context = context;
        this.whiteboard = whiteboard;
    }

    /**
     * Must run before changeMark or any visibility change, and onTouchEvent calls it on the first
     * ACTION_DOWN; the marker size comes from the decoded drawable so changeMark can centre it.
     */
    private void init() {
        mark = new SelectColorMark(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        mark.setLayoutParams(layoutParams);
        mark.setVisibility(View.GONE);
        Constant.GlobalConstant.flFormContainer.addView(mark);
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.select_color_mark);
        mark.setImageBitmap(bitmap);
        markWidth = bitmap.getWidth();
        markHeight = bitmap.getHeight();
    }
    
    private void changeMark(int x, int y, int color){
        // Centres the marker on x with its bottom 5 pixels above y; a 40x60 marker at (100, 200)
        // lands at (80, 135).
        mark.setX(x - markWidth / 2);
        mark.setY(y - markHeight - 5);
        mark.setSelectColor(color);
    }

    public void onTouchEvent(MotionEvent event) {
        int x, y;
        x = (int) event.getX();
        y = (int) event.getY();
        // Relies on ACTION_DOWN arriving first, since only that branch creates the marker.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mark == null){
                    init();
                }
                mColor = getPositionColor(x, y);
                mark.setVisibility(View.VISIBLE);
                changeMark(x,y,mColor);
                break;
            case MotionEvent.ACTION_MOVE:
                mColor = getPositionColor(x, y);
                changeMark(x,y,mColor);
                break;
            case MotionEvent.ACTION_UP:
                mark.setVisibility(View.GONE);
                // The reported colour is re-read at the lift point, not taken from the last move.
                mColor = getPositionColor(x, y);
                if (listener != null)
                    listener.onCall(mColor);
                break;
        }
    }

    public void setColorChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
    }


    /**
     * x and y are clamped to the whiteboard bitmap bounds before the pixel is read.
     */
    public int getPositionColor(int x, int y) {
        Bitmap bitmap = whiteboard.getBitmap();
        // With a 1080-pixel-wide bitmap, x = -5 becomes 0 and x = 2000 becomes 1079.
        x = Math.max(0, Math.min(x, bitmap.getWidth() - 1));
        y = Math.max(0, Math.min(y, bitmap.getHeight() - 1));
        return bitmap.getPixel(x, y);
    }


    public interface OnColorChangeListener {
        void onCall(int color);
    }
}
