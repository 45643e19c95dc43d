/*
 * Builds and draws a straight arrow from a drag gesture and keeps it editable after transforms and
 * serialization. setCurrent records the first and latest touch points through BaseShape and
 * mPath's point list. draw rebuilds mPath on every call as a shaft ending in a filled triangular
 * head sized from the stroke width. scale, translate, setRotate and mirror each apply a one-step
 * cacheMatrix to mPath, compose the same step onto tempMatrix, and refresh points and scaleRect
 * from the path bounds (mirror refreshes them before flipping). pathToPoint stores tempMatrix in
 * tempfloat, which deserializationReDraw replays after rebuilding the path from its stored end
 * points, and then draws through baleDraw.
 */
package com.obnetec.umind.shape;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import com.obnetec.umind.serialization.SerMatrix;
import com.obnetec.umind.serialization.SerPaint;
import com.obnetec.umind.serialization.SerPath;
import com.obnetec.umind.serialization.SerPathEffect;
import com.obnetec.umind.serialization.SerRectF;

public class Arrow extends BaseShape {
	public SerPaint reDrawPaint;
	private float touchSlop = 0;
	/**
	 * These dx and dy hide BaseShape's fields of the same name, so code holding a BaseShape
	 * reference reads the inherited pair, which the code here leaves unchanged.
	 */
	public Float dx = 0F;
	public Float dy = 0F;
	public SerRectF scaleRect = new SerRectF();
	/**
	 * Bounds of mPath captured by the first scale or translate; later calls keep that first value.
	 */
	private SerRectF beforeRectF = null;
	/**
	 * Left, top, right, bottom of mPath's last computed bounds; the entries stay null until a
	 * transform fills them, which getRange and deserializationReDraw test for.
	 */
	public Float points[] = new Float[4];
	private SerPaint mPaint;
	/**
	 * tempMatrix composes each step with post calls, so its values describe the total transform
	 * applied to mPath so far.
	 */
	public SerMatrix cacheMatrix;
	public SerMatrix tempMatrix;
	private SerPath cachePath;
	private SerPathEffect cPathEffect;
	/**
	 * Nine matrix values copied from tempMatrix, the form in which the accumulated transform is
	 * stored and replayed.
	 */
	public float tempfloat[] = new float[9];
	public Arrow(float touchSlop) {
		super();
		this.touchSlop = touchSlop;
		mPath = new SerPath();
		cachePath = new SerPath();
		cacheMatrix = new SerMatrix();
		tempMatrix = new SerMatrix();
		cPathEffect = new SerPathEffect();
	}
	
	/**
	 * Copies the given paint into the inherited cPaint; the mPaint field stays unset here.
	 */
	public Arrow(float touchSlop, SerPaint mPaint) {
		super();
		this.touchSlop = touchSlop;
		mPath = new SerPath();
		cachePath = new SerPath();
		cacheMatrix = new SerMatrix();
		tempMatrix = new SerMatrix();
		cPathEffect = new SerPathEffect();
		this.cPaint = new SerPaint(mPaint);
	}
	
	/**
	 * setScale replaces cacheMatrix with this step alone while postScale composes it onto
	 * tempMatrix; two calls with sx 2 transform mPath twice by 2 and leave tempMatrix scaling by
	 * 4.
	 */
	@Override
	public void scale(float sx, float sy, float px, float py) {
		// Bounds are taken before the first scale is applied.
		if(beforeRectF == null){
			beforeRectF = new SerRectF();
			this.mPath.computeBounds(beforeRectF, false);
		}
		cacheMatrix.setScale(sx, sy, px, py);
		tempMatrix.postScale(sx, sy, px, py);
		mPath.transform(cacheMatrix);
		mPath.computeBounds(scaleRect, false);
		points[0] = scaleRect.left;
		points[1] = scaleRect.top;
		points[2] = scaleRect.right;
		points[3] = scaleRect.bottom;
	}
	
	/**
	 * Unlike scale, translate captures beforeRectF after moving the path, so a first translate
	 * records the moved bounds.
	 */
	public void translate(float x, float y) {
		super.translate(x, y);
		cacheMatrix.setTranslate(x, y);
		tempMatrix.postTranslate(x, y);
		mPath.transform(cacheMatrix);
		mPath.computeBounds(scaleRect, false);
		
		if(beforeRectF == null){
			beforeRectF = new SerRectF();
			this.mPath.computeBounds(beforeRectF, false);
		}
		// Offsets accumulate; translate(5, 0) then translate(-2, 3) leaves dx 3 and dy 3.
		dx += x;
		dy += y;
		points[0] = scaleRect.left;
		points[1] = scaleRect.top;
		points[2] = scaleRect.right;
		points[3] = scaleRect.bottom;
	}
	
	@Override
	public void setRotate(float degrees, float px, float py) {
		// Rotation refreshes points and scaleRect from the rotated path bounds.
		cacheMatrix.setRotate(degrees, px, py);
		tempMatrix.postRotate(degrees, px, py);
		mPath.transform(cacheMatrix);
		setPoint();
	}
	
	/**
	 * Writes bounds in the left, top, right, bottom order that getRange and deserializationReDraw
	 * read back.
	 */
	private void setPoint(){
		mPath.computeBounds(scaleRect, false);
		points[0] = scaleRect.left;
		points[1] = scaleRect.top;
		points[2] = scaleRect.right;
		points[3] = scaleRect.bottom;
	}
	
	public void mirror(boolean vertical, float px, float py) {
		setPoint();
		float rectleft = points[0].floatValue();
		float rectright = points[2].floatValue();
		float recttop = points[1].floatValue();
		float rectbottom = points[3].floatValue();
		
		// cacheMatrix is reset to hold only the flip, so mPath is flipped once while tempMatrix
		// adds it on top of earlier steps; a vertical mirror about py 100 moves a point at y 130
		// to y 70.
		Matrix m = new Matrix();
		cacheMatrix.reset();
		if(vertical){
			m.setScale(1, -1, px, py);
		}else{
			m.setScale(-1, 1, px, py);
		}
		cacheMatrix.postConcat(m);
		tempMatrix.postConcat(m);
		mPath.transform(cacheMatrix);
	}
	
	@Override
	public void setCurrent(float x, float y, int action, float pressure) {
		// Pressure is always passed on as 1F; the first call clears mPath and starts it at the
		// touch point, later calls only hand the current point to setPathPoints.
		if(!isStart()){
			super.setCurrent(x, y, action, 1F);
			mPath.reset();
			mPath.moveTo(x, y);
			mPath.setPathPoints(new float[] { x, y });
		}else{
			super.setCurrent(x, y, action, 1F);
			float temp_x = getCurrent().x;
			float temp_y = getCurrent().y;
			mPath.setPathPoints(new float[] { temp_x, temp_y });
		}
	}

	/**
	 * Redraws the existing mPath without rebuilding it; range is recomputed from the path bounds
	 * so the touchSlop / 2 size test measures the transformed arrow, not the raw touch range.
	 */
	@Override
	public void baleDraw(Canvas canvas, SerPaint cPaint) {
		super.baleDraw(canvas, cPaint);
		reDrawPaint = new SerPaint(cPaint);
		mPath.computeBounds(range, false);
		if (comparisonDistance(touchSlop / 2)) {
			// Fill-and-stroke fills the head triangle; the style is set back to STROKE for later
			// users of the shared paint.
			cPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			canvas.drawPath(mPath, cPaint.setStrokeWidth());
			cPaint.setStyle(Paint.Style.STROKE);
		}
	}
	
	/**
	 * deserializationReDraw replays tempfloat, not tempMatrix, so tempfloat holds the transform
	 * only as of the last call here.
	 */
	public void pathToPoint(){
		tempMatrix.getValues(tempfloat);
	}

	@Override
	public void draw(Canvas canvas, SerPaint cPaint) {
		super.draw(canvas, cPaint);
		PointF start = getStart();
		PointF current = getCurrent();
		
		// Colour and width are saved because the caller's paint is temporarily turned into a thin
		// grey dashed line.
		int preColor = cPaint.getColor();
		float preStrokeWidth = cPaint.getStrokeWidth();
		cPaint.setColor(Color.GRAY);
		cPaint.setStrokeWidth(2F);
		cPaint.setPathEffect(PathEffects.getDashLine(2F));
		
		// outline rectangle between start and current, padded by half the stroke width
		cachePath.reset();
		// Each branch orders corners so the padding pushes the box outward; start (100, 100),
		// current (40, 20), width 10 gives corners (105, 105), (105, 15), (35, 15), (35, 105).
		if(start.x >= current.x){
			if(start.y >= current.y){
				cachePath.moveTo(start.x + preStrokeWidth / 2F, start.y + preStrokeWidth / 2F);
				cachePath.lineTo(start.x + preStrokeWidth / 2F, current.y - preStrokeWidth / 2F);
				cachePath.lineTo(current.x - preStrokeWidth / 2F, current.y - preStrokeWidth / 2F);
				cachePath.lineTo(current.x - preStrokeWidth / 2F, start.y + preStrokeWidth / 2F);
			}else{
				cachePath.moveTo(start.x + preStrokeWidth / 2F, start.y - preStrokeWidth / 2F);
				cachePath.lineTo(start.x + preStrokeWidth / 2F, current.y + preStrokeWidth / 2F);
				cachePath.lineTo(current.x - preStrokeWidth / 2F, current.y + preStrokeWidth / 2F);
				cachePath.lineTo(current.x - preStrokeWidth / 2F, start.y - preStrokeWidth / 2F);
			}
		}else{
			if(start.y >= current.y){
				cachePath.moveTo(start.x - preStrokeWidth / 2F, start.y + preStrokeWidth / 2F);
				cachePath.lineTo(start.x - preStrokeWidth / 2F, current.y - preStrokeWidth / 2F);
				cachePath.lineTo(current.x + preStrokeWidth / 2F, current.y - preStrokeWidth / 2F);
				cachePath.lineTo(current.x + preStrokeWidth / 2F, start.y + preStrokeWidth / 2F);
			}else{
				cachePath.moveTo(start.x - preStrokeWidth / 2F, start.y - preStrokeWidth / 2F);
				cachePath.lineTo(start.x - preStrokeWidth / 2F, current.y + preStrokeWidth / 2F);
				cachePath.lineTo(current.x + preStrokeWidth / 2F, current.y + preStrokeWidth / 2F);
				cachePath.lineTo(current.x + preStrokeWidth / 2F, start.y - preStrokeWidth / 2F);
			}
		}
		cachePath.close();
		
		
		// Replaces the dash effect with cPathEffect before colour and width are restored.
		setLineTypePathEffect(cPaint);
		
		cPaint.setColor(preColor);
		cPaint.setStrokeWidth(preStrokeWidth);
		this.mPath.reset();
		
		// Head length is twice the stroke width but not under 40; width 5 gives 40, width 30 gives
		// 60.
		float cpaintwidth = preStrokeWidth * 2;
		cpaintwidth = cpaintwidth > 40 ? cpaintwidth : 40;
		
		float deltax = current.x - start.x;
		float deltay = current.y - start.y;
		
		// The head base (disx, disy) lies cpaintwidth back from current along the drag direction;
		// start (0, 0), current (100, 0), width 5 puts it at (60, 0).
		double perlength = Math.sqrt(deltax * deltax + deltay * deltay);
		float disx = (float) (current.x - cpaintwidth * deltax / perlength );
		float disy = (float) (current.y - cpaintwidth * deltay / perlength );

		float bottomX = disx - start.x;
		float bottomY = disy - start.y;
		// The start-to-base vector, turned 90 degrees and scaled to twice the stroke width, gives
		// the two base corners; in the example above they are (60, -10) and (60, 10).
		double bottomEdge = Math.sqrt(bottomX * bottomX + bottomY * bottomY);

		// shaft to the base of the head, then the triangular arrow head
		cPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		this.mPath.moveTo(start.x, start.y);
		this.mPath.lineTo(disx, disy);
		this.mPath.lineTo((float) (disx + bottomY * (preStrokeWidth * 2) / bottomEdge), (float) (disy - preStrokeWidth * 2 * bottomX / bottomEdge));
		this.mPath.lineTo(current.x, current.y);
		this.mPath.lineTo((float) (disx - bottomY * (preStrokeWidth * 2) / bottomEdge), (float) (disy + preStrokeWidth * 2 * bottomX / bottomEdge));
		this.mPath.lineTo(disx, disy);
		mPaint = new SerPaint(cPaint);
		mPaint.setStrokeWidth(cPaint.getStrokeWidth() / 1.5F);
		// Arrows whose touch-range diagonal is under touchSlop / 2 are built but not painted.
		if (comparisonDistance(touchSlop / 2)) {
			canvas.drawPath(this.mPath, cPaint.setStrokeWidth());
		}
		cPaint.setStyle(Paint.Style.STROKE);
	}

	protected void setLineTypePathEffect(Paint cPaint) {
		cPaint.setPathEffect(cPathEffect);
	}

	/**
	 * Prefers live path bounds in a new rect; points are used only when mPath is null, and the
	 * range field only when points were never filled.
	 */
	public SerRectF getRange() {
		SerRectF rect = new SerRectF();
		if(mPath != null){
			mPath.computeBounds(rect, false);
			return rect;
		}else if(points[0] == null){
			return range;
		}
		rect.set(points[0], points[1], points[2], points[3]);
		return rect;
	}
	
	/**
	 * Works on the given shape, not on this; anything other than an Arrow is ignored.
	 */
	public void deserializationReDraw(Canvas canvas, BaseShape baseShape){
		if (!(baseShape instanceof Arrow)) {
			return;
		}
		Arrow arrow = (Arrow) baseShape;
		SerPaint cPaint = arrow.cPaint;
		cPaint.setAntiAlias(true);
		cPaint.setDither(true);
		cPaint.setStyle(Paint.Style.STROKE);
		cPaint.setStrokeJoin(Paint.Join.ROUND);
		cPaint.setStrokeCap(Paint.Cap.ROUND);
		cPaint.setActualColor();
		// The first four values are read as start x, y and end x, y; with fewer than four, the
		// paint has still been reset but nothing is rebuilt or drawn.
		float[] pointrange = arrow.mPath.getPathPointRange();
		if(pointrange == null || pointrange.length < 4){
			return;
		}
		
		float point_start_X = pointrange[0];
		float point_start_Y = pointrange[1];
		float point_end_X = pointrange[2];
		float point_end_Y = pointrange[3];
		
		float point_sub_X = point_end_X - point_start_X;
		float point_sub_Y = point_end_Y - point_start_Y;
		double point_length = Math.sqrt(point_sub_X * point_sub_X + point_sub_Y * point_sub_Y);
		
		// Below 20 units, the length the head itself takes, a bare line is drawn.
		if(point_length < 20){
			arrow.mPath.reset();
			arrow.mPath.moveTo(point_start_X, point_start_Y);
			arrow.mPath.lineTo(point_end_X, point_end_Y);
		}else{
			// Head length 20 and half-width 6; start (0, 0), end (100, 0) gives base (80, 0) and
			// corners (80, -6) and (80, 6).
			float arrowLineLen = 20;
			int arrowAngle = 6;
			float x = (float) (point_end_X - arrowLineLen * point_sub_X / point_length);
			float y = (float) (point_end_Y - arrowLineLen * point_sub_Y / point_length);
			arrow.mPath.reset();
			arrow.mPath.moveTo(point_start_X, point_start_Y);
			arrow.mPath.lineTo(x, y);
			float dx = (float) (arrowAngle * point_sub_Y / point_length);
			float dy = (float) (arrowAngle * point_sub_X / point_length);
			
			
			arrow.mPath.moveTo(x, y);
			arrow.mPath.lineTo(x + dx, y - dy);
			arrow.mPath.lineTo(point_end_X, point_end_Y);
			arrow.mPath.lineTo(x - dx, y + dy);
			arrow.mPath.close();
		}
		
		// The stored transform is replayed only when points were filled by an earlier transform;
		// scaleRect is first reset from points.
		if(arrow.scaleRect != null && arrow.points[0] != null){
			RectF rect = new RectF();
			arrow.mPath.computeBounds(rect, false);
			arrow.scaleRect.set(arrow.points[0], arrow.points[1], arrow.points[2], arrow.points[3]);

			if(arrow.tempMatrix != null && arrow.tempfloat != null && arrow.tempfloat.length == 9){
				arrow.tempMatrix.setValues(arrow.tempfloat);
				arrow.mPath.transform(arrow.tempMatrix);
			}
		}
		
		// baleDraw recomputes range from the rebuilt, transformed path before drawing.
		arrow.baleDraw(canvas, cPaint);
	}
	
	/**
	 * The copy gets a fresh id, this outline and point list appended to its empty path, and
	 * tempMatrix values passed through its tempfloat; its touchSlop is fixed at 2F rather than
	 * copied.
	 */
	@Override
	public BaseShape clone() {
		Arrow arrow = new Arrow(2F, cPaint);
		arrow.setId(BaseShape.bulidId());
		arrow.setRange(this.getRange());
		arrow.dx = this.dx;
		arrow.dy = this.dy;
		arrow.mPath.addPath(this.mPath);
		arrow.mPath.pathPoints.addAll(this.mPath.pathPoints);
		this.tempMatrix.getValues(arrow.tempfloat);
		arrow.tempMatrix.setValues(arrow.tempfloat);
		return arrow;
	}
}
