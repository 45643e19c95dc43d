/*
 * Draws and edits a rectangle shape: during a drag, draw rebuilds mPath from the start and current
 * points, and baleDraw draws the finished path, optionally filled. Each geometry edit (scale,
 * translate, setRotate, mirror) loads that one step into cacheMatrix, applies it to mPath and
 * pahtStart, and also post-concatenates it onto tempMatrix, which therefore holds the total
 * transform since creation. That total maps the raw start and current corners when the centimetre
 * edge labels and corner-angle marks are drawn. pathToPoint snapshots it into tempfloat so
 * deserializationReDraw can rebuild the plain rectangle and reapply it in one step.
 */
package com.obnetec.umind.shape;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.RectF;

import com.blankj.utilcode.util.LogUtils;
import com.obnetec.umind.constant.Constant;
import com.obnetec.umind.serialization.SerMatrix;
import com.obnetec.umind.serialization.SerPaint;
import com.obnetec.umind.serialization.SerPath;
import com.obnetec.umind.serialization.SerPathEffect;
import com.obnetec.umind.serialization.SerRectF;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Rectangle  extends BaseShape {

    /**
     * Minimum-size threshold; half of it is passed to comparisonDistance so that very small
     * rectangles are not drawn.
     */
    private float touchSlop = 0;

    /**
     * Running sum of every translate offset; scale, rotate and mirror leave it unchanged.
     */
    public Float dx = 0f;
    public Float dy = 0f;
    public SerPaint reDrawPaint;
    /**
     * Reused output of computeBounds after each edit; deserializationReDraw overwrites it from
     * points.
     */
    public SerRectF scaleRect = new SerRectF();


    /**
     * Bounds of the transformed path as left, top, right, bottom; all stay null until an edit
     * runs, and getRange and deserializationReDraw test points[0] for null to detect that.
     */
    public Float[] points = new Float[4];

    /**
     * Degrees passed to each setRotate call, appended in call order.
     */
    public List<Float> angles = new ArrayList<>();

    /**
     * Nine-value snapshot of tempMatrix, written by pathToPoint and clone and loaded back by
     * deserializationReDraw.
     */
    public float[] tempfloat = new float[9];
    private SerPath cachePath; // 缓存Path对象，用于保存虚线框
    /**
     * Built with no arguments and set on the paint in draw after the dashed frame is built,
     * replacing the dash effect.
     */
    private SerPathEffect cPathEffect;

    /**
     * Holds only the latest single step: each edit sets it rather than concatenating, because
     * mPath already carries the earlier steps.
     */
    public SerMatrix cacheMatrix; // Matrix缓存对象
    /**
     * Accumulates every edit by post-concatenation, so it maps the untransformed start and current
     * corners to where they are now.
     */
    public SerMatrix tempMatrix;

    public Rectangle(float mTouchSlop) {
        touchSlop = mTouchSlop;
        mPath = new SerPath();
        cachePath = new SerPath();
        cacheMatrix = new SerMatrix();
        tempMatrix = new SerMatrix();
        cPathEffect = new SerPathEffect();
    }

    /**
     * Same as the one-argument constructor but also copies paint into cPaint; clone uses this
     * form.
     */
    public Rectangle(float mTouchSlop, SerPaint paint) {
        touchSlop = mTouchSlop;
        mPath = new SerPath();
        cachePath = new SerPath();
        cacheMatrix = new SerMatrix();
        tempMatrix = new SerMatrix();
        cPathEffect = new SerPathEffect();
        cPaint = new SerPaint(paint);
    }

    @Override
    public void scale(float sx, float sy, float pivotX, float pivotY) {
        // cacheMatrix gets only this scale while tempMatrix post-scales and keeps the history;
        // scaling by 2 twice leaves cacheMatrix at 2 but tempMatrix at 4. pahtStart is mapped by
        // the same single step so it stays on the path.
        cacheMatrix.setScale(sx, sy, pivotX, pivotY);
        tempMatrix.postScale(sx, sy, pivotX, pivotY);
        mPath.transform(cacheMatrix);
        mPath.computeBounds(scaleRect, false);
        points[0] = scaleRect.left;
        points[1] = scaleRect.top;
        points[2] = scaleRect.right;
        points[3] = scaleRect.bottom;
        cacheMatrix.mapPoints(pahtStart);
    }

    @Override
    public void translate(float dx, float dy) {
        cacheMatrix.setTranslate(dx, dy);
        tempMatrix.postTranslate(dx, dy);
        mPath.transform(cacheMatrix);
        mPath.computeBounds(scaleRect, false);
        points[0] = scaleRect.left;
        points[1] = scaleRect.top;
        points[2] = scaleRect.right;
        points[3] = scaleRect.bottom;
        // Only this call's offsets are added; the path itself was moved by cacheMatrix above.
        this.dx += dx;
        this.dy += dy;
        cacheMatrix.mapPoints(pahtStart);
    }

    @Override
    public void setRotate(float degrees, float px, float py) {
        cacheMatrix.setRotate(degrees, px, py);
        tempMatrix.postRotate(degrees, px, py);
        mPath.transform(cacheMatrix);
        // Bounds are axis-aligned, so after a rotation points hold the box around the rotated
        // rectangle, not its corners.
        setPoint();
        cacheMatrix.mapPoints(pahtStart);
        angles.add(degrees);
    }

    @Override
    public void setCurrent(float x, float y, int action ,float pressure) {
        // The first call starts a new path at the touch point. Later calls only record the current
        // point. The pressure is always forced to 1.
        if (!isStart()) {
            super.setCurrent(x, y, action, 1F);
            mPath.reset();
            mPath.moveTo(x, y);
            mPath.setPathPoints(new float[]{x, y});
        } else {
            super.setCurrent(x, y, action, 1F);
            // The stored current point is read back instead of using x and y directly, so
            // pathPoints matches what the base class kept.
            float x1 = getCurrent().x;
            float y1 = getCurrent().y;
            //更新pathpoint中路径第二个点的坐标
            mPath.setPathPoints(new float[]{x1, y1});
        }
    }

    /**
     * Shared by setRotate and mirror: refreshes points from the current bounds of mPath.
     */
    private void setPoint() {
        mPath.computeBounds(scaleRect, false);
        points[0] = scaleRect.left;
        points[1] = scaleRect.top;
        points[2] = scaleRect.right;
        points[3] = scaleRect.bottom;
    }

    @Override
    public void mirror(boolean vertical, float px, float py) {

        // points are refreshed before the flip, so they hold the bounds from before this mirror.
        setPoint();
        Float pathPoints0 = points[0];
        Float pathPoints2 = points[2];
        Float pathPoints1 = points[1];
        Float pathPoints3 = points[3];
        Matrix matrix = new Matrix();
        // Resetting and then concatenating the flip leaves cacheMatrix equal to that flip alone,
        // like the set calls in the other edits.
        cacheMatrix.reset();
        if (vertical) { //上下
            // Scale -1 on y about (px, py) swaps top and bottom; with py = 100 a point at y = 80
            // maps to y = 120.
            matrix.setScale(1f, -1f, px, py);
        } else { //左右
            matrix.setScale(-1f, 1f, px, py);
        }
        cacheMatrix.postConcat(matrix);
        tempMatrix.postConcat(matrix);
        mPath.transform(cacheMatrix);
        cacheMatrix.mapPoints(pahtStart);
    }



    @Override
    public void baleDraw(Canvas canvas, SerPaint paint) {
        super.baleDraw(canvas, paint);
        reDrawPaint = new SerPaint(paint);
        // range is refreshed from the path as it stands, transforms included, before the size
        // check.
        mPath.computeBounds(range, false);

        //如果绘制的path路径长度小于最小限定值，不绘制
        if (!comparisonDistance(touchSlop / 2f)) {
            return;
        }

        // The fill is drawn first so the outline is stroked on top of it.
        if (isFill) {

            SerPaint paint2 = new SerPaint(paint);
            paint2.setStyle(Paint.Style.FILL);
            paint2.setColor(fillColor);
            //不存储Path属性，只在UI上绘制，否则反序列化时会出问题。
            SerPath mPathFill = new SerPath(mPath);
            mPathFill.setFillType(Path.FillType.EVEN_ODD);
            canvas.drawPath(mPathFill, paint2);
            canvas.drawPath(mPath, paint.setStrokeWidth());
        } else {
            canvas.drawPath(mPath, paint.setStrokeWidth());
        }

            // canWriteData is set true here and drawUnifiedLabels clears it when any edge is 50 or
            // shorter, so corner angles only appear together with the length labels.
            if (!Constant.GlobalConstant.isDataDisplay) {
                return;
            } else {
                canWriteData = true;
                drawUnifiedLabels(canvas, paint, Constant.GlobalConstant.deviceSize);
                if (canWriteData)
                    drawCornerAngles(canvas, paint);
            }
    }

    /**
     * Runs during a drag: saves the paint's color and width, builds a dashed gray frame in
     * cachePath, restores the paint, then rebuilds mPath with start and current as opposite
     * corners.
     */
    @Override
    public void draw(Canvas canvas, SerPaint paint) {
        super.draw(canvas, paint);
        final PointF from = getStart();
        PointF nextPoint = getCurrent();

        int color = paint.getColor();
        float lineWidth = paint.getStrokeWidth();
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(2);
        paint.setPathEffect(PathEffects.getDashLine(2));
        cachePath.reset();
        // The four branches push the frame out by half the stroke width on each side, with signs
        // picked by the drag direction; from (10, 10) to (100, 50) with width 4 gives (8, 8), (8,
        // 52), (102, 52), (102, 8).
        if (nextPoint.x > from.x) {
            if (nextPoint.y > from.y) {
                cachePath.moveTo(from.x - lineWidth / 2, from.y - lineWidth / 2);
                cachePath.lineTo(from.x - lineWidth / 2, nextPoint.y + lineWidth / 2);
                cachePath.lineTo(nextPoint.x + lineWidth / 2, nextPoint.y + lineWidth / 2);
                cachePath.lineTo(nextPoint.x + lineWidth / 2, from.y - lineWidth / 2);
            } else {
                cachePath.moveTo(from.x - lineWidth / 2, from.y + lineWidth / 2);
                cachePath.lineTo(from.x - lineWidth / 2, nextPoint.y - lineWidth / 2);
                cachePath.lineTo(nextPoint.x + lineWidth / 2, nextPoint.y - lineWidth / 2);
                cachePath.lineTo(nextPoint.x + lineWidth / 2, from.y + lineWidth / 2);
            }
        } else {
            if (nextPoint.y > from.y) {
                cachePath.moveTo(from.x + lineWidth / 2, from.y - lineWidth / 2);
                cachePath.lineTo(from.x + lineWidth / 2, nextPoint.y + lineWidth / 2);
                cachePath.lineTo(nextPoint.x - lineWidth / 2, nextPoint.y + lineWidth / 2);
                cachePath.lineTo(nextPoint.x - lineWidth / 2, from.y - lineWidth / 2);
            } else {
                cachePath.moveTo(from.x + lineWidth / 2, from.y + lineWidth / 2);
                cachePath.lineTo(from.x + lineWidth / 2, nextPoint.y - lineWidth / 2);
                cachePath.lineTo(nextPoint.x - lineWidth / 2, nextPoint.y - lineWidth / 2);
                cachePath.lineTo(nextPoint.x - lineWidth / 2, from.y + lineWidth / 2);
            }
        }
        cachePath.close();
        paint.setPathEffect(cPathEffect);
        paint.setColor(color);
        paint.setStrokeWidth(lineWidth);
        // Corner order is start, (start.x, current.y), current, (current.x, start.y);
        // deserializationReDraw rebuilds the same order from the stored corners.
        mPath.reset();
        mPath.moveTo(from.x, from.y);
        mPath.lineTo(from.x, nextPoint.y);
        mPath.lineTo(nextPoint.x, nextPoint.y);
        mPath.lineTo(nextPoint.x, from.y);
        mPath.close();

        //如果绘制的path路径长度小于最小限定值，不绘制
        if (!comparisonDistance(touchSlop / 2f)) {
            return;
        }

        canvas.drawPath(mPath, paint.setStrokeWidth());

        if (!Constant.GlobalConstant.isDataDisplay) {
            return;
        } else {
            canWriteData = true;
            drawUnifiedLabels(canvas, paint, Constant.GlobalConstant.deviceSize);
            if (canWriteData)
                drawCornerAngles(canvas, paint);
        }
    }

    /**
     * Written by getAllowFill as the path's start point and also mapped by every edit's
     * cacheMatrix, so both share this array.
     */
    float [] pahtStart = new float[2];
    float [] pathEnd = new float[2];
    @Override
    public boolean getAllowFill() {
        //通过mpath路径上的点求面积，小于设定值则不允许填充
        PathMeasure pathMeasure = new PathMeasure(mPath, false);
        // 获取 Path 的起点和终点
        pathMeasure.getPosTan(0, pahtStart, null);
        float pathLength = pathMeasure.getLength();
        pathMeasure.getPosTan(pathLength, pathEnd, null);
        // A closed 10 by 10 square gives an area of 100 and may be filled; an area of 5 or less
        // may not.
        if (calcuateAreaAfterClose(mPath, pahtStart, pathEnd) > 5)
        {
            return true;
        }else {
            return false;
        }
    }

    @Override
    public void pathToPoint() {
        // Only copies the values out; deserializationReDraw later loads them back into tempMatrix.
        tempMatrix.getValues(tempfloat);
    }

    public double calcuateAreaAfterClose(SerPath mPath, float[] pahtStart, float[] pathEnd) {
        SerPath serPath = new SerPath(mPath); // 深拷贝 Path 对象
        // Joining back to the start closes the outline so the sampled polygon ends where it began.
        serPath.lineTo(pahtStart[0], pahtStart[1]);
        List<float[]> pathPoints = extractPointsFromPath(serPath);
        int n = pathPoints.size();
        // A path shorter than 5 yields only two samples, which cannot enclose any area.
        if (n < 3) {
            // 点的数量太少，无法计算面积
            return 0.0;
        } else {
            double area = 0.0;
            // Shoelace sum with the last point wrapping to the first; (0,0), (10,0), (10,10),
            // (0,10) sum to 0 + 100 + 100 + 0 = 200, giving 100. Extra samples along straight
            // edges add nothing.
            for (int i = 0; i < n; i++) {
                float[] p1 = pathPoints.get(i);
                float[] p2 = pathPoints.get((i + 1) % n);
                area += ((double) p1[0] * p2[1]) - ((double) p2[0] * p1[1]);
            }
            return Math.abs(area) / 2.0;
        }
    }

    private static List<float[]> extractPointsFromPath(SerPath path) {
        List<float[]> pathPoints = new ArrayList<>();
        PathMeasure pathMeasure = new PathMeasure(path, false);

        float length = pathMeasure.getLength();
        float[] pathPoint = new float[2];
        float step = 5f; // 采样距离，可以根据需求进行调整

        // Samples every 5 units below length, then adds the end point separately; length 12 gives
        // distances 0, 5, 10 and 12. A new array is stored each time because pathPoint is reused.
        for (float distance = 0; distance < length; distance += step) {
            pathMeasure.getPosTan(distance, pathPoint, null);
            pathPoints.add(new float[]{pathPoint[0], pathPoint[1]});
        }

        // 将路径的终点添加到点集中
        pathMeasure.getPosTan(length, pathPoint, null);
        pathPoints.add(new float[]{pathPoint[0], pathPoint[1]});

        return pathPoints;
    }

    @Override
    public SerRectF getRange() {
        SerRectF serRectF = new SerRectF();
        if (mPath != null) {
            mPath.computeBounds(serRectF, false);
        } else {
            if (points[0] != null) {
                serRectF.set(points[0], points[1], points[2], points[3]);
            } else {
                serRectF = range;
            }

        }
        return serRectF;
    }

    @Override
    public void deserializationReDraw(Canvas canvas, BaseShape baseShape) {
        // Works on the passed shape, not on this one; any other shape type is ignored.
        if (!(baseShape instanceof Rectangle)) {
            return;
        }
        Rectangle rectangle = (Rectangle) baseShape;
        // 重新设置paint
        SerPaint cPaint = rectangle.cPaint;
        // Stroke settings are reapplied to the shape's own paint before it draws.
        cPaint.setAntiAlias(true);
        cPaint.setDither(true);
        cPaint.setStyle(Paint.Style.STROKE);
        cPaint.setStrokeJoin(Paint.Join.ROUND);
        cPaint.setStrokeCap(Paint.Cap.ROUND);
        cPaint.setActualColor();

        // 1.把缩放前的形状画上
        // 从mPath中获取对角两点，转为rectangle
        float[] rectangleRange = rectangle.mPath.getPathPointRange();
        // Rebuilds the plain rectangle from the two stored opposite corners, values 0–1 and 2–3;
        // with fewer than four values the path is left as it is.
        if (rectangleRange != null && rectangleRange.length >= 4) {
            // 重置path
            rectangle.mPath.reset();
            rectangle.mPath.moveTo(rectangleRange[0], rectangleRange[1]);
            rectangle.mPath.lineTo(rectangleRange[0], rectangleRange[3]);
            rectangle.mPath.lineTo(rectangleRange[2], rectangleRange[3]);
            rectangle.mPath.lineTo(rectangleRange[2], rectangleRange[1]);
            rectangle.mPath.close();
        }


        //记录当前的拖拽坐标点的值，存储在scaleRect
        if (rectangle.scaleRect != null && rectangle.points[0] != null) {
            RectF rectFFirst = new RectF();
            rectangle.mPath.computeBounds(rectFFirst, false);
            rectangle.scaleRect.set(rectangle.points[0], rectangle.points[1], rectangle.points[2], rectangle.points[3]);

            // tempMatrix is overwritten from tempfloat, the snapshot taken in pathToPoint. The
            // rebuilt untransformed rectangle then gets the whole stored transform applied in one
            // step. This only happens once points has been filled by scale, translate, rotate or mirror.
            Matrix first = rectangle.tempMatrix;
            first.setValues(rectangle.tempfloat);
            rectangle.mPath.transform(first);
        }

        // 2.把发生移动旋转后的放大形状画上
        rectangle.baleDraw(canvas, cPaint);

        // 3.重新记录GLLine里点的坐标
        rectangle.rebuildGLLine();
    }

    /**
     * Set by baleDraw and draw, cleared by drawUnifiedLabels when any edge is 50 or shorter, and
     * read right after to decide on corner marks.
     */
    public boolean canWriteData = false;

    private void drawCornerAngles(Canvas canvas, SerPaint paint) {
        PointF startPoint = getStart();
        PointF endPoint = getCurrent();
        if (startPoint == null || endPoint == null) return;

        // 1. 正确计算对角点坐标（矩形的四个顶点）
        // 假设绘制是基于startPoint和endPoint的矩形
        PointF topLeft = new PointF(startPoint.x, startPoint.y);
        PointF topRight = new PointF(startPoint.x, endPoint.y);
        PointF bottomRight = new PointF(endPoint.x, endPoint.y);
        PointF bottomLeft = new PointF(endPoint.x, startPoint.y);
        float[] f1 = { topLeft.x, topLeft.y, topRight.x, topRight.y, bottomRight.x, bottomRight.y, bottomLeft.x, bottomLeft.y };
        tempMatrix.mapPoints(f1);
        topLeft.set(f1[0], f1[1]);
        topRight.set(f1[2], f1[3]);
        bottomRight.set(f1[4], f1[5]);
        bottomLeft.set(f1[6], f1[7]);

        // 2. 绘制四个角点的角标
        drawCornerSymbol(canvas, bottomLeft, topLeft, topRight, paint);
        drawCornerSymbol(canvas, topLeft, topRight, bottomRight, paint);
        drawCornerSymbol(canvas, topRight, bottomRight, bottomLeft, paint);
        drawCornerSymbol(canvas, bottomRight, bottomLeft, topLeft, paint);
    }

    /**
     * 绘制单个角点的角标，角点为中间的参数
     */
    private void drawCornerSymbol(Canvas canvas, PointF p1, PointF cornerPoint, PointF p2, SerPaint paint) {
        // 向量1：角点指向p1
        float vec1x = p1.x - cornerPoint.x;
        float vec1y = p1.y - cornerPoint.y;

        // 向量2：角点指向p2
        float vec2x = p2.x - cornerPoint.x;
        float vec2y = p2.y - cornerPoint.y;

        float len1 = (float) Math.sqrt(vec1x * vec1x + vec1y * vec1y);
        // Neighbours closer than 1 pixel give no usable direction, so that corner gets no mark or
        // label.
        if (len1 < 1.0f) return;

        float len2 = (float) Math.sqrt(vec2x * vec2x + vec2y * vec2y);
        if (len2 < 1.0f) return;

        // 角标大小
        float cornerMarkSize = Math.max(15f, Math.min(50f, Math.min(len1, len2) * 0.15f));
        float angleRadius = cornerMarkSize * 0.6f;

        // 单位向量
        float unitVec1x = vec1x / len1;
        float unitVec1y = vec1y / len1;
        float unitVec2x = vec2x / len2;
        float unitVec2y = vec2y / len2;

        // 计算点积和角度
        double dotProduct = vec1x * vec2x + vec1y * vec2y;
        double cosTheta = dotProduct / (len1 * len2);

        // 确保在[-1, 1]范围内
        cosTheta = Math.max(-1.0, Math.min(1.0, cosTheta));
        double angleRad = Math.acos(cosTheta);
        double angleDeg = Math.toDegrees(angleRad);

        // 准备绘制画笔
        SerPaint cornerPaint = new SerPaint(paint);
        cornerPaint.setStyle(Paint.Style.STROKE);
        cornerPaint.setStrokeWidth(3);
        // On a filled rectangle the inverted color keeps the mark and text readable against the
        // fill.
        if (isFill) {
            int invertedColor = getInvertedColor(paint.getColor());
            cornerPaint.setColor(invertedColor);
        } else {
            cornerPaint.setColor(paint.getColor());
        }

        // 绘制角标：如果角度为90度，绘制直角；否则绘制角度弧线
        if (Math.round(angleDeg) == 90) {
            // 对于直角，绘制直角符号
            float p1X = cornerPoint.x + unitVec1x * cornerMarkSize;
            float p1Y = cornerPoint.y + unitVec1y * cornerMarkSize;
            float p2X = cornerPoint.x + unitVec2x * cornerMarkSize;
            float p2Y = cornerPoint.y + unitVec2y * cornerMarkSize;
            float p3X = p1X + unitVec2x * cornerMarkSize;
            float p3Y = p1Y + unitVec2y * cornerMarkSize;

            Path squarePath = new Path();
            squarePath.moveTo(p1X, p1Y);
            squarePath.lineTo(p3X, p3Y);
            squarePath.lineTo(p2X, p2Y);
            canvas.drawPath(squarePath, cornerPaint);
        } else if (angleDeg >= 5) {
            // 绘制角度弧线
            float startAngle = (float)Math.atan2(unitVec1y, unitVec1x);
            float endAngle = (float)Math.atan2(unitVec2y, unitVec2x);

            // atan2 returns values in [-π, π], so the raw difference can exceed a half turn;
            // wrapping keeps the arc inside the angle, e.g. 170° to -170° gives -340°, wrapped to
            // 20°.
            float sweepAngle = endAngle - startAngle;
            if (sweepAngle > Math.PI) {
                sweepAngle -= 2 * Math.PI;
            } else if (sweepAngle < -Math.PI) {
                sweepAngle += 2 * Math.PI;
            }

            RectF arcRect = new RectF(
                    cornerPoint.x - cornerMarkSize,
                    cornerPoint.y - cornerMarkSize,
                    cornerPoint.x + cornerMarkSize,
                    cornerPoint.y + cornerMarkSize
            );

            float startAngleDeg = (float)Math.toDegrees(startAngle);
            float sweepAngleDeg = (float)Math.toDegrees(sweepAngle);

            canvas.drawArc(arcRect, startAngleDeg, sweepAngleDeg, false, cornerPaint);
        }

        // 绘制角度数值
        SerPaint textPaint = new SerPaint(paint);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(25f);
        textPaint.setColor(paint.getColor());
        if (isFill) {
            int invertedColor = getInvertedColor(paint.getColor());
            textPaint.setColor(invertedColor);
        } else {
            textPaint.setColor(paint.getColor());
        }
        // 在角平分线方向上显示角度值
        float bisectorX = unitVec1x + unitVec2x;
        float bisectorY = unitVec1y + unitVec2y;
        float bisectorLen = (float) Math.sqrt(bisectorX * bisectorX + bisectorY * bisectorY);

        // The bisector is the sum of the unit vectors and nears zero when the edges point opposite
        // ways, so then no label is drawn; with mark size 30 the label sits 30 + 18 + 10 = 58 from
        // the corner.
        if (bisectorLen > 0.1f) {
            float labelDistance = cornerMarkSize + angleRadius + 10f;
            float labelX = cornerPoint.x + (bisectorX / bisectorLen) * labelDistance;
            float labelY = cornerPoint.y + (bisectorY / bisectorLen) * labelDistance;

            String angleText = String.format(Locale.getDefault(), "%.0f°", angleDeg);
            float textWidth = textPaint.measureText(angleText);
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // Subtracting the mean of ascent and descent centres the text vertically on the label
            // point, since ascent is negative.
            canvas.drawText(angleText, labelX - textWidth / 2, labelY - (fm.ascent + fm.descent) / 2, textPaint);
        }
    }

    /**
     * 绘制统一的比例标签
     */
    private void drawUnifiedLabels(Canvas canvas, SerPaint paint, int deviceSize) {
        // With a device size of 0 every length would be 0 cm, so no labels are drawn.
        if (deviceSize == 0) return;

        PointF startPoint = getStart();
        PointF endPoint = getCurrent();

        // 1. 正确计算对角点坐标（矩形的四个顶点）
        // 假设绘制是基于startPoint和endPoint的矩形
        PointF topLeft = new PointF(startPoint.x, startPoint.y);
        PointF topRight = new PointF(startPoint.x, endPoint.y);
        PointF bottomRight = new PointF(endPoint.x, endPoint.y);
        PointF bottomLeft = new PointF(endPoint.x, startPoint.y);
        float[] f1 = { topLeft.x, topLeft.y, topRight.x, topRight.y, bottomRight.x, bottomRight.y, bottomLeft.x, bottomLeft.y };
        tempMatrix.mapPoints(f1);
        topLeft.set(f1[0], f1[1]);
        topRight.set(f1[2], f1[3]);
        bottomRight.set(f1[4], f1[5]);
        bottomLeft.set(f1[6], f1[7]);

        LogUtils.w("测试", topLeft, topRight, bottomRight, bottomLeft);

        // 2. 检查每条边的长度是否超过阈值
        float topEdgeLength = (float) Math.sqrt(
                (topLeft.x - bottomLeft.x) * (topLeft.x - bottomLeft.x) +
                        (topLeft.y - bottomLeft.y) * (topLeft.y - bottomLeft.y)
        );
        float bottomEdgeLength = (float) Math.sqrt(
                (bottomRight.x - bottomLeft.x) * (bottomRight.x - bottomLeft.x) +
                        (bottomRight.y - bottomLeft.y) * (bottomRight.y - bottomLeft.y)
        );
        float rightEdgeLength = (float) Math.sqrt(
                (bottomRight.x - topRight.x) * (bottomRight.x - topRight.x) +
                        (bottomRight.y - topRight.y) * (bottomRight.y - topRight.y)
        );
        float leftEdgeLength = (float) Math.sqrt(
                (topLeft.x - topRight.x) * (topLeft.x - topRight.x) +
                        (topLeft.y - topRight.y) * (topLeft.y - topRight.y)
        );

        // 检查所有边是否都超过阈值
        if (topEdgeLength > 50f &&
                bottomEdgeLength > 50f &&
                rightEdgeLength > 50f &&
                leftEdgeLength > 50f) {
            canWriteData = true;
        } else {
            // 如果任何一条边不满足条件，不绘制任何标签
            canWriteData = false;
        }

        // 如果不满足条件，直接返回，不绘制任何标签
        if (!canWriteData) {
            return;
        }

        // 3. 如果所有边都满足条件，依次绘制四条边的标签
        drawLabelForEdge(canvas, topLeft, bottomLeft, paint, deviceSize);

        drawLabelForEdge(canvas, bottomLeft, bottomRight, paint, deviceSize);

        drawLabelForEdge(canvas, bottomRight, topRight, paint, deviceSize);

        drawLabelForEdge(canvas, topRight, topLeft, paint, deviceSize);
    }

    /**
     * 在边的中点绘制比例标签
     */
    private void drawLabelForEdge(Canvas canvas, PointF from, PointF to, SerPaint paint, int deviceSize) {
        float dx = to.x - from.x;
        float dy = to.y - from.y;
        float length = (float) Math.sqrt(dx * dx + dy * dy);

        // Checked again since each edge is labelled on its own.
        if (length < 50) return; // 边太短，不标注

        // 计算实际长度
        float cmLen = (float) (deviceSize * 2.54 / Math.sqrt(Math.pow(Constant.GlobalConstant.WIDTH, 2) + Math.pow(Constant.GlobalConstant.HEIGHT, 2)) * length);
        String text = String.format("%.1fcm", cmLen);

        // 2. 准备绘制画笔
        SerPaint textPaint = new SerPaint(paint);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(20f);
        textPaint.setAntiAlias(true);

        // 3. 计算边的中点
        float midX = (from.x + to.x) / 2;
        float midY = (from.y + to.y) / 2;

        // 4. 计算边的角度
        float angle = (float) Math.toDegrees(Math.atan2(dy, dx));

        // 调整文字角度，确保不会倒置
        if (angle >= 90) {
            angle = angle - 180;
        }
        if (angle < -90) {
            angle = angle + 180;
        }

        // 5. 计算垂直偏移
        float offsetDistance = 25f;
        // (dy, -dx) / length is the unit normal; for an edge from (0,0) to (100,0) the text sits
        // at (50, -25), above the midpoint.
        float offsetX = midX + (dy / length) * offsetDistance;
        float offsetY = midY + (-dx / length) * offsetDistance;

        // 6. 绘制文字
        canvas.save();
        canvas.translate(offsetX, offsetY);
        canvas.rotate(angle);
        float textWidth = textPaint.measureText(text);

        // 7. 修正文字基线计算
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // 基线位置 = 文字高度的中点 - 基线到下边的距离
        float baseline = (fm.descent - fm.ascent) / 2 - fm.descent;

        canvas.drawText(text, -textWidth / 2, baseline, textPaint);
        canvas.restore();
    }

    @Override
    public BaseShape clone() {
        // The copy uses a touch slop of 2 and the same paint.
        Rectangle shape = new Rectangle(2, cPaint);
        shape.setId(bulidId());
        shape.setRange(getRange());

        // 拷贝 range
        SerRectF r = new SerRectF();
        r.set(this.range);
        shape.setRange(r);
        shape.points = this.points.clone();
        shape.dx = this.dx;
        shape.dy = this.dy;
        // The copy's path starts empty, so addPath makes it equal to this already transformed
        // path.
        shape.mPath.addPath(this.mPath);
        shape.setStart(this.getStart());
        shape.setCurrent(this.getCurrent());
        shape.isFill = isFill;
        shape.fillColor = fillColor;

        shape.mPath.pathPoints.addAll(this.mPath.pathPoints);

        // Copying through tempfloat also leaves the copy's snapshot matching its matrix.
        tempMatrix.getValues(shape.tempfloat);
        shape.tempMatrix.setValues(shape.tempfloat);

        return shape;
    }

    // 辅助方法：计算反色颜色
    private int getInvertedColor(int color) {
        // 反色计算：255 - 原颜色值
        int red = 255 - Color.red(color);
        int green = 255 - Color.green(color);
        int blue = 255 - Color.blue(color);

        // 保持原图的透明度
        int alpha = Color.alpha(color);

        return Color.argb(alpha, red, green, blue);
    }
}
