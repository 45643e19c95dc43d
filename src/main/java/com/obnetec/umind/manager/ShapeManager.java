/*
 * Keeps the shapes of the current whiteboard page, gives each new shape an increasing id, and
 * registers it with the whiteboard's hill manager, moving it into a table or mind map that
 * contains it. Undo history is a stack of whole-list snapshots. makeHistory pushes clones before
 * an edit. undo moves the live list onto the redo stack and pops a snapshot, redo does the
 * reverse, and the hill manager is rebuilt after each swap. The reDraw overloads rebuild the
 * paths, paints and matrices of deserialized shapes by concrete type, then either push the shapes
 * onto the board or return them.
 */
package com.obnetec.umind.manager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.Log;

import com.obnetec.umind.App;
import com.obnetec.umind.constant.Constant;
import com.obnetec.umind.entity.CacheFormShape;
import com.obnetec.umind.entity.History;
import com.obnetec.umind.entity.UndoRedoPacketObject;
import com.obnetec.umind.manager.select.SelectorShapeKtxKt;
import com.obnetec.umind.manager.select.actionmenu.FormulaInfo;
import com.obnetec.umind.serialization.SerBitmap;
import com.obnetec.umind.serialization.SerMatrix;
import com.obnetec.umind.serialization.SerPaint;
import com.obnetec.umind.serialization.SerPath;
import com.obnetec.umind.serialization.SerPointF;
import com.obnetec.umind.serialization.SerRectF;
import com.obnetec.umind.shape.AiShape;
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
import com.obnetec.umind.shape.FormulaShape;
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
import com.obnetec.umind.shape.TableNode;
import com.obnetec.umind.shape.TextEditShape;
import com.obnetec.umind.shape.TrapezoidalShape;
import com.obnetec.umind.shape.TriangleShape;
import com.obnetec.umind.shape.pressurebrush.DrawPathAndPaint;
import com.obnetec.umind.shape.pressurebrush.PressureBrush;
import com.obnetec.umind.util.LogUtils;
import com.obnetec.umind.util.SharedPreferencesUtil;
import com.obnetec.umind.util.Util;
import com.obnetec.umind.view.Whiteboard;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Stack;
import java.util.concurrent.LinkedBlockingQueue;

public class ShapeManager {

    /**
     * Log tag holding the runtime class name; the LogUtils.d calls in the Dash and LineShape
     * rebuild branches use it.
     */
    private String TAG = this.getClass().getName();


    /**
     * Cap applied by makeHistory: after it pushes a snapshot, a stack larger than 30 loses its
     * bottom entry, so 31 entries become 30. redo pushes onto historyStack without this check.
     */
    private final int MAX_SIZE = 30;            // 历史记录最大值
    /**
     * Live top-level shape list that invalidate draws in order. undo and redo replace this
     * reference with a popped snapshot instead of editing it. A list obtained earlier from
     * getAllList therefore no longer reflects the board after either call.
     */
    private List<BaseShape> mAllList = new ArrayList<>();       // 画板上所有图形列表
    private List<BaseShape> mUndoList = new ArrayList<>();      // 撤销堆栈

    /**
     * Shapes whose index is copied onto incoming deserialized shapes. reDraw matches them by id,
     * or by mXId for SerBitmap. The canvas overload empties this list when it finishes; the
     * list-returning overload leaves it as it is.
     */
    public List<BaseShape> waitToRestoreList = new LinkedList<>();            // 从文件中读出来的shape还原时重新设置index的数据

    /**
     * Copies of historyStack keyed by page number; switchPage writes an entry and reHistoryStack
     * reads one back.
     */
    public HashMap<Integer, Stack<ArrayList<BaseShape>>> pageHistoryStack = new HashMap<>();

    /**
     * Redo stack. Each entry is the whole live list as it stood before an undo. Both push
     * overloads and makeHistory clear it, so any new edit drops pending redos.
     */
    public Stack<ArrayList<BaseShape>> undoAndRedoStack = new Stack<>();   // 重做记录堆栈，撤销时保存当前的图形列表
    /**
     * Undo stack of full-list snapshots taken by makeHistory, plus the lists that redo moves here;
     * the top is the state undo returns to.
     */
    public Stack<ArrayList<BaseShape>> historyStack = new Stack<>();       // 撤销记录堆栈
    private Queue<History> invalidateQueue = new LinkedBlockingQueue<>();      // 待刷新记录

    private List<BaseShape> tempchangeShapes = new ArrayList<>();
    /**
     * Next id, starting at 1. Both push overloads write it into the shape's id string and
     * createIndex, then increment it. clear does not reset it, so ids keep rising across clears.
     */
    private int count = 1;                  // 图形ID，每次添加图形后递增
    private int undoCount = 0;
    private boolean isSaved = true;         // 画板中的数据是否保存到本地

    public ShapeManager() {}

    /**
     * Adds a newly drawn shape. It marks the document unsaved, stamps id and createIndex from
     * count, appends the shape to mAllList, decides whether the shape belongs to a table or mind
     * map, and registers it with the hill manager. For example, with count at 5 the shape gets id
     * "5" and createIndex 5, and count becomes 6. The redo stack is emptied last.
     */
    public void push(BaseShape shape) {
        // The unsaved flag is written to shared preferences first, so it is already set if a later
        // step throws.
        SharedPreferencesUtil.put(App.getContext(), Constant.ISSAVED, false);
        shape.setId(String.valueOf(count));
        shape.createIndex = count;
        mAllList.add(shape);

        // The container lookup runs only when at least one top-level FormShape or MindShape
        // exists. Otherwise the else branch registers every shape except tables and mind maps
        // directly.
        if (isFormShapeExists() || isMindShape()) {
            // Tables, AiShapes and mind maps are never placed inside another container here; of
            // these three, only AiShapes reach the hill manager.
            if (shape instanceof FormShape || shape instanceof AiShape ||
                shape instanceof MindShape) {
                // 表格和导图本身不加入颜色缓存
                if (!(shape instanceof FormShape) && !(shape instanceof MindShape)) {
                    Constant.GlobalConstant.whiteboard
                            .mHillManager
                            .addLocationToHill(shape.mPath, (int) shape.createIndex, shape.cPaint, shape);
                }
            } else {
                // Both containers are looked up with the same probe point: the shape's start, or
                // the top-left corner of its range when the start lies outside that range. A table
                // match takes precedence over a mind map match.
                FormShape tempForm = isContainsFormShape(shape);
                MindShape tempMind = isContainsMindShape(shape);
                // isInForm keeps a shape already placed in a table from being added again. The
                // shape leaves the top-level list only when the table actually lists it among its
                // node shapes after addBaseShape. It is registered with the hill manager either
                // way.
                if (tempForm != null && !shape.isInForm) {
                    tempForm.addBaseShape(shape);
                    if (tempForm.getNodeShapes().contains(shape)) {
                        mAllList.remove(shape);
                    }
                    Constant.GlobalConstant.whiteboard
                            .mHillManager
                            .addLocationToHill(shape.mPath, (int) shape.createIndex, shape.cPaint, shape);
                } else if (tempMind != null && shape.parentMind == null) {
                    tempMind.addBaseShape(shape);
                    mAllList.remove(shape);
                    Constant.GlobalConstant.whiteboard
                            .mHillManager
                            .addLocationToHill(shape.mPath, (int) shape.createIndex, shape.cPaint, shape);
                } else {
                    // No container at the probe point: the shape stays top-level and is registered
                    // as usual.
                    Constant.GlobalConstant.whiteboard
                            .mHillManager
                            .addLocationToHill(shape.mPath, (int) shape.createIndex, shape.cPaint, shape);
                }
            }
        } else {
            // With no table or mind map on the board, only tables and mind maps themselves are
            // left out of hill registration.
            if (!(shape instanceof FormShape) && !(shape instanceof MindShape)) {
                Constant.GlobalConstant.whiteboard
                        .mHillManager
                        .addLocationToHill(shape.mPath, (int) shape.createIndex, shape.cPaint, shape);
            }
        }
        undoAndRedoStack.clear();// 绘制新图形时，清空重做栈
        // Incremented after use, so the id stamped above is never handed out again by this
        // manager.
        count++;
    }

    /**
     * Re-adds a rebuilt shape; the canvas reDraw uses it for every restored shape. It skips the
     * container search of push(BaseShape), so the shape always stays in mAllList, and it registers
     * tables and mind maps too. When form is non-null, the hill manager receives the shape twice:
     * once paired with its table in a CacheFormShape, then once on its own.
     */
    public void push(BaseShape shape, FormShape form) {
        SharedPreferencesUtil.put(App.getContext(), Constant.ISSAVED, false);
        shape.setId(String.valueOf(count));
        shape.createIndex = count;
        mAllList.add(shape);
        if (form != null) {
            Constant.GlobalConstant.whiteboard
                    .mHillManager
                    .addLocationToHill(shape.mPath, (int) shape.createIndex, shape.cPaint, shape, new CacheFormShape(form, shape));
        }
        Constant.GlobalConstant.whiteboard
                .mHillManager
                .addLocationToHill(shape.mPath, (int) shape.createIndex, shape.cPaint, shape);
        undoAndRedoStack.clear();// 绘制新图形时，清空重做栈
        count++;
    }

    /**
     * Linear scan of the top-level list only. It returns true at the first FormShape and false for
     * an empty list. Tables that are not themselves entries of mAllList are not seen.
     */
    public boolean isFormShapeExists() {
        for (BaseShape temp : mAllList) {
            if (temp instanceof FormShape) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same scan for MindShape; an empty list yields false.
     */
    public boolean isMindShape() {
        for (BaseShape temp : mAllList) {
            if (temp instanceof MindShape) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first top-level table, in list order, whose range contains the probe point, or
     * null when none does. The probe is the shape's start. When the start lies outside the shape's
     * own range, the probe is moved to the range's left and top. For a range of 10,10,50,50 with
     * start 0,0, the probe becomes 10,10.
     */
    private FormShape isContainsFormShape(BaseShape shape) {
        FormShape form = null;
        PointF center = shape.getStart();
        if (!shape.getRange().contains(center.x, center.y)) {
            center.set(shape.getRange().left, shape.getRange().top);
        }
        for (BaseShape temp : mAllList) {
            if (temp instanceof FormShape && temp.getRange().contains(center.x, center.y)) {
                form = (FormShape) temp;
                break;
            }
        }
        return form;
    }

    /**
     * Point version of the table lookup: returns the first top-level FormShape whose range
     * contains x,y, or null.
     */
    public FormShape isContainsFormShape(float x, float y) {
        FormShape form = null;
        for (BaseShape temp : mAllList) {
            if (temp instanceof FormShape && temp.getRange().contains(x, y)) {
                form = (FormShape) temp;
                break;
            }
        }
        return form;
    }

    /**
     * Uses the same probe-point rule as the table lookup, then defers to the coordinate version.
     */
    public MindShape isContainsMindShape(BaseShape shape) {
        PointF center = shape.getStart();
        if (!shape.getRange().contains(center.x, center.y)) {
            center.set(shape.getRange().left, shape.getRange().top);
        }
        return isContainsMindShape(center.x, center.y);
    }

    /**
     * Matching is decided by findNodeRectNode returning a node under the point, not by the map's
     * range. The first such mind map in list order is returned, otherwise null.
     */
    public MindShape isContainsMindShape(float x, float y) {
        MindShape mind = null;
        for (BaseShape temp : mAllList) {
            if (temp instanceof MindShape) {
                mind = (MindShape) temp;
                if (mind.findNodeRectNode(x, y) != null) {
                    return mind;
                }
            }
        }
        return null;
    }

    public boolean isSaved() {
        return isSaved;
    }

    public void resetSaved() {
        isSaved = true;
    }

    /**
     * Removes the shape only from the top-level list. History, the redo stack and the hill manager
     * are left untouched, so a caller that needs undo calls makeHistory first, as
     * onDeleteSelectShapes does.
     */
    public void remove(BaseShape shape) {
        mAllList.remove(shape);
    }

    /**
     * Batch form of remove. List.removeAll drops every element equal to any of the given shapes.
     */
    public void removeAll(List<BaseShape> objects) {
        mAllList.removeAll(objects);
    }

    /**
     * Steps back one state and returns whether anything changed. With history [A] and live list B,
     * undo leaves the list as A and puts a copy of B on top of the redo stack. If history is empty
     * but shapes remain, one more undo saves them to the redo stack and empties the board. With
     * both empty it returns false and changes nothing.
     */
    public boolean undo() {
        if (!historyStack.isEmpty()) {
            ArrayList<BaseShape> li = new ArrayList<>();
            li.addAll(mAllList);// 当前的作图数据内容
            undoAndRedoStack.add(li);// 撤销时先将当前的画布数据放到重做栈中
            mAllList = historyStack.pop();// 恢复上一次记录
            // Table node flags are recomputed because the restored snapshot may hold a different
            // set of node shapes than the list it replaced.
            setShapeDel();
            Constant.GlobalConstant.whiteboard
                    .mHillManager
                    .reBuild(mAllList);// 重建颜色缓存
            return true;
        } else if (!mAllList.isEmpty()) {
            ArrayList<BaseShape> li = new ArrayList<>();
            li.addAll(mAllList);
            undoAndRedoStack.add(li);
            // The list is cleared in place. The redo entry is the separate copy made just above,
            // so it keeps the shapes.
            mAllList.clear();
            setShapeDel();
            Constant.GlobalConstant.whiteboard
                    .mHillManager
                    .reBuild(mAllList);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reverses undo. The live list is copied onto historyStack and replaced by the top of the redo
     * stack; then the hill manager is rebuilt and the table node flags refreshed. When the redo
     * stack is empty but shapes exist, it only refreshes those flags and still returns true. It
     * returns false only when both are empty.
     */
    public boolean redo() {
        if (!undoAndRedoStack.isEmpty()) {
            ArrayList<BaseShape> li = new ArrayList<>();
            li.addAll(mAllList);
            historyStack.add(li);// 当前图层放入撤销栈
            mAllList = undoAndRedoStack.pop();// 重做栈弹出需要重做的图层
            Constant.GlobalConstant.whiteboard
                    .mHillManager
                    .reBuild(mAllList);
            setShapeDel();
            return true;
        } else if (!mAllList.isEmpty()) {
            ArrayList<BaseShape> li = new ArrayList<>();
            li.addAll(mAllList);
            setShapeDel();
            return true;
        } else {
            return false;
        }
    }

    private void checkInTableShapes() {
        ArrayList<BaseShape> copyList = new ArrayList<>(mAllList);
        ArrayList<BaseShape> tableNodeList = new ArrayList<>();
        ArrayList<BaseShape> baseShapeNodeList = new ArrayList<>();

        for (BaseShape base : copyList) {
            if (base instanceof FormShape) {
                FormShape shape = (FormShape) base;
                tableNodeList.addAll(shape.getNodeShapes());
            } else {
                if (base.parentForm != null) {
                    if (mAllList.contains(base.parentForm)) {

                        baseShapeNodeList.add(base);
                    }
                }
            }
        }
        if (baseShapeNodeList.size() == tableNodeList.size()) {
            return;
        }
        if (baseShapeNodeList.size() > tableNodeList.size()) {
            baseShapeNodeList.removeAll(tableNodeList);
            BaseShape baseShape = baseShapeNodeList.get(0);
            baseShape.isInForm = false;
            baseShape.parentForm.addBaseShape(baseShape);

        } else {
            tableNodeList.removeAll(baseShapeNodeList);
            BaseShape baseShape = tableNodeList.get(0);
            tableNodeList.clear();
            baseShape.parentForm.putNodeShape(baseShape, tableNodeList);
        }
    }


    //重绘
    public void invalidate(Canvas canvas, Whiteboard whiteboard) {
        // Repaints the whole page: the background first, then every top-level shape in list order
        // with its cache paint, so later shapes cover earlier ones. Shapes that push moved out of
        // mAllList into a table or mind map are not reached by this loop.
        whiteboard.drawBackground();
        for (int i = 0; i < mAllList.size(); i++) {
            BaseShape shape = mAllList.get(i);
            shape.baleDraw(canvas, shape.getCachePaint());
        }
    }

    // 获取图形
    public List<BaseShape> getAllList() {
        // Returns the live list itself, not a copy. Adding or removing through it changes the
        // board without touching history, and the reference goes stale after undo or redo.
        return mAllList;
    }

    // 切换页面缓存当前页面的数据
    public void switchPage(int page) {
        // Saves a copy of the undo stack under the given page. The copy is a new Stack holding the
        // same snapshot lists, so the snapshots are shared rather than duplicated. The current
        // historyStack is left as it is, and a later call for the same page overwrites the entry.
        Stack<ArrayList<BaseShape>> history = new Stack<>();
        history.addAll(historyStack);
        pageHistoryStack.put(page, history);
    }

    /**
     * 恢复缓存的页面历史数据
     */
    public void reHistoryStack(int index) {
        // Restores a page's undo stack only when one was saved and is non-empty; otherwise the
        // current historyStack stays. The stored Stack object itself becomes historyStack, so
        // later makeHistory, undo and redo calls also change the map entry.
        Stack<ArrayList<BaseShape>> history = pageHistoryStack.get(index);
        if (history != null && !history.isEmpty()) {
            historyStack = history;
        }
    }

    /**
     * Empties the live list, both stacks and the working lists. count, pageHistoryStack and
     * waitToRestoreList are kept, and the hill manager is not rebuilt here.
     */
    public void clear() {
        if (undoAndRedoStack != null) {
            undoAndRedoStack.clear();
        }
        if (historyStack != null) {
            historyStack.clear();
        }
        mAllList.clear();
        mUndoList.clear();
        invalidateQueue.clear();
        tempchangeShapes.clear();
    }


    /**
     * 记录当前绘画轨迹到历史纪录池
     */
    public void makeHistory() {

        // Records the current board as one undo step; the delete flow calls it before changing
        // anything. The global erase group id is bumped on every call, even when nothing is
        // recorded. Snapshots hold clone() results rather than the live objects. An empty board is
        // never recorded. Afterwards the stack is trimmed to MAX_SIZE and the redo stack is
        // emptied, because a new edit invalidates redos.
        Constant.EraseActionStat.groupID += 1;
        if (!tempchangeShapes.isEmpty()) {
            tempchangeShapes.clear();
        }
        if (mAllList != null && !mAllList.isEmpty()) {
            ArrayList<BaseShape> allShapes = new ArrayList<>(mAllList);
            ArrayList<BaseShape> li = new ArrayList<>();
            for (BaseShape baseShape : allShapes) {
                li.add(baseShape.clone());
            }
            historyStack.add(li);
        }

        if (invalidateQueue != null && !invalidateQueue.isEmpty()) {
            invalidateQueue.clear();
        }
        // 最大保存30条
        if (historyStack.size() > MAX_SIZE) {
            // Example: with 30 snapshots, the 31st push makes the size 31, so the entry at index
            // 0, the oldest, is dropped and 30 remain.
            historyStack.remove(historyStack.get(0));
        }

        if (!undoAndRedoStack.isEmpty()) {
            undoAndRedoStack.clear();
        }
    }

    /**
     * Older restore path driven by an UndoRedoPacketObject. When the packet's live list is
     * non-empty, it gathers every distinct shape from that list, the packet's history stack and
     * its redo stack. It rebuilds each one through rebuildBaseShapeInfo and, if asked, draws the
     * packet's live list onto the canvas. It reads only the packet and never pushes shapes into
     * this manager. The method is synchronized on this manager.
     */
    @Deprecated
    synchronized public void reDraw(Canvas canvas, UndoRedoPacketObject packetObject, boolean isNeedReDraw) {

        ArrayList<BaseShape> tempAllList = packetObject.mAllList;
        Stack<ArrayList<BaseShape>> tempHistoryStack = packetObject.historyStack;
        Stack<ArrayList<BaseShape>> tempUndoAndRedoStack = packetObject.undoAndRedoStack;
        Queue<History> tempInvalidateQueue = packetObject.invalidateQueue;

        // Nothing is rebuilt or drawn when the packet's live list is empty, even if its stacks
        // hold shapes.
        if (!tempAllList.isEmpty()) {
            List<BaseShape> collectShapes = new ArrayList<>();
            collectShapes.addAll(tempAllList);
            if (tempHistoryStack != null && !tempHistoryStack.isEmpty()) {
                for (int i = 0; i < tempHistoryStack.size(); i++) {
                    ArrayList<BaseShape> shapeArrayList = tempHistoryStack.get(i);
                    for (BaseShape baseShape : shapeArrayList) {
                        // contains uses equals, so a shape found in several of the lists is
                        // collected once and rebuilt once.
                        if (!collectShapes.contains(baseShape)) {
                            collectShapes.add(baseShape);
                        }
                    }
                }
            }

            if (tempUndoAndRedoStack != null && !tempUndoAndRedoStack.isEmpty()) {
                for (int i = 0; i < tempUndoAndRedoStack.size(); i++) {
                    ArrayList<BaseShape> shapeArrayList = tempUndoAndRedoStack.get(i);
                    for (BaseShape baseShape : shapeArrayList) {
                        if (!collectShapes.contains(baseShape)) {
                            collectShapes.add(baseShape);
                        }
                    }
                }
            }

            for (int i = 0; i < collectShapes.size(); i++) {
                rebuildBaseShapeInfo(collectShapes.get(i));
            }
            // Every branch below draws with the shape's cache paint except NewCurv, which uses its
            // own cPaint.
            if (isNeedReDraw) {
                for (BaseShape shape : tempAllList) {
                    Log.i("reDraw", "重绘中");
                    //NewCurv是画笔
                    if (shape instanceof NewCurv) {
                        Log.i("二维码分享", "NewCurv");
                        shape.baleDraw(canvas, shape.cPaint);
                    } else if (shape instanceof IMarker) {
                        Log.i("二维码分享", "Marker");
                        shape.baleDraw(canvas, shape.getCachePaint());
                    } else if (shape instanceof IMask) {
                        Log.i("二维码分享", "Marker");
                        shape.baleDraw(canvas, shape.getCachePaint());
                    } else if (shape instanceof NewCurvHandWriting){
                        Log.i("二维码分享", "书法效果");
                        shape.baleDraw(canvas, shape.getCachePaint());
                    } else {
                        shape.baleDraw(canvas, shape.getCachePaint());
                    }
                }
            }
        }
    }

    /**
     * 将反序列化的图形重建并加入画板，按需绘制到画布上。
     */
    public void reDraw(Canvas canvas, ArrayList<BaseShape> shapes, boolean isNeedReDraw) {

        // Restores deserialized shapes onto the board. toCacheFormBox pairs each shape with the
        // table it belongs to, possibly null. Each shape gets its saved index back, has its paths,
        // paints and matrices rebuilt by concrete type, is optionally drawn, and is pushed with
        // push(shape, form), which assigns a fresh id. The instanceof chain is ordered: a shape
        // matching several branches gets only the first, and a shape matching none is neither
        // rebuilt nor added.
        for (CacheFormShape cacheFormShape : SelectorShapeKtxKt.toCacheFormBox(shapes)) {
            BaseShape baseShape = cacheFormShape.getBaseShape();
            // Index restore: a SerBitmap is matched by its mXId and any other shape by its id,
            // against every pending entry. If several entries share the id, the last one's index
            // wins. Shapes with a null id keep their current index.
            if (!waitToRestoreList.isEmpty()) {
                for (BaseShape restoreShape : waitToRestoreList) {
                    if (baseShape instanceof SerBitmap) {
                        SerBitmap serBitmap = (SerBitmap) baseShape;
                        if (serBitmap.getmXId() != null && serBitmap.getmXId().equals(restoreShape.getId())) {
                            serBitmap.setmIndex(restoreShape.getIndex());
                        }
                    } else if (baseShape.getId() != null && baseShape.getId().equals(restoreShape.getId())) {
                        baseShape.setIndex(restoreShape.getIndex());
                    }
                }
            }

            // A new FormulaShape is built from the decoded bitmap, the formula text, colour, font
            // size and saved matrix, then centred on the saved rectangle. The deserialized object
            // only supplies data and is not the one pushed. For points 10,20,110,70, the new shape
            // is placed at centre 60,45.
            if (baseShape instanceof FormulaShape) { // 公式必须在位图前
                FormulaShape formulaShape = (FormulaShape) baseShape;
                SerRectF drawRect = new SerRectF();
                drawRect.left = formulaShape.points[0];
                drawRect.top = formulaShape.points[1];
                drawRect.right = formulaShape.points[2];
                drawRect.bottom = formulaShape.points[3];
                // The decoded bitmap is stored on the deserialized shape as well as passed to the
                // new one.
                Bitmap tempBitmap = formulaShape.cacheBitmap = BitmapFactory.decodeByteArray(formulaShape.bytes, 0, formulaShape.bytes.length);
                FormulaInfo formulaInfo = new FormulaInfo(formulaShape.getFormula().getFormula(), tempBitmap, formulaShape.getFormula().getColor(), formulaShape.getFormula().getFontSize());
                SerMatrix tempMatrix = new SerMatrix();
                tempMatrix.setValues(formulaShape.getMatrixFloat());
                formulaShape.mPath.transform(tempMatrix);
                FormulaShape tempShape = new FormulaShape(formulaInfo, tempMatrix);
                tempShape.initLocation(drawRect.centerX(), drawRect.centerY());
                if (isNeedReDraw) {
                    tempShape.draw(canvas, null);
                }
                push(tempShape, cacheFormShape.getFormShape());
            } else if (baseShape instanceof BitmapShape) {
                BitmapShape shape = (BitmapShape) baseShape;
                SerMatrix tempMatrix = new SerMatrix();
                tempMatrix.setValues(shape.mImageMatrix);
                shape.cacheMatrix = tempMatrix;
                shape.cacheBitmap = BitmapFactory.decodeByteArray(shape.bytes, 0, shape.bytes.length);
                shape.bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                shape.bitmapPaint.setAntiAlias(true);
                if (isNeedReDraw) {
                    shape.baleDraw(canvas, null);
                }
                push(baseShape, cacheFormShape.getFormShape());
            } else if (baseShape instanceof FormShape) {
                FormShape tempShape = (FormShape) baseShape;
                TableNode headNode = tempShape.getHeadNode();
                SerRectF initRect = baseShape.getRange();
                tempShape.getAddRightRect().reRectF();
                tempShape.getAddBottomRect().reRectF();
                tempShape.getOffsetTopRect().reRectF();
                tempShape.getOffsetLeftRect().reRectF();
                headNode.getRectF().reRectF();
                headNode.reNodeRectF();
                tempShape.getFormButtonPaint().setColor(Color.parseColor("#DAE0E6"));
                tempShape.getFormSelectButtonPaint().setColor(Color.parseColor("#5AADFF"));
                tempShape.getFormPaint().setColor(Color.WHITE);
                tempShape.getFormPaint().setStrokeWidth(tempShape.getFormPaint().getStrokeWidth());
                tempShape.getFormPaint().setStyle(Paint.Style.STROKE);
                tempShape.setBitmap();
                tempShape.setHeadNode(headNode);

                SerPointF tempPointAddNewNode = new SerPointF();
                tempPointAddNewNode.x = initRect.left;
                tempPointAddNewNode.y = initRect.top;
                tempShape.setStart(tempPointAddNewNode);
                tempShape.deserializationReDraw(canvas, tempShape);
                if (isNeedReDraw) {
                    tempShape.draw(canvas, tempShape.getFormPaint());
                }
                push(tempShape, cacheFormShape.getFormShape());
            } else if (baseShape instanceof MindShape) {
                MindShape tempShape = (MindShape) baseShape;
                if (isNeedReDraw) {
                    tempShape.deserializationReDraw(canvas, baseShape);
                }
                push(tempShape, cacheFormShape.getFormShape());
            } else if (baseShape instanceof ProtractorShape) {
                ProtractorShape shape = (ProtractorShape) baseShape;

                SerPaint paint = new SerPaint();
                paint.setStrokeWidth(shape.cPaint.getStrokeWidth());
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(Color.WHITE);
                paint.setTextSize(Util.dp2px(10));
                paint.setAntiAlias(true);

                shape.setPaint(paint);
                shape.drawLine();

                SerMatrix matrix = new SerMatrix();
                matrix.setValues(shape.getMatrixFloat());
                shape.setCacheMatrix(matrix);
                shape.mPath.transform(shape.getCacheMatrix());
                if (isNeedReDraw) {
                    shape.baleDraw(canvas, paint);
                }
                push(shape, cacheFormShape.getFormShape());
            } else if (baseShape instanceof IMarker) {
                Marker compShape = (Marker) baseShape;
                SerPaint compPaint = new SerPaint();
                compPaint = compShape.initPaint(compPaint);
                compPaint.setActualColor();
                compPaint.setStrokeWidth();
                compPaint.setColor(compShape.cPaint.getColor());
                compPaint.setStrokeWidth(compShape.cPaint.getStrokeWidth());
                compPaint.setAlpha(200);
                compShape.cPaint = compPaint;
                compShape.mPath.loadPathPointsAsQuadTo();
                // setRectToRect with FILL scales each axis independently, so the rebuilt bounds
                // fill the saved rectangle. Example: bounds 0,0,100,50 mapped to 0,0,200,150 scale
                // x by 2 and y by 3. The points array holds left, top, right and bottom in that
                // order.
                if (compShape.scaleRect != null && compShape.points[0] != null) {
                    RectF oriRect = new RectF();
                    compShape.mPath.computeBounds(oriRect, false);
                    compShape.scaleRect.left = compShape.points[0];
                    compShape.scaleRect.top = compShape.points[1];
                    compShape.scaleRect.right = compShape.points[2];
                    compShape.scaleRect.bottom = compShape.points[3];
                    compShape.cacheMatrix.setRectToRect(oriRect, compShape.scaleRect, Matrix.ScaleToFit.FILL);
                    compShape.mPath.transform(compShape.cacheMatrix);
                }
                if (isNeedReDraw) {
                    compShape.draw(canvas, compPaint);
                }
                push(compShape, cacheFormShape.getFormShape());
            } else if (baseShape instanceof IMask) {
                Mask compShape = (Mask) baseShape;
                SerPaint compPaint = new SerPaint(compShape.cPaint);
                compPaint = compShape.initPaint(compPaint);
                compPaint.setActualColor();
                compPaint.setStrokeWidth();
                compPaint.setStrokeWidth(compShape.cPaint.getStrokeWidth());
                compPaint.setColor(compShape.cPaint.getColor());
                compPaint.setAlpha(125);
                compShape.cPaint = compPaint;
                compShape.mPath.loadPathPointsAsQuadTo();

                if (compShape.scaleRect != null && compShape.points[0] != null) {
                    RectF oriRect = new RectF();
                    compShape.mPath.computeBounds(oriRect, false);
                    compShape.scaleRect.left = compShape.points[0];
                    compShape.scaleRect.top = compShape.points[1];
                    compShape.scaleRect.right = compShape.points[2];
                    compShape.scaleRect.bottom = compShape.points[3];
                    compShape.cacheMatrix.setRectToRect(oriRect, compShape.scaleRect, Matrix.ScaleToFit.FILL);
                    compShape.mPath.transform(compShape.cacheMatrix);
                }
                if (isNeedReDraw) {
                    compShape.draw(canvas, compPaint);
                }
                push(compShape, cacheFormShape.getFormShape());
            } else if (baseShape instanceof NewCurv) {
                NewCurv shape = (NewCurv) baseShape;
                SerPaint tempPaint = shape.initPaint(shape.cPaint);
                tempPaint.setActualColor();
                tempPaint.setStrokeWidth();
                shape.cPaint = tempPaint;

                if (!shape.mPath.pathPoints.isEmpty()) {
                    int size = shape.mPath.pathPoints.size();
                    int flag = 2;

                    ArrayList<float[]> tempList = new ArrayList<>();
                    tempList.addAll(shape.mPath.pathPoints);
                    shape.setStart(false);
                    shape.mPath = new SerPath();
                    for (int i = 0; i < size; i++) {
                        float[] values = tempList.get(i);
                        if (i == 0) {
                            flag = 0;
                        } else if (i == size - 1) {
                            flag = 1;
                        } else {
                            flag = 2;
                        }
                        shape.setCurrent(values[0], values[1], flag, 1);
                    }
                }

                shape.cPaint = tempPaint;
                if (shape.scaleRect != null && shape.points[0] != null) {
                    RectF oriRect = new RectF();
                    // SetMatrix with the saved matrix values runs before the bounds are measured;
                    // the list-returning overload has no such call.
                    shape.SetMatrix(shape.matrixFloat);
                    shape.mPath.computeBounds(oriRect, false);
                    shape.scaleRect.set(shape.points[0], shape.points[1], shape.points[2], shape.points[3]);
                    shape.cacheMatrix.setRectToRect(oriRect, shape.scaleRect, Matrix.ScaleToFit.FILL);
                    shape.mPath.transform(shape.cacheMatrix);
                }
                if (isNeedReDraw) {
                    shape.draw(canvas, tempPaint);
                }
                push(shape, cacheFormShape.getFormShape());
            } else if (baseShape instanceof Dash) {
                //圆点线条在此加载 参考直线
                Dash shape = (Dash) baseShape;
                SerPaint tempPaint = new SerPaint(shape.cPaint);
                tempPaint.setAntiAlias(true);
                tempPaint.setDither(true);
                tempPaint.setStyle(Paint.Style.STROKE);
                tempPaint.setStrokeJoin(Paint.Join.ROUND);    // set the join to round you want
                tempPaint.setStrokeCap(Paint.Cap.ROUND);      // set the paint cap to round too
                tempPaint.setActualColor();
                tempPaint.setStrokeWidth(shape.cPaint.getStrokeWidth());
                tempPaint.setColor(shape.cPaint.getColor());
                tempPaint.setAlpha(shape.cPaint.getAlpha());
                shape.setLineTypePathEffect(tempPaint, tempPaint.getStrokeWidth());
                float[] values = shape.mPath.getPathPointRange();
                shape.setStart(false);
                shape.setCurrent(values[0], values[1], 0, 1);
                shape.setCurrent(values[2], values[3], 1, 1);
                shape.draw(canvas, tempPaint);
                if (shape.scaleRect != null && shape.points[0] != null) {
                    LogUtils.d(TAG, "重绘的Translate : " + Arrays.toString(values) + " , " + shape.dx + " , " + shape.dy);
                    RectF oriRect = new RectF();
                    shape.mPath.computeBounds(oriRect, false);
                    shape.scaleRect.left = shape.points[0];
                    shape.scaleRect.top = shape.points[1];
                    shape.scaleRect.right = shape.points[2];
                    shape.scaleRect.bottom = shape.points[3];
                }
                shape.baleDraw(canvas, tempPaint);
                push(shape, cacheFormShape.getFormShape());
            } else if (baseShape instanceof LineShape) {
                LineShape shape = (LineShape) baseShape;
                SerPaint tempPaint = new SerPaint(shape.cPaint);
                tempPaint.setAntiAlias(true);
                tempPaint.setDither(true);
                tempPaint.setStyle(Paint.Style.STROKE);
                tempPaint.setStrokeJoin(Paint.Join.ROUND);    // set the join to round you want
                tempPaint.setStrokeCap(Paint.Cap.ROUND);      // set the paint cap to round too
                tempPaint.setActualColor();
                tempPaint.setStrokeWidth(shape.cPaint.getStrokeWidth());
                tempPaint.setColor(shape.cPaint.getColor());
                tempPaint.setAlpha(shape.cPaint.getAlpha());
                float[] values = shape.mPath.getPathPointRange();

                shape.mPath.moveTo(values[0], values[1]);
                shape.mPath.lineTo(values[2], values[3]);

                if (shape.scaleRect != null && shape.points[0] != null) {
                    LogUtils.d(TAG, "重绘的Translate : " + Arrays.toString(values) + " , " + shape.dx + " , " + shape.dy);
                    RectF oriRect = new RectF();
                    shape.mPath.computeBounds(oriRect, false);

                    shape.scaleRect.left = shape.points[0];
                    shape.scaleRect.top = shape.points[1];
                    shape.scaleRect.right = shape.points[2];
                    shape.scaleRect.bottom = shape.points[3];
                }
                shape.baleDraw(canvas, tempPaint);
                push(shape, cacheFormShape.getFormShape());
                shape.rebuildGLLine();
            } else if (baseShape instanceof Arrow) {
                Arrow shape = (Arrow) baseShape;
                SerPaint tempPaint = shape.cPaint;
                shape.cPaint.setAntiAlias(true);
                shape.cPaint.setDither(true);
                shape.cPaint.setStyle(Paint.Style.STROKE);
                shape.cPaint.setStrokeJoin(Paint.Join.ROUND);    // set the join to round you want
                shape.cPaint.setStrokeCap(Paint.Cap.ROUND);      // set the paint cap to round too
                shape.cPaint.setActualColor();
                float[] values = shape.mPath.getPathPointRange();
                {
                    // draw arrow
                    float deltaX = values[2] - values[0];
                    // Head geometry: the base of the head sits 20 units back from the end along
                    // the shaft. The wings stand 6 units to either side, perpendicular to the line
                    // from the start to that base. For 0,0 to 100,0, the base is 80,0 and the
                    // wings are 80,-6 and 80,6, giving a shaft to 80,0 plus a closed triangle
                    // through 80,-6, 100,0 and 80,6. Start and end must differ; equal points make
                    // dist 0 and the coordinates NaN.
                    float deltaY = values[3] - values[1];
                    double dist = Math.sqrt(deltaX * deltaX + deltaY * deltaY);
                    // 箭头底部位于终点往回20的位置
                    float point_x_1 = (float) (values[2] - deltaX * 20 / dist);
                    float point_y_1 = (float) (values[3] - 20 * deltaY / dist);
                    deltaX = point_x_1 - values[0];
                    deltaY = point_y_1 - values[1];
                    dist = Math.sqrt(deltaX * deltaX + deltaY * deltaY);
                    double offsetX = deltaY * 6 / dist;
                    double offsetY = 6 * deltaX / dist;
                    shape.mPath.moveTo(values[0], values[1]);
                    shape.mPath.lineTo(point_x_1, point_y_1);
                    shape.mPath.moveTo(point_x_1, point_y_1);
                    shape.mPath.lineTo((float) (point_x_1 + offsetX), (float) (point_y_1 - offsetY));
                    shape.mPath.lineTo(values[2], values[3]);
                    shape.mPath.lineTo((float) (point_x_1 - offsetX), (float) (point_y_1 + offsetY));
                    shape.mPath.close();
                }

                // Arrows, rectangles and ovals reapply their saved transform from tempfloat
                // through tempMatrix, not through setRectToRect, when a scale rectangle is
                // present.
                if (shape.scaleRect != null && shape.points[0] != null) {
                    RectF oriRect = new RectF();
                    shape.mPath.computeBounds(oriRect, false);
                    shape.scaleRect.left = shape.points[0];
                    shape.scaleRect.top = shape.points[1];
                    shape.scaleRect.right = shape.points[2];
                    shape.scaleRect.bottom = shape.points[3];

                    shape.tempMatrix.setValues(shape.tempfloat);
                    shape.mPath.transform(shape.tempMatrix);
                }

                if (isNeedReDraw) {
                    shape.baleDraw(canvas, tempPaint);
                }
                push(shape, cacheFormShape.getFormShape());
            } else if (baseShape instanceof Rectangle) {
                Rectangle shape = (Rectangle) baseShape;
                SerPaint tempPaint = shape.cPaint;
                shape.cPaint.setAntiAlias(true);
                shape.cPaint.setDither(true);
                shape.cPaint.setStyle(Paint.Style.STROKE);
                shape.cPaint.setStrokeJoin(Paint.Join.ROUND);    // set the join to round you want
                shape.cPaint.setStrokeCap(Paint.Cap.ROUND);      // set the paint cap to round too
                shape.cPaint.setActualColor();
                float[] values = shape.mPath.getPathPointRange();

                shape.setStart(new SerPointF(values[0], values[1]));
                shape.setCurrent((new SerPointF(values[2], values[3])));

                shape.mPath.moveTo(values[0], values[1]);
                shape.mPath.lineTo(values[0], values[3]);
                shape.mPath.lineTo(values[2], values[3]);
                shape.mPath.lineTo(values[2], values[1]);
                shape.mPath.close();

                if (shape.scaleRect != null && shape.points[0] != null) {
                    RectF oriRect = new RectF();
                    shape.mPath.computeBounds(oriRect, false);
                    shape.scaleRect.left = shape.points[0];
                    shape.scaleRect.top = shape.points[1];
                    shape.scaleRect.right = shape.points[2];
                    shape.scaleRect.bottom = shape.points[3];

                    shape.tempMatrix.setValues(shape.tempfloat);
                    shape.mPath.transform(shape.tempMatrix);
                }
                if (isNeedReDraw) {
                    shape.baleDraw(canvas, tempPaint);
                }
                shape.rebuildGLLine();
                push(shape, cacheFormShape.getFormShape());
            } else if (baseShape instanceof Oval) {
                Oval shape = (Oval) baseShape;
                SerPaint tempPaint = shape.cPaint;
                shape.cPaint.setAntiAlias(true);
                shape.cPaint.setDither(true);
                shape.cPaint.setStyle(Paint.Style.STROKE);
                shape.cPaint.setStrokeJoin(Paint.Join.ROUND);    // set the join to round you want
                shape.cPaint.setStrokeCap(Paint.Cap.ROUND);      // set the paint cap to round too
                shape.cPaint.setActualColor();
                float[] values = shape.mPath.getPathPointRange();

                RectF rect = new RectF();
                rect.set(values[0], values[1], values[2], values[3]);
                shape.mPath.addArc(rect, 0.0F, 360.0F);

                if (shape.scaleRect != null && shape.points[0] != null) {
                    RectF oriRect = new RectF();
                    shape.mPath.computeBounds(oriRect, false);
                    shape.scaleRect.left = shape.points[0];
                    shape.scaleRect.top = shape.points[1];
                    shape.scaleRect.right = shape.points[2];
                    shape.scaleRect.bottom = shape.points[3];

                    shape.tempMatrix.setValues(shape.tempfloat);
                    shape.mPath.transform(shape.tempMatrix);
                }
                if (isNeedReDraw) {
                    shape.baleDraw(canvas, tempPaint);
                }
                push(shape, cacheFormShape.getFormShape());
            } else if (baseShape instanceof TriangleShape) {// 重绘三角形
                TriangleShape triangleShape = (TriangleShape) baseShape;
                if (isNeedReDraw) {
                    triangleShape.deserializationReDraw(canvas, triangleShape);
                }
                push(triangleShape, cacheFormShape.getFormShape());
            } else if (baseShape instanceof EquTriangleShape) {
                EquTriangleShape triangleShape = (EquTriangleShape) baseShape;
                if (isNeedReDraw) {
                    triangleShape.deserializationReDraw(canvas, triangleShape);
                }
                push(triangleShape, cacheFormShape.getFormShape());
            } else if (baseShape instanceof SquareShape) {
                SquareShape squareShape = (SquareShape) baseShape;
                if (isNeedReDraw) {
                    squareShape.deserializationReDraw(canvas, squareShape);
                }
                push(squareShape, cacheFormShape.getFormShape());
            } else if (baseShape instanceof DiamondShape) {
                DiamondShape diamondShape = (DiamondShape) baseShape;
                if (isNeedReDraw) {
                    diamondShape.deserializationReDraw(canvas, diamondShape);
                }
                push(diamondShape, cacheFormShape.getFormShape());
            } else if (baseShape instanceof CircleShape) {
                CircleShape circleShape = (CircleShape) baseShape;
                if (isNeedReDraw) {
                    circleShape.deserializationReDraw(canvas, circleShape);
                }
                push(circleShape, cacheFormShape.getFormShape());
            } else if (baseShape instanceof CompassesShape) {
                CompassesShape compassesShape = (CompassesShape) baseShape;
                if (isNeedReDraw) {
                    compassesShape.deserializationReDraw(canvas, compassesShape);
                }
                push(compassesShape, cacheFormShape.getFormShape());
            } else if (baseShape instanceof HexagonShape) {
                HexagonShape hexagonShape = (HexagonShape) baseShape;
                if (isNeedReDraw) {
                    hexagonShape.deserializationReDraw(canvas, hexagonShape);
                }
                push(hexagonShape, cacheFormShape.getFormShape());
            } else if (baseShape instanceof TrapezoidalShape) {
                TrapezoidalShape trapezoidalShape = (TrapezoidalShape) baseShape;
                if (isNeedReDraw) {
                    trapezoidalShape.deserializationReDraw(canvas, trapezoidalShape);
                }
                push(trapezoidalShape, cacheFormShape.getFormShape());
            } else if (baseShape instanceof SemiCircleShape) {
                SemiCircleShape semiCircleShape = (SemiCircleShape) baseShape;
                if (isNeedReDraw) {
                    semiCircleShape.deserializationReDraw(canvas, semiCircleShape);
                }
                push(semiCircleShape, cacheFormShape.getFormShape());
            } else if (baseShape instanceof ParallelogramsShape) {
                ParallelogramsShape parallelogramsShape = (ParallelogramsShape) baseShape;
                if (isNeedReDraw) {
                    parallelogramsShape.deserializationReDraw(canvas, parallelogramsShape);
                }
                push(parallelogramsShape, cacheFormShape.getFormShape());
            } else if (baseShape instanceof Base3DShape) {
                Base3DShape tempShape = (Base3DShape) baseShape;
                if (isNeedReDraw) {
                    tempShape.deserializationReDraw(canvas, baseShape);
                }
                push(tempShape, cacheFormShape.getFormShape());
            } else if (baseShape instanceof AiTextShape) {
                AiTextShape tempShape = (AiTextShape) baseShape;
                if (isNeedReDraw) {
                    tempShape.deserializationReDraw(canvas, tempShape);
                }
                push(tempShape, cacheFormShape.getFormShape());
            } else if (baseShape instanceof TextEditShape) {
                TextEditShape tempShape = (TextEditShape) baseShape;
                if (isNeedReDraw) {
                    tempShape.deserializationReDraw(canvas, tempShape);
                }
                push(tempShape, cacheFormShape.getFormShape());
            } else if (baseShape instanceof PressureBrush) {
                PressureBrush shape = (PressureBrush) baseShape;
                try {
                    SerPaint tempPaint = new SerPaint(shape.cPaint);
                    tempPaint.setAntiAlias(true);
                    tempPaint.setStyle(Paint.Style.STROKE);
                    tempPaint.setStrokeJoin(Paint.Join.ROUND);
                    tempPaint.setStrokeCap(Paint.Cap.ROUND);
                    tempPaint.setStrokeMiter(10.0F);
                    tempPaint.setStrokeWidth(shape.cPaint.getStrokeWidth());
                    tempPaint.setColor(shape.cPaint.getColor());

                    // With saved points and pressures, each point is replayed with its own
                    // pressure: flag 0 for the first, 1 for the last and 2 otherwise. A segment is
                    // drawn after every point except the first. The pressure list is read at the
                    // same index as the points, so it must be at least as long; otherwise get
                    // throws and the catch skips the shape.
                    if (shape.mPath.pathPoints != null && !shape.mPath.pathPoints.isEmpty() && shape.mPath.pathPointsPressure != null && !shape.mPath.pathPointsPressure.isEmpty()) {
                        ArrayList<float[]> tempList = new ArrayList<>();
                        ArrayList<Float> tempPressureList = new ArrayList<>();
                        tempPressureList.addAll(shape.mPath.pathPointsPressure);
                        tempList.addAll(shape.mPath.pathPoints);
                        shape.setStart(false);
                        shape.mPath = new SerPath();

                        float[] values;
                        float pressure;
                        int flag;
                        int i = 0;
                        while (i < tempList.size()) {
                            values = tempList.get(i);
                            if (!tempPressureList.isEmpty()) {
                                pressure = tempPressureList.get(i);
                            } else {
                                pressure = 1F;
                            }
                            if (i == 0) {
                                flag = 0;
                            } else if (i == tempList.size() - 1) {
                                flag = 1;
                            } else {
                                flag = 2;
                            }
                            shape.setCurrent(values[0], values[1], flag, pressure);
                            if (i != 0) {
                                shape.draw(canvas, tempPaint);
                            }
                            ++i;
                        }
                    } else {
                        // Without flat point lists, the stroke is replayed from its stored
                        // sub-paths: the first point of the first sub-path gets flag 0 and the
                        // last point of the last gets flag 1. Points of the first sub-path are
                        // replayed but not drawn, because drawing depends on listIndex rather than
                        // on the point index.
                        for (int listIndex = 0; listIndex < shape.getDrawPathList().size(); ++listIndex) {
                            DrawPathAndPaint path = shape.getDrawPathList().get(listIndex);
                            SerPath sPath = path.getPath();

                            for (int listTemp = 0; listTemp < sPath.pathPoints.size(); ++listTemp) {
                                float[] values = sPath.pathPoints.get(listTemp);
                                float pressure = sPath.pathPointsPressure.get(listTemp);
                                int flag;
                                if (listIndex == 0 && listTemp == 0) {
                                    flag = 0;
                                } else if (listIndex == shape.getDrawPathList().size() - 1 && listTemp == sPath.pathPoints.size() - 1) {
                                    flag = 1;
                                } else {
                                    flag = 2;
                                }

                                shape.setCurrent(values[0], values[1], flag, pressure);
                                if (listIndex != 0) {
                                    shape.draw(canvas, tempPaint);
                                }
                            }
                        }
                    }

                    // When saved bounds exist, the rebuilt main path is fitted onto them with a
                    // FILL matrix, and the same matrix is applied to every non-null sub-path so
                    // that the pieces and the outline keep the same placement.
                    if (shape.getPoints()[0] != null) {
                        RectF oriRect = new RectF();
                        shape.mPath.computeBounds(oriRect, false);
                        shape.getScaleRect().set(shape.getPoints()[0], shape.getPoints()[1], shape.getPoints()[2], shape.getPoints()[3]);
                        RectF mappedRect = new RectF();
                        mappedRect.set(shape.getPoints()[0], shape.getPoints()[1], shape.getPoints()[2], shape.getPoints()[3]);
                        shape.getCacheMatrix().setRectToRect(oriRect, mappedRect, Matrix.ScaleToFit.FILL);
                        shape.mPath.transform(shape.getCacheMatrix());

                        for (int listTemp = 0; listTemp < shape.getDrawPathList().size(); ++listTemp) {
                            DrawPathAndPaint path = shape.getDrawPathList().get(listTemp);
                            if (path != null) {
                                SerPath sPath = path.getPath();
                                sPath.transform(shape.getCacheMatrix());
                            }
                        }
                    }
                    push(shape, cacheFormShape.getFormShape());

                } catch (Exception e) {
                    com.blankj.utilcode.util.LogUtils.e("tt", "redraw pressureBrush = " + e);
                }
            }
        }
        Log.e("tt",">>>>>>>>>>>>>>>>>>>>>>>>>reDraw  for end >>>>>>>>>>>>>>>>>>>> ");

        // Emptied after the loop so that pending indexes are not applied to a later, unrelated
        // restore.
        if (!waitToRestoreList.isEmpty()) {
            waitToRestoreList.clear();
        }
    }

    /**
     * 重建反序列化的图形并返回，不加入画板。
     */
    public List<BaseShape> reDraw(List<BaseShape> baseShapes) {
        // Rebuilds deserialized shapes and returns them without pushing. No ids are assigned, the
        // hill manager and undo stacks are untouched, and pending indexes from waitToRestoreList
        // are applied but the list is not cleared. Draw calls made during the rebuilds go to a
        // fresh Canvas created here, not the whiteboard's. A pressure stroke that throws, or a
        // shape of an unhandled type, is left out of the result.
        Canvas canvas = new Canvas();
        List<BaseShape> returnList = new ArrayList<>();
        for (BaseShape baseShape : baseShapes) {
            if (!waitToRestoreList.isEmpty()) {
                for (BaseShape restoreShape : waitToRestoreList) {
                    if (baseShape instanceof SerBitmap) {
                        SerBitmap serBitmap = (SerBitmap) baseShape;
                        if (serBitmap.getmXId() != null && serBitmap.getmXId().equals(restoreShape.getId())) {
                            serBitmap.setmIndex(restoreShape.getIndex());
                        }
                    } else if (baseShape.getId() != null && baseShape.getId().equals(restoreShape.getId())) {
                        baseShape.setIndex(restoreShape.getIndex());
                    }
                }
            }

            // As in the canvas overload, a new FormulaShape is returned in place of the
            // deserialized one, centred on the saved rectangle.
            if (baseShape instanceof FormulaShape) { // 公式必须在位图前
                FormulaShape formulaShape = (FormulaShape) baseShape;
                SerRectF drawRect = new SerRectF();
                drawRect.left = formulaShape.points[0];
                drawRect.top = formulaShape.points[1];
                drawRect.right = formulaShape.points[2];
                drawRect.bottom = formulaShape.points[3];
                Bitmap tempBitmap = BitmapFactory.decodeByteArray(formulaShape.bytes, 0, formulaShape.bytes.length);
                formulaShape.cacheBitmap = tempBitmap;
                com.blankj.utilcode.util.LogUtils.w("测试", formulaShape.getMatrixFloat(), tempBitmap);
                FormulaInfo formulaInfo = new FormulaInfo(formulaShape.getFormula().getFormula(), tempBitmap, formulaShape.getFormula().getColor(), formulaShape.getFormula().getFontSize());
                SerMatrix tempMatrix = new SerMatrix();
                tempMatrix.setValues(formulaShape.getMatrixFloat());
                formulaShape.mPath.transform(tempMatrix);
                FormulaShape tempShape = new FormulaShape(formulaInfo, tempMatrix);
                tempShape.initLocation(drawRect.centerX(), drawRect.centerY());
                returnList.add(tempShape);
            } else if (baseShape instanceof BitmapShape) {
                BitmapShape shape = (BitmapShape) baseShape;
                SerMatrix tempMatrix = new SerMatrix();
                tempMatrix.setValues(shape.mImageMatrix);
                shape.cacheMatrix = tempMatrix;
                shape.cacheBitmap = BitmapFactory.decodeByteArray(shape.bytes, 0, shape.bytes.length);
                shape.bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                shape.bitmapPaint.setAntiAlias(true);
                returnList.add(baseShape);
            } else if (baseShape instanceof ProtractorShape) {
                // Same protractor rebuild as the canvas overload; the shape itself is returned.
                ProtractorShape shape = (ProtractorShape) baseShape;

                SerPaint paint = new SerPaint();
                paint.setStrokeWidth(shape.cPaint.getStrokeWidth());
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(Color.WHITE);
                paint.setTextSize(Util.dp2px(10));
                paint.setAntiAlias(true);

                shape.setPaint(paint);
                shape.drawLine();

                SerMatrix matrix = new SerMatrix();
                matrix.setValues(shape.getMatrixFloat());
                shape.setCacheMatrix(matrix);
                shape.mPath.transform(shape.getCacheMatrix());
                returnList.add(shape);
            } else if (baseShape instanceof IMarker) {
                com.blankj.utilcode.util.LogUtils.w("测试", baseShape);
                // Here the marker's paint starts as a copy of the saved paint, whereas the canvas
                // overload starts from an empty SerPaint.
                Marker compShape = (Marker) baseShape;
                SerPaint compPaint = new SerPaint(compShape.cPaint);
                compPaint = compShape.initPaint(compPaint);
                compPaint.setActualColor();
                compPaint.setStrokeWidth();
                compPaint.setColor(compShape.cPaint.getColor());
                compPaint.setStrokeWidth(compShape.cPaint.getStrokeWidth());
                compPaint.setAlpha(200);
                compShape.cPaint= compPaint;
                compShape.mPath.loadPathPointsAsQuadTo();

                if (compShape.scaleRect != null && compShape.points[0] != null) {
                    RectF oriRect = new RectF();
                    compShape.mPath.computeBounds(oriRect, false);
                    compShape.scaleRect.left = compShape.points[0];
                    compShape.scaleRect.top = compShape.points[1];
                    compShape.scaleRect.right = compShape.points[2];
                    compShape.scaleRect.bottom = compShape.points[3];
                    compShape.cacheMatrix.setRectToRect(oriRect, compShape.scaleRect, Matrix.ScaleToFit.FILL);
                    compShape.mPath.transform(compShape.cacheMatrix);
                }
                returnList.add(baseShape);
            } else if (baseShape instanceof IMask) {
                Mask compShape = (Mask) baseShape;
                SerPaint compPaint = new SerPaint(compShape.cPaint);
                compPaint = compShape.initPaint(compPaint);
                compPaint.setActualColor();
                compPaint.setStrokeWidth();
                compPaint.setStrokeWidth(compShape.cPaint.getStrokeWidth());
                compPaint.setColor(compShape.cPaint.getColor());
                compPaint.setAlpha(125);
                compShape.cPaint = compPaint;
                compShape.mPath.loadPathPointsAsQuadTo();

                if (compShape.scaleRect != null && compShape.points[0] != null) {
                    RectF oriRect = new RectF();
                    compShape.mPath.computeBounds(oriRect, false);
                    compShape.scaleRect.left = compShape.points[0];
                    compShape.scaleRect.top = compShape.points[1];
                    compShape.scaleRect.right = compShape.points[2];
                    compShape.scaleRect.bottom = compShape.points[3];
                    compShape.cacheMatrix.setRectToRect(oriRect, compShape.scaleRect, Matrix.ScaleToFit.FILL);
                    compShape.mPath.transform(compShape.cacheMatrix);
                }
                returnList.add(baseShape);
            } else if (baseShape instanceof NewCurv) {
                // Same point replay as the canvas overload, but without the SetMatrix call before
                // the bounds are taken.
                NewCurv shape = (NewCurv) baseShape;
                SerPaint tempPaint = shape.initPaint(shape.cPaint);
                tempPaint.setActualColor();
                tempPaint.setStrokeWidth();
                if (!shape.mPath.pathPoints.isEmpty()) {
                    int size = shape.mPath.pathPoints.size();
                    int flag = 2;

                    ArrayList<float[]> tempList = new ArrayList<>();
                    tempList.addAll(shape.mPath.pathPoints);
                    shape.setStart(false);
                    shape.mPath = new SerPath();
                    for (int i = 0; i < size; i++) {
                        float[] values = tempList.get(i);
                        if (i == 0) {
                            flag = 0;
                        } else if (i == size - 1) {
                            flag = 1;
                        } else {
                            flag = 2;
                        }
                        shape.setCurrent(values[0], values[1], flag, 1);
                    }
                }

                shape.cPaint = tempPaint;
                if (shape.scaleRect != null && shape.points[0] != null) {
                    RectF oriRect = new RectF();
                    shape.mPath.computeBounds(oriRect, false);
                    shape.scaleRect.set(shape.points[0], shape.points[1], shape.points[2], shape.points[3]);
                    shape.cacheMatrix.setRectToRect(oriRect, shape.scaleRect, Matrix.ScaleToFit.FILL);
                    shape.mPath.transform(shape.cacheMatrix);
                }
                returnList.add(shape);
            } else if (baseShape instanceof Dash) {
                //圆点线条在此加载 参考直线
                Dash shape = (Dash) baseShape;
                // Same dotted-line rebuild as the canvas overload: the draw always runs, and only
                // the scale rectangle is filled, with no matrix applied.
                SerPaint tempPaint = new SerPaint(shape.cPaint);
                tempPaint.setAntiAlias(true);
                tempPaint.setDither(true);
                tempPaint.setStyle(Paint.Style.STROKE);
                tempPaint.setStrokeJoin(Paint.Join.ROUND);    // set the join to round you want
                tempPaint.setStrokeCap(Paint.Cap.ROUND);      // set the paint cap to round too
                tempPaint.setActualColor();
                tempPaint.setStrokeWidth(shape.cPaint.getStrokeWidth());
                tempPaint.setColor(shape.cPaint.getColor());
                tempPaint.setAlpha(shape.cPaint.getAlpha());
                shape.setLineTypePathEffect(tempPaint, tempPaint.getStrokeWidth());
                float[] values = shape.mPath.getPathPointRange();
                shape.setStart(false);
                shape.setCurrent(values[0], values[1], 0, 1);
                shape.setCurrent(values[2], values[3], 1, 1);
                shape.draw(canvas, tempPaint);
                if (shape.scaleRect != null && shape.points[0] != null) {
                    LogUtils.d(TAG, "重绘的Translate : " + Arrays.toString(values) + " , " + shape.dx + " , " + shape.dy);
                    RectF oriRect = new RectF();
                    shape.mPath.computeBounds(oriRect, false);
                    shape.scaleRect.left = shape.points[0];
                    shape.scaleRect.top = shape.points[1];
                    shape.scaleRect.right = shape.points[2];
                    shape.scaleRect.bottom = shape.points[3];
                }
                returnList.add(shape);
            } else if (baseShape instanceof LineShape) {
                // Line rebuild as in the canvas overload, drawn into the local canvas, with no
                // rebuildGLLine call in this overload.
                LineShape shape = (LineShape) baseShape;
                SerPaint tempPaint = new SerPaint(shape.cPaint);
                tempPaint.setAntiAlias(true);
                tempPaint.setDither(true);
                tempPaint.setStyle(Paint.Style.STROKE);
                tempPaint.setStrokeJoin(Paint.Join.ROUND);    // set the join to round you want
                tempPaint.setStrokeCap(Paint.Cap.ROUND);      // set the paint cap to round too
                tempPaint.setActualColor();
                tempPaint.setStrokeWidth(shape.cPaint.getStrokeWidth());
                tempPaint.setColor(shape.cPaint.getColor());
                tempPaint.setAlpha(shape.cPaint.getAlpha());
                float[] values = shape.mPath.getPathPointRange();

                shape.mPath.moveTo(values[0], values[1]);
                shape.mPath.lineTo(values[2], values[3]);

                if (shape.scaleRect != null && shape.points[0] != null) {
                    RectF oriRect = new RectF();
                    shape.mPath.computeBounds(oriRect, false);

                    shape.scaleRect.left = shape.points[0];
                    shape.scaleRect.top = shape.points[1];
                    shape.scaleRect.right = shape.points[2];
                    shape.scaleRect.bottom = shape.points[3];
                }
                shape.baleDraw(canvas, tempPaint);
                returnList.add(shape);
            } else if (baseShape instanceof Arrow) {
                Arrow shape = (Arrow) baseShape;
                SerPaint tempPaint = shape.cPaint;
                shape.cPaint.setAntiAlias(true);
                shape.cPaint.setDither(true);
                shape.cPaint.setStyle(Paint.Style.STROKE);
                shape.cPaint.setStrokeJoin(Paint.Join.ROUND);    // set the join to round you want
                shape.cPaint.setStrokeCap(Paint.Cap.ROUND);      // set the paint cap to round too
                shape.cPaint.setActualColor();
                float[] values = shape.mPath.getPathPointRange();
                {
                    // draw arrow
                    float deltaX = values[2] - values[0];
                    float deltaY = values[3] - values[1];
                    double dist = Math.sqrt(deltaX * deltaX + deltaY * deltaY);
                    // 箭头底部位于终点往回20的位置
                    float point_x_1 = (float) (values[2] - deltaX * 20 / dist);
                    float point_y_1 = (float) (values[3] - 20 * deltaY / dist);
                    deltaX = point_x_1 - values[0];
                    deltaY = point_y_1 - values[1];
                    dist = Math.sqrt(deltaX * deltaX + deltaY * deltaY);
                    double offsetX = deltaY * 6 / dist;
                    double offsetY = 6 * deltaX / dist;
                    shape.mPath.moveTo(values[0], values[1]);
                    shape.mPath.lineTo(point_x_1, point_y_1);
                    shape.mPath.moveTo(point_x_1, point_y_1);
                    shape.mPath.lineTo((float) (point_x_1 + offsetX), (float) (point_y_1 - offsetY));
                    shape.mPath.lineTo(values[2], values[3]);
                    shape.mPath.lineTo((float) (point_x_1 - offsetX), (float) (point_y_1 + offsetY));
                    shape.mPath.close();
                }

                if (shape.scaleRect != null && shape.points[0] != null) {
                    RectF oriRect = new RectF();
                    shape.mPath.computeBounds(oriRect, false);
                    shape.scaleRect.left = shape.points[0];
                    shape.scaleRect.top = shape.points[1];
                    shape.scaleRect.right = shape.points[2];
                    shape.scaleRect.bottom = shape.points[3];

                    shape.tempMatrix.setValues(shape.tempfloat);
                    shape.mPath.transform(shape.tempMatrix);
                }
                returnList.add(shape);
            } else if (baseShape instanceof Rectangle) {
                // Unlike the canvas overload, the traced outline is offset by dx, dy before the
                // saved transform is applied. Example: an outline from 10,20 to 60,80 with dx 5
                // and dy -5 moves to 15,15 through 65,75.
                Rectangle shape = (Rectangle) baseShape;
                SerPaint tempPaint = shape.cPaint;
                shape.cPaint.setAntiAlias(true);
                shape.cPaint.setDither(true);
                shape.cPaint.setStyle(Paint.Style.STROKE);
                shape.cPaint.setStrokeJoin(Paint.Join.ROUND);    // set the join to round you want
                shape.cPaint.setStrokeCap(Paint.Cap.ROUND);      // set the paint cap to round too
                shape.cPaint.setActualColor();
                float[] values = shape.mPath.getPathPointRange();

                shape.setStart(new SerPointF(values[0], values[1]));
                shape.setCurrent((new SerPointF(values[2], values[3])));

                shape.mPath.moveTo(values[0], values[1]);
                shape.mPath.lineTo(values[0], values[3]);
                shape.mPath.lineTo(values[2], values[3]);
                shape.mPath.lineTo(values[2], values[1]);
                shape.mPath.close();
                shape.mPath.offset(shape.dx, shape.dy);

                if (shape.scaleRect != null && shape.points[0] != null) {
                    RectF oriRect = new RectF();
                    shape.mPath.computeBounds(oriRect, false);
                    shape.scaleRect.left = shape.points[0];
                    shape.scaleRect.top = shape.points[1];
                    shape.scaleRect.right = shape.points[2];
                    shape.scaleRect.bottom = shape.points[3];

                    shape.tempMatrix.setValues(shape.tempfloat);
                    shape.mPath.transform(shape.tempMatrix);
                }
                shape.rebuildGLLine();
                returnList.add(shape);
            } else if (baseShape instanceof Oval) {
                // Ovals are also offset by dx, dy in this overload before the saved transform.
                Oval shape = (Oval) baseShape;
                SerPaint tempPaint = shape.cPaint;
                shape.cPaint.setAntiAlias(true);
                shape.cPaint.setDither(true);
                shape.cPaint.setStyle(Paint.Style.STROKE);
                shape.cPaint.setStrokeJoin(Paint.Join.ROUND);    // set the join to round you want
                shape.cPaint.setStrokeCap(Paint.Cap.ROUND);      // set the paint cap to round too
                shape.cPaint.setActualColor();
                float[] values = shape.mPath.getPathPointRange();

                RectF rect = new RectF();
                rect.set(values[0], values[1], values[2], values[3]);
                shape.mPath.addArc(rect, 0.0F, 360.0F);
                shape.mPath.offset(shape.dx, shape.dy);

                if (shape.scaleRect != null && shape.points[0] != null) {
                    RectF oriRect = new RectF();
                    shape.mPath.computeBounds(oriRect, false);
                    shape.scaleRect.left = shape.points[0];
                    shape.scaleRect.top = shape.points[1];
                    shape.scaleRect.right = shape.points[2];
                    shape.scaleRect.bottom = shape.points[3];

                    shape.tempMatrix.setValues(shape.tempfloat);
                    shape.mPath.transform(shape.tempMatrix);
                }
                returnList.add(shape);

            } else if (baseShape instanceof TriangleShape) {// 重绘三角形
                // From here to TextEditShape, each type always runs deserializationReDraw against
                // the local canvas, because this overload has no redraw flag.
                TriangleShape triangleShape = (TriangleShape) baseShape;
                triangleShape.deserializationReDraw(canvas, triangleShape);
                returnList.add(triangleShape);
            } else if (baseShape instanceof EquTriangleShape) {
                EquTriangleShape triangleShape = (EquTriangleShape) baseShape;
                triangleShape.deserializationReDraw(canvas, triangleShape);
                returnList.add(triangleShape);
            } else if (baseShape instanceof SquareShape) {
                SquareShape squareShape = (SquareShape) baseShape;
                squareShape.deserializationReDraw(canvas, squareShape);
                returnList.add(squareShape);
            } else if (baseShape instanceof DiamondShape) {
                DiamondShape diamondShape = (DiamondShape) baseShape;
                diamondShape.deserializationReDraw(canvas, diamondShape);
                returnList.add(diamondShape);
            } else if (baseShape instanceof CircleShape) {
                CircleShape circleShape = (CircleShape) baseShape;
                circleShape.deserializationReDraw(canvas, circleShape);
                returnList.add(circleShape);
            } else if (baseShape instanceof CompassesShape) {
                CompassesShape compassesShape = (CompassesShape) baseShape;
                compassesShape.deserializationReDraw(canvas, compassesShape);
                returnList.add(compassesShape);
            } else if (baseShape instanceof HexagonShape) {
                HexagonShape hexagonShape = (HexagonShape) baseShape;
                hexagonShape.deserializationReDraw(canvas, hexagonShape);
                returnList.add(hexagonShape);
            } else if (baseShape instanceof TrapezoidalShape) {
                TrapezoidalShape trapezoidalShape = (TrapezoidalShape) baseShape;
                trapezoidalShape.deserializationReDraw(canvas, trapezoidalShape);
                returnList.add(trapezoidalShape);
            } else if (baseShape instanceof SemiCircleShape) {
                SemiCircleShape semiCircleShape = (SemiCircleShape) baseShape;
                semiCircleShape.deserializationReDraw(canvas, semiCircleShape);
                returnList.add(semiCircleShape);
            } else if (baseShape instanceof ParallelogramsShape) {
                ParallelogramsShape parallelogramsShape = (ParallelogramsShape) baseShape;
                parallelogramsShape.deserializationReDraw(canvas, parallelogramsShape);
                returnList.add(parallelogramsShape);
            } else if (baseShape instanceof FormShape) {

                // Same table rebuild as the canvas overload, with the cache paint also set to
                // white; deserializationReDraw always runs.
                FormShape tempShape = (FormShape) baseShape;
                TableNode headNode = tempShape.getHeadNode();
                SerRectF initRect = baseShape.getRange();
                tempShape.getAddRightRect().reRectF();
                tempShape.getAddBottomRect().reRectF();
                tempShape.getOffsetTopRect().reRectF();
                tempShape.getOffsetLeftRect().reRectF();
                headNode.getRectF().reRectF();
                headNode.reNodeRectF();
                tempShape.getCachePaint().setColor(Color.WHITE);
                tempShape.getFormButtonPaint().setColor(Color.parseColor("#DAE0E6"));
                tempShape.getFormSelectButtonPaint().setColor(Color.parseColor("#5AADFF"));
                tempShape.getFormPaint().setColor(Color.WHITE);
                tempShape.getFormPaint().setStrokeWidth(tempShape.getFormPaint().getStrokeWidth());
                tempShape.getFormPaint().setStyle(Paint.Style.STROKE);
                tempShape.setBitmap();
                tempShape.setHeadNode(headNode);

                SerPointF tempPointAddNewNode = new SerPointF();
                tempPointAddNewNode.x = initRect.left;
                tempPointAddNewNode.y = initRect.top;
                tempShape.setStart(tempPointAddNewNode);
                tempShape.deserializationReDraw(canvas, tempShape);
                returnList.add(tempShape);
            } else if (baseShape instanceof MindShape) {
                MindShape tempShape = (MindShape) baseShape;
                tempShape.deserializationReDraw(canvas, baseShape);
                returnList.add(tempShape);
            } else if (baseShape instanceof Base3DShape) {
                Base3DShape tempShape = (Base3DShape) baseShape;
                tempShape.deserializationReDraw(canvas, baseShape);
                returnList.add(tempShape);
            } else if (baseShape instanceof AiTextShape) {
                AiTextShape tempShape = (AiTextShape) baseShape;
                tempShape.deserializationReDraw(canvas, tempShape);
                returnList.add(tempShape);
            } else if (baseShape instanceof TextEditShape) {
                TextEditShape tempShape = (TextEditShape) baseShape;
                tempShape.deserializationReDraw(canvas, tempShape);
                returnList.add(tempShape);
            } else if (baseShape instanceof PressureBrush) {
                // The returned object is a new PressureBrush constructed with 2.0 and the saved
                // paint, then fed the saved points; it is not the deserialized shape. The saved
                // shape's own cPaint is reconfigured in place and shared with the new stroke.
                PressureBrush shape = (PressureBrush) baseShape;
                try {
                    SerPaint tempPaint = shape.cPaint;
                    tempPaint.setAntiAlias(true);
                    tempPaint.setStyle(Paint.Style.STROKE);
                    tempPaint.setStrokeJoin(Paint.Join.ROUND);
                    tempPaint.setStrokeCap(Paint.Cap.ROUND);
                    tempPaint.setStrokeMiter(10.0F);
                    tempPaint.setStrokeWidth(shape.cPaint.getStrokeWidth());
                    tempPaint.setColor(shape.cPaint.getColor());

                    ArrayList<float[]> tempList = new ArrayList<>();
                    ArrayList<Float> tempPressureList = new ArrayList<>();
                    PressureBrush redoStroke = new PressureBrush(2.0F, tempPaint);
                    if (shape.mPath.pathPoints != null && !shape.mPath.pathPoints.isEmpty() && shape.mPath.pathPointsPressure != null && !shape.mPath.pathPointsPressure.isEmpty()) {
                        tempPressureList.addAll(shape.mPath.pathPointsPressure);
                        tempList.addAll(shape.mPath.pathPoints);
                        int i = 0;

                        float[] values;
                        float pressure;
                        int flag;
                        while (i < tempList.size()) {
                            values = tempList.get(i);
                            if (!tempPressureList.isEmpty()) {
                                pressure = tempPressureList.get(i);
                            } else {
                                pressure = 1F;
                            }
                            if (i == 0) {
                                flag = 0;
                            } else if (i == tempList.size() - 1) {
                                flag = 1;
                            } else {
                                flag = 2;
                            }
                            redoStroke.setCurrent(values[0], values[1], flag, pressure);
                            if (i != 0) {
                                redoStroke.draw(canvas, tempPaint);
                            }
                            ++i;
                        }
                    } else {
                        int listIndex = 0;

                        int listTemp;
                        while (listIndex < shape.getDrawPathList().size()) {
                            DrawPathAndPaint path = shape.getDrawPathList().get(listIndex);
                            SerPath sPath = path.getPath();

                            for (listTemp = 0; listTemp < sPath.pathPoints.size(); ++listTemp) {
                                float[] values = sPath.pathPoints.get(listTemp);
                                float pressure = sPath.pathPointsPressure.get(listTemp);
                                int flag;
                                if (listIndex == 0 && listTemp == 0) {
                                    flag = 0;
                                } else if (listIndex == shape.getDrawPathList().size() - 1 && listTemp == sPath.pathPoints.size() - 1) {
                                    flag = 1;
                                } else {
                                    flag = 2;
                                }

                                redoStroke.setCurrent(values[0], values[1], flag, pressure);
                                if (listIndex != 0) {
                                    redoStroke.draw(canvas, tempPaint);
                                }
                            }
                            ++listIndex;
                        }
                    }

                    // The fitting matrix comes from the bounds of the deserialized shape's path
                    // and is applied to the new stroke's path and sub-paths. The deserialized
                    // shape's scale rectangle and cache matrix are updated along the way.
                    if (shape.getPoints()[0] != null) {
                        RectF oriRect = new RectF();
                        shape.mPath.computeBounds(oriRect, false);
                        shape.getScaleRect().set(shape.getPoints()[0], shape.getPoints()[1], shape.getPoints()[2], shape.getPoints()[3]);

                        RectF mappedRect = new RectF();
                        mappedRect.set(shape.getPoints()[0], shape.getPoints()[1], shape.getPoints()[2], shape.getPoints()[3]);
                        shape.getCacheMatrix().setRectToRect(oriRect, shape.getScaleRect(), Matrix.ScaleToFit.FILL);
                        redoStroke.mPath.transform(shape.getCacheMatrix());

                        for (int listTemp = 0; listTemp < redoStroke.getDrawPathList().size(); ++listTemp) {
                            DrawPathAndPaint path = redoStroke.getDrawPathList().get(listTemp);
                            if (path != null) {
                                SerPath sPath = path.getPath();
                                sPath.transform(shape.getCacheMatrix());
                            }
                        }
                    }
                    returnList.add(redoStroke);

                } catch (Exception e) {
                    com.blankj.utilcode.util.LogUtils.e("tt", "redraw pressureBrush = " + e);
                }
            }
        }
        return returnList;
    }

    /**
     * Older per-shape rebuild, called from the deprecated packet reDraw. It changes the given
     * shape in place for pen, marker, mask and handwriting strokes, while its two bitmap branches
     * build a new BitmapShape from the saved data.
     */
    @Deprecated
    public void rebuildBaseShapeInfo(BaseShape baseShape) { // 已被shapeManager的reDraw方法取代
        if (baseShape instanceof SerBitmap) {
            SerBitmap shape = (SerBitmap) baseShape;
            // Decoding targets the display's density and RGB_565, which keeps no alpha channel and
            // uses two bytes per pixel.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inTargetDensity = App.getContext().getResources().getDisplayMetrics().densityDpi;
            options.inJustDecodeBounds = false;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            Bitmap bm = BitmapFactory.decodeByteArray(shape.getBitmapBytes(), 0, shape.getBitmapBytes().length, options);
            SerMatrix matrix = new SerMatrix();
            BitmapShape newShape = new BitmapShape(bm, matrix);
            newShape.dx += shape.getDx();
            newShape.dy += shape.getDy();
            newShape.setId(shape.getmXId());
            newShape.setIndex(shape.getmIndex());
            SerMatrix tempSerMatrix = newShape.cacheMatrix;
            newShape.getRange().left = ((SerBitmap) baseShape).getmLeft();
            newShape.getRange().top = ((SerBitmap) baseShape).getmTop();
            newShape.getRange().right = ((SerBitmap) baseShape).getmRight();
            newShape.getRange().bottom = ((SerBitmap) baseShape).getmBottom();
            newShape.mImageMatrix = ((SerBitmap) baseShape).getmImageMatrix();
            tempSerMatrix.setValues(newShape.mImageMatrix);
        } else if (baseShape instanceof BitmapShape) {
            BitmapShape shape = (BitmapShape) baseShape;
            byte[] temp = shape.bytes;
            SerMatrix matrix = shape.cacheMatrix;
            BitmapShape newShape = new BitmapShape(temp, matrix);
            newShape.setId(BaseShape.bulidId());
            newShape.getRange().set(shape.getRange());
            newShape.dx = shape.dx;
            newShape.dy = shape.dy;
            // The new shape's path is a clockwise rectangle at dx, dy sized to its cacheBitmap.
            // For dx 10, dy 20 and a 100 by 50 bitmap, it spans 10,20 to 110,70.
            newShape.mPath.addRect(new RectF(shape.dx, shape.dy, shape.dx + newShape.cacheBitmap.getWidth(), shape.dy + newShape.cacheBitmap.getHeight()), Path.Direction.CW);
        } else if (baseShape instanceof NewCurv) {
            NewCurv shape = (NewCurv) baseShape;
            System.out.println("---------------------恢复的画笔大小------------" + shape.cPaint.getStrokeWidth());
            shape.cPaint.setAntiAlias(true);
            shape.cPaint.setDither(true);
            shape.cPaint.setStyle(Paint.Style.STROKE);
            shape.cPaint.setStrokeJoin(Paint.Join.ROUND);    // set the join to round you want
            shape.cPaint.setStrokeCap(Paint.Cap.ROUND);      // set the paint cap to round too
            shape.cPaint.setActualColor();

            // The saved point list is taken before mPath is replaced, so the replay below reads
            // the old points. paths and drawPath are reset so nothing from before the rebuild
            // remains.
            List<float[]> points = shape.mPath.pathPoints;
            shape.mPath = new SerPath();
            shape.paths.clear();
            shape.drawPath = new SerPath();
            shape.setStart(false);

            if (!points.isEmpty()) {
                int size = points.size();
                int flag = 2;
                for (int i = 0; i < size; i++) {
                    float[] values = points.get(i);
                    if (i == 0) {
                        flag = 0;
                    } else if (i == size - 1) {
                        flag = 1;
                    } else {
                        flag = 2;
                    }
                    shape.setCurrent(values[0], values[1], flag, 1);
                }
            }
            // In this branch the FILL matrix is only stored in cacheMatrix; the rebuilt path
            // itself is not transformed.
            if (shape.scaleRect != null && shape.points[0] != null) {
                RectF oriRect = new RectF();
                shape.mPath.computeBounds(oriRect, false);
                shape.scaleRect.left = shape.points[0];
                shape.scaleRect.top = shape.points[1];
                shape.scaleRect.right = shape.points[2];
                shape.scaleRect.bottom = shape.points[3];
                shape.cacheMatrix.setRectToRect(oriRect, shape.scaleRect, Matrix.ScaleToFit.FILL);
            }
        } else if (baseShape instanceof IMarker) {
            // Both the redraw paint, created if missing, and the shape's own paint get square caps
            // and alpha 125 of 255. The rebuilt path is shifted by dx, dy before being fitted to
            // the saved rectangle.
            Marker shape = (Marker) baseShape;
            if (shape.reDrawPaint == null) {
                shape.reDrawPaint = new SerPaint();
            }
            shape.reDrawPaint.setAntiAlias(true);
            shape.reDrawPaint.setDither(true);
            shape.reDrawPaint.setStyle(Paint.Style.STROKE);
            shape.reDrawPaint.setStrokeCap(Paint.Cap.SQUARE);
            shape.reDrawPaint.setActualColor();
            shape.reDrawPaint.setAlpha(125);

            shape.cPaint.setAntiAlias(true);
            shape.cPaint.setDither(true);
            shape.cPaint.setStyle(Paint.Style.STROKE);
            shape.cPaint.setStrokeCap(Paint.Cap.SQUARE);
            shape.cPaint.setActualColor();
            shape.cPaint.setAlpha(125);

            // 路径整体平移dx、dy
            shape.mPath.loadPathPointsAsQuadTo();
            shape.mPath.offset(shape.dx, shape.dy);


            if (shape.scaleRect != null && shape.points[0] != null) {
                RectF oriRect = new RectF();
                shape.mPath.computeBounds(oriRect, false);
                shape.scaleRect.left = shape.points[0];
                shape.scaleRect.top = shape.points[1];
                shape.scaleRect.right = shape.points[2];
                shape.scaleRect.bottom = shape.points[3];
                shape.cacheMatrix.setRectToRect(oriRect, shape.scaleRect, Matrix.ScaleToFit.FILL);
                shape.mPath.transform(shape.cacheMatrix);
            }

        } else if (baseShape instanceof IMask) {
            // The mask's redraw paint comes from initPaint. Its path gets the same shift by dx, dy
            // and then the same fit as the marker.
            Mask shape = (Mask) baseShape;

            if (shape.reDrawPaint == null) {
                shape.reDrawPaint = new SerPaint();
            }
            shape.reDrawPaint = shape.initPaint(shape.reDrawPaint);

            shape.mPath.loadPathPointsAsQuadTo();
            shape.mPath.offset(shape.dx, shape.dy);

            if (shape.scaleRect != null && shape.points[0] != null) {
                RectF oriRect = new RectF();
                shape.mPath.computeBounds(oriRect, false);
                shape.scaleRect.left = shape.points[0];
                shape.scaleRect.top = shape.points[1];
                shape.scaleRect.right = shape.points[2];
                shape.scaleRect.bottom = shape.points[3];
                shape.cacheMatrix.setRectToRect(oriRect, shape.scaleRect, Matrix.ScaleToFit.FILL);
                shape.mPath.transform(shape.cacheMatrix);
            }
        } else if (baseShape instanceof NewCurvHandWriting) {
            // Handwriting strokes are replayed through a fresh NewCurvHandWriting built with 2 and
            // the shape's paint, sharing the shape's cacheMatrix, scaleRect and points. The first
            // point gets flag 0, later ones flag 2 and the final one flag 1, with draw(null,
            // paint) after each point but the first; two points give flags 0 and 1. The resulting
            // paths, paint and bounds are then copied back onto the shape.
            Log.i("ShapeManager", "reDraw函数，书法画笔");
            NewCurvHandWriting shape = (NewCurvHandWriting) baseShape;
            SerPaint paint = shape.cPaint;
            paint.setAntiAlias(true);
            paint.setDither(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setActualColor();
            paint.setAlpha(255);
            paint.setStrokeWidth();

            List<float[]> points = shape.mPath.pathPoints;
            NewCurvHandWriting handWriting = new NewCurvHandWriting(2f, paint);
            handWriting.cacheMatrix = shape.cacheMatrix;
            handWriting.scaleRect = shape.scaleRect;
            handWriting.points = shape.points;

            boolean isFrist = false;
            for (int i = 0; i < points.size(); i++) {
                float[] temppoint = points.get(i);
                if (!isFrist) {
                    handWriting.setCurrent(temppoint[0], temppoint[1], 0, 1f);
                    isFrist = true;
                } else if (i < points.size() - 1) {
                    handWriting.setCurrent(temppoint[0], temppoint[1], 2, 1f);
                    handWriting.draw(null,paint);
                } else {
                    handWriting.setCurrent(temppoint[0], temppoint[1], 1, 1f);
                    handWriting.draw(null,paint);
                }

            }
            shape.drawPathAndPaintList = handWriting.drawPathAndPaintList;
            shape.mPath = handWriting.mPath;
            shape.drawPath = handWriting.drawPath;
            shape.paths = handWriting.paths;
            shape.cacheMatrix = handWriting.cacheMatrix;
            shape.cPaint = handWriting.cPaint;
            shape.cachePoints = handWriting.cachePoints; //x左，y上，x右，y下
            shape.points = handWriting.points;  //x左，y上，x右，y下
            shape.scaleRect = handWriting.scaleRect; //x左，y上，x右，y下
        }
    }


    /**
     * Recomputes the deletion flags of table nodes against the top-level list: a node counts as
     * deleted when it is not itself in mAllList. For a table with nodes X and Y and a list holding
     * the table and X, X.isDel becomes false and Y.isDel true, and changeForm then runs for that
     * table. Tables not in the list are not visited.
     */
    public void setShapeDel() {
        for (BaseShape shape : mAllList) {
            if (shape instanceof FormShape) {
                FormShape form = (FormShape) shape;
                for (BaseShape node : form.getNodeShapes()) {
                    if (!mAllList.contains(node)) {
                        node.isDel = true;
                    } else {
                        node.isDel = false;
                    }
                }
                form.changeForm();
            }
        }
    }

    /**
     * 删除选区内的图形
     */
    public void onDeleteSelectShapes(List<BaseShape> selectList) {
        // Deletes a selection as one undo step. makeHistory runs first so that undo restores the
        // state before the deletion. Then selected tables clean up their nodes, the selection
        // leaves the top-level list, and each selected shape is detached from its parent table and
        // parent mind map.
        makeHistory();      // 撤销记录
        onDeleteSelectFormShape(selectList);   // 删除表格中的节点对象
        removeAll(selectList);  // 删除选择的shape
        onDeleteSelectShapeInFormShape(selectList); // 删除表格内部的图形
        onDeleteSelectShapeInMindShape(selectList);   // 删除选区内的节点图形
    }

    /**
     * 删除表格中的节点对象。
     *
     * @param selectList 已选中的数据。
     */
    private void onDeleteSelectFormShape(List<BaseShape> selectList) {
        // Only selected tables are affected; onDel is called on each one while it is still in
        // mAllList.
        for (BaseShape temp : selectList) {
            if (temp instanceof FormShape) {
                FormShape shape = (FormShape) temp;
                shape.onDel();
            }
        }
    }

    /**
     * 删除表格内部的图形。
     *
     * @param selectList 已选中的数据。
     */
    private void onDeleteSelectShapeInFormShape(List<BaseShape> selectList) {
        // Each selected shape with a parentForm is passed to that table's putNodeShape together
        // with a new empty list; shapes without one are skipped.
        for (BaseShape temp : selectList) {
            if (temp.parentForm != null) {
                FormShape shape = temp.parentForm;
                shape.putNodeShape(temp, new ArrayList<>());
            }
        }
    }

    /**
     * 删除思维导图中选中的图形。
     */
    private void onDeleteSelectShapeInMindShape(List<BaseShape> selectList) {
        // Each selected shape with a parentMind is removed from that mind map through removeShape;
        // other shapes are skipped.
        for (BaseShape temp : selectList) {
            if (temp.parentMind != null) {
                temp.parentMind.removeShape(temp);
            }
        }
    }

}
