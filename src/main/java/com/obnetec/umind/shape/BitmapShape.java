/*
 * An image element on the drawing board: a Bitmap placed by an accumulated SerMatrix, a PNG copy
 * of its pixels for serialization, and a rectangle of edge values that drives a selection path.
 * Each transform post-concatenates onto cacheMatrix, then updates some of the point arrays, mPath
 * and scaleRect to match. Canvas drawing applies the matrix directly, while OpenGL drawing goes
 * through a lazily built GLBitmap whose rectangle comes from the matrix's scale and translation.
 * pathToPoint stores the matrix as nine floats, from which deserializationReDraw rebuilds it along
 * with the bitmap and paint. setPoints must run before scale or mirror, which unbox the points.
 */
package com.obnetec.umind.shape;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.blankj.utilcode.util.LogUtils;
import com.obnetec.umind.constant.Constant;
import com.obnetec.umind.serialization.SerMatrix;
import com.obnetec.umind.serialization.SerPaint;
import com.obnetec.umind.serialization.SerPath;
import com.obnetec.umind.serialization.SerRectF;

import java.io.ByteArrayOutputStream;

import javax.microedition.khronos.opengles.GL10;

public class BitmapShape extends BaseShape {

    /**
     * Uses an identity matrix and encodes the bitmap to PNG at once, so bytes is ready for
     * serialization; the bitmap must be non-null.
     */
    public BitmapShape(Bitmap mCacheBitmap) {
        this.cacheBitmap = mCacheBitmap;
        cacheMatrix = new SerMatrix();
        mPath = new SerPath();
        scaleRect = new SerRectF();

        LogUtils.i("调用了待优化方法");
        bytes = getBytesFromBitmap(mCacheBitmap);

        // bitmapPaint already exists here because field initializers run before the constructor
        // body; by the same order, the scaleRect = null initializer is overwritten above.
        bitmapPaint.setAntiAlias(true);
    }

    public BitmapShape(Bitmap mCacheBitmap, Matrix matrix) {
        this.cacheBitmap = mCacheBitmap;
        cacheMatrix = new SerMatrix(matrix);
        mPath = new SerPath();
        scaleRect = new SerRectF();
        bytes = getBytesFromBitmap(mCacheBitmap);

        bitmapPaint.setAntiAlias(true);
    }

    /**
     * With a false flag the PNG encoding is skipped and bytes stays null until setBytes; a null
     * Boolean throws on unboxing.
     */
    public BitmapShape(Bitmap mCacheBitmap, Matrix matrix, Boolean needSetBytes) {
        this.cacheBitmap = mCacheBitmap;
        cacheMatrix = new SerMatrix(matrix);
        mPath = new SerPath();
        scaleRect = new SerRectF();

        if (needSetBytes) {
            bytes = getBytesFromBitmap(mCacheBitmap);
        }

        bitmapPaint.setAntiAlias(true);
    }

    public BitmapShape(Bitmap mCacheBitmap, Boolean needSetBytes) {
        this.cacheBitmap = mCacheBitmap;
        cacheMatrix = new SerMatrix();
        mPath = new SerPath();
        scaleRect = new SerRectF();

        if (needSetBytes) {
            bytes = getBytesFromBitmap(mCacheBitmap);
        }

        bitmapPaint.setAntiAlias(true);
    }

    /**
     * Keeps the given array as bytes; if BitmapFactory cannot decode it, cacheBitmap is null while
     * bytes is still set.
     */
    public BitmapShape(byte[] bytes) {
        this.cacheBitmap = getBitmapFromArrayBytes(bytes);
        cacheMatrix = new SerMatrix();
        mPath = new SerPath();
        scaleRect = new SerRectF();
        this.bytes = bytes;

        bitmapPaint.setAntiAlias(true);
    }

    @Deprecated
    public BitmapShape(byte[] bytes, Matrix matrix) {
        this.cacheBitmap = getBitmapFromArrayBytes(bytes);
        cacheMatrix = new SerMatrix(matrix);
        mPath = new SerPath();
        scaleRect = new SerRectF();
        this.bytes = bytes;

        bitmapPaint.setAntiAlias(true);
    }

    /* 原图 */
    public transient Bitmap cacheBitmap;

    /**
     * translate, mirror, setRotate and scale all post-concatenate here, so each applies after the
     * ones before it.
     */
    public SerMatrix cacheMatrix;

    /**
     * 序列化用的 图片PNG数据
     */
    public byte[] bytes;
    /*缩放区域*/
    public SerRectF scaleRect = null;
    /**
     * Left, top, right, bottom of the selection rectangle; null until setPoints or setRotate fills
     * them, and setRotate replaces them with the rotated bitmap's bounds.
     */
    public Float[] points = new Float[4];
    /**
     * Same edges but untouched by setRotate; mirror takes its flip centre from these.
     */
    public Float[] rawPoints = new Float[4];

    public float scaleX;
    public float scaleY;

    /**
     * Row-major copy of cacheMatrix written by pathToPoint and read back by deserializationReDraw.
     */
    public float[] mImageMatrix = new float[9];
    /* 绘制 */
    public transient Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public void setBytes() {
        bytes = getBytesFromBitmap(cacheBitmap);
    }

    private byte[] getBytesFromBitmap(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 0 has no effect; the whole bitmap is encoded in
        // memory on each call.
        bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
        return stream.toByteArray();
    }

    private Bitmap getBitmapFromArrayBytes(byte[] bytes) {
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * 设置起始点
     *
     * @param x1 x左边缘
     * @param y1 y上边缘
     * @param x2 x右边缘
     * @param y2 y下边缘
     */
    public void setPoints(float x1, float y1, float x2, float y2) {
        this.points[0] = x1;
        this.points[1] = y1;
        this.points[2] = x2;
        this.points[3] = y2;

        this.rawPoints[0] = x1;
        this.rawPoints[1] = y1;
        this.rawPoints[2] = x2;
        this.rawPoints[3] = y2;

        // The rectangle is traced corner by corner like drawPath, and exact bounds set scaleRect
        // to (x1,y1,x2,y2) when x1 < x2 and y1 < y2.
        mPath.reset();
        mPath.moveTo(x1, y1);
        mPath.lineTo(x2, y1);
        mPath.lineTo(x2, y2);
        mPath.lineTo(x1, y2);
        mPath.lineTo(x1, y1);
        mPath.close();
        mPath.computeBounds(scaleRect, true);
    }

    @Override
    public void translate(float offsetX, float offsetY) {
        cacheMatrix.postTranslate(offsetX, offsetY);

        if (points[0] != null) {
            points[0] = points[0] + offsetX;
            points[1] = points[1] + offsetY;
            points[2] = points[2] + offsetX;
            points[3] = points[3] + offsetY;
        }

        if (rawPoints[0] != null) {
            rawPoints[0] = rawPoints[0] + offsetX;
            rawPoints[1] = rawPoints[1] + offsetY;
            rawPoints[2] = rawPoints[2] + offsetX;
            rawPoints[3] = rawPoints[3] + offsetY;
        }
        // scaleRect comes from the matrix-mapped bitmap corners, not from points, so after a
        // rotation it is the rotated image's bounding box; range takes the same values.
        scaleRect.set(getMatrixBitmapRect());

        range.set(scaleRect);

        dx += offsetX;
        dy += offsetY;

        drawPath();
    }

    @Override
    public void mirror(boolean vertical, float pivotX, float pivotY) {
        // E.g. rawPoints (10,20,110,70) give centre (60,45), and a horizontal flip then maps x to
        // 120 - x. points are not changed.
        float centerX = (rawPoints[0] + rawPoints[2]) / 2;
        float centerY = (rawPoints[1] + rawPoints[3]) / 2;
        Matrix matrix = new Matrix();
        if (vertical) {
            matrix.setScale(1, -1, centerX, centerY);
        } else {
            matrix.setScale(-1, 1, centerX, centerY);
        }
        cacheMatrix.postConcat(matrix);
        // scaleRect takes the bounds of the path transformed by the flip. This happens
        // before drawPath resets the path to the points rectangle.
        mPath.transform(matrix);
        // 获取bitmap的rect
        mPath.computeBounds(scaleRect, false);

        drawPath();
    }

    /**
     * 设置旋转角度
     *
     * @param degrees 旋转角度
     */
    @Override
    public void setRotate(float degrees, float px, float py) {
        // Rotates about (px, py); points become the integer bounding box of the rotated bitmap,
        // while rawPoints, mPath, scaleRect and range keep their values until a later call
        // refreshes them.
        cacheMatrix.postRotate(degrees, px, py);
        // 获取bitmap的rect
        SerRectF matrixBitmapRect = getMatrixBitmapRect();
        points[0] = matrixBitmapRect.left;
        points[1] = matrixBitmapRect.top;
        points[2] = matrixBitmapRect.right;
        points[3] = matrixBitmapRect.bottom;
    }

    /**
     * 设置缩放
     *
     * @param scalex  缩放x
     * @param scaley  缩放y
     * @param centerX 中央x 与centerY同为0时按原点缩放（画板整体缩放）
     * @param centerY 中央y 与centerX同为0时按原点缩放（画板整体缩放）
     */
    @Override
    public void scale(float scalex, float scaley, float centerX, float centerY) {
        boolean needSetMatrix = false;
        // Both centre values being 0 (the board zoom) scale the points about the origin, as the
        // matrix does; any other pivot takes the edge-anchored branch.
        if (centerX == 0 && centerY == 0) {
            needSetMatrix = true;
        }
        scale(scalex, scaley, centerX, centerY, needSetMatrix);
    }

    /**
     * true scales the points about the pivot like the matrix; false puts the new rectangle's
     * bottom-left at the pivot. The path follows the points, while scaleRect and range follow the
     * matrix-mapped bitmap.
     */
    public void scale(float scalex, float scaley, float centerX, float centerY, boolean needCenterPostScale) {
        cacheMatrix.postScale(scalex, scaley, centerX, centerY);

        if (needCenterPostScale) {
            setPointsCenterScale(scalex, scaley, centerX, centerY);
        } else {
            setPointsScale(scalex, scaley, centerX, centerY);
        }
        drawPath();
        scaleRect.set(getMatrixBitmapRect());

        range.set(scaleRect);
    }

    private void setPointsCenterScale(float scalex, float scaley, float centerX, float centerY) {

        // The points scale about (centerX, centerY) like cacheMatrix. Example: points
        // (10,20,110,70) scaled by 2,2 about (0,0) become (20,40,220,140). rawPoints is
        // overwritten with the same values.
        points[0] = centerX + (points[0] - centerX) * scalex;
        points[1] = centerY + (points[1] - centerY) * scaley;
        points[2] = centerX + (points[2] - centerX) * scalex;
        points[3] = centerY + (points[3] - centerY) * scaley;

        rawPoints[0] = points[0];
        rawPoints[1] = points[1];
        rawPoints[2] = points[2];
        rawPoints[3] = points[3];
    }

    private void setPointsScale(float scalex, float scaley, float centerX, float centerY) {
        // The pivot becomes the bottom-left corner.
        // Example: 100x50 scaled by 2 at (10,200) gives (10,100,210,200).
        float width = this.points[2] - this.points[0];
        float height = this.points[3] - this.points[1];

        this.points[0] = centerX;
        this.points[1] = centerY - height * scaley;
        this.points[2] = width * scalex + centerX;
        this.points[3] = centerY;


        // rawPoints are resized from their own width and height, so after a rotation the two
        // arrays keep different sizes.
        width = this.rawPoints[2] - this.rawPoints[0];
        height = this.rawPoints[3] - this.rawPoints[1];

        this.rawPoints[0] = centerX;
        this.rawPoints[1] = centerY - height * scaley;
        this.rawPoints[2] = width * scalex + centerX;
        this.rawPoints[3] = centerY;


    }

    @Override
    public void baleDraw(Canvas canvas, SerPaint paint) {
        super.baleDraw(canvas, paint);
        // Unlike draw, this refreshes scaleRect from mPath before painting the bitmap through
        // cacheMatrix.
        mPath.computeBounds(scaleRect, true);

        canvas.drawBitmap(cacheBitmap, cacheMatrix, bitmapPaint);

        // 边界退化成一个点时重建路径
        if (scaleRect.top == scaleRect.bottom && scaleRect.left == scaleRect.right) {
            // An empty path has bounds (0,0,0,0), which meets this test, so the path is rebuilt
            // from points and measured again.
            drawPath();
            mPath.computeBounds(scaleRect, true);
        }
    }

    /**
     * 获得bitmap基于matrix的外接区域
     *
     * @return rectF
     */
    private SerRectF getMatrixBitmapRect() {
        // All four corners are mapped because rotation can send any corner to any side; e.g. a
        // 100x50 bitmap rotated 90 degrees about (0,0) gives (0,0),(0,100),(-50,100),(-50,0), so
        // the bounds are (-50,0,0,100).
        SerRectF rectF = new SerRectF();

        float leftTopX = 0;
        float leftTopY = 0;
        float rightTopX = cacheBitmap.getWidth();
        float rightTopY = 0;
        float rightBottomX = cacheBitmap.getWidth();
        float rightBottomY = cacheBitmap.getHeight();
        float leftBottomX = 0;
        float leftBottomY = cacheBitmap.getHeight();

        float[] points = new float[]{
                leftTopX, leftTopY,
                rightTopX, rightTopY,
                rightBottomX, rightBottomY,
                leftBottomX, leftBottomY};
        cacheMatrix.mapPoints(points);

        // The int casts truncate toward zero, so 12.7 becomes 12 and -3.4 becomes -3; each edge
        // can shift by under one unit.
        rectF.left = (int) Math.min(
                Math.min(Math.min(points[0], points[2]), points[4]),
                points[6]);
        rectF.top = (int) Math.min(
                Math.min(Math.min(points[1], points[3]), points[5]),
                points[7]);
        rectF.right = (int) Math.max(
                Math.max(Math.max(points[0], points[2]), points[4]),
                points[6]);
        rectF.bottom = (int) Math.max(
                Math.max(Math.max(points[1], points[3]), points[5]),
                points[7]);

        return rectF;
    }

    private void drawPath() {
        // Rebuilds mPath as the axis-aligned rectangle of points; the Float entries are unboxed,
        // so points must be set.
        mPath.reset();
        mPath.moveTo(points[0], points[1]);
        mPath.lineTo(points[2], points[1]);
        mPath.lineTo(points[2], points[3]);
        mPath.lineTo(points[0], points[3]);
        mPath.lineTo(points[0], points[1]);
        mPath.close();
    }

    @Override
    public void draw(Canvas canvas, SerPaint paint) {
        canvas.drawBitmap(cacheBitmap, cacheMatrix, bitmapPaint);
    }


    @Override
    public void pathToPoint() {
        // Must run after the last transform so the floats saved for serialization match the
        // matrix.
        cacheMatrix.getValues(mImageMatrix);
    }

    @Override
    public String toString() {
        return "BitmapShape{" +
                "id:" + getId() +
                "," + "index:" + getIndex() +
                ", cacheMask=" + cacheMatrix +
                ", dx=" + dx +
                ", dy=" + dy +
                ", range=" + range +

                '}';
    }

    @Override
    public void drawTo(GL10 gl) {

        // The GL rectangle is fixed when glBitmap is created; later matrix changes reach OpenGL
        // only after rebuildGLLine replaces it, and a texture not yet loaded is loaded on this
        // frame.
        if (glBitmap == null) {
            float[] values = new float[9];
            cacheMatrix.getValues(values);
            RectF rectF = getRectF(values);

            glBitmap = new GLBitmap(rectF);
            glBitmap.loadGLTexture(gl, cacheBitmap);
        } else if (!glBitmap.loadTextured) {
            glBitmap.loadGLTexture(gl, cacheBitmap);
        }

        // 暂时禁用顶点数组
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
        // 暂时禁用纹理坐标数组
        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        // 启用纹理贴图
        gl.glEnable(GL10.GL_TEXTURE_2D);
        glBitmap.draw(gl);
        gl.glDisable(GL10.GL_TEXTURE_2D);

        // 重新启用顶点数组和纹理坐标数组
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
    }

    /**
     * Only the translation (values[2], values[5]) and scale (values[0], values[4]) entries are
     * read. E.g. translation (10,20), scale 2 and a 100x50 bitmap give (10,20,210,120) before the
     * OpenGL scaling by glScale / 2 about the screen centre.
     */
    private RectF getRectF(float[] values) {

        Path path = new Path();
        path.moveTo(values[2] + 0, values[5] + 0);
        path.lineTo(values[2] + cacheBitmap.getWidth(), values[5] + 0);
        path.lineTo(values[2] + cacheBitmap.getWidth(), values[5] + cacheBitmap.getHeight());
        path.lineTo(values[2] + 0, values[5] + cacheBitmap.getHeight());
        path.lineTo(values[2] + 0, values[5] + 0);

        Matrix matrix = new Matrix();

        matrix.postScale(values[0], values[4], values[2], values[5]);
        path.transform(matrix);

        Matrix matrixSetOpenGL = new Matrix();

        // 按OpenGL比例以画面中心缩放
        matrixSetOpenGL.postScale(Constant.OpenGLConstant.glScale / 2.0F, Constant.OpenGLConstant.glScale / 2.0F,
                Constant.GlobalConstant.WIDTH / 2.0F, Constant.GlobalConstant.HEIGHT / 2.0F);
        path.transform(matrixSetOpenGL);

        RectF rectF = new RectF();
        path.computeBounds(rectF, false);
        return rectF;
    }

    @Override
    public void rebuildGLLine() {

        // Replaces glBitmap with one sized from the current matrix; drawTo then loads its texture
        // if loadTextured is false.
        float[] values = new float[9];
        cacheMatrix.getValues(values);
        RectF rectF = getRectF(values);

        glBitmap = new GLBitmap(rectF);

    }

    @Override
    public SerRectF getRange() {
        // Computed from the matrix on each call, returning a new rectangle each time.
        return getMatrixBitmapRect();
    }

    @Override
    public void deserializationReDraw(Canvas canvas, BaseShape saveShape) {
        if (!(saveShape instanceof BitmapShape)) {
            return;
        }
        BitmapShape shape = (BitmapShape) saveShape;
        // Works on saveShape rather than this object: the matrix comes from the mImageMatrix saved
        // by pathToPoint, the bitmap from its PNG bytes, which must be non-null, and a new
        // antialiased paint replaces the transient one.
        SerMatrix matrix = new SerMatrix();
        matrix.setValues(shape.mImageMatrix);
        shape.cacheMatrix = matrix;
        shape.cacheBitmap = BitmapFactory.decodeByteArray(shape.bytes, 0, shape.bytes.length);
        shape.bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shape.bitmapPaint.setAntiAlias(true);
        shape.baleDraw(canvas, null);
    }

    @Override
    public BaseShape clone() {
        // The clone shares this Bitmap and skips PNG encoding, so its bytes stay null until
        // setBytes; it also gets a new SerPath rather than this path.
        BitmapShape shape = new BitmapShape(this.cacheBitmap, this.cacheMatrix, false);

        shape.setId(bulidId());
        shape.setRange(getRange());

        shape.dx = dx;
        shape.dy = dy;

        // Fresh arrays keep later transforms of the clone from moving this shape's points.
        Float[] points = new Float[4];
        Float[] rawPoints = new Float[4];

        points[0] = this.points[0];
        points[1] = this.points[1];
        points[2] = this.points[2];
        points[3] = this.points[3];

        rawPoints[0] = this.rawPoints[0];
        rawPoints[1] = this.rawPoints[1];
        rawPoints[2] = this.rawPoints[2];
        rawPoints[3] = this.rawPoints[3];

        shape.points = points;
        shape.rawPoints = rawPoints;

        return shape;
    }
}
