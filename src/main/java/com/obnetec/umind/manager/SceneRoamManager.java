/*
 * Lets several fingers each grab and drag whiteboard shapes at the same time. When a finger goes
 * down, holdView picks the shapes whose bounds meet a small square around the touch and stores
 * them under that pointer id. Each move event then translates every pointer's picked shapes by
 * that finger's delta and redraws the board. When the finger lifts, drawn lines are rebuilt from
 * the moved shapes and that pointer's selection is dropped. touchPoint and pageShapeSelectedList
 * are both keyed by pointer id, and the down event must fill them before any move arrives for that
 * id. Shapes flagged movedCopy are not moved themselves; a copy is built, pushed to the shape
 * manager and dragged instead.
 */
package com.obnetec.umind.manager;

import android.content.Context;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.view.MotionEvent;

import com.tallavan.jnidrawfb.DrawFrameBuffer;
import com.obnetec.umind.serialization.SerPath;
import com.obnetec.umind.serialization.SerRectF;
import com.obnetec.umind.shape.Arrow;
import com.obnetec.umind.shape.BaseShape;
import com.obnetec.umind.shape.BitmapShape;
import com.obnetec.umind.shape.Dash;
import com.obnetec.umind.shape.IMarker;
import com.obnetec.umind.shape.IMask;
import com.obnetec.umind.shape.LineShape;
import com.obnetec.umind.shape.Marker;
import com.obnetec.umind.shape.Mask;
import com.obnetec.umind.shape.NewCurv;
import com.obnetec.umind.shape.NewCurvHandWriting;
import com.obnetec.umind.shape.Oval;
import com.obnetec.umind.shape.Rectangle;
import com.obnetec.umind.util.LogUtils;
import com.obnetec.umind.view.Whiteboard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 画布漫游...(这里要流畅响应多点触控)
 *
 */

@Deprecated
public class SceneRoamManager {

    private String TAG = this.getClass().getName();
    private Whiteboard whiteboard;
    private final Context mContext;

    /**
     * Set by any move that translated shapes and cleared on the next finger lift, so it is shared
     * by all pointers rather than tracked per finger.
     */
    public boolean actionDraged = false;

    private boolean needToRebuildHill = true;

    /**
     * Side of the square hit area around a touch, in pixels: 50, so the square reaches 25 pixels
     * on each side of the finger.
     */
    private static final int SELECT_RANGE = 25 * 2;

    /**
     * Last known position of each active pointer, keyed by pointer id; a move computes its delta
     * against this entry and then overwrites it.
     */
    private Map<Integer, Point> touchPoint = new HashMap<Integer, Point>();
    /**
     * Shapes grabbed by each pointer, keyed by pointer id; holdView fills an entry on down and the
     * up case removes it.
     */
    private Map<Integer, List<BaseShape>> pageShapeSelectedList = new HashMap<Integer, List<BaseShape>>();

    @Deprecated
    public SceneRoamManager(Context context, Whiteboard whiteboard) {
        this.whiteboard = whiteboard;
        this.mContext = context;
    }

    @Deprecated
    public void onTouchEvent(MotionEvent event) {

        int pointerCount = event.getPointerCount();
        // Caps the loop over pointers at 40.
        if (pointerCount > 10 * 4)
            pointerCount = 10 * 4;
        // The action index and its pointer id are used only by the down and up cases; a move event
        // carries every pointer, so that case loops over all of them instead.
        int actionIndex = event.getActionIndex();
        int pointerId = event.getPointerId(actionIndex);
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < pointerCount; i++) {
                    int index = event.getPointerId(i);
                    Point point = touchPoint.get(index);
                    // Delta since the last event for this pointer: if the last position was
                    // (100,200) and the finger is now at (112,195), the shapes move by (12,-5).
                    float dx = event.getX(i) - point.x;
                    float dy = event.getY(i) - point.y;

                    // 这里移移动数据。
                    if (pageShapeSelectedList.get(index) != null && pageShapeSelectedList.get(index).size() > 0) {
                        moveView(pageShapeSelectedList.get(index), dx, dy);
                        whiteboard.mShapeManager.invalidate(whiteboard.getCanvas(), whiteboard);
                        whiteboard.drawToSurfaceNoBlur(whiteboard.getHolder());
                        actionDraged = true;
                    }
                    // Stored after moving so the next event's delta starts from here; the value is
                    // truncated to int, so fractions of a pixel are dropped on each event.
                    point.x = (int) event.getX(i);
                    point.y = (int) event.getY(i);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_DOWN:

                // only the first finger locks the surface
                if (action == MotionEvent.ACTION_DOWN)
                    DrawFrameBuffer.lockSurfaceFlinger(true);

                // A reused pointer id replaces any stale position left behind by an earlier
                // finger.
                if (touchPoint.get(pointerId) != null) {
                    touchPoint.remove(pointerId);
                }
                touchPoint.put(pointerId, new Point((int) event.getX(actionIndex), (int) event.getY(actionIndex)));

                holdView(pointerId, event.getX(actionIndex), event.getY(actionIndex));

                // Both branches redraw the canvas and rebuild the hill data from all shapes,
                // whether or not this finger grabbed anything.
                if (pageShapeSelectedList.get(pointerId) != null && pageShapeSelectedList.get(pointerId).size() > 0) {
                    whiteboard.mShapeManager.invalidate(whiteboard.getCanvas(), whiteboard);
                    whiteboard.drawToSurface(whiteboard.getHolder());
                    whiteboard.mHillManager.reBuild(whiteboard.getAllList());
                } else {
                    whiteboard.mShapeManager.invalidate(whiteboard.getCanvas(), whiteboard);
                    whiteboard.drawToSurface(whiteboard.getHolder());
                    // 重做hill.
                    whiteboard.mHillManager.reBuild(whiteboard.getAllList());
                }

                break;

            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:

                // only the last finger going up unlocks the surface
                if (action == MotionEvent.ACTION_UP)
                    DrawFrameBuffer.lockSurfaceFlinger(false);

                // Lines are rebuilt only for the lifting pointer's shapes, but the flag is shared,
                // so a drag by another finger also triggers this step.
                if (actionDraged) {
                    try {
                        // A failure here is printed and ignored, so the hill rebuild and the flag
                        // reset below still run.
                        whiteboard.rebuildGLLine(pageShapeSelectedList.get(pointerId));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    whiteboard.mHillManager.reBuild(whiteboard.getAllList());
                    actionDraged = false;
                }

                // Clears the cached special background in the eraser and draw managers, but only
                // where those managers exist.
                if (whiteboard.mEraserManager != null && whiteboard.mEraserManager.mEraserAction != null) {
                    whiteboard.mEraserManager.mEraserAction.specialBg = null;
                }

                if (whiteboard.mDrawManager != null) {
                    whiteboard.mDrawManager.specialBg = null;
                }

                touchPoint.get(pointerId).x = (int) event.getX(actionIndex);
                touchPoint.get(pointerId).y = (int) event.getY(actionIndex);

                // Drops this finger's selection, so the next down with this id starts from an
                // empty list.
                pageShapeSelectedList.remove(pointerId);

                break;

        }
    }


    /**
     * 拖动屏幕(非单点触控)
     */

    @Deprecated
    private void holdView(int pointerId, float x, float y) {

        // Any earlier selection under this pointer id is replaced by a fresh empty list.
        if (pageShapeSelectedList.get(pointerId) != null) {
            pageShapeSelectedList.remove(pointerId);
        }
        pageShapeSelectedList.put(pointerId, new ArrayList<BaseShape>());

        Path path = new Path();
        // The square is centred on the touch: a touch at (100,200) gives a square from (75,175) to
        // (125,225).
        float sub_x = x - (float) SELECT_RANGE / 2;
        float sub_y = y - (float) SELECT_RANGE / 2;

        path.moveTo(sub_x, sub_y);
        path.lineTo(sub_x + SELECT_RANGE, sub_y);
        path.lineTo(sub_x + SELECT_RANGE,
                sub_y + SELECT_RANGE);
        path.lineTo(sub_x,
                sub_y + SELECT_RANGE);
        path.close();

        Region region = new Region();
        List<BaseShape> shapeList = whiteboard.getAllList();
        // Walks the list from its end to its start; for bitmaps, the first hit is the one nearest
        // the end, and only that one is kept.
        for (int i = shapeList.size() - 1; i > -1; i--) {
            BaseShape shape = shapeList.get(i);

            // The region is rebuilt on each pass because region.op with INTERSECT below overwrites
            // it with the intersection result, which would shrink the hit area for later shapes.
            RectF rectF = new RectF();
            path.computeBounds(rectF, true);
            region.setPath(path, new Region((int) rectF.left, (int) rectF.top,
                    (int) rectF.right, (int) rectF.bottom));

            if (shape instanceof BitmapShape) {

                float[] vertex = calculateBimapShapeCorners((BitmapShape) shape);

                // Hit box built from the mapped corners: top-left x, top-left y, top-right x and
                // bottom-right y.
                Rect indexRect = new Rect((int) vertex[0],//left
                        (int) vertex[1],//top
                        (int) vertex[2],//right
                        (int) vertex[5]//bottom
                );

                // quickReject skips bitmaps whose box clearly misses; a hit drops any shapes
                // picked so far, keeps just this bitmap and ends the scan.
                if (!region.quickReject(indexRect) && region.op(new Region(indexRect), Region.Op.INTERSECT)) {
                    pageShapeSelectedList.get(pointerId).clear();// 确保其容器中只有一个图片对象。
                    // A movedCopy shape stays where it is, and a new copy, already pushed to the
                    // shape manager, is grabbed instead.
                    if (shape.movedCopy) {
                        pageShapeSelectedList.get(pointerId).add(copyShape(shape));
                    } else {
                        pageShapeSelectedList.get(pointerId).add(shape);
                    }
                    break;
                }
            } else {
                RectF rectF2 = new RectF();
                // Shapes without a path are never picked.
                if (shape.mPath != null) {
                    shape.mPath.computeBounds(rectF2, true);
                    Rect indexRect = new Rect((int) rectF2.left,//left
                            (int) rectF2.top,//top
                            (int) rectF2.right,//right
                            (int) rectF2.bottom//bottom
                    );
                    // A flat bound, such as a horizontal line from (10,40) to (90,40), has top
                    // equal to bottom and would give an empty region that never intersects, so it
                    // is widened by 2 pixels.
                    if (indexRect.left == indexRect.right)
                        indexRect.left -= 2;
                    if (indexRect.top == indexRect.bottom)
                        indexRect.top -= 2;

                    // Non-bitmap hits all add up, so one finger can drag several overlapping
                    // strokes together.
                    if (region.op(new Region(indexRect), Region.Op.INTERSECT)) {
                        if (shape.movedCopy) {
                            pageShapeSelectedList.get(pointerId).add(copyShape(shape));
                        } else {
                            pageShapeSelectedList.get(pointerId).add(shape);
                        }
                    }
                }
            }
        }
    }

    /**
     * Applies the same delta to each shape in place; the caller redraws afterwards.
     */
    @Deprecated
    private void moveView(List<BaseShape> shapes, float x, float y) {
        for (BaseShape shape : shapes) {

            shape.translate(x, y);
        }
    }

    /**
     * Maps the bitmap's range corners and centre through its cacheMatrix. The output holds five
     * x,y pairs in the order top-left, top-right, bottom-right, bottom-left, centre, so indices 0,
     * 1, 2 and 5 are top-left x, top-left y, top-right x and bottom-right y.
     */
    @Deprecated
    private float[] calculateBimapShapeCorners(BitmapShape shape) {
        float[] vertex = new float[10];
        SerRectF range = shape.getRange();
        float[] verts = new float[]{//顶点数组
                range.left, range.top,//左上角0，0
                range.right, range.top,//右上角1，0
                range.right, range.bottom,//右下角1，1
                range.left, range.bottom,//左下角0，1
                range.centerX(), range.centerY()//中心顶点
        };

        shape.cacheMatrix.mapPoints(vertex, verts);
        return vertex;
    }

    /**
     * Builds a new shape of the same kind with a fresh id and the source's range, dx and dy,
     * copies its path data, draws it and pushes it onto the shape manager, leaving the source
     * untouched. Non-bitmap copies have movedCopy cleared, so dragging them again moves them
     * instead of copying again. Types are tested in order and the first match wins; any other type
     * returns null.
     */
    @Deprecated
    private BaseShape copyShape(BaseShape shape) {

        BaseShape shape2 = null;

        // Bitmap copies reuse the source's bitmap and matrix objects, and they are drawn and
        // pushed here because they skip copyShapeProperty.
        if (shape instanceof BitmapShape) {
            BitmapShape bitmapShape = (BitmapShape) shape;
            shape2 = new BitmapShape(bitmapShape.cacheBitmap, bitmapShape.cacheMatrix);
            shape2.setId(BaseShape.bulidId());
            shape2.getRange().set(bitmapShape.getRange());
            shape2.dx = bitmapShape.dx;
            shape2.dy = bitmapShape.dy;

            shape2.baleDraw(whiteboard.getCanvas(), null);
            whiteboard.getShapeManager().push(shape2);
        } else if (shape instanceof NewCurv) {

            NewCurv newCurv = (NewCurv) shape;
            shape2 = new NewCurv(2.0F);

            shape2.getRange().set(newCurv.getRange());
            shape2.dx = newCurv.dx;
            shape2.dy = newCurv.dy;
            LogUtils.d(TAG, "dx " + newCurv.dx + " ,,dy " + newCurv.dy);
            copyShapeProperty(shape2, shape);
            shape2.movedCopy = false;
        } else if (shape instanceof LineShape) {
            // Dash is tested inside the LineShape branch so that it gets a Dash copy rather than a
            // plain line.
            if (shape instanceof Dash) {
                Dash dash = (Dash) shape;
                shape2 = new Dash(2.0F);

                shape2.getRange().set(dash.getRange());
                shape2.dx = dash.dx;
                shape2.dy = dash.dy;
                copyShapeProperty(shape2, shape);
                shape2.movedCopy = false;
            } else {
                LineShape lineShape = (LineShape) shape;
                shape2 = new LineShape(2.0F);

                shape2.getRange().set(lineShape.getRange());
                shape2.dx = lineShape.dx;
                shape2.dy = lineShape.dy;
                copyShapeProperty(shape2, shape);
                shape2.movedCopy = false;
            }
        } else if (shape instanceof Arrow) {
            Arrow arrow = (Arrow) shape;
            shape2 = new Arrow(2.0F);

            shape2.getRange().set(arrow.getRange());
            shape2.dx = arrow.dx;
            shape2.dy = arrow.dy;
            copyShapeProperty(shape2, shape);
            shape2.movedCopy = false;
        } else if (shape instanceof Oval) {
            Oval oval = (Oval) shape;
            shape2 = new Oval(2.0F);

            shape2.getRange().set(oval.getRange());
            shape2.dx = oval.dx;
            shape2.dy = oval.dy;
            copyShapeProperty(shape2, shape);
            shape2.movedCopy = false;
        } else if (shape instanceof Rectangle) {
            Rectangle rectangle = (Rectangle) shape;
            shape2 = new Rectangle(2.0F);

            shape2.getRange().set(rectangle.getRange());
            shape2.dx = rectangle.dx;
            shape2.dy = rectangle.dy;
            copyShapeProperty(shape2, shape);
            shape2.movedCopy = false;
        } else if (shape instanceof IMarker) {
            // Matched through the IMarker interface but cast to Marker, so the copy is always a
            // Marker.
            Marker marker = (Marker) shape;
            shape2 = new Marker(2.0F);

            shape2.getRange().set(marker.getRange());
            shape2.dx = marker.dx;
            shape2.dy = marker.dy;
            copyShapeProperty(shape2, shape);
            shape2.movedCopy = false;
        } else if (shape instanceof IMask) {
            Mask mask = (Mask) shape;
            shape2 = new Mask(2.0F);

            shape2.getRange().set(mask.getRange());
            shape2.dx = mask.dx;
            shape2.dy = mask.dy;
            copyShapeProperty(shape2, shape);
            shape2.movedCopy = false;
        } else if (shape instanceof NewCurvHandWriting) {
            NewCurvHandWriting curvHandWriting = (NewCurvHandWriting) shape;
            shape2 = new NewCurvHandWriting(2.0F, curvHandWriting.getCachePaint());

            // The path points are cloned and replayed through setCurrent as a down, then moves,
            // then an up, with a draw after each, so the stroke is regenerated rather than its
            // path copied. A one-point stroke gets only the down.
            List<float[]> copyList = (List<float[]>) curvHandWriting.mPath.pathPoints.clone();

            shape2.cPaint.setAlpha(255);
            for (int i = 0; i < copyList.size(); i++) {
                float[] point = copyList.get(i);
                if (i == 0)
                    shape2.setCurrent(point[0], point[1], MotionEvent.ACTION_DOWN, 1f);
                else if (i < copyList.size() - 1)
                    shape2.setCurrent(point[0], point[1], MotionEvent.ACTION_MOVE, 1f);
                else if (i == copyList.size() - 1)
                    shape2.setCurrent(point[0], point[1], MotionEvent.ACTION_UP, 1f);
                shape2.draw(null, shape2.getCachePaint());
            }

            copyShapeProperty(shape2, shape);
            shape2.movedCopy = false;
        }
        return shape2;
    }

    /**
     * Gives newShape a fresh id, copies the old shape's path geometry into it, draws it onto the
     * whiteboard canvas with the old shape's paint and pushes it to the shape manager. Points are
     * copied into new two-float arrays, so only the first two values of each point are kept.
     */
    @Deprecated
    private void copyShapeProperty(BaseShape newShape, BaseShape oldShape) {
        newShape.setId(BaseShape.bulidId());
        if (oldShape instanceof NewCurv) {

            NewCurv newCurv = (NewCurv) newShape;
            NewCurv oldCurv = (NewCurv) oldShape;
            newCurv.mPath.addPath(oldShape.mPath);
            for (float[] f : oldCurv.mPath.pathPoints) {
                try {
                    float[] point = new float[2];
                    point[0] = f[0];
                    point[1] = f[1];
                    newShape.mPath.pathPoints.add(point);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // A NewCurv also holds sub-paths; each one is copied into a new SerPath, and one that
            // fails is printed and skipped.
            for (SerPath path : oldCurv.paths) {
                try {
                    SerPath cpPath = new SerPath();
                    cpPath.addPath(path);
                    newCurv.paths.add(cpPath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (!(oldShape instanceof NewCurvHandWriting)) {
            newShape.mPath.addPath(oldShape.mPath);

            try {
                for (float[] f : oldShape.mPath.pathPoints) {
                    float[] point = new float[2];
                    point[0] = f[0];
                    point[1] = f[1];
                    newShape.mPath.pathPoints.add(point);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        newShape.baleDraw(whiteboard.getCanvas(), oldShape.getCachePaint());
        whiteboard.getShapeManager().push(newShape);
    }

}
