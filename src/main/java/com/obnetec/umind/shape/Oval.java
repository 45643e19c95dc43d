/*
 * Implements an oval shape the user drags out: setCurrent records the start and current touch
 * points, and draw rebuilds mPath as a full ellipse inscribed in the rectangle those two points
 * span. Each edit transform (scale, translate, setRotate, mirror) applies only its own step to
 * mPath through cacheMatrix, while tempMatrix accumulates every step in order. pathToPoint
 * snapshots the accumulated matrix into tempfloat, so deserializationReDraw can rebuild the
 * ellipse from the stored point range and replay the same transform. getAllowFill decides whether
 * the outline encloses enough area to be filled, using the shoelace formula on points sampled
 * along the path.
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

import com.obnetec.umind.serialization.SerMatrix;
import com.obnetec.umind.serialization.SerPaint;
import com.obnetec.umind.serialization.SerPath;
import com.obnetec.umind.serialization.SerPathEffect;
import com.obnetec.umind.serialization.SerRectF;

import java.util.ArrayList;
import java.util.List;

public class Oval extends BaseShape{

	private float touchSlop;

	public SerPaint reDrawPaint;
	/**
	 * Only translate adds to dx and dy; scale, rotate and mirror leave them unchanged.
	 */
	public Float dx;//x方向上的累计平移量
	public Float dy;//y方向上的累计平移量
	public SerRectF scaleRect;//存储图形边界的区域
	/**
	 * Holds left, top, right, bottom of the path bounds; element 0 stays null until a transform or
	 * mirror fills it, and getRange and deserializationReDraw test that null.
	 */
	public Float[] points; // 存储区域中点的信息，左上和右下
	public  float[] tempfloat; //暂存数组 用于保存矩阵值
	public SerMatrix cacheMatrix; // 缓存矩阵
	public SerMatrix tempMatrix;
	float []pathStart;//路径起点
	float []pathEnd;//路径终点
	private SerPath cachePath;

	private SerPathEffect cPathEffect;


	public Oval(float touchSlop) {
		dx = 0f;
		dy = 0f;
		scaleRect = new SerRectF();
		points = new Float[4];
		tempfloat = new float[9];
		pathStart = new float [2];
		pathEnd = new float[2];
		this.touchSlop = touchSlop;
		mPath = new SerPath();
		cachePath = new SerPath();
		cacheMatrix = new SerMatrix();
		tempMatrix = new SerMatrix();
		cPathEffect = new SerPathEffect();
	}

	public Oval(float touchSlop, SerPaint paint) {
		dx = 0f;
		dy = 0f;
		scaleRect = new SerRectF();
		points = new Float[4];
		tempfloat = new float[9];
		pathStart = new float [2];
		pathEnd = new float[2];
		this.touchSlop = touchSlop;
		mPath = new SerPath();
		cachePath = new SerPath();
		cacheMatrix = new SerMatrix();
		tempMatrix = new SerMatrix();
		cPathEffect = new SerPathEffect();
		cPaint= new SerPaint(paint);
	}

	@Override
	public void scale(float sx, float sy, float px, float py) {
		// setScale replaces cacheMatrix, so mPath gets only this step, while postScale appends it
		// to tempMatrix's running history; both are needed for the replay on deserialization to
		// match.
		cacheMatrix.setScale(sx, sy, px, py);
		tempMatrix.postScale(sx,sy,px,py);
		mPath.transform(cacheMatrix);
		mPath.computeBounds(scaleRect, false);
		points[0] = scaleRect.left;
		points[1] = scaleRect.top;
		points[2] = scaleRect.right;
		points[3] = scaleRect.bottom;
		// Moves the stored path start point in place so it follows the shape.
		cacheMatrix.mapPoints( pathStart);
	}

	@Override
	public void translate(float dx, float dy) {
		cacheMatrix.setTranslate(dx, dy);
		tempMatrix.postTranslate(dx,dy);
		mPath.transform(cacheMatrix);
		mPath.computeBounds(scaleRect, false);
		points[0] = scaleRect.left;
		points[1] = scaleRect.top;
		points[2] = scaleRect.right;
		points[3] = scaleRect.bottom;
		// Accumulated offsets, e.g. translate(5,0) then translate(3,2) leaves dx=8, dy=2.
		this.dx += dx;
		this.dy += dy;
		cacheMatrix.mapPoints( pathStart);
	}

	@Override
	public void setRotate(float degrees, float px, float py) {
		cacheMatrix.setRotate(degrees, px, py);
		tempMatrix.postRotate(degrees, px,py);
		mPath.transform(cacheMatrix);
		setPoint();
		cacheMatrix.mapPoints( pathStart);
	}

	@Override
	public void setCurrent(float x, float y, int action, float pressure) {
		// On the first touch the old path is cleared and started at the touch point; later touches
		// only append the current point to the path's point list, which deserializationReDraw
		// reads back through getPathPointRange.
		if(!isStart()){
			super.setCurrent(x,y,action,pressure);
			mPath.reset();
			mPath.moveTo(x,y);
			mPath.setPathPoints(new float []{x,y});
		}else{
			super.setCurrent(x,y,action,pressure);
			float pivotX= getCurrent().x;
			float pivotY= getCurrent().y;
			mPath.setPathPoints(new float []{pivotX,pivotY});
		}
	}

	@Override
	public void baleDraw(Canvas canvas, SerPaint paint) {
		super.baleDraw(canvas, paint);
		// 存储原始画笔
		reDrawPaint = new SerPaint(paint);
		//得到可视范围
		mPath.computeBounds(range, false);
		// The fill goes down first with an EVEN_ODD copy of the path, so the outline drawn
		// afterwards stays on top.
		if(isFill) {
			//如果有填充
			SerPaint tempPaint = new SerPaint(paint);
			tempPaint.setStyle(Paint.Style.FILL);
			tempPaint.setColor(fillColor);
			SerPath newPath = new SerPath(mPath);
			newPath.setFillType(Path.FillType.EVEN_ODD);
			canvas.drawPath(newPath, tempPaint);
			//最后绘制原本的路径

			canvas.drawPath(mPath, paint.setStrokeWidth());
		}else {
			canvas.drawPath(mPath, paint.setStrokeWidth());
		}
	}

	/*
	 * 设置四个点的坐标
	 */
	private void setPoint(){
		mPath.computeBounds(scaleRect, false);//存储图形边界
		points[0] = scaleRect.left; //左边界
		points[1] = scaleRect.top; //上边界
		points[2] = scaleRect.right; //右边界
		points[3] = scaleRect.bottom; // 下边界
	}

	@Override
	public void mirror(boolean vertical, float px, float py) {

		setPoint();
		float left = points[0];
		float right = points[2];
		float top = points[1];
		float bottom = points[3];
		Matrix mirrorMatrix = new Matrix();
		//重置缓存矩阵
		cacheMatrix.reset();
		if (vertical) {
			// 上下翻转
			mirrorMatrix.setScale(1, -1, px, py);
		} else {
			mirrorMatrix.setScale(-1, 1, px, py);
		}
		cacheMatrix.postConcat(mirrorMatrix);
		tempMatrix.postConcat(mirrorMatrix);
		mPath.transform(cacheMatrix);
		cacheMatrix.mapPoints( pathStart);
	}

	/**
	 * 圆形图形绘制
	 */
	@Override
	public void draw(Canvas canvas, SerPaint paint) {
		//调用父类的绘制
		super.draw(canvas, paint);
		//保存起始点和结束点
		PointF start = getStart();
		PointF current = getCurrent();
		// Colour, stroke width and path effect are changed for the dashed guide box and restored
		// before the ellipse is drawn.
		int color = paint.getColor();
		//临时设置虚线画笔，并构建起止点围成的包围框路径
		float stroke = paint.getStrokeWidth();
		paint.setColor(Color.GRAY);
		paint.setStrokeWidth(2);
		paint.setPathEffect(PathEffects.getDashLine(2));
		cachePath.reset();

		RectF rectF = new RectF();
		// The four branches order the corners so rectF always has left < right and top < bottom,
		// e.g. start (50,80) and current (10,20) give (10,20,50,80).
		if(current.x > start.x){
			if(current.y > start.y ){
				rectF.set(start.x, start.y, current.x, current.y);
				// The guide box is pushed out by half the stroke width, e.g. stroke 4, start
				// (10,10), current (30,40) gives corners (8,8) and (32,42).
				cachePath.moveTo(start.x - stroke / 2, start.y - stroke / 2);
				cachePath.lineTo(start.x - stroke / 2, current.y + stroke / 2);
				cachePath.lineTo(current.x + stroke / 2, current.y + stroke / 2);
				cachePath.lineTo(current.x + stroke / 2, start.y - stroke / 2);
			} else {
				rectF.set(start.x, current.y, current.x, start.y);
				cachePath.moveTo(start.x - stroke / 2, start.y + stroke / 2);
				cachePath.lineTo(start.x - stroke / 2, current.y - stroke / 2);
				cachePath.lineTo(current.x + stroke / 2, current.y - stroke / 2);
				cachePath.lineTo(current.x + stroke / 2, start.y + stroke / 2);
			}
		}else{
			if(current.y > start.y ){
				rectF.set(current.x, start.y, start.x, current.y);
				cachePath.moveTo(start.x + stroke / 2, start.y - stroke / 2);
				cachePath.lineTo(start.x + stroke / 2, current.y + stroke / 2);
				cachePath.lineTo(current.x - stroke / 2, current.y + stroke / 2);
				cachePath.lineTo(current.x - stroke / 2, start.y - stroke / 2);
			} else {
				rectF.set(current.x, current.y, start.x, start.y);
				cachePath.moveTo(start.x + stroke / 2, start.y + stroke / 2);
				cachePath.lineTo(start.x + stroke / 2, current.y - stroke / 2);
				cachePath.lineTo(current.x - stroke / 2, current.y - stroke / 2);
				cachePath.lineTo(current.x - stroke / 2, start.y + stroke / 2);
			}
		}
		cachePath.close();
		paint.setPathEffect(cPathEffect);
		paint.setColor(color);
		paint.setStrokeWidth(stroke);

		mPath.reset();
		mPath.addArc(rectF,0,360);
		// The ellipse is only drawn once the base class comparisonDistance check with half the
		// touch slop returns true.
		if(comparisonDistance(touchSlop / 2)){
			canvas.drawPath(mPath,paint.setStrokeWidth());
		}
	}

	@Override
	public void pathToPoint() {
		//获得矩阵缓存的 float数组
		tempMatrix.getValues(tempfloat);
	}

	@Override
	public boolean getAllowFill() {
		/*
		 * 判断圆形的面积
		 */
		PathMeasure pathMeasure = new PathMeasure(mPath, false);
		// 获取路径开始和结束点
		pathMeasure.getPosTan(0, pathStart, null);
		// Fills pathStart and pathEnd; the area check closes the path back to pathStart.
		pathMeasure.getPosTan(pathMeasure.getLength(), pathEnd, null);
		//计算路径闭合面积
		return calcuateAreaAfterClose(mPath,pathStart,pathEnd) > 5;

	}

	/**
	 * Copies the path so the closing line does not change the caller's path, samples it, and
	 * applies the shoelace formula; e.g. samples (0,0), (10,0), (0,10) give sum 100 and area 50.
	 */
	public double calcuateAreaAfterClose(SerPath path, float []pathStart, float[]pathEnd){

		SerPath closedPath = new SerPath(path);
		//重新闭合路径
		closedPath.lineTo(pathStart[0],pathStart[1]);

		// 提取路径上的点
		List<float[]> points = extractPointsFromPath(closedPath);

		// 至少要3个点才能构成多边形
		if(points.size() < 3) return 0;

		double area = 0;
		int n = points.size();

		// 鞋带公式
		for(int i = 0; i < n; i++) {
			float[] current = points.get(i);
			float[] next = points.get((i + 1) % n);
			area += (double)current[0] * next[1] - (double)next[0] * current[1];
		}

		return Math.abs(area) / 2.0;
	}

	/**
	 * Samples every 5 units plus the end point, e.g. length 12 gives samples at 0, 5, 10 and 12;
	 * an empty path gives one point.
	 */
	private static List<float[]> extractPointsFromPath(SerPath path) {
		List<float[]> points = new ArrayList<>();
		PathMeasure pathMeasure = new PathMeasure(path, false);
		float length = pathMeasure.getLength();
		float[] coords = new float[2];

		// 每隔5像素采样一个点
		for(float distance = 0; distance < length; distance += 5) {
			pathMeasure.getPosTan(distance, coords, null);
			points.add(new float[]{coords[0], coords[1]});
		}

		// 添加终点
		pathMeasure.getPosTan(length, coords, null);
		points.add(new float[]{coords[0], coords[1]});

		return points;
	}


	@Override
	public SerRectF getRange() {
		/*
		 * 获取可视范围
		 */
		SerRectF cacheRect = new SerRectF();
		// A fresh rect is returned so callers cannot alter the shape's bounds through it.
		if (mPath != null) {
			mPath.computeBounds(cacheRect, false);
			return cacheRect;
		}

		if (points[0] == null) {
			return range;
		}else {
			cacheRect.set(points[0], points[1], points[2], points[3]);
			return  cacheRect;
		}
	}

	@Override
	public void deserializationReDraw(Canvas canvas, BaseShape serializationShape) {

		// Shapes of another type are ignored.
		if(!(serializationShape instanceof  Oval)){
			return;
		}
		Oval serializationOval = (Oval)serializationShape;
		/**
		 * 配置画笔参数
		 */
		SerPaint cPaint = serializationOval.cPaint;
		cPaint.setAntiAlias(true);
		cPaint.setDither(true);
		cPaint.setStyle(Paint.Style.STROKE);
		cPaint.setStrokeJoin(Paint.Join.ROUND);
		cPaint.setStrokeCap(Paint.Cap.ROUND);
		cPaint.setActualColor();
		/**
		 * 配置圆形参数
		 */
		float []rect = serializationOval.mPath.getPathPointRange();
		// The first four values are used as left, top, right, bottom of the untransformed ellipse.
		if(rect != null && rect.length >= 4){
			RectF myRect = new RectF(rect[0],rect[1],rect[2],rect[3]);
			serializationOval.mPath.addArc(myRect, 0, 360);
		}

		/*
		  *  根据保存的矩阵值还原变换
		 */
		if (serializationOval.scaleRect != null) {
			if (serializationOval.points[0] != null) {
				RectF dst = new RectF();
				serializationOval.mPath.computeBounds(dst, false);
				serializationOval.scaleRect.set(serializationOval.points[0], serializationOval.points[1],
						serializationOval.points[2],serializationOval.points[3]);
				//拷贝矩阵值
				Matrix newMatrix = serializationOval.tempMatrix;
				// newMatrix is the stored tempMatrix itself, so setValues overwrites it with the
				// snapshot taken by pathToPoint before it is replayed on the path.
				newMatrix.setValues(serializationOval.tempfloat);
				serializationOval.mPath.transform(newMatrix);
			}
		}
		serializationOval.baleDraw(canvas,cPaint);

	}

	@Override
	public BaseShape clone() {

		Oval res = new Oval(touchSlop,cPaint);

		// The copy gets its own id from bulidId instead of sharing this shape's id.
		res.setId(bulidId());
		res.setRange(getRange());

		SerRectF cloneRect = new SerRectF();
		cloneRect.set(range);
		res.setRange(cloneRect);

		res.dx = this.dx;
		res.dy = this.dy;
		res.mPath.addPath(this.mPath);
		res.isFill = this.isFill;
		res.fillColor = this.fillColor;
		res.mPath.pathPoints.addAll(this.mPath.pathPoints);
		res.tempMatrix.set(this.tempMatrix);
		// The arrays are copied, so later transforms on either shape do not write into the other's
		// arrays.
		res.tempfloat = this.tempfloat.clone();
		res.points = this.points.clone();

		return res;
	}
}
