package com.obnetec.umind.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.core.content.ContextCompat;

import com.obnetec.umind.constant.Constant;
import com.obnetec.umind.entity.ScaleInfo;
import com.obnetec.umind.entity.UserAction;
import com.obnetec.umind.manager.ColorPickupManager;
import com.obnetec.umind.manager.DrawManager;
import com.obnetec.umind.manager.EraserManager;
import com.obnetec.umind.manager.EraserManagerKt;
import com.obnetec.umind.manager.HillManagerSavingMemoryVersion;
import com.obnetec.umind.manager.RangeEraserManagerKt;
import com.obnetec.umind.manager.SceneRoamManager;
import com.obnetec.umind.manager.ShapeDrawManager;
import com.obnetec.umind.manager.ShapeManager;
import com.obnetec.umind.manager.ZoomAndRoamManagerMulti;
import com.obnetec.umind.manager.ocr.OnAutoSearchCallback;
import com.obnetec.umind.manager.select.SelectorToGlManager;
import com.obnetec.umind.scene.SceneManager;
import com.obnetec.umind.scene.entity.Document;
import com.obnetec.umind.serialization.SerMatrix;
import com.obnetec.umind.serialization.SerPaint;
import com.obnetec.umind.shape.BackgroundShape;
import com.obnetec.umind.shape.BaseShape;
import com.obnetec.umind.shape.BitmapShape;
import com.obnetec.umind.shape.Marker;
import com.obnetec.umind.shape.Mask;
import com.obnetec.umind.shape.NewCurv;
import com.obnetec.umind.ui.background_menu.BackgroundDateUtil;
import com.obnetec.umind.util.BitmapUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 画板。
 * The board: it owns the shapes (through its ShapeManager), the board bitmap the shapes are drawn
 * on and the background under them, and hands every touch to the manager of its status:
 * 1 draw (pens, or the shape tool when UserAction.shape is a shape), 2 eraser, 4 zoom and roam,
 * 5 select, 6 palm eraser, 8 area eraser, 10 colour picker, 11 move scene shapes, 12 draw on a
 * scene. The bitmap is shown on the view's surface by drawToSurface.
 */
public class Whiteboard extends SurfaceView implements SurfaceHolder.Callback {

    public static final int SURFACE_NONE = 0;
    public static final int SURFACE_CREATED = 1;
    public static final int SURFACE_CHANGED = 2;
    public static final int SURFACE_DESTROYED = 3;

    public ShapeManager mShapeManager;
    public HillManagerSavingMemoryVersion mHillManager;
    public DrawManager mDrawManager;
    public ShapeDrawManager mShapeDrawManager;
    public SelectorToGlManager mSelectorManager;
    public EraserManager mEraserManager;
    public EraserManagerKt mEraserManagerKt;
    public RangeEraserManagerKt mRangeEraserManagerKt;
    public ZoomAndRoamManagerMulti mZoomAndRoamManagerMulti;
    public ColorPickupManager mColorPickupManager;
    public SceneRoamManager mSceneRoamManager;

    /**
     * Taken by whoever rebuilds the hill from another thread, so two rebuilds never overlap.
     */
    public final Object rebuildHillLock = new Object();

    /**
     * Offset of the board moved by roaming, in screen pixels.
     */
    public float dx = 0;
    public float dy = 0;
    /**
     * The same offset for the GL layer; divided by the GL surface height it gives GL units.
     */
    public float glDx = 0;
    public float glDy = 0;
    public float mScale = 1;

    private final Bitmap mBitmap;
    private final Canvas mCanvas;
    private final Bitmap mEraserBitmap;
    private final Canvas mEraserCanvas;
    private Bitmap bgBitmap;
    private String bgPath;
    private int bgColor;
    private int bgPosition = -1;

    private final SerPaint strokePaint;
    private final SerPaint markerPaint;
    private final SerPaint maskPaint;
    private final Paint surfacePaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
    private final Paint rectPaint = new Paint();

    private int status = 1;
    private int prevStatus = 1;
    private int sceneStatus = 1;
    private int surfaceState = SURFACE_NONE;
    private Document sceneDocument;
    private boolean aiManagerReady = false;
    private HandlerThread eraserThread = new HandlerThread("eraser");
    private final Map<Integer, ScaleInfo> scaleInfoMap = new HashMap<>();
    private OnSurfaceChangedListener onSurfaceChangedListener;

    public interface OnSurfaceChangedListener {
        /**
         * @param changed true when the board's size differs from the size it was made for
         */
        void onSurfaceChanged(boolean changed);
    }

    public Whiteboard(Context context) {
        this(context, null);
    }

    public Whiteboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
        setFocusable(true);
        setWillNotDraw(false);

        mBitmap = Bitmap.createBitmap(Constant.GlobalConstant.WIDTH, Constant.GlobalConstant.HEIGHT, Bitmap.Config.ARGB_8888);
        mCanvas = new Canvas(mBitmap);
        mEraserBitmap = Bitmap.createBitmap(Constant.GlobalConstant.WIDTH, Constant.GlobalConstant.HEIGHT, Bitmap.Config.ARGB_8888);
        mEraserCanvas = new Canvas(mEraserBitmap);

        strokePaint = NewCurv.initPaint(new SerPaint());
        strokePaint.setColor(ContextCompat.getColor(context, Constant.AppConfig.DEFAULT_STROKE_COLOR));
        strokePaint.setStrokeWidth(Constant.AppConfig.DEFAULT_STROKE_SIZE);
        markerPaint = Marker.initPaint(new SerPaint());
        markerPaint.setStrokeWidth(Constant.AppConfig.DEFAULT_STROKE_SIZE);
        maskPaint = Mask.initPaint(new SerPaint());
        maskPaint.setStrokeWidth(Constant.AppConfig.DEFAULT_STROKE_SIZE);
        rectPaint.setStyle(Paint.Style.STROKE);

        mShapeManager = new ShapeManager();
        mHillManager = new HillManagerSavingMemoryVersion();
        mDrawManager = new DrawManager(this);
        mEraserManagerKt = new EraserManagerKt(context, this);
        eraserThread.start();
        mEraserManagerKt.setEraserHandler(new Handler(eraserThread.getLooper()));
        // What the eraser sees as the board is the board bitmap itself, read when erasing starts.
        mEraserManagerKt.setBoardBg(mBitmap);
        mDrawManager.setEraserManagerKt(mEraserManagerKt);
        mEraserManager = new EraserManager(context, this);
        mRangeEraserManagerKt = new RangeEraserManagerKt(this);
        mRangeEraserManagerKt.setEraserHandler(new Handler(eraserThread.getLooper()));
        mShapeDrawManager = new ShapeDrawManager(context, this);
        mSelectorManager = new SelectorToGlManager(this);
        mZoomAndRoamManagerMulti = new ZoomAndRoamManagerMulti(context, this);
        mColorPickupManager = new ColorPickupManager(context, this);
        mSceneRoamManager = new SceneRoamManager(context, this);

        setDefaultBgBitmap();
        drawBackground();
    }

    //------------------------------------------touch---------------------------------------------

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (Constant.GlobalConstant.isDataDisplay && Constant.GlobalConstant.thresholdText != null) {
            int index = event.getActionIndex();
            Constant.GlobalConstant.thresholdText.setText("touchMajor: " + event.getTouchMajor(index)
                    + "\ntouchMinor: " + event.getTouchMinor(index)
                    + "\nsize: " + event.getSize(index)
                    + "\npressure: " + event.getPressure(index)
                    + "\npointers: " + event.getPointerCount());
        }
        switch (status) {
            case 1:
            case 12:
                if (mShapeDrawManager.isDrawShape()) {
                    mShapeDrawManager.onTouchEvent(event);
                } else {
                    if (UserAction.shape == Constant.SHAP.PEN_AI) {
                        initAiManager();
                    }
                    mDrawManager.onTouchEvent(event);
                }
                break;
            case 2:
                mEraserManagerKt.onTouchEvent(event);
                break;
            case 4:
                mZoomAndRoamManagerMulti.onTouchManager(event);
                break;
            case 5:
                mSelectorManager.onTouchEvent(event);
                break;
            case 6:
                mEraserManager.onTouchEvent(event);
                break;
            case 8:
                mRangeEraserManagerKt.onTouchEvent(event);
                break;
            case 10:
                mColorPickupManager.onTouchEvent(event);
                break;
            case 11:
                mSceneRoamManager.onTouchEvent(event);
                break;
            default:
                break;
        }
        return true;
    }

    public int getStatus() {
        return status;
    }

    /**
     * The status left is kept, so a tool used for a moment, such as the colour picker, can give
     * the board back.
     */
    public void setStatus(int status) {
        if (this.status != status) {
            this.prevStatus = this.status;
        }
        this.status = status;
    }

    public int getPrevStatus() {
        return prevStatus;
    }

    public void setPrevStatus(int prevStatus) {
        this.prevStatus = prevStatus;
    }

    /**
     * The status a scene's document gave the board.
     */
    public int getSceneStatus() {
        return sceneStatus;
    }

    public void setShape(int shape) {
        UserAction.shape = shape;
    }

    public void setThreshold(float threshold) {
        Constant.JUDGE_AREA = threshold;
    }

    //------------------------------------------paints--------------------------------------------

    public SerPaint getStrokePaint() {
        return strokePaint;
    }

    public SerPaint getMarkerPaint() {
        return markerPaint;
    }

    public SerPaint getMaskPaint() {
        return maskPaint;
    }

    public void setStrokeSize(float size) {
        strokePaint.setStrokeWidth(size);
        markerPaint.setStrokeWidth(size);
        maskPaint.setStrokeWidth(size);
    }

    public void setStrokeColor(int color) {
        strokePaint.setColor(color);
        markerPaint.setColor(color);
        maskPaint.setColor(color);
    }

    public int getStrokeColor() {
        return strokePaint.getColor();
    }

    public void setStrokeAlpha(int alpha) {
        strokePaint.setAlpha(alpha);
    }

    //------------------------------------------shapes--------------------------------------------

    public ShapeManager getShapeManager() {
        return mShapeManager;
    }

    /**
     * The live list; undo and redo replace it, so read it again after either.
     */
    public List<BaseShape> getAllList() {
        return mShapeManager.getAllList();
    }

    /**
     * Copies of the shapes, with the background first, as a page keeps them.
     */
    public List<BaseShape> cloneAllList() {
        List<BaseShape> list = new ArrayList<>();
        BackgroundShape backgroundShape = new BackgroundShape();
        backgroundShape.setBitmap(cloneBitmap());
        backgroundShape.setBgPath(bgPath);
        backgroundShape.setBgColor(bgColor);
        backgroundShape.setBgPosition(bgPosition);
        backgroundShape.setCurScale(mScale);
        list.add(backgroundShape);
        for (BaseShape shape : new ArrayList<>(getAllList())) {
            list.add(shape.clone());
        }
        return list;
    }

    public boolean undo() {
        boolean changed = mShapeManager.undo();
        invalidate_();
        return changed;
    }

    public boolean redo() {
        boolean changed = mShapeManager.redo();
        invalidate_();
        return changed;
    }

    /**
     * Empties the page: shapes, history and hill. The background stays.
     */
    public void clear() {
        mShapeManager.clear();
        mHillManager.clear();
        invalidate_();
    }

    /**
     * Puts read-back shapes on the board, replacing what is there.
     */
    public void reDraw(ArrayList<BaseShape> shapes) {
        mShapeManager.clear();
        mHillManager.clear();
        if (shapes != null) {
            ArrayList<BaseShape> list = new ArrayList<>();
            for (BaseShape shape : shapes) {
                if (shape instanceof BackgroundShape) {
                    BackgroundShape backgroundShape = (BackgroundShape) shape;
                    Bitmap bitmap = backgroundShape.getBitmap();
                    if (bitmap == null && backgroundShape.getBgBitmap() != null && backgroundShape.getBgBitmap().length > 0) {
                        bitmap = BitmapUtil.deserializeBitmap(backgroundShape.getBgBitmap());
                    }
                    if (bitmap != null) {
                        setBbBitmap(bitmap, backgroundShape.getBgColor());
                    }
                } else {
                    list.add(shape);
                }
            }
            drawBackground();
            mShapeManager.reDraw(mCanvas, list, true);
        }
        invalidate_();
    }

    public void rebuildGLLine() {
        rebuildGLLine(getAllList());
    }

    /**
     * Builds again the GL lines of the given shapes, as after they moved.
     */
    public void rebuildGLLine(List<BaseShape> shapes) {
        if (shapes == null) {
            return;
        }
        for (BaseShape shape : new ArrayList<>(shapes)) {
            rebuildShapeGLLine(shape);
        }
    }

    private void rebuildShapeGLLine(BaseShape shape) {
        if (shape == null || shape.mPath == null || Constant.OpenGLConstant.openGLRenderer == null) {
            return;
        }
        if (shape instanceof BitmapShape) {
            // A bitmap's quad is built again from its matrix on the next GL frame.
            shape.glBitmap = null;
        } else {
            shape.rebuildGLLine();
        }
    }

    //------------------------------------------drawing-------------------------------------------

    public Canvas getCanvas() {
        return mCanvas;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public Canvas getEraserCanvas() {
        return mEraserCanvas;
    }

    /**
     * Paints the background over the whole board bitmap; the shapes go on top of it.
     */
    public void drawBackground() {
        mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        if (bgBitmap != null && !bgBitmap.isRecycled()) {
            mCanvas.drawBitmap(bgBitmap, null, new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight()), surfacePaint);
        } else {
            mCanvas.drawColor(bgColor);
        }
    }

    /**
     * Draws every shape again on the background and shows the board.
     */
    public void invalidate_() {
        mShapeManager.invalidate(mCanvas, this);
        drawToSurface(getHolder());
    }

    /**
     * The background and the bitmap shapes, without the strokes: what lies under the ink.
     */
    public void drawBitmapAndbgToCanvas() {
        drawBackground();
        for (BaseShape shape : new ArrayList<>(getAllList())) {
            if (shape instanceof BitmapShape) {
                shape.baleDraw(mCanvas, shape.getCachePaint());
            }
        }
    }

    public void drawToSurface(SurfaceHolder holder) {
        drawSurface(holder, surfacePaint, null, null);
    }

    public void drawToSurfaceNoBlur(SurfaceHolder holder) {
        drawSurface(holder, null, null, null);
    }

    /**
     * Shows the board with the frame of a table or mind map drawn over it.
     */
    public void drawFormOrMindRect(SurfaceHolder holder, RectF rectF, Paint paint) {
        drawSurface(holder, surfacePaint, rectF, paint);
    }

    private void drawSurface(SurfaceHolder holder, Paint bitmapPaint, RectF frame, Paint framePaint) {
        if (holder != null && surfaceState != SURFACE_DESTROYED) {
            Canvas canvas = holder.lockCanvas();
            if (canvas != null) {
                try {
                    canvas.drawBitmap(mBitmap, 0, 0, bitmapPaint);
                    // The eraser's mark shows once, over the board.
                    canvas.drawBitmap(mEraserBitmap, 0, 0, null);
                    if (frame != null) {
                        canvas.drawRect(frame, framePaint != null ? framePaint : rectPaint);
                    }
                } finally {
                    holder.unlockCanvasAndPost(canvas);
                }
            }
        }
        mEraserCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(mBitmap, 0, 0, surfacePaint);
    }

    /**
     * A copy of what the board shows.
     */
    public Bitmap toBitmap() {
        return mBitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    /**
     * The background with the given shapes on it, as a page is uploaded.
     */
    public Bitmap getUploadBitmap(List<BaseShape> shapes) {
        Bitmap bitmap = Bitmap.createBitmap(mBitmap.getWidth(), mBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (bgBitmap != null && !bgBitmap.isRecycled()) {
            canvas.drawBitmap(bgBitmap, null, new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), surfacePaint);
        } else {
            canvas.drawColor(bgColor);
        }
        if (shapes != null) {
            for (BaseShape shape : new ArrayList<>(shapes)) {
                if (!(shape instanceof BackgroundShape)) {
                    shape.baleDraw(canvas, shape.getCachePaint());
                }
            }
        }
        return bitmap;
    }

    //------------------------------------------background----------------------------------------

    public Bitmap getBgBitmap() {
        return bgBitmap;
    }

    public Bitmap getBbBitmap() {
        return bgBitmap;
    }

    /**
     * A copy of the background, as a page keeps it.
     */
    public Bitmap cloneBitmap() {
        if (bgBitmap == null || bgBitmap.isRecycled()) {
            Bitmap bitmap = Bitmap.createBitmap(mBitmap.getWidth(), mBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(bgColor);
            return bitmap;
        }
        return bgBitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    public String getBgPath() {
        return bgPath;
    }

    public int getBgColor() {
        return bgColor;
    }

    public int getBgPosition() {
        return bgPosition;
    }

    /**
     * The board's own background colour.
     */
    public void setDefaultBgBitmap() {
        setBgBitmap(null, BackgroundDateUtil.getBackGroundIndex(Constant.AppConfig.DEFAULT_BACKGROUND));
    }

    /**
     * A background from the background list: the bitmap, or without one the colour at position.
     */
    public void setBgBitmap(Bitmap bitmap, int position) {
        int color;
        if (position >= 0 && position < BackgroundDateUtil.BG_COLOR_VALUE_ARR.length) {
            int value = BackgroundDateUtil.BG_COLOR_VALUE_ARR[position];
            // The list holds colour resources, except its last entry, a colour itself.
            color = position == BackgroundDateUtil.BG_COLOR_VALUE_ARR.length - 1
                    ? value : ContextCompat.getColor(getContext(), value);
        } else {
            color = ContextCompat.getColor(getContext(), Constant.AppConfig.DEFAULT_BACKGROUND);
        }
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(mBitmap.getWidth(), mBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(color);
        }
        this.bgBitmap = bitmap;
        this.bgColor = color;
        this.bgPosition = position;
        this.bgPath = null;
    }

    /**
     * A background picture from a file, as a scene has.
     */
    public void setBgBitmap(Bitmap bitmap, String path) {
        this.bgBitmap = bitmap;
        this.bgPath = path;
        this.bgPosition = -1;
    }

    /**
     * A background bitmap, such as a page's or one the user made.
     */
    public void setBbBitmap(Bitmap bitmap) {
        this.bgBitmap = bitmap;
        this.bgPath = null;
        this.bgPosition = -1;
    }

    /**
     * A background bitmap of a single colour, picked from the board.
     */
    public void setBbBitmap(Bitmap bitmap, int color) {
        setBbBitmap(bitmap);
        this.bgColor = color;
    }

    /**
     * Makes again the pictures the managers draw with while a pen, an eraser or a selection runs:
     * the views that lie over the board, and for the eraser the background it uncovers.
     */
    public void createBg() {
        if (Constant.GlobalConstant.toolView == null || Constant.GlobalConstant.viewGroup == null) {
            return;
        }
        Bitmap overlay = BitmapUtil.createJinDrawBg();
        Bitmap cover = Bitmap.createBitmap(mBitmap.getWidth(), mBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(cover);
        if (bgBitmap != null && !bgBitmap.isRecycled()) {
            canvas.drawBitmap(bgBitmap, null, new RectF(0, 0, cover.getWidth(), cover.getHeight()), surfacePaint);
        } else {
            canvas.drawColor(bgColor);
        }
        canvas.drawBitmap(overlay, 0, 0, null);
        mEraserManagerKt.setSpecialBg(cover);
        mDrawManager.specialBg = overlay;
        mSelectorManager.specialBg = overlay;
        mRangeEraserManagerKt.setSpecialBg(overlay);
        mEraserManager.mEraserAction.specialBg = null;
    }

    //------------------------------------------images--------------------------------------------

    public void insertImage(String path) {
        if (path == null) {
            return;
        }
        drawImageToCanvas(BitmapFactory.decodeFile(path));
    }

    public void insertImage(Uri uri) {
        if (uri == null) {
            return;
        }
        try (InputStream stream = getContext().getContentResolver().openInputStream(uri)) {
            drawImageToCanvas(BitmapFactory.decodeStream(stream));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts a picture in the middle of the board, made smaller when it is larger than the share of
     * the board a picture may take.
     */
    public void drawImageToCanvas(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        float maxWidth = mBitmap.getWidth() * Constant.AppConfig.DRAW_IMAGE_MAX_SCALE;
        float maxHeight = mBitmap.getHeight() * Constant.AppConfig.DRAW_IMAGE_MAX_SCALE;
        float scale = Math.min(1f, Math.min(maxWidth / bitmap.getWidth(), maxHeight / bitmap.getHeight()));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                    Math.max(1, (int) (bitmap.getHeight() * scale)), true);
        }
        drawImageToCanvas(bitmap, (mBitmap.getWidth() - bitmap.getWidth()) / 2f,
                (mBitmap.getHeight() - bitmap.getHeight()) / 2f);
    }

    /**
     * Puts a picture on the board with its top-left corner at x, y.
     */
    public void drawImageToCanvas(Bitmap bitmap, float x, float y) {
        if (bitmap == null) {
            return;
        }
        SerMatrix matrix = new SerMatrix();
        matrix.postTranslate(x, y);
        BitmapShape bitmapShape = new BitmapShape(bitmap, matrix);
        matrix.getValues(bitmapShape.mImageMatrix);
        // The range is the bitmap's own size from 0,0; the place is in the matrix, dx and dy, the
        // path and the points.
        bitmapShape.getRange().set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        bitmapShape.dx += x;
        bitmapShape.dy += y;
        bitmapShape.mPath.addRect(new RectF(x, y, x + bitmap.getWidth(), y + bitmap.getHeight()), Path.Direction.CW);
        bitmapShape.setPoints(x, y, x + bitmap.getWidth(), y + bitmap.getHeight());
        mShapeManager.makeHistory();
        mShapeManager.push(bitmapShape);
        invalidate_();
    }

    //------------------------------------------scenes--------------------------------------------

    public Document getSceneDocument() {
        return sceneDocument;
    }

    public void setSceneDocument(Document sceneDocument) {
        this.sceneDocument = sceneDocument;
    }

    public void drawScene(Document document) {
        this.sceneDocument = document;
        drawScene();
    }

    /**
     * Draws the scene document again, as after clearing a scene page.
     */
    public void drawScene() {
        if (sceneDocument == null) {
            return;
        }
        SceneManager.drawScene(sceneDocument, this);
        sceneStatus = status;
    }

    //------------------------------------------zoom and roam-------------------------------------

    public float getScale() {
        return mScale;
    }

    public void initZoomAndRoamManager(Context context) {
        if (mZoomAndRoamManagerMulti == null) {
            mZoomAndRoamManagerMulti = new ZoomAndRoamManagerMulti(context, this);
        }
        mZoomAndRoamManagerMulti.resetScale();
    }

    /**
     * The board's zoom, roam and background as a page keeps them.
     */
    public ScaleInfo bulidScaleInfo() {
        ScaleInfo scaleInfo = new ScaleInfo();
        scaleInfo.dx = dx;
        scaleInfo.dy = dy;
        scaleInfo.glDx = glDx;
        scaleInfo.glDy = glDy;
        scaleInfo.glScale = Constant.OpenGLConstant.glScale;
        scaleInfo.mScale = mScale;
        scaleInfo.mCurrentScale = mScale;
        scaleInfo.strokeSize = strokePaint.getStrokeWidth();
        scaleInfo.bgPath = bgPath;
        scaleInfo.bgColor = bgColor;
        scaleInfo.bgPosition = bgPosition;
        scaleInfo.bgColorBitmap = bgBitmap;
        return scaleInfo;
    }

    public void saveScaleInfo(int index) {
        scaleInfoMap.put(index, bulidScaleInfo());
    }

    /**
     * Gives the board the zoom and roam kept for the page, or none when it has none kept.
     */
    public void resetScale(int index) {
        ScaleInfo scaleInfo = scaleInfoMap.get(index);
        if (scaleInfo == null) {
            scaleInfo = new ScaleInfo();
        }
        dx = scaleInfo.dx;
        dy = scaleInfo.dy;
        glDx = scaleInfo.glDx;
        glDy = scaleInfo.glDy;
        mScale = scaleInfo.mScale;
        Constant.OpenGLConstant.glScale = scaleInfo.glScale;
        if (mZoomAndRoamManagerMulti != null) {
            mZoomAndRoamManagerMulti.resetScale();
        }
        if (Constant.OpenGLConstant.openGLRenderer != null) {
            Constant.OpenGLConstant.openGLRenderer.dx = glDx / Constant.OpenGLConstant.openGLRenderer.height;
            Constant.OpenGLConstant.openGLRenderer.dy = glDy / Constant.OpenGLConstant.openGLRenderer.height;
        }
    }

    public void removeAllScaleInfo() {
        scaleInfoMap.clear();
    }

    //------------------------------------------AI pen--------------------------------------------

    /**
     * The AI pen's recogniser is made on first use, once the board is the app's board.
     */
    private void initAiManager() {
        if (!aiManagerReady) {
            mDrawManager.initAiManager();
            aiManagerReady = true;
        }
    }

    public void setAiShape() {
        initAiManager();
        mDrawManager.setAiShape();
    }

    public void setAiORC() {
        initAiManager();
        mDrawManager.setAiOCR();
    }

    public void setAiAutoDraw() {
        initAiManager();
        mDrawManager.setAiAutoDraw();
    }

    public void setAiSearchCallback(OnAutoSearchCallback onAutoSearchCallback) {
        initAiManager();
        mDrawManager.setAiSearchCallback(onAutoSearchCallback);
    }

    public void dismissActionMenu() {
        mSelectorManager.selectorShapeManager.dismissActionMenu();
    }

    /**
     * Where the floating windows over the board are, asked for each time it is needed, so the
     * places are always the current ones.
     */
    private kotlin.jvm.functions.Function0<List<RectF>> floatingsPos;

    public kotlin.jvm.functions.Function0<List<RectF>> getFloatingsPos() {
        return floatingsPos;
    }

    public void setFloatingsPos(kotlin.jvm.functions.Function0<List<RectF>> floatingsPos) {
        this.floatingsPos = floatingsPos;
    }

    //------------------------------------------surface-------------------------------------------

    public int getSurfaceState() {
        return surfaceState;
    }

    public void setOnSurfaceChangedListener(OnSurfaceChangedListener listener) {
        this.onSurfaceChangedListener = listener;
    }

    /**
     * Takes the board's size on screen as the canvas size and tells the listener whether it
     * differs from the size the board was made for, as in split-screen mode.
     */
    public void checkBoardLocation() {
        if (getWidth() > 0 && getHeight() > 0) {
            Constant.GlobalConstant.width = getWidth();
            Constant.GlobalConstant.height = getHeight();
        }
        if (onSurfaceChangedListener != null) {
            onSurfaceChangedListener.onSurfaceChanged(Constant.GlobalConstant.isCanvasChange());
        }
    }

    /**
     * Shows or hides the touch values (size, pressure) on the debug text.
     */
    public void openDebugInfo() {
        Constant.GlobalConstant.isDataDisplay = !Constant.GlobalConstant.isDataDisplay;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (eraserThread.getState() == Thread.State.NEW) {
            eraserThread.start();
            mEraserManagerKt.setEraserHandler(new Handler(eraserThread.getLooper()));
            mRangeEraserManagerKt.setEraserHandler(new Handler(eraserThread.getLooper()));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        eraserThread.quitSafely();
        eraserThread = new HandlerThread("eraser");
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceState = SURFACE_CREATED;
        drawToSurface(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        surfaceState = SURFACE_CHANGED;
        checkBoardLocation();
        drawToSurface(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceState = SURFACE_DESTROYED;
    }
}
