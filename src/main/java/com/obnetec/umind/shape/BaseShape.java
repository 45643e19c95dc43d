/*
 * Base type for drawable shapes, holding the state subclasses share: touch points, a bounding
 * range that grows with each point, a private paint copy, the path and editing flags. setCurrent
 * fixes start, mid and end on the first point, then moves last and current and widens range. The
 * transform and redraw hooks are empty here and overridden by subclasses such as Arrow. draw and
 * baleDraw only take a copy of a paint that differs from the stored one, rebuildGLLine resamples
 * mPath into an OpenGL line that drawTo renders, and clone makes a shallow field copy.
 */
package com.obnetec.umind.shape;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;

import com.obnetec.umind.constant.Constant;
import com.obnetec.umind.entity.PathPoint;
import com.obnetec.umind.inter.Shapable;
import com.obnetec.umind.inter.ShapesInterface;
import com.obnetec.umind.serialization.SerPaint;
import com.obnetec.umind.serialization.SerPath;
import com.obnetec.umind.serialization.SerPathMeasure;
import com.obnetec.umind.serialization.SerPointF;
import com.obnetec.umind.serialization.SerRectF;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class BaseShape implements ShapesInterface, Shapable, Serializable, Cloneable
{
    protected static final long serialVersionUID = 1L;
    List<PathPoint> pathMeasureList = new ArrayList<PathPoint>();
    List<SerPath> pathList = new ArrayList<SerPath>();
    SerPathMeasure pathMeasure = new SerPathMeasure();
    public int color;
    public int fillColor;
    public boolean canContinueRemove = false;
    public BaseShape mother = null;
    public BaseShape leftBrother = null;
    public BaseShape rightBrother = null;
    public boolean isMother = false;
    public List<BaseShape> childsList = new ArrayList<BaseShape>();
    public long times = Long.MIN_VALUE;
    public long eraseIDtag = Long.MIN_VALUE;
    public long createIndex = Long.MIN_VALUE;
    public long groupID = Long.MIN_VALUE;
    public boolean isDel = false;
    public int id;
    public boolean isFill = false;
    public int z = 0;
    public boolean isInForm = false;
    public FormShape parentForm = null;
    public MindShape parentMind = null;
    int PATH_MEASURE_SPACE = 10;
    public GLLineSavingMemory glLine = null;
    public GLBitmap glBitmap = null;
    
    public Float dx = 0F;
    public Float dy = 0F;
	public int miniMargin = Integer.MIN_VALUE;
    public boolean moved = true;
    public boolean deleted = true;
    public boolean copied = true;
    public boolean zoom = true;
    public boolean rotate = true;
    public boolean movedCopy = false;
	public SerPaint cPaint;
    /**
     * getClass() gives each subclass its own tag.
     */
    protected final String TAG = this.getClass().getName();
    
    public SerPath mPath;
    private boolean isStart = false;
	public String mId;
	private int mIndex;
    public String tag = "";
    private SerPointF start = new SerPointF();
    private SerPointF last = new SerPointF();
    private SerPointF current = new SerPointF();
    private SerPointF mid = new SerPointF();
    private SerPointF end = new SerPointF();

    /**
     * Widened by handleRange as points arrive; Arrow overwrites it with path bounds in baleDraw.
     */
    protected SerRectF range = new SerRectF();
    private int action;

    /**
     * Object.clone copies fields shallowly, so the copy shares mPath, range, the point objects and
     * the lists with this shape.
     */
    @Override
	public BaseShape clone() {
    	try {
			return (BaseShape) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new RuntimeException(e);
		}
    }
    
    /**
     * Stores the given rect itself, so later changes to it show up here.
     */
    public void setRange(SerRectF range){
    	this.range = range;
    }
    
    public void setStart(boolean isStart){
        this.isStart = isStart;
    }

    /**
     * Transform hooks do nothing here; subclasses override them.
     */
    public void translate(float x, float y)
    {
    }

	public void mirror(boolean vertical, float px, float py){
    	
    }
    
    public void scale(float x, float y, float px, float py){
    	
    }
    
    public void setRotate(float degrees, float px, float py){
    	
    }

    /**
     * Only copies when a different paint instance is passed; passing the stored paint or null
     * keeps the current copy.
     */
    @Override
    public void baleDraw(Canvas canvas, SerPaint cPaint)
    {
    	if( cPaint != null ){
    		if(this.cPaint != cPaint){
    			this.cPaint = new SerPaint(cPaint);
    		}
    	}
    }

    public void draw(Canvas canvas, SerPaint cPaint)
    {
    	if( cPaint != null ){
    		if(this.cPaint != cPaint){
    			this.cPaint = new SerPaint(cPaint);
    		}
    	}
    }
    
    public SerPaint getCachePaint(){
		return cPaint;
    	
    }

    @Override
    public void setCurrent(float x, float y, int action, float pressure)
    {
    	this.action = action;
        // The first point fixes start, mid, end and the range. Later points update only last and current.
        if (!isStart)
        {
            start.set(x, y);
            mid.set(x, y);
            end.set(x, y);
            range.left = range.right = x;
            range.top = range.bottom = y;
            isStart = true;
        }
        // last takes the previous current; on the first call that is whatever current held before
        // any point.
        last.set(current.x, current.y);
        current.set(x, y);
        handleRange(x, y);
    }
    
    
    
    public int getAction() {
		return action;
	}

	public void setAction(int action) {
		this.action = action;
	}

	@Override
    public SerPointF getCurrent()
    {
        return current;
    }
    
    
    /**
     * Replaces the reference, so later setCurrent calls mutate the object passed in.
     */
    public void setCurrent(SerPointF current) {
		this.current = current;
	}

	@Override
    public PointF getLast()
    {
        return last;
    }

    @Override
    public SerPointF getStart()
    {
        return start;
    }
    
    public void setStart(SerPointF start) {
		this.start = start;
	}

	@Override
    public boolean isStart()
    {
        return isStart;
    }

    @Override
    public SerRectF getRange()
    {
        return range;
    }

	/**
	 * Compares the range diagonal; a range 3 wide and 4 high has diagonal 5, which passes for
	 * distance 5 and fails for 6.
	 */
	@Override
	public boolean comparisonDistance(float distance) {
		return Math.sqrt(Math.pow(range.right - range.left, 2D) + Math.pow(range.bottom - range.top, 2D)) >= distance;
	}

    @Override
    public PointF getMid()
    {
        return mid;
    }
    
    public SerPointF getEnd(){
    	return end;
    }
    
    /**
     * Comparisons are inclusive and the range only ever grows.
     */
    private void handleRange(float x, float y)
    {
        if (x <= range.left)
            range.left = x;
        if (y <= range.top)
        {
            range.top = y;
        }
        if (x >= range.right)
        {
            range.right = x;
        }
        if (y >= range.bottom)
            range.bottom = y;
    }
    
    public void deserializationReDraw(Canvas mCanvas, BaseShape baseShape){}
    
    public void pathToPoint(){}
    
    public boolean getAllowFill(){
    	return false;
    }
    
    /**
     * Paint comes from cPaint, or else from the existing glLine; with neither, nothing is rebuilt
     * and glLine stays as it was.
     */
    public void rebuildGLLine(){
    	SerPaint paint = null;
    	if(this.cPaint == null){
    		if(this.glLine != null && this.glLine.paint != null){
    			paint = new SerPaint(this.glLine.paint);
    		}
    	}else{
    		paint = new SerPaint(this.cPaint);
    	}
    	if(paint == null){
    		return;
    	}
    	this.glLine = new GLLineSavingMemory();
    	this.glLine.setPaint(paint);
    	Path path = new Path();
		Matrix matrix = new Matrix();
    	// The path is scaled by half the GL scale about the screen centre before sampling.
    	float newScale = Constant.OpenGLConstant.glScale / 2;
    	matrix.postScale(newScale, newScale, Constant.GlobalConstant.WIDTH / 2, Constant.GlobalConstant.HEIGHT / 2);
		
		mPath.transform(matrix, path);
		PathMeasure pathMeasure = new PathMeasure();
		pathMeasure.setPath(path, false);
    	// Sampling step in path units; stroke 5 gives 3, while stroke 15 gives 1 and stroke 30
    	// gives 0.5, both replaced by 2.
    	float deltaFloat = 15F / paint.getStrokeWidth();
    	deltaFloat = deltaFloat > 1F ? deltaFloat : 2F;
		float[] pointFloat = new float[2];
		float[] dxy = null;
		for(float i = 0; i < pathMeasure.getLength(); i += deltaFloat){
			// A null tangent array is accepted by getPosTan, so only the position is read.
			pathMeasure.getPosTan(i, pointFloat, dxy);
			
			// Both axes divide by HEIGHT so proportions hold; y is negated to match the GL axis
			// direction, and the renderer offsets dx and dy are applied.
			pointFloat[0] = pointFloat[0] / Constant.GlobalConstant.HEIGHT * 4F - Constant.OpenGLConstant.openGLRenderer.dx;
			pointFloat[1] = - pointFloat[1] / Constant.GlobalConstant.HEIGHT * 4F + Constant.OpenGLConstant.openGLRenderer.dy;
			this.glLine.drawLine(pointFloat[0], pointFloat[1]); 
			
		}
    }
    
    
    
	public String getId() {
		return mId;
	}

	public void setId(String id) {
		this.mId = id;
	}
	
	public int getIndex() {
		return mIndex;
	}

	public void setIndex(int mIndex) {
		this.mIndex = mIndex;
	}

	public int getMiniMargin() {
		return miniMargin;
	}

	public void setMiniMargin(int miniMargin) {
		this.miniMargin = miniMargin;
	}

	public boolean isMoved() {
		return moved;
	}

	public void setMoved(boolean moved) {
		this.moved = moved;
	}

	public boolean isDeleted() {
		return deleted;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	public boolean isCopied() {
		return copied;
	}

	public void setCopied(boolean copied) {
		this.copied = copied;
	}

	public boolean isZoom() {
		return zoom;
	}

	public void setZoom(boolean zoom) {
		this.zoom = zoom;
	}

	/**
	 * Draws only after rebuildGLLine or another assignment has set glLine.
	 */
	public void drawTo(GL10 gl){
    	if(this.glLine != null){
    		this.glLine.drawTo(gl);
    	}
    }

    /**
     * Millisecond time followed by a random value in [1000, 1009), so two ids made in the same
     * millisecond differ only in the random part.
     */
    public static String bulidId(){
		return System.currentTimeMillis() + "" + (Math.random() * 9D + 1000D);
    }
}
