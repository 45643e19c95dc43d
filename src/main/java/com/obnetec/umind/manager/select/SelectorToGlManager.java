/*
 * Drives shape selection on the whiteboard from raw touch events, using two modes. In roam mode a
 * finger draws a dashed lasso onto an off-screen bitmap, and on lift the shapes it encloses become
 * the selection. In focused mode, presses on the selection frame rotate, scale or drag the
 * selected shapes. SelectorShapeManager holds the selection and the action menus built here, while
 * SelectorBoardManager holds the frame, its handles and its rotation button. Each event passes
 * through onTouchEvent, which resets pinch state on lift and then dispatches by selectMode; after
 * moves and lifts, selected shapes can be dropped into, or detached from, table cells and mind-map
 * nodes.
 */
package com.obnetec.umind.manager.select;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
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
import com.obnetec.umind.constant.Constant;
import com.obnetec.umind.cut.MediaProjectionUtil;
import com.obnetec.umind.manager.select.actionmenu.base.LeftShapeActionMenu;
import com.obnetec.umind.manager.select.actionmenu.base.MindShapeActionMenu;
import com.obnetec.umind.manager.select.actionmenu.base.MindShapeActionMenuData;
import com.obnetec.umind.manager.select.actionmenu.base.RightShapeActionMenu;
import com.obnetec.umind.manager.select.actionmenu.base.ShapeActionMenu;
import com.obnetec.umind.manager.select.actionmenu.base.TopShapeActionMenu;
import com.obnetec.umind.manager.select.actionmenu.menus.BaseShapeActionMenuView;
import com.obnetec.umind.manager.select.actionmenu.table.TableShapeActionMenuData;
import com.obnetec.umind.serialization.SerPaint;
import com.obnetec.umind.serialization.SerRectF;
import com.obnetec.umind.shape.BaseShape;
import com.obnetec.umind.shape.FormShape;
import com.obnetec.umind.shape.MindNode;
import com.obnetec.umind.shape.MindShape;
import com.obnetec.umind.shape.NewCurv;
import com.obnetec.umind.shape.PathEffects;
import com.obnetec.umind.shape.TableNode;
import com.obnetec.umind.util.LogUtil;
import com.obnetec.umind.view.PaintView;
import com.obnetec.umind.view.Whiteboard;
import com.google.mlkit.vision.text.TextRecognition;
import com.google.mlkit.vision.text.TextRecognizer;
import com.google.mlkit.vision.text.latin.TextRecognizerOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Keeps gesture state between events, so one instance must see every event of a gesture in order:
 * DOWN sets the mode and anchors that the following MOVE and UP events read.
 */
public class SelectorToGlManager {
    private NewCurv mSelectDash;
    private SerPaint mSelectPaint;
    private SerPaint mSelectFormPaint;
    /**
     * Starts as SELECT_ROAM, so the first gesture draws a lasso. It switches to SELECT_FOCUSED
     * only when a lift leaves a non-empty selection, and exitSelector or an empty selection sets
     * it back.
     */
    private int selectMode = 2;
    private final int SELECT_FOCUSED = 1; // 1 聚焦选择模式（选择图形阶段）
    private final int SELECT_ROAM = 2; // 2 漫游模式，与没选图形阶段同一功能
    private final int ACTION_NONE = 0;
    private final int ACTION_DRAG = 1;
    private final int ACTION_SCALE = 2;
    private final int ACTION_ROTATION = 3;
    /**
     * Chosen on each focused DOWN by touchSelectFocus and read by every following MOVE. It stays
     * set after the lift until the next DOWN or exitSelector.
     */
    private int actionMode = ACTION_NONE;

    private final Whiteboard mWhiteboard;
    public final SelectorShapeManager selectorShapeManager;
    private final SelectorBoardManager selectorBoardManager;
    private ShapeActionMenu shapeActionMenu;
    private RightShapeActionMenu rightShapeActionMenu;
    private LeftShapeActionMenu leftTableShapeActionMenu;
    private TopShapeActionMenu topTableShapeActionMenu;
    private MindShapeActionMenu mindShapeActionMenu;

    /**
     * Reused for every lasso. It is bound to backGroundBitmap on DOWN, and the table-cell and
     * mind-node highlights also draw through it.
     */
    private final Canvas tempCanvas = new Canvas();

    /**
     * In focused mode this holds the previous event's position and is updated at the end of each
     * MOVE, so MOVE deltas are per event rather than measured from the press.
     */
    float downX = 0f;
    float downY = 0f;
    /**
     * Press point of a scale gesture. Each MOVE looks up the grabbed handle from this point, not
     * from the moving finger.
     */
    private PointF downPos = new PointF(0f, 0f);
    /**
     * Fixed anchor opposite the grabbed handle. Scaling proceeds only while the finger stays on
     * the grabbed side of it.
     */
    private PointF diagonalPos = new PointF(0f, 0f);
    /**
     * Set by any drag MOVE, so the lift rebuilds the GL lines and the dashed bars once per
     * gesture.
     */
    private boolean actionDraged = false;//移动控制
    public boolean needToRebuildHill = true;
    public Bitmap specialBg = null;

    public SelectorToGlManager(Whiteboard whiteboard) {
        this.mWhiteboard = whiteboard;
        Context context = mWhiteboard.getContext();

        sRecognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS);// 默认选项适用于拉丁语（英文、德文、法文、意大利文、西班牙文等）
        shapeActionMenu = new ShapeActionMenu(context);
        rightShapeActionMenu = new RightShapeActionMenu(context);
        leftTableShapeActionMenu = new LeftShapeActionMenu(context);
        topTableShapeActionMenu = new TopShapeActionMenu(context);
        mindShapeActionMenu = new MindShapeActionMenu(context);

        // The board manager is created first because the shape manager receives it, together with
        // every menu built above, so both classes work on the same menu instances.
        selectorBoardManager = new SelectorBoardManager(whiteboard);
        selectorShapeManager = new SelectorShapeManager(whiteboard,
                selectorBoardManager,
                sRecognizer,
                shapeActionMenu,
                leftTableShapeActionMenu,
                topTableShapeActionMenu,
                mindShapeActionMenu,
                rightShapeActionMenu);

        // Must run before any touch arrives, because the lasso and highlight paints are only
        // created there.
        init();
    }

    /**
     * Holds -1 before any focused press and 0 right after DOWN, then counts drag MOVEs. The value
     * 0 is what lets a drag record exactly one undo snapshot.
     */
    private int touchState = -1;
    /**
     * Finger centroid of the previous multi-touch event. It is null after a lift, so no stale
     * centre is compared.
     */
    private PointF prevCurrentCenter = null;
    /**
     * Accumulator for the centroid. It is summed and divided in disposeZoomAndRoamTouch and
     * replaced by a new object after each call, so it never aliases prevCurrentCenter.
     */
    private PointF currentCenter = new PointF();
    /**
     * Recent finger-spread samples used to smooth pinches; cleared on every lift or cancel.
     */
    private final Queue<Float> touchDistanceQueue = new LinkedBlockingQueue<>();
    /**
     * Float.MIN_VALUE, the smallest positive float, marks that no pinch reference exists yet.
     * Smoothed averages include the added 200, so they are at least 200 and cannot equal it.
     */
    private float prevDistance = Float.MIN_VALUE;
    /**
     * Product of every pinch factor applied since construction; no shown code resets it on lift.
     */
    public float totalScale = 1f;

    private Bitmap backGroundBitmap;
    private final TextRecognizer sRecognizer;

    /**
     * Multi-finger part of a drag. Each call averages the pointers into a centroid and, with two
     * or more pointers, takes twice the perimeter of their bounding box as the spread. Once four
     * samples exist, it either pans by dX, dY when the centroid jumped more than 40 px, or scales
     * through scaleShape using the smoothed spread.
     */
    private void disposeZoomAndRoamTouch(MotionEvent event, float dX, float dY) {
        PointF group1PackageValue = new PointF();
        PointF group2PackageValue = new PointF();

        // Sums into currentCenter, which starts at zero on each call because the previous call
        // left a fresh PointF.
        for (int i = 0; i < event.getPointerCount(); i++) {
            currentCenter.x += event.getX(i);
            currentCenter.y += event.getY(i);
        }

        currentCenter.x /= (float) event.getPointerCount();
        currentCenter.y /= (float) event.getPointerCount();

        // With one pointer only the centroid is tracked, since translation and scaling here need
        // at least two.
        if (event.getPointerCount() > 1) {
            float distance = 0f;
            int group2Count = 0;
            int group1Count = 0;

            for (int i = 0; i < event.getPointerCount(); i++) {
                if ((i + 1) % 2 == 0) {
                    group2PackageValue.x += event.getX(i);
                    group2PackageValue.y += event.getY(i);

                    group2Count++;
                } else {
                    group1PackageValue.x += event.getX(i);
                    group1PackageValue.y += event.getY(i);

                    group1Count++;
                }
            }

            group2PackageValue.x /= (float) group2Count;
            group2PackageValue.y /= (float) group2Count;

            group1PackageValue.x /= (float) group1Count;
            group1PackageValue.y /= (float) group1Count;

            // A segment between every pointer pair makes the path bounds equal the bounding box of
            // all pointers. For fingers at (100,100) and (300,250), width 200 plus height 150,
            // doubled, gives a distance of 700.
            Path path = new Path();

            for (int i = 0; i < event.getPointerCount(); i++) {
                for (int j = 0; j < event.getPointerCount(); j++) {
                    path.moveTo(event.getX(i), event.getY(i));
                    path.lineTo(event.getX(j), event.getY(j));
                }
            }

            RectF rectF = new RectF();
            path.computeBounds(rectF, false);
            distance = (rectF.width() + rectF.height()) * 2;

            touchDistanceQueue.add(distance);

            // Nothing is applied until four samples exist, which adds a short delay before a pinch
            // or pan takes effect.
            if (touchDistanceQueue.size() >= 4) {
                float sumValue = 0f;

                // Each sample has 200 added before averaging: samples 400, 420, 440 and 460 give
                // (1720 + 800) / 4 = 630. From the next call on, five samples are averaged before
                // the trim below cuts back to four.
                for (Float num : touchDistanceQueue) {
                    // 阈值200可自由调整
                    float coefficient = 200;
                    sumValue += num + coefficient;
                }

                float average = sumValue / touchDistanceQueue.size();
                // Centroid shift since the previous event. prevCurrentCenter is set here, because
                // four samples imply earlier calls in this gesture and both are cleared together
                // on lift.
                float w1 = currentCenter.x - prevCurrentCenter.x;
                float h1 = currentCenter.y - prevCurrentCenter.y;

                float w2 = Math.abs(w1);
                float h2 = Math.abs(h1);

                // 需自由调整
                float milliValue = 40;
                // A centroid jump of more than 40 px on either axis counts as a pan and moves the
                // shapes by the caller's per-event delta; anything smaller counts as a pinch. A
                // shift of (12, 55) pans, while (12, 30) scales.
                if (w2 > milliValue || h2 > milliValue) {
                    selectorShapeManager.translateShapesSelected(dX, dY);//移动
                } else {
                    scaleShape(average);//缩放
                    LogUtil.e("mm", "得到了缩放值：" + average);
                }

                // Keeps the last four samples, which form the window the next call sees once it
                // adds its own.
                while (touchDistanceQueue.size() > 4) {
                    touchDistanceQueue.poll();
                }
            }
        }

        // Hands the finished centroid to the next call and starts a new accumulator.
        prevCurrentCenter = currentCenter;
        currentCenter = new PointF();
    }

    /**
     * Builds two dashed, round-capped stroke paints: the 2 px yellow one draws the lasso, and the
     * 4 px red one outlines the table cell or mind node under the finger.
     */
    private void init() {
        mSelectPaint = new SerPaint();
        mSelectPaint.setAntiAlias(true);
        mSelectPaint.setStrokeWidth(2f);
        mSelectPaint.setPathEffect(PathEffects.getDashLine(6f));
        mSelectPaint.setStyle(Paint.Style.STROKE);
        mSelectPaint.setColor(Color.parseColor("#F1E684"));
        mSelectPaint.setDither(true);
        mSelectPaint.setStrokeCap(Paint.Cap.ROUND);
        mSelectPaint.setStrokeJoin(Paint.Join.ROUND);

        mSelectFormPaint = new SerPaint();
        mSelectFormPaint.setAntiAlias(true);
        mSelectFormPaint.setStrokeWidth(4f);
        mSelectFormPaint.setPathEffect(PathEffects.getDashLine(6f));
        mSelectFormPaint.setStyle(Paint.Style.STROKE);
        mSelectFormPaint.setColor(Color.RED);
        mSelectFormPaint.setDither(true);
        mSelectFormPaint.setStrokeCap(Paint.Cap.ROUND);
        mSelectFormPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    /**
     * Drops shapes held for copying, without touching the current selection or mode.
     */
    public void reInit() {
        selectorShapeManager.clearCopyShapes();
    }

    /**
     * Entry point for every event; x and y are the coordinates of pointer index 0.
     */
    public void onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        int action = event.getActionMasked();

        // Pinch state is reset before dispatch, so a new gesture never compares against the
        // previous one. DOWN and MOVE need no shared work.
        switch (action) {
            case MotionEvent.ACTION_DOWN://第一根手指
            case MotionEvent.ACTION_POINTER_DOWN: //第二根...
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 清空变量
                touchDistanceQueue.clear();
                prevDistance = Float.MIN_VALUE;
                prevCurrentCenter = null;

                // Repaints the board and background on every lift, in either mode.
                mWhiteboard.drawBitmapAndbgToCanvas();
                break;
        }

        // The mode is read after the reset above, and the roam handler may switch to focused mode
        // during this same lift.
        if (selectMode == SELECT_ROAM) { // 漫游模式
            selectRoamTouch(action, x, y);
        } else if (selectMode == SELECT_FOCUSED) { // 当前处于聚焦阶段（选择图形阶段）、编辑选择的图形的操作
            selectFocusedTouch(event, action, x, y);
        }
    }

    /**
     * Draws the lasso and, on lift, turns it into a selection.
     */
    private void selectRoamTouch(int action, float x, float y) {
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // 静图时，lock锁定刷新控制 (不刷sf)
                DrawFrameBuffer.lockSurfaceFlingerNow(true);
                mSelectDash = new NewCurv(2f, mSelectPaint);
                mSelectDash.setCurrent(x, y, action, 1f);
                // createBackGround runs before setBitmap so the canvas binds the current bitmap.
                // The CLEAR fill then wipes every pixel to transparent, leaving only the lasso to
                // be drawn into it.
                createBackGround();
                tempCanvas.setBitmap(backGroundBitmap);

                tempCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);//透明颜色填充
                break;
            case MotionEvent.ACTION_MOVE:
                // Recreated when a MOVE arrives without a DOWN in this mode, for example after a
                // focused DOWN outside the frame called exitSelector and the rest of that gesture
                // arrives here.
                if (mSelectDash == null) {
                    mSelectDash = new NewCurv(2f, mSelectPaint);
                }
                mSelectDash.setCurrent(x, y, action, 1f);
                mSelectDash.draw(tempCanvas, mSelectPaint);
                // Dirty area of the lasso, clamped to 0..WIDTH and 0..HEIGHT before
                // PaintView.handle receives it with the bitmap. If WIDTH were 1920, (-5, 10, 2000,
                // 900) would become (0, 10, 1920, 900).
                Rect rotationSelectedRect = mSelectDash.getRect();

                if (rotationSelectedRect.left < 0) {
                    rotationSelectedRect.left = 0;
                }

                if (rotationSelectedRect.top < 0) {
                    rotationSelectedRect.top = 0;
                }

                if (rotationSelectedRect.right > Constant.GlobalConstant.WIDTH) {
                    rotationSelectedRect.right = Constant.GlobalConstant.WIDTH;
                }

                if (rotationSelectedRect.bottom > Constant.GlobalConstant.HEIGHT) {
                    rotationSelectedRect.bottom = Constant.GlobalConstant.HEIGHT;
                }

                PaintView.handle(rotationSelectedRect.left, rotationSelectedRect.top, rotationSelectedRect.right, rotationSelectedRect.bottom, backGroundBitmap);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mSelectDash != null) {
                    // An empty path, as from a tap, skips choosing shapes, but the check below
                    // still reads whatever selection the shape manager holds.
                    if (!mSelectDash.mPath.isEmpty()) { //选择的区域不为空时
                        chooseShapes();
                    }
                    if (selectorShapeManager.getHasUseSelectShape()) {//判断选择特定形状
                        selectMode = SELECT_FOCUSED;

                        // Repaints the shapes, then draws the frame and menus as on a lift, then
                        // lets the table offer cell menus for the lasso. onCheckTable reads
                        // mSelectDash, so it must run before mSelectDash is cleared below.
                        mWhiteboard.mShapeManager.invalidate(mWhiteboard.getCanvas(), mWhiteboard);
                        mWhiteboard.drawToSurface(mWhiteboard.getHolder());
                        drawSelectorRange(action);
                        onCheckTable();
                    } else {
                        selectMode = SELECT_ROAM;

                        selectorShapeManager.dismissActionMenu();
                        selectorShapeManager.dismissTableActionMenu();
                    }
                } else {
                    selectorShapeManager.dismissActionMenu();
                    selectorShapeManager.dismissTableActionMenu();
                }

                // The eraser and draw managers' specialBg is cleared on every roam lift, whatever
                // the selection outcome.
                if (mWhiteboard.mEraserManager != null) {
                    if (mWhiteboard.mEraserManager.mEraserAction != null) {
                        mWhiteboard.mEraserManager.mEraserAction.specialBg = null;
                    }
                }

                if (mWhiteboard.mDrawManager != null) {
                    mWhiteboard.mDrawManager.specialBg = null;
                }

                mSelectDash = null;

                // Lifts in roam mode also forward the point to any table's add and offset buttons.
                onClickIsContainFormShape(x, y, action);
                // 解除锁定
                DrawFrameBuffer.lockSurfaceFlingerNow(false);
                break;
        }
    }

    /**
     * Edits the current selection: DOWN picks rotate, scale or drag; MOVE applies it; UP finishes
     * it and resolves table and mind-map membership.
     */
    private void selectFocusedTouch(MotionEvent event, int action, float x, float y) {
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                //主手指第一下落下
                touchState = 0;

                // The frame is redrawn before touchSelectFocus hit-tests it, and action DOWN means
                // the menus are neither shown nor moved.
                drawSelectorRange(action);
                touchSelectFocus(downX, downY, event);
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = x;
                float moveY = y;

                // Calculate the distance moved
                float vectorDx = moveX - downX;
                float vectorDy = moveY - downY;

                // Each MOVE applies at most one transform, chosen by actionMode from the press.
                // ACTION_NONE does nothing here except the drop-target highlight below.
                if (actionMode == ACTION_ROTATION) {
                    // NOTE：旋转按钮绕着圆心旋转
                    selectorBoardManager.onTouch(event);
                    mWhiteboard.mShapeManager.invalidate(mWhiteboard.getCanvas(), mWhiteboard);
                    mWhiteboard.drawToSurface(mWhiteboard.getHolder());
                } else if (actionMode == ACTION_SCALE) {
                    // Calculate range by selected shape list
                    mWhiteboard.mShapeManager.invalidate(mWhiteboard.getCanvas(), mWhiteboard);

                    // Because && binds tighter than ||, each clause tests one ordinal. Ordinals 0
                    // to 3 check both axes, 4 and 5 only x, and 6 and 7 only y, matching the
                    // anchors set in touchSelectFocus. With the anchor at (480,380) and ordinal 0,
                    // a finger at (450,300) scales, but one at (500,300) does nothing.
                    int cornerOrdinal = selectorBoardManager.getClickedCorner(downPos.x, downPos.y).ordinal();

                    // 只有手指仍在对角点的同一侧时才缩放
                    if (cornerOrdinal == 0 && x <= diagonalPos.x && y <= diagonalPos.y
                            || cornerOrdinal == 1 && x >= diagonalPos.x && y <= diagonalPos.y
                            || cornerOrdinal == 2 && x <= diagonalPos.x && y >= diagonalPos.y
                            || cornerOrdinal == 3 && x >= diagonalPos.x && y >= diagonalPos.y
                            || cornerOrdinal == 4 && x <= diagonalPos.x || cornerOrdinal == 5 && x >= diagonalPos.x
                            || cornerOrdinal == 6 && y <= diagonalPos.y || cornerOrdinal == 7 && y >= diagonalPos.y) {
                        selectorShapeManager.scaleSelectedShapeByTouch(vectorDx, vectorDy, cornerOrdinal);
                        mWhiteboard.drawToSurface(mWhiteboard.getHolder());
                    }
                } else if (actionMode == ACTION_DRAG) {
                    // Calculate the distance moved
                    int pointerCount = event.getPointerCount();

                    // Takes the undo snapshot once per drag, on the first MOVE after DOWN; later
                    // MOVEs have touchState above 0.
                    if (touchState == 0) {
                        mWhiteboard.mShapeManager.makeHistory();
                    }

                    // One finger moves the shapes by the per-event delta; more fingers go through
                    // the pan-or-pinch logic.
                    if (pointerCount <= 1) { // Single-finger dragging
                        selectorShapeManager.translateShapesSelected(vectorDx, vectorDy);
                    } else { // Multi-finger
                        disposeZoomAndRoamTouch(event, vectorDx, vectorDy);
                    }

                    touchState++;

                    mWhiteboard.mShapeManager.invalidate(mWhiteboard.getCanvas(), mWhiteboard);
                    drawSelectorRange(action);

                    actionDraged = true;
                }

                // Runs in every action mode, so the table cell or mind node under the finger is
                // highlighted during the move; on MOVE nothing is inserted.
                checkIsContainsFormShape(x, y, action);
                checkIsContainsMindShape(x, y, action);

                // Advancing the reference point here is what keeps the next MOVE's delta
                // incremental.
                downX = moveX;
                downY = moveY;

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Rebuild work happens once per drag. Exceptions from the GL rebuild are
                // swallowed, so the dashed-bar rebuild and the rest of the lift still run.
                if (actionDraged) {
                    try {
                        selectorShapeManager.reBuildGlLine();
                    } catch (Exception ignored) {
                    }

                    // 更新虚线棒
                    mWhiteboard.mHillManager.reBuild(mWhiteboard.getAllList());
                    actionDraged = false;
                }

                downX = x;
                downY = y;

                if (mWhiteboard.mEraserManager != null) {
                    if (mWhiteboard.mEraserManager.mEraserAction != null) {
                        mWhiteboard.mEraserManager.mEraserAction.specialBg = null;
                    }
                }
                if (mWhiteboard.mDrawManager != null) {
                    mWhiteboard.mDrawManager.specialBg = null;
                }

                // Any selected shape that now lies outside every node of its mind map, or every
                // cell of its table, is returned to the page list. A mind shape is also removed
                // from the map and the map's rect recomputed; a table shape is passed to
                // putNodeShape with an empty list and loses its back-reference.
                List<BaseShape> baseShapeList = selectorShapeManager.getPageShapeSelectedList();
                for (BaseShape bsp : baseShapeList) {
                    //检测是不是超出了思维导图
                    if (bsp.parentMind != null) {
                        MindShape mindShape = bsp.parentMind;
                        MindNode isContain = mindShape.getHeadMindNode().isContains(bsp.getRange());

                        if (isContain == null) {
                            mindShape.removeShape(bsp);
                            bsp.parentMind = null;

                            mWhiteboard.mShapeManager.getAllList().add(bsp);

                            mindShape.reMindRect();
                        }
                    } else {
                        //检测是不是超出了表格
                        if (bsp.parentForm != null) {
                            FormShape formShape = bsp.parentForm;
                            TableNode tableNode = formShape.getHeadNode().isContains(bsp.getRange());

                            if (tableNode == null) {
                                mWhiteboard.mShapeManager.getAllList().add(bsp);
                                formShape.putNodeShape(bsp, new ArrayList<>());

                                bsp.parentForm = null;
                            }
                        }
                    }
                }

                // Order matters on lift: shapes are redrawn and the frame is shown with menus
                // before the drop checks, which on UP may move the selection into a cell or node
                // and clear it.
                mWhiteboard.mShapeManager.invalidate(mWhiteboard.getCanvas(), mWhiteboard);
                drawSelectorRange(action);

                checkIsContainsFormShape(x, y, action);
                checkIsContainsMindShape(x, y, action);

                // Taps reach both the table buttons and the mind-node offset buttons; these react
                // only to UP, not CANCEL.
                onClickIsContainFormShape(x, y, action);
                onClickIsContainsMindShape(x, y, action);
                break;
        }
    }

    /**
     * Highlights the table cell under (x, y), and on UP or CANCEL hands every selected shape to
     * that cell. It only acts when the page has a table and getNotMindOrFormShape returns true for
     * the selection.
     */
    private FormShape checkIsContainsFormShape(float x, float y, int action) {
        boolean isContainsFormShape = mWhiteboard.mShapeManager.isFormShapeExists();
        boolean noFormOrMindSelected = SelectorShapeKtxKt.getNotMindOrFormShape(selectorShapeManager.getPageShapeSelectedList());

        if (isContainsFormShape && noFormOrMindSelected) {
            FormShape formShape = mWhiteboard.mShapeManager.isContainsFormShape(x, y);

            if (formShape != null) {
                drawSelectFormRect(x, y, formShape);
                TableNode rectNode = formShape.findNodeRectNode(x, y);

                if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && rectNode != null) {
                    formShape.addBaseShapes(selectorShapeManager.getPageShapeSelectedList(), rectNode);
                    // The shapes leave the page list once the table holds them, and the selection
                    // is cleared so the frame and menu no longer refer to them.
                    mWhiteboard.mShapeManager.getAllList().removeAll(selectorShapeManager.getPageShapeSelectedList());

                    selectorShapeManager.clearSelectShape();
                    selectorShapeManager.dismissActionMenu();
                }
            }
        }

        return null;
    }

    /**
     * Same as the table check but for mind maps: highlights the node under (x, y), and on UP or
     * CANCEL moves the selection into that node and clears it.
     */
    private void checkIsContainsMindShape(float x, float y, int action) {
        boolean isMindShapeExists = mWhiteboard.mShapeManager.isMindShape();
        boolean noFormOrMindSelected = SelectorShapeKtxKt.getNotMindOrFormShape(selectorShapeManager.getPageShapeSelectedList());

        if (isMindShapeExists && noFormOrMindSelected) {
            MindShape mindShape = mWhiteboard.mShapeManager.isContainsMindShape(x, y);

            if (mindShape != null) {
                drawSelectMindRect(x, y, mindShape);
                MindNode rectNode = mindShape.findNodeRectNode(x, y);

                if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && rectNode != null) {
                    mindShape.addBaseShapes(selectorShapeManager.getPageShapeSelectedList(), rectNode);
                    mWhiteboard.mShapeManager.getAllList().removeAll(selectorShapeManager.getPageShapeSelectedList());

                    selectorShapeManager.clearSelectShape();
                    selectorShapeManager.dismissActionMenu();
                }
            }
        }
    }

    /**
     * Forwards an UP inside a table to its add and offset buttons; each handler decides from (x,
     * y) whether its button was hit and then runs the callback.
     */
    private void onClickIsContainFormShape(float x, float y, int action) {
        boolean hasFormShape = mWhiteboard.mShapeManager.isFormShapeExists();

        if (hasFormShape) {
            FormShape formShape = mWhiteboard.mShapeManager.isContainsFormShape(x, y);

            if (formShape != null && action == MotionEvent.ACTION_UP) {
                // After the add-button callback runs, the frame and menus are redrawn as on a
                // lift; returning null satisfies the callback's return type.
                formShape.onClickAddButton(x, y, () -> {
                    drawSelectorRange(MotionEvent.ACTION_UP);
                    return null;
                });

                // The offset callback receives the button's rect, the table node and isTopAction.
                // It fills the top or the left table menu with the chosen data, shows it at the
                // rect's top-left, and hides the shape menu.
                formShape.onClickOffsetButton(x, y, (rectF, tableNode, isTopAction) -> {
                    TableShapeActionMenuData data = selectorShapeManager.chooseFormShape(formShape, rectF, tableNode, isTopAction);

                    if (isTopAction) {
                        topTableShapeActionMenu.setTableNode(data);
                        selectorShapeManager.showTopActionMenu(rectF.left, rectF.top);
                    } else {
                        leftTableShapeActionMenu.setTableNode(data);
                        selectorShapeManager.showLeftActionMenu(rectF.left, rectF.top);
                    }

                    selectorShapeManager.dismissActionMenu();
                    return null;
                });
            }
        }
    }

    /**
     * For an UP inside a mind map, a hit on a node's offset button fills the mind menu, shows it
     * at the button's top-left and hides the shape menu.
     */
    private void onClickIsContainsMindShape(float x, float y, int action) {
        boolean hasMindShape = mWhiteboard.mShapeManager.isMindShape();

        if (hasMindShape) {
            MindShape mindShape = mWhiteboard.mShapeManager.isContainsMindShape(x, y);

            if (mindShape != null && action == MotionEvent.ACTION_UP) {
                mindShape.onClickOffsetButton(x, y, (rectF, mindNode) -> {
                    MindShapeActionMenuData data = selectorShapeManager.chooseMindShape(mindShape, rectF, mindNode);

                    mindShapeActionMenu.setMindNode(data);
                    selectorShapeManager.showMindActionMenu(rectF.left, rectF.top);

                    selectorShapeManager.dismissActionMenu();

                    return null;
                });
            }
        }
    }

    /**
     * Lets the selected table pick the cells crossed by the lasso path and opens the matching
     * table menu, as the offset buttons do. It needs mSelectDash set, so it is only called during
     * the roam lift, before the lasso is dropped.
     */
    private void onCheckTable() {
        FormShape formShape = selectorShapeManager.getFormShape();

        if (formShape != null) {
            formShape.onCheckChooseNode(mSelectDash.mPath, (rectF, tableNode, isTopAction) -> {
                TableShapeActionMenuData data = selectorShapeManager.chooseFormShape(formShape, rectF, tableNode, isTopAction);

                if (isTopAction) {
                    topTableShapeActionMenu.setTableNode(data);
                    selectorShapeManager.showTopActionMenu(rectF.left, rectF.top);
                } else {
                    leftTableShapeActionMenu.setTableNode(data);
                    selectorShapeManager.showLeftActionMenu(rectF.left, rectF.top);
                }

                selectorShapeManager.dismissActionMenu();

                return null;
            });
        }
    }

    /**
     * The highlight is drawn into tempCanvas and also pushed straight to the surface. Nothing is
     * drawn when no cell rect is found at the point.
     */
    private void drawSelectFormRect(float x, float y, FormShape formShape) {
        SerRectF rectF = formShape.findNodeRect(x, y);

        if (rectF != null) {
            tempCanvas.drawRect(rectF, mSelectFormPaint);
            mWhiteboard.drawFormOrMindRect(mWhiteboard.getHolder(), rectF, mSelectFormPaint);
        }
    }

    private void drawSelectMindRect(float x, float y, MindShape mindShape) {
        MindNode rectNode = mindShape.findNodeRectNode(x, y);

        if (rectNode != null) {
            tempCanvas.drawRect(rectNode.getRectF(), mSelectFormPaint);
            mWhiteboard.drawFormOrMindRect(mWhiteboard.getHolder(), rectNode.getRectF(), mSelectFormPaint);
        }
    }

    // 缩放
    private void scaleShape(float currentDistance) {
        // Turns successive smoothed spreads into a relative factor; the first sample after a reset
        // only becomes the reference. With prevDistance at 630 and currentDistance at 693, the
        // factor is 1.1, the shapes scale by 1.1, and 693 becomes the new reference.
        if (prevDistance == Float.MIN_VALUE) { // 第一次移动的时候
            prevDistance = currentDistance;
        } else {
            float scale = currentDistance / prevDistance;
            prevDistance = currentDistance;
            totalScale *= scale;

            selectorShapeManager.scaleSelectedShapeByTouch(scale);
        }
    }

    /**
     * Recomputes the selection bounds, and in the callback draws the frame and places the menus by
     * action: UP or CANCEL shows them, MOVE moves them, and DOWN only draws the frame. Table menus
     * are dismissed on UP, CANCEL and MOVE.
     */
    private void drawSelectorRange(int action) {
        selectorShapeManager.calculateSelectionRange((selectedRect) -> {
            // 绘制选区框
            boolean isDrawRotate = SelectorShapeKtxKt.getDrawRotationButton(selectorShapeManager.getPageShapeSelectedList());

            // The last drawBoard flag is true only for a single selected shape that
            // isPageShapesFirst2DSahpe accepts.
            if (selectorShapeManager.getPageShapeSelectedList().size() == 1 && selectorShapeManager.isPageShapesFirst2DSahpe()) {
                selectorBoardManager.drawBoard(selectedRect, isDrawRotate, true);
            } else {
                selectorBoardManager.drawBoard(selectedRect, isDrawRotate, false);
            }

            mWhiteboard.drawToSurface(mWhiteboard.getHolder());

            // 右边菜单
            float rightActionMenuY = selectedRect.centerY();

            // When the selection is shorter than the right menu, the menu's y is raised by the
            // difference: centerY 300, height 100 and menu height 240 give 300 - 140 = 160.
            if (selectedRect.height() < rightShapeActionMenu.getHeight()) {
                rightActionMenuY = selectedRect.centerY() - (rightShapeActionMenu.getHeight() - selectedRect.height());
            }

            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                selectorShapeManager.showActionMenu(selectedRect.centerX(), selectedRect.bottom);
                selectorShapeManager.showRightActionMenu(selectedRect.right, rightActionMenuY);

                selectorShapeManager.dismissTableActionMenu();
            }

            if (action == MotionEvent.ACTION_MOVE) {
                selectorShapeManager.getActionMenu().transform(selectedRect.centerX(), selectedRect.bottom);
                selectorShapeManager.getRightActionMenu().transform(selectedRect.right, rightActionMenuY);

                selectorShapeManager.dismissTableActionMenu();
            }

            return null;
        });
    }

    /**
     * Method to handle touch events for selecting focused area on screen.
     *
     * @param x     x-coordinate of touch event.
     * @param y     y-coordinate of touch event.
     * @param event MotionEvent object containing touch event information.
     */
    private void touchSelectFocus(float x, float y, MotionEvent event) {
        // Hit-tests in priority order: the rotation button, then the frame handles, then the area
        // inside the frame. A press outside all of them leaves selection.
        Region bigOutRegion = selectorBoardManager.getRegion();

        if (selectorBoardManager.isContainRotationButton(x, y)) { // 如果点击到了选区的旋转按钮
            // Takes an undo snapshot before rotating. The board manager receives this DOWN, as it
            // does each rotation MOVE.
            mWhiteboard.mShapeManager.makeHistory();

            selectorBoardManager.onTouch(event);
            actionMode = ACTION_ROTATION;

            selectorShapeManager.dismissActionMenu();
            selectorShapeManager.dismissTableActionMenu();
        } else {
            SelectorBoardManager.Corner clickedCorner = selectorBoardManager.getClickedCorner(x, y);

            if (clickedCorner != SelectorBoardManager.Corner.NONE) { // 如果点击区域位于选择框四个顶点、中心点、边框附近时
                actionMode = ACTION_SCALE;
                downPos.set(x, y);

                // Calculate range by selected shape list
                RectF scaleRectF = selectorShapeManager.calculateSelectionRange();

                if (scaleRectF != null) {
                    // The selection range is inset by 2.5 times the board padding on each side
                    // before the anchor is taken. Range (100,100,500,400) with padding 8 becomes
                    // (120,120,480,380), so TOP_LEFT anchors at (480,380).
                    float padding = selectorBoardManager.getPadding() * 2.5f;

                    scaleRectF.set(
                            scaleRectF.left + padding,
                            scaleRectF.top + padding,
                            scaleRectF.right - padding,
                            scaleRectF.bottom - padding);

                    if (clickedCorner == SelectorBoardManager.Corner.TOP_LEFT) {
                        diagonalPos.set(scaleRectF.right, scaleRectF.bottom);
                    } else if (clickedCorner == SelectorBoardManager.Corner.TOP_RIGHT) {
                        diagonalPos.set(scaleRectF.left, scaleRectF.bottom);
                    } else if (clickedCorner == SelectorBoardManager.Corner.BOTTOM_LEFT) {
                        diagonalPos.set(scaleRectF.right, scaleRectF.top);
                    } else if (clickedCorner == SelectorBoardManager.Corner.BOTTOM_RIGHT) {
                        diagonalPos.set(scaleRectF.left, scaleRectF.top);
                    } else if (clickedCorner == SelectorBoardManager.Corner.LEFT_CENTER) {
                        diagonalPos.set(scaleRectF.right, scaleRectF.centerY());
                    } else if (clickedCorner == SelectorBoardManager.Corner.RIGHT_CENTER) {
                        diagonalPos.set(scaleRectF.left, scaleRectF.centerY());
                    } else if (clickedCorner == SelectorBoardManager.Corner.TOP_CENTER) {
                        diagonalPos.set(scaleRectF.centerX(), scaleRectF.bottom);
                    } else if (clickedCorner == SelectorBoardManager.Corner.BOTTOM_CENTER) {
                        diagonalPos.set(scaleRectF.centerX(), scaleRectF.top);
                    }

                    selectorShapeManager.dismissActionMenu();
                } else {
                    // Without a computable range, a handle press falls back to a drag.
                    actionMode = ACTION_DRAG;
                }
            } else if (bigOutRegion.contains((int) x, (int) y)) { // 如果事件在选区内
                actionMode = ACTION_DRAG;
            } else {
                // A press outside the frame ends focused mode, and the remaining events of this
                // gesture then go to the roam handler.
                exitSelector();
            }
        }
    }

    /**
     * Clears the selection, copies and menus, resets both modes, repaints, and empties the board
     * outline path.
     */
    public void exitSelector() {
        selectorShapeManager.clearSelectShape();
        selectorShapeManager.clearCopyShapes();

        selectorShapeManager.dismissActionMenu();
        selectorShapeManager.dismissTableActionMenu();

        selectMode = SELECT_ROAM;
        actionMode = ACTION_NONE;

        mWhiteboard.mShapeManager.invalidate(mWhiteboard.getCanvas(), mWhiteboard);

        mWhiteboard.drawToSurface(mWhiteboard.getHolder());
        selectorBoardManager.getBoardLinePath().reset();
    }

    /**
     * Copies are cleared first. The lasso path then picks the shapes, the returned view configures
     * the bottom menu, and chooseRightShape configures the right menu.
     */
    private void chooseShapes() {
        selectorShapeManager.clearCopyShapes();

        BaseShapeActionMenuView menuView = selectorShapeManager.chooseShapes(mSelectDash.mPath);

        shapeActionMenu.changeMenuUI(menuView);
        rightShapeActionMenu.changeMenuUI(selectorShapeManager.chooseRightShape());
    }

    /**
     * Only the first call makes a mutable ARGB_8888 copy, which Canvas.setBitmap requires. Every
     * call then asks MediaProjectionUtil for a new capture, and a non-null result replaces
     * backGroundBitmap.
     */
    private void createBackGround() {
        if (backGroundBitmap == null) {
            backGroundBitmap = MediaProjectionUtil.getInstance().getCacheBitmap().copy(Bitmap.Config.ARGB_8888, true);

            if (backGroundBitmap != mWhiteboard.getBitmap()) {
                backGroundBitmap = mWhiteboard.getBitmap().copy(Bitmap.Config.ARGB_8888, true);
            }
        }

        MediaProjectionUtil.getInstance().cutNew(bitmap -> {
            if (bitmap != null) {
                backGroundBitmap = bitmap;
            }
        });
    }

    //--------------------------------------图形选择相关接口-------------------------------------start

    /**
     * 重新绘制所选择的路径
     */
    public void drawSelectPath() {
        // Refreshes after selection changes made outside touch handling. A remaining selection
        // gets focused mode, with the frame and menus shown as on a lift; an empty one returns to
        // roam mode and rebuilds the dashed bars, as a drag lift does.
        if (selectorShapeManager.getHasUseSelectShape()) {
            selectMode = SELECT_FOCUSED;

            mWhiteboard.mShapeManager.invalidate(mWhiteboard.getCanvas(), mWhiteboard);
            mWhiteboard.drawToSurface(mWhiteboard.getHolder());

            drawSelectorRange(MotionEvent.ACTION_UP);
        } else {
            Log.i("图形选择_已为空", "选择的图形已为空，代表选择图形还有后面的删除等已执行完成");
            selectMode = SELECT_ROAM;

            mWhiteboard.mShapeManager.invalidate(mWhiteboard.getCanvas(), mWhiteboard);
            mWhiteboard.drawToSurface(mWhiteboard.getHolder());

            //选择处理完之后，虚线棒需要重新加载
            mWhiteboard.mHillManager.reBuild(mWhiteboard.getAllList());
        }
    }

    public void selectShape(BaseShape bs) {
        // Adds a shape to the selection without changing the mode or redrawing; drawSelectPath
        // does both.
        selectorShapeManager.addSelectShape(bs);
    }

    //--------------------------------------图形选择相关接口-----------------------------------------
}
