/*
 * A dashed line shape on top of LineShape: the dash effect scales with stroke width, baleDraw
 * paints mPath with it, and range follows the path bounds. Restoring a saved Dash rebuilds a
 * round-capped stroke paint from its cPaint and regenerates the line from the first four values of
 * getPathPointRange before drawing. Cloning copies the path and its recorded points into a Dash
 * with the same paint.
 */
package com.obnetec.umind.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.obnetec.umind.serialization.SerPaint;
import com.obnetec.umind.serialization.SerRectF;

/**
 * 虚线
 */
public class Dash extends LineShape {
    public Dash(float touchSlop) {
        super(touchSlop);
    }

    public Dash(float touchSlop, SerPaint serPaint) {
        super(touchSlop, serPaint);
    }

    @Override
    public void setLineTypePathEffect(Paint paint, float strokeWidth) {
        paint.setPathEffect(PathEffects.getDashLine(strokeWidth));
    }

    @Override
    public void baleDraw(Canvas canvas, SerPaint paint) {
        // reDrawPaint is taken before the dash effect is applied to paint.
        reDrawPaint = new SerPaint(paint);
        setLineTypePathEffect(paint, paint.getStrokeWidth());
        mPath.computeBounds(range, false);

        canvas.drawPath(mPath, paint);

        mPath.getPathPointRange();

        if (glLine == null || glLine.pointBuffer == null) {
            rebuildGLLine();
        }
    }

    @Override
    public SerRectF getRange() {
        SerRectF rectF = new SerRectF();
        // Path bounds are used whenever mPath exists; range is returned only when there is no path
        // and points were never set.
        if (mPath != null) {
            mPath.computeBounds(rectF, false);
            return rectF;
        }
        if (points[0] == null) {
            return range;
        }
        rectF.set(points[0], points[1], points[2], points[3]);
        return rectF;
    }

    @Override
    public void deserializationReDraw(Canvas canvas, BaseShape saveShape) {

        if (!(saveShape instanceof Dash)) {
            return;
        }
        Dash dash = (Dash) saveShape;

        SerPaint paint = new SerPaint(dash.cPaint);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setActualColor();
        paint.setStrokeWidth(dash.cPaint.getStrokeWidth());
        paint.setColor(dash.cPaint.getColor());
        paint.setAlpha(dash.cPaint.getAlpha());


        dash.setLineTypePathEffect(paint, paint.getStrokeWidth());


        float[] floats = dash.mPath.getPathPointRange();
        // The path is replaced by a fresh line from (floats[0],floats[1]) to
        // (floats[2],floats[3]), fed through setCurrent with actions 0 and 1; with fewer than four
        // values the saved path is drawn as is.
        if (floats != null && floats.length >= 4) {
            dash.setStart(false);
            dash.mPath.reset();
            dash.setCurrent(floats[0], floats[1], 0, 1);
            dash.setCurrent(floats[2], floats[3], 1, 1);
        }

        if (dash.scaleRect != null && dash.points[0] != null) {
            RectF rectF = new RectF();
            dash.mPath.computeBounds(rectF, false);
            dash.scaleRect.set(dash.points[0], dash.points[1], dash.points[2], dash.points[3]);
        }

        dash.baleDraw(canvas, paint);
    }

    @Override
    public BaseShape clone() {
        // The copy gets touch slop 2 and a new id; pathPoints receives the same float arrays, not
        // copies.
        Dash dash = new Dash(2,cPaint);
        dash.setId(bulidId());
        dash.setRange(getRange());

        dash.dx = dx;
        dash.dy = dy;

        dash.mPath.addPath(mPath);
        dash.mPath.pathPoints.addAll(mPath.pathPoints);

        return dash;
    }
}
