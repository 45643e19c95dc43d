/*
 * Indexes freehand strokes by pixel so an eraser rectangle can cut them and the pieces can become
 * shapes again. Each stroke is sampled about one unit apart into HillUnit nodes. These nodes are
 * doubly linked in stroke order and filed in a per-pixel grid three screens wide and high, and
 * lineHeads holds each chain's first node. eraser unlinks nodes in erased cells and records new
 * heads. getBaseShapes then swaps the caller's path shapes for shapes rebuilt from the surviving
 * chains. reBuild refills the index from a shape list.
 */
package com.obnetec.umind.manager;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import com.obnetec.umind.constant.Constant;
import com.obnetec.umind.entity.HillUnit;
import com.obnetec.umind.serialization.SerPaint;
import com.obnetec.umind.serialization.SerPath;
import com.obnetec.umind.shape.BaseShape;
import com.obnetec.umind.shape.IMarker;
import com.obnetec.umind.shape.IMask;
import com.obnetec.umind.shape.Marker;
import com.obnetec.umind.shape.Mask;
import com.obnetec.umind.shape.NewCurv;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class HillManager {
    /**
     * The grid spans three screens each way. startx and starty shift coordinates by one screen, so
     * points up to a screen left of or above the origin still get a cell. For example, with WIDTH
     * 1000, x = -100 maps to column 900.
     */
    private int width = Constant.GlobalConstant.WIDTH*3;
    private int height = Constant.GlobalConstant.HEIGHT*3;

    public List<HillUnit> lineHeads = new ArrayList<>();
    /**
     * Holds one list per pixel cell, created on first use and set back to null when cleared or
     * erased. Several strokes can share a cell.
     */
    public List currentHill[][] = new List[width][height];

    private int startx = width/3;
    private int starty = height/3;
    public Object hillManagerLock = new Object();
    /**
     * Last node stored. A non-head point is linked after it, so a stroke's points must be added in
     * order right after its head.
     */
    private HillUnit prevUnit = null;
    public SerPaint testPaint = new SerPaint();
    private boolean isCoveredPoint = false;
    private long lastGetShapeTime = 0;
    private int threadDecrease;

    public HillManager(){
        testPaint = new SerPaint();
        testPaint.setAntiAlias(true);
        testPaint.setDither(true);
        testPaint.setStyle(Paint.Style.STROKE);
        testPaint.setStrokeJoin(Paint.Join.ROUND);
        testPaint.setStrokeCap(Paint.Cap.ROUND);
        testPaint.setColor(Color.RED);
        testPaint.setStrokeWidth(2f);
    }

    public void addLocationToHill(float x, float y, int lineNum, SerPaint serPaint, BaseShape shape, boolean isHead){
        addLocationToHill((int)x,(int)y,lineNum, serPaint, shape,isHead);
    }

    /**
     * Points outside the grid return early and leave prevUnit unchanged, so the next stored point
     * links to the last stored node. A non-head point needs an earlier head, since it reads
     * prevUnit.serialNum.
     */
    public void addLocationToHill(int x, int y, int lineNum, SerPaint serPaint, BaseShape shape,boolean isHead){
        x += startx;
        y += starty;

        if (x<0||x>=width||y<0||y>=height)
            return;

        if (currentHill[x][y] == null){
            currentHill[x][y] = new ArrayList<HillUnit>();
        }

        if (isHead){
            HillUnit hillUnit = new HillUnit();
            hillUnit.lineNum = lineNum;
            hillUnit.serPaint = serPaint;
            hillUnit.shape = shape;
            hillUnit.x = x;
            hillUnit.y = y;
            currentHill[x][y].add(hillUnit);
            prevUnit = hillUnit;
            lineHeads.add(hillUnit);
        }else {
                HillUnit hillUnit = new HillUnit();
                hillUnit.lineNum = lineNum;
                hillUnit.serPaint = serPaint;
                hillUnit.shape = shape;
                hillUnit.x = x;
                hillUnit.y = y;
                // Each node's serialNum is one above its predecessor's. With one-unit sampling
                // this tracks length along the original path, which rebuildShapesProccess uses to
                // cut segments.
                hillUnit.serialNum = prevUnit.serialNum + 1;
                prevUnit.nextUnit = hillUnit;
                hillUnit.prevUnit = prevUnit;
                prevUnit = hillUnit;
                currentHill[x][y].add(hillUnit);
        }
    }

    /**
     * Samples the path every 1 unit from 0 to its full length, and the first sample becomes the
     * head. For example, a length of 3.5 gives samples at 0, 1, 2 and 3. PathMeasure here covers
     * only the path's first contour.
     */
    public void addLocationToHill(Path path,int lineNum,SerPaint serPaint, BaseShape shape){
        synchronized (hillManagerLock){
            PathMeasure pm = new PathMeasure(path, false);

            float length = pm.getLength();
            float distance = 0f;

            float[] aCoordinates = new float[2];
            while ((distance<=length)){
                pm.getPosTan(distance, aCoordinates, null);
                addLocationToHill(aCoordinates[0],aCoordinates[1],lineNum,serPaint,shape,distance == 0);
                distance += 1;
            }
        }
    }

    /**
     * Handles only the first head whose lineNum equals createIndex cast to int. It takes each node
     * of that chain out of its grid cell and then drops the head.
     */
    public void removeLine(BaseShape baseShape){
        int num = (int)baseShape.createIndex;
        for (int i=0;i<lineHeads.size();i++){
            HillUnit unit = lineHeads.get(i);
            if (unit.lineNum == num){
                while (unit!=null){
                    if (currentHill[unit.x][unit.y] == null) {
                        unit = unit.nextUnit;
                        continue;
                    }
                    currentHill[unit.x][unit.y].remove(unit);
                    unit = unit.nextUnit;
                }
                lineHeads.remove(i);
                break;
            }
        }
    }

    /**
     * Draws each chain from its head as one path in screen coordinates, with the offset removed,
     * using the paint stored on the head. This method does not take hillManagerLock.
     */
    public void drawToCanvas(Canvas canvas){
        for (HillUnit line:lineHeads) {
            Path path = new Path();
            int currentLength = 0;
            int skipPoint = 8;
            path.moveTo(line.x-startx,line.y-starty);
            HillUnit hillUnit = line;
            while (hillUnit!=null){
                if (currentLength % skipPoint == 0){
                    path.lineTo(hillUnit.x-startx,hillUnit.y-starty);
                    hillUnit = hillUnit.nextUnit;
                }
                currentLength++;
            }

            canvas.drawPath(path,line.serPaint);
        }
    }

    /**
     * Walks every cell of the grid, so its cost grows with screen area rather than with the number
     * of strokes.
     */
    public void clear(){
        lineHeads.clear();
        for (int i=0;i<width;i++){
            for (int j=0;j<height;j++){
                if (currentHill[i][j]==null)
                    continue;
                currentHill[i][j].clear();
                currentHill[i][j] = null;
            }
        }
    }

    /**
     * Rebuilds the index under the lock from each shape that has a path. A stroke's line number is
     * its createIndex and its paint is cPaint.
     */
    public void reBuild(List<BaseShape> baseShapes){
        synchronized (hillManagerLock){
            clear();
            for (int i=0;i<baseShapes.size();i++){
                BaseShape baseShape = baseShapes.get(i);
                if (baseShape.mPath == null){
                    continue;
                }
                RectF rectF = new RectF();
                baseShape.mPath.computeBounds(rectF,false);

                addLocationToHill(baseShape.mPath,(int)baseShape.createIndex,baseShape.cPaint,baseShape);
            }
        }
    }

    /**
     * Does nothing unless eraser has touched a filled cell since the last call. It then changes
     * the caller's list in place: shapes with a path are removed, path-less ones stay, and shapes
     * rebuilt from the current chains are appended.
     */
    public void getBaseShapes(List<BaseShape> baseShapes){
        synchronized (hillManagerLock){
            if (isCoveredPoint){
                isCoveredPoint = false;
                for (int i=0;i<baseShapes.size();i++){
                    BaseShape baseShape = baseShapes.get(i);
                    if (baseShape.mPath == null)
                        continue;
                    RectF rectF = new RectF();
                    baseShape.mPath.computeBounds(rectF,false);
                    // Stepping i back keeps the element that shifted into slot i from being
                    // skipped.
                    baseShapes.remove(i);
                    i--;
                }
                int progressNum = 4;
                threadDecrease = progressNum;
                Log.i("线头数目",""+lineHeads.size());
                List<List<BaseShape>> baseShapes1 = new LinkedList<>();
                for (int i=0;i<progressNum;i++){
                    int coeStart = (i/progressNum)*lineHeads.size();
                    int coeEnd = ((i+1)/progressNum)*lineHeads.size();
                    baseShapes1.add(rebuildShapesProccess(coeStart,coeEnd));
                    threadDecrease--;
                }
                for (List<BaseShape> shapeList:baseShapes1) {
                    baseShapes.addAll(shapeList);
                }
            }
        }
    }

    /**
     * Builds one shape per chain in lineHeads from coeStart up to, but not including, coeEnd.
     * Single-node chains are skipped. An exception on one chain is printed and only that chain is
     * lost.
     */
    private List<BaseShape> rebuildShapesProccess(int coeStart,int coeEnd){
        List<BaseShape> baseShapes = new LinkedList<>();
        for (int i = coeStart;i<coeEnd;i++){
            try {
                BaseShape newShape = null;
                HillUnit head = lineHeads.get(i);
                if (head!=null){
                    if (head.nextUnit==null)
                        continue;
                    if (head.shape instanceof NewCurv){
                        newShape = new NewCurv(2.0f, head.serPaint);
                    }else if (head.shape instanceof IMarker){
                        newShape = new Marker(2.0f, head.serPaint);
                    }
                    // Checked after the other branches, so a head shape implementing IMask always
                    // becomes a Mask.
                    if (head.shape instanceof IMask){
                        newShape = new Mask(2.0f, head.serPaint);
                    }
                    newShape.createIndex = head.lineNum;
                    newShape.mPath = new SerPath();
                    SerPath newPath = new SerPath();

                    HillUnit currentShape = head;
                    int currentLength = 0;
                    float min = 0;
                    float max = 0;
                    int skipPoint = 12;
                    SerPath hPath = null;
                    // Walks the chain once, keeping every 12th node and the last one as points,
                    // and noting the first and last serial numbers. It points each node at the new
                    // shape and renumbers serials from 0, so a later rebuild measures along the
                    // new shape's path. For example, a 30-node chain keeps nodes 0, 12, 24 and 29.
                    while (currentShape!=null){
                        if (currentLength==0){
                            hPath = currentShape.shape.mPath;
                            min = currentShape.serialNum;
                        }
                        if (currentLength % skipPoint==0){
                            newPath.pathPoints.add(new float[]{currentShape.x-startx,currentShape.y-starty});
                            if (currentShape.nextUnit==null){
                                max = currentShape.serialNum;
                            }
                        }else if (currentShape.nextUnit == null){
                            newPath.pathPoints.add(new float[]{currentShape.x-startx,currentShape.y-starty});
                            max = currentShape.serialNum;
                        }

                        currentShape.shape = newShape;
                        currentShape.serialNum = currentLength;
                        currentShape = currentShape.nextUnit;
                        currentLength++;
                    }
                    // The old path between lengths min and max is appended to newPath, so serials
                    // 10 to 40 copy the piece from length 10 to 40. Pieces spanning at most 2
                    // units use the shape's buildPathAll instead, and newPath is not kept.
                    if (hPath!=null){
                        PathMeasure pathMeasure = new PathMeasure(hPath,false);
                        pathMeasure.getSegment(min, max, newPath, true);
                        if (Math.abs(max-min)<=2){
                            if (newShape instanceof NewCurv){
                                ((NewCurv) newShape).buildPathAll();
                            }else if (newShape instanceof IMarker){
                                ((Marker) newShape).buildPathAll();
                            }else if (newShape instanceof IMask){
                                ((Mask)newShape).buildPathAll();
                            }
                        }else {
                            newShape.mPath = newPath;
                        }
                    }
                    if (hPath!=null)
                        baseShapes.add(newShape);
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
        return baseShapes;
    }

    /**
     * Maps the rectangle into grid coordinates, truncating toward zero, and returns with nothing
     * changed if any edge leaves the grid.
     */
    public void eraser(RectF rectF){
        synchronized (hillManagerLock){
            Rect rect = new Rect((int)rectF.left+startx,(int)rectF.top+starty,(int)rectF.right+startx,(int)rectF.bottom+starty);
            if (rect.left<0||rect.right>=width||rect.top<0||rect.bottom>=height)
                return;
            // Heads inside the rectangle are dropped first. Rect.contains excludes the right and
            // bottom edges.
            for (int i=0;i<lineHeads.size();i++){
                HillUnit unit = lineHeads.get(i);
                if (rect.contains(unit.x,unit.y)){
                    lineHeads.remove(i);
                    i--;
                }
            }
            // Visits each cell of the rectangle, including both edges. Nodes in edge cells cut
            // their links, and a neighbour outside the rectangle becomes a new head so the
            // surviving piece stays reachable. Nodes in inner cells only cut links. The cell is
            // then emptied, and isCoveredPoint tells getBaseShapes to rebuild.
            for (int y=rect.top;y<=rect.bottom;y++){
                for (int x = rect.left;x<=rect.right;x++){
                    List unitList = currentHill[x][y];
                    if (unitList != null){
                        isCoveredPoint = true;
                        if ((y==rect.top||y==rect.bottom))
                            if (x!=rect.left && x!=rect.right){
                                Iterator<HillUnit> hillUnits = unitList.iterator();
                                while (hillUnits.hasNext()){
                                    HillUnit unit = hillUnits.next();
                                    if (unit==null)
                                        continue;
                                    if (unit.nextUnit!=null){
                                        unit.nextUnit.prevUnit = null;
                                        if (!rect.contains(unit.nextUnit.x,unit.nextUnit.y))
                                            lineHeads.add(unit.nextUnit);
                                    }
                                    if (unit.prevUnit!=null){
                                        unit.prevUnit.nextUnit = null;
                                        if (!rect.contains(unit.prevUnit.x,unit.prevUnit.y))
                                            lineHeads.add(unit.prevUnit);
                                    }
                                    lineHeads.remove(unit);
                                }
                            }
                        if (x==rect.left||x==rect.right){
                            Iterator<HillUnit> hillUnits = unitList.iterator();
                            while (hillUnits.hasNext()){
                                HillUnit unit = hillUnits.next();
                                if (unit==null)
                                    continue;
                                if (unit.nextUnit!=null){
                                    unit.nextUnit.prevUnit = null;
                                    if (!rect.contains(unit.nextUnit.x,unit.nextUnit.y))
                                        lineHeads.add(unit.nextUnit);
                                }
                                if (unit.prevUnit!=null){
                                    unit.prevUnit.nextUnit = null;
                                    if (!rect.contains(unit.prevUnit.x,unit.prevUnit.y))
                                        lineHeads.add(unit.prevUnit);
                                }
                                lineHeads.remove(unit);
                            }
                        }else {
                            Iterator<HillUnit> hillUnits = unitList.iterator();
                            while (hillUnits.hasNext()){
                                HillUnit unit = hillUnits.next();
                                if (unit==null)
                                    continue;
                                if (unit.nextUnit!=null){
                                    unit.nextUnit.prevUnit = null;
                                }
                                if (unit.prevUnit!=null){
                                    unit.prevUnit.nextUnit = null;
                                }
                                lineHeads.remove(unit);
                            }
                        }
                        currentHill[x][y] = null;
                    }
                }
            }
        }
    }
}
