/*
 * Turns multi-finger touches on the whiteboard into pan and pinch-zoom. While two or more pointers
 * move, the average pointer position gives a center, and a smoothed bounding-box perimeter gives a
 * spread. Each move event either pans or scales the OpenGL preview and a board outline path. The
 * gesture ends on cancel, or when a pointer lifts with no more than two down. Then
 * closeZoomAndRoam reads the outline's final bounds and bakes them into every shape as a scale
 * followed by a translate, records them so reScene can reverse them, and a background task
 * rebuilds the hill data after a 100 ms delay.
 */
package com.obnetec.umind.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallavan.jnidrawfb.DrawFrameBuffer;
import com.obnetec.umind.InfoManager;
import com.obnetec.umind.R;
import com.obnetec.umind.constant.Constant;
import com.obnetec.umind.cut.MediaProjectionUtil;
import com.obnetec.umind.serialization.SerPaint;
import com.obnetec.umind.shape.BackgroundShape;
import com.obnetec.umind.shape.BaseShape;
import com.obnetec.umind.util.ThreadUtil;
import com.obnetec.umind.view.Whiteboard;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public class ZoomAndRoamManagerMulti {
    private final Context mContext;
    private final Whiteboard whiteboard;
    /**
     * Outline of the board rectangle, moved and scaled along with the gesture. Its final bounds
     * become the transform applied to the shapes. It is null whenever no pinch or pan is in
     * progress.
     */
    private Path boardPath;
    /**
     * Shapes from the undo/redo and history stacks that are not in the live list. They need the
     * same transform as the live shapes.
     */
    private final List<BaseShape> tempChangeShapes = new ArrayList<>();
    /**
     * Center from the previous move event. It is null at the start of each gesture.
     */
    private PointF prevCurrentCenter = null;

    /**
     * Holds running sums of pointer coordinates until they are divided by the pointer count. A
     * fresh object replaces it after each move, so prevCurrentCenter keeps the old value instead
     * of aliasing it.
     */
    private PointF currentCenter = new PointF();

    // 上一次两指间的距离
    private float prevDistance = Float.MIN_VALUE;

    // 已缩放的比率
    public float totalScale = 1;

    private ImageView[] dotViews;
    private int dotWidth,dotHeight;

    //缓存移动参数
    private List<Float> cacheDx = new ArrayList<>();
    /**
     * Together with cacheDx and the two scale lists, this gets one entry per finished gesture that
     * had a board path. The index is shared across all four lists, and reScene replays them in
     * reverse.
     */
    private List<Float> cacheDy = new ArrayList<>();
    private List<Float> cacheScaleX = new ArrayList<>();
    private List<Float> cacheScaleY = new ArrayList<>();

    /**
     * Center movement, in pixels on either axis, above which a move event pans instead of scaling.
     */
    private final int MIN_SCALE_DISTANCE = 2;

    /**
     * Set by translate and scale, and read by the delayed rebuild task to decide whether a rebuild
     * is needed.
     */
    private volatile boolean isMoved = false;
    private volatile boolean isMoving = false;
    private boolean enable = false;
    /**
     * Keeps at most one delayed rebuild task pending at a time.
     */
    private volatile boolean defaultSingeTouchModePrepareRebuild = false;

    /**
     * Perimeter samples from recent move events. It is trimmed to four, so scaling works on a
     * sliding average.
     */
    private final Queue<Float> touchDistanceQueue = new LinkedBlockingQueue<>();

    /**
     * Lazily creates 40 hidden marker views in the main activity's container. The drawable is
     * decoded once to learn its size, so refreshDian can center each marker on its pointer.
     */
    private void initDotViews(){
        if(dotViews == null) {
            dotViews = new ImageView[40];

            for(int i = 0;i < 40;i++){
                ImageView imageView = new ImageView(mContext);
                imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT));
                imageView.setVisibility(ImageView.GONE);
                Constant.GlobalConstant.mainActivity.mFlFormContainer.addView(imageView);
                imageView.setImageResource(R.drawable.dian);
                dotViews[i] = imageView;
                if(dotWidth == 0 || dotHeight == 0){
                    Bitmap bb = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.dian);
                    dotWidth = bb.getWidth();
                    dotHeight = bb.getHeight();
                }
            }
        }
    }
    /**
     * Shows one marker per pointer index, centered on that pointer, and hides the rest. Pointers
     * beyond the 40th get no marker, and ACTION_UP hides every marker.
     */
    private void refreshDian(MotionEvent event){

        if(dotViews == null){
            return;
        }
        if(dotViews.length == 0){
            return;
        }

        if(event.getAction() == MotionEvent.ACTION_UP){
            for(int i = 0;i < dotViews.length;i++){
                dotViews[i].setVisibility(ImageView.INVISIBLE);
            }
            return;
        }

        for(int i = 0;i < dotViews.length;i++){
            if(i < event.getPointerCount()) {
                dotViews[i].setVisibility(ImageView.VISIBLE);
                dotViews[i].setX(event.getX(i) - dotWidth / 2f);
                dotViews[i].setY(event.getY(i) - dotHeight / 2f);
            }else{
                dotViews[i].setVisibility(ImageView.GONE);
            }
        }
    }

    public ZoomAndRoamManagerMulti(Context context, Whiteboard whiteboard) {
        this.whiteboard = whiteboard;
        this.mContext = context;
    }

    /**
     * Resets only the accumulated ratio; glScale and the offsets are left as they are.
     */
    public void resetScale(){
        totalScale = 1;
    }

    /**
     * Builds the full-board rectangle in screen coordinates once per gesture, because
     * closeZoomAndRoam sets it back to null.
     */
    private void initBoardPath(){
        if(boardPath == null){
            boardPath = new Path();
            boardPath.moveTo(0, 0);
            boardPath.lineTo(Constant.GlobalConstant.WIDTH, 0);
            boardPath.lineTo(Constant.GlobalConstant.WIDTH, Constant.GlobalConstant.HEIGHT);
            boardPath.lineTo(0, Constant.GlobalConstant.HEIGHT);
            boardPath.lineTo(0, 0);
            boardPath.close();
        }
    }

    private PopupWindow mScaleHintWindow;
    private RelativeLayout mScaleHint;
    private TextView mScaleHintText;
    /**
     * Inflates the percentage popup once. It is created non-focusable so it does not take input
     * from the board.
     */
    private void initScaleHintWindow(){
        if (mScaleHintWindow == null){
            mScaleHint = (RelativeLayout) LayoutInflater.from(whiteboard.getContext()).inflate(R.layout.pop_window_scale_hint, null);
            mScaleHintText =mScaleHint.findViewById(R.id.pop_scale_hint_text);
            mScaleHintWindow = new PopupWindow(mScaleHint,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,false);
        }
    }



    public long lastUpTime;
    /**
     * Returns true only for single-pointer events, leaving them to the caller. Every multi-pointer
     * event is consumed here and returns false.
     */
    public boolean onTouchManager(MotionEvent e) {
        final float SIMPLE_DISTENCE = 200f;
        int count = e.getPointerCount();
        int action = e.getActionMasked();
        if(count == 1){
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_POINTER_DOWN: // 多点触控
                // The enable flag makes this setup run once per gesture. It rebuilds the GL lines,
                // gives all shapes to the GL renderer and repaints the background bitmap onto the
                // surface, so the preview can be transformed while fingers move.
                if(!enable) {
                    DrawFrameBuffer.lockSurfaceFlingerNow(false);
                    initBoardPath();
                    initScaleHintWindow();
                    whiteboard.rebuildGLLine();

                    Constant.OpenGLConstant.openGLRenderer.setGraphicsList(whiteboard.getAllList());
                    Constant.OpenGLConstant.openGLSurfaceView.requestRender();

                    if(whiteboard.getBgBitmap() != null) {
                        Canvas canvas = whiteboard.getHolder().lockHardwareCanvas();
                        canvas.drawBitmap(whiteboard.getBgBitmap(), 0, 0, null);
                        whiteboard.getHolder().unlockCanvasAndPost(canvas);
                    }

                    enable = true;
                }
                return false;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: // 手指抬起
                break;
            case MotionEvent.ACTION_MOVE:
                // Marks the gesture as live, so a pending rebuild task started by an earlier lift
                // skips its rebuild.
                isMoving = true;
                PointF oddPoint = new PointF();
                PointF evenPoint = new PointF();
                //求中点
                for (int i=0; i<e.getPointerCount();i++) {
                    currentCenter.x += e.getX(i);
                    currentCenter.y += e.getY(i);
                }
                // For example, pointers at (100,200) and (300,400) give a center of (200,300).
                currentCenter.x /= e.getPointerCount();
                currentCenter.y /= e.getPointerCount();
                int evenPointCount = 0;
                int oddPointCount = 0;
                for(int i = 0;i < e.getPointerCount();i++){
                    if((i+1) % 2 == 0){
                        evenPoint.x += e.getX(i);
                        evenPoint.y += e.getY(i);
                        evenPointCount++;
                    }else{
                        oddPoint.x += e.getX(i);
                        oddPoint.y += e.getY(i);
                        oddPointCount++;
                    }
                }
                evenPoint.x /= evenPointCount;
                evenPoint.y /= evenPointCount;

                oddPoint.x /= oddPointCount;
                oddPoint.y /= oddPointCount;

                float distance = 0;
                Path path = new Path();
                // Every pairwise segment is added, so the bounds of the path equal the bounding
                // box of all pointers.
                for(int i = 0;i < e.getPointerCount();i++){
                    for(int j = 0;j < e.getPointerCount();j++){
                        path.moveTo(e.getX(i),e.getY(i));
                        path.lineTo(e.getX(j),e.getY(j));
                    }
                }
                // 以所有触点连线的外接矩形周长作为触点距离
                RectF rectF = new RectF();
                path.computeBounds(rectF,false);
                // For example, pointers at (100,200) and (300,500) give a 200×300 box and a
                // distance of 1000.
                distance += (rectF.width() + rectF.height()) * 2;

                touchDistanceQueue.add(distance);

                float delatX = 0;
                float delatY = 0;
                // At least four samples are needed, and by then earlier moves have set
                // prevCurrentCenter. Each sample is raised by 200 before averaging, which damps
                // the ratio: an average going from 1000 to 1100 yields 1300/1200 instead of
                // 1100/1000.
                if(touchDistanceQueue.size() >= 4) {
                    distance = 0;
                    for (Float f : touchDistanceQueue) {
                        distance += f + SIMPLE_DISTENCE;
                    }
                    distance/=touchDistanceQueue.size();
                    delatX = currentCenter.x - prevCurrentCenter.x;
                    delatY = currentCenter.y - prevCurrentCenter.y;


                    // Each event either pans or scales, never both. Moving the center more than 2
                    // px on either axis counts as a pan.
                    if (Math.abs(delatX) > MIN_SCALE_DISTANCE || Math.abs(delatY) > MIN_SCALE_DISTANCE) {
                        translate(delatX, delatY);
                    } else {
                        scale(distance);
                    }

                    while (touchDistanceQueue.size() > 4) {
                        touchDistanceQueue.poll();
                    }
                }

                prevCurrentCenter = currentCenter;
                currentCenter = new PointF();
                return false;
            case MotionEvent.ACTION_POINTER_UP: // 第二个手指抬起
                break;
            default:
                return false;
        }


        // With more than two pointers down, lifting one keeps the gesture going. Cancel always
        // ends it.
        if(count > 2 && action != MotionEvent.ACTION_CANCEL){
            return false;
        }

        isMoving = false;

        // Clears all per-gesture tracking so the next gesture starts with an empty queue and a
        // null baseline and center.
        touchDistanceQueue.clear();

        prevDistance = Float.MIN_VALUE;
        prevCurrentCenter = null;
        currentCenter = new PointF();

        lastUpTime = System.currentTimeMillis();
        closeZoomAndRoam();
        if(mScaleHintWindow != null && mScaleHintWindow.isShowing()){
            mScaleHintWindow.dismiss();
        }
        // The task waits 100 ms while holding rebuildHillLock. It rebuilds the hill and GL lines
        // only if something moved and no new move has started in the meantime, then resets both
        // flags.
        if(!defaultSingeTouchModePrepareRebuild) {
            defaultSingeTouchModePrepareRebuild = true;
            ThreadUtil.submitCachedThread(() -> {
                synchronized (whiteboard.rebuildHillLock) {
                    defaultSingeTouchModePrepareRebuild = true;
                    ThreadUtil.sleep(100);
                    if (isMoved && !isMoving) {
                        whiteboard.mHillManager.reBuild(whiteboard.getAllList());
                        whiteboard.rebuildGLLine();
                    }
                    isMoved = false;
                    defaultSingeTouchModePrepareRebuild = false;
                }
            });
        }
        isMoving = false;
        enable = false;
        MediaProjectionUtil.getInstance().clearCut();
        MediaProjectionUtil.getInstance().cutAtTime(1);
        return false;
    }

    /**
     * The first call of a gesture only stores the baseline, because prevDistance holds the
     * Float.MIN_VALUE sentinel. Later calls use the ratio to the previous distance, and totalScale
     * is the product of the accepted ratios.
     */
    private void scale(float distance) {
        if (prevDistance == Float.MIN_VALUE) {
            prevDistance = distance;
        } else {

            float scaleUnit = distance / prevDistance;
            prevDistance = distance;
            // Shrinking below 0.5 or growing beyond 1.8 is ignored, but the baseline has already
            // been updated. So motion reversed at a limit is measured from the last distance, not
            // from where the limit was hit.
            if (totalScale <= 0.5 && scaleUnit < 1) {

            }
            else if (totalScale >= 1.8f && scaleUnit > 1){
                InfoManager.INSTANCE.getSceneScale().setValue(200.0f);
                mScaleHintText.setText(whiteboard.getContext().getResources().getString(R.string.scale_factor) +"200.0%");
                return;
            }
            else {
                totalScale *= scaleUnit;
                if (mScaleHintWindow != null) {
                    if (mScaleHintWindow.isShowing()) {
                        mScaleHintText.setTextColor(whiteboard.getContext().getResources().getColor(android.R.color.white));
                        if (totalScale < 0.5f) {
                            InfoManager.INSTANCE.getSceneScale().setValue(50.0f);
                            mScaleHintText.setText(whiteboard.getContext().getResources().getString(R.string.scale_factor) +"50.0%");
                        } else if(totalScale > 2){
                            InfoManager.INSTANCE.getSceneScale().setValue(200.0f);
                            mScaleHintText.setText(whiteboard.getContext().getResources().getString(R.string.scale_factor)+"200.0%");
                        }
                        else if (totalScale >= 1.8f){
                            InfoManager.INSTANCE.getSceneScale().setValue(200.0f);
                            mScaleHintText.setText(whiteboard.getContext().getResources().getString(R.string.scale_factor) +"200.0%");
                        } else {
                            // The display maps totalScale by 10/9: 1.8 shows 200%, 0.9 shows 100%
                            // and 1.35 shows 150%.
                            mScaleHintText.setText(whiteboard.getContext().getResources().getString(R.string.scale_factor) + String.format("%.1f", (totalScale * 1.1111111111111112 * 100.0)) + "%");
                            InfoManager.INSTANCE.getSceneScale().setValue(totalScale * 1.1111112f * 100.0f);
                        }
                    } else {
                        // The first accepted step only shows the window. The text is updated from
                        // the next step onward.
                        mScaleHintWindow.showAtLocation(mScaleHint, Gravity.TOP, 0, 0);
                    }
                }

                // The GL scale moves inversely. For example, zooming in by 1.25 multiplies glScale
                // by 0.8.
                Constant.OpenGLConstant.glScale = Constant.OpenGLConstant.glScale * (1 / scaleUnit);

                // Twice the center minus the board size is the center's offset from the board
                // middle. Shifting by it times (1 - ratio) makes the zoom pivot on the fingers,
                // using the glScale just updated.
                whiteboard.glDx += (currentCenter.x * 2 - Constant.GlobalConstant.WIDTH) * (1 - scaleUnit) * Constant.OpenGLConstant.glScale;
                whiteboard.glDy += (currentCenter.y * 2 - Constant.GlobalConstant.HEIGHT) * (1 - scaleUnit) * Constant.OpenGLConstant.glScale;

                Constant.OpenGLConstant.openGLRenderer.dx = whiteboard.glDx / Constant.OpenGLConstant.openGLRenderer.height;
                Constant.OpenGLConstant.openGLRenderer.dy = whiteboard.glDy / Constant.OpenGLConstant.openGLRenderer.height;
                Constant.OpenGLConstant.openGLSurfaceView.requestRender();

                Matrix matrix = new Matrix();
                // 以currentCenter为轴心，按scaleUnit等比例缩放
                matrix.postScale(scaleUnit, scaleUnit, currentCenter.x, currentCenter.y);


                // With no path, the transform, isMoved and the paint widths are all skipped; only
                // the GL preview changes.
                if (boardPath == null) return;
                // 变换画板path
                boardPath.transform(matrix);
                isMoved = true;

                // Pen, marker and mask widths follow the zoom, so new strokes match the zoomed
                // content.
                whiteboard.getStrokePaint().setStrokeWidth(whiteboard.getStrokePaint().getStrokeWidth() * scaleUnit);
                whiteboard.getMarkerPaint().setStrokeWidth(whiteboard.getMarkerPaint().getStrokeWidth() * scaleUnit);
                whiteboard.getMaskPaint().setStrokeWidth(whiteboard.getMaskPaint().getStrokeWidth() * scaleUnit);
            }
        }
    }

    /**
     * translate偏移画布
     *
     * @param dx x方向偏移量
     * @param dy y方向偏移量
     */
    private void translate(float dx, float dy) {
        // The GL offset moves 2×glScale per screen pixel, while the whiteboard's screen offset
        // moves by the raw delta.
        final float factor = 4f;
        whiteboard.glDx += dx * factor*(Constant.OpenGLConstant.glScale/2);
        whiteboard.glDy += dy * factor*(Constant.OpenGLConstant.glScale/2);
        whiteboard.dx += dx;
        whiteboard.dy += dy;

        Constant.OpenGLConstant.openGLRenderer.dx = whiteboard.glDx / Constant.OpenGLConstant.openGLRenderer.height;
        Constant.OpenGLConstant.openGLRenderer.dy = whiteboard.glDy / Constant.OpenGLConstant.openGLRenderer.height;
        // With no path, the render request and isMoved are skipped.
        if (boardPath == null) return;
        boardPath.offset(dx, dy);               // 画布偏移
        Constant.OpenGLConstant.openGLSurfaceView.requestRender();

        isMoved = true;
    }


    /**
     * Bakes the gesture into the shapes. Without a board path, it only drops the GL list and
     * repaints from the shape manager.
     */
    public void closeZoomAndRoam() {
        if(boardPath == null){

            Constant.OpenGLConstant.openGLRenderer.setGraphicsList(null);
            Constant.OpenGLConstant.openGLSurfaceView.requestRender();
            whiteboard.getShapeManager().invalidate(whiteboard.getCanvas(), whiteboard);
            whiteboard.drawToSurfaceNoBlur(whiteboard.getHolder());
            return;
        }

        // At status 3 or 4, neither stack is gathered and the second pass below does not run.
        if(whiteboard.getStatus() != 3 && whiteboard.getStatus() != 4) {
            // The contains check keeps each shape once, even when it sits in several stack
            // entries.
            for (int i = 0; i < whiteboard.getShapeManager().undoAndRedoStack.size(); i++) {
                for (BaseShape baseShape : whiteboard.getShapeManager().undoAndRedoStack.get(i)) {
                    if (!tempChangeShapes.contains(baseShape)) {
                        tempChangeShapes.add(baseShape);
                    }
                }
            }

            for (int i = 0; i < whiteboard.getShapeManager().historyStack.size(); i++) {
                for (BaseShape baseShape : whiteboard.getShapeManager().historyStack.get(i)) {
                    if (!tempChangeShapes.contains(baseShape)) {
                        tempChangeShapes.add(baseShape);
                    }
                }
            }
        }

        // For example, a 1920×1080 board zoomed 1.5× about (960,540) gives left -480, top -270 and
        // width 2880. So each x becomes 1.5x - 480, which is exactly the pinch matrix.
        RectF rectF = new RectF();
        boardPath.computeBounds(rectF,false);

        // The transform is recorded before it is applied, so reScene can reverse it.
        setCacheData(rectF);


        //初始放缩偏移
        for(int i = 0;i < 2;i++) {
            // Pass 0 scales from the origin and pass 1 translates. This order matches the example
            // above; swapping the passes would scale the offset too.
            boolean[] isOK = new boolean[]{false,false,false,false};
            for (int j = 0; j < 4; j++) {
                int finalI = i;
                int finalJ = j;
                ThreadUtil.submitThread(() -> {
                    // finalJ / 4 and (finalJ + 1) / 4 are integer divisions. Tasks 0–2 get the
                    // range 0 to 0, and task 3 gets 0 to 1, the whole list.
                    acceptTransAndScale(finalI,rectF,finalJ / 4,(finalJ + 1) / 4);
                    synchronized (isOK) { isOK[finalJ] = true; }
                });
            }

            // Blocks the calling thread, polling every 2 ms until all four tasks have set their
            // flags.
            while (true){
                if (allDone(isOK)) {
                    if(whiteboard.getStatus() != 3 && whiteboard.getStatus() != 4) {
                        // The flags are reset so the same array can track the second set of tasks,
                        // which apply this pass to the stashed shapes.
                        isOK[3] = false;
                        isOK[2] = false;
                        isOK[1] = false;
                        isOK[0] = false;
                        //撤销还原
                        for (int j = 0; j < 4; j++) {
                            int finalI = i;
                            int finalJ = j;
                            ThreadUtil.submitThread(() -> {
                                acceptTransAndScaleToUndoRedoData(finalI, rectF, finalJ / 4, (finalJ + 1) / 4);
                                synchronized (isOK) { isOK[finalJ] = true; }
                            });
                        }

                        while (true){
                            if(allDone(isOK)){
                                break;
                            }
                            ThreadUtil.sleep(2);
                        }
                    }
                    break;
                }
                try {
                    Thread.sleep(2);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        tempChangeShapes.clear();

        // Clearing the path ends the gesture: later translate and scale calls do nothing to it,
        // and the next pointer-down builds a new one.
        boardPath = null;
        whiteboard.invalidate_();
        Constant.OpenGLConstant.openGLRenderer.setGraphicsList(null);
        Constant.OpenGLConstant.openGLSurfaceView.requestRender();

        // Each drawing manager is told to rebuild its hill data, because every shape's coordinates
        // have changed.
        if(whiteboard.mEraserManager!=null && whiteboard.mEraserManager.mEraserAction != null) whiteboard.mEraserManager.mEraserAction.needToRebuildHill = true;
        if(whiteboard.mSelectorManager!=null) whiteboard.mSelectorManager.needToRebuildHill = true;
        if(whiteboard.mDrawManager!=null) whiteboard.mDrawManager.needToRebuildHill = true;
        if(whiteboard.mSelectorManager!=null) whiteboard.mSelectorManager.needToRebuildHill = true;
        if(whiteboard.mShapeDrawManager!=null) whiteboard.mShapeDrawManager.setNeedToRebuildHill(true);
    }

    /**
     * Locks the same array the workers lock when writing, so their flag writes are visible here.
     */
    private static boolean allDone(boolean[] flags) {
        synchronized (flags) {
            return flags[0] && flags[1] && flags[2] && flags[3];
        }
    }

    /**
     * start and end are fractions of the live list. Pass 0 scales each shape, and its cache paint
     * width if it has one, by the ratio of the bounds to the board. Pass 1 translates by the
     * bounds' top-left corner.
     */
    public void acceptTransAndScale(int index,RectF rectF,float start,float end){
        float currentWidth = rectF.width();
        float currentHeight = rectF.height();

        float scaleWidth = currentWidth / Constant.GlobalConstant.WIDTH;
        float scaleHeight = currentHeight / Constant.GlobalConstant.HEIGHT;

        for(int i = (int) (whiteboard.getAllList().size() * start); i < (int) (whiteboard.getAllList().size() * end);i++){
            BaseShape baseShape = whiteboard.getAllList().get(i);
            // Pass 0 removes live shapes from the stash, so pass 1 and the stash pass below never
            // transform a shape twice.
            if(index == 0 && tempChangeShapes.contains(baseShape)){
                tempChangeShapes.remove(baseShape);
            }
            if (index == 1) {
                baseShape.translate(rectF.left - 0, rectF.top - 0);
            } else if (index == 0) {
                SerPaint serPaint = baseShape.getCachePaint();
                if (serPaint != null) {
                    serPaint.setStrokeWidth(serPaint.getStrokeWidth() * scaleWidth);
                    baseShape.scale(scaleWidth, scaleHeight, 0, 0);
                }else{
                    baseShape.scale(scaleWidth, scaleHeight, 0, 0);
                }
            }
        }
    }
    /**
     * Same transform as acceptTransAndScale, applied to the stashed shapes that are not in the
     * live list.
     */
    public void acceptTransAndScaleToUndoRedoData(int index,RectF rectF,float start,float end){
        float currentWidth = rectF.width();
        float currentHeight = rectF.height();

        float scaleWidth = currentWidth / Constant.GlobalConstant.WIDTH;
        float scaleHeight = currentHeight / Constant.GlobalConstant.HEIGHT;

        for(int i = (int) (tempChangeShapes.size() * start); i < (int) (tempChangeShapes.size() * end);i++){
            BaseShape baseShape = tempChangeShapes.get(i);
            if (index == 1) {
                baseShape.translate(rectF.left - 0, rectF.top - 0);
            } else if (index == 0) {
                SerPaint serPaint = baseShape.getCachePaint();
                if (serPaint != null) {
                    serPaint.setStrokeWidth(serPaint.getStrokeWidth() * scaleWidth);
                    baseShape.scale(scaleWidth, scaleHeight, 0, 0);
                }else{
                    baseShape.scale(scaleWidth, scaleHeight, 0, 0);
                }
            }
        }
    }

    /**
     * Appends one offset and one scale pair per axis, sharing the same index across all four
     * lists.
     */
    private void setCacheData(RectF rectF){
        float currentWidth = rectF.width();
        float currentHeight = rectF.height();

        float scaleWidth = currentWidth / Constant.GlobalConstant.WIDTH;
        float scaleHeight = currentHeight / Constant.GlobalConstant.HEIGHT;

        cacheDx.add(rectF.left - 0);//数据还原需要减去这个距离
        cacheDy.add(rectF.top - 0);

        cacheScaleX.add(scaleWidth);
        cacheScaleY.add(scaleHeight);
    }

    /**
     * Reverses the recorded transforms on every shape except backgrounds: first all translations,
     * then all inverse scales. With one entry of scale 1.5 and offset -480, x = 100 becomes -330,
     * then 150, then 100. All caches are cleared afterwards, so a second call does nothing.
     */
    public void reScene(){
        if(!cacheDx.isEmpty() || !cacheDy.isEmpty() || !cacheScaleX.isEmpty() || !cacheScaleY.isEmpty()) {
            List<BaseShape> bgs = whiteboard.mShapeManager.getAllList();
            for(BaseShape c : bgs){
                if(c instanceof BackgroundShape) continue;
                for(int i = 0;i < cacheDx.size();i++){
                    c.translate(-cacheDx.get(i),-cacheDy.get(i));
                }
            }
            for(BaseShape c : bgs){
                if(c instanceof BackgroundShape) continue;
                for(int i = 0;i < cacheDx.size();i++){
                    c.scale(1 / cacheScaleX.get(i),1 / cacheScaleY.get(i),0,0);
                }
            }

            whiteboard.invalidate_();
            cacheDx.clear();
            cacheDy.clear();
            cacheScaleX.clear();
            cacheScaleY.clear();
        }
    }
}
