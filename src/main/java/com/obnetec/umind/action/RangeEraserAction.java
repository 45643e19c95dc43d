/*
 * Runs an eraser gesture on the whiteboard in one of two modes. In both modes, the down event
 * locks SurfaceFlinger, takes a screen capture as a scratch bitmap and starts a new curve. Each
 * move draws the curve as a dashed red trail on that bitmap and pushes the clamped dirty rectangle
 * through PaintView.handle. On up, onTouch turns the closed path into a pixel mask and erases
 * sampled blocks on a worker thread, while onTouchDel gives a Region of the path to
 * mHillManager.eraserShape. The lock is then released and a capture requested 250 ms later. The
 * eraserCurv, eraserPath and backGroundBitmap fields carry state from down to up, so an up event
 * needs an earlier down.
 */
package com.obnetec.umind.action;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.view.MotionEvent;

import com.tallavan.jnidrawfb.DrawFrameBuffer;
import com.obnetec.umind.constant.Constant;
import com.obnetec.umind.cut.MediaProjectionUtil;
import com.obnetec.umind.serialization.SerPaint;
import com.obnetec.umind.serialization.SerRectF;
import com.obnetec.umind.shape.BaseShape;
import com.obnetec.umind.shape.BitmapShape;
import com.obnetec.umind.shape.NewCurv;
import com.obnetec.umind.shape.PathEffects;
import com.obnetec.umind.shape.pressurebrush.PressureBrush;
import com.obnetec.umind.util.ThreadUtil;
import com.obnetec.umind.view.PaintView;
import com.obnetec.umind.view.Whiteboard;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class RangeEraserAction {

    private String TAG = getClass().getName();
    private Path eraserPath;//橡皮擦路线
    private Canvas tempCanvas;//内存区画布
    private NewCurv eraserCurv;//橡皮擦形状{边框形状}
    /**
     * Scratch bitmap obtained at ACTION_DOWN; tempCanvas draws the live trail on it and
     * PaintView.handle receives it on each move.
     */
    private Bitmap backGroundBitmap;
    private boolean isAlreadyMarkHistory = false;

    public RangeEraserAction() {
        tempCanvas = new Canvas();
    }

    /**
     * 范围擦除：将擦除路径光栅化后按采样块擦除
     */
    public boolean onTouch(Whiteboard whiteboard, MotionEvent event) {
        int actionMask = event.getActionMasked();//多点触控事件
        float x = event.getX();
        float y = event.getY();
        // getAction() keeps the pointer index bits, so secondary-pointer down and up events match
        // no case and are ignored; only first down, moves, last up and cancel are handled.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN://第一个手指落下
                // 锁定 SurfaceFlinger
                DrawFrameBuffer.lockSurfaceFlingerNow(true);
                createBackGround();
                tempCanvas.setBitmap(backGroundBitmap);
                // Clears the whole capture to transparent, so the bitmap then holds only the
                // eraser trail drawn during moves.
                tempCanvas.drawColor(Color.TRANSPARENT,PorterDuff.Mode.CLEAR);
                eraserCurv = new NewCurv(2);
                eraserPath = eraserCurv.mPath;//橡皮擦路线
                break;
            case MotionEvent.ACTION_CANCEL:
                DrawFrameBuffer.lockSurfaceFlingerNow(false);
                break;
            case MotionEvent.ACTION_MOVE:
                // Adds the touch point to the curve and draws it with the dashed selection paint,
                // so the user sees the outline being traced.
                eraserCurv.setCurrent(x, y, actionMask, event.getPressure());
                eraserCurv.draw(tempCanvas, mSelectPaint);
                Rect rect = eraserCurv.getRect();
                //矩范围的绘制不要越界
                if (rect.left < 0) rect.left = 0;
                if (rect.top < 0) rect.top = 0;
                if (rect.right > Constant.GlobalConstant.WIDTH)
                    rect.right = Constant.GlobalConstant.WIDTH;
                if (rect.bottom > Constant.GlobalConstant.HEIGHT)
                    rect.bottom = Constant.GlobalConstant.HEIGHT;
                PaintView.handle(rect.left, rect.top, rect.right, rect.bottom,backGroundBitmap);
                break;
            case MotionEvent.ACTION_UP://最后一个手指抬起离开
                Region r = new Region();
                RectF rectF = new RectF();
                // Exact bounds of the whole trail in screen coordinates; they set the mask size
                // and the offset used to map mask pixels back to the board.
                eraserPath.computeBounds(rectF,true);
                r.setPath(eraserPath, new Region((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom));

                // A tap, or a trail that is flat in one direction, has no area to mask, so the
                // board is only redrawn to remove the trail, the lock is released and false is
                // returned without the delayed capture.
                if (rectF.width() < 1 || rectF.height() < 1) {
                    whiteboard.invalidate_();
                    DrawFrameBuffer.lockSurfaceFlingerNow(false);
                    return false;
                }

                // 未绘制的像素须保持为 0，才能与路径内的像素区分
                Bitmap bitmap = Bitmap.createBitmap((int) rectF.width(), (int) rectF.height(), Bitmap.Config.ARGB_8888);//选中区块
                Canvas canvas = new Canvas(bitmap);
                // Closing joins the last point to the first so the fill covers the lasso. WINDING
                // also fills loops where the stroke crosses itself. The offset moves the path so
                // bounds (left, top) lands on mask pixel (0, 0). This offset changes eraserPath
                // itself.
                eraserPath.close();
                eraserPath.setFillType(Path.FillType.WINDING);
                eraserPath.offset(-rectF.left, -rectF.top);
                // The opaque white fill makes every pixel inside the lasso non-zero, which is what
                // proccess tests for.
                canvas.drawPath(eraserPath, mEraserPaint);

                // Runs asynchronously, so the timer below starts without waiting for the erase to
                // finish.
                proccess(whiteboard, bitmap, rectF);


                // After 250 ms, on the main thread, the SurfaceFlinger lock is released and a
                // capture is requested.
                Observable.timer(250, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                DrawFrameBuffer.lockSurfaceFlingerNow(false);
                                MediaProjectionUtil.getInstance().cutAtTime(100);
                            }
                        });
                break;
        }
        return true;
    }

    /**
     * 处理 去光栅化：按路径区域擦除形状
     */
    public boolean onTouchDel(Whiteboard whiteboard, MotionEvent event) {
        int actionMask = event.getActionMasked();//多点触控事件
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN://第一个手指落下
                // 锁定 SurfaceFlinger
                DrawFrameBuffer.lockSurfaceFlingerNow(true);
                createBackGround();
                tempCanvas.setBitmap(backGroundBitmap);
                tempCanvas.drawColor(Color.TRANSPARENT,PorterDuff.Mode.CLEAR);
                eraserCurv = new NewCurv(2);
                eraserPath = eraserCurv.mPath;//橡皮擦路线
                break;
            case MotionEvent.ACTION_CANCEL:
                DrawFrameBuffer.lockSurfaceFlingerNow(false);
                break;
            case MotionEvent.ACTION_MOVE:
                eraserCurv.setCurrent(x, y, actionMask, event.getPressure());
                eraserCurv.draw(tempCanvas, mSelectPaint);
                Rect rect = eraserCurv.getRect();
                //矩范围的绘制不要越界
                if (rect.left < 0) rect.left = 0;
                if (rect.top < 0) rect.top = 0;
                if (rect.right > Constant.GlobalConstant.WIDTH)
                    rect.right = Constant.GlobalConstant.WIDTH;
                if (rect.bottom > Constant.GlobalConstant.HEIGHT)
                    rect.bottom = Constant.GlobalConstant.HEIGHT;
                PaintView.handle(rect.left, rect.top, rect.right, rect.bottom,backGroundBitmap);
                break;
            case MotionEvent.ACTION_UP://最后一个手指抬起离开

                // The region is the path clipped to its truncated integer bounds. This branch has
                // no size check, so a degenerate trail gives an empty region.
                Region r = new Region();
                RectF rectF = new RectF();
                eraserPath.computeBounds(rectF,true);
                r.setPath(eraserPath, new Region((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom));
                // After the region erase, the shape list is rebuilt from mHillManager and then
                // drawn straight to the surface, as well as invalidated.
                whiteboard.mHillManager.eraserShape(r);
                whiteboard.mHillManager.getBaseShapes(whiteboard.getAllList());
                whiteboard.invalidate_();
                whiteboard.drawToSurface(whiteboard.getHolder());

                Observable.timer(250, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                DrawFrameBuffer.lockSurfaceFlingerNow(false);
                                MediaProjectionUtil.getInstance().cutAtTime(100);
                            }
                        });
                break;
        }
        return true;
    }

    public ArrayList<BaseShape> pageShapeSelectedList = new ArrayList<>();//被选中的部分

    /**
     * On a worker thread, samples the mask on a grid; every non-zero sample erases a step×step
     * square through mHillManager.eraser. Areas above 10000 px² use step 10: a 150×80 mask gets
     * 15×8 samples. Smaller areas use step 2: an 80×80 mask gets 40×40 samples. Afterwards, whole
     * non-stroke shapes touching the bounds are removed and the list is rebuilt.
     */
    private void proccess(Whiteboard whiteboard, Bitmap bitmap, RectF rectF) {
        ThreadUtil.submitThread(() -> {
            int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            int width = bitmap.getWidth();
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            int step = 1;
            if (rectF.width() * rectF.height() > 100 * 100) {
                step = 10;//每10个像素点采一个
            } else {
                step = 2;//每2个像素点采一个
            }
            for (int y = 0; y < bitmap.getHeight(); y += step) {
                for (int x = 0; x < bitmap.getWidth(); x += step) {
                    // Row-major index into the mask; a hit is translated back to board
                    // coordinates, e.g. x=20, y=30, step 10, bounds left 100 and top 50 give
                    // RectF(120, 80, 130, 90).
                    if (pixels[y * width + x] != 0) {
                        whiteboard.mHillManager.eraser(new RectF(
                                x + rectF.left, y + rectF.top, x + rectF.left + step, y + rectF.top + step));
                    }
                }
            }
            //删除与擦除范围相交的其他形状
            delEraseRectShape(whiteboard, rectF);
            whiteboard.mHillManager.getBaseShapes(whiteboard.getAllList());
            whiteboard.invalidate_();
        });
    }

    /**
     * 获取将要（有交集）擦除的形状
     */
    private List<BaseShape> delEraseRectShape(List<BaseShape> shapes, RectF rectF) {
        List<BaseShape> removes = new ArrayList<>();
        for (BaseShape bs : shapes) {
            SerRectF serRectF = bs.getRange();
            if (bs instanceof PressureBrush) {//压感笔按路径重新计算范围
                bs.mPath.computeBounds(serRectF, false);
            }
            if (areRectIntersecting(serRectF, rectF)) {
                removes.add(bs);
            }
        }
        return removes;
    }

    /**
     * Removes every shape, other than NewCurv and PressureBrush strokes, whose bounds intersect
     * the erase bounds. Matches are gathered first and removed after the loop, because removing
     * while the for-each runs would throw ConcurrentModificationException.
     */
    private void delEraseRectShape(Whiteboard whiteboard, RectF rectF) {
        List<BaseShape> removes = new ArrayList<>();
        for (BaseShape bs : whiteboard.getAllList()) {
            if (bs instanceof NewCurv || bs instanceof PressureBrush) {
                continue;
            }
            RectF serRectF = bs.getRange();
            if (bs instanceof BitmapShape){
                BitmapShape bitmapShape = (BitmapShape) bs;
                // For a bitmap shape, points 0 to 3 are taken as left, top, right and bottom
                // instead of getRange.
                serRectF = new RectF(bitmapShape.points[0].floatValue(),bitmapShape.points[1].floatValue(),bitmapShape.points[2].floatValue(),bitmapShape.points[3].floatValue());
            }
            if (areRectIntersecting(serRectF, rectF)) {
                removes.add(bs);
            }
        }
        whiteboard.getAllList().removeAll(removes);
    }

    public boolean areRectIntersecting(RectF rect1, RectF rect2) {
        // setIntersect needs strictly positive overlap, so rectangles that only share an edge,
        // e.g. (0,0,10,10) and (10,0,20,10), do not count.
        return new RectF().setIntersect(rect1, rect2);
    }

    /**
     * Dashed 3 px red stroke for the live trail; mEraserPaint is the opaque white fill that marks
     * mask pixels.
     */
    private SerPaint mSelectPaint = new SerPaint();
    private SerPaint mEraserPaint;

    {
        // Instance initializer; it runs on construction, before the constructor body.
        mSelectPaint.setAntiAlias(true);
        mSelectPaint.setStrokeWidth(3);
        mSelectPaint.setPathEffect(PathEffects.getDashLine(3));
        mSelectPaint.setStyle(Paint.Style.STROKE);
        mSelectPaint.setColor(Color.RED);
        mSelectPaint.setDither(true);
        mSelectPaint.setStrokeCap(Paint.Cap.ROUND);
        mSelectPaint.setStrokeJoin(Paint.Join.ROUND);
        mEraserPaint = new SerPaint();
        mEraserPaint.setStyle(Paint.Style.FILL);
        mEraserPaint.setStrokeWidth(10);
        mEraserPaint.setColor(Color.WHITE);
    }

    /**
     * Requests a fresh capture whose callback replaces the field when non-null, and meanwhile
     * assigns the cached capture. What the field holds afterward depends on whether the callback
     * runs before or after the assignment below.
     */
    private void createBackGround() {
        MediaProjectionUtil.getInstance().cutNew(bitmap -> {
            if (bitmap!=null){
                backGroundBitmap = bitmap;
            }
        });
        backGroundBitmap = MediaProjectionUtil.getInstance().getCacheBitmap();
    }
}
