/*
 * Records a freehand stroke as short smoothed pieces and keeps them editable after it is drawn.
 * Touch points go through setCurrent, which extends the full outline mPath and builds one drawPath
 * piece per accepted point: a line, or a quadratic through midpoints. draw strokes that piece with
 * a width that adapts to its length and records it, with its paint, in drawPathAndPaintList.
 * baleDraw replays those records; after translate or scale has captured the old bounds in
 * beforeRectF, it remaps the stored points into the new bounds and rebuilds the pieces. The two
 * split methods cut a stroke into new NewCurvHandWriting objects, either by recorded piece or by
 * walking sample points against a selector shape, and buildPathAll replays each new object's
 * collected points.
 */
package com.obnetec.umind.shape;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;

import com.obnetec.umind.entity.PathPoint;
import com.obnetec.umind.serialization.SerMatrix;
import com.obnetec.umind.serialization.SerPaint;
import com.obnetec.umind.serialization.SerPath;
import com.obnetec.umind.serialization.SerPointF;
import com.obnetec.umind.serialization.SerRectF;
import com.obnetec.umind.util.PanelUtil;

import java.io.Serializable;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Works on fields inherited from BaseShape (mPath, cPaint, dx, dy, range, glLine) as well as its
 * own; mPath holds both the Path geometry and its pathPoints list, and the rebuild in baleDraw and
 * split(Path, ...) read that list as the stroke's point sequence.
 */
public class NewCurvHandWriting extends BaseShape {
    private String TAG = this.getClass().getName();
    /**
     * Halved and passed to comparisonDistance in draw, which decides between stroking the piece
     * and drawing a single point.
     */
    protected float touchSlop = 2f;

    /**
     * Bounds of mPath taken just before the latest translate or scale transform; points mirrors it
     * as left, top, right, bottom.
     */
    public SerRectF scaleRect = new SerRectF();
    public Float[] points = new Float[4];
    public SerPointF lastPoint = new SerPointF();
    private boolean isScale = false;

    PathPoint pathPoint = new PathPoint();
    private float width = 0.6060606f;
    private PathMeasure pathLengthMeasure;
    /**
     * Bounds of mPath before the first translate or scale since the last rebuild; a non-null value
     * makes baleDraw remap the stored points, after which it moves to lastBeforeRectF and is
     * cleared.
     */
    private SerRectF beforeRectF = null;
    public SerRectF lastBeforeRectF = null;
    public SerRectF lastAfterRectF = null;
    public boolean specialCase = false;

    /**
     * Creates empty paths, matrix and point lists, leaving cPaint as BaseShape sets it;
     * split(RectF, ...) builds its pieces with this form.
     */
    public NewCurvHandWriting(float touchSlop) {
        this.touchSlop = touchSlop;
        mPath = new SerPath();
        drawPath = new SerPath();
        cacheMatrix = new SerMatrix();
        paths = new ArrayList<>();
        cachePoints = new ArrayList<>();
    }

    /**
     * Same as above, but sets cPaint to a new SerPaint built from the given one; split(Path, ...)
     * uses this form so each cut piece carries the source stroke's paint.
     */
    public NewCurvHandWriting(float touchSlop, SerPaint serPaint) {
        this.touchSlop = touchSlop;
        mPath = new SerPath();
        drawPath = new SerPath();
        cacheMatrix = new SerMatrix();
        this.cPaint = new SerPaint(serPaint);
        paths = new ArrayList<>();
        cachePoints = new ArrayList<>();
    }

    /**
     * 新的xyToPathLengthMap
     */
    public Map<Integer, Map<Integer, List<Float>>> xyToPathLengthMap = new LinkedHashMap<>();

    /**
     * Pairs one drawn piece with the paint it was stroked with, whose width already includes the
     * ratio at that moment, so baleDraw can redraw it the same way.
     */
    public class DrawPathAndPaint implements Serializable {
        public SerPaint paint;
        public SerPath drawPath;
    }

    /**
     * Filled by draw, one entry per new drawPath; translate and scale transform every entry,
     * baleDraw draws them in order, and split(RectF, ...) distributes them into groups.
     */
    public List<DrawPathAndPaint> drawPathAndPaintList = new LinkedList<>();


    /**
     * Truncates both coordinates toward zero, so 3.9 and 3.1 share cell 3, and -0.7 falls in cell
     * 0 along with 0.5.
     */
    private void addXYAndLength(float x, float y, float length) {
        int key = (int) x;
        int subKey = (int) y;

        addXYAndLength(key, subKey, length);
    }

    /**
     * Two-level grid: the outer key is the x cell, the inner key the y cell, and the value is the
     * list of path lengths seen there; missing levels are created on demand and repeated lengths
     * are appended, not merged.
     */
    private void addXYAndLength(int x, int y, float length) {
        Map<Integer, List<Float>> subMap = xyToPathLengthMap.get(x);
        if (subMap == null) {
            xyToPathLengthMap.put(x, new HashMap<Integer, List<Float>>());
            subMap = xyToPathLengthMap.get(x);
        }

        List<Float> pathLengthList = subMap.get(y);
        if (pathLengthList == null) {
            subMap.put(y, new ArrayList<Float>());
            pathLengthList = subMap.get(y);
        }
        pathLengthList.add(length);
    }

    private List<Float> xyMapLength(float x, float y) {
        int key = (int) x;
        int subKey = (int) y;

        return xyMapLength(key, subKey);
    }

    /**
     * Returns null when either the x cell or the y cell has no entry, never an empty list.
     */
    private List<Float> xyMapLength(int x, int y) {
        Map<Integer, List<Float>> subMap = xyToPathLengthMap.get(x);
        if (subMap == null) {
            return null;
        }
        return subMap.get(y);
    }

    @Override
    public void translate(float dx, float dy) {
        super.translate(dx, dy);
        if (beforeRectF == null) {
            beforeRectF = new SerRectF();
            this.mPath.computeBounds(beforeRectF, false);
        }
        if (mPath == null || mPath.pathPoints.size() == 0) {
            return;
        }
        // scaleRect takes the bounds before moving; the same matrix then moves mPath and every
        // recorded piece, so the pieces baleDraw redraws stay aligned with the outline.
        this.mPath.computeBounds(scaleRect, false);
        cacheMatrix.setTranslate(dx, dy);
        this.mPath.transform(cacheMatrix);

        for (final DrawPathAndPaint drawPathAndPaint : drawPathAndPaintList) {
            drawPathAndPaint.drawPath.transform(cacheMatrix);
        }

        this.points[0] = scaleRect.left;
        this.points[1] = scaleRect.top;
        this.points[2] = scaleRect.right;
        this.points[3] = scaleRect.bottom;
        // Accumulates the total offset over all calls, e.g. moves of (5,0) then (3,-2) leave dx=8,
        // dy=-2.
        this.dx = this.dx + dx;
        this.dy = this.dy + dy;
    }

    @Override
    public void scale(float sx, float sy, float px, float py) {
        super.scale(sx, sy, px, py);
        if (beforeRectF == null) {
            beforeRectF = new SerRectF();
            this.mPath.computeBounds(beforeRectF, false);
        }
        this.mPath.computeBounds(scaleRect, false);
        cacheMatrix.setScale(sx, sy, px, py);
        this.mPath.transform(cacheMatrix);

        for (final DrawPathAndPaint drawPathAndPaint : drawPathAndPaintList) {
            drawPathAndPaint.drawPath.transform(cacheMatrix);
        }
        this.points[0] = scaleRect.left;
        this.points[1] = scaleRect.top;
        this.points[2] = scaleRect.right;
        this.points[3] = scaleRect.bottom;
    }

    private float prevPathLength = 0;

    /**
     * Exact bounds of the latest piece, truncated to ints and grown by half the actual stroke
     * width plus 5; a 10 px stroke with bounds 100..120 gives an offset of 10 and a rect of
     * 90..130.
     */
    public Rect getRect() {
        int offset = (int) (cPaint.getActualStrokeWidth() / 2f + 5);
        RectF rectF = new RectF();
        drawPath.computeBounds(rectF, true);
        return new Rect((int) rectF.left - offset, (int) rectF.top - offset, (int) rectF
                .right + offset, (int) rectF.bottom + offset);
    }

    /**
     * Float.MIN_VALUE is the smallest positive float; here it means no accepted point yet for the
     * 2 px filter in setCurrent.
     */
    float lastX = Float.MIN_VALUE;
    float lastY = Float.MIN_VALUE;

    int count = 0;

    @Override
    public void setCurrent(float x, float y, int type, float pressure) {
        // Drops a point that moves less than 2 px on both axes from the last accepted one; after
        // (10,10), the point (11,11.5) is ignored but (12.5,10) is kept.
        if (lastX != Float.MIN_VALUE && lastY != Float.MIN_VALUE
                && Math.abs(x - lastX) < 2 && Math.abs(y - lastY) < 2) {
            return;
        }

        if (!this.isStart()) {
            // Every super.setCurrent call in this class passes pressure 1, so the incoming
            // pressure argument is not forwarded.
            super.setCurrent(x, y, type, 1);
            this.mPath.moveTo(x, y);
            this.mPath.addPathPoints(new float[]{x, y});
            paths.add(new SerPath());
        } else {
            this.mPath.addPathPoints(new float[]{x, y});
            drawPath = new SerPath();
            paths.add(drawPath);
            super.setCurrent(x, y, type, 1);
            // Returns before adding any geometry when getLast() is more than 400 units away,
            // because the threshold 20*20 is compared with the distance itself, not its square;
            // this return also leaves lastX and lastY unchanged.
            if (Math
                    .sqrt(Math.pow(Math.abs(x - this.getLast().x), 2)
                            + Math.pow(Math.abs(y - this.getLast().y), 2)) > 20 * 20) {
                return;
            } else {
                // cx, cy is the previous point as BaseShape reports it; startX, startY takes the
                // previous midpoint, and the new midpoint replaces it. Example: last (0,0), new
                // (20,0), previous mid (-10,0) gives a piece from (-10,0) with control (0,0) to
                // (10,0).
                this.cx = this.getLast().x;
                this.cy = this.getLast().y;
                this.midX = (this.cx + x) / 2;
                this.midY = (this.cy + y) / 2;
                startX = this.getMid().x;
                startY = this.getMid().y;
                this.getMid().x = midX;
                this.getMid().y = midY;
                drawPath.moveTo(startX, startY);
                double len = Math.sqrt(Math.pow((x - cx), 2) + Math.pow((y - cy), 2));
                // Type 1 (touch up) adds only a straight line, and only when the step exceeds 5.
                // Other types use a line below 10 and a quadratic to the midpoint from 10 on, so
                // both sides of the 200 split produce the same curve.
                if (type == 1) {
                    if (len > 5) {
                        drawPath.lineTo(x, y);
                        this.mPath.lineTo(x, y);
                    }
                } else {
                    if (len < 200) {
                        if (len < 10) {
                            drawPath.lineTo(x, y);
                            this.mPath.lineTo(x, y);
                        } else {
                            drawPath.quadTo(this.cx, this.cy, midX, midY);
                            this.mPath.quadTo(this.cx, this.cy, midX, midY);
                        }
                    } else {
                        drawPath.quadTo(this.cx, this.cy, midX, midY);
                        this.mPath.quadTo(this.cx, this.cy, midX, midY);
                    }
                }
            }
        }
        lastX = x;
        lastY = y;
    }


    @Override
    public void baleDraw(Canvas canvas, SerPaint mPaint) {
        super.baleDraw(canvas, mPaint);
        // reDrawPaint and range are refreshed on every call; range is the outline's bounds grown
        // by the actual stroke width on each side, so bounds 0..100 with width 4 give -4..104.
        reDrawPaint = new SerPaint(mPaint);
        range = new SerRectF();
        mPath.computeBounds(range, false);
        range.left = range.left - mPaint.getActualStrokeWidth();
        range.right = range.right + mPaint.getActualStrokeWidth();
        range.top = range.top - mPaint.getActualStrokeWidth();
        range.bottom = range.bottom + mPaint.getActualStrokeWidth();

        for (final DrawPathAndPaint drawPathAndPaint : drawPathAndPaintList) {
            canvas.drawPath(drawPathAndPaint.drawPath, drawPathAndPaint.paint);
        }

        if (beforeRectF != null) {
            RectF afterRectF = new RectF();
            mPath.computeBounds(afterRectF, false);

            /**拉动一个点的情况**/
            if (afterRectF.left == afterRectF.right) {
                afterRectF.left -= 2;
                range.left -= 2;
                mPath.pathPoints.clear();
                drawPath.pathPoints.clear();
                paths.clear();
                PathMeasure drawPathMeasure3 = new PathMeasure(mPath, false);
                float length = 0;
                while (length < drawPathMeasure3.getLength()) {
                    float[] pos = new float[2];
                    drawPathMeasure3.getPosTan(length, pos, null);
                    mPath.pathPoints.add(pos);
                    drawPath.pathPoints.add(pos);
                    Path mPath3 = new SerPath();
                    mPath3.moveTo(pos[0], pos[1]);
                    pos = new float[2];
                    length += 10;
                    drawPathMeasure3.getPosTan(length, pos, null);
                    mPath3.lineTo(pos[0], pos[1]);
                    paths.add((SerPath) mPath3);
                }
                return;
            }

/**拉一条直线的情况**/
            else if (afterRectF.top == afterRectF.bottom) {
                afterRectF.top -= 2;
                range.top -= 2;
                mPath.pathPoints.clear();
                drawPath.pathPoints.clear();
                paths.clear();
                PathMeasure drawPathMeasure3 = new PathMeasure(mPath, false);
                float length = 0;
                while (length < drawPathMeasure3.getLength()) {
                    float[] pos = new float[2];
                    drawPathMeasure3.getPosTan(length, pos, null);
                    mPath.pathPoints.add(pos);
                    drawPath.pathPoints.add(pos);
                    Path mPath3 = new SerPath();
                    mPath3.moveTo(pos[0], pos[1]);
                    pos = new float[2];
                    length += 10;
                    drawPathMeasure3.getPosTan(length, pos, null);
                    mPath3.lineTo(pos[0], pos[1]);
                    paths.add((SerPath) mPath3);
                }
                return;
            } else {
                // Maps each stored point from the before bounds into the after bounds: newX =
                // afterLeft + (x - beforeLeft) * afterWidth / beforeWidth, and likewise for y.
                // Example: before left 100 width 50, after left 200 width 100; x = 110 becomes 200
                // + 10 * 2 = 220.
                float[] beforePoint1 = {beforeRectF.left, beforeRectF.top};
                PathPoint beforePathPonit1 = new PathPoint(beforePoint1);
                float[] beforePoint2 = {beforeRectF.right, beforeRectF.bottom};
                PathPoint beforePathPoint2 = new PathPoint(beforePoint2);
                float beforPathHeight = beforePathPoint2.getY() - beforePathPonit1.getY();
                float beforePathWidth = beforePathPoint2.getX() - beforePathPonit1.getX();
                float[] afterPoint1 = {afterRectF.left, afterRectF.top};
                PathPoint afterPathPoint1 = new PathPoint(afterPoint1);
                float[] afterPoint2 = {afterRectF.right, afterRectF.bottom};
                PathPoint afterPathPoint2 = new PathPoint(afterPoint2);
                float afterPathHeight = afterPathPoint2.getY() - afterPathPoint1.getY();
                float afterPathWidth = afterPathPoint2.getX() - afterPathPoint1.getX();
                float scaleX = afterPathWidth / beforePathWidth;
                float scaleY = afterPathHeight / beforPathHeight;
                // paths is rebuilt from scratch and the start flag reset, so the replay below
                // begins a new stroke in BaseShape's point state.
                paths.clear();
                super.setStart(false);
                for (int i = 0; i < mPath.pathPoints.size(); i++) {
                    float[] afterPointsArray = mPath.pathPoints.get(i);
                    PathPoint afterPointsPathPoint = new PathPoint(afterPointsArray);
                    float touchX = (afterPointsPathPoint.getX() - beforePathPonit1.getX()) * scaleX;
                    mPath.pathPoints.get(i)[0] = afterPathPoint1.getX() + touchX;
                    float touchY = (afterPointsPathPoint.getY() - beforePathPonit1.getY()) * scaleY;
                    mPath.pathPoints.get(i)[1] = afterPathPoint1.getY() + touchY;
                    float touchPointsX = mPath.pathPoints.get(i)[0];
                    float touchPointsY = mPath.pathPoints.get(i)[1];
                    int type;
                    // Types follow the touch sequence: the first point is down, the last is up and
                    // the rest are moves; a single stored point gets type 0.
                    if (i == 0) {
                        /**touch down**/
                        type = 0;
                    } else if (i < mPath.pathPoints.size() - 1) {
                        /**touch move**/
                        type = 2;
                    } else {
                        /**touch up**/
                        type = 1;
                    }
                    // Mirrors setCurrent but only rebuilds drawPath pieces into paths. mPath is
                    // not extended, nothing enters drawPathAndPaintList, no 2 px or 400-unit
                    // filter applies, and getLast() is set explicitly to the new point.
                    if (!this.isStart()) {
                        paths.add(new SerPath());
                        super.setCurrent(touchPointsX, touchPointsY, type, 1);
                    } else {
                        drawPath = new SerPath();
                        paths.add(drawPath);
                        super.setCurrent(touchPointsX, touchPointsY, type, 1);
                        this.cx = this.getLast().x;
                        this.cy = this.getLast().y;
                        this.midX = (this.cx + touchPointsX) / 2;
                        this.midY = (this.cy + touchPointsY) / 2;
                        startX = this.getMid().x;
                        startY = this.getMid().y;
                        this.getMid().x = midX;
                        this.getMid().y = midY;
                        this.getLast().x = touchPointsX;
                        this.getLast().y = touchPointsY;
                        drawPath.moveTo(startX, startY);
                        double len = Math.sqrt(Math.pow((touchPointsX - cx), 2) + Math.pow((touchPointsY - cy), 2));
                        // In the replay a touch-up always ends with a line, and moves switch to a
                        // quadratic at 5 instead of 10.
                        if (type == 1) {
                            drawPath.lineTo(touchPointsX, touchPointsY);
                        } else {
                            if (len < 200) {
                                if (len < 5) {
                                    drawPath.lineTo(touchPointsX, touchPointsY);
                                } else {
                                    drawPath.quadTo(this.cx, this.cy, midX, midY);
                                }
                            } else {
                                drawPath.quadTo(this.cx, this.cy, midX, midY);
                            }
                        }
                    }
                }
                // Clearing beforeRectF makes the next translate or scale capture fresh bounds; the
                // old value stays readable in lastBeforeRectF.
                this.lastBeforeRectF = beforeRectF;
                beforeRectF = null;
            }
        }

        if (glLine != null) {
            final FloatBuffer pointBuffer = glLine.pointBuffer;
        }

        if (beforeRectF != null) {
            RectF afterRectF = new RectF();
            mPath.computeBounds(afterRectF, false);
        }
    }

    @Override
    public void draw(Canvas canvas, SerPaint paint) {
        super.draw(canvas, paint);
        SerRectF rectF = new SerRectF();
        drawPath.computeBounds(rectF, true);

        SerPaint drawPaint = new SerPaint(paint);

        // comparisonDistance comes from BaseShape; when it fails, only the current point is drawn
        // and nothing is recorded.
        if (comparisonDistance(touchSlop / 2.0f)) {
            PathMeasure drawPathMeasure = new PathMeasure(drawPath, false);

            // Long pieces thin the stroke and short ones thicken it, within limits. Over 10 units
            // multiplies by 0.9 while ratio is above 0.5; under 5 multiplies by 1.1 while ratio is
            // below 1.3; 5 to 10 pulls toward 1. From ratio 1, three long pieces give 0.9, 0.81,
            // 0.729.
            if (drawPathMeasure.getLength() > 10) {
                ratio = ratio > 0.5f ? (ratio * 0.9f) : ratio;
            } else if (drawPathMeasure.getLength() < 5) {
                ratio = ratio < 1.3f ? (ratio * 1.1f) : ratio;
            } else {
                ratio = ratio > 1 ? (ratio * 0.9f) : (ratio * 1.1f);
            }

            // drawPaint is a new SerPaint built from paint, and only it receives the scaled width.
            drawPaint.setStrokeWidth(drawPaint.getStrokeWidth() * ratio);
            // A null canvas still lets the piece be recorded, so the list can be filled without
            // drawing.
            if (canvas != null) {
                canvas.drawPath(drawPath, drawPaint);
            }
            // Identity check against the last recorded piece, so repeated draws of the same
            // drawPath add it only once.
            if (drawPath != prevDrawPath) {
                DrawPathAndPaint drawPathAndPaint = new DrawPathAndPaint();
                drawPathAndPaint.drawPath = drawPath;
                drawPathAndPaint.paint = drawPaint;
                drawPathAndPaintList.add(drawPathAndPaint);
            }
            prevDrawPath = drawPath;
        } else {
            if (canvas != null) {
                canvas.drawPoint(this.getCurrent().x, this.getCurrent().y, paint.setStrokeWidth());
            }
        }
    }

    /**
     * Length of mPath's first contour, since PathMeasure measures only the current contour;
     * split(Path, ...) uses it to drop pieces shorter than 2.
     */
    public float getLength() {
        PathMeasure pathMeasure = new PathMeasure();
        pathMeasure.setPath(this.mPath, false);
        return pathMeasure.getLength();
    }

    /**
     * Groups the recorded pieces. A piece whose bounds meet rectF closes the current group and is
     * itself dropped; other pieces join the current group. Pieces A, B, C with only B hit give the
     * results [A] and [C], and a hit on the first piece yields an empty first group. Returns true
     * if any piece was hit.
     */
    public boolean split(RectF rectF, RectF rectF2, List<NewCurvHandWriting> resultList) {
        NewCurvHandWriting noIntersect = new NewCurvHandWriting(2.0f);
        RectF widen = rectF;
        boolean isSplit = false;
        for (final DrawPathAndPaint drawPathAndPaint : drawPathAndPaintList) {
            RectF pathBounds = new RectF();
            drawPathAndPaint.drawPath.computeBounds(pathBounds, false);
            if (RectF.intersects(widen, pathBounds)) {
                isSplit = true;
                resultList.add(noIntersect);
                noIntersect = new NewCurvHandWriting(2.0f);
            } else {
                noIntersect.drawPathAndPaintList.add(drawPathAndPaint);
            }
        }
        // The last group is always added, even when empty.
        resultList.add(noIntersect);

        return isSplit;
    }


    float prevDrawPathLastPoint[] = new float[2];

    /**
     * Stroke-width multiplier kept between draw calls and adjusted by each piece's length.
     */
    float ratio = 1f;
    SerPath prevDrawPath = null;
    public SerPath drawPath;
    /**
     * cx, cy is the previous point; startX, startY the start of the latest piece (the previous
     * midpoint); midX, midY its end. pointsToRect reads all six.
     */
    private float cx, cy, startX, startY, midX, midY;
    public SerMatrix cacheMatrix;

    /**
     * Gets one entry per accepted point in setCurrent, the first an empty placeholder; the
     * rebuilds in baleDraw refill it.
     */
    public ArrayList<SerPath> paths;
    /**
     * Input list for buildPathAll; split(Path, ...) fills it for each run.
     */
    public ArrayList<float[]> cachePoints;

    public SerPaint reDrawPaint;

    /**
     * Replays cachePoints through setCurrent as down, moves and up, so the 2 px filter and piece
     * building apply as they do for live input.
     */
    public void buildPathAll() {
        if (cachePoints.size() > 0) {
            float[] startPoint = cachePoints.get(0);
            float[] endPoint = cachePoints.get(cachePoints.size() - 1);
            // A closed point list drops its last point. remove(Object) removes the first element
            // that is the same array object as endPoint. With one point, start and end are that
            // same array, so the list empties and nothing is replayed.
            if (Arrays.equals(startPoint, endPoint)) {
                cachePoints.remove(endPoint);
            }

            int pointCount = cachePoints.size();
            for (int index = 0; index < pointCount; index++) {
                float[] point = cachePoints.get(index);
                int type = 0;
                if (index == 0) {
                    type = 0;
                } else if (index == pointCount - 1) {
                    type = 1;
                } else {
                    type = 2;
                }
                setCurrent(point[0], point[1], type, 1);
            }
        }
    }

    private int getPointCount() {
        return cachePoints.size();
    }

    private class ContainSeg implements Serializable {
        public float start = 0, end = 0;
    }

    private List<ContainSeg> containSegList = new ArrayList<>();


    /**
     * Bounding box of the three points defining the latest piece: the previous midpoint, the
     * control point and the new midpoint.
     */
    public void pointsToRect(Rect rect, int margin) {
        pointsToRect((int) startX, (int) startY, (int) cx, (int) cy, (int) midX, (int) midY, rect, margin);
    }

    /**
     * Orders the first two values, then widens the range with the third. Example: (0,0), (10,4),
     * (5,8) with margin 2 give left -2, right 12, top -2, bottom 10.
     */
    private void pointsToRect(int x1, int y1, int x2, int y2, int x3, int y3, Rect rect, int margin) {
        int minX = 0, maxX = 0, minY = 0, maxY = 0;

        if (x1 <= x2) {
            minX = x1;
            maxX = x2;
        } else {
            minX = x2;
            maxX = x1;
        }

        if (x3 <= minX) {
            minX = x3;
        } else if (x3 >= maxX) {
            maxX = x3;
        }

        if (y1 <= y2) {
            minY = y1;
            maxY = y2;
        } else {
            minY = y2;
            maxY = y1;
        }

        if (y3 <= minY) {
            minY = y3;
        } else if (y3 >= maxY) {
            maxY = y3;
        }

        rect.left = minX;
        rect.right = maxX;
        rect.top = minY;
        rect.bottom = maxY;

        rect.left -= margin;
        rect.right += margin;
        rect.top -= margin;
        rect.bottom += margin;
    }


    /**
     * Cuts the stroke where it passes through selector and collects the remaining runs as new
     * strokes in results. Each stored point pair becomes a straight segment, segments near the
     * selector are walked in 1-unit steps, and entering the selected area closes the current run.
     * Runs shorter than 2 units are discarded. Returns true if any segment was walked, which does
     * not by itself mean a cut happened.
     */
    public boolean split(Path selector, ArrayList<NewCurvHandWriting> results) {
        Region region = new Region();

        RectF selectorRect = new RectF();
        boolean hasContain = false;
        selector.computeBounds(selectorRect, false);
        //得到矩形区域
        region.setPath(selector, new Region((int) selectorRect.left,
                (int) selectorRect.top, (int) selectorRect.right,
                (int) selectorRect.bottom));

        Rect resultR = region.getBounds();

        RectF resultRectF = new RectF(resultR.left, resultR.top,
                resultR.right, resultR.bottom);
        System.out.println("rectF " + resultRectF);

        int size = mPath.pathPoints.size();
        // The current run; it is replaced by a fresh instance each time a run is closed.
        NewCurvHandWriting newc = new NewCurvHandWriting(2.0f, this.cPaint);//用于存放划开的线
        PathMeasure measure = new PathMeasure();
        if (size != 0) {
            // Every run begins with the stroke's first stored point, added by reference.
            newc.cachePoints.add(this.mPath.pathPoints.get(0));

            float[] points = new float[2];
            if (this.mPath.pathPoints == null || this.mPath.pathPoints.isEmpty()) {
                return false;
            }
            int lineSize = this.mPath.pathPoints.size();
            SerPath mPath2 = null;
            ArrayList<SerPath> segPaths = new ArrayList<>();
            // An empty placeholder at index 0 keeps segPaths aligned, so segPaths.get(i) is the
            // segment from point i-1 to point i.
            segPaths.add(new SerPath());
            for (int m = 1; m < lineSize; m++) {
                mPath2 = new SerPath();
                float[] point1 = this.mPath.pathPoints.get(m - 1);
                float[] point2 = this.mPath.pathPoints.get(m);
                mPath2.moveTo(point1[0], point1[1]);
                mPath2.lineTo(point2[0], point2[1]);
                segPaths.add(mPath2);
            }
            for (int i = 1; i <= size - 1; i++) {
                if (i > segPaths.size() - 1) {
                    return false;
                }
                float[] point1 = this.mPath.pathPoints.get(i);
                mPath2 = segPaths.get(i);
                Region pathsRegion = new Region();
                RectF pathRectF = new RectF();

                mPath2.computeBounds(pathRectF, false);
                pathsRegion.setPath(mPath2, new Region((int) pathRectF.left,(int) pathRectF.top, (int) pathRectF.right, (int) pathRectF.bottom));
                Rect resultRect = new Rect((int) pathRectF.left,(int) pathRectF.top, (int) pathRectF.right, (int) pathRectF.bottom);
                boolean isIntersect = false;
                // A segment is walked when its bounds meet the selector by any of three tests; the
                // walk decides what is cut, not this test.
                if (PanelUtil.isRectIntersectRegion(pathRectF, region) || Rect.intersects(resultR, resultRect) || region.quickContains(resultRect)) {
                    isIntersect = true;
                }

                if (isIntersect) {
                    measure.setPath(mPath2, false);
                    float length = 0;
                    boolean isPrevInside = false;
                    // isPrevInside starts false for every segment, so a run can close at the start
                    // of a segment that continues inside the area.
                    while (length < measure.getLength()) {
                        measure.getPosTan(length, points, null);
                        boolean isIntersectRect = false;
                        // A sample counts as inside when it lies in the region or in the region's
                        // integer bounding rectangle, so the rectangle decides for curved or
                        // slanted selectors.
                        if (region.contains((int) (points[0]), (int) (points[1])) || resultR.contains((int) (points[0]), (int) (points[1]))) {
                            isIntersectRect = true;
                        }

                        if (isIntersectRect) {
                            if (!isPrevInside) {
                                // If the stroke starts inside, the run holding only the first
                                // point is discarded instead of saved.
                                if (newc.getPointCount() == 1 && length == 0 && i == 1) {
                                    newc = new NewCurvHandWriting(2.0f, this.cPaint);
                                    isPrevInside = true;
                                } else {
                                    // Otherwise the entry sample closes the run, which is built
                                    // with buildPathAll and kept only if it is at least 2 units
                                    // long.
                                    newc.cachePoints.add(new float[]{points[0], points[1]});
                                    newc.buildPathAll();
                                    if (newc.getLength() >= 2f) {//删除长度小于2的新生成路径
                                        results.add(newc);
                                    }
                                    newc = new NewCurvHandWriting(2.0f, this.cPaint);

                                    isPrevInside = true;
                                }
                            }
                        } else if (length >= measure.getLength() - 1) {
                            //如果是最后一个点，则添加到集合中
                            newc.cachePoints.add(point1);
                        } else {
                            // Within 1 unit of the segment end, the endpoint point1 is added
                            // instead. Elsewhere, only the first outside sample after leaving the
                            // area, or any sample into an empty run, is added, so a straight
                            // outside stretch keeps just its ends.
                            if (isPrevInside || newc.getPointCount() == 0) {
                                /*把当前点添加到新的生成路径*/
                                float[] point11 = {points[0], points[1]};
                                newc.cachePoints.add(point11);
                                isPrevInside = false;
                            }
                        }
                        // One-unit steps: a 25-unit segment is tested at lengths 0 through 24.
                        length++;
                    }
                    hasContain = true;
                } else {
                    // Segments that miss the selector just append their end point; both branches
                    // do the same.
                    if (newc.getPointCount() == 0) {
                        newc.cachePoints.add(point1);
                    } else {
                        newc.cachePoints.add(point1);
                    }
                }
            }

            // The trailing run needs at least two points before it is built and its length
            // checked.
            if (newc.getPointCount() > 1) {
                newc.buildPathAll();
                if (newc.getLength() >= 2f) {//删除长度小于2的新生成路径
                    results.add(newc);
                }
            }
        }

        return hasContain;
    }
}
