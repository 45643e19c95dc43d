/*
 * A freehand stroke that smooths touch input: after the first point, each new point extends mPath
 * with a curve through the midpoint of it and the previous point, and records the curve's
 * coordinates in pathPoints. baleDraw pads the path bounds by the stroke width into range, strokes
 * the path and samples it into pathMeasureList; draw instead stamps a circle at the first
 * coordinate pair of each recorded entry. Mirroring changes both cacheMatrix and the path,
 * translate does nothing, and both split methods return false.
 */
package com.obnetec.umind.shape;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.Region;

import com.obnetec.umind.entity.PathPoint;
import com.obnetec.umind.serialization.SerMatrix;
import com.obnetec.umind.serialization.SerPaint;
import com.obnetec.umind.serialization.SerPath;
import com.obnetec.umind.serialization.SerRectF;

import java.util.ArrayList;
import java.util.List;

/**
 * 平滑曲线笔画
 */

public class Funny extends BaseShape {

    private float strokeWidthMin = 1f; // 最小笔宽
    private float strokeWidthMax = 20f; // 最大笔宽

    private float cx; //当前点的控制点
    private float cy; //当前点的控制点

    public SerMatrix cacheMatrix;
    public SerPaint reDrawPaint; // 重绘用的画笔

    protected float touchSlop;

    public Funny(float touchSlop) {
        this.touchSlop = touchSlop;
        mPath = new SerPath();
        cacheMatrix = new SerMatrix();
    }

    public Funny(float touchSlop, SerPaint serPaint) {
        this.touchSlop = touchSlop;
        this.mPath = new SerPath();
        cacheMatrix = new SerMatrix();
        this.cPaint = new SerPaint(serPaint);
    }

    @Override
    public void translate(float dx, float dy) {
    }

    @Override
    public void scale(float sx, float sy, float px, float py) {
        super.scale(sx, sy, px, py);
    }

    @Override
    public void mirror(boolean vertical, float px, float py) {
        // 按参数做垂直或水平镜像
        Matrix matrix = new Matrix();
        if (vertical) {
            matrix.setScale(1f, -1f, px, py);
        } else {
            matrix.setScale(-1f, 1f, px, py);
        }
        cacheMatrix.postConcat(matrix);
        mPath.transform(matrix);
    }

    @Override
    public void setCurrent(float x, float y, int action, float pressure) {
        if (!isStart()) {
            super.setCurrent(x, y, action, 1);
            mPath.reset();
            mPath.moveTo(x, y);
        } else {
            super.setCurrent(x, y, action, 1);
            // Jumps longer than 400 are dropped without adding a segment; e.g. from (0,0) to
            // (300,300) the distance is about 424.
            double v = Math.sqrt(Math.pow(Math.abs(x - getLast().x), 2)
                    + Math.pow(Math.abs(y - getLast().y), 2));
            if (v > 400d) {  // 过长的直线 认为不能存在 应当舍去
                return;
            }
            cx = getCurrent().x;
            cy = getCurrent().y;

            float lastX = getLast().x;
            float lastY = getLast().y;
            float mx = (cx + lastX) / 2;
            float my = (cy + lastY) / 2;

            // Short steps get a cubic ending at the new point, longer ones a quadratic ending at
            // the midpoint. E.g. last (0,0), current (6,8): distance 10, so quadTo(0,0,3,4); from
            // (0,0) to (3,4) the distance is 5 and cubicTo(0,0,1.5,2,3,4) is used.
            Double distance = Math.sqrt(Math.pow((cx - lastX), 2) + Math.pow((cy - lastY), 2));
            if (distance < 10) {
                mPath.cubicTo(lastX, lastY, mx, my, cx, cy);
                mPath.addPathPoints(new float[]{lastX, lastY, mx, my, cx, cy});
            } else {
                mPath.quadTo(lastX, lastY, mx, my);
                mPath.addPathPoints(new float[]{lastX, lastY, mx, my});
            }
        }
    }

    public void buildPathAll() {

    }

    @Override
    public void baleDraw(Canvas canvas, SerPaint paint) {

        super.baleDraw(canvas, paint);
        reDrawPaint = new SerPaint(paint);
        // A new SerRectF is made on each call; the bounds are widened by the actual stroke width
        // on all sides, e.g. (10,10,50,30) with width 4 becomes (6,6,54,34).
        range = new SerRectF();
        mPath.computeBounds(range, false);
        range.left -= paint.getActualStrokeWidth();
        range.right += paint.getActualStrokeWidth();
        range.top -= paint.getActualStrokeWidth();
        range.bottom += paint.getActualStrokeWidth();

        // Stroking and sampling both depend on comparisonDistance with half the touch slop.
        if (comparisonDistance(touchSlop / 2)) {

            canvas.drawPath(mPath, paint.setStrokeWidth());
            measureList();

        }
    }

    private void measureList() {
        if (!pathMeasureList.isEmpty()) {
            pathMeasureList.clear();
        }
        pathMeasure.setPath(mPath, false);
        //将第一个点加入到list中
        int i = 0;
        // Samples every PATH_MEASURE_SPACE along the length, then the end: a length of 25.7 with
        // spacing 10 gives 0, 10, 20 and 25.
        while (i < pathMeasure.getLength()) {
            addPosToMeasureList(i);
            i += PATH_MEASURE_SPACE;
        }
        //最后一个点
        addPosToMeasureList((int) pathMeasure.getLength());
    }

    /**
     * 将坐标位置信息加入到measureList中
     *
     * @param i 当前点位置
     */
    private void addPosToMeasureList(int i) {

        float[] pos = new float[2];
        float[] tan = new float[2];

        pathMeasure.getPosTan(i, pos, tan);
        PathPoint p = new PathPoint(pos);
        p.setLengthOrIndex(i);
        // Entries equal to one already listed are skipped, as decided by PathPoint's equals.
        if (!pathMeasureList.contains(p)) {
            pathMeasureList.add(p);
        }
    }

    @Override
    public void draw(Canvas canvas, SerPaint paint) {
        super.draw(canvas, paint);
        if (comparisonDistance(touchSlop / 2)) {

            // Each circle uses the paint's stroke width as its radius.
            for (float[] floats : mPath.pathPoints) {
                canvas.drawCircle(floats[0], floats[1], paint.getStrokeWidth(), paint);
            }
        }
    }

    /**
     * 不支持切割
     *
     * @return 始终为false
     */
    public boolean split(RectF src, RectF dst, List<BaseShape> pieces) {

        return false;
    }

    public boolean split(Region cap, ArrayList<BaseShape> pieces) {
        return false;
    }
}
