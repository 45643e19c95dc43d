/*
 * Switches the whiteboard into erasing when a touch contact is large and passes the touch stream
 * to an EraserAction. On a large contact it saves the current status and shape. It then forces
 * status 6 and the eraser shape. On each down event it picks the bitmap the action draws, scaled
 * to the contact size in status 6. Later events keep going to the eraser until resetStatus
 * restores the saved status and shape. getTouchEraserBitmap returns the last picked bitmap.
 */
package com.obnetec.umind.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Log;
import android.view.MotionEvent;

import com.obnetec.umind.R;
import com.obnetec.umind.action.EraserAction;
import com.obnetec.umind.action.RangeEraserAction;
import com.obnetec.umind.constant.Constant;
import com.obnetec.umind.entity.UserAction;
import com.obnetec.umind.view.Whiteboard;

public class EraserManager {
    private String TAG = this.getClass().getName();
    private final Whiteboard mWhiteboard;
    private final Context mContext;
    private Bitmap mEraserBitmap; // 橡皮擦位图
    private Bitmap mTouchEraserBitmap;
    private Bitmap mTouchEraserBitmap1_5X;
    private Bitmap mTouchEraserBitmap2X;
    /**
     * Bitmap picked on the last down event. It stays null until one has been handled, and it may
     * be the decoded bitmap itself rather than a new one.
     */
    private Bitmap touchEraserBitmap = null;
    public EraserAction mEraserAction;
    public RangeEraserAction mRangeEraserAction;
    /**
     * Integer.MIN_VALUE means unset. statusBeforeUp becomes 6 once a large contact forces erasing,
     * so later small-contact events still reach the eraser. beforeStatus and beforeShape are
     * captured only on the first switch.
     */
    private int statusBeforeUp = Integer.MIN_VALUE;
    private int beforeStatus = Integer.MIN_VALUE;
    private int beforeShape = Integer.MIN_VALUE;

    public EraserManager(Context context, Whiteboard mWhiteboard) {
        this.mContext = context;
        this.mWhiteboard = mWhiteboard;
        if (mEraserAction == null) {
            mEraserAction = new EraserAction(mWhiteboard);
        }
        init();
    }

    private void init() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        options.inMutable = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;

        if (mRangeEraserAction == null) {
            mRangeEraserAction = new RangeEraserAction();
        }

        if (mEraserAction == null) {
            mEraserAction = new EraserAction(mWhiteboard);
        }
        mEraserBitmap = BitmapFactory.decodeResource(mContext.getResources(),
               R.drawable.eraser,options);
        mTouchEraserBitmap = BitmapFactory.decodeResource(mContext.getResources(),
                R.drawable.eraser_hand_1_5, options);
    }

    @Deprecated
    public boolean onTouchEvent(MotionEvent event) {
        // Contact size is the larger axis of the touch ellipse. It is compared with JUDGE_AREA to
        // tell large contacts from small ones.
        float v = Math.max(event.getTouchMajor(), event.getTouchMinor());
        boolean isEnter = false;
        int action = event.getActionMasked();
        boolean isMoveOrDown = action == MotionEvent.ACTION_DOWN ||
                action == MotionEvent.ACTION_POINTER_DOWN;

        // A large contact starts erasing only when the shape is not 6 and the write-while-erase
        // setting is on. Only this case makes the method return true.
        if (v >= Constant.JUDGE_AREA && UserAction.shape != 6 &&
                Constant.GlobalConstant.checkWriteWhileErase) {
            isEnter = true;
        }
        // Events are also handled in status 2, or after an earlier large contact switched to
        // erasing, even when this contact is small.
        if (isEnter || mWhiteboard.getStatus() == 2 || statusBeforeUp == 6) {
            Log.i("Eraser", "进入板擦0");
            // Statuses 2 and 8 are kept. Otherwise the previous action and shape go into
            // UserAction and the board is forced to status 6, without overwriting a beforeStatus
            // already captured.
            if (v >= Constant.JUDGE_AREA && mWhiteboard.getStatus() != 2
                    && mWhiteboard.getStatus() != 8) {
                UserAction.preAction = UserAction.action;
                UserAction.preShape = UserAction.shape;
                if (beforeStatus == Integer.MIN_VALUE) {
                    beforeStatus = mWhiteboard.getStatus();
                }
                statusBeforeUp = 6;
                mWhiteboard.setStatus(6);
            }
            if (isMoveOrDown) {
                if (mWhiteboard.getStatus() == 6) {
                    mEraserAction.setBackHand(true);
                    float touchMajor = event.getTouchMajor();
                    // Example: a bitmap 100 px wide with touchMajor 150 gives scale 1.5 and a new
                    // 150 px wide copy. Contacts no wider than the bitmap use it unscaled.
                    if (touchMajor > mTouchEraserBitmap.getWidth()) {
                        float scale = (touchMajor)/mTouchEraserBitmap.getWidth();
                        Matrix matrix = new Matrix();
                        matrix.postScale(scale, scale);
                        touchEraserBitmap = Bitmap.createBitmap(mTouchEraserBitmap, 0,0,
                                mTouchEraserBitmap.getWidth(), mTouchEraserBitmap.getHeight(), matrix, false);
                    } else {
                        touchEraserBitmap = mTouchEraserBitmap;
                    }

                } else {
                    mEraserAction.setBackHand(false);
                    touchEraserBitmap = mEraserBitmap;
                }
            }
            UserAction.action = Constant.USERACTION.ACTION_SHAP;
            if (beforeShape == Integer.MIN_VALUE) {
                beforeShape = UserAction.shape;
            }
            mWhiteboard.setShape(Constant.SHAP.ERASER);
            mEraserAction.onTouch(mWhiteboard, this, event);
        }
        if (action == MotionEvent.ACTION_UP && mWhiteboard.getStatus() == 6) {
            mEraserAction.onTouch(mWhiteboard, this, event);
        }
        return isEnter;
    }

    /**
     * Clears the routing flag and restores the saved status and shape only where one was captured.
     * It then clears them, so the next large contact captures fresh values.
     */
    public void resetStatus() {
        statusBeforeUp = Integer.MIN_VALUE;
        if (beforeStatus != Integer.MIN_VALUE) {
            mWhiteboard.setStatus(beforeStatus);
        }
        if (beforeShape != Integer.MIN_VALUE) {
            mWhiteboard.setShape(beforeShape);
        }
        beforeStatus = Integer.MIN_VALUE;
        beforeShape = Integer.MIN_VALUE;
    }

    public Bitmap getTouchEraserBitmap() {
        return touchEraserBitmap;
    }
}
