/*
 * Indexes the points of drawn shapes in a grid so that erasers can cut strokes and the surviving
 * pieces can be turned back into shapes. Each shape's path is sampled about every 1 unit into
 * HillUnit nodes, which are linked into a doubly linked chain per stroke. Each node is stored in
 * the grid cell of its integer coordinates, and the chain's first node is kept in lineHeads. The
 * eraser methods empty grid cells, unlink the affected nodes and add new heads where a chain is
 * cut. They also raise isCoveredPoint and isReHill, and getBaseShapes then walks every head's
 * chain to rebuild the caller's shape list. Inserts go through the shared prevUnit field and the
 * mutating methods synchronize on hillManagerLock, so one stroke's points must be added in order
 * without interleaving.
 */
package com.obnetec.umind.manager;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.Log;

import com.obnetec.umind.constant.Constant;
import com.obnetec.umind.entity.CacheFormShape;
import com.obnetec.umind.entity.HillUnit;
import com.obnetec.umind.manager.select.SelectorShapeKtxKt;
import com.obnetec.umind.serialization.SerPaint;
import com.obnetec.umind.serialization.SerPath;
import com.obnetec.umind.shape.AiTextShape;
import com.obnetec.umind.shape.Arrow;
import com.obnetec.umind.shape.Base3DShape;
import com.obnetec.umind.shape.BaseShape;
import com.obnetec.umind.shape.BitmapShape;
import com.obnetec.umind.shape.CircleShape;
import com.obnetec.umind.shape.CompassesShape;
import com.obnetec.umind.shape.Dash;
import com.obnetec.umind.shape.DiamondShape;
import com.obnetec.umind.shape.EquTriangleShape;
import com.obnetec.umind.shape.FormShape;
import com.obnetec.umind.shape.HexagonShape;
import com.obnetec.umind.shape.IMarker;
import com.obnetec.umind.shape.IMask;
import com.obnetec.umind.shape.LineShape;
import com.obnetec.umind.shape.Marker;
import com.obnetec.umind.shape.Mask;
import com.obnetec.umind.shape.MindShape;
import com.obnetec.umind.shape.NewCurv;
import com.obnetec.umind.shape.NewCurvHandWriting;
import com.obnetec.umind.shape.Oval;
import com.obnetec.umind.shape.ParallelogramsShape;
import com.obnetec.umind.shape.ProtractorShape;
import com.obnetec.umind.shape.Rectangle;
import com.obnetec.umind.shape.SemiCircleShape;
import com.obnetec.umind.shape.SquareShape;
import com.obnetec.umind.shape.TextEditShape;
import com.obnetec.umind.shape.TrapezoidalShape;
import com.obnetec.umind.shape.TriangleShape;
import com.obnetec.umind.shape.pressurebrush.DrawPathAndPaint;
import com.obnetec.umind.shape.pressurebrush.PressureBrush;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 节省内存版本，使用数组作为内存存储
 */

public class HillManagerSavingMemoryVersion {

    /**
     * The logical grid is three times the canvas in each direction; only the middle third is
     * backed by the currentHill array, and everything else lives in outRange.
     */
    private final int width = Constant.GlobalConstant.WIDTH * 3, height = Constant.GlobalConstant.HEIGHT * 3;
    /**
     * Offset added to every incoming coordinate, so canvas point (0,0) maps to grid cell (WIDTH,
     * HEIGHT), and points up to one canvas size to the left or above still get non-negative cells.
     */
    private final int startx = Constant.GlobalConstant.WIDTH, starty = Constant.GlobalConstant.HEIGHT;//如果需要加大范围，请修改此数据
    private int threadDecrease;
    /**
     * First node of every chain, whether it is a freshly added stroke or a piece left after an
     * eraser cut; rebuild, draw and erase all start from these entries.
     */
    private List<HillUnit> lineHeads = new ArrayList<>();
    /**
     * Sparse storage for cells outside the array-backed middle third, keyed first by x and then by
     * y, with each value a list of HillUnit.
     */
    private Map<Integer, Map<Integer, List>> outRange = new HashMap<>();//用于在索引范围外的范围，如outRang[x][y]中的x，y索引很大
    /**
     * Guards the grid, lineHeads and the flags in the path-based adders, reBuild, getBaseShapes
     * and the eraser methods.
     */
    private Object hillManagerLock = new Object();

    public HillManagerSavingMemoryVersion() {
        testPaint.setAntiAlias(true);
        testPaint.setDither(true);
        testPaint.setStyle(Paint.Style.STROKE);
        testPaint.setStrokeJoin(Paint.Join.ROUND);
        testPaint.setStrokeCap(Paint.Cap.ROUND);
        // 画笔颜色为红色
        testPaint.setColor(Color.RED);
        // 宽度2个像素
        testPaint.setStrokeWidth(2);
        // Covers only the middle third, because width / 3 and height / 3 are exactly WIDTH and
        // HEIGHT; getUnitList and putUnit subtract startx and starty to index it.
        currentHill = new List[Constant.GlobalConstant.WIDTH][Constant.GlobalConstant.HEIGHT];
    }

    /**
     * 获取单元列表
     *
     * @param x i索引
     * @param y j索引
     * @return unit列表
     */
    private List<HillUnit> getUnitList(int x, int y) {
        // Range test for the array-backed block: with a canvas width of 1000, x = 1500 falls in
        // [1000, 2000) and reads array column 500, while x = 2500 goes to outRange.
        if (x < startx || x >= width / 3 + startx || y < starty || y >= height / 3 + starty) {
            if (outRange.get(x) == null) {
                return null;
            }
            // Returns null when the cell has never received a unit, so callers must check for null
            // before iterating.
            return outRange.get(x).get(y);
        }
        // May also return null for an in-range cell that is still empty or that clear() has reset.
        return currentHill[x - startx][y - starty];
    }

    /**
     * 添加单元列表
     *
     * @param x    i索引
     * @param y    j索引
     * @param unit unit
     */
    private void putUnit(int x, int y, HillUnit unit) {
        // After clearHill() the array is gone, and every insert is then dropped silently,
        // including inserts meant for outRange.
        if (currentHill == null) {
            return;
        }
        // Cell lists are created lazily on the first insert, so a cell that never received a point
        // stays null instead of holding an empty list.
        if (x < startx || x >= width / 3 + startx || y < starty || y >= height / 3 + starty) {
            if (outRange.get(x) == null) {
                outRange.put(x, new HashMap<>());
            }
            if (outRange.get(x).get(y) == null) {
                outRange.get(x).put(y, new LinkedList());
            }
            outRange.get(x).get(y).add(unit);
        } else {
            if (currentHill[x - startx][y - starty] == null) {
                currentHill[x - startx][y - starty] = new LinkedList<>();
            }
            currentHill[x - startx][y - starty].add(unit);
        }
    }

    /**
     * 重载一下，所有的参数全部使用
     */
    public void addLocationToHill(float i, float j, float pressure, int shapeSerialNum, SerPaint cPaint, BaseShape shape, boolean isShapeBegin, CacheFormShape cacheFormShape) {
        // The float coordinates are cast to int, which truncates toward zero, so (3.9, 7.2) is
        // stored in cell (3, 7) before the offset is applied.
        addLocationToHill((int) i, (int) j, pressure, shapeSerialNum, cPaint, shape, isShapeBegin, cacheFormShape);
    }

    /**
     * 为当前的属于shape的点添加到地图中
     */
    public void addLocationToHill(int i, int j, float pressure, int shapeSerialNum, SerPaint cPaint, BaseShape shape, boolean isShapeBegin, CacheFormShape cacheFormShape) {
        // Moves the point into grid space before the range test, so the test accepts canvas
        // coordinates from -WIDTH up to 2*WIDTH and from -HEIGHT up to 2*HEIGHT.
        i += startx;
        j += starty;
        // Points outside the logical grid are dropped without creating a unit, and prevUnit stays
        // unchanged.
        if (i < 0 || i > width || j < 0 || j > height) {
            return;
        }
        // NewCurvHandWriting不需要更新
        if (shape instanceof NewCurvHandWriting) {
            // Handwriting strokes are not indexed, so erasers never find them in the grid.
            return;
        }
        // A begin point starts a new chain: it becomes prevUnit for the following points and is
        // registered in lineHeads, and its serialNum keeps the HillUnit default.
        if (isShapeBegin) {
            HillUnit currentUnit = new HillUnit();
            currentUnit.lineNum = shapeSerialNum;
            currentUnit.serPaint = cPaint;
            currentUnit.shape = shape;
            currentUnit.x = i;
            currentUnit.y = j;
            currentUnit.pressure = pressure;
            currentUnit.cacheFormShape = cacheFormShape;
            // Later calls for the same stroke link onto this unit, which is why one stroke's
            // points must arrive without another stroke's points in between.
            prevUnit = currentUnit;
            putUnit(i, j, currentUnit);
            lineHeads.add(currentUnit);
        } else {
            // A continuation point gets a serialNum one higher than its predecessor, so along an
            // unbroken chain serialNum counts the 1-unit sampling steps from the start of the
            // path.
            HillUnit currentUnit = new HillUnit();
            currentUnit.lineNum = shapeSerialNum;
            currentUnit.serPaint = cPaint;
            currentUnit.shape = shape;
            currentUnit.x = i;
            currentUnit.y = j;
            currentUnit.pressure = pressure;
            currentUnit.cacheFormShape = cacheFormShape;
            // If no stroke has been started yet, the unit is still placed in the grid but is not
            // linked to any chain and is not reachable from lineHeads.
            if (prevUnit != null) {
                currentUnit.serialNum = prevUnit.serialNum + 1;
                prevUnit.nextUnit = currentUnit;
                currentUnit.prevUnit = prevUnit;
                prevUnit = currentUnit;

            }

            // Each point is stored in the grid even when it shares a cell with other points, so
            // one cell can hold several units from the same or different strokes.
            putUnit(i, j, currentUnit);
        }

    }

    /**
     * Tail of the chain currently being built; it is shared by every addLocationToHill overload
     * and stays set after a stroke ends, until the next begin point replaces it.
     */
    private HillUnit prevUnit = null;


    /**
     * 将属于shape的path按每1f取点添加到地图中
     */
    public void addLocationToHill(Path path, int shapeSerialNum, SerPaint cPaint, BaseShape shape) {
        // Samples the whole path at 1-unit steps under the lock; the first sample (distance 0)
        // starts the chain and every later sample extends it.
        if (path == null) return;
        synchronized (hillManagerLock) {
            // NewCurvHandWriting不需要更新
            if (shape instanceof NewCurvHandWriting) {
                return;
            }
            // Bitmap shapes never enter the grid; eraserShape can only find them through an
            // existing head.
            if(shape instanceof BitmapShape){
                return;
            }
            boolean isShapeBegin = false;
            // With forceClosed false the measure follows the path's first contour as drawn,
            // without adding a closing segment.
            PathMeasure measure = new PathMeasure(path, false);

            // Very short paths would yield only one or two samples, so paths shorter than minLimit
            // are lengthened below by drawing extra segments onto the same Path object.
            float length = measure.getLength();

            // path过短时补点，使其长度尽量达到minLimit
            int minLimit = 3;
            // A length of exactly 0 is not padded; it falls through and produces a single sample
            // at distance 0.
            if (length < minLimit) {
                if (length != 0) {
                    // For lengths between 1e-5 and 2 the path is drawn back and forth between its
                    // endpoints: for a 0.8-long line, going back to the start gives 1.6, going to
                    // the end again gives 2.4, and going back once more gives 3.2, which stops the
                    // loop.
                    if (length > 1e-5 && length < 2) {
                        // 起点和终点
                        float[] startPos = new float[2];
                        float[] endPos = new float[2];

                        // The first argument receives the position, so startPos holds the start
                        // point here and endPos holds the end point.
                        measure.getPosTan(0, startPos, null);
                        // getPosTan takes the distance along the contour first, so distance 0
                        // writes the start point and distance length writes the end point into the
                        // array passed as the second argument.
                        measure.getPosTan(length, endPos, null);
                        // 起点与终点重合时，将终点偏移0.5
                        boolean isRefresh = true;
                        // For a closed loop the start and end coincide and a lineTo between them
                        // adds no length, so the end is moved half a unit diagonally and the first
                        // extra segment goes there instead of back to the start.
                        if (endPos[0] == startPos[0] && endPos[1] == startPos[1]) {
                            endPos[0] = endPos[0] + 0.5f;
                            endPos[1] = endPos[1] + 0.5f;
                            isRefresh = false;
                        }
                        // 在起点和终点之间来回连线，最多maxRequire次
                        int maxRequire = 7;
                        int currentRequire = 0;
                        // The measure is rebuilt after each lineTo because an existing PathMeasure
                        // does not see segments added later; the cap of 7 segments bounds the loop
                        // for paths whose segments add almost nothing.
                        while (currentRequire < maxRequire && measure.getLength() < minLimit) {
                            if (isRefresh) {
                                path.lineTo(startPos[0], startPos[1]);
                            } else {
                                path.lineTo(endPos[0], endPos[1]);
                            }
                            isRefresh = !isRefresh;
                            measure = new PathMeasure(path, false);
                            currentRequire++;
                        }

                    } else {
                        // 连接到path的中点
                        float[] pos = new float[2];
                        // For lengths from 2 up to minLimit, one segment back to the midpoint is
                        // added; a straight 2.5-long line gains 1.25 and reaches 3.75.
                        measure.getPosTan(length / 2, pos, null);
                        path.lineTo(pos[0], pos[1]);
                    }
                }
                // Rebuilt for the same reason, and length is measured again after padding.
                measure = new PathMeasure(path, false);
                length = measure.getLength();
            }

            float[] pos = new float[2];
            RectF bounds = new RectF();

            // The bounding box diagonal is a lower bound on the length of a path that reaches both
            // corners of the box, so a measured length well below it suggests the measure did not
            // cover the whole path.
            path.computeBounds(bounds, false);
            float pathWidth = bounds.width();
            float pathHeight = bounds.height();
            // 计算外包矩形的对角线长度
            float diagonalLength = (float) Math.sqrt(pathWidth * pathWidth + pathHeight * pathHeight);
            // path长度小于对角线时，重新测量path
            PathMeasure pointMeasure;
            // When the retry finds no measure longer than diagonal - 2, the original measure and
            // length are kept.
            if (length < diagonalLength - 2 && (pointMeasure = retryPathMeasure(path, 7, diagonalLength)) != null) {
                length = pointMeasure.getLength();
            } else {
                pointMeasure = measure;
            }

            // One sample per unit of length, including distance 0 and up to and including the full
            // length, so a 3.2-long path gives samples at 0, 1, 2 and 3.
            for (float i = 0; i <= length; i += 1) {
                pointMeasure.getPosTan(i, pos, null);
                if (i == 0) {
                    isShapeBegin = true;
                } else {
                    isShapeBegin = false;
                }
                // For a path shorter than 1 that reports a position near the origin, the first
                // recorded point of shape.mPath is used instead, so the single sample lands on the
                // shape itself.
                if (pos[0] < 1 && pos[1] < 1 && length < 1) {
                    addLocationToHill(shape.mPath.pathPoints.get(0)[0], shape.mPath.pathPoints.get(0)[1], 1f,
                            shapeSerialNum, cPaint, shape, isShapeBegin, null);

                } else {
                    // Pressure is fixed at 1f and no form cache is stored for shapes indexed
                    // through this overload.
                    addLocationToHill(pos[0],
                            pos[1], 1f, shapeSerialNum, cPaint, shape, isShapeBegin, null);
                }

            }
        }
    }

    /**
     * Variant used for form node shapes: it samples at 1-unit steps like the overload above but
     * without padding or re-measuring, and it attaches cacheFormShape to every unit.
     */
    public void addLocationToHill(Path path, int shapeSerialNum, SerPaint cPaint, BaseShape shape, CacheFormShape cacheFormShape) {
        if (path == null) return;
        synchronized (hillManagerLock) {
            // NewCurvHandWriting不需要更新
            if (shape instanceof NewCurvHandWriting) {
                return;
            }
            if(shape instanceof BitmapShape){
                return;
            }
            boolean isShapeBegin = false;
            PathMeasure measure = new PathMeasure(path, false);
            float[] pos = new float[2];
            // getLength() is read on every pass; the path is not changed inside this loop, so the
            // bound stays the same.
            for (float i = 0; i <= measure.getLength(); i += 1) {
                measure.getPosTan(i, pos, null);
                if (i == 0) {
                    isShapeBegin = true;
                } else {
                    isShapeBegin = false;
                }
                // Every unit of this stroke carries the same CacheFormShape, which links the
                // points back to their form and node shape.
                addLocationToHill(pos[0], pos[1], 1f, shapeSerialNum, cPaint, shape, isShapeBegin, cacheFormShape);
            }
        }
    }

    /**
     * 移除当前图形
     */
    public void removeLine(BaseShape shape) {
        // Strokes are matched by the shape's createIndex, which addLocationToHill stored as
        // lineNum.
        int createIndex = (int) shape.createIndex;
        for (int count = 0; count < lineHeads.size(); count++) {
            HillUnit unit = lineHeads.get(count);
            // 形状的createIndex与unit.lineNum相同
            if (unit.lineNum == createIndex) {
                // 沿链表把该线段的所有unit从地图中删除
                while (unit != null) {
                    // Walks the whole chain from the head and removes each unit from the list of
                    // its own grid cell; cells that are already null are skipped.
                    List<HillUnit> unitList = getUnitList(unit.x, unit.y);
                    if (unitList == null) {
                        unit = unit.nextUnit;
                        continue;
                    }
                    // List.remove(Object) compares with equals, so whether equal-looking units in
                    // the same cell can be removed in place of this one depends on how HillUnit
                    // defines equals.
                    unitList.remove(unit);
                    unit = unit.nextUnit;
                }
                // Only the first head with a matching lineNum is removed; other heads with the
                // same lineNum, such as pieces left by an eraser cut, stay indexed.
                lineHeads.remove(count);
                break;
            }
        }

    }

    /**
     * Drops the first head whose shape is this exact object; unlike removeLine, the units stay in
     * their grid cells, and the chain is only no longer reachable from lineHeads.
     */
    public void removeShape(BaseShape shape) {
        for (int count = 0; count < lineHeads.size(); count++) {
            HillUnit unit = lineHeads.get(count);
            if (unit.shape == shape) {
                // Breaking right after the removal keeps the loop index valid, because the list
                // has shifted.
                lineHeads.remove(count);
                break;
            }
        }

    }


    /**
     * 重新测量path，长度超过maxLength - 2时返回，最多尝试require次
     */
    public PathMeasure retryPathMeasure(Path path, int require, float maxLength) {

        // Builds a fresh measure of the unchanged path on each attempt and returns the first one
        // longer than maxLength - 2; with require at 0 or below, or no attempt qualifying, it
        // returns null and callers keep their earlier measure.
        for (int i = 0; i < require; i++) {
            PathMeasure tmp = new PathMeasure(path, false);
            if (tmp.getLength() > maxLength - 2) {
                return tmp;
            }
        }
        return null;
    }


    /**
     * Red 2-pixel round-stroke paint configured in the constructor; drawing in drawToCanvas uses
     * each head's own serPaint.
     */
    public SerPaint testPaint = new SerPaint();

    /**
     * 根据Map图输出到画布
     */
    public void drawToCanvas(Canvas canvas) {
        // Draws each chain as a polyline in canvas coordinates, using the paint stored on the head
        // unit.
        for (HillUnit unit : lineHeads) {
            Path path = new Path();
            // Subtracting startx and starty turns grid coordinates back into canvas coordinates.
            path.moveTo(unit.x - startx, unit.y - starty);
            int count = 0;
            HillUnit cUnit = unit;
            // cUnit only moves forward when count is a multiple of step, so every unit of the
            // chain still becomes one lineTo vertex; the counter only adds idle passes between
            // units.
            while (cUnit != null) {
                int step = 8;
                if (count % step == 0) {
                    path.lineTo(cUnit.x - startx, cUnit.y - starty);
                    cUnit = cUnit.nextUnit;
                }
                count++;
            }

            // A chain with a single unit becomes a moveTo plus a lineTo to the same point.
            canvas.drawPath(path, unit.serPaint);
        }
    }


    /**
     * Empties the index but keeps the array itself, so later inserts work again; the current
     * prevUnit is not reset here.
     */
    public void clear() {
        outRange.clear();
        lineHeads.clear();//删除添加可能通过add添加的对象
        if (currentHill == null) {
            return;
        }
        // Every array cell is cleared and set to null, so getUnitList returns null for it until a
        // new point is inserted.
        for (int i = 0; i < width / 3; i++) {
            for (int j = 0; j < height / 3; j++) {
                if (currentHill[i][j] != null) {
                    currentHill[i][j].clear();
                    currentHill[i][j] = null;
                }
            }
        }
        // Only asks the runtime to collect the freed units; the collection is not guaranteed.
        System.gc();

    }

    /**
     * Drops the whole array: putUnit then ignores all inserts, and clear() skips the per-cell
     * loop.
     */
    public void clearHill() {
        currentHill = null;
    }


    /**
     * Rebuilds the whole index from a shape list under the lock; lineHeads ends up ordered as form
     * node shapes first, then mind sub-shapes, then the remaining shapes.
     */
    public void reBuild(List<BaseShape> shapes) {
        synchronized (hillManagerLock) {
            // The index is emptied first, so every shape is re-indexed from its current mPath and
            // earlier eraser cuts are not kept.
            clear();

            // Shapes returned by getFormShapeInTheShapes are removed from the plain list so that
            // they are indexed only through the form loop below.
            List<BaseShape> normalShapes = new ArrayList<>();
            normalShapes.addAll(shapes);
            normalShapes.removeAll(SelectorShapeKtxKt.getFormShapeInTheShapes(shapes));
            List<FormShape> formShapes = SelectorShapeKtxKt.getFormShape(shapes);
            List<MindShape> mindShapes = SelectorShapeKtxKt.getMindShape(shapes);

            // Form node shapes are indexed with a CacheFormShape pairing the form and the node;
            // deleted nodes and nodes without a path are skipped.
            for (FormShape formShape : formShapes) {
                for (BaseShape baseShape : formShape.getNodeShapes()) {
                    if (baseShape.mPath != null && !baseShape.isDel) {
                        RectF rectF = new RectF();
                        baseShape.mPath.computeBounds(rectF, false);
                        // The bounds computed into rectF just above are not used by this call.
                        addLocationToHill(baseShape.mPath, (int) baseShape.createIndex, baseShape.cPaint, baseShape, new CacheFormShape(formShape, baseShape));

                    }
                }
            }

            // Sub-shapes of mind shapes are indexed without a form cache, and deleted or path-less
            // ones are skipped.
            for (MindShape shape : mindShapes) {
                for (BaseShape baseShape : shape.getAllShapes()) {
                    if (baseShape.mPath != null && !baseShape.isDel) {
                        RectF rectF = new RectF();
                        baseShape.mPath.computeBounds(rectF, false);
                        addLocationToHill(baseShape.mPath, (int) baseShape.createIndex, baseShape.cPaint, baseShape);

                    }
                }
            }

            // Remaining shapes are indexed whatever their isDel flag; the padding in the path
            // overload may extend their mPath in place.
            for (int basePointer = 0; basePointer < normalShapes.size(); basePointer++) {
                BaseShape baseShape = normalShapes.get(basePointer);

                if (baseShape.mPath != null) {

                    RectF rectF = new RectF();
                    baseShape.mPath.computeBounds(rectF, false);
                    addLocationToHill(baseShape.mPath, (int) baseShape.createIndex, baseShape.cPaint, baseShape);

                }
            }
        }
    }

    /**
     * Set by the eraser methods once they touch an indexed cell or head; callers poll it and reset
     * it with initReHill().
     */
    public boolean hasReHill() {
        return isReHill;
    }

    public void initReHill() {
        isReHill = false;
    }

    /**
     * 擦除后根据地图中的线段重建shapes
     */
    public void getBaseShapes(List<BaseShape> shapes) {
        // Runs only after an eraser has touched the index, and resets the flag first, so a second
        // call without a new erase returns at once and leaves shapes as they are.
        synchronized (hillManagerLock) {

            if (!isCoveredPoint) {
                return;
            }
            isCoveredPoint = false;
            // Shapes of the listed kinds are not rebuilt from the grid; they are kept as they are
            // and put back at their original positions.
            List<BaseShape> tmpBaseShapes = new ArrayList<>();

            // Original pressure brushes are collected so that rebuilt brushes can copy the drawing
            // data of the brush they came from.
            List<BaseShape> pressureShape = new ArrayList<>();

            // 得出所有baseshape的列表然后进行处理
            for (int i = 0; i < shapes.size(); i++) {
                BaseShape baseShape = shapes.get(i);
                if (baseShape.mPath != null) {
                    // 将pressureBrush聚合出来，以便在rebuild之后还原数据
                    if (baseShape instanceof PressureBrush) {
                        pressureShape.add(baseShape);
                    }
                    // 这些类型的shape不参与重建，按原样放回
                    if (baseShape instanceof Base3DShape || baseShape instanceof BitmapShape || baseShape instanceof AiTextShape || baseShape instanceof TextEditShape || baseShape instanceof FormShape || baseShape instanceof Oval || baseShape instanceof CircleShape || baseShape instanceof Rectangle || baseShape instanceof TriangleShape || baseShape instanceof EquTriangleShape || baseShape instanceof SquareShape || baseShape instanceof DiamondShape || baseShape instanceof HexagonShape || baseShape instanceof TrapezoidalShape || baseShape instanceof SemiCircleShape || baseShape instanceof ParallelogramsShape || baseShape instanceof ProtractorShape || baseShape instanceof CompassesShape || baseShape instanceof MindShape) {
                        // A shape appears here only if it has an mPath; shapes without a path are
                        // never removed from the list below, so they keep their place at the
                        // front.
                        tmpBaseShapes.add(baseShape);
                    }
                }
            }
            // Writing each shape's list index into z lets rebuilt pieces, which copy z from the
            // shape they came from, be put back in the original order.
            List<BaseShape> rebuildShapes = new ArrayList<>();
            // 以z记录原始顺序
            for (int i = 0; i < shapes.size(); i++) {
                shapes.get(i).z = i;
            }

            List<BaseShape> originalShapes = new ArrayList<>();
            originalShapes.addAll(shapes);// 存储原本所有的shape的副本
            int originalShapesCount = shapes.size();// 原始shapes的长度
            // 移除所有含有mPath的shape，以便后续加上新的shape
            shapes.removeIf((baseShape -> baseShape.mPath != null));
            List<List<BaseShape>> normalShapes = new LinkedList<>();// 存放shape的队列

            // shapesNum is the size of each quarter; for 100 heads it is 25, giving the ranges
            // [0,25), [25,50), [50,75) and [75,100).
            int shapesNum = (int) (lineHeads.size() / (float) 4);// 4 将所有的形状分成四份
            int segCount = lineHeads.size();
            // Above 64 heads the work is split into four consecutive ranges; the last range always
            // ends at segCount, so with 101 heads it is [75,101) and no head is left out.
            if (lineHeads.size() > 64) {
                for (int i = 0; i < 4; i++) {
                    // 分四段处理
                    if (i == 3) {
                        // The four ranges run one after another here, and their results are
                        // appended in range order.
                        normalShapes.add(rebuildShapesProccess(i * shapesNum, segCount, pressureShape));
                    } else {
                        normalShapes.add(rebuildShapesProccess(i * shapesNum, (i + 1) * shapesNum, pressureShape));
                    }
                }
            } else {// 直接全处理
                // 64 heads or fewer are processed as one range.
                normalShapes.add(rebuildShapesProccess(0, segCount, pressureShape));
            }
            for (List<BaseShape> shapes1 : normalShapes) {
                rebuildShapes.addAll(shapes1);
            }
            normalShapes.clear();
            // One bucket per original position, so a shape rebuilt from the shape at index 3 lands
            // in bucket 3.
            for (int i = 0; i < originalShapesCount; i++) {
                // 根据原始的shape长度创建list,便于将新的shape按z序加进去
                normalShapes.add(new ArrayList<>());
            }
            // Rebuilt shapes whose z is not a valid bucket index are dropped.
            for (BaseShape baseShape : rebuildShapes) {
                if (baseShape.z < normalShapes.size()) {
                    normalShapes.get(baseShape.z).add(baseShape);
                }
            }
            // Kept shapes go after any rebuilt pieces that share their z bucket.
            for (BaseShape baseShape : tmpBaseShapes) {
                normalShapes.get(baseShape.z).add(baseShape);
            }
            // Buckets are processed in original order, and each bucket's shapes are appended to
            // the path-less shapes still in the list.
            for (int i = 0; i < normalShapes.size(); i++) {
                // 对于非塑型的shape，保留原shape的fill状态和色值，以及转移parentMind和parentForm
                if (originalShapes.size() > i) {
                    BaseShape originShape = originalShapes.get(i);
                    List<BaseShape> tmpAfterRebuild = normalShapes.get(i);
                    // Fill is carried over only when the original was filled and was not a kept
                    // shape, when the bucket holds exactly one piece, and when that piece's type
                    // allows fill; an erased shape split into two pieces loses its fill.
                    if (!tmpBaseShapes.contains(originShape) && tmpAfterRebuild.size() == 1 && originShape.isFill) {
                        if (tmpAfterRebuild.get(0).getAllowFill()) {// 检查是否为允许填充的类型
                            tmpAfterRebuild.get(0).isFill = originShape.isFill;
                            tmpAfterRebuild.get(0).fillColor = originShape.fillColor;
                            tmpAfterRebuild.get(0).getCachePaint().setColor(originShape.fillColor);
                            tmpAfterRebuild.get(0).cPaint.setColor(originShape.fillColor);
                        }
                    }
                    // Every piece rebuilt from a shape inherits that shape's mind and form
                    // parents, overriding what rebuildShapesProccess copied from the grid units.
                    if (!tmpBaseShapes.contains(originShape) && (originShape.parentMind != null || originShape.parentForm != null)) {// 非塑型 且 数据不为空
                        // 重设父亲节点关系
                        for (BaseShape shape : normalShapes.get(i)) {
                            shape.parentMind = originShape.parentMind;
                            shape.parentForm = originShape.parentForm;
                        }
                    }
                }
                // A bucket left empty, for example when a stroke was erased completely, adds
                // nothing, so that shape disappears from the list.
                shapes.addAll(normalShapes.get(i));
            }

            originalShapes.clear();

        }

    }


    /**
     * Raised by the erasers when they touch an indexed cell or head, and cleared by getBaseShapes
     * when it starts a rebuild.
     */
    private boolean isCoveredPoint = false;
    /**
     * Same trigger as isCoveredPoint, but cleared only by initReHill(), so callers can test it
     * separately from the rebuild.
     */
    private boolean isReHill = false;
    private long lastGetShapeTime = 0L;
    /**
     * Array-backed cell lists for the middle third of the grid, indexed by [x - startx][y -
     * starty]; set to null by clearHill().
     */
    private List[][] currentHill;

    /**
     * 处理笔画，将笔画进行细分
     *
     * @param start
     * @param end
     */
    private List<BaseShape> rebuildShapesProccess(int start, int end, List<BaseShape> pressureBrushes) {
        // Turns each head in [start, end) into at most one new shape; heads whose chains cannot be
        // rebuilt contribute nothing.
        List<BaseShape> serBaseShapes = new LinkedList<>();// 存放处理后的线
        List<BaseShape> tmpBaseShapes = new ArrayList<>();
        for (int i = start; i < end; i++) {
            try {
                // Any exception while handling one head is caught and printed, so the remaining
                // heads in the range are still processed.
                HillUnit cUnit = lineHeads.get(i);
                if (cUnit != null) {
                    // A chain of one unit, left when an eraser cut off everything around a point,
                    // becomes a dot for curve, marker and mask strokes; single units of other
                    // shape types produce no shape.
                    if (cUnit.nextUnit == null) {// 只有单点处理
                        if (cUnit.shape instanceof NewCurv) {
                            // If the original stroke's path is shorter than 1, the whole original
                            // is kept as a clone instead of a dot at the unit's cell.
                            NewCurv newCurv = (NewCurv) cUnit.shape.clone();
                            PathMeasure pathMeasure = new PathMeasure(newCurv.mPath, false);
                            if (pathMeasure.getLength() < 1) {// mPath长度小于1时直接使用原shape的副本
                                serBaseShapes.add(cUnit.shape.clone());
                            } else {
                                // A two-point shape whose points are both set to the unit's canvas
                                // position, which draws a dot with the stroke's paint.
                                NewCurv curv_e = new NewCurv(2, cUnit.serPaint);
                                // z
                                curv_e.z = cUnit.shape.z;
                                // parentMind
                                curv_e.parentMind = cUnit.shape.parentMind;
                                // parentForm
                                curv_e.parentForm = cUnit.shape.parentForm;
                                // Converts from grid space back to canvas space by subtracting the
                                // offset.
                                curv_e.setCurrent(cUnit.x - startx, cUnit.y - starty, 0, 1);
                                curv_e.setCurrent(cUnit.x - startx, cUnit.y - starty, 1, 1);

                                serBaseShapes.add(curv_e);
                            }
                        } else if (cUnit.shape instanceof IMarker) {

                            // Same rule as for curves: a short original is cloned, otherwise a
                            // two-point marker dot is built at the unit.
                            Marker entity = (Marker) cUnit.shape.clone();
                            PathMeasure pathMeasure = new PathMeasure(entity.mPath, false);
                            if (pathMeasure.getLength() < 1) {// mPath长度小于1时直接使用原shape的副本
                                serBaseShapes.add(cUnit.shape.clone());
                            } else {
                                // The new marker takes z and both parents from the original, so
                                // getBaseShapes can put it in the right bucket.
                                Marker marker = new Marker(2, cUnit.serPaint);
                                // z
                                marker.z = cUnit.shape.z;
                                // parentMind
                                marker.parentMind = cUnit.shape.parentMind;
                                // parentForm
                                marker.parentForm = cUnit.shape.parentForm;
                                marker.setCurrent(cUnit.x - startx, cUnit.y - starty, 0, 1);
                                marker.setCurrent(cUnit.x - startx, cUnit.y - starty, 1, 1);


                                serBaseShapes.add(marker);
                            }
                        } else if (cUnit.shape instanceof IMask) {

                            // Mask strokes follow the same single-point rule as curves and
                            // markers.
                            Mask entity = (Mask) cUnit.shape.clone();
                            PathMeasure pathMeasure = new PathMeasure(entity.mPath, false);
                            if (pathMeasure.getLength() < 1) {// mPath长度小于1时直接使用原shape的副本
                                serBaseShapes.add(cUnit.shape.clone());
                            } else {
                                Mask mask = new Mask(2, cUnit.serPaint);
                                // z
                                mask.z = cUnit.shape.z;
                                // parentMind
                                mask.parentMind = cUnit.shape.parentMind;
                                // parentForm
                                mask.parentForm = cUnit.shape.parentForm;
                                mask.setCurrent(cUnit.x - startx, cUnit.y - starty, 0, 1);
                                mask.setCurrent(cUnit.x - startx, cUnit.y - starty, 1, 1);

                                serBaseShapes.add(mask);
                            }
                        } else if (cUnit.shape instanceof NewCurvHandWriting) {
                            // 新笔迹
                            Log.i("板擦", "书法效果1");
                        }
                    } else {// 非终止点的处理
                        // Chains of two or more units are rebuilt as a new shape of the original's
                        // kind, with its path cut from the original path.
                        BaseShape baseShape = null;
                        RectF baseShapeRectF = null;
                        BaseShape originBrush = null;

                        // The type checks run in this order, so a shape matching more than one
                        // check gets the type of the first check it matches.
                        if (cUnit.shape instanceof IMarker) {
                            baseShape = new Marker(2, cUnit.serPaint);
                        } else if (cUnit.shape instanceof IMask) {
                            baseShape = new Mask(2, cUnit.serPaint);
                        } else if (cUnit.shape instanceof NewCurv) {
                            baseShape = new NewCurv(2, cUnit.serPaint);
                        } else if (cUnit.shape instanceof PressureBrush) {
                            // 重建后的PressureBrush不是原来的对象，找出与当前笔迹范围相同的原始PressureBrush，以便还原其绘制数据
                            baseShapeRectF = new RectF();
                            // The chain head still points at the original brush shape, so its path
                            // bounds identify the brush whose drawing data should be carried over.
                            cUnit.shape.mPath.computeBounds(baseShapeRectF, false);
                            // The brush is matched by equal bounding boxes; if several collected
                            // brushes have the same bounds, the last one in the list wins.
                            for (BaseShape pressureBrush : pressureBrushes) {
                                RectF tmpRectF = new RectF();
                                pressureBrush.mPath.computeBounds(tmpRectF, false);
                                if (baseShapeRectF.equals(tmpRectF)) {
                                    originBrush = pressureBrush;
                                }
                            }
                            // The original brush's bounds are kept in baseShapeRectF, and only its
                            // drawing data is copied later.
                            baseShape = new PressureBrush(2, cUnit.serPaint);
                        } else if (cUnit.shape instanceof Dash) {

                            baseShape = new Dash(2, cUnit.serPaint);
                        } else if (cUnit.shape instanceof LineShape) {

                            baseShape = new LineShape(2, cUnit.serPaint);
                        } else if (cUnit.shape instanceof Arrow) {

                            baseShape = new Arrow(2, cUnit.serPaint);
                        }
                        // The new shape takes the original's z and both parents, so getBaseShapes
                        // puts it in the original's bucket.
                        if (baseShape != null) {
                            baseShape.z = cUnit.shape.z;
                            // parentMind
                            baseShape.parentMind = cUnit.shape.parentMind;
                            // parentForm
                            baseShape.parentForm = cUnit.shape.parentForm;
                        }

                        // Chains of outlined shapes are skipped, since getBaseShapes puts those
                        // shapes back unchanged.
                        if (cUnit.shape instanceof Rectangle || cUnit.shape instanceof Oval || cUnit.shape instanceof TriangleShape || cUnit.shape instanceof EquTriangleShape || cUnit.shape instanceof SquareShape || cUnit.shape instanceof DiamondShape || cUnit.shape instanceof HexagonShape || cUnit.shape instanceof TrapezoidalShape || cUnit.shape instanceof SemiCircleShape || cUnit.shape instanceof ParallelogramsShape || cUnit.shape instanceof Base3DShape || cUnit.shape instanceof FormShape || cUnit.shape instanceof MindShape) {
                            // 表示shape已经塑型了
                            continue;
                        }

                        // The piece keeps the original stroke's lineNum as its createIndex, so
                        // removeLine can still find the stroke's pieces by that number.
                        baseShape.createIndex = cUnit.lineNum;
                        baseShape.mPath = new SerPath();
                        SerPath serPath = new SerPath();
                        // Counts the units along this piece from 0; it later becomes each unit's
                        // new serialNum.
                        int currentSerialNum = 0;// 正常序列，赋值给path
                        // startLen and endLen record the first and last unit's old serialNum;
                        // since units were sampled 1 unit apart, these are distances along the
                        // original path.
                        HillUnit tmpUnit = cUnit;
                        SerPath startSerPath = null;
                        BaseShape currentShape = null;
                        float startLen = 0f;
                        float endLen = 0f;
                        while (tmpUnit != null) { // 每40个点取一个点，最后一个点必取
                            int p = 40;
                            boolean isPressureBrush = tmpUnit.shape instanceof PressureBrush;
                            // The first unit's shape is still the shape the points were sampled
                            // from, so its mPath is the path the segment is cut from.
                            if (currentSerialNum == 0) {
                                // 如果是第一个
                                startSerPath = tmpUnit.shape.mPath;
                                currentShape = tmpUnit.shape;
                                // Example: if an eraser removed the units from 80 to 120 of a
                                // 200-unit stroke, the second piece starts at serialNum 121 and
                                // ends at 200, and its path is the [121, 200] stretch of the
                                // original.
                                startLen = tmpUnit.serialNum;
                            }
                            // Every 40th unit becomes a path point, starting with the first;
                            // pressure brush units add no points.
                            if (currentSerialNum % p == 0) {
                                // For a 100-unit piece the sampled points are units 0, 40, 80 and
                                // 99, the last one coming from the next branch.
                                if (!isPressureBrush) {
                                    serPath.pathPoints.add(new float[]{tmpUnit.x - startx, tmpUnit.y - starty});
                                }
                                // The last unit always sets endLen, whether or not it falls on a
                                // multiple of 40.
                                if (tmpUnit.nextUnit == null) {
                                    endLen = tmpUnit.serialNum;
                                }
                            } else {
                                // The last unit is always recorded as a point so the sampled
                                // polyline reaches the end of the piece.
                                if (tmpUnit.nextUnit == null) {
                                    if (!isPressureBrush) {
                                        serPath.pathPoints.add(new float[]{tmpUnit.x - startx, tmpUnit.y - starty});
                                    }
                                    endLen = tmpUnit.serialNum;
                                }
                            }
                            // Units now point at the new shape and are renumbered from 0, so a
                            // later erase measures distances along the new shape's path.
                            tmpUnit.shape = baseShape;
                            // After renumbering, serialNum again matches distance along the piece,
                            // which the next getSegment call depends on.
                            tmpUnit.serialNum = currentSerialNum;
                            tmpUnit = tmpUnit.nextUnit;
                            currentSerialNum++;
                        }
                        // Cuts the stretch [startLen, endLen] out of the original path and appends
                        // it to serPath with a moveTo; the result becomes the new shape's path.
                        if (startSerPath != null) {
                            PathMeasure pathMeasure = new PathMeasure(startSerPath, false);
                            // With startWithMoveTo true the segment starts a new contour instead
                            // of joining any earlier contour of serPath.
                            pathMeasure.getSegment(startLen, endLen, serPath, true);
                            baseShape.mPath = serPath;
                            if (baseShape instanceof NewCurv) {
                                ((NewCurv) baseShape).AddNewTouchEvent();
                            } else if (baseShape instanceof IMarker) {
                                ((Marker) baseShape).AddNewTouchEvent();
                            } else if (baseShape instanceof IMask) {
                                ((Mask) baseShape).AddNewTouchEvent();
                            } else if (baseShape instanceof NewCurvHandWriting) {
                                // 新笔迹
                                Log.i("板擦", "书法效果1");
                            }
                        }

                        if (startSerPath != null) {
                            if (baseShape instanceof NewCurvHandWriting) {
                                NewCurvHandWriting currentNewCurvHandWriting = (NewCurvHandWriting) currentShape;
                                NewCurvHandWriting newCurvHandWriting = (NewCurvHandWriting) baseShape;
                                PathMeasure pathMeasure = new PathMeasure(currentNewCurvHandWriting.mPath, false);
                                PathMeasure pathMeasure1 = new PathMeasure(newCurvHandWriting.mPath, false);
                                Log.i("差别", String.format("之前mPath长度: %f, 现在mPath长度: %f", pathMeasure.getLength(), pathMeasure1.getLength()));
                            }
                            // For pressure brushes the drawing entries of the matched original are
                            // filtered so that only those lying entirely inside the new piece's
                            // bounds are kept.
                            if (baseShape instanceof PressureBrush) {
                                PressureBrush t2 = (PressureBrush) baseShape;
                                RectF t2RectF = new RectF();
                                t2.mPath.computeBounds(t2RectF, false);
                                // 避免未擦除过的时候没有pressureBrush的对象
                                if (originBrush != null && originBrush instanceof PressureBrush) {
                                    // originBrush is null when no collected brush had the same
                                    // bounds as the chain's shape, and then the new brush keeps
                                    // the drawing data it was built with.
                                    PressureBrush pressureBrush = (PressureBrush) originBrush;
                                    ArrayList<DrawPathAndPaint> drawPathAndPaints = new ArrayList<>();
                                    // 判断范围是否在t2的范围里面
                                    for (DrawPathAndPaint drawPathAndPaint : pressureBrush.getDrawPathList()) {
                                        // Entries without a path are skipped, since no bounds can
                                        // be computed for them.
                                        Path tmpSerPath = drawPathAndPaint.getPath();
                                        if (tmpSerPath == null) {
                                            continue;
                                        }
                                        RectF drawPathRectF = new RectF();
                                        tmpSerPath.computeBounds(drawPathRectF, false);
                                        // RectF.contains needs the whole entry box inside the
                                        // piece's box, so entries that cross the eraser cut are
                                        // dropped.
                                        if (t2RectF.contains(drawPathRectF)) {
                                            drawPathAndPaints.add(drawPathAndPaint);
                                        }
                                    }
                                    // If no entry fits, the brush's drawing list is left unchanged
                                    // rather than set to an empty list.
                                    if (!drawPathAndPaints.isEmpty()) {
                                        ((PressureBrush) baseShape).setDrawPathList(drawPathAndPaints);
                                    }
                                }
                            }
                            // Parents and z are copied again from the chain head's shape after the
                            // segment is built.
                            baseShape.parentMind = cUnit.shape.parentMind;
                            baseShape.parentForm = cUnit.shape.parentForm;
                            baseShape.z = cUnit.shape.z;
                            serBaseShapes.add(baseShape);
                        }

                    }
                }
            } catch (Exception e) {
                // The exception's stack trace is printed and the loop moves on to the next head.
                e.printStackTrace();
            }
        }
        if (tmpBaseShapes.isEmpty()) {

        } else {

        }
        // Shapes come back in head order within the range, and getBaseShapes sorts them into
        // buckets by z.
        return serBaseShapes;
    }


    private static SerPath getSerPath(SerPath path) {
        new SerPath();
        if (!path.pathPointsPressure.isEmpty() && !path.pathPoints.isEmpty()) {
            for (int j = 0; j < path.pathPoints.size(); j++) {
                float[] points = path.pathPoints.get(j);
                float pressure = path.pathPointsPressure.get(j);
                path.addPathPoints(points);
                path.addPathPointsPressure(pressure);
            }
        }

        return path;
    }

    // 矩形擦除
    public void eraser(RectF rectF) {
        synchronized (hillManagerLock) {
            // The canvas rectangle is truncated to int and moved into grid space; Rect.contains
            // treats the right and bottom edges as exclusive, while the cell loops below include
            // them.
            Rect rect = new Rect((int) rectF.left + startx, (int) rectF.top + starty, (int) rectF.right + startx, (int) rectF.bottom + starty);

            // 移除起点在擦除范围内的线头
            for (int i = 0; i < lineHeads.size(); i++) {

                // Chains that start inside the rectangle lose their head entry; any part of them
                // outside the rectangle is re-registered below when its first node is found.
                HillUnit hillUnit = lineHeads.get(i);
                // The index is moved back after a removal so the element that shifted into slot i
                // is checked as well.
                if (rect.contains(hillUnit.x, hillUnit.y)) {
                    lineHeads.remove(i);
                    i--;
                }
            }

            // Visits every cell of the rectangle including its right and bottom edges; row and
            // column 0 are skipped.
            for (int i = rect.top; i <= rect.bottom; i++) {

                if (i > 0) {
                    for (int j = rect.left; j <= rect.right; j++) {
                        if (j > 0) {
                            List<HillUnit> unitList = getUnitList(j, i);
                            if (unitList == null) {
                                continue;
                            }
                            // The rebuild flags are set whenever a touched cell held a list, even
                            // an empty one.
                            isCoveredPoint = true;
                            isReHill = true;

                            // Cells on the top or bottom edge, excluding the corners, cut each
                            // unit out of its chain; a following unit outside the rectangle
                            // becomes a new head, so the part after the cut survives as its own
                            // chain.
                            if ((i == rect.top || i == rect.bottom) && (j != rect.left && j != rect.right)) {
                                for (int count = 0; count < unitList.size(); count++) {
                                    // 移除上下两边的内容
                                    HillUnit hillUnit = unitList.get(count);
                                    if (hillUnit == null) {
                                        continue;
                                    }
                                    // Clearing the link on both sides detaches the unit; the
                                    // preceding part keeps its old head and now ends at prevUnit.
                                    if (hillUnit.nextUnit != null) {
                                        hillUnit.nextUnit.prevUnit = null;
                                        if (!rect.contains(hillUnit.nextUnit.x, hillUnit.nextUnit.y)) {
                                            // The new head is the first unit after the cut; units
                                            // inside the rectangle are not added because their own
                                            // cells are cleared.
                                            lineHeads.add(hillUnit.nextUnit);
                                        }
                                    }
                                    // The part before the cut needs no new head because it is
                                    // still reachable from its original head.
                                    if (hillUnit.prevUnit != null) {
                                        hillUnit.prevUnit.nextUnit = null;
                                        if (!rect.contains(hillUnit.prevUnit.x, hillUnit.prevUnit.y)) {

                                        }
                                    }
                                    // A unit that was itself a head is removed from lineHeads so
                                    // that no chain starts at an erased point.
                                    lineHeads.remove(hillUnit);
                                }
                            }
                            // Cells strictly between the left and right edges, including the top
                            // and bottom edge cells handled just above, are unlinked without
                            // adding heads, because their neighbours lie inside the rectangle and
                            // are erased too.
                            if (j != rect.left && j != rect.right) {
                                for (int count = 0; count < unitList.size(); count++) {
                                    // 仅移除中间的内容，两侧的内容不处理
                                    HillUnit hillUnit = unitList.get(count);
                                    if (hillUnit == null) {
                                        continue;
                                    }
                                    // Links on both sides are cut so that no surviving chain still
                                    // points at this unit.
                                    if (hillUnit.nextUnit != null) {
                                        hillUnit.nextUnit.prevUnit = null;
                                    }
                                    if (hillUnit.prevUnit != null) {
                                        hillUnit.prevUnit.nextUnit = null;
                                    }
                                    // lineHeads.remove(Object) removes the unit only if it is
                                    // currently a head.
                                    lineHeads.remove(hillUnit);

                                }
                            } else {
                                // 处理左右两边的点
                                for (int count = 0; count < unitList.size(); count++) {
                                    // Cells in the left and right columns, corners included,
                                    // follow the same rule as the top and bottom edges: the unit
                                    // is detached, and its successor becomes a new head if it lies
                                    // outside the rectangle.
                                    HillUnit hillUnit = unitList.get(count);
                                    if (hillUnit == null) {
                                        continue;
                                    }
                                    // Only the successor can start a new chain; the part before
                                    // the cut is still reachable from its old head.
                                    if (hillUnit.nextUnit != null) {
                                        hillUnit.nextUnit.prevUnit = null;
                                        if (!rect.contains(hillUnit.nextUnit.x, hillUnit.nextUnit.y)) {
                                            lineHeads.add(hillUnit.nextUnit);
                                        }
                                    }
                                    if (hillUnit.prevUnit != null) {
                                        hillUnit.prevUnit.nextUnit = null;
                                        if (!rect.contains(hillUnit.prevUnit.x, hillUnit.prevUnit.y)) {

                                        }
                                    }
                                    // The erased unit stops being a head, so drawing and
                                    // rebuilding skip it.
                                    lineHeads.remove(hillUnit);

                                }
                            }
                            // 删除原来的容器的数据
                            getUnitList(j, i).clear();
                        }
                    }
                }
            }
        }
    }

    /**
     * Circular eraser: the circle is inscribed in rectF, and it removes every indexed unit whose
     * grid cell lies within the radius.
     */
    public void eraserCircular(RectF rectF) {
        // 计算出圆的圆心和半径
        float circleCenterX = rectF.centerX();
        float circleCenterY = rectF.centerY();
        // The radius is half the shorter side, so a 20 by 10 rectangle gives a circle of radius 5
        // centred on the rectangle.
        float circleRadius = Math.min(rectF.width(), rectF.height()) / 2;

        synchronized (hillManagerLock) {
            // The centre is truncated to int and moved into grid space; the radius is truncated
            // too, so a radius of 4.6 becomes 4.
            int centerX = (int) circleCenterX + startx;
            int centerY = (int) circleCenterY + starty;
            int radius = (int) circleRadius;

            // The bounding box is clamped at 0 on the left and top only; right and bottom can
            // exceed the grid and are then looked up in outRange.
            int left = Math.max(0, centerX - radius);
            int right = centerX + radius;
            int top = Math.max(0, centerY - radius);
            int bottom = centerY + radius;

            // Distances are compared as squares to avoid square roots: with radius 5, a cell 3
            // across and 4 down gives 9 + 16 = 25, which is inside.
            int radiusSquared = radius * radius;

            // 移除起点在圆内的线头
            for (int i = 0; i < lineHeads.size(); i++) {
                // Heads inside the circle are removed, and unlike the rectangle eraser this also
                // sets the rebuild flags.
                HillUnit hillUnit = lineHeads.get(i);

                // 检查是否在圆内
                int dx = hillUnit.x - centerX;
                int dy = hillUnit.y - centerY;
                // The removal is followed by i-- so the head that shifted into slot i is checked
                // too.
                if (dx * dx + dy * dy <= radiusSquared) {
                    lineHeads.remove(i);
                    isCoveredPoint = true;
                    isReHill = true;
                    i--;
                }
            }

            // Scans the bounding box of the circle and handles only cells whose distance from the
            // centre is within the radius.
            for (int i = top; i <= bottom; i++) {
                if (i > 0) {
                    for (int j = left; j <= right; j++) {
                        if (j > 0) {
                            // 检查是否在圆形区域内
                            int dx = j - centerX;
                            int dy = i - centerY;
                            // The test uses the cell's integer coordinates, so the shape of the
                            // erased area comes from the truncated centre and radius.
                            if (dx * dx + dy * dy <= radiusSquared) {
                                List<HillUnit> unitList = getUnitList(j, i);
                                if (unitList == null) {
                                    continue;
                                }
                                // The flags are set for any inside cell that has a list, even if
                                // the list is empty.
                                isCoveredPoint = true;
                                isReHill = true;

                                for (int count = 0; count < unitList.size(); count++) {
                                    HillUnit hillUnit = unitList.get(count);
                                    if (hillUnit == null) {
                                        continue;
                                    }

                                    // 处理链表连接关系
                                    if (hillUnit.nextUnit != null) {
                                        // Every unit in the cell is cut out of its chain; a
                                        // successor outside the circle becomes a new head so the
                                        // remaining stroke survives as its own chain.
                                        hillUnit.nextUnit.prevUnit = null;
                                        int nextDx = hillUnit.nextUnit.x - centerX;
                                        int nextDy = hillUnit.nextUnit.y - centerY;
                                        // Successors inside the circle are not re-registered
                                        // because their own cells are cleared in this scan.
                                        if (nextDx * nextDx + nextDy * nextDy > radiusSquared) {
                                            lineHeads.add(hillUnit.nextUnit);
                                        }
                                    }
                                    if (hillUnit.prevUnit != null) {
                                        hillUnit.prevUnit.nextUnit = null;
                                        int prevDx = hillUnit.prevUnit.x - centerX;
                                        int prevDy = hillUnit.prevUnit.y - centerY;
                                        if (prevDx * prevDx + prevDy * prevDy > radiusSquared) {
                                            // 可以根据需要处理prevUnit
                                        }
                                    }
                                    // A unit that was a head is removed from lineHeads so that no
                                    // chain starts at an erased point.
                                    lineHeads.remove(hillUnit);
                                }
                                // 删除原来的容器的数据
                                getUnitList(j, i).clear();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 圆形擦除的测试版本，只移除线头
     */
    public void eraserCircularTest(RectF rectF) {
        // Removes only the head entries whose starting point lies inside the circle inscribed in
        // the given rectangle; the grid cells and the chains' links are not changed.
        synchronized (hillManagerLock) {
            Rect rect = new Rect((int) rectF.left + startx, (int) rectF.top + starty, (int) rectF.right + startx, (int) rectF.bottom + starty);

            // 计算出圆的圆心和半径
            float circleCenterX = rect.centerX();
            float circleCenterY = rect.centerY();
            // The radius is half the shorter side of the integer rectangle, computed in float, so
            // a 9 by 6 rectangle gives 3.0.
            float circleRadius = Math.min(rect.width(), rect.height()) / 2.0f;
            // A head is removed only if it is both inside the rectangle, whose right and bottom
            // edges are exclusive, and within the radius of the centre.
            for (int i = 0; i < lineHeads.size(); i++) {

                HillUnit hillUnit = lineHeads.get(i);
                if (rect.contains(hillUnit.x, hillUnit.y)) {
                    // Compared as squared distances in float, so a head 2 across and 2 down from
                    // the centre (8) is inside a radius-3 circle (9).
                    if ((hillUnit.x - circleCenterX) * (hillUnit.x - circleCenterX) + (hillUnit.y - circleCenterY) * (hillUnit.y - circleCenterY) <= circleRadius * circleRadius) {
                        lineHeads.remove(i);
                        i--;
                    }
                }
            }
            for (int i = rect.top; i <= rect.bottom; i++) {

                if (i > 0) {
                    for (int j = rect.left; j <= rect.right; j++) {
                        if (j > 0) {
                            List<HillUnit> unitList = getUnitList(j, i);
                        }
                    }
                }
            }
        }
    }

    /**
     * 圆形擦除：先用矩形范围遍历，再用圆形判定删除点
     */
    public void eraserCircularTest2(RectF rectF) {
        // Circular eraser that scans the integer bounding rectangle but erases units only where
        // the unit itself lies inside the inscribed circle, using float centre and radius.
        synchronized (hillManagerLock) {
            // The canvas rectangle is truncated to int and moved into grid space, as in eraser().
            Rect rect = new Rect((int) rectF.left + startx, (int) rectF.top + starty, (int) rectF.right + startx, (int) rectF.bottom + starty);

            // 计算出圆的圆心和半径
            float circleCenterX = rect.centerX();
            float circleCenterY = rect.centerY();
            // For an 11 by 11 rectangle the radius is 5.5 and radiusSquared is 30.25, so a unit 3
            // across and 4 down (25) is erased while one 4 across and 4 down (32) is kept.
            float circleRadius = Math.min(rect.width(), rect.height()) / 2.0f;
            float radiusSquared = circleRadius * circleRadius;

            // 移除起点在圆内的线头
            for (int i = 0; i < lineHeads.size(); i++) {

                HillUnit hillUnit = lineHeads.get(i);
                // Heads are removed only when inside both the rectangle and the circle; heads of
                // chains that enter the circle later stay and are re-registered below where a
                // chain is cut.
                if (rect.contains(hillUnit.x, hillUnit.y)) {
                    // The same squared-distance test is used by every loop below, so heads and
                    // grid units follow the same inside rule.
                    if ((hillUnit.x - circleCenterX) * (hillUnit.x - circleCenterX) + (hillUnit.y - circleCenterY) * (hillUnit.y - circleCenterY) <= radiusSquared) {
                        lineHeads.remove(i);
                        i--;
                    }
                }
            }


            // Every cell of the rectangle, edges included, is visited; row and column 0 are
            // skipped.
            for (int i = rect.top; i <= rect.bottom; i++) {

                if (i > 0) {
                    for (int j = rect.left; j <= rect.right; j++) {
                        if (j > 0) {
                            List<HillUnit> unitList = getUnitList(j, i);
                            if (unitList == null) {
                                continue;
                            }

                            // Records whether any unit in this cell was inside the circle; only
                            // then is the cell emptied.
                            boolean isAwayHandle = false;

                            if ((i == rect.top || i == rect.bottom) && (j != rect.left && j != rect.right)) {
                                for (int count = 0; count < unitList.size(); count++) {
                                    // 移除上下两边的内容
                                    HillUnit hillUnit = unitList.get(count);
                                    if (hillUnit == null) {
                                        continue;
                                    }
                                    // Units outside the circle are left linked and in the cell,
                                    // and they do not set the rebuild flags.
                                    if ((hillUnit.x - circleCenterX) * (hillUnit.x - circleCenterX) + (hillUnit.y - circleCenterY) * (hillUnit.y - circleCenterY) > radiusSquared) {
                                        continue;
                                    }
                                    isCoveredPoint = true;
                                    isReHill = true;
                                    if (hillUnit.nextUnit != null) {
                                        hillUnit.nextUnit.prevUnit = null;
                                        // A successor outside the circle starts a new chain, which
                                        // keeps the part of the stroke past the erased unit.
                                        if ((hillUnit.nextUnit.x - circleCenterX) * (hillUnit.nextUnit.x - circleCenterX) + (hillUnit.nextUnit.y - circleCenterY) * (hillUnit.nextUnit.y - circleCenterY) > radiusSquared) {
                                            lineHeads.add(hillUnit.nextUnit);
                                        }
                                    }
                                    if (hillUnit.prevUnit != null) {
                                        hillUnit.prevUnit.nextUnit = null;
                                    }
                                    lineHeads.remove(hillUnit);
                                    isAwayHandle = true;
                                }
                            }
                            // Cells strictly between the left and right edges, including the top
                            // and bottom edge cells already handled, get the same per-unit circle
                            // test; already detached units only repeat the head removal.
                            if (j != rect.left && j != rect.right) {
                                for (int count = 0; count < unitList.size(); count++) {
                                    HillUnit hillUnit = unitList.get(count);
                                    if (hillUnit == null) {
                                        continue;
                                    }
                                    if ((hillUnit.x - circleCenterX) * (hillUnit.x - circleCenterX) + (hillUnit.y - circleCenterY) * (hillUnit.y - circleCenterY) > radiusSquared) {
                                        continue;
                                    }
                                    isCoveredPoint = true;
                                    isReHill = true;
                                    if (hillUnit.nextUnit != null) {
                                        hillUnit.nextUnit.prevUnit = null;
                                        if ((hillUnit.nextUnit.x - circleCenterX) * (hillUnit.nextUnit.x - circleCenterX) + (hillUnit.nextUnit.y - circleCenterY) * (hillUnit.nextUnit.y - circleCenterY) > radiusSquared) {
                                            lineHeads.add(hillUnit.nextUnit);
                                        }
                                    }
                                    if (hillUnit.prevUnit != null) {
                                        hillUnit.prevUnit.nextUnit = null;
                                    }
                                    lineHeads.remove(hillUnit);
                                    isAwayHandle = true;
                                }
                            } else {
                                // 处理左右两边的点
                                for (int count = 0; count < unitList.size(); count++) {
                                    HillUnit hillUnit = unitList.get(count);
                                    if (hillUnit == null) {
                                        continue;
                                    }

                                    // Left and right column cells, corners included, follow the
                                    // same rule: only units inside the circle are detached.
                                    if ((hillUnit.x - circleCenterX) * (hillUnit.x - circleCenterX) + (hillUnit.y - circleCenterY) * (hillUnit.y - circleCenterY) > radiusSquared) {
                                        continue;
                                    }
                                    isCoveredPoint = true;
                                    isReHill = true;
                                    if (hillUnit.nextUnit != null) {
                                        hillUnit.nextUnit.prevUnit = null;
                                        if ((hillUnit.nextUnit.x - circleCenterX) * (hillUnit.nextUnit.x - circleCenterX) + (hillUnit.nextUnit.y - circleCenterY) * (hillUnit.nextUnit.y - circleCenterY) > radiusSquared) {
                                            lineHeads.add(hillUnit.nextUnit);
                                        }
                                    }
                                    if (hillUnit.prevUnit != null) {
                                        hillUnit.prevUnit.nextUnit = null;
                                    }
                                    lineHeads.remove(hillUnit);
                                    isAwayHandle = true;
                                }
                            }
                            // 删除原来的容器的数据
                            if (isAwayHandle) {
                                // Once any unit in a cell is inside the circle, the whole cell
                                // list is emptied, including units that failed the circle test.
                                getUnitList(j, i).clear();

                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * @param region 用于针对shape进行选择性擦除
     */
    public void eraserShape(android.graphics.Region region) {
        // Removes the head of each chain whose shape, as a region, intersects the given region;
        // the grid units stay, and this method does not take the lock.
        List<HillUnit> removes = new ArrayList<>();
        for (int i = 0; i < lineHeads.size(); i++) {
            HillUnit hillUnit = lineHeads.get(i);
            BaseShape shape = hillUnit.shape;
            // A bitmap is tested with its range rectangle, since only the rectangle returned by
            // getRange() is used for it here.
            if (shape instanceof BitmapShape) {
                //范围 shape.getRange()
                SerPath rectPath = new SerPath();
                // The rectangle is added clockwise; the winding direction does not affect the
                // region built from it below.
                rectPath.addRect(shape.getRange(), Path.Direction.CW);

                // 判定shape与擦除区域的相交情况
                android.graphics.Region shapeRegion = new android.graphics.Region();
                RectF rectF = new RectF();
                rectPath.computeBounds(rectF, true);
                // Region.setPath needs a clip region, so the path's own rounded-down bounds are
                // used; the resulting region covers the inside of the path within those bounds.
                shapeRegion.setPath(rectPath, new android.graphics.Region((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom));
                // Region.op replaces shapeRegion with the intersection and returns true only when
                // that intersection is not empty.
                if (shapeRegion.op(region, android.graphics.Region.Op.INTERSECT)) {
                    removes.add(hillUnit);
                }
            } else {
                SerPath rectPath;
                // 3D shapes are tested with the area enclosed by their own path.
                if (shape instanceof Base3DShape) {
                    rectPath = shape.mPath;
                    // 判定shape与擦除区域的相交情况
                    android.graphics.Region shapeRegion = new android.graphics.Region();
                    RectF rectF = new RectF();
                    rectPath.computeBounds(rectF, true);
                    shapeRegion.setPath(rectPath, new android.graphics.Region((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom));
                    if (shapeRegion.op(region, android.graphics.Region.Op.INTERSECT)) {
                        removes.add(hillUnit);
                    }
                } else
                    if (shape instanceof Oval || shape instanceof Rectangle || shape instanceof TriangleShape || shape instanceof EquTriangleShape || shape instanceof SquareShape || shape instanceof DiamondShape || shape instanceof HexagonShape || shape instanceof TrapezoidalShape || shape instanceof SemiCircleShape || shape instanceof ParallelogramsShape || shape instanceof AiTextShape || shape instanceof TextEditShape) {
                        // Outlined geometric shapes and the two text shape types are tested with
                        // their mPath in the same way.
                        rectPath = shape.mPath;
                        // 判定shape与擦除区域的相交情况
                        android.graphics.Region shapeRegion = new android.graphics.Region();
                        RectF rectF = new RectF();
                        rectPath.computeBounds(rectF, true);
                        shapeRegion.setPath(rectPath, new android.graphics.Region((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom));
                        if (shapeRegion.op(region, android.graphics.Region.Op.INTERSECT)) {
                            removes.add(hillUnit);
                        }

                    } else {
                        // A head of any other type is skipped and stays in lineHeads.
                        continue;
                    }
            }


        }
        // Matching heads are removed only after the scan, so removing them does not shift the
        // indexes of the loop above.
        lineHeads.removeAll(removes);
    }

}
