/*
 * Turns whiteboard touch events into erasing, along one of two paths picked by isBackHand. On a
 * down event both paths build a composited background (specialBg), save shape history, reset the
 * frame-buffer eraser and lock SurfaceFlinger updates. Move events draw the eraser through
 * DrawFBUtil and queue the eraser rectangle for one background worker, which erases it from the
 * hill manager and drops shapes it overlaps. On up the whiteboard is redrawn off the main thread,
 * specialBg is cleared so the next stroke rebuilds it, and the SurfaceFlinger lock is released
 * after a delay. The lock field keeps the worker, reDraw and EraserRunnable from touching the
 * shape lists at the same time.
 */
package com.obnetec.umind.action;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.apkfuns.logutils.LogUtils;
import com.tallavan.jnidrawfb.DrawFBUtil;
import com.tallavan.jnidrawfb.DrawFrameBuffer;
import com.obnetec.screenadaptation.R;
import com.obnetec.umind.App;
import com.obnetec.umind.constant.Constant;
import com.obnetec.umind.cut.MediaProjectionUtil;
import com.obnetec.umind.manager.EraserManager;
import com.obnetec.umind.shape.BaseShape;
import com.obnetec.umind.shape.BitmapShape;
import com.obnetec.umind.shape.NewCurv;
import com.obnetec.umind.shape.pressurebrush.PressureBrush;
import com.obnetec.umind.util.LogUtil;
import com.obnetec.umind.util.ThreadUtil;
import com.obnetec.umind.view.Whiteboard;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class EraserAction {
    /**
     * Last point the eraser was applied at; the big eraser's up event reuses it because the up
     * event's own coordinates are not passed to DrawFBUtil.
     */
    private final PointF prevLoc = new PointF();
    /**
     * Set on every touch and cleared only when an asynchronous reDraw finishes, so it stays true
     * for the time between an erase and the repaint of the surface.
     */
    public boolean isErasered = false;
    private Whiteboard whiteboard;
    /**
     * Shared monitor for the shape lists, held by reDraw, EraserRunnable and the eraser worker;
     * the worker takes touchView.rebuildHillLock before this one, so any new code that holds both
     * must use the same order.
     */
    private Object lock = new Object();
    private boolean isAlreadyMarkHistory = false;
    private List<Disposable> disposableList;
    public boolean needToRebuildHill = false;

    public boolean isBackHand() {
        return isBackHand;
    }

    public void setBackHand(boolean backHand) {
        isBackHand = backHand;
    }

    /**
     * Chooses the path for every event in onTouch: true sends events to bigEraser, false to
     * smallEraser.
     */
    private boolean isBackHand = false;

    public EraserAction(Whiteboard whiteboard) {
        this.whiteboard = whiteboard;
        disposableList = new ArrayList<>();
    }

    private List<TouchInfo> touchList = new LinkedList<>();

    /**
     * Eraser rectangles waiting for the worker thread; a LinkedBlockingQueue because it is filled
     * from the main and computation threads and drained on the eraser thread.
     */
    private Queue<RectF> moveHistory = new LinkedBlockingQueue<>();

    /**
     * Volatile so a thread calling proccess sees the worker's flag at once and does not start a
     * second worker while one is still draining.
     */
    private volatile boolean eraserThreadIsRun = false;

    public long lastUp = 0;

    /**
     * Captured screen image, seeded from the cached capture and replaced when a new capture
     * arrives.
     */
    private Bitmap backGroundBitmap;

    /**
     * Each call first refreshes eraserBitmap from the manager, so a change of eraser size or shape
     * takes effect on the next event, even mid-stroke.
     */
    public boolean onTouch(Whiteboard touchView, EraserManager eraserManager, MotionEvent event) {
        lastMoveTime = System.currentTimeMillis();
        isErasered = true;
        eraserBitmap = eraserManager.getTouchEraserBitmap();
        LogUtils.d("看看值是：" + isBackHand);
        if(isBackHand){
            bigEraser(touchView, eraserManager, event);
        }else{
            smallEraser(touchView, eraserManager, event);
        }
        return true;
    }

    //Bitmap--上一次的擦除结果
    public Bitmap specialBg = null;

    /**
     * The cached capture is used only if no image exists yet; the asynchronous cutNew callback
     * later replaces it, and a null result keeps the older image.
     */
    private void createBackGround() {
        if (backGroundBitmap == null) {
            backGroundBitmap = MediaProjectionUtil.getInstance().getCacheBitmap();
        }
        MediaProjectionUtil.getInstance().cutNew(bitmap -> {
            if (bitmap != null) {
                backGroundBitmap = bitmap;
            }
        });
    }

    /**
     * Built only when specialBg is null, so within one stroke the composite is made on the first
     * down event and then reused; both up paths set it back to null so the next stroke takes a
     * fresh snapshot. Layers are drawn bottom to top: the board background, the tool view, each
     * visible extra view, then bitmap shapes.
     */
    private void createBg() {
        if (specialBg == null) {
            specialBg = Bitmap.createBitmap(Constant.GlobalConstant.WIDTH, Constant.GlobalConstant.HEIGHT, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(specialBg);
            canvas.drawBitmap(whiteboard.getBgBitmap(), 0, 0, null);
            createBgToolsViews(Constant.GlobalConstant.toolView, canvas);
            createViewListBg(canvas);
            drawBitmapShape(canvas);
        }
    }

    private void createViewListBg(Canvas canvas) {
        final List<View> viewList = Constant.GlobalConstant.viewList;
        if (viewList.isEmpty()) {
            return;
        }
        for (View view : viewList) {
            if (view.getVisibility() == View.VISIBLE) {
                createBgToolsViews(view, canvas);
            }
        }
    }

    /**
     * The drawing cache is destroyed before it is rebuilt so the snapshot reflects the view's
     * current look rather than a stale cache; it is drawn at the view's on-screen position, which
     * matches specialBg only because that bitmap is screen-sized.
     */
    private void createBgToolsViews(View view, Canvas canvas) {
        view.destroyDrawingCache();
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        int[] surfacePosition = {0, 0};
        view.getLocationOnScreen(surfacePosition);
        //将toolView绘制到背景图
        canvas.drawBitmap(bitmap, surfacePosition[0], surfacePosition[1], null);
    }

    /**
     * Only BitmapShape entries are baked into the background here; other shape types are left out.
     */
    private void drawBitmapShape(Canvas canvas) {
        List<BaseShape> shapeList = whiteboard.getShapeManager().getAllList();
        for (int i = 0; i < shapeList.size(); i++) {
            BaseShape shape = shapeList.get(i);
            if (shape instanceof BitmapShape) {
                Log.e("drawBitmapShape", "run");
                ((BitmapShape) shape).baleDraw(canvas, whiteboard.getStrokePaint());
            }
        }
    }


    /**
     * Because the switch uses getAction() rather than getActionMasked(), pointer-down and
     * pointer-up events of a second finger carry index bits and land in default, so only the
     * primary finger drives the eraser.
     */
    private void bigEraser(Whiteboard touchView, EraserManager eraserManager, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                LogUtils.e("bigEraser" + "MotionEvent.ACTION_DOWN");
                // Cancels a pending redraw from the previous stroke so its SurfaceFlinger unlock
                // cannot land in the middle of this new stroke.
                mHandler.removeCallbacks(eraserRunnable);
                createBg();
                createBackGround();
                DrawFrameBuffer.lockSurfaceFlingerNow(true);
                touchView.getShapeManager().makeHistory();
                DrawFBUtil.prevEraserCover = null;
                DrawFBUtil.initEraser();
                prevLoc.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                // TouchInfo records pile up in touchList for the whole stroke and are dropped on
                // up.
                float x = event.getX(0);
                float y = event.getY(0);
                TouchInfo touchInfo = new TouchInfo();
                touchInfo.action = event.getAction();
                touchInfo.touchPoint.set(x, y);
                touchList.add(touchInfo);
                // Without an eraser bitmap the move is still recorded, but neither the frame
                // buffer nor the shape data is touched.
                if(eraserBitmap != null){
                    DrawFBUtil.eraser(eraserBitmap, specialBg, (int) x, (int) y, event.getAction());
                    proccess(touchView, x, y, eraserBitmap);
                    prevLoc.set(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
                LogUtil.e("bigEraser", "MotionEvent.ACTION_UP");
                // Sends the up action at the last move point so DrawFBUtil can close the stroke it
                // drew.
                DrawFBUtil.eraser(eraserBitmap, specialBg, (int) prevLoc.x, (int) prevLoc.y, MotionEvent.ACTION_UP);
                eraserRunnable.setEraserManager(eraserManager);
                mHandler.removeCallbacks(eraserRunnable);
                // The redraw and SurfaceFlinger unlock wait 50 ms and run on mHandler's looper; a
                // down event within that time cancels them (see the down branch).
                mHandler.postDelayed(eraserRunnable, 50);
                com.obnetec.umind.util.LogUtils.d("DEBUG", "---------正常---------");
                eraserManager.resetStatus();
                touchList.clear();
                lastUp = System.currentTimeMillis();
                MediaProjectionUtil.getInstance().cutAtTime(100);
                // Cleared so the next down event rebuilds the background through createBg.
                specialBg = null;
                break;
            default:
                break;
        }
    }


    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * constructed this EraserAction.
     */
    private Handler mHandler = new Handler();
    private EraserRunnable eraserRunnable = new EraserRunnable();

    /**
     * Posted after a big-eraser stroke; setEraserManager must be called before it runs, which the
     * up branch does right before posting.
     */
    public class EraserRunnable implements Runnable {
        private EraserManager eraserManager;

        public void setEraserManager(EraserManager eraserManager) {
            this.eraserManager = eraserManager;
        }

        @Override
        public void run() {
            synchronized (lock) {
                // reDraw only schedules its work on a computation thread, so holding lock here
                // covers the scheduling, not the redraw itself.
                reDraw(whiteboard);
                touchList.clear();
                eraserManager.resetStatus();
                LogUtils.e("EraserRunnable" +"eraserRunnable");
                DrawFrameBuffer.lockSurfaceFlinger(false);
            }
        }
    }

    private long lastMoveTime = 0;

    private Bitmap eraserBitmap = null;
    /**
     * Unlike bigEraser, this path does nothing at all when no eraser is selected, including on
     * down and up.
     */
    private void smallEraser(final Whiteboard touchView, final EraserManager eraserManager, final MotionEvent event) {
        lastMoveTime = System.currentTimeMillis();
        //没有选择橡皮擦
        if (eraserBitmap == null) {
            return;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // The SurfaceFlinger lock is released before the background snapshot is built and
                // taken again at the end of this branch.
                DrawFrameBuffer.lockSurfaceFlingerNow(false);
                createBg();
                createBackGround();
                touchView.getShapeManager().makeHistory();
                DrawFBUtil.prevEraserCover = null;

                DrawFBUtil.initEraser();

                prevLoc.set(event.getX(), event.getY());
                DrawFrameBuffer.lockSurfaceFlingerNow(true);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                final float x = event.getX();
                final float y = event.getY();
                final int action = event.getAction();
                // specialBg is captured now because the up branch sets the field to null; the work
                // below runs on a computation thread and must keep using this stroke's background.
                final Bitmap moveBg = specialBg;
                final PointF pointF = new PointF();
                pointF.x = x;
                pointF.y = y;
                // One short Observable per move: onNext hands the point to proccess on another
                // computation thread while the subscribe thread goes on to draw through
                // DrawFBUtil, so these two steps can run in either order.
                Observable.create(new ObservableOnSubscribe<PointF>() {
                    @Override
                    public void subscribe(ObservableEmitter<PointF> emitter) throws Exception {
                        if (pointF != null) {
                            emitter.onNext(pointF);
                            DrawFBUtil.eraser(eraserBitmap, moveBg, (int)pointF.x, (int)pointF.y, action);
                        }
                        emitter.onComplete();
                    }
                }).subscribeOn(Schedulers.computation()).observeOn(Schedulers.computation()).subscribe(new Observer<PointF>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(PointF value) {
                        proccess(touchView, value.x, value.y, eraserBitmap);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // prevLoc is written from a computation thread once the point has been
                        // emitted.
                        prevLoc.set(pointF.x, pointF.y);
                    }
                });
                break;
            }
            case MotionEvent.ACTION_UP: {
                // The redraw is started first; clearing touchList and the later steps run on
                // separate threads, so they may finish before the redraw does.
                reDraw(touchView);
            Observable.create(new ObservableOnSubscribe<List<TouchInfo>>() {
                @Override
                public void subscribe(ObservableEmitter<List<TouchInfo>> emitter) throws Exception {
                    if (emitter != null) {
                        touchList.clear();
                        emitter.onNext(touchList);
                        emitter.onComplete();
                    }
                }
            }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(Schedulers.computation()).subscribe(new Observer<List<TouchInfo>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(List<TouchInfo> value) {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {
                    // A new screen capture is requested with no callback; the surface is unlocked
                    // 400 ms later, and focus is refreshed 200 ms after that, about 600 ms after
                    // up.
                    MediaProjectionUtil.getInstance().cutNew(null);
                    specialBg = null;
                    App.getHandler().postDelayed(() -> {
                        DrawFrameBuffer.lockSurfaceFlingerNow(false);
                        LogUtils.w("消失了吗");
                        refreshFocus(touchView,200);
                    }, 400);
                }
            });
            }
            // The up case has no break and falls into default, which only breaks.
            default:
                break;
        }
    }

    //刷新焦点
    private void refreshFocus(final View touchView,long delay){
        Observable.timer(delay, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // 在这里执行延时任务的逻辑
                        // 当延时结束后，这里的代码将会被执行
                        ViewGroup parent = (ViewGroup) touchView.getParent();
                        parent.setFocusable(true);
                        parent.setFocusableInTouchMode(true);
                        parent.requestFocus();
                        parent.requestLayout();
                        parent.invalidate();
                        touchView.setFocusable(true);
                        LogUtils.d("延时任务执行完成");
                    }
                });
    }

    //绘制合成截图
    public void drawEraserCanvas(Bitmap touchEraserBitmap, int x, int y) {
        if (touchEraserBitmap == null) {
            return;
        }
        int drawX = x - touchEraserBitmap.getWidth() / 2;
        int drawY = y - touchEraserBitmap.getHeight() / 2;
        whiteboard.getEraserCanvas().drawBitmap(touchEraserBitmap, drawX, drawY, new Paint());
        whiteboard.drawToSurface(whiteboard.getHolder());
    }

    /**
     * Runs the rebuild on a computation thread. Under lock the hill manager is given the shape
     * list, handwriting shapes waiting in handWritingList are appended and the list emptied, and
     * the shape manager repaints the board canvas; drawing to the surface happens outside the
     * lock.
     */
    public void reDraw(final Whiteboard touchView) {
        Observable.create(new ObservableOnSubscribe<Whiteboard>() {
            @Override
            public void subscribe(ObservableEmitter<Whiteboard> emitter) throws Exception {
                if (emitter != null) {
                    emitter.onNext(touchView);
                }
                emitter.onComplete();
            }
        }) // 第一步：初始化 Observable
                .subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.computation())
                .subscribe(new Observer<Whiteboard>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                    @Override
                    public void onNext(Whiteboard value) {
                        synchronized (lock) {
                            touchView.mHillManager.getBaseShapes(touchView.getAllList());
                            touchView.getAllList().addAll(handWritingList);
                            LogUtils.i("书法对象数目" + handWritingList.size());
                            handWritingList.clear();
                            touchView.getShapeManager().invalidate(touchView.getCanvas(), touchView);
                        }
                        touchView.drawToSurfaceNoBlur(touchView.getHolder());
                        isErasered = false;
                    }
                    @Override
                    public void onError(Throwable e) {

                    }
                    @Override
                    public void onComplete() {

                    }
                });
    }


    private List<BaseShape> handWritingList = new LinkedList<>();

    /**
     * The eraser rectangle is copied into the queue, so later changes to the returned object
     * cannot alter queued work. A worker is submitted only when none is running. The outer
     * do-while checks the queue again after the flag is cleared, so rectangles added in that gap
     * are still erased.
     */
    private void proccess(Whiteboard touchView, float x, float y, Bitmap mEraserBitmap) {
        touchView.getContext().getResources().getDimensionPixelOffset(R.dimen.dp_3);
        RectF rectF = getEraserRectF(x, y, mEraserBitmap);
        moveHistory.add(new RectF(rectF));

        if (!eraserThreadIsRun) {
            ThreadUtil.submitEraserThread(new Runnable() {
                @Override
                public void run() {
                    do {
                        eraserThreadIsRun = true;
                        synchronized (touchView.rebuildHillLock) {
                            synchronized (lock) {
                                while (!moveHistory.isEmpty()) {
                                    RectF rect = moveHistory.poll();
                                    touchView.mHillManager.eraser(rect);
                                    delEraseRectShape(rect);
                                }
                            }
                        }
                        eraserThreadIsRun = false;
                    } while (!moveHistory.isEmpty());
                }
            });
        }
    }

    /**
     * Shapes to remove are collected first and removed together, since removing while the for-each
     * loop iterates would throw ConcurrentModificationException. NewCurv and PressureBrush are
     * never removed by this method.
     */
    private void delEraseRectShape(RectF rect){
        List<BaseShape> shapeList = new ArrayList<>();
        for (BaseShape shape: whiteboard.getAllList()) {
            if (shape instanceof NewCurv || shape instanceof PressureBrush) {
                continue;
            }
            RectF shapeRect = shape.getRange();
            if (shape instanceof BitmapShape) {
                BitmapShape bitmapShape = (BitmapShape) shape;
                // For bitmap shapes the bounds come from points read as left, top, right, bottom
                // rather than from getRange().
                shapeRect = new RectF(bitmapShape.points[0].floatValue(), bitmapShape.points[1].floatValue(),
                        bitmapShape.points[2].floatValue(), bitmapShape.points[3].floatValue());
            }
            if (areRectIntersecting(shapeRect, rect)) {
                shapeList.add(shape);
            }
        }
        whiteboard.getAllList().removeAll(shapeList);
    }

    /**
     * 利用RectF的setIntersect方法判断两个矩形是否相交
     */
    public boolean areRectIntersecting(RectF rect1, RectF rect2) {

        // setIntersect needs strict overlap, so rectangles that only share an edge, such as one
        // whose right is 100 and another whose left is 100, count as not intersecting.
        RectF intersection = new RectF();
        return intersection.setIntersect(rect1, rect2);
    }

    /**
     * 计算橡皮擦遮罩的矩形范围
     */
    private static RectF getEraserRectF(float x, float y, Bitmap eraserBitmap) {
        float left = x - (eraserBitmap.getWidth() / 2f);
        float top = y - (eraserBitmap.getHeight() / 2);
        float right = x + (eraserBitmap.getWidth() / 2);
        float bottom = y + (eraserBitmap.getHeight() / 2);

        // Near an edge the rectangle keeps its full size and is moved inside the screen: a
        // 40-pixel eraser at x=10 becomes 0 to 40, and at x=WIDTH-5 it becomes WIDTH-40 to WIDTH.
        if (x - (eraserBitmap.getWidth() / 2) < 0) {
            left = 0;
            right = eraserBitmap.getWidth();
        }
        if (y - (eraserBitmap.getHeight() / 2) < 0) {
            top = 0;
            bottom = eraserBitmap.getHeight();
        }
        // This check runs after the left-edge one, so if the eraser is wider than the screen the
        // right-edge placement wins.
        if (x + (eraserBitmap.getWidth() / 2) > Constant.GlobalConstant.WIDTH) {
            left = Constant.GlobalConstant.WIDTH - eraserBitmap.getWidth();
            right = Constant.GlobalConstant.WIDTH;
        }
        if (y + (eraserBitmap.getHeight() / 2) > Constant.GlobalConstant.HEIGHT) {
            top = Constant.GlobalConstant.HEIGHT - eraserBitmap.getHeight();
            bottom = Constant.GlobalConstant.HEIGHT;
        }

        return new RectF(left, top, right, bottom);
    }

    /**
     * A recorded touch sample: its point and the raw action code, which defaults to ACTION_MOVE.
     */
    private class TouchInfo {
        PointF touchPoint = new PointF();
        int action = MotionEvent.ACTION_MOVE;
    }
}
