/*
 * Models a straight line shape. While the user drags, setCurrent and draw rebuild mPath as a
 * single segment from the start point to the current point. baleDraw then commits the segment to a
 * canvas with the given paint. scale, translate, mirror and setRotate each load one transform into
 * cacheMatrix and apply it to mPath, so cacheMatrix holds only the latest transform, not their
 * product. After scale, translate and mirror, the path bounds are copied into points.
 * deserializationReDraw later stretches a rebuilt segment back onto those bounds.
 */
package com.obnetec.umind.shape;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.obnetec.umind.serialization.SerMatrix;
import com.obnetec.umind.serialization.SerPaint;
import com.obnetec.umind.serialization.SerPath;
import com.obnetec.umind.serialization.SerPathEffect;
import com.obnetec.umind.serialization.SerRectF;
import com.obnetec.umind.util.LogUtil;
import com.obnetec.umind.util.LogUtils;

public class LineShape extends BaseShape {
    /**
     * 矩阵
     */
    public float matrixFloat[] = new float[9];
    /**
     * Replaced in baleDraw by a new SerPaint built from the paint it was given, so it follows the
     * most recent commit.
     */
    public SerPaint reDrawPaint;
    /**
     * X坐标的位移
     */
    public Float dx = 0.0F;
    /**
     * Y坐标的位移
     */
    public Float dy = 0.0F;
    /**
     * Half of this value is passed to comparisonDistance in draw, which decides whether the live
     * segment is drawn.
     */
    private float touchSlop = 0;
    /**
     * 线的虚线包围框 Path
     */
    private SerPath cachePath;
    /**
     * 绘制线的缓存矩阵
     */
    public SerMatrix cacheMatrix;

    /**
     * 序列化时，存储数据的框
     */
    public SerRectF scaleRect = new SerRectF();

    /**
     * 线的边界点，存储在模型中
     * float points[0] = left;
     * float points[1] = top;
     * float points[2] = right;
     * float points[3] = bottom;
     */
    public Float points[] = new Float[4];

    /**
     * 首次平移前的边界
     */
    private SerRectF beforeRectF = null;

    /**
     * Put on the paint by setLineTypePathEffect during draw; a subclass can override that method
     * to pick another effect.
     */
    private SerPathEffect cPathEffect;

    /**
     * 构造函数
     */
    public LineShape(float touchSlop) {
        super();
        this.touchSlop = touchSlop;
        mPath = new SerPath();
        cachePath = new SerPath();
        cacheMatrix = new SerMatrix();
        cPathEffect = new SerPathEffect();
    }

    public LineShape(float touchSlop, SerPaint paint) {
        super();
        this.touchSlop = touchSlop;
        mPath = new SerPath();
        cachePath = new SerPath();
        cacheMatrix = new SerMatrix();
        cPathEffect = new SerPathEffect();
        this.cPaint = new SerPaint(paint);
    }

    /**
     * 缩放
     *
     * @param sx X轴缩放比例
     * @param sy Y轴缩放比例
     * @param px 轴X
     * @param py 轴Y
     */
    @Override
    public void scale(float sx, float sy, float px, float py) {
        // setScale replaces whatever cacheMatrix held, so the matrix keeps only this scale about
        // (px, py); with sx = 2 and px = 0, a point at x = 5 moves to x = 10.
        cacheMatrix.setScale(sx, sy, px, py);
        mPath.transform(cacheMatrix);
        // points receives left, top, right and bottom of the path after the transform.
        mPath.computeBounds(scaleRect, false);
        points[0] = scaleRect.left;
        points[1] = scaleRect.top;
        points[2] = scaleRect.right;
        points[3] = scaleRect.bottom;
    }

    private void setPoint() {
        mPath.computeBounds(scaleRect, false);
        points[0] = scaleRect.left;
        points[1] = scaleRect.top;
        points[2] = scaleRect.right;
        points[3] = scaleRect.bottom;
    }

    @Override
    public void translate(float mTranlateX, float mTranlateY) {
        super.translate(mTranlateX, mTranlateY);
        // Filled only on the first translate, so beforeRectF keeps the bounds the path had before
        // any movement.
        if (beforeRectF == null) {
            beforeRectF = new SerRectF();
            mPath.computeBounds(beforeRectF, false);
        }
        cacheMatrix.setTranslate(mTranlateX, mTranlateY);
        mPath.transform(cacheMatrix);
        // dx and dy add up every move; moving by (5, 0) and then by (3, 2) leaves dx = 8 and dy =
        // 2, while cacheMatrix holds only (3, 2).
        this.dx = this.dx + mTranlateX;
        this.dy = this.dy + mTranlateY;

        mPath.computeBounds(scaleRect, false);
        points[0] = scaleRect.left;
        points[1] = scaleRect.top;
        points[2] = scaleRect.right;
        points[3] = scaleRect.bottom;

        LogUtils.d(TAG, "LineView translate " + this.dx + " , " + this.dy);
    }

    @Override
    public void mirror(boolean vertical, float px, float py) {
        // points is refreshed here, before the flip, and again after it, so it ends up holding
        // the bounds from after the mirror.
        setPoint();
        float x1 = points[0];
        float x2 = points[2];
        float y1 = points[1];
        float y2 = points[3];
        Matrix cacheMatrix = new Matrix();
        // Resetting and then post-concatenating leaves the field equal to the flip alone.
        this.cacheMatrix.reset();
        if (vertical) {    //上下翻转
            // setScale(1, -1, px, py) maps y to 2 * py - y, so with py = 50 a point at y = 30
            // lands at y = 70 and x is unchanged; the other branch does the same for x about px.
            cacheMatrix.setScale(1, -1, px, py);
        } else { //水平翻转
            cacheMatrix.setScale(-1, 1, px, py);
        }
        this.cacheMatrix.postConcat(cacheMatrix);
        mPath.transform(this.cacheMatrix);
        setPoint();
    }

    @Override
    public void setRotate(float degrees, float px, float py) {
        // Unlike scale and translate, this does not refresh points, so points keeps the earlier
        // bounds until scale, translate or mirror runs.
        cacheMatrix.setRotate(degrees, px, py);
        mPath.transform(cacheMatrix);
    }

    /**
     * 切换状态的时候提供一个坐标点集合
     *
     * @param x        x坐标
     * @param y        y坐标
     * @param action   状态类型
     * @param pressure 压力（忽略）
     */
    @Override
    public void setCurrent(float x, float y, int action, float pressure) {
        // The first call starts a new path at the point. Later calls extend it with lineTo. The
        // pressure passed to the base is always 1, whatever pressure is.
        if (!isStart()) {
            LogUtil.e("im !isStart()!");
            super.setCurrent(x, y, action, 1);
            mPath.reset();
            mPath.moveTo(x, y);
            mPath.setPathPoints(new float[]{x, y});
        } else {
            LogUtil.e("im isStart!");
            super.setCurrent(x, y, action, 1);
            mPath.setPathPoints(new float[]{x, y});
            mPath.lineTo(x, y);
        }
    }

    /**
     * 将path图形绘制到画布上
     *
     * @param canvas 画布
     * @param paint  Paint
     */
    @Override
    public void baleDraw(Canvas canvas, SerPaint paint) {
        super.baleDraw(canvas, paint);
        reDrawPaint = new SerPaint(paint);
        // range takes the path bounds at commit time, and clone copies that field.
        mPath.computeBounds(range, false);
        canvas.drawPath(mPath, paint);
        mPath.getPathPointRange();

        // The GL line is rebuilt here only when it or its point buffer is missing;
        // deserializationReDraw also rebuilds it unconditionally afterwards.
        if (glLine == null || glLine.pointBuffer == null) {
            rebuildGLLine();
        }
    }



    /**
     * 画图
     *
     * @param canvas 画布
     * @param paint  画笔
     */
    @Override
    public void draw(Canvas canvas, SerPaint paint) {
        super.draw(canvas, paint);
        PointF start = getStart();
        PointF current = getCurrent();
        // Color and stroke width are saved so they can be put back after the gray, 2-pixel, dashed
        // settings.
        int color = paint.getColor();
        float width = paint.getStrokeWidth();
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(2);
        paint.setPathEffect(PathEffects.getDashLine(2));
        cachePath.reset();
        // Each branch picks signs so that the rectangle reaches half the stroke width beyond start
        // and current; start (10, 10), current (30, 20) and width 4 take the last branch and give
        // corners (8, 8), (8, 22), (32, 22) and (32, 8).
        if (start.x >= current.x) {
            if (start.y >= current.y) {
                cachePath.moveTo(start.x + width / 2, start.y + width / 2);
                cachePath.lineTo(start.x + width / 2, current.y - width / 2);
                cachePath.lineTo(current.x - width / 2, current.y - width / 2);
                cachePath.lineTo(current.x - width / 2, start.y + width / 2);
            } else {
                cachePath.moveTo(start.x + width / 2, start.y - width / 2);
                cachePath.lineTo(start.x + width / 2, current.y + width / 2);
                cachePath.lineTo(current.x - width / 2, current.y + width / 2);
                cachePath.lineTo(current.x - width / 2, start.y - width / 2);
            }
        } else {
            if (start.y >= current.y) {
                cachePath.moveTo(start.x - width / 2, start.y + width / 2);
                cachePath.lineTo(start.x - width / 2, current.y - width / 2);
                cachePath.lineTo(current.x + width / 2, current.y - width / 2);
                cachePath.lineTo(current.x + width / 2, start.y + width / 2);
            } else {
                cachePath.moveTo(start.x - width / 2, start.y - width / 2);
                cachePath.lineTo(start.x - width / 2, current.y + width / 2);
                cachePath.lineTo(current.x + width / 2, current.y + width / 2);
                cachePath.lineTo(current.x + width / 2, start.y - width / 2);
            }
        }
        cachePath.close();
        // The dash effect is swapped for cPathEffect, and then the original color and width are
        // restored before the segment is built.
        setLineTypePathEffect(paint, width);
        paint.setColor(color);
        paint.setStrokeWidth(width);
        // mPath is rebuilt from scratch on every draw, so while dragging it holds exactly one
        // segment.
        mPath.reset();
        mPath.moveTo(start.x, start.y);
        mPath.lineTo(current.x, current.y);
        // The segment is drawn only when comparisonDistance accepts half of touchSlop.
        if (comparisonDistance(this.touchSlop / 2)) {
            canvas.drawPath(mPath, paint.setStrokeWidth());
        }
        // The paint leaves this method with the normal line effect for its width, not the effect
        // it arrived with.
        paint.setPathEffect(PathEffects.getNormalLine(width));
    }

    /**
     * 将mPath的起点和终点保存到pathPoints中
     * ( 调用getPosTan()方法，第三个参数传null，不需要切线方向 )
     */
    @Override
    public void pathToPoint() {
        PathMeasure measure = new PathMeasure(mPath, false);
        float length = measure.getLength();
        float[] fl = new float[2];
        float[] fl2 = new float[2];
        // Positions at distance 0 and at the full length give the two ends; a segment from (0, 0)
        // to (3, 4) has length 5 and ends (0, 0) and (3, 4).
        measure.getPosTan(0, fl, null);
        measure.getPosTan(length, fl2, null);
        // set replaces slots 0 and 1, so pathPoints must already hold at least two entries.
        mPath.pathPoints.set(0, fl);
        mPath.pathPoints.set(1, fl2);
    }

    /**
     * 将缓存矩阵的值写入matrixFloat
     */
    public void getMatrixToFloat() {
        // Writes the nine values of cacheMatrix into matrixFloat; SetMatrix does the reverse and
        // needs at least nine values in its argument.
        cacheMatrix.getValues(matrixFloat);
    }


    public void SetMatrix(float floats[]) {
        cacheMatrix.setValues(floats);
    }

    /**
     * 根据Path计算range范围
     */
    public void setRange() {
        mPath.computeBounds(range, false);
    }

    /**
     * 获取当前线图形的边界
     */
    public Rect getRect() {
        final int rectPadding = 5;
        // Padding is half the actual stroke width plus 5, truncated to an int; a width of 6 gives
        // 8, and a left bound of 10.7 becomes (int) 10.7 - 8 = 2.
        int padding = (int) (cPaint.getActualStrokeWidth() / 2 + rectPadding);
        RectF tRect = new RectF();
        this.mPath.computeBounds(tRect, true);
        Rect rect = new Rect(
                (int) tRect.left - padding,
                (int) tRect.top - padding,
                (int) tRect.right + padding,
                (int) tRect.bottom + padding
        );
        return rect;
    }


    protected void setLineTypePathEffect(Paint paint, float width) {
        paint.setPathEffect(this.cPathEffect);
    }

    /**
     * @return float 线的长度
     */
    public float getLength() {
        PathMeasure pathMeasure = new PathMeasure();
        pathMeasure.setPath(mPath, false);
        return pathMeasure.getLength();
    }

    /**
     * 获取范围的取景框
     */
    @Override
    public SerRectF getRange() {
        SerRectF rectF = new SerRectF();
        // The live path bounds win whenever mPath exists; points is used only without a path, and
        // range only when points was never filled.
        if (this.mPath != null) {
            this.mPath.computeBounds(rectF, false);
            return rectF;
        }
        if (points[0] == null) {
            return range;
        }
        rectF.set(points[0], points[1], points[2], points[3]);
        return rectF;
    }

    @Override
    public void deserializationReDraw(Canvas canvas, BaseShape mshape) {
        // Works on mshape rather than on this shape, and ignores any other shape type.
        if (!(mshape instanceof LineShape)) {
            return;
        }
        LineShape line = ((LineShape) mshape);
        SerPaint newPaint = new SerPaint(line.cPaint);
        newPaint.setAntiAlias(true);
        newPaint.setDither(true);
        newPaint.setStyle(Paint.Style.STROKE);
        newPaint.setStrokeJoin(Paint.Join.ROUND);
        newPaint.setStrokeCap(Paint.Cap.ROUND);
        newPaint.setActualColor();
        newPaint.setStrokeWidth(line.cPaint.getStrokeWidth());
        newPaint.setColor(line.cPaint.getColor());
        newPaint.setAlpha(line.cPaint.getAlpha());
        // When there are at least four values, the path is reduced to one segment between the
        // first two coordinate pairs.
        float[] points = line.mPath.getPathPointRange();
        if (points != null && points.length >= 4) {
            line.mPath.reset();
            line.mPath.moveTo(points[0], points[1]);
            line.mPath.lineTo(points[2], points[3]);
        }

        if (line.scaleRect != null && line.points[0] != null) {
            RectF pathRectf = new RectF();
            line.mPath.computeBounds(pathRectf, false);
            // scaleRect is overwritten with the stored bounds and becomes the target rectangle.
            line.scaleRect.set(line.points[0], line.points[1], line.points[2], line.points[3]);
            Matrix matrix = new Matrix();
            // FILL scales each axis on its own; path bounds (0, 0, 10, 10) mapped onto points (20,
            // 20, 40, 30) scale x by 2 and y by 1, then shift both by 20.
            matrix.setRectToRect(pathRectf, line.scaleRect, Matrix.ScaleToFit.FILL);
            line.mPath.transform(matrix);
        }

        line.baleDraw(canvas, newPaint);
        line.rebuildGLLine();
    }

    @Override
    public BaseShape clone() {
        // The copy always gets a touchSlop of 2 and a newly built id.
        LineShape shape = new LineShape(2, cPaint);
        shape.setId(bulidId());
        shape.setRange(getRange());

        // The range set from getRange just above is then replaced by a copy of this shape's range
        // field.
        SerRectF scaleRect = new SerRectF();
        scaleRect.set(range);
        shape.setRange(scaleRect);
        // Float values are immutable, so the cloned points array can be changed independently.
        shape.points = points.clone();
        shape.dx = dx;
        shape.dy = dy;

        shape.mPath.addPath(mPath);
        // addAll copies references, so both shapes share the same float[] point entries.
        shape.mPath.pathPoints.addAll(mPath.pathPoints);
        return shape;
    }


}
