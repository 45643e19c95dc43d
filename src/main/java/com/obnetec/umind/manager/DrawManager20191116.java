/*
 * Turns touch events on the whiteboard into drawn shapes, keeping one shape per active pointer in
 * a 40-slot array indexed by pointer id. A down event creates a shape for the chosen tool through
 * getShape. Each move feeds the new point to every live shape and paints a preview straight to the
 * frame buffer, blending the cached screen background, the stroke and a snapshot of the toolbars
 * (specialBg). An up event bakes the shape onto the whiteboard canvas and pushes it to the shape
 * manager. When the last pointer lifts, the surface is redrawn and unlocked, and a delayed task
 * frees the marker and mask cache bitmaps.
 */
package com.obnetec.umind.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tallavan.image.ImageUtil;
import com.tallavan.jnidrawfb.DrawFrameBuffer;
import com.obnetec.umind.App;
import com.obnetec.umind.constant.Constant;
import com.obnetec.umind.cut.MediaProjectionUtil;
import com.obnetec.umind.entity.UserAction;
import com.obnetec.umind.serialization.SerPaint;
import com.obnetec.umind.shape.Arrow;
import com.obnetec.umind.shape.BaseShape;
import com.obnetec.umind.shape.Dash;
import com.obnetec.umind.shape.LineShape;
import com.obnetec.umind.shape.NewCurv;
import com.obnetec.umind.shape.NewCurvHandWriting;
import com.obnetec.umind.shape.Oval;
import com.obnetec.umind.shape.Rectangle;
import com.obnetec.umind.util.LogUtil;
import com.obnetec.umind.util.LogUtils;
import com.obnetec.umind.util.ThreadUtil;
import com.obnetec.umind.view.PaintView;
import com.obnetec.umind.view.Whiteboard;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DrawManager20191116 {
    /**
     * Delay in milliseconds, used both for the screen cut after the last pointer lifts and for
     * recycling the pen cache bitmaps.
     */
    private static final long WAT_CHANG_DRAW_DITMAP_TIME = 1000;
    private String TAG = this.getClass().getName();
    /**
     * Counter copied into each new shape's createIndex and then incremented, so shapes carry their
     * creation order.
     */
    private BaseShape shape;
    private int createIndex = 0;
    /**
     * Set from outside; the next ACTION_DOWN submits a rebuild of the hill manager from all shapes
     * on a background thread and clears the flag.
     */
    public boolean needToRebuildHill = false;
    /**
     * Filled only by readBottomAreas, with one rectangle per leaf view of the tool view.
     */
    private List<RectF> bottomAreas = new ArrayList<RectF>();
    /**
     * Full-screen snapshot of the toolbars, built once by createBg and blended over every marker,
     * mask and curve preview so the toolbars stay visible on top.
     */
    public Bitmap specialBg = null;
    /**
     * Cleared on every up or cancel.
     */
    public boolean isDrawing = false;
    private final Context context;
    private final Whiteboard whiteboard;
    /**
     * Live shape per pointer id; a slot is null when no stroke is in progress for that id.
     */
    private BaseShape[] shapes;
    private Bitmap backGroundBitmap;
    /**
     * Full-screen cache for marker strokes, created lazily on the first marker move and recycled
     * by RecycleCacheBitmapRunnable.
     */
    private Bitmap markerPenCacheBitmap;
    private Bitmap maskPenCacheBitmap;
    private Canvas markerPenCacheCanvas;
    private Canvas maskPenCacheCanvas;
    /**
     * Posted by recycleCacheBitmap and removed on ACTION_DOWN, so the caches survive while strokes
     * follow each other quickly.
     */
    private Runnable recycleCacheBitmapRunnable;

    public DrawManager20191116(Context context, Whiteboard whiteboard) {
        this.context = context;
        this.whiteboard = whiteboard;
        shapes = new BaseShape[40];
        recycleCacheBitmapRunnable = new RecycleCacheBitmapRunnable();
    }

    /**
     * Walks the view tree depth-first and records each leaf view's bounds, offset by the tool
     * view's position. For example, a tool view at (0, 1000) and a leaf at (40, 10) of size 80x60
     * give RectF(40, 1010, 120, 1070). Only the leaf's own x and y are added to the tool view's
     * position, with nothing for intermediate groups.
     */
    private void readBottomAreas(View view) {
        if (view != null && view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                readBottomAreas(group.getChildAt(i));
            }
        } else if (view != null) {
            bottomAreas.add(new RectF(Constant.GlobalConstant.toolView.getX() + view.getX(), Constant.GlobalConstant.toolView.getY() + view.getY(),
                    Constant.GlobalConstant.toolView.getX() + view.getX() + view.getWidth(), Constant.GlobalConstant.toolView.getY() + view.getY() + view.getHeight()));
        }
    }

    /**
     * Routes each touch action. Down and pointer-down allocate shapes, move updates and previews
     * them, and up, pointer-up and cancel finish them.
     */
    public void onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        int pointCount = event.getPointerCount();
        // Clamps the pointer count to the size of the shapes array, since the move loop reads
        // shapes by index up to this count.
        if (pointCount > 40) {
            pointCount = 40;
        }
        int index = event.getActionIndex();
        int id = event.getPointerId(index);
        float x;
        float y;
        float p;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Rebuild is deferred to the start of a stroke and run off the UI thread.
                if (needToRebuildHill) {
                    ThreadUtil.submitThread(() -> whiteboard.mHillManager.reBuild(whiteboard.getAllList()));
                    needToRebuildHill = false;
                }
                // Locks the surface for the whole gesture; it is unlocked only once the last
                // pointer lifts or the gesture is cancelled.
                DrawFrameBuffer.lockSurfaceFlinger(true);
                // Cancels any pending recycle so the marker and mask caches are not freed during
                // this stroke.
                App.getHandler().removeCallbacks(recycleCacheBitmapRunnable);
                // Records history before the new shape is added.
                whiteboard.getShapeManager().makeHistory();
                MediaProjectionUtil.getInstance().clearCut();
                // Takes the projection's cached screen bitmap as the base for the move previews.
                getDrawBackGround();
                if (specialBg == null) {
                    createBg();
                }
                x = event.getX(index);
                y = event.getY(index);
                p = event.getPressure(index);
                // A shape is created only when the pointer id is below the clamped pointer count.
                // With two pointers down, ids 0 and 1 get shapes but an id of 3 does not.
                if (id < pointCount) {
                    shapes[id] = getShape();
                    if (shapes[id] != null) {
                        Log.e("setCurrent", "i'm 136");
                        shapes[id].setCurrent(x, y, action, p);
                    }
                }
                // 不 break，继续按 ACTION_POINTER_DOWN 处理
            case MotionEvent.ACTION_POINTER_DOWN:
                x = event.getX(index);
                y = event.getY(index);
                p = event.getPressure(index);
                // Same id check as above; for the first finger this runs again after the down case
                // falls through.
                if (id < pointCount) {
                    shapes[id] = getShape();
                    if (shapes[id] != null) {
                        shapes[id].setCurrent(x, y, action, p);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_POINTER_UP:
                x = event.getX(index);
                y = event.getY(index);
                p = event.getPressure(index);
                // A slot may be null if no shape was created for this id or the tool had no shape
                // type.
                if (shapes[id] != null) {
                    shapes[id].setCurrent(x, y, action, p);
                    // Freehand, marker, mask and handwriting strokes are finished with baleDraw
                    // using the matching paint. Other shapes use draw plus rebuildGLLine. In every
                    // case the shape is pushed to the shape manager and its slot cleared.
                    if (UserAction.shape == Constant.SHAP.CURV) {
                        LogUtil.d("ACTION_POINTER_UP", "UserAction.shape == Constant.SHAP.CURV");
                        shapes[id].baleDraw(whiteboard.getCanvas(), whiteboard.getStrokePaint());
                        whiteboard.getShapeManager().push(shapes[id]);
                        shapes[id] = null;
                    } else if (UserAction.shape == Constant.SHAP.MARKER) {
                        LogUtils.d(TAG, "marker up");
                        shapes[id].baleDraw(whiteboard.getCanvas(), whiteboard.getMarkerPaint());
                        whiteboard.getShapeManager().push(shapes[id]);
                        whiteboard.invalidate_();
                        shapes[id] = null;
                    } else if (UserAction.shape == Constant.SHAP.MASK) {
                        LogUtils.d(TAG, "mask up");
                        shapes[id].baleDraw(whiteboard.getCanvas(), whiteboard.getMaskPaint());
                        whiteboard.getShapeManager().push(shapes[id]);
                        shapes[id] = null;
                    } else if (UserAction.shape == Constant.SHAP.HAND_WRITING) {
                        LogUtils.d(TAG, "hand_writing up");
                        // Feeds the last point again, this time with the unmasked action value,
                        // which for a secondary pointer also carries the pointer-index bits.
                        shapes[id].setCurrent(x, y, event.getAction(), p);

                        shapes[id].baleDraw(whiteboard.getCanvas(), whiteboard.getStrokePaint());
                        whiteboard.getShapeManager().push(shapes[id]);
                        shapes[id] = null;
                    } else {
                        LogUtils.d(TAG, "else up");
                        shapes[id].draw(whiteboard.getCanvas(), whiteboard.getStrokePaint());
                        whiteboard.getShapeManager().push(shapes[id]);
                        shapes[id].rebuildGLLine();
                        shapes[id] = null;
                    }
                }
                // Finishing work runs only when the last pointer lifts or on cancel. A secondary
                // pointer-up with others still down leaves the surface locked.
                if (event.getPointerCount() <= 1 || action == MotionEvent.ACTION_CANCEL) {
                    if (action == MotionEvent.ACTION_CANCEL) {
                        // On cancel, all remaining live shapes are dropped so no later move can
                        // update them.
                        Arrays.fill(shapes, null);
                    }
                    // Flushes the whiteboard to its surface before unlocking, then schedules the
                    // screen cut and the cache recycle, both after one second.
                    whiteboard.drawToSurface(whiteboard.getHolder());
                    DrawFrameBuffer.lockSurfaceFlinger(false);
                    MediaProjectionUtil.getInstance().cutAtTime(WAT_CHANG_DRAW_DITMAP_TIME);
                    recycleCacheBitmap(WAT_CHANG_DRAW_DITMAP_TIME);
                }
                isDrawing = false;
                return;
            case MotionEvent.ACTION_MOVE:
                // A new canvas is wrapped around the cached background on each move; previews are
                // drawn into that bitmap.
                Canvas cacheCanvas = getBackGroundCanvas();
                Bitmap bitmap = backGroundBitmap;
                // Clears no paint flags and sets FILTER_BITMAP_FLAG, turning on bitmap filtering
                // for drawing into the cache.
                cacheCanvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG));
                // Iterates pointer indices, not ids, and maps each index back to its id to find
                // the shape.
                for (int i = 0; i < pointCount; i++) {
                    int moveId = event.getPointerId(i);
                    float moveX = event.getX(i);
                    float moveY = event.getY(i);
                    float movePressure = event.getPressure(i);
                    if (moveId < 0) {
                        continue;
                    }
                    if (shapes[moveId] == null) {
                        continue;
                    }
                    shapes[moveId].setCurrent(moveX, moveY, action, movePressure);
                    if (UserAction.shape == Constant.SHAP.CURV) {
                        shapes[moveId].draw(cacheCanvas, new SerPaint(whiteboard.getStrokePaint()));
                        if (shapes[moveId].getCachePaint() != null) {
                            Rect rect = ((NewCurv) shapes[moveId]).getRect();
                            // Clamps the shape's dirty rectangle to the screen bounds before
                            // handing it to PaintView.handle, which receives the background and
                            // the toolbar snapshot.
                            if (rect.left < 0) {
                                rect.left = 0;
                            }
                            if (rect.top < 0) {
                                rect.top = 0;
                            }
                            if (rect.right > Constant.GlobalConstant.WIDTH) {
                                rect.right = Constant.GlobalConstant.WIDTH;
                            }
                            if (rect.bottom > Constant.GlobalConstant.HEIGHT) {
                                rect.bottom = Constant.GlobalConstant.HEIGHT;
                            }
                            PaintView.handle(rect.left, rect.top, rect.right, rect.bottom, bitmap, specialBg);
                        }
                    } else if (UserAction.shape == Constant.SHAP.MARKER) {
                        if (shapes[moveId].getCachePaint() != null) {
                            // The marker cache is allocated at screen size on first use and reused
                            // until recycled.
                            if (markerPenCacheBitmap == null) {
                                markerPenCacheBitmap = Bitmap.createBitmap(Constant.GlobalConstant.WIDTH, Constant.GlobalConstant.HEIGHT, Bitmap.Config.ARGB_8888);
                                markerPenCacheCanvas = new Canvas(markerPenCacheBitmap);
                            }
                            NewCurv newCurv = (NewCurv) shapes[moveId];
                            PathMeasure pathMeasureDraw = new PathMeasure(newCurv.drawPath, false);
                            PathMeasure pathMeasureCurr = new PathMeasure(newCurv.mPath, false);
                            Path p1 = new Path();
                            // Draws only the newest part of mPath. The start distance is the
                            // length difference between mPath and drawPath, minus 30 when that
                            // difference exceeds 30. For example, lengths 200 and 120 give a
                            // segment from 50 to 200, while 200 and 185 give one from 15 to 200.
                            pathMeasureCurr.getSegment(pathMeasureCurr.getLength() - pathMeasureDraw.getLength() > 30 ?
                                    pathMeasureCurr.getLength() - pathMeasureDraw.getLength() - 30 : pathMeasureCurr.getLength() - pathMeasureDraw.getLength(), pathMeasureCurr.getLength(), p1, true);
                            markerPenCacheCanvas.drawPath(p1, whiteboard.getMarkerPaint());
                            Rect rect = newCurv.getRect();
                            if (rect.left < 0) {
                                rect.left = 0;
                            }
                            if (rect.top < 0) {
                                rect.top = 0;
                            }
                            if (rect.right > Constant.GlobalConstant.WIDTH) {
                                rect.right = Constant.GlobalConstant.WIDTH;
                            }
                            if (rect.bottom > Constant.GlobalConstant.HEIGHT) {
                                rect.bottom = Constant.GlobalConstant.HEIGHT;
                            }

                            // Each buffer has width*height entries and is read with the rectangle
                            // width as stride, so all three arrays line up pixel for pixel.
                            int[] bgPixels = new int[rect.width() * rect.height()];
                            bitmap.getPixels(bgPixels, 0, rect.width(), rect.left, rect.top, rect.width(), rect.height());
                            int[] curPixels = new int[rect.width() * rect.height()];
                            markerPenCacheBitmap.getPixels(curPixels, 0, rect.width(), rect.left, rect.top, rect.width(), rect.height());
                            int[] speclPixels = new int[rect.width() * rect.height()];
                            specialBg.getPixels(speclPixels, 0, rect.width(), rect.left, rect.top, rect.width(), rect.height());
                            // Combines background with stroke first, then lays the toolbar
                            // snapshot over the result. This order keeps the toolbars above the
                            // ink.
                            int[] pixels = ImageUtil.pixelsCombine(ImageUtil.pixelsCombine(bgPixels, curPixels), speclPixels);

                            // The pixels are reordered from ARGB to ABGR before being written
                            // directly to the frame buffer rectangle.
                            DrawFrameBuffer.argb2abgr(pixels);
                            DrawFrameBuffer.drawPixelRect_(rect.left, rect.top, rect.width(), rect.height(), pixels);
                        }
                    } else if (UserAction.shape == Constant.SHAP.MASK) {
                        if (shapes[moveId].getCachePaint() != null) {
                            // The mask pen follows the same path as the marker but keeps a
                            // separate cache bitmap and uses the mask paint.
                            if (maskPenCacheBitmap == null) {
                                maskPenCacheBitmap = Bitmap.createBitmap(Constant.GlobalConstant.WIDTH, Constant.GlobalConstant.HEIGHT, Bitmap.Config.ARGB_8888);
                                maskPenCacheCanvas = new Canvas(maskPenCacheBitmap);
                            }
                            NewCurv newCurv = (NewCurv) shapes[moveId];
                            PathMeasure pathMeasureDraw = new PathMeasure(newCurv.drawPath, false);
                            PathMeasure pathMeasureCurr = new PathMeasure(newCurv.mPath, false);
                            Path p1 = new Path();
                            // Same segment rule as for the marker: only the newest part of mPath,
                            // starting 30 units earlier when the gap exceeds 30.
                            pathMeasureCurr.getSegment(pathMeasureCurr.getLength() - pathMeasureDraw.getLength() > 30 ?
                                    pathMeasureCurr.getLength() - pathMeasureDraw.getLength() - 30 : pathMeasureCurr.getLength() - pathMeasureDraw.getLength(), pathMeasureCurr.getLength(), p1, true);
                            maskPenCacheCanvas.drawPath(p1, whiteboard.getMaskPaint());
                            Rect rect = newCurv.getRect();
                            if (rect.left < 0) {
                                rect.left = 0;
                            }
                            if (rect.top < 0) {
                                rect.top = 0;
                            }
                            if (rect.right > Constant.GlobalConstant.WIDTH) {
                                rect.right = Constant.GlobalConstant.WIDTH;
                            }
                            if (rect.bottom > Constant.GlobalConstant.HEIGHT) {
                                rect.bottom = Constant.GlobalConstant.HEIGHT;
                            }
                            int[] bgPixels = new int[rect.width() * rect.height()];
                            bitmap.getPixels(bgPixels, 0, rect.width(), rect.left, rect.top, rect.width(), rect.height());
                            int[] curPixels = new int[rect.width() * rect.height()];
                            maskPenCacheBitmap.getPixels(curPixels, 0, rect.width(), rect.left, rect.top, rect.width(), rect.height());
                            int[] speclPixels = new int[rect.width() * rect.height()];
                            specialBg.getPixels(speclPixels, 0, rect.width(), rect.left, rect.top, rect.width(), rect.height());
                            // Background, then mask stroke, then the toolbar snapshot, converted
                            // and written straight to the frame buffer.
                            int[] pixels = ImageUtil.pixelsCombine(ImageUtil.pixelsCombine(bgPixels, curPixels), speclPixels);
                            DrawFrameBuffer.argb2abgr(pixels);
                            DrawFrameBuffer.drawPixelRect_(rect.left, rect.top, rect.width(), rect.height(), pixels);
                        }
                    } else if (UserAction.shape == Constant.SHAP.HAND_WRITING) {
                        if (shapes[moveId].getCachePaint() != null) {
                            // Handwriting draws into the background cache and then reuses the
                            // PaintView.handle preview path, like the freehand curve.
                            shapes[moveId].draw(cacheCanvas, whiteboard.getStrokePaint());
                            Rect rect = ((NewCurvHandWriting) shapes[moveId]).getRect();
                            if (rect.left < 0) {
                                rect.left = 0;
                            }
                            if (rect.top < 0) {
                                rect.top = 0;
                            }
                            if (rect.right > Constant.GlobalConstant.WIDTH) {
                                rect.right = Constant.GlobalConstant.WIDTH;
                            }
                            if (rect.bottom > Constant.GlobalConstant.HEIGHT) {
                                rect.bottom = Constant.GlobalConstant.HEIGHT;
                            }
                            PaintView.handle(rect.left, rect.top, rect.right, rect.bottom, bitmap, specialBg);
                        }
                    } else {
                        // Lines, rectangles, ovals, arrows and dashes are drawn directly onto the
                        // whiteboard canvas during the move.
                        shapes[moveId].draw(whiteboard.getCanvas(), whiteboard.getStrokePaint());
                    }
                }
                return;
            default:
                return;
        }
    }

    /**
     * Removes the pending task before reposting, so only the latest request counts. Two ups 500 ms
     * apart recycle the caches 1000 ms after the second.
     */
    private void recycleCacheBitmap(long delayTime) {
        App.getHandler().removeCallbacks(recycleCacheBitmapRunnable);
        App.getHandler().postDelayed(recycleCacheBitmapRunnable, delayTime);
    }

    /**
     * Finishes the stroke in slot 0 only: it draws and pushes the shape, clears the slot, and
     * flushes to the surface. Unless running on a VM, it then sends PaintView a synthetic
     * ACTION_UP at (0, 0).
     */
    public void drawSpiceal() {
        System.out.println("drawSpeical()");
        if (shapes[0] != null) {
            System.out.println("!=null");
            shapes[0].draw(whiteboard.getCanvas(), whiteboard.getStrokePaint());
            whiteboard.getShapeManager().push(shapes[0]);
            shapes[0] = null;
            whiteboard.drawToSurface(whiteboard.getHolder());
            if (!App.isRunOnVM) {
                PaintView.touch(0, 0, MotionEvent.ACTION_UP, 0);
            }
        }
    }

    public BaseShape[] getShapes() {
        return shapes;
    }

    /**
     * Must run before getBackGroundCanvas, which wraps whatever bitmap this stored.
     */
    private void getDrawBackGround() {
        backGroundBitmap = MediaProjectionUtil.getInstance().getCacheBitmap();
    }

    private Canvas getBackGroundCanvas() {
        return new Canvas(backGroundBitmap);
    }

    /**
     * Builds the toolbar snapshot by drawing the drawing caches of the tool view, the top-right
     * menu's current view and the bottom tool controller at their own positions on a screen-sized
     * bitmap. Each cache is destroyed and rebuilt first, so it reflects the views' current state.
     * The snapshot is built only while specialBg is null.
     */
    private void createBg() {
        if (specialBg == null) {
            ViewGroup bottomTool = Constant.GlobalConstant.toolView;
            specialBg = Bitmap.createBitmap(Constant.GlobalConstant.WIDTH, Constant.GlobalConstant.HEIGHT, Bitmap.Config.ARGB_8888);// 背景bitmap
            Canvas cacheCanvas = new Canvas(specialBg);// 背景
            bottomTool.destroyDrawingCache();
            bottomTool.buildDrawingCache();
            cacheCanvas.drawBitmap(bottomTool.getDrawingCache(), bottomTool.getX(), bottomTool.getY(), null);
            Constant.GlobalConstant.mainActivity.topRightMenu.getCurrentView().destroyDrawingCache();
            Constant.GlobalConstant.mainActivity.topRightMenu.getCurrentView().buildDrawingCache();
            cacheCanvas.drawBitmap(Constant.GlobalConstant.mainActivity.topRightMenu.getCurrentView().getDrawingCache(), Constant.GlobalConstant.mainActivity.topRightMenu.getCurrentView().getX(), Constant.GlobalConstant.mainActivity.topRightMenu.getCurrentView().getY(), null);
            Constant.GlobalConstant.mainActivity.bottomToolController.destroyDrawingCache();
            Constant.GlobalConstant.mainActivity.bottomToolController.buildDrawingCache();
            Bitmap bottomToolCache = Constant.GlobalConstant.mainActivity.bottomToolController.getDrawingCache();
            // Only the bottom tool controller's cache is checked for null before drawing.
            if (bottomToolCache != null) {
                cacheCanvas.drawBitmap(bottomToolCache, Constant.GlobalConstant.mainActivity.bottomToolController.getX(), Constant.GlobalConstant.mainActivity.bottomToolController.getY(), null);
            }
        }
    }

    /**
     * Maps the current tool to a new shape, or returns null for a tool with no case here, which
     * callers skip.
     */
    private BaseShape getShape() {
        BaseShape shape = null;
        switch (UserAction.shape) {
            case Constant.SHAP.CURV:
                // Removes any path effect left on the shared stroke paint before a freehand curve
                // uses it.
                whiteboard.getStrokePaint().setPathEffect(null);
                shape = new NewCurv(2, whiteboard.getStrokePaint());
                break;
            case Constant.SHAP.LINE:
                shape = new LineShape(2);
                break;
            case Constant.SHAP.RECT:
                shape = new Rectangle(2);
                break;
            case Constant.SHAP.OVAL:
                shape = new Oval(2);
                break;
            case Constant.SHAP.ARROW:
                shape = new Arrow(2);
                break;
            case Constant.SHAP.DASH:
                shape = new Dash(2);
                break;
            case Constant.SHAP.MARKER:
                LogUtils.d(TAG, "marker");
                shape = new NewCurv(2, whiteboard.getMarkerPaint());
                break;
            case Constant.SHAP.HAND_WRITING:
                LogUtils.d(TAG, "HAND_WRITING");
                shape = new NewCurvHandWriting(2, whiteboard.getStrokePaint());
                break;
            case Constant.SHAP.MASK:
                LogUtils.d(TAG, "MASK");
                // The mask pen is built with the marker paint, while its preview and final bake
                // use the mask paint.
                shape = new NewCurv(2, whiteboard.getMarkerPaint());
                break;
        }

        // Gives each shape a fresh id, the next creation index and the current erase group id.
        if (shape != null) {
            shape.setId(BaseShape.bulidId());
            shape.createIndex = createIndex++;
            shape.groupID = Constant.EraseActionStat.groupID;
        }

        return shape;
    }

    /**
     * Frees both pen cache bitmaps and nulls the fields, so the next marker or mask move allocates
     * them again.
     */
    private class RecycleCacheBitmapRunnable implements Runnable {
        @Override
        public void run() {
            if (markerPenCacheBitmap != null) {
                markerPenCacheBitmap.recycle();
                markerPenCacheBitmap = null;
            }
            if (maskPenCacheBitmap != null) {
                maskPenCacheBitmap.recycle();
                maskPenCacheBitmap = null;
            }
        }
    }
}
