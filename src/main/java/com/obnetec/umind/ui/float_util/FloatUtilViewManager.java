/*
 * Builds a draggable two-button overlay window and attaches it to the window manager once, at
 * construction, in the hidden state. showView and hideView only switch its visibility, and recycle
 * detaches it. The first button launches another package's launcher activity by explicit component
 * name, and the second brings up this app's main activity. Both buttons and the row share one drag
 * handler, which moves the whole window by rewriting the shared window layout params. A drag past
 * a threshold suppresses the click that would otherwise follow.
 */
package com.obnetec.umind.ui.float_util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obnetec.umind.MainActivity;
import com.obnetec.umind.R;

/**
 * FloatUtilViewManager
 *
 * @Description 管理FloatView的加载、隐藏、销毁
 */
public class FloatUtilViewManager {

    /**
     * Row container holding both buttons. It is the view that is actually attached as the overlay
     * window.
     */
    private LinearLayout viewGroup;

    private WindowManager windowManager;
    /**
     * Shared by every drag handler. Each move writes x and y here and reapplies the params, so the
     * window position is kept only in this object.
     */
    private WindowManager.LayoutParams windowlayoutParams;
    private Context context;

    public FloatUtilViewManager(Context context) {
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        viewGroup = new LinearLayout(context);
        LinearLayout.LayoutParams viewGroupLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        viewGroupLayoutParams.gravity = Gravity.CENTER;
        viewGroup.setOrientation(LinearLayout.HORIZONTAL);
        // With a weight sum of 2 and weight 1 on each of the two buttons, any spare width is split
        // equally between them.
        viewGroup.setWeightSum(2);
        viewGroup.setLayoutParams(viewGroupLayoutParams);

        ImageView floatBtn = new ImageView(context);
        LinearLayout.LayoutParams floatBtnLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        floatBtnLayoutParams.weight = 1;
        floatBtn.setLayoutParams(floatBtnLayoutParams);
        floatBtn.setBackgroundResource(R.drawable.selector_floatutil_cut);
        floatBtn.setOnClickListener(view -> startUcat());
        viewGroup.addView(floatBtn);
        setFloatBtnOnTouchListener(floatBtn);

        ImageView floatBtn2 = new ImageView(context);
        LinearLayout.LayoutParams floatBtn2LayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        floatBtn2LayoutParams.weight = 1;
        floatBtn2.setLayoutParams(floatBtn2LayoutParams);
        floatBtn2.setBackgroundResource(R.drawable.selector_floatutil_back);
        floatBtn2.setOnClickListener(view -> startUMind());
        viewGroup.addView(floatBtn2);

        setFloatBtnOnTouchListener(floatBtn2);
        viewGroup.setVisibility(View.GONE);

        windowlayoutParams = new WindowManager.LayoutParams();
        windowlayoutParams.height = (int) context.getResources().getDimension(R.dimen.float_util_view_height);
        windowlayoutParams.width = (int) context.getResources().getDimension(R.dimen.float_util_view_width);
        // Not focusable, so key input keeps going to whatever is underneath, and the screen stays
        // on while the overlay is shown.
        windowlayoutParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // An application overlay draws above other apps, which needs the user to have granted the
        // overlay permission.
        windowlayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        windowlayoutParams.format = PixelFormat.TRANSLUCENT;
        // Starting vertical offset of the window. Drags change it from this value.
        windowlayoutParams.y = 450;
        setFloatBtnOnTouchListener(viewGroup);
        // The view is attached only here, while still GONE, and recycle detaches it. Removing a
        // view that is not attached makes the window manager throw, so recycle should run once per
        // manager.
        windowManager.addView(viewGroup, windowlayoutParams);

    }

    public void showView() {
        viewGroup.setVisibility(View.VISIBLE);
    }

    public void hideView() {
        viewGroup.setVisibility(View.GONE);
    }

    public void recycle() {
        windowManager.removeView(viewGroup);
    }

    /**
     * 打开ucut
     */
    private void startUcat() {
        // Any failure to start, such as the target package not being installed, is caught and only
        // printed, so the click then has no visible effect.
        try {
            Intent cutIntent = new Intent(Intent.ACTION_MAIN);
            cutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            ComponentName componentName = new ComponentName("com.dorrivan.ucut", "com.dorrivan.ucut.MainCutActivity");

            cutIntent.setComponent(componentName);
            // The context comes from a service, and starting an activity from a non-activity
            // context requires FLAG_ACTIVITY_NEW_TASK.
            cutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(cutIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startUMind() {
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        // Same reason as above: a non-activity context needs NEW_TASK to start an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }

    /**
     * 浮窗拖动事件
     *
     * @param floatBtn
     */
    private void setFloatBtnOnTouchListener(View floatBtn) {
        // Each call creates its own listener, so the start positions and the move flag are tracked
        // per view in the anonymous class fields between events.
        floatBtn.setOnTouchListener(new View.OnTouchListener() {
            private float mTouchStartX;
            private float mTouchStartY;
            private int startX;
            private int startY;
            private boolean isMove = false;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    // Records the window position and the finger's raw screen position. Raw
                    // coordinates are used because the window moves under the finger, which would
                    // skew view-relative ones. Returning false lets the button's own handling see
                    // the press, so a click can still fire.
                    case MotionEvent.ACTION_DOWN:
                        isMove = false;
                        startY = windowlayoutParams.y;
                        startX = windowlayoutParams.x;
                        mTouchStartY = event.getRawY();
                        mTouchStartX = event.getRawX();
                        return false;
                    // Returning true consumes the release, so the button never performs its click.
                    // A short tap returns false and the click goes through.
                    case MotionEvent.ACTION_UP:
                        // a drag must not be treated as a click
                        if (isMove) {
                            return true;
                        }
                        return false;
                    case MotionEvent.ACTION_MOVE:
                        // The window follows the finger from the first move event, but only an
                        // offset over 50 pixels on either axis marks the gesture as a drag. For
                        // example, sliding 30 right and 60 down sets isMove and moves the window
                        // by (30, 60).
                        int y = (int) (event.getRawY() - mTouchStartY);
                        int x = (int) (event.getRawX() - mTouchStartX);
                        if (Math.abs(y) > 50 || Math.abs(x) > 50) {
                            isMove = true;
                        }
                        windowlayoutParams.y = startY + y;
                        windowlayoutParams.x = startX + x;
                        windowManager.updateViewLayout(viewGroup, windowlayoutParams);
                        return true;
                }
                return false;
            }
        });
    }
}
