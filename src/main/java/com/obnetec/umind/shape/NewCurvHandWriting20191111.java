/*
 * Records a freehand stroke as a smoothed path and draws it segment by segment, letting the
 * segments move, scale, redraw and be cut by an eraser shape. setCurrent takes touch points one at
 * a time and builds both the whole stroke (mPath) and a new short segment (drawPath) for each
 * point. Each segment curves through the midpoints between neighbouring points. draw renders the
 * current segment with a stroke width that adapts to the segment's length, and stores it in
 * drawPathAndPaintList. translate and scale move mPath and every stored segment and save the
 * bounds from before the first change; baleDraw later maps the recorded points into the new
 * bounds. split rebuilds the pieces that survive an eraser by replaying points through
 * buildPathAll.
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class NewCurvHandWriting20191111 extends BaseShape {
	private String TAG  = this.getClass().getName();
	
	/**
	 * Passed on to the base class's comparisonDistance test in draw, halved.
	 */
	protected float touchSlop = 2.0F;
	
	/**
	 * Receives mPath's bounds just before each translate or scale, which are then copied into
	 * points.
	 */
	public SerRectF scaleRect = new SerRectF();
	public SerPath drawPath;
	public SerMatrix cacheMatrix;
	
	/**
	 * left, top, right and bottom of the stroke's bounds before the latest translate or scale.
	 */
	public Float[] points = new Float[4];
	public SerPointF lastPoint = new SerPointF();
	/**
	 * Smoothing state from the latest segment: cx/cy is the previous point (the curve's control
	 * point), midX/midY is the new midpoint, and startX/startY (next line) is the midpoint the
	 * segment starts from. pointsToRect reads it back.
	 */
	private float cx, cy, midX, midY;
	private float startX, startY;
	public SerPaint reDrawPaint;
	private boolean isScale = false;
	private PathMeasure pathLengthMeasure ;
	PathPoint pathPoint = new PathPoint();
    
    private float width = 0.6060606f;

	/**
	 * Bounds of mPath before the first translate or scale since the last baleDraw; baleDraw checks
	 * it is non-null and then maps points from these bounds into the current ones.
	 */
	private SerRectF beforeRectF = null;
	
	/**
	 * Holds the before-bounds that baleDraw used last, after beforeRectF has been cleared.
	 */
	public SerRectF lastBeforeRectF = null;
	public SerRectF lastAfterRectF = null;
	public boolean specialCase = false;

	/**
	 * Nested lookup: the x coordinate cut down to an int, then the y cut down to an int, then
	 * every path length recorded at that cell.
	 */
	public Map<Integer, Map<Integer, List<Float>>> xyToPathLengthMap= new LinkedHashMap<Integer, Map<Integer,List<Float>>>();
	
	/**
	 * One entry per accepted point, in the order of mPath.pathPoints; the first entry is an empty
	 * path because the first point starts no segment.
	 */
	public ArrayList<SerPath> paths;
	/**
	 * Raw points that buildPathAll replays through setCurrent; split fills it to build each
	 * surviving piece.
	 */
	public ArrayList<float[]> cachePoints;

	
	public NewCurvHandWriting20191111(float touchSlop) {
		this.touchSlop = touchSlop;
		mPath = new SerPath();
		drawPath = new SerPath();
		cacheMatrix = new SerMatrix();
		
		paths = new ArrayList<SerPath>();
		cachePoints = new ArrayList<float[]>();
	}
	
	public NewCurvHandWriting20191111(float touchSlop, SerPaint paint) {
		this.touchSlop = touchSlop;
		
		mPath = new SerPath();
		drawPath = new SerPath();
		cacheMatrix = new SerMatrix();
		cPaint = new SerPaint(paint);
		
		paths = new ArrayList<SerPath>();
		cachePoints = new ArrayList<float[]>();
	}
	
	private void addXYAndLength(float x, float y, float pathLength) {
		addXYAndLength((int)x, (int)y, pathLength);
	}
	
	/**
	 * Creates the inner map and list on demand and then appends, so repeated calls for the same
	 * cell keep every length. For example, (12.7, 3.9) and (12.1, 3.0) both land under key 12,
	 * then 3.
	 */
	private void addXYAndLength(int x, int y, float pathLength) {
		Map<Integer, List<Float>> xyMap = xyToPathLengthMap.get(x);
		if(xyMap == null) {
			xyToPathLengthMap.put(x, new HashMap<Integer, List<Float>>());
			xyMap = xyToPathLengthMap.get(x);
		}
		
		List<Float> lengthList = xyMap.get(y);
		if (lengthList == null) {
			xyMap.put(y, new ArrayList<Float>());
			lengthList = xyMap.get(y);
		}
		
		lengthList.add(pathLength);
	}
	
	private List<Float> xyMapLength(float x, float y) {
		return xyMapLength((int)x, (int)y);
	}
	
	/**
	 * Returns null when nothing was stored for that x or that y, otherwise the live list of
	 * lengths.
	 */
	private List<Float> xyMapLength(int x, int y) {
		Map<Integer, List<Float>> xyMap = xyToPathLengthMap.get(x); 
		if (xyMap == null) {
			return null;
		}
		
		List<Float> lengthList = xyMap.get(y);
		
		return lengthList;
	}
	
	@Override
	public void translate(float dx, float dy) {
		super.translate(dx, dy);
		
		// Captured only while beforeRectF is null, so a series of moves and scales keeps the
		// bounds from before the first one until baleDraw clears it.
		if (beforeRectF == null) {
			beforeRectF = new SerRectF();
			
			mPath.computeBounds(beforeRectF, false);
		}
		
		if (mPath == null || mPath.pathPoints.size() == 0 ) return ;
		
		// Bounds are read before the move, so points gets the pre-move rectangle.
		mPath.computeBounds(scaleRect, false);
		
		cacheMatrix.setTranslate(dx, dy);
		
		mPath.transform(cacheMatrix);
		// Stored segments get the same matrix so the rendered pieces stay on top of mPath.
		for (DrawPathAndPaint drawPathPaint : drawPathAndPaintList) {
			drawPathPaint.drawPath.transform(cacheMatrix);
		}
		
		points[0] = scaleRect.left;
		points[1] = scaleRect.top;
		points[2] = scaleRect.right;
		points[3] = scaleRect.bottom;
		
		// Running total of every translation applied, added to the base class's offset fields.
		this.dx = this.dx + dx;
		this.dy = this.dy + dy;
		
	}

	@Override
	public void scale(float sx, float sy, float px, float py) {
		super.scale(sx, sy, px, py);	
		
		if (beforeRectF == null) {
			beforeRectF = new SerRectF();
			
			mPath.computeBounds(beforeRectF, false);
		}
		
		mPath.computeBounds(scaleRect, false);
		
		cacheMatrix.setScale(sx, sy, px, py);
		
		mPath.transform(cacheMatrix);
		
		{
			for (DrawPathAndPaint drawPathPaint : drawPathAndPaintList) {
				drawPathPaint.drawPath.transform(cacheMatrix);
			}
		}
		
		points[0] = scaleRect.left;
		points[1] = scaleRect.top;
		points[2] = scaleRect.right;
		points[3] = scaleRect.bottom;	
	}

	
	public Rect getRect() {
		// Pads by half the actual stroke width plus 5; a 10px stroke adds 10 on each side of the
		// current segment's bounds.
		int paintWith = (int) (cPaint.getActualStrokeWidth() / 2 + 5);
		RectF rectF = new RectF() ;
		drawPath.computeBounds(rectF, true);
		return new Rect((int)rectF.left - paintWith, (int)rectF.top - paintWith, (int)rectF.right + paintWith, (int)rectF.bottom + paintWith);
	}
	
	private float prevPathLength = 0;

	@Override
	public void setCurrent(float x, float y, int type, float pressed) {
			// ignore points closer than 2px to the previous accepted one
			if (lastX != Float.MIN_VALUE && lastY != Float.MIN_VALUE) {
				if ( Math.abs(x - lastX) < 2 && Math.abs(y - lastY) <2) {
					return ;
				}	
			}

			// The first accepted point only starts the stroke; the empty SerPath keeps paths in
			// step with pathPoints.
			if (!isStart()) {
				super.setCurrent(x, y, type, 1F);
				mPath.moveTo(x,  y);	

				mPath.addPathPoints(new float[] {x, y});
				paths.add(new SerPath());

			} else {
				// Every later point gets its own new drawPath, which draw then renders and stores.
				mPath.addPathPoints(new float[] {x, y});

				drawPath = new SerPath();
				paths.add(drawPath);

				super.setCurrent(x, y, type, 1F);
				
				// jumps longer than 400px are not connected
				if ((Math.sqrt(Math.pow(Math.abs(x - this.getLast().x), 2) + Math.pow(Math.abs(y - this.getLast().y), 2)) > 20 * 20) ){
					// Returning here skips the lastX/lastY update, so the next point's 2px test
					// still compares against the older point.
					return ;
				} else {
					// The segment runs from the previous midpoint to the new midpoint, with the
					// previous point as control. For example, previous mid (-10,0), last (0,0),
					// new (20,0): gap 20, so the curve goes from (-10,0) through control (0,0) to
					// (10,0).
					cx = this.getLast().x;
					cy = this.getLast().y;
					midX = (cx + x) / 2;
					midY = (cy + y) / 2;
					
					startX = this.getMid().x;
					startY = this.getMid().y;
					
					this.getMid().x = midX;
					this.getMid().y = midY;
					
					drawPath.moveTo(startX,  startY); 	
					
					double gap = Math.sqrt(Math.pow((x - cx), 2) + Math.pow((y - cy), 2));
					// The end point (type 1) is joined with a straight line so the stroke reaches
					// the finger's final position; a gap of 5 or less adds nothing after the
					// moveTo.
					if (type == 1) {
						if (gap > 5) {
							drawPath.lineTo(x, y); 
							mPath.lineTo(x,  y);
						}
					} else {
						// Gaps under 10 become a straight line to the point itself; any gap of 10
						// or more becomes a curve to the midpoint.
						if (gap < 200) {
							if (gap < 10) {
								drawPath.lineTo(x, y); 
								mPath.lineTo(x,  y);
							} else {
								drawPath.quadTo(cx, cy, midX, midY);
								mPath.quadTo(cx,  cy, midX,  midY);
							}
						} else {
							drawPath.quadTo(cx, cy, midX, midY);
							mPath.quadTo(cx,  cy, midX,  midY);
						}
					}
				}
				
			}
			// Only points that pass the 2px filter and the jump test update these.
			lastX = x;
			lastY = y;
	}
	
	private class ContainSeg implements Serializable {
		public float start = 0;
		public float end = 0;
	}
	
	private List<ContainSeg> containSegList = new ArrayList<ContainSeg>();
	
	float lastX = Float.MIN_VALUE;
	float lastY = Float.MIN_VALUE;
	int count = 0;
	float prevDrawPathLastPoint[] = new float[2];
	/**
	 * Stroke-width multiplier carried from one draw call to the next.
	 */
	float ratio = 1;
	/**
	 * Lets draw store a segment only on the first call that renders it.
	 */
	SerPath prevDrawPath = null;
	/**
	 * Every rendered segment together with the paint width it was drawn with; transforms, baleDraw
	 * and split(RectF...) all work on this list.
	 */
	public List<DrawPathAndPaint> drawPathAndPaintList = new LinkedList<NewCurvHandWriting20191111.DrawPathAndPaint>();
	
	@Override
	public void baleDraw(Canvas canvas, SerPaint paint) {
		super.baleDraw(canvas, paint);

		reDrawPaint = new SerPaint(paint);
		
		// Stroke bounds widened by the actual stroke width on every side.
		range = new SerRectF();
		this.mPath.computeBounds(range, false);
		
		range.left -= paint.getActualStrokeWidth();
		range.right += paint.getActualStrokeWidth();
		range.top -= paint.getActualStrokeWidth();
		range.bottom += paint.getActualStrokeWidth();
		
		{
			// Redraws each stored segment at its own width instead of one width for the whole
			// stroke.
			for (DrawPathAndPaint drawPathPaint : drawPathAndPaintList) {
				
				canvas.drawPath(drawPathPaint.drawPath, drawPathPaint.paint);
				
			}
		}

		// Non-null means the stroke was moved or scaled since the last baleDraw.
		if (beforeRectF != null) {
			RectF afterRectF = new RectF();
			this.mPath.computeBounds(afterRectF, false);
			
			// degenerate vertical stroke: resample the path every 10px
			if (afterRectF.left == afterRectF.right) {
				
				afterRectF.left = afterRectF.left - 2;
				range.left -= 2;
				this.mPath.pathPoints.clear();
				
				this.drawPath.pathPoints.clear();
				paths.clear();

				// Samples the measured stroke every 10 units, and each sample starts a short line
				// to the next one. getPosTan pins distances past the end to the end, so a length
				// of 25 gives samples at 0, 10 and 20, and the last piece runs from 20 to 25.
				PathMeasure measure = new PathMeasure(mPath, false);
				
				float len = 0;
				while (len < measure.getLength()) {
					float[] goal = new float[2];
					measure.getPosTan(len, goal, null);
					
					this.mPath.pathPoints.add(goal);
					this.drawPath.pathPoints.add(goal);
					
					SerPath newSerPath = new SerPath();
					newSerPath.moveTo(goal[0], goal[1]);
					
					float[] next = new float[2];
					len += 10;
					
					measure.getPosTan(len, next, null);
					newSerPath.lineTo(next[0], next[1]);
					paths.add(newSerPath);
				}
				
				// Returns before beforeRectF is cleared, so the next call checks the bounds again.
				return ;
			}
			// degenerate horizontal stroke: resample the path every 10px
			if (afterRectF.top == afterRectF.bottom) {
				
				afterRectF.top = afterRectF.top - 2;
				range.top -= 2;
				this.mPath.pathPoints.clear();
				
				this.drawPath.pathPoints.clear();
				
				paths.clear();
				
				PathMeasure measure = new PathMeasure(mPath, false);
				
				float len = 0;
				while (len < measure.getLength()) {
					float[] goal = new float[2];
					measure.getPosTan(len, goal, null);
					
					this.mPath.pathPoints.add(goal);
					this.drawPath.pathPoints.add(goal);
					
					SerPath newSerPath = new SerPath();
					newSerPath.moveTo(goal[0], goal[1]);
					
					float[] next = new float[2];
					len += 10;
					
					measure.getPosTan(len, next, null);
					newSerPath.lineTo(next[0], next[1]);
					paths.add(newSerPath);
				}
				
				return ;
			}
			
			float placeL[] = {beforeRectF.left, beforeRectF.top};
			PathPoint placeLeftTopObj = new PathPoint(placeL);
			
			float placeR[] = {beforeRectF.right, beforeRectF.bottom};
			PathPoint placeRidhtBottomObj = new PathPoint(placeR);
			
			float placeSx = placeRidhtBottomObj.getX() - placeLeftTopObj.getX();
			float placeSy = placeRidhtBottomObj.getY() - placeLeftTopObj.getY();

			float to[] = {afterRectF.left, afterRectF.top};
			PathPoint toLeftTopObj = new PathPoint(to);
			
			float toR[] = {afterRectF.right, afterRectF.bottom};
			PathPoint toRightBottomObj = new PathPoint(toR);
			
			float toSx = toRightBottomObj.getX() - toLeftTopObj.getX();
			float toSy = toRightBottomObj.getY() - toLeftTopObj.getY();
			
			// Ratio of new size to old size. For example, old left 100 with width 50 and new left
			// 200 with width 100 give sx = 2, and a point at x 110 moves to 200 + (110 - 100) * 2
			// = 220.
			float sx = toSx / placeSx; 
			float sy = toSy / placeSy;
			
			// map the recorded points from the old bounds onto the new bounds and rebuild the segments
			paths.clear();
			// Resets the start state so the first replayed point takes the not-started branch and
			// only opens the stroke.
			super.setStart(false);
			for (int i = 0;i < this.mPath.pathPoints.size();i++) {
				float point[] = this.mPath.pathPoints.get(i);
				PathPoint pathPoint= new PathPoint(point);
				
				float tx = pathPoint.getX()  - placeLeftTopObj.getX();
				tx = tx * sx;
				this.mPath.pathPoints.get(i)[0] = toLeftTopObj.getX() + tx;
				
				float ty = pathPoint.getY() - placeLeftTopObj.getY();
				ty = ty * sy;
				this.mPath.pathPoints.get(i)[1] = toLeftTopObj.getY() + ty;

				int type = -1;
				float pointX = this.mPath.pathPoints.get(i)[0];
				float pointY = this.mPath.pathPoints.get(i)[1];

				
				// First point 0, last point 1, all others 2, matching how setCurrent treats start,
				// end and middle points.
				if(i == 0) type = 0;
				else if (i < this.mPath.pathPoints.size() -1) type = 2;
				else type = 1;
				
				if (!isStart()) {
					paths.add(new SerPath());
					super.setCurrent(pointX, pointY, type, 1F);
				} else {
					
					drawPath = new SerPath();
					paths.add(drawPath);
					
					super.setCurrent(pointX, pointY, type, 1F);
					
						// Same midpoint smoothing as setCurrent, with three differences: there are
						// no distance filters, the straight-line threshold is 5 instead of 10, and
						// only drawPath is rebuilt. getLast is set explicitly to the replayed
						// point.
						cx = this.getLast().x;
						cy = this.getLast().y;
						midX = (cx + pointX) / 2;
						midY = (cy + pointY) / 2;
						
						startX = this.getMid().x;
						startY = this.getMid().y;
						
						this.getMid().x = midX;
						this.getMid().y = midY;
						this.getLast().x= pointX;
						this.getLast().y= pointY;
						
						drawPath.moveTo(startX,  startY); 	
						
						double gap = Math.sqrt(Math.pow((pointX - cx), 2) + Math.pow((pointY - cy), 2));
						// The end point is always joined with a straight line here, whatever the
						// gap.
						if (type == 1) {
							
								drawPath.lineTo(pointX, pointY); 
							
						} else {
							if (gap < 200) {
								if (gap < 5) {
									drawPath.lineTo(pointX, pointY); 
								} else {
									drawPath.quadTo(cx, cy, midX, midY);
								}
							} else {
								drawPath.quadTo(cx, cy, midX, midY);
							}
						}

				}
				
			}
			
			// Clearing beforeRectF means the next transform captures fresh bounds.
			lastBeforeRectF = this.beforeRectF;
			beforeRectF = null;
		}
		// Rebuilds the GL line data when it is missing.
		if (glLine == null
				|| glLine.pointBuffer == null) {
			rebuildGLLine();
		}

		
		if (beforeRectF != null) {
			RectF afterRectF = new RectF();
			this.mPath.computeBounds(afterRectF, false);

		}
	    
	}
	  
	@Override
	public void draw(Canvas canvas, SerPaint paint) {
		super.draw(canvas, paint);
		SerRectF rectF = new SerRectF();
		drawPath.computeBounds(rectF, true);
		
		SerPaint drawPaint = new SerPaint(paint);
		// When the base-class distance test for half the touch slop passes, the segment is
		// stroked; otherwise only a dot is drawn.
		if (comparisonDistance(this.touchSlop / 2)) {
			// adapt the stroke width to the segment length
			PathMeasure measure = new PathMeasure(drawPath, false);
			float pathLength = measure.getLength();
			// Long segments thin the stroke and short ones thicken it, within 0.5 and 1.3; lengths
			// from 5 to 10 pull the ratio back toward 1. For example, a ratio of 1 with two
			// 12-unit segments becomes 0.9 and then 0.81.
			if (pathLength > 10) {
				if (ratio > 0.5F) ratio = ratio * 0.9f;
			} else if (pathLength < 5) {
				if (ratio < 1.3F) ratio = ratio * 1.1f;
			} else {
				if (ratio > 1) ratio = ratio * 0.9f;
				else ratio = ratio * 1.1f;
			}
			drawPaint.setStrokeWidth(drawPaint.getStrokeWidth() * ratio);
			if (canvas != null) canvas.drawPath(drawPath, drawPaint);
			// draw may be called again with the same drawPath, and this check stores it only once.
			if (drawPath != prevDrawPath){
				DrawPathAndPaint drawPathAndPaint = new DrawPathAndPaint();
				drawPathAndPaint.drawPath = drawPath;
				drawPathAndPaint.paint = drawPaint;
				
				drawPathAndPaintList.add(drawPathAndPaint);
			}
			prevDrawPath = drawPath;
		} else {
			if (canvas != null) canvas.drawPoint(getCurrent().x, getCurrent().y, paint.setStrokeWidth());
		}
	
	}
	
	/**
	 * PathMeasure measures only the first contour; setCurrent opens mPath with a single moveTo.
	 */
	public float getLength() {
		PathMeasure pm = new PathMeasure();
		pm.setPath(mPath, false);
		return pm.getLength();
    }

	/**
	 * Cuts the stored segments at each one whose bounds intersect scoreRectF, and drops the
	 * intersecting segments. Pieces share the original DrawPathAndPaint objects, and the return
	 * value says whether any segment was hit.
	 */
	public boolean split(RectF scoreRectF, RectF rectF, List<NewCurvHandWriting20191111> shapes) {
		NewCurvHandWriting20191111 newShape = new NewCurvHandWriting20191111(2);
		boolean haveSplit = false;
		for (DrawPathAndPaint drawPathPaint : drawPathAndPaintList) {

			RectF pathRectF = new RectF();
			drawPathPaint.drawPath.computeBounds(pathRectF, false);
			
			if (RectF.intersects(scoreRectF, pathRectF)) {
				// The current piece is added even when it is empty, so a hit on the first segment
				// adds an empty shape; shapes always gains one more entry than there are hits.
				shapes.add(newShape);
				newShape = new NewCurvHandWriting20191111(2);
				haveSplit = true;
			 } else {
				 newShape.drawPathAndPaintList.add(drawPathPaint);
			 }
		 }
		
		shapes.add(newShape);
		return haveSplit;
	}

	/**
	 * Pairs one rendered segment with the paint it was drawn with.
	 */
	public class DrawPathAndPaint implements Serializable {
	  public SerPath drawPath;
	  public SerPaint paint;
	}
	  
	/**
	 * Rebuilds mPath and the segments by feeding cachePoints through setCurrent, so the 2px and
	 * jump filters apply again.
	 */
	public void buildPathAll() {
		
		if (this.cachePoints.size() > 0) {
			 float[] firstPoint = cachePoints.get(0), lastPoint = cachePoints.get(cachePoints.size() - 1);
			// A closed point list (first equal to last by contents) loses one point before replay.
			// ArrayList.remove compares arrays by reference, so it removes the first entry that is
			// that same array.
			if (Arrays.equals(firstPoint, lastPoint)) {
				cachePoints.remove(lastPoint);
			}
			
			int count = getPointCount();
			
			for (int i = 0; i < count; i++) {
				float currentPoint[] = cachePoints.get(i);
				
				int type = -1;
				if (i == 0) {
					type = 0;
				} else if (i == count - 1) {
					type = 1;
				} else {
					type = 2;
				}
				
				// The first point is type 0, the last is type 1 and all others are type 2.
				setCurrent(currentPoint[0], currentPoint[1], type, 1F);
			}
		}
	}
	
	private int getPointCount() {
		return cachePoints.size();
	}

	/**
	 * Uses the smoothing state left by the latest setCurrent or baleDraw segment.
	 */
	public void pointsToRect(Rect rect , int lineWidth) {
		pointsToRect((int)startX, (int)startY, (int)cx, (int)cy,
				(int)midX, (int)midY, rect, lineWidth);
	}
	
	/**
	 * Bounding box of the start, end and mid points, grown by lineWidth on each side. For example,
	 * start (0,0), end (10,4), mid (5,8) and width 2 give left -2, top -2, right 12, bottom 10.
	 */
	private void pointsToRect(int s_x, int s_y,
			int e_x, int e_y,
			int m_x, int m_y,
			Rect rect,
			int lineWidth) {

		if (s_x <= e_x) {
			rect.left = s_x;
			rect.right = e_x;
		} else {
			rect.left = e_x;
			rect.right = s_x;
		}
		
		if (m_x <= rect.left) rect.left = m_x;
		if (m_x >= rect.right) rect.right = m_x;
		
		if (s_y <= e_y) {
			rect.top = s_y;
			rect.bottom = e_y;
		} else {
			rect.top = e_y;
			rect.bottom = s_y;
		}
		
		if (m_y <= rect.top) rect.top = m_y;
		if (m_y >= rect.bottom) rect.bottom = m_y;
		
		rect.left = rect.left - lineWidth;
		rect.right = rect.right + lineWidth;
		rect.top = rect.top - lineWidth;
		rect.bottom = rect.bottom + lineWidth;
	}
	
	/**
	 * Erases the parts of the stroke inside path. It walks the straight lines between recorded
	 * points, cuts a new piece each time the walk enters the erase area, and adds pieces at least
	 * 2 long to outList.
	 */
	public boolean split(Path path,  ArrayList<NewCurvHandWriting20191111> outList) {
		
		Region region = new Region();
		
		RectF rect = new RectF();
		path.computeBounds(rect, false);
		
		// The erase region is the path filled and clipped to its own bounds; rectRegion is that
		// region's bounding box and also counts as inside.
		region.setPath(path, new Region((int)rect.left, (int)rect.top,
				(int)rect.right, (int)rect.bottom));
		
		Rect rectRegion = region.getBounds();
		
		RectF rectF = new RectF(rectRegion.left, rectRegion.top, rectRegion.right, rectRegion.bottom);
		
		System.out.println("rectF " + rectF);
		
		
		boolean haveSplit = false;
				
		int count = mPath.pathPoints.size();

		NewCurvHandWriting20191111 newShape = new NewCurvHandWriting20191111(2, this.cPaint);

		// A stroke with no points is left untouched and reports no split.
		if (count == 0) return haveSplit;
		
		PathMeasure pm = new PathMeasure();

		// Each piece starts from the stroke's first point, and the first piece shares that array.
		newShape.cachePoints.add(mPath.pathPoints.get(0));

		float pathPoint[] = new float[2];
		
		if (mPath.pathPoints == null || mPath.pathPoints.isEmpty()) return false;
		ArrayList<SerPath> segPaths = new ArrayList<>();
		// Index 0 is a placeholder so segPaths[i] is the line from point i-1 to point i.
		segPaths.add(new SerPath());
		for (int i = 1;i < mPath.pathPoints.size();i++) {
			SerPath newSerPath = new SerPath();
			float start[] = this.mPath.pathPoints.get(i - 1);
			float end[] = this.mPath.pathPoints.get(i);
			newSerPath.moveTo(start[0], start[1]);
			newSerPath.lineTo(end[0], end[1]);
			segPaths.add(newSerPath);
		}
		
		for (int i = 1; i <= count - 1; i++) {
			
			if (i > segPaths.size() - 1) return false;
			float end[] = this.mPath.pathPoints.get(i);

			SerPath drawPath = segPaths.get(i);
			
			Region _region = new Region();
			
			RectF _rect = new RectF();
			drawPath.computeBounds(_rect, false);
			
			_region.setPath(drawPath, new Region((int)_rect.left, (int)_rect.top,
					(int)_rect.right, (int)_rect.bottom));
			
			Rect _rectRegion = new Rect((int)_rect.left, (int)_rect.top,
					(int)_rect.right, (int)_rect.bottom);

			// A segment that misses the region, its bounding box and containment is kept whole by
			// adding its end point.
			if (!PanelUtil.isRectIntersectRegion(_rect, region) && !Rect.intersects(rectRegion, _rectRegion)
					&& !region.quickContains(_rectRegion)
					) {
				if (newShape.getPointCount() == 0) {
					newShape.cachePoints.add(end);
				} else {
					newShape.cachePoints.add(end);
				}
				continue;
			}
			
			pm.setPath(drawPath, false);
			
			// walk the segment pixel by pixel, cutting the stroke where it enters the erase region
			boolean shield = false;
			// Samples the segment at whole-unit distances, starting at 0. shield stays true while
			// consecutive samples are inside, so each entry into the erase area cuts only once.
			for (int index = 0; index < pm.getLength(); index++) {
				
				pm.getPosTan(index,  pathPoint, null);
		
				if (region.contains((int)pathPoint[0], (int)pathPoint[1])
						|| rectRegion.contains((int)pathPoint[0], (int)pathPoint[1])) {
					
					if (shield) continue;
					
					// When the very first sample of the stroke is already inside, the seeded piece
					// is thrown away instead of being saved as a one-point fragment.
					if (newShape.getPointCount() == 1 && index == 0 && i == 1) {
						newShape = new NewCurvHandWriting20191111(2, cPaint);
					} else {
						newShape.cachePoints.add(new float[]{pathPoint[0], pathPoint[1]});
						
						newShape.buildPathAll();
						
						// Pieces shorter than 2 after rebuilding are dropped.
						if (newShape.getLength() >= 2) {
							outList.add(newShape);
						}
						
						newShape = new NewCurvHandWriting20191111(2, cPaint);			
						
					}

					shield = true;
				} else {
					// The last sample of a segment outside the area adds the exact segment end.
					// For example, a length of 3.5 samples 0 to 3, and 3 is at least 2.5.
					if (index >= pm.getLength() - 1) {
						newShape.cachePoints.add(end);
					} else {
						// The first outside sample after leaving the area, or of an empty piece,
						// starts the next piece.
						if (shield || newShape.getPointCount() == 0) {
							shield = false;
							newShape.cachePoints.add(new float[] {pathPoint[0], pathPoint[1]});
						}
					}
				}
			}
			// Set once any segment reaches the sampling step, even if none of its samples fell
			// inside.
			haveSplit = true;
		}
		
		// The piece still open after the last segment is kept when it has at least two points and
		// a rebuilt length of 2 or more.
		if (newShape.getPointCount() > 1) {
			newShape.buildPathAll();
			
			if (newShape.getLength() >= 2) {
				outList.add(newShape);
			}
			
		}
		return haveSplit;
	}

}
