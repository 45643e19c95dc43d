/*
 * Defines a marker stroke on top of NewCurv, which does all the drawing. initPaint sets a paint up
 * as a partly see-through stroke with bevel joins and butt caps. clone copies the stroke's path
 * data into a new Marker.
 */
package com.obnetec.umind.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.obnetec.umind.serialization.SerPaint;
import com.obnetec.umind.serialization.SerPath;

public class Marker extends NewCurv implements IMarker {
    /**
     * On the 0 to 255 alpha scale, 200 leaves the marker partly see-through.
     */
    private static final int MARKER_ALPHA = 200;

    /**
     * Changes the given paint and returns that same object, so the call can be chained.
     */
    public static SerPaint initPaint(SerPaint newPaint) {
        newPaint.setAntiAlias(true);
        newPaint.setDither(true);
        newPaint.setStyle(Paint.Style.STROKE);
        newPaint.setStrokeJoin(Paint.Join.BEVEL);
        newPaint.setStrokeCap(Paint.Cap.BUTT);
        newPaint.setAlpha(MARKER_ALPHA);
        return newPaint;
    }

    public Marker(float tooSlop) {
        super(tooSlop);
    }

    public Marker(float tooSlop, SerPaint paintMarker) {
        super(tooSlop, paintMarker);
        // Both fields refer to the passed paint itself, so later changes to that paint show on
        // this marker.
        reDrawPaint = paintMarker;
        cPaint = paintMarker;
    }

    /**
     * 将笔迹绘制到画布上
     *
     * @param canvas 画布
     * @param paint  Paint
     */
    @Override
    public void baleDraw(Canvas canvas, SerPaint paint) {
        super.baleDraw(canvas, paint);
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
    }

    @Override
    public BaseShape clone() {
        Marker shape = new Marker(2, cPaint);
        shape.setId(bulidId());
        shape.setRange(getRange());
        shape.dx = dx;
        shape.dy = dy;


        shape.mPath.addPath(mPath);
        // strokeBuilder is shared with the original, not copied.
        shape.strokeBuilder = this.strokeBuilder;
        // Each point is copied into a new two-value array; any entry that throws, such as one with
        // fewer than two values, is skipped silently.
        for (float[] f : mPath.pathPoints) {
            try {
                float[] t = new float[] {f[0], f[1]};
                shape.mPath.pathPoints.add(t);
            } catch (Exception e) {

            }
        }
        // Each sub-path is added into a new SerPath, so the clone's list holds its own path
        // objects.
        for (SerPath path : paths) {
            try {
                SerPath p = new SerPath();
                p.addPath(path);
                shape.paths.add(p);
            } catch (Exception e) {

            }
        }
        shape.isFill = isFill;
        shape.pathStart[0] = pathStart[0];
        shape.pathStart[1] = pathStart[1];
        return shape;
    }

}
