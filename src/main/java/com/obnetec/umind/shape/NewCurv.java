package com.obnetec.umind.shape;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.google.mlkit.vision.digitalink.Ink;
import com.obnetec.umind.serialization.SerMatrix;
import com.obnetec.umind.serialization.SerPaint;
import com.obnetec.umind.serialization.SerPath;
import com.obnetec.umind.serialization.SerRectF;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 画笔笔迹。
 * The pen stroke. Every accepted touch point goes to mPath.pathPoints; mPath joins the points with
 * quadratic curves from midpoint to midpoint, the last touch point being the control point, and
 * ends on the last touch point (the lift point, or the last point given). drawPath holds only the newest segment, which draw puts on the canvas
 * while the pen moves; baleDraw draws the whole stroke.
 */
public class NewCurv extends BaseShape {
    protected float touchSlop = 2f;

    /**
     * 序列化时，存储数据的框
     */
    public SerRectF scaleRect = new SerRectF();

    /**
     * Bounds of mPath after the last transform: left, top, right, bottom. They stay null until a
     * transform has run.
     */
    public Float[] points = new Float[4];

    /**
     * 矩阵
     */
    public float[] matrixFloat = new float[9];

    public SerMatrix cacheMatrix;
    public SerPath drawPath;
    public ArrayList<SerPath> paths;
    /**
     * Points waiting for buildPathAll, which replays them as down, moves and up.
     */
    public ArrayList<float[]> cachePoints;
    public SerPaint reDrawPaint;
    /**
     * First point of the stroke.
     */
    public float[] pathStart = new float[2];

    /**
     * ML Kit ink of this stroke. Not serialized; a read-back stroke has none until
     * AddNewTouchEvent rebuilds it.
     */
    public transient Ink.Stroke.Builder strokeBuilder;

    private float cx, cy, startX, startY, midX, midY;
    /**
     * Float.MIN_VALUE marks that no point has been taken yet.
     */
    private float lastX = Float.MIN_VALUE;
    private float lastY = Float.MIN_VALUE;
    /**
     * True once the lift point has ended the stroke.
     */
    private boolean isEnd = false;

    public NewCurv(float touchSlop) {
        this.touchSlop = touchSlop;
        mPath = new SerPath();
        drawPath = new SerPath();
        cacheMatrix = new SerMatrix();
        paths = new ArrayList<>();
        cachePoints = new ArrayList<>();
    }

    public NewCurv(float touchSlop, SerPaint paint) {
        this(touchSlop);
        if (paint != null) {
            this.cPaint = new SerPaint(paint);
        }
    }

    /**
     * This changes the paint that is passed in and returns the same object: round joins and caps
     * give the pen its round stroke ends.
     */
    public static SerPaint initPaint(SerPaint newPaint) {
        newPaint.setAntiAlias(true);
        newPaint.setDither(true);
        newPaint.setStyle(Paint.Style.STROKE);
        newPaint.setStrokeJoin(Paint.Join.ROUND);
        newPaint.setStrokeCap(Paint.Cap.ROUND);
        return newPaint;
    }

    /**
     * 记录一个触摸点
     *
     * @param x        x坐标
     * @param y        y坐标
     * @param action   MotionEvent动作: 0 down, 1 up, 2 move
     * @param pressure 压感
     */
    @Override
    public void setCurrent(float x, float y, int action, float pressure) {
        // A point within 2 px of the last one on both axes is dropped, so equal points in a row
        // never make a degenerate curve.
        boolean up = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP;
        if (isStart() && lastX != Float.MIN_VALUE && lastY != Float.MIN_VALUE
                && Math.abs(x - lastX) < 2 && Math.abs(y - lastY) < 2) {
            if (up && !isEnd) {
                // A lift on the last point still ends the stroke on that point.
                drawPath = new SerPath();
                paths.add(drawPath);
                drawPath.moveTo(getMid().x, getMid().y);
                drawPath.lineTo(lastX, lastY);
                isEnd = true;
            }
            return;
        }
        onInkAddNewTouchEvent(x, y, action);
        mPath.addPathPoints(new float[]{x, y});
        if (!isStart()) {
            // The bounds start at the first point instead of the origin.
            range = new SerRectF();
            range.set(x, y, x, y);
            super.setCurrent(x, y, action, pressure);
            mPath.moveTo(x, y);
            // mPath ends on the last point by a straight piece (a quad bent on its own end), which
            // the next point bends to the midpoint.
            mPath.quadTo(x, y, x, y);
            pathStart[0] = x;
            pathStart[1] = y;
            paths.clear();
            drawPath = new SerPath();
            paths.add(drawPath);
            isEnd = false;
        } else {
            super.setCurrent(x, y, action, pressure);
            cx = getLast().x;
            cy = getLast().y;
            midX = (cx + x) / 2;
            midY = (cy + y) / 2;
            startX = getMid().x;
            startY = getMid().y;
            getMid().x = midX;
            getMid().y = midY;
            drawPath = new SerPath();
            paths.add(drawPath);
            drawPath.moveTo(startX, startY);
            if (up) {
                // The lift point ends the stroke exactly where the pen left the board.
                drawPath.quadTo(cx, cy, x, y);
                mPath.setLastPoint(x, y);
                isEnd = true;
            } else {
                drawPath.quadTo(cx, cy, midX, midY);
                mPath.setLastPoint(midX, midY);
                mPath.quadTo(x, y, x, y);
            }
        }
        lastX = x;
        lastY = y;
    }

    private void onInkAddNewTouchEvent(float x, float y, int action) {
        if (!isStart() || strokeBuilder == null) {
            strokeBuilder = Ink.Stroke.builder();
        }
        strokeBuilder.addPoint(Ink.Point.create(x, y, System.currentTimeMillis()));
    }

    public Ink.Stroke.Builder getInkStroke() {
        return strokeBuilder;
    }

    /**
     * Rebuilds the ink, the start point and the bounds after mPath has been replaced by a piece of
     * another stroke, as the eraser does. The piece keeps mPath as it is.
     */
    public void AddNewTouchEvent() {
        strokeBuilder = Ink.Stroke.builder();
        long time = System.currentTimeMillis();
        for (float[] point : mPath.pathPoints) {
            strokeBuilder.addPoint(Ink.Point.create(point[0], point[1], time++));
        }
        if (!mPath.pathPoints.isEmpty()) {
            float[] first = mPath.pathPoints.get(0);
            float[] last = mPath.pathPoints.get(mPath.pathPoints.size() - 1);
            pathStart[0] = first[0];
            pathStart[1] = first[1];
            getStart().set(first[0], first[1]);
            getCurrent().set(last[0], last[1]);
            lastX = last[0];
            lastY = last[1];
        }
        setStart(true);
        isEnd = true;
        paths.clear();
        drawPath = new SerPath(mPath);
        paths.add(drawPath);
        computeRange();
    }

    /**
     * Replays cachePoints: the first as touch down, the last as touch up, the rest as moves. A
     * closed stroke loses its repeated end point first.
     */
    public void buildPathAll() {
        if (cachePoints.size() > 0) {
            float[] startPoint = cachePoints.get(0);
            float[] endPoint = cachePoints.get(cachePoints.size() - 1);
            if (cachePoints.size() > 1 && Arrays.equals(startPoint, endPoint)) {
                cachePoints.remove(cachePoints.size() - 1);
            }
            int pointCount = cachePoints.size();
            for (int index = 0; index < pointCount; index++) {
                float[] point = cachePoints.get(index);
                int type;
                if (index == 0) {
                    type = MotionEvent.ACTION_DOWN;
                } else if (index == pointCount - 1) {
                    type = MotionEvent.ACTION_UP;
                } else {
                    type = MotionEvent.ACTION_MOVE;
                }
                setCurrent(point[0], point[1], type, 1);
            }
        }
    }

    /**
     * 绘制最新的一段笔迹
     *
     * @param canvas 画布
     * @param paint  画笔，为空时使用笔迹自己的画笔
     */
    @Override
    public void draw(Canvas canvas, SerPaint paint) {
        super.draw(canvas, paint);
        SerPaint drawPaint = paint != null ? paint : cPaint;
        if (canvas == null || drawPaint == null) {
            return;
        }
        if (comparisonDistance(touchSlop / 2.0f)) {
            canvas.drawPath(drawPath, drawPaint.setStrokeWidth());
        } else {
            canvas.drawPoint(getCurrent().x, getCurrent().y, drawPaint.setStrokeWidth());
        }
    }

    /**
     * 将整条笔迹绘制到画布上
     *
     * @param canvas 画布
     * @param paint  画笔，为空时使用笔迹自己的画笔
     */
    @Override
    public void baleDraw(Canvas canvas, SerPaint paint) {
        super.baleDraw(canvas, paint);
        SerPaint drawPaint = paint != null ? paint : cPaint;
        if (drawPaint == null) {
            return;
        }
        reDrawPaint = new SerPaint(drawPaint);
        computeRange();
        if (canvas == null) {
            return;
        }
        drawPaint.setStrokeWidth();
        if (getLength() < 1) {
            // A tap leaves a path without length, which drawPath would not show.
            canvas.drawPoint(pathStart[0], pathStart[1], drawPaint);
            return;
        }
        canvas.drawPath(mPath, drawPaint);
    }

    /**
     * range is the path bounds grown by half the stroke width on every side.
     */
    private void computeRange() {
        RectF bounds = new RectF();
        mPath.computeBounds(bounds, false);
        float half = cPaint == null ? 0 : cPaint.getActualStrokeWidth() / 2f;
        SerRectF rectF = new SerRectF();
        rectF.set(bounds.left - half, bounds.top - half, bounds.right + half, bounds.bottom + half);
        range = rectF;
    }

    /**
     * 获取最新一段笔迹的边界
     */
    public Rect getRect() {
        // Half the stroke plus 5 px. For example, a stroke width of 10 gives an offset of 10.
        int offset = (int) ((cPaint == null ? 0 : cPaint.getActualStrokeWidth()) / 2f + 5);
        RectF rectF = new RectF();
        if (drawPath.isEmpty()) {
            rectF.set(getCurrent().x, getCurrent().y, getCurrent().x, getCurrent().y);
        } else {
            drawPath.computeBounds(rectF, true);
        }
        return new Rect((int) rectF.left - offset, (int) rectF.top - offset,
                (int) rectF.right + offset, (int) rectF.bottom + offset);
    }

    public float getLength() {
        PathMeasure pathMeasure = new PathMeasure();
        pathMeasure.setPath(mPath, false);
        return pathMeasure.getLength();
    }

    @Override
    public SerRectF getRange() {
        return range;
    }

    @Override
    public void translate(float dx, float dy) {
        super.translate(dx, dy);
        cacheMatrix.setTranslate(dx, dy);
        transform(cacheMatrix);
        // dx and dy add up every move.
        this.dx = this.dx + dx;
        this.dy = this.dy + dy;
    }

    @Override
    public void scale(float sx, float sy, float px, float py) {
        super.scale(sx, sy, px, py);
        cacheMatrix.setScale(sx, sy, px, py);
        transform(cacheMatrix);
    }

    @Override
    public void mirror(boolean vertical, float px, float py) {
        super.mirror(vertical, px, py);
        if (vertical) {    //上下翻转
            cacheMatrix.setScale(1, -1, px, py);
        } else { //水平翻转
            cacheMatrix.setScale(-1, 1, px, py);
        }
        transform(cacheMatrix);
    }

    @Override
    public void setRotate(float degrees, float px, float py) {
        super.setRotate(degrees, px, py);
        cacheMatrix.setRotate(degrees, px, py);
        transform(cacheMatrix);
    }

    /**
     * Moves the path, its segments and its touch points together, so a stroke replayed from its
     * points after reading back lies where it was left. points then holds the new bounds.
     */
    private void transform(Matrix matrix) {
        mPath.transform(matrix);
        for (SerPath path : paths) {
            if (path != drawPath) {
                path.transform(matrix);
            }
        }
        drawPath.transform(matrix);
        for (float[] point : mPath.pathPoints) {
            matrix.mapPoints(point);
        }
        matrix.mapPoints(pathStart);
        float[] tail = new float[]{getMid().x, getMid().y, getCurrent().x, getCurrent().y};
        matrix.mapPoints(tail);
        getMid().set(tail[0], tail[1]);
        getCurrent().set(tail[2], tail[3]);
        if (lastX != Float.MIN_VALUE) {
            lastX = tail[2];
            lastY = tail[3];
        }
        RectF bounds = new RectF();
        mPath.computeBounds(bounds, false);
        scaleRect.set(bounds);
        points[0] = scaleRect.left;
        points[1] = scaleRect.top;
        points[2] = scaleRect.right;
        points[3] = scaleRect.bottom;
        computeRange();
    }

    /**
     * 将缓存矩阵的值写入matrixFloat
     */
    public void getMatrixToFloat() {
        cacheMatrix.getValues(matrixFloat);
    }

    public void SetMatrix(float[] floats) {
        // floats must hold at least nine values in row-major order.
        cacheMatrix.setValues(floats);
    }

    @Override
    public BaseShape clone() {
        // Each point is copied into a new two-value array and each segment into a new SerPath,
        // so the clone shares no geometry with this stroke. strokeBuilder is shared.
        NewCurv shape = new NewCurv(touchSlop, cPaint);
        copyTo(shape);
        return shape;
    }

    /**
     * Copies the geometry and the state a copy needs into a freshly built stroke.
     */
    protected void copyTo(NewCurv shape) {
        shape.setId(bulidId());
        SerRectF copyRange = new SerRectF();
        copyRange.set(getRange());
        shape.setRange(copyRange);
        shape.dx = dx;
        shape.dy = dy;
        shape.z = z;
        shape.createIndex = createIndex;
        shape.groupID = groupID;
        shape.mPath.addPath(mPath);
        shape.strokeBuilder = this.strokeBuilder;
        for (float[] f : mPath.pathPoints) {
            shape.mPath.pathPoints.add(new float[]{f[0], f[1]});
        }
        for (SerPath path : paths) {
            SerPath p = new SerPath();
            p.addPath(path);
            shape.paths.add(p);
        }
        shape.isFill = isFill;
        shape.fillColor = fillColor;
        shape.pathStart[0] = pathStart[0];
        shape.pathStart[1] = pathStart[1];
        shape.setStart(isStart());
        shape.getStart().set(getStart().x, getStart().y);
        shape.getMid().set(getMid().x, getMid().y);
        shape.getCurrent().set(getCurrent().x, getCurrent().y);
        shape.lastX = lastX;
        shape.lastY = lastY;
        shape.isEnd = isEnd;
    }
}
