// Replacement for com.ixnoza.loadingbutton.LoadingButton (button library, not served): a button with a loading state, attrs read through com.ixnoza.loadingbutton.R.
package com.ixnoza.loadingbutton;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatButton;

/**
 * start() shows a turning arc beside the text (or alone, with enableShrink) and, with
 * disableClickOnLoading, ignores clicks; complete(success) shows the end drawable for
 * endDrawableDuration ms and then, with enableRestore, returns to the plain button.
 */
public class LoadingButton extends AppCompatButton {
    private static final int START = 0, TOP = 1, END = 2, BOTTOM = 3;

    private final boolean disableClickOnLoading;
    private final boolean enableRestore;
    private final boolean enableShrink;
    private final int endDrawableDuration;
    private final Drawable endSuccessDrawable;
    private final Drawable endFailDrawable;
    private final int position;
    private final int indicatorSize;

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private ValueAnimator spinner;
    private float sweepStart;
    private boolean loading;
    private Drawable endDrawable;
    private CharSequence savedText;

    public LoadingButton(Context context) {
        this(context, null);
    }

    public LoadingButton(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.buttonStyle);
    }

    public LoadingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LoadingButton, defStyleAttr, 0);
        disableClickOnLoading = a.getBoolean(R.styleable.LoadingButton_disableClickOnLoading, true);
        enableRestore = a.getBoolean(R.styleable.LoadingButton_enableRestore, true);
        enableShrink = a.getBoolean(R.styleable.LoadingButton_enableShrink, false);
        endDrawableDuration = a.getInt(R.styleable.LoadingButton_endDrawableDuration, 1500);
        endSuccessDrawable = a.getDrawable(R.styleable.LoadingButton_endSuccessDrawable);
        endFailDrawable = a.getDrawable(R.styleable.LoadingButton_endFailDrawable);
        arcPaint.setColor(a.getColor(R.styleable.LoadingButton_loadingDrawableColor, getCurrentTextColor()));
        position = a.getInt(R.styleable.LoadingButton_loadingDrawablePosition, START);
        indicatorSize = a.getDimensionPixelSize(R.styleable.LoadingButton_loadingEndDrawableSize,
                Math.round(20 * getResources().getDisplayMetrics().density));
        a.recycle();
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(indicatorSize / 8f);
    }

    public boolean isLoading() {
        return loading;
    }

    public void start() {
        if (loading) {
            return;
        }
        removeCallbacks(restore);
        endDrawable = null;
        loading = true;
        if (enableShrink) {
            savedText = getText();
            setText("");
        }
        spinner = ValueAnimator.ofFloat(0f, 360f);
        spinner.setDuration(1000);
        spinner.setRepeatCount(ValueAnimator.INFINITE);
        spinner.setInterpolator(new LinearInterpolator());
        spinner.addUpdateListener(animation -> {
            sweepStart = (float) animation.getAnimatedValue();
            invalidate();
        });
        spinner.start();
    }

    public void complete(boolean success) {
        if (!loading) {
            return;
        }
        stopSpinner();
        endDrawable = success ? endSuccessDrawable : endFailDrawable;
        invalidate();
        if (enableRestore) {
            postDelayed(restore, endDrawableDuration);
        }
    }

    private final Runnable restore = () -> {
        endDrawable = null;
        invalidate();
    };

    private void stopSpinner() {
        if (spinner != null) {
            spinner.cancel();
            spinner = null;
        }
        loading = false;
        if (savedText != null) {
            setText(savedText);
            savedText = null;
        }
    }

    @Override
    public boolean performClick() {
        if (loading && disableClickOnLoading) {
            return false;
        }
        return super.performClick();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(restore);
        if (spinner != null) {
            spinner.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!loading && endDrawable == null) {
            return;
        }
        placeIndicator();
        if (loading) {
            canvas.drawArc(arcBounds, sweepStart, 270f, false, arcPaint);
        } else {
            endDrawable.setBounds(Math.round(arcBounds.left), Math.round(arcBounds.top),
                    Math.round(arcBounds.right), Math.round(arcBounds.bottom));
            endDrawable.draw(canvas);
        }
    }

    /** Centred when the button shows no text, else on the side loadingDrawablePosition names. */
    private void placeIndicator() {
        float cx = getWidth() / 2f + getScrollX();
        float cy = getHeight() / 2f + getScrollY();
        float half = indicatorSize / 2f;
        if (getText().length() > 0) {
            switch (position) {
                case TOP: cy = getPaddingTop() + half; break;
                case END: cx = getWidth() - getPaddingRight() - half; break;
                case BOTTOM: cy = getHeight() - getPaddingBottom() - half; break;
                default: cx = getPaddingLeft() + half; break;
            }
        }
        arcBounds.set(cx - half, cy - half, cx + half, cy + half);
    }
}
