/*
 * Turns whiteboard touch events into drawn strokes, one live shape per pointer, using the shape
 * type in UserAction.shape and the pen settings chosen from the touch contact size. onTouchEvent
 * is the entry point: DOWN and POINTER_DOWN go through setPointStatus, which configures a paint
 * and stores a new shape under the pointer id; MOVE feeds points to those shapes; UP, POINTER_UP
 * and CANCEL finish them and push them to the whiteboard's shape manager. All canvas work is
 * posted to the Handler h, so the shapes array is updated at event time while drawing runs later
 * in queue order. Touches that get no shape go instead to the eraser, the finger selector or the
 * anti-mistouch logic, and AI pen strokes also trigger a delayed recognition pass.
 */
package com.obnetec.umind.manager;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.view.MotionEvent;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.tallavan.jnidrawfb.DrawFrameBuffer;
import com.obnetec.umind.constant.Constant;
import com.obnetec.umind.entity.UserAction;
import com.obnetec.umind.manager.ocr.AiManager;
import com.obnetec.umind.manager.ocr.OnAutoSearchCallback;
import com.obnetec.umind.mvvm.common.FixPenType;
import com.obnetec.umind.mvvm.common.PenInfoState;
import com.obnetec.umind.mvvm.common.PenType;
import com.obnetec.umind.mvvm.vm.PenManagerKit;
import com.obnetec.umind.mvvm.vm.TouchInterceptorKit;
import com.obnetec.umind.serialization.SerPaint;
import com.obnetec.umind.serialization.SerRectF;
import com.obnetec.umind.shape.AiShape;
import com.obnetec.umind.shape.BaseShape;
import com.obnetec.umind.shape.FormShape;
import com.obnetec.umind.shape.LineShape;
import com.obnetec.umind.shape.Marker;
import com.obnetec.umind.shape.Mask;
import com.obnetec.umind.shape.NewCurv;
import com.obnetec.umind.shape.NewCurvHandWriting;
import com.obnetec.umind.shape.pressurebrush.PressureBrush;
import com.obnetec.umind.util.BitmapUtil;
import com.obnetec.umind.util.LineData;
import com.obnetec.umind.util.LineUtils;
import com.obnetec.umind.util.WaveDetecotrUtil;
import com.obnetec.umind.view.PaintView;
import com.obnetec.umind.view.Whiteboard;

import java.util.ArrayList;
import java.util.List;

public class DrawManager {

    private final Whiteboard whiteboard;
    /**
     * Live shape for each touch, indexed by MotionEvent pointer id; a slot is filled on down and
     * cleared on up or when a stroke is replaced by a detected line or wave.
     */
    private final BaseShape[] shapes;
    /**
     * Refreshed from the whiteboard on every touch event; the posted drawing lambdas read these
     * fields when they run, not when they are queued.
     */
    private Canvas mCanvas;
    private Bitmap mDarwBitmap;
    /**
     * Created with no arguments, so it is bound to the looper of the thread that built this
     * manager; every stroke update is queued here and runs in arrival order.
     */
    public android.os.Handler h = new android.os.Handler();
    /**
     * Increases by one for each shape made in getShape and is stored on the shape, giving strokes
     * a creation order within this manager.
     */
    private int createIndex = 0;
    public boolean needToRebuildHill = false;
    /**
     * Only schedules or cancels aiRunnable, kept apart from h so that cancelling recognition never
     * removes queued drawing work.
     */
    private final Handler aiHandler = new Handler();
    private EraserManagerKt eraserManagerKt;
    private AntiMistouchManager antiMistouchManager = AntiMistouchManager.Companion.getInstance();

    /**
     * Anchor point and time for the single-finger straight-line and wave detection in ACTION_MOVE;
     * set on ACTION_DOWN, cleared when a second finger lands.
     */
    private FingerEventData fingerData;
    /**
     * Built lazily by getSpecialBg and set back to null on every pointer-up or cancel, so the next
     * stroke builds it again.
     */
    public Bitmap specialBg = null;
    /**
     * True only from a first-finger ACTION_DOWN until another finger lands or the gesture ends;
     * line and wave detection runs only while it is true.
     */
    private boolean isSimpleFinger = false;

    private final PorterDuffXfermode pdModeSRC_OVER
            = new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER);

    private final FingerManagerKt fingerManagerKt = new FingerManagerKt();



    /**
     * Lazy getter: the background bitmap is built by BitmapUtil.createJinDrawBg the first time it
     * is needed after a reset and reused until the next reset.
     */
    public Bitmap getSpecialBg() {
        if (specialBg == null) {
            specialBg = BitmapUtil.createJinDrawBg();
        }
        return specialBg;
    }


    public void setEraserManagerKt(EraserManagerKt eraserManagerKt) {
        this.eraserManagerKt = eraserManagerKt;
    }

    public DrawManager(Whiteboard whiteboard) {
        this.whiteboard = whiteboard;
        // Forty slots, matching the pointer count limit applied in onTouchEvent.
        this.shapes = new BaseShape[40];
    }


    //-------------------------AI-PEN-MANAGER-SETUP----------------------------------------------
    private AiManager aiManager;


    /**
     * Must run before the PEN_AI shape type is used, since onTouchEvent and aiRunnable call
     * aiManager with no null check.
     */
    public void initAiManager() {
        aiManager = new AiManager(whiteboard.getShapeManager());

        aiManager.initMLKitOcr();
    }


    public void setAiShape() {
        aiManager.setShapeActiveModel();
    }

    public void setAiOCR() {
        aiManager.setTargetLangActiveModel();
    }

    public void setAiAutoDraw() {
        aiManager.setShapeAutoDrawModel();
    }

    /**
     * Quietly does nothing until initAiManager has created aiManager.
     */
    public void setAiSearchCallback(OnAutoSearchCallback onAutoSearchCallback) {
        if (aiManager != null) {
            aiManager.setOnSearchCallback(onAutoSearchCallback);
        }
    }
    /**
     * Like the search callback setter, skipped while aiManager is still null.
     */
    public void drawAutoDrawShape(String rule, SerRectF parentRect) {
        if (aiManager != null) {
            aiManager.drawAutoDrawShape(rule, parentRect);
        }
    }

    //========================================AI-Runnable=======================================
    //AI画笔识图 runnable
    private final Runnable aiRunnable = () -> aiManager.strokeManager.recognize();



    //==================================Draw==================================================
    public void onTouchEvent(MotionEvent event) {
        // Pointers past 40 are dropped from MOVE processing so the loop never reads more pointers
        // than the shapes array has slots.
        int action = event.getActionMasked();
        int pointerCount = event.getPointerCount();
        if (pointerCount > 40) {
            pointerCount = 40;
        }
        // Taken fresh each time so posted drawing always targets the whiteboard's current canvas
        // and bitmap.
        mCanvas = whiteboard.getCanvas();
        mDarwBitmap = whiteboard.getBitmap();

        // Index and id of the pointer that caused a DOWN, POINTER_DOWN or UP style action; for
        // MOVE the loop below reads every pointer itself.
        int eventIndex = event.getActionIndex();
        int pointerId = event.getPointerId(eventIndex);

        //AI 画笔
        if (UserAction.shape == Constant.SHAP.PEN_AI) {
            // In AI pen mode the stroke manager gets every raw event, whatever the action, before
            // the normal shape handling below.
            aiManager.strokeManager.addNewTouchEvent(event);
        }

        switch (action) {
            case MotionEvent.ACTION_UP:
                try {
                    float x = event.getX(eventIndex);
                    float y = event.getY(eventIndex);
                    float touchPressure = event.getPressure(eventIndex);

                    // The shape is taken out of its slot before the drawing is posted, so later
                    // events for a reused pointer id start a fresh stroke.
                    BaseShape shape = getShapes()[pointerId];
                    isSimpleFinger = false;
                    getShapes()[pointerId] = null;

                    // Puts the shared marker and mask paints back to SRC_OVER compositing when the
                    // stroke lifts.
                    if (UserAction.shape == Constant.SHAP.MARKER) {
                        whiteboard.getMarkerPaint().setXfermode(pdModeSRC_OVER);
                    }

                    if (UserAction.shape == Constant.SHAP.MASK) {
                        whiteboard.getMaskPaint().setXfermode(pdModeSRC_OVER);
                    }
                    if (shape != null) {
                        // The final point, drawing, baling and push all run as one queued task,
                        // after every earlier move update for this shape.
                        h.post(() -> {
                            shape.setCurrent(x,y,action,touchPressure);

                            if (UserAction.shape == Constant.SHAP.CURV) {
                                // 笔刷 ,压感笔
                                if (shape instanceof PressureBrush) {
                                    drawPressureBrush(shape,mCanvas,whiteboard.getStrokePaint(),mDarwBitmap);
                                } else {
                                    //默认笔刷
                                    drawCurv(shape,mCanvas,whiteboard.getStrokePaint(),mDarwBitmap);
                                }
                            } else if (UserAction.shape == Constant.SHAP.MARKER) {
                                //荧光笔
                                drawMarker(shape,mCanvas,null,mDarwBitmap);
                            } else if (UserAction.shape == Constant.SHAP.MASK) {
                                //遮罩板
                                drawMask(shape,mCanvas,null,mDarwBitmap);

                            } else if (UserAction.shape == Constant.SHAP.HAND_WRITING){
                                //手写
                                drawHandWriting(shape,mCanvas,mDarwBitmap);
                            } else if (UserAction.shape == Constant.SHAP.PEN_AI) {
                                //AI 画笔
                                drawAiPenShape(shape,mCanvas,mDarwBitmap);
                                // The AI stroke's recognition timer is cancelled here and then
                                // restarted by aiPenDrawEndCall below, so recognition runs 600 ms
                                // after the last lift.
                                aiHandler.removeCallbacks(aiRunnable);
                            } else {
                                shape.draw(whiteboard.getCanvas(),whiteboard.getStrokePaint());
                            }

                            // Marker strokes are baled with their own cache paint; other non-AI
                            // shapes are baled with null, and AI shapes are not baled on this
                            // path.
                            if (shape instanceof AiShape) {
                                aiPenDrawEndCall();
                            } else if (shape instanceof Marker) {
                                shape.baleDraw(mCanvas,shape.getCachePaint());
                            } else {

                                shape.baleDraw(mCanvas,null);
                            }

                            // Pushing into the shape manager is what makes the finished stroke
                            // part of the whiteboard's stored shapes.
                            whiteboard.getShapeManager().push(shape);

                            // Marker and mask strokes also invalidate the whiteboard view before
                            // the surface is redrawn; other shapes only redraw the surface.
                            if (UserAction.shape == Constant.SHAP.MARKER || UserAction.shape == Constant.SHAP.MASK) {
                                whiteboard.invalidate_();
                                whiteboard.drawToSurface(whiteboard.getHolder());
                            } else {
                                whiteboard.drawToSurface(whiteboard.getHolder());
                            }

                            // Releases the surface lock taken with lockSurfaceFlingerNow(true)
                            // when the stroke started on ACTION_DOWN.
                            DrawFrameBuffer.lockSurfaceFlinger(false);
                        });
                    } else {
                        //退出手指选择
                        if (fingerManagerKt.inFingerSelector()) {
                            // No shape on this pointer: a finger selection ends here, and the
                            // selector gets the UP event before the flag is cleared.
                            whiteboard.mSelectorManager.onTouchEvent(event);
                            fingerManagerKt.setInFingerSelector(false);

                            whiteboard.setPrevStatus(5);
                        } else if (eraserManagerKt.enableEraser()) {

                            // The eraser finishes its pass on its own handler.
                            eraserManagerKt.onEraserUp(event.getAction(),eraserManagerKt.getEraserHandler());
                        } else if (Constant.GlobalConstant.isMistoucch) {

                            // With anti-mistouch on, a lifted touch that drew nothing still
                            // refreshes the surface and releases the lock.
                            whiteboard.drawToSurface(whiteboard.getHolder());
                            DrawFrameBuffer.lockSurfaceFlinger(false);
                        }
                    }

                    // On the last finger up, the anti-mistouch tracker forgets this pointer and
                    // clears all interception state.
                    if (Constant.GlobalConstant.isMistoucch) {
                        antiMistouchManager.onFingerUp(pointerId);
                        antiMistouchManager.reset();
                    }
                    //点击启动表单Button
                    onClickIsContainFormShape(event.getX(),event.getY(),action);
                    // Returning here keeps a normal ACTION_UP out of the pointer-up branch below.
                    return;

                } catch (Exception e) {
                    // If anything above throws, control falls through into the ACTION_POINTER_UP
                    // branch, which finishes the stroke as a pointer-up would.
                    e.printStackTrace();
                }
                // 出错时按普通抬起继续处理
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_POINTER_UP: {

                // Dropping the cached background here makes the next drawing call rebuild it with
                // getSpecialBg.
                specialBg = null;
                float x = event.getX(eventIndex);
                float y = event.getY(eventIndex);
                float touchPressure = event.getPressure(eventIndex);
                BaseShape shape = getShapes()[pointerId];
                // The stroke paint is read now, at event time, and the posted task uses that
                // reference.
                final SerPaint paint = whiteboard.getStrokePaint();
                getShapes()[pointerId] = null;

                if (UserAction.shape == Constant.SHAP.MARKER) {
                    whiteboard.getMarkerPaint().setXfermode(pdModeSRC_OVER);
                }
                if (UserAction.shape == Constant.SHAP.MASK) {
                    whiteboard.getMaskPaint().setXfermode(pdModeSRC_OVER);
                }
                //可能会出现shape 为null
                if (shape != null ) {
                    h.post(() -> {
                        shape.setCurrent(x, y, action, touchPressure);
                        if (UserAction.shape == Constant.SHAP.CURV) {
                            // 笔刷
                            if (shape instanceof PressureBrush) {
                                drawPressureBrush(shape, mCanvas, paint, mDarwBitmap);
                            } else {
                                drawCurv(shape, mCanvas, paint, mDarwBitmap);
                            }

                        } else if (UserAction.shape == Constant.SHAP.MARKER) {
                            drawMarker(shape, mCanvas, null, mDarwBitmap);
                        } else if (UserAction.shape == Constant.SHAP.MASK) {
                            drawMask(shape, mCanvas, null, mDarwBitmap);
                        } else if (UserAction.shape == Constant.SHAP.HAND_WRITING) {
                            drawHandWriting(shape, mCanvas, mDarwBitmap);
                        } else if (UserAction.shape == Constant.SHAP.PEN_AI) {
                            //AI 画笔
                            drawAiPenShape(shape, mCanvas, mDarwBitmap);
                            aiHandler.removeCallbacks(aiRunnable);
                        } else {
                            shape.draw(whiteboard.getCanvas(), whiteboard.getStrokePaint());
                        }

                        // On pointer-up, AI shapes and pressure brushes are baled with the stroke
                        // paint; all other shapes get null.
                        if (shape instanceof AiShape || shape instanceof PressureBrush) {
                            shape.baleDraw(mCanvas, paint);
                        } else {
                            shape.baleDraw(mCanvas,null);
                        }

                        whiteboard.getShapeManager().push(shape);

                    });
                }

                // A cancelled gesture ends finger selection and redraws the surface, then releases
                // the lock, both as one queued task.
                if (action == MotionEvent.ACTION_CANCEL) {
                    if (fingerManagerKt.inFingerSelector()) {
                        whiteboard.mSelectorManager.onTouchEvent(event);
                        fingerManagerKt.setInFingerSelector(false);
                    }
                    h.post(() -> {
                        whiteboard.drawToSurface(whiteboard.getHolder());
                        DrawFrameBuffer.lockSurfaceFlinger(false);
                    });
                }

                // Action can only be ACTION_UP here after the ACTION_UP branch threw and fell
                // through; only then is the whole anti-mistouch state reset.
                if (Constant.GlobalConstant.isMistoucch) {
                    antiMistouchManager.onFingerUp(pointerId);
                    if (action == MotionEvent.ACTION_UP) {
                        //重置拦截
                        antiMistouchManager.reset();
                    }
                }
                //点击启动表单Button
                onClickIsContainFormShape(event.getX(),event.getY(),action);
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                float x = event.getX(eventIndex);
                float y = event.getY(eventIndex);
                // Pressure and the pointer id come from pointer 0, the only pointer on a
                // first-finger DOWN.
                float touchPressure = event.getPressure();
                int downPointerId = event.getPointerId(0);
                float size = event.getSize(0);
                // getSize gives a normalized contact size; scaling it by 1000 (0.05 becomes 50)
                // gives the range used by the pen-type and pen-setting lookups.
                size = size * 1000;
                isSimpleFinger = true;
                // Starts the stillness timer and position anchor for the straight-line and wave
                // detection in ACTION_MOVE.
                fingerData = new FingerEventData(System.currentTimeMillis(), x, y);

                //拦截点
                if (Constant.GlobalConstant.isMistoucch) {
                    // A touch rejected by anti-mistouch is dropped completely: no shape, no
                    // selector and no AI timer change.
                    boolean isTouch = antiMistouchManager.shouldInterceptTouch(downPointerId,x,y);
                    if (isTouch) {
                        return;
                    }
                }

                //点在选择框内则进入手指选择，否则退出选择器后开始绘制
                RectF selectionRange = whiteboard.mSelectorManager.selectorShapeManager.calculateSelectionRange();
                // A touch inside the current selection box drags the selection instead of drawing.
                if (selectionRange != null && selectionRange.contains(x, y)) {
                    fingerManagerKt.setInFingerSelector(true);
                    whiteboard.mSelectorManager.onTouchEvent(event);
                } else {
                    if (selectionRange != null) {
                        // A touch outside an existing selection closes it on the view's queue and
                        // then starts a stroke as normal.
                        whiteboard.post(() -> whiteboard.mSelectorManager.exitSelector());
                    }
                    // The final true asks setPointStatus to lock the surface; only a first-finger
                    // DOWN passes true.
                    setPointStatus(event,action,downPointerId,x,y,touchPressure,size,h,true);
                }

                // A new AI pen stroke cancels any pending recognition, so several strokes are
                // recognized together once input pauses.
                if (UserAction.shape == Constant.SHAP.PEN_AI) {
                    aiHandler.removeCallbacks(aiRunnable);
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                // While one finger drags a selection, other fingers landing are ignored.
                if (fingerManagerKt.inFingerSelector()) {
                    break;
                }

                float x = event.getX(eventIndex);
                float y = event.getY(eventIndex);
                float touchPressure = event.getPressure(eventIndex);
                float size = event.getSize(eventIndex);
                size = size * 1000;
                eventIndex = event.getActionIndex();
                // A second finger turns off line and wave detection for the rest of the gesture.
                isSimpleFinger = false;
                fingerData = null;

                //拦截点
                if (Constant.GlobalConstant.isMistoucch) {
                    boolean isTouch = antiMistouchManager.shouldInterceptTouch(pointerId,x,y);
                    if (isTouch) {
                        return;
                    }
                }
                // Extra fingers start their own strokes without taking the surface lock again.
                setPointStatus(event,action,pointerId,x,y,touchPressure,size,h,false);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // 每个事件只移动一次橡皮擦
                boolean eraserMoved = false;
                for (int i = 0; i < pointerCount; i++) {
                    float pressure;
                    int id = event.getPointerId(i);
                    BaseShape shape = getShapes()[id];
                    // touch
                    if (event.getTouchMajor(i) == 0) {
                        pressure = event.getPressure(i);
                    } else {
                        pressure = 1f;
                    }
                    //事件点
                    float x_ = event.getX(i);
                    float y_ = event.getY(i);
                    // Pointers that anti-mistouch has rejected are skipped; the others have their
                    // positions tracked for later interception checks.
                    if (Constant.GlobalConstant.isMistoucch) {
                        boolean interceptor = antiMistouchManager.isFingerIntercepted(id);
                        if (interceptor) {
                            //直接跳过
                            continue;
                        }
                        antiMistouchManager.updateFingerPosition(id,x_,y_);
                    }
                    if (shape != null) {
                        // Each pointer's move is queued separately, using that pointer's own
                        // coordinates and pressure.
                        h.post(() -> {
                            shape.setCurrent(x_, y_, action, pressure);
                            if (UserAction.shape == Constant.SHAP.CURV) {
                                // 笔刷
                                if (shape instanceof PressureBrush) {
                                    drawPressureBrush(shape, mCanvas, whiteboard.getStrokePaint(), mDarwBitmap);
                                } else {
                                    //默认笔刷
                                    drawCurv(shape, mCanvas, whiteboard.getStrokePaint(), mDarwBitmap);
                                }
                            } else if (UserAction.shape == Constant.SHAP.MARKER) {
                                drawMarker(shape, mCanvas, null, mDarwBitmap);
                            } else if (UserAction.shape == Constant.SHAP.MASK) {
                                drawMask(shape, mCanvas, null, mDarwBitmap);
                            } else if (UserAction.shape == Constant.SHAP.HAND_WRITING) {
                                drawHandWriting(shape, mCanvas, mDarwBitmap);
                            } else if (UserAction.shape == Constant.SHAP.PEN_AI) {
                                //AI 画笔
                                drawAiPenShape(shape, mCanvas, mDarwBitmap);
                                aiHandler.removeCallbacks(aiRunnable);
                            } else {
                                shape.draw(whiteboard.getCanvas(), whiteboard.getStrokePaint());
                            }
                        });

                        /*
                         * 单指移动后 静止超过1000ms 尝试转成直线或波浪线
                         */
                        if (isSimpleFinger && fingerData != null) {
                            //if turns a straight line
                            if (UserAction.shape == Constant.SHAP.CURV) {
                                // Distance from the anchor: moving more than 20 on either axis
                                // moves the anchor and restarts the timer, so only a pause of over
                                // 1000 ms within 20 of the anchor triggers detection.
                                float moveX = Math.abs(x_ - fingerData.getX());
                                float moveY = Math.abs(y_ - fingerData.getY());
                                long moveTime = Math.abs(System.currentTimeMillis() - fingerData.getCurrentTime());

                                if (moveX > 20 || moveY > 20) {
                                    //恢复激活
                                    fingerData.setCurrentTime(System.currentTimeMillis());
                                    fingerData.setX(x_);
                                    fingerData.setY(y_);

                                } else {
                                    // Example: anchor (100, 100) at t=0, finger at (110, 105) at
                                    // t=1200 gives deltas 10 and 5 and a time of 1200, so
                                    // detection runs; a delta of exactly 20 matches neither branch
                                    // and does nothing.
                                    if (moveX < 20 && moveY < 20 && moveTime > 1000) {
                                        fingerData.setCurrentTime(System.currentTimeMillis());
                                        if (shape != null) {
                                            float formX = event.getX();
                                            float formY = event.getY();
                                            h.post(() -> {
                                                SerPaint paint = whiteboard.getStrokePaint();
                                                List<PointF> pointFList = new ArrayList<PointF>();

                                                if (UserAction.shape == Constant.SHAP.CURV) {
                                                    //默认笔刷
                                                    drawCurv(shape, mCanvas, paint, mDarwBitmap);
                                                }

                                                // Points missing either coordinate are skipped when
                                                // building the list for wave detection.
                                                for (float[] point : shape.mPath.pathPoints) {
                                                    if (point != null && point.length >= 2) {
                                                        PointF pointF = new PointF(point[0], point[1]);
                                                        pointFList.add(pointF);
                                                    }
                                                }

                                                //是否可以构成直线
                                                LineData data = LineUtils.INSTANCE.canFormLineFloat(shape.mPath.pathPoints, 20);
                                                // canFormLineFloat checks the stroke's points
                                                // against a tolerance of 20; on success a two-point
                                                // LineShape from its endpoints is built, pushed and
                                                // drawn.
                                                if (data.getSuccess()) {
                                                    LineShape lineShape = new LineShape(2, paint);
                                                    lineShape.setCurrent(data.getPoint1().x, data.getPoint1().y, MotionEvent.ACTION_DOWN, 2);
                                                    lineShape.setCurrent(data.getPoint2().x, data.getPoint2().y, MotionEvent.ACTION_UP, 2);

                                                    whiteboard.getShapeManager().push(lineShape);
                                                    whiteboard.invalidate_();
                                                    whiteboard.drawToSurface(whiteboard.getHolder());
                                                    drawLine(lineShape, mCanvas, paint, mDarwBitmap);
                                                    DrawFrameBuffer.lockSurfaceFlinger(false);
                                                    LogUtils.w("测试",id);
                                                    onClickIsContainFormShape(formX, formY, action);
                                                    // Clearing the slot makes later MOVE and UP events
                                                    // for this pointer find no shape, so the freehand
                                                    // stroke is never pushed next to the line.
                                                    shapes[id] = null;
                                                } else {
                                                    // 检测波浪线
                                                    WaveDetecotrUtil.WaveResult result = WaveDetecotrUtil.INSTANCE.detect(pointFList);
                                                    // When no line fits, the points are tried as a wave,
                                                    // and a match is rebuilt as a NewCurv from the
                                                    // detected points.
                                                    if (result.getSuccess()) {
                                                        NewCurv newCurv = new NewCurv(2, paint);
                                                        for (int c = 0; c < result.getWavePoints().size(); c++) {
                                                            newCurv.setCurrent(result.getWavePoints().get(c)[0], result.getWavePoints().get(c)[1], action, 2);
                                                        }
                                                        whiteboard.getShapeManager().push(newCurv);
                                                        whiteboard.invalidate_();
                                                        whiteboard.drawToSurface(whiteboard.getHolder());
                                                        newCurv.translate(0, 0);
                                                        drawCurv(newCurv, mCanvas, paint, mDarwBitmap);
                                                        DrawFrameBuffer.lockSurfaceFlinger(false);
                                                        onClickIsContainFormShape(formX, formY, action);
                                                        shapes[id] = null;
                                                    }
                                                }
                                            });
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // No shape on this pointer: an active eraser follows the finger, and a
                        // finger selection gets the whole event.
                        if (eraserManagerKt.enableEraser() && !eraserMoved) {
                            eraserManagerKt.onEraserMove(x_, y_,eraserManagerKt.getEraserHandler());
                            eraserMoved = true;
                        }

                        if (fingerManagerKt.inFingerSelector()) {
                            whiteboard.mSelectorManager.onTouchEvent(event);
                        }
                    }
                }
                break;
            }
            case MotionEvent.ACTION_MASK:
            case MotionEvent.ACTION_OUTSIDE:
                break;
        }
    }


    /**
     * Draws a NewCurv onto the canvas, then sends its bounding rectangle, clamped to the canvas,
     * to PaintView.handle with the bitmap and background; shapes of other types or with no cache
     * paint are skipped.
     */
    private void drawCurv(BaseShape shape,Canvas mCanvas,SerPaint paint,Bitmap mDarwBitmap) {

        if (shape.getCachePaint() != null && shape instanceof NewCurv) {
            NewCurv newCurv = (NewCurv) shape;

            shape.draw(mCanvas, paint);
            Rect rect = limitTheDrawingRange(newCurv.getRect());
            PaintView.handle(rect.left, rect.top, rect.right, rect.bottom, mDarwBitmap, getSpecialBg());
        }
    }


    /**
     * Unlike the other helpers, draw runs before the type and cache-paint check; only the
     * PaintView.handle step depends on it.
     */
    private void drawPressureBrush(BaseShape shape,Canvas mCanvas,SerPaint paint,Bitmap mDarwBitmap) {
        shape.draw(mCanvas,paint);
        if (shape.getCachePaint() != null && shape instanceof PressureBrush) {
            Rect rect = limitTheDrawingRange(((PressureBrush) shape).getRect());
            PaintView.handle(rect.left, rect.top, rect.right, rect.bottom, mDarwBitmap, getSpecialBg());
        }
    }


    /**
     * Same pattern as drawCurv for AI shapes, always using the whiteboard stroke paint.
     */
    private void drawAiPenShape(BaseShape shape,Canvas mCanvas,Bitmap mDarwBitmap) {

        if (shape.getCachePaint() != null && shape instanceof AiShape) {
            AiShape aiShape = (AiShape) shape;

            shape.draw(mCanvas,whiteboard.getStrokePaint());
            Rect rect = limitTheDrawingRange(aiShape.getRect());
            PaintView.handle(rect.left, rect.top, rect.right, rect.bottom, mDarwBitmap, getSpecialBg());
        }

    }

    /**
     * Same pattern for handwriting strokes, using the whiteboard stroke paint.
     */
    private void drawHandWriting(BaseShape shape,Canvas mCanvas,Bitmap mDarwBitmap) {

        if (shape.getCachePaint() != null && shape instanceof NewCurvHandWriting) {
            NewCurvHandWriting handWriting = (NewCurvHandWriting) shape;

            shape.draw(mCanvas,whiteboard.getStrokePaint());
            Rect rect = limitTheDrawingRange(handWriting.getRect());
            PaintView.handle(rect.left, rect.top, rect.right, rect.bottom, mDarwBitmap, getSpecialBg());

        }
    }

    /**
     * Mask strokes draw with the paint passed in, which every call here gives as null.
     */
    private void drawMask(BaseShape shape,Canvas mCanvas,SerPaint currPaint,Bitmap mDarwBitmap) {

        if (shape.getCachePaint() != null && shape instanceof Mask) {
            Mask shapeMask = (Mask) shape;
            shape.draw(mCanvas, currPaint);
            Rect rect = limitTheDrawingRange(shapeMask.getRect());
            PaintView.handle(rect.left, rect.top, rect.right, rect.bottom, mDarwBitmap,getSpecialBg());
        }
    }

    /**
     * Marker strokes also draw with the passed paint, null in every call here.
     */
    private void drawMarker(BaseShape shape,Canvas mCanvas,SerPaint currPaint,Bitmap mDarwBitmap) {
        if (shape.getCachePaint() != null && shape instanceof Marker) {
            Marker shapeMarker = (Marker) shape;
            shape.draw(mCanvas, currPaint);
            Rect rect = limitTheDrawingRange(shapeMarker.getRect());
            PaintView.handle(rect.left, rect.top, rect.right, rect.bottom, mDarwBitmap,getSpecialBg());
        }
    }

    /**
     * Used to show a LineShape made by straight-line detection.
     */
    private void drawLine(BaseShape shape,Canvas mCanvas,SerPaint currPaint,Bitmap mDarwBitmap) {
        if (shape.getCachePaint() != null && shape instanceof LineShape) {
            LineShape lineShape = (LineShape) shape;
            shape.draw(mCanvas, currPaint);
            Rect rect = limitTheDrawingRange(lineShape.getRect());
            PaintView.handle(rect.left, rect.top, rect.right, rect.bottom, mDarwBitmap,getSpecialBg());
        }
    }

    /**
     * Restarts the recognition delay: any pending run is removed and a new one is set 600 ms
     * ahead.
     */
    private void aiPenDrawEndCall() {
        aiHandler.removeCallbacks(aiRunnable);
        aiHandler.postDelayed(aiRunnable,600L);
    }

    /**
     * Removes any pending recognition and queues one to run as soon as the handler is free.
     */
    private void aiPenDrawMoveCall() {
        aiHandler.removeCallbacks(aiRunnable);
        aiHandler.post(aiRunnable);
    }

    /**
     * 限制绘制区域 在画布内
     * @param rect 矩形
     */
    private static Rect limitTheDrawingRange(Rect rect) {

        // Edits the given rect in place and returns it; for example, with a WIDTH of 1920 and a
        // HEIGHT of 1080, (-5, 10, 2000, 1200) becomes (0, 10, 1919, 1079).
        if (rect.left < 0) {
            rect.left = 0;
        }

        if (rect.top < 0) {
            rect.top = 0;
        }
        if (rect.right >= Constant.GlobalConstant.WIDTH) {
            rect.right = Constant.GlobalConstant.WIDTH -1;
        }
        if (rect.bottom >= Constant.GlobalConstant.HEIGHT) {
            rect.bottom = Constant.GlobalConstant.HEIGHT -1;
        }
        return rect;
    }
    //----------------------------------UpdatePencil States-----------------------------------------
    /**
     * @param TouchAction 触摸动作
     * @param pointerId touch id
     * @param x 点x
     * @param y 点Y
     * @param touchPressure 压感
     * @param size 点面积大小
     * @param h 处理绘制的 Handler
     */
    private void setPointsCurrent(int TouchAction,int pointerId,float x,float y,float touchPressure,float size,Handler h) {
        // An active eraser means no shape is made for the touch.
        if (eraserManagerKt.enableEraser()) {
            return;
        }
        // The paint comes from TouchInterceptorKit's settings for this contact size; a null result
        // leads to the eraser branch below.
        SerPaint mCurrPaint = getShapePaint(size);

        BaseShape shape = getShape(mCurrPaint);
        if (shape != null) {
            // The slot is filled now so later events for this pointer find the shape before the
            // posted setCurrent has run.
            shapes[pointerId] = shape;
            h.post(() -> {
                if (shape != null) {
                    // The combined condition reduces to ACTION_DOWN alone: history is saved before
                    // the first point of any stroke type, and never on a pointer-down.
                    if ((!(shape instanceof AiShape)) || TouchAction == MotionEvent.ACTION_DOWN) {
                        if (TouchAction == MotionEvent.ACTION_DOWN) {
                            whiteboard.getShapeManager().makeHistory();
                        }
                    }
                    //commit change
                    shape.setCurrent(x, y, TouchAction, touchPressure);
                }
            });
        } else {

            // With no shape, a first-finger down starts the eraser at this point and size.
            if (TouchAction == MotionEvent.ACTION_DOWN) {
                eraserManagerKt.onEraserInit(x,y,size);
            }
        }
    }



    private void setPointStatus(MotionEvent event, int TouchAction, int pointerId, float x, float y, float touchPressure, float size, Handler h,Boolean isOpenBoardLock) {

        // While the eraser is enabled, new touches do not start strokes.
        if (eraserManagerKt.enableEraser()) {
            return;
        }

        // The contact size decides between fine pen, thick pen, finger and eraser handling.
        PenType penType = getPenType(size);
        PenInfoState penInfoState = null;
        // In fixed-pen mode, fine and thick contacts use the settings of the fixed pen selected in
        // Constant.GlobalConstant.fixPenType rather than the per-type pen settings.
        boolean isFixPenUse = Constant.GlobalConstant.isFix;
        SerPaint mCurrPaint = null;
        if (isFixPenUse) {

            if (Constant.GlobalConstant.fixPenType == FixPenType.Pen1) {
                switch (penType) {
                    case TYPE_FINE:
                    case TYPE_THICK:
                        penInfoState = PenManagerKit.penManager.getFixPen1();
                        break;
                    case TYPE_FINGER:
                        // A finger on the first down starts selector handling and returns; a
                        // finger added later draws with the thick pen settings.
                        if (TouchAction == MotionEvent.ACTION_DOWN) {
                            fingerManagerKt.setInFingerSelector(true);

                            whiteboard.mSelectorManager.onTouchEvent(event);
                            return;
                        } else {
                            penType = PenType.TYPE_THICK;
                            penInfoState = PenManagerKit.INSTANCE.getPenInfo(penType);
                        }
                        break;
                    case TYPE_ERASER:
                        // Eraser contacts never make a shape; on the first down they lock the
                        // surface and start the eraser.
                        if (TouchAction == MotionEvent.ACTION_DOWN) {
                            DrawFrameBuffer.lockSurfaceFlingerNow(true);
                            eraserManagerKt.onEraserInit(x,y,size);
                        }
                        return;
                }
            } else if (Constant.GlobalConstant.fixPenType == FixPenType.Pen2) {
                switch (penType) {
                    case TYPE_FINE:
                    case TYPE_THICK:
                        penInfoState = PenManagerKit.penManager.getFixPen2();
                        break;
                    case TYPE_FINGER:
                        if (TouchAction == MotionEvent.ACTION_DOWN) {
                            fingerManagerKt.setInFingerSelector(true);

                            whiteboard.mSelectorManager.onTouchEvent(event);
                            return;
                        } else {
                            penType = PenType.TYPE_THICK;
                            penInfoState = PenManagerKit.INSTANCE.getPenInfo(penType);
                            //拖动
                        }
                        break;
                    case TYPE_ERASER:
                        if (TouchAction == MotionEvent.ACTION_DOWN) {
                            DrawFrameBuffer.lockSurfaceFlingerNow(true);

                            eraserManagerKt.onEraserInit(x,y,size);
                        }
                        return;
                }

            } else if (Constant.GlobalConstant.fixPenType == FixPenType.Pen3) {
                switch (penType) {
                    case TYPE_FINE:
                    case TYPE_THICK:
                        penInfoState = PenManagerKit.penManager.getFixPen3();
                        break;
                    case TYPE_FINGER:
                        if (TouchAction == MotionEvent.ACTION_DOWN) {
                            fingerManagerKt.setInFingerSelector(true);

                            whiteboard.mSelectorManager.onTouchEvent(event);
                            return;
                        } else {
                            penType = PenType.TYPE_THICK;
                            penInfoState = PenManagerKit.INSTANCE.getPenInfo(penType);
                            //拖动
                        }
                        break;
                    case TYPE_ERASER:
                        if (TouchAction == MotionEvent.ACTION_DOWN) {
                            DrawFrameBuffer.lockSurfaceFlingerNow(true);
                            eraserManagerKt.onEraserInit(x,y,size);
                        }
                        return;
                }
            } else if (Constant.GlobalConstant.fixPenType == FixPenType.Pen4) {
                switch (penType) {
                    case TYPE_FINE:
                    case TYPE_THICK:
                        penInfoState = PenManagerKit.penManager.getFixPen4();
                        break;
                    case TYPE_FINGER:
                        if (TouchAction == MotionEvent.ACTION_DOWN) {
                            fingerManagerKt.setInFingerSelector(true);

                            whiteboard.mSelectorManager.onTouchEvent(event);
                            return;
                        } else {
                            penType = PenType.TYPE_THICK;
                            penInfoState = PenManagerKit.INSTANCE.getPenInfo(penType);
                            //拖动
                        }
                        break;
                    case TYPE_ERASER:
                        if (TouchAction == MotionEvent.ACTION_DOWN) {
                            DrawFrameBuffer.lockSurfaceFlingerNow(true);
                            eraserManagerKt.onEraserInit(x,y,size);
                        }
                        return;
                }
            } else {

                // A fixed-pen mode with none of the four fixed pens chosen behaves like non-fixed
                // mode.
                switch (penType) {
                    case TYPE_ERASER:
                        if (TouchAction == MotionEvent.ACTION_DOWN) {
                            DrawFrameBuffer.lockSurfaceFlingerNow(true);
                            eraserManagerKt.onEraserInit(x,y,size);
                        }
                        return;

                    case TYPE_FINE:
                    case TYPE_THICK:
                        //默认绘制
                        penInfoState = PenManagerKit.INSTANCE.getPenInfo(penType);
                        break;
                    case TYPE_FINGER:
                        if (TouchAction == MotionEvent.ACTION_DOWN) {
                            //选择
                            fingerManagerKt.setInFingerSelector(true);

                            whiteboard.mSelectorManager.onTouchEvent(event);
                            return;
                        } else {
                            penType = PenType.TYPE_THICK;
                            penInfoState = PenManagerKit.INSTANCE.getPenInfo(penType);
                            //拖动
                        }
                        break;
                }
            }

        } else {
            //没有固定  处理的是默认的笔使用特性

            switch (penType) {
                case TYPE_FINE:
                case TYPE_THICK:
                        //默认绘制
                        penInfoState = PenManagerKit.INSTANCE.getPenInfo(penType);
                        break;
                case TYPE_FINGER:
                    if (TouchAction == MotionEvent.ACTION_DOWN) {
                        //选择
                        fingerManagerKt.setInFingerSelector(true);

                        whiteboard.mSelectorManager.onTouchEvent(event);
                        return;
                    } else {
                        penType = PenType.TYPE_THICK;
                        penInfoState = PenManagerKit.INSTANCE.getPenInfo(penType);
                        //拖动
                    }
                    break;
                case TYPE_ERASER:
                    if (TouchAction == MotionEvent.ACTION_DOWN) {
                        DrawFrameBuffer.lockSurfaceFlingerNow(true);
                        eraserManagerKt.onEraserInit(x,y,size);
                    }
                    return;
            }

        }

        // Locks the surface only after every path that returns early (eraser, selector) has been
        // ruled out.
        if (isOpenBoardLock) {
            DrawFrameBuffer.lockSurfaceFlingerNow(true);
        }

        // Picks the shared paint for the current shape type; other shape types leave it null and
        // no stroke is started.
        switch (UserAction.shape){
            case Constant.SHAP.CURV:
                mCurrPaint = whiteboard.getStrokePaint();
                break;
            case Constant.SHAP.MARKER:
                mCurrPaint = whiteboard.getMarkerPaint();
                break;
            case Constant.SHAP.PEN_AI:
            case Constant.SHAP.HAND_WRITING:
                mCurrPaint = whiteboard.getStrokePaint();
                break;
            case Constant.SHAP.MASK:
                mCurrPaint = whiteboard.getMaskPaint();
                break;
        }

        // A missing pen setting or paint skips the stroke, so the pointer's slot keeps whatever it
        // held before.
        if (penInfoState != null && mCurrPaint != null) {
            //格式化颜色值
            int colorInt = penInfoState.getColor();
            // A positive value is read as a color resource id and resolved; anything else is used
            // as a packed ARGB value, and an opaque color such as 0xFF000000 is negative as an
            // int.
            if (colorInt > 0) {
                //本地
                mCurrPaint.setColor(ContextCompat.getColor(Utils.getApp(), colorInt));
            } else {
                mCurrPaint.setColor(colorInt);
            }
            //格式话 画笔宽度
            mCurrPaint.setStrokeWidth(penInfoState.getSize());
            //格式化 画笔透明度
            mCurrPaint.setAlpha(getPenAlpha((int)penInfoState.getAlpha()));
            //盖印
            BaseShape shape = getShape(new SerPaint(mCurrPaint));
            // getShape returns null for shape types without a shape class, and then nothing is
            // stored or posted.
            if (shape == null) {
                return;
            }

            // Stored before the post for the same reason as in setPointsCurrent: following events
            // must find the shape at once.
            shapes[pointerId] = shape;
            h.post(() -> {
                if (shape != null) {
                    // Same rule as in setPointsCurrent: history is saved only on ACTION_DOWN.
                    if ((!(shape instanceof AiShape)) || TouchAction == MotionEvent.ACTION_DOWN) {
                        if (TouchAction == MotionEvent.ACTION_DOWN) {

                            whiteboard.getShapeManager().makeHistory();
                        }
                    }

                    //commit change
                    shape.setCurrent(x, y, TouchAction, touchPressure);
                }
            });
        }
    }



    /**
     * Returns the live array itself, so callers can read or clear slots directly.
     */
    public BaseShape[] getShapes() {
        return shapes;
    }

    /**
     * Sets color, width and alpha on the whiteboard's shared paint for the current shape type,
     * then returns a new SerPaint built from it; the result is null when no pen setting or paint
     * is found.
     */
    private SerPaint getShapePaint(float size) {
        SerPaint mCurrPaint = null;
        switch (UserAction.shape){
            case Constant.SHAP.CURV:
                mCurrPaint = whiteboard.getStrokePaint();
                break;
            case Constant.SHAP.MARKER:
                mCurrPaint = whiteboard.getMarkerPaint();
                break;
            case Constant.SHAP.MASK:
                mCurrPaint = whiteboard.getMaskPaint();
                break;
            case Constant.SHAP.PEN_AI:
            case Constant.SHAP.HAND_WRITING:
                mCurrPaint = whiteboard.getStrokePaint();
                break;

        }

        // This overload takes only the size and gives full pen settings, unlike the two-argument
        // one in getPenType that gives a pen type.
        PenInfoState penInfoState = TouchInterceptorKit.INSTANCE.onTouchPenInterceptor(size);
        SerPaint paint = null;

        if (penInfoState != null && mCurrPaint != null) {
            int colorInt = penInfoState.getColor();
            if (colorInt > 0) {
                //本地
                mCurrPaint.setColor(ContextCompat.getColor(Utils.getApp(), colorInt));
            } else {
                mCurrPaint.setColor(colorInt);
            }
            //格式话 画笔宽度
            mCurrPaint.setStrokeWidth(penInfoState.getSize());
            //格式化 画笔透明度
            mCurrPaint.setAlpha(getPenAlpha((int)penInfoState.getAlpha()));

            paint = new SerPaint(mCurrPaint);
        }

        return paint;
    }

    private PenType getPenType(float size) {
        // The scaled contact size is passed as both arguments.
        return TouchInterceptorKit.INSTANCE.onTouchPenInterceptor(size,size);
    }

    private int getPenAlpha(int alpha) {
        int newAlpha = alpha;

        // Marker and mask override the pen's alpha with 200 and 125; all other shape types keep
        // the value given.
        switch (UserAction.shape){
            case Constant.SHAP.MARKER:
                //荧光笔
                newAlpha = 200;
                break;
            case Constant.SHAP.MASK:
                //遮罩板
                newAlpha = 125;
                break;
        }

        return newAlpha;

    }

    /**
     * 盖印
     */
    private BaseShape getShape(SerPaint paint) {
        // A null paint gives no shape, which callers treat as nothing to draw.
        if (paint == null) {
            return null;
        }

        BaseShape shape = null;
        // Each supported shape type maps to one shape class, all made with the value 2.0 and the
        // given paint; the pressure setting creates NewCurv in both cases.
        switch (UserAction.shape){
            case Constant.SHAP.CURV:
                if (Constant.GlobalConstant.isPressure) {
                    shape = new NewCurv((float) 2.0, paint);
                } else {
                    shape = new NewCurv((float) 2.0, paint);
                }
                break;
            case Constant.SHAP.MARKER:
                shape = new Marker((float) 2.0, paint);
                break;
            case Constant.SHAP.PEN_AI:
                shape = new AiShape((float) 2.0, paint);
                break;
            case Constant.SHAP.HAND_WRITING:
                shape = new NewCurvHandWriting((float) 2.0,paint);
                break;
            case Constant.SHAP.MASK:
                shape = new Mask((float) 2.0,paint);
                break;
        }

        // Each new shape gets an id from BaseShape.bulidId, the next creation index and the
        // current eraser group id.
        if (shape != null) {
            shape.setId(BaseShape.bulidId());
            shape.createIndex = createIndex++;
            shape.groupID = Constant.EraseActionStat.groupID;
        }

        return shape;
    }


    /**
     * 判断当前点击的位置 是否包含了FormShape
     * @param x 点x
     * @param y 点Y
     * @param action 触摸动作
     */
    private  void onClickIsContainFormShape(float x,float y,int action) {
        //呼出表单
        if (whiteboard.mShapeManager.isFormShapeExists()) {
            // Only ACTION_UP opens a form: with a form shape at the touch point, its add button is
            // clicked; pointer-up and cancel calls pass through with no effect.
            FormShape formShape = whiteboard.mShapeManager.isContainsFormShape(x,y);
            if (formShape != null && action == MotionEvent.ACTION_UP) {
                formShape.onClickAddButton(x, y, () -> null);
            }

        }

    }
}
