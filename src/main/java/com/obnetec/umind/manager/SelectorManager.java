/*
 * Lets a whiteboard page select shapes by touch and then move, resize, copy or delete them.
 * onTouchEvent routes each event by selectMode: in roam mode a freehand lasso is drawn over a
 * captured screen bitmap, and on release chooseShapes picks every page shape whose bounds meet it;
 * if any are picked, focused mode begins. In focused mode drawSelectorRange recomputes the
 * ten-float box in selectorRangeCorners and draws it with delete, copy and scale icons. While
 * drawing, it also moves the icon hit rects and selectRangePath that touchSelectFocus then tests,
 * so drawing must come before hit testing. Each move, resize or copy redraws through the
 * Whiteboard and flags the hill caches of the sibling managers for rebuilding.
 */
package com.obnetec.umind.manager;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.Log;
import android.view.MotionEvent;

import com.tallavan.jnidrawfb.DrawFrameBuffer;
import com.obnetec.umind.R;
import com.obnetec.umind.constant.Constant;
import com.obnetec.umind.cut.MediaProjectionUtil;
import com.obnetec.umind.serialization.SerPaint;
import com.obnetec.umind.serialization.SerPath;
import com.obnetec.umind.serialization.SerRectF;
import com.obnetec.umind.shape.Arrow;
import com.obnetec.umind.shape.BaseShape;
import com.obnetec.umind.shape.BitmapShape;
import com.obnetec.umind.shape.Dash;
import com.obnetec.umind.shape.FormShape;
import com.obnetec.umind.shape.IMarker;
import com.obnetec.umind.shape.IMask;
import com.obnetec.umind.shape.LineShape;
import com.obnetec.umind.shape.Marker;
import com.obnetec.umind.shape.Mask;
import com.obnetec.umind.shape.NewCurv;
import com.obnetec.umind.shape.NewCurvHandWriting;
import com.obnetec.umind.shape.Oval;
import com.obnetec.umind.shape.PathEffects;
import com.obnetec.umind.shape.Rectangle;
import com.obnetec.umind.util.LogUtil;
import com.obnetec.umind.util.LogUtils;
import com.obnetec.umind.view.PaintView;
import com.obnetec.umind.view.Whiteboard;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 画布选中以及各图形操作逻辑
 */
@Deprecated
public class SelectorManager {
    private final String TAG = getClass().getName();

    /**
     * Owner of the canvas, the surface holder, the page shape list and the sibling managers; every
     * redraw, history snapshot and hill rebuild here goes through it.
     */
    private final Whiteboard mWhiteboard;
    /**
     * Shapes picked by the last lasso. Within this class it is filled only in chooseShapes and
     * emptied by delete, exitSelector and each new lasso; whether it is empty after a lasso
     * decides if focused mode starts.
     */
    public List<BaseShape> pageShapeSelectedList;
    // 选中的图形的移动的备份
    public List<BaseShape> pageShapeCopyList;
    /**
     * Taken from the whiteboard in the constructor and used only to load the icon resources in
     * init.
     */
    private final Context context;

    // 选中状态
    private int selectMode = 2;
    //选中状态-重置
    private final int SELECT_RESET = 0;
    //选中状态-焦点,选中某图形或区域
    private final int SELECT_FOCUSED = 1;
    //选中状态-漫游
    private final int SELECT_ROAM = 2;

    /**
     * actionMode values, set by touchSelectFocus on a focused-mode DOWN: NONE until something is
     * hit, DRAG after a touch inside the box, SCALE after a touch on the scale icon.
     */
    private final int ACTION_NONE = 0;
    private final int ACTION_DRAG = 1;
    private final int ACTION_SCALE = 2;
    /**
     * Reset to ACTION_NONE on every focused-mode DOWN and by exitSelector, but kept through UP, so
     * selectFocusedTouch can still see a finished resize when it handles UP.
     */
    private int actionMode = ACTION_NONE;

    // 选择的范围
    private float[] selectorRangeCorners;
    /**
     * Screen capture that the lasso is painted onto during roam-mode moves; createBackGround
     * refreshes it on each roam DOWN.
     */
    private Bitmap backGroundBitmap;
    // 被选中的图形-范围框
    private SerPaint mSelectPaint;
    /**
     * Paint for the rectangular selection box, dashed 20 on and 10 off; mSelectPaint draws the
     * lasso line itself.
     */
    private SerPaint mBoardPaint;

    /**
     * Icon bitmaps decoded once in init. mCopyBitmap2 is shown instead of mCopyBitmap while copy
     * mode is on, and the rect that matches the shown icon is the one hit-tested.
     */
    private Bitmap mDeleteBitmap, mCopyBitmap, mCopyBitmap2, mScaleBitmap;
    /**
     * Plus and minus icons that drawFormButtons places beside form shapes.
     */
    private Bitmap mAddFormBitmap;
    private Bitmap mLessFormBitmap;
    // 删除,复制,缩放
    private RectF mDeleteRect, mCopyRect, mCopyRect2, mScaleRect;

    // 图形右边的添加，缩小
    private RectF rightAddRect, rightLessRect;
    // 图形下边的添加，缩小
    private RectF bottomAddRect, bottomLessRect;

    /**
     * Reusable canvas pointed at backGroundBitmap on each roam move, so the lasso is painted into
     * the captured image and not onto the whiteboard canvas.
     */
    private Canvas tempCanvas;
    private int[] mCanvasBeforeWriteDash = null;
    /**
     * Closed outline of the last drawn selection box. touchSelectFocus turns it into a Region to
     * decide whether a touch lands inside the selection; exitSelector nulls it and drawBoard or
     * drawBoard2 creates it again.
     */
    private Path selectRangePath;
    /**
     * Lasso stroke being drawn in roam mode; created on DOWN, or on a MOVE that finds none, and
     * nulled by chooseShapes once its path has been used.
     */
    private NewCurv mSelectDash;

    /**
     * Position of the previous focused-mode event, not only of the DOWN: every MOVE stores its own
     * position here, so each MOVE's dx and dy are the step since the last event.
     */
    float downX = 0, downY = 0;
    /**
     * Set by any drag MOVE and checked on UP, so GL lines and the hill cache are rebuilt once per
     * gesture rather than on every move.
     */
    private boolean actionDraged = false;
    // 是否需要重建hill缓存

    public boolean needToRebuildHill = true;

    public Bitmap specialBg = null;//专用背景底

    /**
     * True while the copy icon is toggled on. A touch inside the box then duplicates the selection
     * into pageShapeCopyList, and drags and pinches act on the copies instead of the originals.
     */
    private boolean isCopyModel = false;

    /**
     * Centre of the pointers at the previous pinch sample; compared with the current centre to
     * tell a two-finger drag from a pinch.
     */
    private PointF prevCurrentCenter = null;

    /**
     * Accumulator for the pointer centre: disposeZoomAndRoamTouch sums into it with += and then
     * divides, so it must start each call at zero, which is why a fresh PointF replaces it at the
     * end of every call.
     */
    private PointF currentCenter = new PointF();

    /**
     * Recent pointer-spread samples used to smooth pinches; emptied on every UP or CANCEL so a new
     * gesture starts with no history.
     */
    private final Queue<Float> touchDistanceQueue = new LinkedBlockingQueue<>();

    /**
     * Float.MIN_VALUE is the smallest positive float and serves as the marker for no baseline yet;
     * scaleShape only records a baseline when it sees it, and onTouchEvent restores it on UP or
     * CANCEL.
     */
    private float prevDistance = Float.MIN_VALUE;

    /**
     * Product of every pinch ratio applied by scaleShape; this class only multiplies it and never
     * resets it.
     */
    public float totalScale = 1;

    /**
     * The whiteboard must already have a context, because init decodes drawable resources through
     * it.
     */
    public SelectorManager(Whiteboard mWhiteboard) {
        this.mWhiteboard = mWhiteboard;
        context = mWhiteboard.getContext();
        init();
    }

    /**
     * Creates the lists, paints and icons. The icon hit rects start at the origin with their
     * bitmap's size; later code only moves them or sets them to the same width and height, so they
     * keep the size of the icon they stand for.
     */
    private void init() {
        pageShapeSelectedList = new LinkedList<>();
        pageShapeCopyList = new LinkedList<>();
        tempCanvas = new Canvas();

        mSelectPaint = new SerPaint();
        mSelectPaint.setAntiAlias(true);
        mSelectPaint.setStrokeWidth(3.0f);

        // Lasso paint: a dashed, rounded 3 px stroke.
        mSelectPaint.setPathEffect(PathEffects.getDashLine(3.0f));
        mSelectPaint.setStyle(SerPaint.Style.STROKE);
        mSelectPaint.setColor(Color.parseColor("#F1E684"));
        mSelectPaint.setDither(true);
        mSelectPaint.setStrokeCap(Paint.Cap.ROUND);
        mSelectPaint.setStrokeJoin(Paint.Join.ROUND);

        mBoardPaint = new SerPaint();
        mBoardPaint.setColor(Color.parseColor("#F1E684"));
        mBoardPaint.setStrokeWidth(2.0f);
        mBoardPaint.setStyle(SerPaint.Style.STROKE);
        mBoardPaint.setPathEffect(new DashPathEffect(new float[]{20, 10, 20,
                10}, 1));

        Resources res = context.getResources();
        //选中-删除
        mDeleteBitmap = BitmapFactory.decodeResource(res, R.drawable.ic_delete);
        //选中-复制
        mCopyBitmap = BitmapFactory.decodeResource(res, R.drawable.ic_copy);
        mCopyBitmap2 = BitmapFactory.decodeResource(res, R.drawable.ic_copy2);
        //选中-缩放
        mScaleBitmap = BitmapFactory.decodeResource(res, R.drawable.ic_scale);
        mAddFormBitmap = BitmapFactory
                .decodeResource(res, R.drawable.form_add_default);
        mLessFormBitmap = BitmapFactory.decodeResource(res,
                R.drawable.form_less_default);

        //图标范围分配
        mDeleteRect = new RectF(0, 0, mDeleteBitmap.getWidth(),
                mDeleteBitmap.getHeight());
        mCopyRect = new RectF(0, 0, mCopyBitmap.getWidth(),
                mCopyBitmap.getHeight());
        mCopyRect2 = new RectF(0, 0, mCopyBitmap2.getWidth(),
                mCopyBitmap2.getHeight());
        mScaleRect = new RectF(0, 0, mScaleBitmap.getWidth(),
                mScaleBitmap.getHeight());
        // The form-button rects only get their size here; drawFormButtons positions them next to
        // the box.
        rightAddRect = new RectF(0, 0, mAddFormBitmap.getWidth(),
                mAddFormBitmap.getHeight());
        rightLessRect = new RectF(0, 0, mLessFormBitmap.getWidth(),
                mLessFormBitmap.getHeight());
        bottomAddRect = new RectF(0, 0, mAddFormBitmap.getWidth(),
                mAddFormBitmap.getHeight());
        bottomLessRect = new RectF(0, 0, mLessFormBitmap.getWidth(),
                mLessFormBitmap.getHeight());
    }

    /**
     * Leaves copy mode and forgets the copies, but keeps the selection and selectMode as they are.
     */
    public void reInit() {
        isCopyModel = false;
        pageShapeCopyList.clear();
    }

    /**
     * Clears the pinch history before dispatching, so on UP or CANCEL the handlers already see an
     * empty queue and the next gesture's pinch logic starts from scratch. Only SELECT_ROAM and
     * SELECT_FOCUSED are handled; any other selectMode ignores the event.
     */
    @Deprecated
    public void onTouchEvent(MotionEvent event) {
        // Only the first pointer's position is passed on; the pinch code reads the other pointers
        // from the event itself.
        float curX = event.getX(), curY = event.getY();
        int state = event.getActionMasked();
        if (state == MotionEvent.ACTION_UP || state == MotionEvent.ACTION_CANCEL) {
            touchDistanceQueue.clear();
            prevDistance = Float.MIN_VALUE;
            prevCurrentCenter = null;
        }
        switch (selectMode) {
            case SELECT_ROAM:
                // 选中-漫游
                selectRoamTouch(event, state, curX, curY);
                break;
            case SELECT_FOCUSED:
                // 选中-焦点
                selectFocusedTouch(event, state, curX, curY);
                break;
        }
    }

    /**
     * 选中图形，图形重建
     */
    private void rebuildGLLine(List<BaseShape> list) {
        // Regenerates each shape's GL line data after its geometry has changed; called on UP after
        // a drag for both the selection and the copies.
        for (BaseShape shape : list) {
            shape.rebuildGLLine();
        }
    }

    /**
     * 选中移动
     */
    private void translateShapesSelected(float dx, float dy) {
        // Shifts every selected shape by the step since the last event; the caller redraws
        // afterwards.
        for (BaseShape shape : pageShapeSelectedList) {
            shape.translate(dx, dy);
        }
    }

    /**
     * 复制移动
     */
    public void translateShapesCopyed(float dx, float dy){
        // Counterpart for the copies made in copy mode; public so the step can also be applied
        // from outside this class.
        for (BaseShape shape : pageShapeCopyList) {
            shape.translate(dx, dy);
        }
    }

    /**
     * 计算选择的范围框(选中图形)
     *     画选中的范围框
     */
    private void drawSelectorRange() {
        //pageShapeSelectedList - 当前页面选中的图形集合
        selectorRangeCorners = new float[10];
        //size > 0说明有图形被选中
        if (pageShapeSelectedList != null && pageShapeSelectedList.size() > 0) {
            // The first selected shape seeds all ten slots, so the min and max below start from
            // real values instead of zeros. Slots are x,y pairs for top-left, top-right,
            // bottom-right and bottom-left, then the centre. Example: ranges (10,10,50,40) and
            // (30,0,100,20) give left 10, top 0, right 100, bottom 40 and centre (55,20).
            BaseShape shapeTemp = pageShapeSelectedList.get(0);
            //第一个图形（有可能是编组）是图片，就将selectorRangeCorners的数组值设为图片值
            if (shapeTemp instanceof BitmapShape) {
                // A bitmap seeds with its corners after its matrix, so a scaled or rotated image
                // is boxed where it is actually drawn.
                selectorRangeCorners = calculateBimapShapeCorners((BitmapShape) shapeTemp);
            } else {
                //不是图片的情况，和图片的注释
                SerRectF mSerRectF = shapeTemp.getRange();

                selectorRangeCorners[0] = mSerRectF.left;
                selectorRangeCorners[1] = mSerRectF.top;
                selectorRangeCorners[2] = mSerRectF.right;
                selectorRangeCorners[3] = mSerRectF.top;
                selectorRangeCorners[4] = mSerRectF.right;
                selectorRangeCorners[5] = mSerRectF.bottom;
                selectorRangeCorners[6] = mSerRectF.left;
                selectorRangeCorners[7] = mSerRectF.bottom;
                selectorRangeCorners[8] = mSerRectF.centerX();
                selectorRangeCorners[9] = mSerRectF.centerY();
            }
            //遍历选中的图形集合
            for (BaseShape shape : pageShapeSelectedList) {
                // Same array as the field; the local name only shortens the code, so every update
                // lands in the field.
                float[] selectorRangeCorners = this.selectorRangeCorners;
                // 选中矩形的点
                if (shape instanceof BitmapShape) {
                    BitmapShape shape2 = (BitmapShape) shape;
                    // 返回该图片的范围点集，再注意变换，透视变换中的等比缩放
                    float[] boundPoint = calculateBimapShapeCorners(shape2);

                    // Each slot is widened on its own: x slots of left corners take the minimum
                    // and of right corners the maximum, y slots of top corners the minimum and of
                    // bottom corners the maximum.
                    selectorRangeCorners[0] = Math.min(boundPoint[0], selectorRangeCorners[0]);
                    selectorRangeCorners[1] = Math.min(boundPoint[1], selectorRangeCorners[1]);

                    selectorRangeCorners[2] = Math.max(boundPoint[2], selectorRangeCorners[2]);
                    selectorRangeCorners[3] = Math.min(boundPoint[3], selectorRangeCorners[3]);

                    selectorRangeCorners[4] = Math.max(boundPoint[4], selectorRangeCorners[4]);
                    selectorRangeCorners[5] = Math.max(boundPoint[5], selectorRangeCorners[5]);

                    selectorRangeCorners[6] = Math.min(boundPoint[6], selectorRangeCorners[6]);
                    selectorRangeCorners[7] = Math.max(boundPoint[7], selectorRangeCorners[7]);

                    // 这个中心点可以作缩放的参考点
                    selectorRangeCorners[8] = (selectorRangeCorners[6] + selectorRangeCorners[2]) * 0.5f;
                    selectorRangeCorners[9] = (selectorRangeCorners[1] + selectorRangeCorners[5]) * 0.5f;
                } else {
                    //范围矩形
                    SerRectF rectF = shape.getRange();

                    selectorRangeCorners[0] = Math.min(rectF.left, selectorRangeCorners[0]);
                    selectorRangeCorners[1] = Math.min(rectF.top, selectorRangeCorners[1]);
                    selectorRangeCorners[2] = Math.max(rectF.right, selectorRangeCorners[2]);
                    selectorRangeCorners[3] = Math.min(rectF.top, selectorRangeCorners[3]);
                    selectorRangeCorners[4] = Math.max(rectF.right, selectorRangeCorners[4]);
                    selectorRangeCorners[5] = Math.max(rectF.bottom, selectorRangeCorners[5]);
                    selectorRangeCorners[6] = Math.min(rectF.left, selectorRangeCorners[6]);
                    selectorRangeCorners[7] = Math.max(rectF.bottom, selectorRangeCorners[7]);

                    //中心点 - 可以用于缩放计算
                    selectorRangeCorners[8] = (selectorRangeCorners[6] +
                            selectorRangeCorners[2]) * 0.5f;
                    selectorRangeCorners[9] = (selectorRangeCorners[1] +
                            selectorRangeCorners[5]) * 0.5f;

                    LogUtils.d(TAG, "计算" + rectF);

                    //图形按钮绘制
                    if (shape instanceof FormShape) {
                        // Called inside the loop, so the form buttons are placed from the corners
                        // gathered so far, before drawBoard enlarges and pads them.
                        drawFormButtons(this.selectorRangeCorners);
                    }
                }
            }//END FOR

            //选区框绘制
            drawBoard(selectorRangeCorners);
            //图标效果绘制(删除、复制、缩放)
            drawImageMarks(selectorRangeCorners, true);

            //刷新Surface画布(刷新显示)
            mWhiteboard.drawToSurface(mWhiteboard.getHolder());
        }
    }

    /**
     * 变化范围框
     */
    private void changeSelectorRange(float endX, float endY) {
        // Resizes from the scale icon at the top-right corner: the finger becomes the new
        // top-right while the left and bottom edges stay fixed. firstWidth and firstHeight are
        // measured from the current box, which is then overwritten, so each MOVE gives a ratio
        // against the previous MOVE, not against the start. Example: left 0, top 0, right 300,
        // bottom 200 with the finger at (450,-100) goes from 300 to 450 wide and 200 to 300 high,
        // so both scales are 1.5.
        if (selectorRangeCorners == null)
            return;

        float firstWidth = selectorRangeCorners[4] - selectorRangeCorners[0],
                firstHeight = selectorRangeCorners[5] - selectorRangeCorners[1];

        // Only the slots holding the top edge and the right edge change; slots 0, 5, 6 and 7 keep
        // the bottom-left corner, which scaleSelectedShapeByIcon uses as its pivot.
        selectorRangeCorners[1] = endY;

        selectorRangeCorners[2] = endX;
        selectorRangeCorners[3] = endY;

        selectorRangeCorners[4] = endX;

        selectorRangeCorners[8] = (endX - selectorRangeCorners[0]) / 2f;
        selectorRangeCorners[9] = (selectorRangeCorners[5] - endY) / 2f;
        // drawBoard2 draws the box exactly at the finger, without drawBoard's minimum size and
        // padding, so the box does not jump while resizing.
        drawBoard2(selectorRangeCorners);
        drawImageMarks(selectorRangeCorners, true);

        mWhiteboard.drawToSurface(mWhiteboard.getHolder());

        float currentWidth = endX - selectorRangeCorners[0], currentHeight = selectorRangeCorners[5]
                - endY;
        float currentScaleWidth =
                currentWidth / firstWidth,
                currentScaleHeight = currentHeight / firstHeight;
        LogUtil.e("changeSelectorRange", "scaleWidth:" + currentScaleWidth + "||scaleHeight:" + currentScaleHeight);

        // The shapes are scaled only after the caller has redrawn them and the box has been drawn,
        // so their new size shows from the next redraw on.
        scaleSelectedShapeByIcon(currentScaleWidth, currentScaleHeight);

    }

    /**
     * 伸缩选中图形
     */
    private void scaleSelectedShapeByIcon(float scaleWidth, float scaleHeight) {
        // Scales every selected shape about the bottom-left corner of the box and rebuilds its GL
        // line. Stroke width follows the horizontal ratio only, so a 4 px stroke under scales 1.5
        // by 1.2 becomes 6 px.
        for (int i = 0; i < pageShapeSelectedList.size(); i++) {
            BaseShape shape = pageShapeSelectedList.get(i);
            SerPaint paint = shape.getCachePaint();
            if (paint != null) {
                float strockWidth = paint.getStrokeWidth();
                paint.setStrokeWidth(scaleWidth * strockWidth);
            }

            shape.scale(scaleWidth, scaleHeight, selectorRangeCorners[6], selectorRangeCorners[7]);
            shape.rebuildGLLine();
        }

        // Geometry changed, so every manager that keeps a hill cache is told to rebuild it when
        // next needed; mSelectorManager may be this object, whose own flag is consumed on roam
        // DOWN.
        if (mWhiteboard.mEraserManager != null && mWhiteboard.mEraserManager.mEraserAction != null) {
            mWhiteboard.mEraserManager.mEraserAction.needToRebuildHill = true;
        }
        if (mWhiteboard.mSelectorManager != null) {
            mWhiteboard.mSelectorManager.needToRebuildHill = true;
        }
        if (mWhiteboard.mDrawManager != null) {
            mWhiteboard.mDrawManager.needToRebuildHill = true;
        }
        if (mWhiteboard.mShapeDrawManager != null) {
            mWhiteboard.mShapeDrawManager.setNeedToRebuildHill(true);
        }

    }

    /**
     * 通过触屏手指，进行移动缩放
     *
     * @param scale
     */
    private void scaleSelectedShapeByTouch(float scale) {
        // Pinch scaling acts on the copies when copy mode has produced any, and on the selection
        // otherwise. The pivot is the centre slots of selectorRangeCorners, and the stroke width
        // is multiplied by the same ratio, so 2 px under 1.1 becomes 2.2 px.
        List<BaseShape> shapes;
        if (pageShapeCopyList != null && pageShapeCopyList.size() > 0) {
            shapes = pageShapeCopyList;
        } else {
            shapes = pageShapeSelectedList;
        }

        for (int i = 0; i < shapes.size(); i++) {
            BaseShape shape = shapes.get(i);
            SerPaint paint = shape.getCachePaint();
            if (paint != null) {
                float width = paint.getStrokeWidth();
                paint.setStrokeWidth(scale * width);
            }
            shape.scale(scale, scale, selectorRangeCorners[8], selectorRangeCorners[9]);
            shape.rebuildGLLine();
        }

        // Same hill invalidation as the icon resize, for the same reason.
        if (mWhiteboard.mEraserManager != null && mWhiteboard.mEraserManager.mEraserAction != null) {
            mWhiteboard.mEraserManager.mEraserAction.needToRebuildHill = true;
        }
        if (mWhiteboard.mSelectorManager != null) {
            mWhiteboard.mSelectorManager.needToRebuildHill = true;
        }
        if (mWhiteboard.mDrawManager != null) {
            mWhiteboard.mDrawManager.needToRebuildHill = true;
        }
        if (mWhiteboard.mShapeDrawManager != null) {
            mWhiteboard.mShapeDrawManager.setNeedToRebuildHill(true);
        }
    }

    /**
     * 选中-漫游
     *
     * @param event：触屏事件
     * @param mode：事件触发类型
     * @param curX：触摸点
     * @param curY：触摸点
     */
    @Deprecated
    private void selectRoamTouch(MotionEvent event, int mode, float curX, float curY) {
        // Draws the lasso. DOWN calls DrawFrameBuffer.lockSurfaceFlingerNow(true), starts a new
        // stroke and captures the screen; MOVE paints the stroke into that capture and pushes only
        // its dirty rectangle; UP or CANCEL turns the stroke into a selection and calls
        // lockSurfaceFlingerNow(false).
        LogUtils.d(TAG, "SELECT_ROAM");
        //画板屏幕画选择区域
        switch (mode) {
            case MotionEvent.ACTION_DOWN:
                DrawFrameBuffer.lockSurfaceFlingerNow(true);
                // 重置选择，此时应该画一个新框，并把之前的框给删了
                mSelectDash = new NewCurv(2);
                // The lasso gets its first point here; chooseShapes later uses its path as the
                // selection area.
                mSelectDash.setCurrent(curX, curY, mode, 1);

                if (specialBg == null)
                    createBg();

                // Refreshes backGroundBitmap so the lasso is drawn over the current screen
                // content.
                createBackGround();
                //tempCanvas：绘图的临时画布(临时框图)
                tempCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

                // Starts the hill rebuild on a worker thread if a resize or pinch flagged it, and
                // clears the flag at once so later DOWNs skip the rebuild until it is flagged
                // again.
                if (needToRebuildHill) {
                    new Thread(() -> mWhiteboard.mHillManager.reBuild(mWhiteboard.getAllList())).start();
                    needToRebuildHill = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A MOVE with no stroke, because DOWN was missed or chooseShapes already nulled
                // it, starts a fresh stroke.
                if (mSelectDash == null) {
                    mSelectDash = new NewCurv(2);
                }
                mSelectDash.setCurrent(curX, curY, mode, 1);

                // Until the first capture is available, points are still recorded but nothing is
                // shown.
                if (backGroundBitmap != null) {
                    tempCanvas.setBitmap(backGroundBitmap);
                    mSelectDash.draw(tempCanvas, mSelectPaint);

                    // Clamps the stroke's bounds so the region given to PaintView.handle stays
                    // within 0..WIDTH and 0..HEIGHT; for example, a left edge of -12 becomes 0.
                    Rect rect = mSelectDash.getRect();
                    if (rect.left < 0) rect.left = 0;
                    if (rect.top < 0) rect.top = 0;
                    if (rect.right > Constant.GlobalConstant.WIDTH) rect.right = Constant.GlobalConstant.WIDTH;
                    if (rect.bottom > Constant.GlobalConstant.HEIGHT) rect.bottom = Constant.GlobalConstant.HEIGHT;

                    PaintView.handle(
                            rect.left,      //Left
                            rect.top,       //Top
                            rect.right,     //Right
                            rect.bottom,    //Bottom
                            backGroundBitmap);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // With no stroke, selectMode is left unchanged. An empty path skips selection, so
                // the previous selection is kept and decides the mode below.
                if (mSelectDash != null) {
                    if (!mSelectDash.mPath.isEmpty()) {
                        chooseShapes(); //选择图形
                    }
                    //pageShapeSelectedList-当前页面的Shape图形
                    if (pageShapeSelectedList != null &&
                            !pageShapeSelectedList.isEmpty()) {
                        //画选中的东西
                        LogUtils.d(TAG, "size : " + pageShapeSelectedList.size());

                        //画图
                        mWhiteboard.mShapeManager.invalidate(mWhiteboard.getCanvas(), mWhiteboard);

                        // 绘制选择区域（选中图形、删除等）
                        drawSelectorRange();

                        // Focused mode starts only when the lasso caught something; the next DOWN
                        // is then handled by selectFocusedTouch.
                        selectMode = SELECT_FOCUSED;
                    } else {
                        LogUtils.d("图形选择_已为空", "选择的图形已为空，代表选择图形还有后面的删除等已执行完成");
                        selectMode = SELECT_ROAM;
                    }
                }
                // Drops the special backgrounds held by the eraser and draw managers once the
                // gesture ends, as focused-mode UP also does.
                if (mWhiteboard.mEraserManager != null && mWhiteboard.mEraserManager.mEraserAction != null) {
                    mWhiteboard.mEraserManager.mEraserAction.specialBg = null;
                }
                if (mWhiteboard.mDrawManager != null) {
                    mWhiteboard.mDrawManager.specialBg = null;
                }
                DrawFrameBuffer.lockSurfaceFlingerNow(false);
                break;

        }
    }

    /**
     * Handles a multi-finger drag: for each sample, the pointers' centre and spread decide whether
     * the shapes move or scale. The spread is (width + height) * 2 of the bounds of all pointer
     * pairs; two fingers at (100,100) and (300,250) give bounds of 200 by 150 and a spread of 700.
     */
    private void disposeZoomAndRoamTouch(MotionEvent event, float dx, float dy) {
        PointF oneCenter = new PointF();
        PointF twoCenter = new PointF();
        // Averages all pointer positions into currentCenter, which starts at zero because it is
        // renewed at the end of every call.
        for (int i = 0; i < event.getPointerCount(); i++) {
            currentCenter.x += event.getX(i);
            currentCenter.y += event.getY(i);
        }
        currentCenter.x /= event.getPointerCount();
        currentCenter.y /= event.getPointerCount();
        if (event.getPointerCount() > 1) {
            int oneCount = 0, twoCount = 0;
            for (int i = 0; i < event.getPointerCount(); i++) {
                if ((i + 1) % 2 == 0) {
                    twoCenter.x += event.getX(i);
                    twoCenter.y += event.getY(i);
                    ++twoCount;
                } else {
                    oneCenter.x += event.getX(i);
                    oneCenter.y += event.getY(i);
                    ++oneCount;
                }
            }
            twoCenter.x /= twoCount;
            twoCenter.y /= twoCount;
            oneCenter.x /= oneCount;
            oneCenter.y /= oneCount;
            // Lines between every ordered pair of pointers, so the bounds cover all pointers; with
            // two pointers this is simply their bounding box.
            Path distPath = new Path();
            for (int i = 0; i < event.getPointerCount(); i++) {
                for (int j = 0; j < event.getPointerCount(); j++) {
                    distPath.moveTo(event.getX(i), event.getY(i));
                    distPath.lineTo(event.getX(j), event.getY(j));
                }
            }
            RectF r = new RectF();
            distPath.computeBounds(r, false);
            float currentDistance = (r.width() + r.height()) * 2;
            touchDistanceQueue.add(currentDistance);
            // Nothing moves until four samples are queued. prevCurrentCenter is stored at the end
            // of every call and is cleared only together with the queue on ACTION_UP or ACTION_CANCEL, so it is
            // already set by the time this branch reads it.
            if (touchDistanceQueue.size() >= 4) {
                // Each sample gets 200 added before averaging, so four samples of 700 give (4 *
                // 900) / 4 = 900. The queue is trimmed back to four after use, so from the fifth
                // sample on the average covers five values: the four kept ones plus the new one.
                float averageDist = 0;
                for (float f : touchDistanceQueue) {
                    averageDist = averageDist + f + 200;
                }
                averageDist /= touchDistanceQueue.size();
                // The centre's step since the previous sample picks the action: more than 4 px on
                // either axis moves the shapes by the caller's dx and dy, otherwise the averaged
                // spread goes to scaleShape.
                float currentDx = currentCenter.x - prevCurrentCenter.x;
                float currentDy = currentCenter.y - prevCurrentCenter.y;
                if (Math.abs(currentDx) > 4 || Math.abs(currentDy) > 4) {
                    if (isCopyModel) {
                        translateShapesCopyed(dx, dy);
                    } else {
                        translateShapesSelected(dx, dy);
                    }
                } else {
                    scaleShape(averageDist);
                    LogUtil.e("mm", "得到了缩放值：" + averageDist);
                }
                while (touchDistanceQueue.size() > 4) {
                    touchDistanceQueue.poll();
                }
            }
        }
        // Keeps this call's centre for the next comparison and gives currentCenter a new zeroed
        // point for the next sum.
        prevCurrentCenter = currentCenter;
        currentCenter = new PointF();
    }

    /**
     * Turns successive averaged spreads into a step ratio. The first call after a reset only
     * stores a baseline and scales nothing; later calls scale by current over previous, so 990
     * after 900 gives 1.1, and totalScale collects the product.
     */
    private void scaleShape(float currentDistance) {
        float currentScale;
        if (prevDistance == Float.MIN_VALUE) {
            prevDistance = currentDistance;
            return;
        }
        currentScale = currentDistance / prevDistance;
        prevDistance = currentDistance;
        totalScale *= currentScale;
        scaleSelectedShapeByTouch(currentScale);
        LogUtil.e("scaleShape", "currentScale:" + currentScale + "||1 / currentScale:" + 1 / currentScale);
    }

    /**
     * 选中-焦点
     *
     * @param event：触屏事件
     * @param mode：触屏类型
     * @param curX：点击处X
     * @param curY：点击处Y
     */
    @Deprecated
    private void selectFocusedTouch(MotionEvent event, int mode, float curX, float curY) {
        // Acts on an existing selection. DOWN redraws the box first so the icon rects and
        // selectRangePath match the screen, then hit-tests. MOVE resizes or drags according to
        // actionMode. UP rebuilds GL lines and the hill cache if anything was dragged, then draws
        // the box again.
        LogUtils.d(TAG, "focused");
        // 主要改可以移动的范围 path
        switch (mode) {
            case MotionEvent.ACTION_DOWN: {
                downX = event.getX();
                downY = event.getY();
                //范围绘制
                drawSelectorRange();
                // actionMode is cleared before the hit test, so a DOWN that hits nothing carries
                // over no drag or resize from the previous gesture.
                actionMode = ACTION_NONE;
                //选中判断
                touchSelectFocus(downX, downY);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                //DX、DY
                float dx = event.getX() - downX;
                // downX and downY hold the previous event's position, so this is the step since
                // the last MOVE.
                float dy = event.getY() - downY;
                //X、Y
                float X = event.getX();
                float Y = event.getY();

                //选择区域伸缩
                if (actionMode == ACTION_SCALE) {
                    // The shapes are redrawn first, and changeSelectorRange then draws the resized
                    // box on top of them.
                    if (selectorRangeCorners != null) {
                        //重绘画布
                        mWhiteboard.mShapeManager.invalidate(mWhiteboard.getCanvas(), mWhiteboard);
                        //调整选择范围
                        changeSelectorRange(X, Y);
                    }
                } else if (actionMode == ACTION_DRAG) { //拖动
                    // One finger drags the copies in copy mode, or else the selection; with more
                    // fingers the step goes to the pinch logic, which may move or scale.
                    if(event.getPointerCount() <= 1){
                        //选中 或 复制 - 判断
                        if (isCopyModel) {
                            translateShapesCopyed(dx,dy);
                        } else {
                            translateShapesSelected(dx,dy);
                        }
                    }else {
                        disposeZoomAndRoamTouch(event, dx, dy);
                    }

                    // After every drag step the shapes are redrawn and the box is recomputed from
                    // their new ranges.
                    mWhiteboard.mShapeManager.invalidate(mWhiteboard.getCanvas(), mWhiteboard);
                    drawSelectorRange();
                    LogUtils.d(TAG, "drag");
                    actionDraged = true;
                }

                downX = event.getX();
                downY = event.getY();
                break;
            }

            // ******ACTION_UP 或者 ACTION_CANCEL******
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Exceptions from rebuilding either list are printed and swallowed, so the hill
                // rebuild and redraw still run. This hill rebuild is synchronous, unlike the one
                // on roam DOWN.
                if (actionDraged) {
                    try {
                        rebuildGLLine(pageShapeSelectedList);
                        rebuildGLLine(pageShapeCopyList);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mWhiteboard.mHillManager.reBuild(mWhiteboard.getAllList());
                    actionDraged = false;
                    LogUtils.d(getClass().getName(), "actionDraged");
                }

                downX = event.getX();
                downY = event.getY();

                //将橡皮擦、画图背景设为null
                if (mWhiteboard.mEraserManager != null && mWhiteboard.mEraserManager.mEraserAction != null) {
                    mWhiteboard.mEraserManager.mEraserAction.specialBg = null;
                }
                if (mWhiteboard.mDrawManager != null) {
                    mWhiteboard.mDrawManager.specialBg = null;
                }
                // Only a finished resize repaints the shapes here; the box is drawn again for
                // every UP.
                if (actionMode == ACTION_SCALE) {
                    mWhiteboard.mShapeManager.invalidate(
                            mWhiteboard.getCanvas(), mWhiteboard);
                }
                drawSelectorRange();
                break;
        }
    }

    /**
     * Hit-tests a focused-mode DOWN in a fixed order: delete icon, copy icon, scale icon, then the
     * inside of the selection box; a touch anywhere else leaves the selection through
     * exitSelector. Every path returns true. The icon rects sit wherever the last drawImageMarks
     * put them.
     */
    private boolean touchSelectFocus(float curX, float curY) {
        if (mDeleteRect.contains(curX, curY)) {
            // 删除选择的图形
            mWhiteboard.getShapeManager().makeHistory();
            // Deleting also ends the selection: the shapes leave the page, the list is emptied and
            // the mode returns to roam before the redraw and hill rebuild.
            mWhiteboard.getShapeManager().removeAll(pageShapeSelectedList);
            pageShapeSelectedList.clear();
            selectMode = SELECT_ROAM;

            //画图
            mWhiteboard.mShapeManager.invalidate(mWhiteboard.getCanvas(),
                    mWhiteboard);
            //刷新画板
            mWhiteboard.drawToSurface(mWhiteboard.getHolder());

            //重建hill
            mWhiteboard.mHillManager.reBuild(mWhiteboard.getAllList());
            return true;
        } else if ((isCopyModel ? mCopyRect2 : mCopyRect).contains(curX, curY)) {
            // 标记复制的图片
            mWhiteboard.getShapeManager().makeHistory();
            // Toggles copy mode. Turning it on only sets the flag, and the copies are made on the
            // next touch inside the box; turning it off drops the copy list. In both cases the box
            // is redrawn so the matching copy icon shows.
            if (isCopyModel) {
                isCopyModel = false;
                pageShapeCopyList.clear();
            } else
                isCopyModel = true;

            drawSelectorRange();
            return true;
        } else if (mScaleRect.contains(curX, curY)) {
            // Only sets the mode; changeSelectorRange does the resizing on later MOVEs.
            actionMode = ACTION_SCALE;
            return true;
        }
        // The box outline becomes a Region clipped to its own bounds, and the touch point is
        // truncated to whole pixels before the test.
        RectF rect = new RectF();
        selectRangePath.computeBounds(rect, true);
        Region re = new Region();
        re.setPath(selectRangePath, new Region((int) rect.left, (int) rect.top,
                (int) rect.right, (int) rect.bottom)
        );
        if (re.contains((int) curX, (int) curY)) {
            // In copy mode, each touch inside the box rebuilds pageShapeCopyList from the current
            // selection before the drag starts, so the drag moves the new copies.
            if (isCopyModel) {
                copyLayerShapeList();// 把要复制的先放到复制的队列中
                mWhiteboard.mShapeManager.invalidate(mWhiteboard.getCanvas(), mWhiteboard);
                mWhiteboard.drawToSurface(mWhiteboard.getHolder());
            }
            actionMode = ACTION_DRAG;
        } else {
            // Leaving by a touch outside the box also ends copy mode, even if no copies were made.
            isCopyModel = false;
            return exitSelector();
        }
        return true;
    }

    /**
     * True when the point lies on any of the four form buttons placed by drawFormButtons.
     */
    private boolean isFormButtonsClick(float X, float Y) {
        return rightAddRect.contains(X, Y) || rightLessRect.contains(X, Y)
                || bottomAddRect.contains(X, Y)
                || bottomLessRect.contains(X, Y);
    }

    /**
     * 退出选中模式
     */
    public boolean exitSelector() {
        // Returns to roam mode with nothing selected and repaints. selectRangePath is nulled so
        // the next box is built afresh. isCopyModel is cleared here only when copies exist;
        // touchSelectFocus clears it itself before calling.
        if (pageShapeSelectedList.size() > 0) {
            pageShapeSelectedList.clear();
            LogUtils.d(TAG, "点击空白退出选中");
        }
        if (pageShapeCopyList.size() > 0) {
            pageShapeCopyList.clear();
            isCopyModel = false;
        }
        selectMode = SELECT_ROAM;
        actionMode = ACTION_NONE;
        mWhiteboard.mShapeManager.invalidate(mWhiteboard.getCanvas(), mWhiteboard);
        mWhiteboard.drawToSurface(mWhiteboard.getHolder());
        selectRangePath = null;
        return true;
    }

    // 拷贝选Layer
    private void copyLayerShapeList() {
        // Rebuilds pageShapeCopyList from the selection. Each copy is a new shape of the same type
        // with the same range and dx, dy, so it lies over its original until dragged. The copy
        // gets a new id, is drawn and is pushed to the shape manager, either in copyShapeProperty
        // or, for bitmaps, in this method. Shapes of a type not listed here are not copied.
        if (pageShapeCopyList != null && pageShapeCopyList.size() > 0) {
            pageShapeCopyList.clear();
        }
        int size = pageShapeSelectedList.size();
        for (int i = 0; i < size; i++) {
            BaseShape shape = pageShapeSelectedList.get(i);
            if (shape instanceof BitmapShape) {
                BitmapShape shape2 = (BitmapShape) shape;
                // The bitmap copy is built from the original's cached bitmap and matrix, and is
                // drawn and pushed here because copyShapeProperty is not used for bitmaps.
                BitmapShape newShape = new BitmapShape(shape2.cacheBitmap, shape2.cacheMatrix);
                newShape.setId(BaseShape.bulidId());
                newShape.getRange().set(shape2.getRange());
                newShape.dx = shape2.dx;
                newShape.dy = shape2.dy;

                newShape.baleDraw(mWhiteboard.getCanvas(), null);
                mWhiteboard.getShapeManager().push(newShape);
                pageShapeCopyList.add(newShape);
            } else if (shape instanceof NewCurv) {
                NewCurv shape2 = (NewCurv) shape;
                NewCurv newShape = new NewCurv(2);
                newShape.getRange().set(shape2.getRange());
                newShape.dx = shape2.dx;
                newShape.dy = shape2.dy;
                LogUtils.d(TAG, "dx " + shape2.dx + " ,,dy " + shape2.dy);
                copyShapeProperty(newShape, shape2);
                pageShapeCopyList.add(newShape);
            } else if (shape instanceof LineShape) {
                // Dash is tested inside the LineShape branch, so a Dash is copied as a Dash rather
                // than as a plain line.
                if (shape instanceof Dash) {
                    Dash shape2 = (Dash) shape;
                    Dash newShape = new Dash(2);
                    newShape.getRange().set(shape2.getRange());
                    newShape.dx = shape2.dx;
                    newShape.dy = shape2.dy;
                    copyShapeProperty(newShape, shape2);
                    pageShapeCopyList.add(newShape);
                } else {
                    LineShape shape2 = (LineShape) shape;
                    LineShape newShape = new LineShape(2);
                    newShape.getRange().set(shape2.getRange());
                    newShape.dx = shape2.dx;
                    newShape.dy = shape2.dy;
                    copyShapeProperty(newShape, shape2);
                    pageShapeCopyList.add(newShape);
                }
            } else if (shape instanceof Arrow) {
                Arrow shape2 = (Arrow) shape;
                Arrow newShape = new Arrow(2);
                newShape.getRange().set(shape2.getRange());
                newShape.dx = shape2.dx;
                newShape.dy = shape2.dy;
                copyShapeProperty(newShape, shape2);
                pageShapeCopyList.add(newShape);

            } else if (shape instanceof Oval) {
                Oval shape2 = (Oval) shape;
                Oval newShape = new Oval(2);
                newShape.getRange().set(shape2.getRange());
                newShape.dx = shape2.dx;
                newShape.dy = shape2.dy;
                copyShapeProperty(newShape, shape2);
                pageShapeCopyList.add(newShape);
            } else if (shape instanceof Rectangle) {
                Rectangle shape2 = (Rectangle) shape;
                Rectangle newShape = new Rectangle(2);
                newShape.getRange().set(shape2.getRange());
                newShape.dx = shape2.dx;
                newShape.dy = shape2.dy;
                copyShapeProperty(newShape, shape2);
                pageShapeCopyList.add(newShape);
            } else if (shape instanceof IMarker) {
                Marker shape2 = (Marker) shape;
                Marker newShape = new Marker(2);
                newShape.getRange().set(shape2.getRange());
                newShape.dx = shape2.dx;
                newShape.dy = shape2.dy;
                copyShapeProperty(newShape, shape2);
                pageShapeCopyList.add(newShape);
            } else if (shape instanceof IMask) {
                Mask shape2 = (Mask) shape;
                Mask newShape = new Mask(2);
                newShape.getRange().set(shape2.getRange());
                newShape.dx = shape2.dx;
                newShape.dy = shape2.dy;
                copyShapeProperty(newShape, shape2);
                pageShapeCopyList.add(newShape);
            } else if (shape instanceof NewCurvHandWriting) {
                NewCurvHandWriting shape2 = (NewCurvHandWriting) shape;
                NewCurvHandWriting newShape = new NewCurvHandWriting(2,
                        shape2.getCachePaint());
                // The handwriting stroke is replayed point by point with ACTION_DOWN for the first
                // point, ACTION_MOVE for middle points and ACTION_UP for the last.
                // A one-point stroke gets only the down call; a two-point stroke gets down and
                // then up.
                List<float[]> list1 = (List<float[]>) shape2.mPath.pathPoints.clone();
                newShape.cPaint.setAlpha(255);
                for (int index = 0; index < list1.size(); index++) {
                    float[] point = list1.get(index);
                    if (index == 0) {
                        newShape.setCurrent(point[0], point[1], MotionEvent.ACTION_DOWN, 1.0f);
                        newShape.draw(null, newShape.getCachePaint());
                    } else if (index < list1.size() - 1) {
                        newShape.setCurrent(point[0], point[1], MotionEvent.ACTION_MOVE, 1.0f);
                        newShape.draw(null, newShape.getCachePaint());
                    } else if (index == list1.size() - 1) {
                        newShape.setCurrent(point[0], point[1], MotionEvent.ACTION_UP, 1.0f);
                        newShape.draw(null, newShape.getCachePaint());
                    }
                }
                // For handwriting, copyShapeProperty only assigns an id, draws and pushes; the
                // replay above has already rebuilt the path.
                copyShapeProperty(newShape, shape2);
                pageShapeCopyList.add(newShape);
            }
        }
    }

    /**
     * Gives the new shape its own id and copies of the source's path data, then draws it with the
     * source's paint and pushes it to the page. For NewCurv it copies the path, every point as a
     * new two-float array and every sub-path into a new SerPath; other types, except handwriting,
     * copy the path and points only.
     */
    private void copyShapeProperty(BaseShape newShape, BaseShape shape2) {
        newShape.setId(BaseShape.bulidId());
        if (shape2 instanceof NewCurv) {
            NewCurv newShape2 = (NewCurv) newShape;
            NewCurv shapeTemp = (NewCurv) shape2;

            newShape2.mPath.addPath(shape2.mPath);
            List<float[]> list = shapeTemp.mPath.pathPoints;
            for (float[] temp : list) {
                // A point that fails to copy, for example an array shorter than two, is printed
                // and skipped, and the loop continues with the next point.
                try {
                    float x = temp[0];
                    float y = temp[1];
                    float[] xy = {x, y};
                    newShape.mPath.pathPoints.add(xy);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            List<SerPath> paths = shapeTemp.paths;
            for (SerPath p : paths) {
                try {
                    SerPath np = new SerPath();
                    np.addPath(p);
                    newShape2.paths.add(np);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            LogUtils.d(TAG, "translate");
        } else if (!(shape2 instanceof NewCurvHandWriting)) {
            LogUtils.d(TAG, "else copy");
            newShape.mPath.addPath(shape2.mPath);
            Iterator<float[]> iterator = shape2.mPath.pathPoints.iterator();
            // Here one try wraps the whole loop, so the first failing point stops the copying of
            // the remaining points.
            try {
                while (iterator.hasNext()) {
                    float[] temp = iterator.next();
                    float x = temp[0];
                    float y = temp[1];
                    float[] xy = {x, y};
                    newShape.mPath.pathPoints.add(xy);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        newShape.baleDraw(mWhiteboard.getCanvas(), shape2.getCachePaint());
        mWhiteboard.getShapeManager().push(newShape);
    }

    /*
     * 用一个不规则path拿去选择图形,返回值是这个Path的Region
     */
    private Region chooseShapes() {
        // Each lasso starts from scratch: copy mode ends and the old selection is emptied before
        // the lasso is tested against every shape on the page.
        if (isCopyModel) {
            isCopyModel = false;
            pageShapeCopyList.clear();
        }

        if (pageShapeSelectedList != null && pageShapeSelectedList.size() > 0)
            pageShapeSelectedList.clear();
        Region re = new Region();
        List<BaseShape> shapes = mWhiteboard.getAllList();

        for (int index = 0; index < shapes.size(); index++) {
            BaseShape shape = shapes.get(index);
            RectF rect = new RectF();
            Path mPath = mSelectDash.mPath;

            mPath.computeBounds(rect, true);

            // setPath runs on every pass because a successful op(INTERSECT) shrinks re to the
            // overlap, which would otherwise narrow the test for the next shape.
            re.setPath(mPath, new Region((int) rect.left, (int) rect.top,
                    (int) rect.right, (int) rect.bottom));

            if (shape instanceof BitmapShape) {
                BitmapShape bitmap = (BitmapShape) shape;
                // Bitmaps are tested with the box from their mapped top-left x and y, top-right x
                // and bottom-right y; quickReject skips the ones that surely miss before the exact
                // intersection is computed.
                float[] bimapCorners = calculateBimapShapeCorners(bitmap);
                Rect rect2 = new Rect((int) bimapCorners[0],
                        (int) bimapCorners[1], (int) bimapCorners[2],
                        (int) bimapCorners[5]);
                if (!re.quickReject(rect2)) {
                    Region reTemp = new Region(rect2);
                    if (re.op(reTemp, Region.Op.INTERSECT)) {
                        pageShapeSelectedList.add(bitmap);
                    }
                }
            } else {
                RectF sRect = new RectF();
                // Shapes with no recorded points cannot be bounded, so they are skipped.
                if (shape.mPath == null ||
                        shape.mPath.pathPoints.size() == 0) {
                    continue;
                }
                //计算图形矩形
                shape.mPath.computeBounds(sRect, true);
                Rect rect2 = new Rect((int) sRect.left,
                        (int) sRect.top, (int) sRect.right,
                        (int) sRect.bottom);
                // A zero-width or zero-height box would give an empty Region, so it is widened by
                // 2 px; a horizontal line at y 100 from x 10 to 90 becomes the box from (10,98) to
                // (90,100) and can still be caught.
                if (rect2.left == rect2.right)
                    rect2.left -= 2;
                if (rect2.top == rect2.bottom)
                    rect2.top -= 2;
                if (
                        re.op(new Region(rect2), Region.Op.INTERSECT)
                ) {
                    LogUtil.e("chooseShapes 788", shape.getClass().getSimpleName());
                    LogUtil.e("chooseShapes 789", "id:" + shape.getId());
                    pageShapeSelectedList.add(shape);
                }
            }
        } //END FOR

        // Dropping the lasso makes the next roam DOWN or MOVE start a new one.
        mSelectDash = null;
        return re;
    }

    /*
     * 计算Bitmap类图形的范畴点……缩放旋转后的范畴点集合就变了
     */
    private float[] calculateBimapShapeCorners(BitmapShape bimapShape) {
        //映射后的点集数组
        float[] mappedCorners = new float[10];
        //SerRectF：bitmap包围的矩形
        SerRectF rectF = bimapShape.getRange();
        //顺时针的四个点(左上,右上,右下,左下)及中心点
        float[] rangeCorners = new float[]{
                rectF.left, rectF.top, rectF.right, rectF.top,
                rectF.right, rectF.bottom, rectF.left, rectF.bottom,
                rectF.centerX(), rectF.centerY()
        };

        // mapPoints writes into its first argument. mappedCorners receives, as x,y pairs, the
        // top-left, top-right, bottom-right and bottom-left corners and the centre after the
        // bitmap's matrix.
        bimapShape.cacheMatrix.mapPoints(mappedCorners, rangeCorners);
        // The returned array has the same ten-slot layout as selectorRangeCorners.
        return mappedCorners;
    }

    // 画边界线
    private void drawBoard(float[] corners) {
        // Draws the selection box and stores its outline for hit testing. It edits the passed
        // array in place, so selectorRangeCorners keeps the enlarged and padded corners that
        // drawImageMarks and later resizes use; the centre slots are not touched.
        if (selectRangePath == null) {
            selectRangePath = new Path();
        }

        // 避免太矮或者太窄
        if (corners[2] - corners[0] < 250) {
            // Boxes narrower than 250 or lower than 150 are grown evenly on both sides. Example: a
            // width of 100 gives an offset of 75, so the left edge moves 75 to the left and the
            // right edge 75 to the right.
            float offset = (250 - (corners[2] - corners[0])) / 2f;
            corners[0] -= offset;
            corners[6] -= offset;

            corners[2] += offset;
            corners[4] += offset;
        }
        if (corners[5] - corners[1] < 150) {
            float offset = (150 - (corners[5] - corners[1])) / 2f;
            corners[5] += offset;
            corners[7] += offset;

            corners[1] -= offset;
            corners[3] -= offset;
        }

        selectRangePath.reset();

        // Then 5 px of padding on every side, so a width of 100 ends at 260 and a height of 50
        // ends at 160.
        corners[0] -= 5;
        corners[1] -= 5;

        corners[2] += 5;
        corners[3] -= 5;

        corners[4] += 5;
        corners[5] += 5;

        corners[6] -= 5;
        corners[7] += 5;
        selectRangePath
                .moveTo(corners[0], corners[1]);

        selectRangePath.lineTo(corners[2],
                corners[3]
        );
        selectRangePath.lineTo(corners[4],
                corners[5]
        );
        selectRangePath.lineTo(corners[6],
                corners[7]
        );
        selectRangePath.lineTo(corners[0], corners[1]);
        mBoardPaint.setScale(1);
        mWhiteboard.getCanvas().drawPath(selectRangePath,
                mBoardPaint.setStrokeWidth());
    }

    // 画边界线 // 专门在改变缩放比例之后调用
    private void drawBoard2(float[] corners) {
        // Draws the corners exactly as given, for live resizing, and updates selectRangePath so
        // hit testing follows the resized box.
        if (selectRangePath == null) {
            selectRangePath = new Path();
        }

        selectRangePath.reset();

        selectRangePath.moveTo(corners[0], corners[1]);

        selectRangePath.lineTo(corners[2],
                corners[3]
        );
        selectRangePath.lineTo(corners[4],
                corners[5]
        );
        selectRangePath.lineTo(corners[6],
                corners[7]
        );

        selectRangePath.lineTo(corners[0], corners[1]);
        mBoardPaint.setScale(1 / 1);

        mWhiteboard.getCanvas().drawPath(selectRangePath,
                mBoardPaint.setStrokeWidth());
        LogUtils.d(TAG, "drawBoard()");
    }

    // 画形状的按钮
    private void drawFormButtons(float[] corners) {
        // Places the plus and minus buttons 20 px to the right of the box and 20 px below it, each
        // pair centred on that side's middle. x and y are the top-right corner, so the bottom row
        // uses x - width / 2 as its centre. conterWidth and conterHeight are the extent of an icon
        // pair with its 20 px gap.
        float centerIconPaddingLeft = 20;

        float x = corners[2];
        float y = corners[3];
        float width = corners[2] - corners[0];
        float height = corners[5] - corners[1];
        float conterWidth = rightAddRect.width() + centerIconPaddingLeft
                + rightLessRect.width();
        float conterHeight = rightAddRect.height() + centerIconPaddingLeft
                + rightLessRect.height();

        rightAddRect.set(x + 20, y + height / 2 - conterHeight / 2,
                x + 20 + rightAddRect.width(),
                y + height / 2 - conterHeight / 2 + rightAddRect.height());
        rightLessRect.set(x + 20, y + height / 2 + 10,
                x + 20 + rightLessRect.width(),
                y + height / 2 + 10 + rightLessRect.height());

        bottomAddRect.set(x - width / 2 - conterWidth / 2, y + height + 20,
                x - width / 2 - conterWidth / 2 + bottomAddRect.width(),
                y + height + 20 + bottomAddRect.height());
        bottomLessRect.set(x - width / 2 + 10, y + height + 20,
                x - width / 2 + 10 + bottomLessRect.width(),
                y + height + 20 + bottomLessRect.height());

        mWhiteboard.getCanvas().drawBitmap(mAddFormBitmap, rightAddRect.left,
                rightAddRect.top, null);
        mWhiteboard.getCanvas().drawBitmap(mLessFormBitmap, rightLessRect.left,
                rightLessRect.top, null);

        mWhiteboard.getCanvas().drawBitmap(mAddFormBitmap, bottomAddRect.left,
                bottomAddRect.top, null);
        mWhiteboard.getCanvas().drawBitmap(mLessFormBitmap, bottomLessRect.left,
                bottomLessRect.top, null);
    }

    // 画画几个Mark标记
    private void drawImageMarks(float[] corners, boolean needDrawKeepRatio) {
        // Draws the delete icon centred on the top-left corner and the copy icon, or its copy-mode
        // variant, centred on the bottom-right; with needDrawKeepRatio the scale icon is also
        // centred on the top-right. offsetTo moves each hit rect to where its icon was drawn,
        // which is what touchSelectFocus tests. Every caller here passes true.
        if (!needDrawKeepRatio) {
            float offsetX = (corners[0] - mDeleteRect.width() / 2);
            float offsetY = (corners[1] - mDeleteRect.height() / 2);
            mDeleteRect.offsetTo(offsetX, offsetY);
            mWhiteboard.getCanvas().drawBitmap(mDeleteBitmap, offsetX, offsetY,
                    null);

            if (isCopyModel) {
                offsetX = (corners[4] - mCopyRect2.width() / 2);
                offsetY = (corners[5] - mCopyRect2.height() / 2);
                mCopyRect2.offsetTo(offsetX, offsetY);
                mWhiteboard.getCanvas().drawBitmap(mCopyBitmap2, offsetX,
                        offsetY, null);
            } else {
                // 复制
                offsetX = (corners[4] - mCopyRect.width() / 2);
                offsetY = (corners[5] - mCopyRect.height() / 2);
                mCopyRect.offsetTo(offsetX, offsetY);
                mWhiteboard.getCanvas().drawBitmap(mCopyBitmap, offsetX,
                        offsetY, null);
            }
        } else {
            //删除
            float offsetX = (corners[0] - mDeleteRect.width() / 2);
            float offsetY = (corners[1] - mDeleteRect.height() / 2);
            mDeleteRect.offsetTo(offsetX, offsetY);
            mWhiteboard.getCanvas().drawBitmap(mDeleteBitmap, offsetX, offsetY,
                    null);

            if (isCopyModel) {
                offsetX = (corners[4] - mCopyRect2.width() / 2);
                offsetY = (corners[5] - mCopyRect2.height() / 2);
                mCopyRect2.offsetTo(offsetX, offsetY);
                mWhiteboard.getCanvas().drawBitmap(mCopyBitmap2, offsetX,
                        offsetY, null);
            } else {
                // 复制
                offsetX = (corners[4] - mCopyRect.width() / 2);
                offsetY = (corners[5] - mCopyRect.height() / 2);
                mCopyRect.offsetTo(offsetX, offsetY);
                mWhiteboard.getCanvas().drawBitmap(mCopyBitmap, offsetX,
                        offsetY, null);
            }
            // 向右拉伸
            float offsetRightX = (corners[2] - mScaleRect.width() / 2);
            float offsetRightY = (corners[3] - mScaleRect.height() / 2);
            mScaleRect.offsetTo(offsetRightX, offsetRightY);
            mWhiteboard.getCanvas().drawBitmap(mScaleBitmap, offsetRightX,
                    offsetRightY, null);
        }
    }

    /**
     * Starts from the cached capture when there is none yet, then asks for a new capture and swaps
     * it in only when the callback delivers a non-null bitmap. The lambda parameter shadows the
     * field, hence this.backGroundBitmap.
     */
    private void createBackGround() {//创建作为动画图片所需的bitmap
        if (backGroundBitmap == null) {
            backGroundBitmap = MediaProjectionUtil.getInstance().getCacheBitmap();
        }

        MediaProjectionUtil.getInstance().cutNew(backGroundBitmap -> {
            if (backGroundBitmap != null) {
                this.backGroundBitmap = backGroundBitmap;
            }
        });
    }

    private void createBg() {
    }

    /**
     * 绘制选中图形及其范围框
     */
    public void drawSelectPath() {
        // Repaints the selection from outside touch handling and sets selectMode from whether
        // anything is still selected. When the selection is empty, it repaints and rebuilds the
        // hill cache synchronously.
        if (pageShapeSelectedList != null && pageShapeSelectedList.size() > 0) {
            //画选中的东西
            LogUtils.d(TAG, "size : " + pageShapeSelectedList.size());

            //画板各图形刷新
            mWhiteboard.mShapeManager.invalidate(mWhiteboard.getCanvas(), mWhiteboard);
            //画板刷新
            mWhiteboard.drawToSurface(mWhiteboard.getHolder());

            drawSelectorRange();

            selectMode = SELECT_FOCUSED;
        } else {
            Log.i("图形选择_已为空", "选择的图形已为空，代表选择图形还有后面的删除等已执行完成");
            selectMode = SELECT_ROAM;
            //画板各图形刷新
            mWhiteboard.mShapeManager.invalidate(mWhiteboard.getCanvas(), mWhiteboard);
            //画板刷新
            mWhiteboard.drawToSurface(mWhiteboard.getHolder());
            //高层恢复
            mWhiteboard.mHillManager.reBuild(mWhiteboard.getAllList());
        }
    }
}
