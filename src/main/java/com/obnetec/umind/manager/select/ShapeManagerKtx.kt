/*
 * Picks the shapes of a ShapeManager that a selection path touches. chooseShapes turns the path
 * into a Region with createSelectRegion and hands both to getBoxChooseShapesTest. That function
 * tests bitmap, form and mind shapes by their range rectangles against the region, and tests other
 * shapes by path overlap through isPathIntersect. Form and mind shapes found this way are then
 * asked, through isContains with the region bounds, for inner shapes; when that gives a list, the
 * matching inner shapes are added and the container is dropped from the result. getBoxChooseShapes
 * does the same with the region alone, and zero-width or zero-height ranges are padded by 5 units
 * per side before every rectangle test.
 */
package com.obnetec.umind.manager.select

import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Region
import com.blankj.utilcode.util.LogUtils
import com.obnetec.umind.manager.ShapeManager
import com.obnetec.umind.serialization.SerPaint
import com.obnetec.umind.serialization.SerPath
import com.obnetec.umind.serialization.SerRectF
import com.obnetec.umind.shape.BaseShape
import com.obnetec.umind.shape.BitmapShape

/***
 *@function ShapeManager扩展类
 */

fun ShapeManager.chooseShapes(selectPath: SerPath): MutableList<BaseShape> {
    // The region is clipped to the path's truncated bounds, so a path with no area gives an empty
    // region; Region.quickReject then returns true for every rectangle, and only isPathIntersect
    // can still match non-bitmap shapes.
    val region = createSelectRegion(selectPath)
    return getBoxChooseShapesTest(selectPath, region)
}

fun ShapeManager.getBoxChooseShapesTest(
    selectPath: SerPath, region: Region
): MutableList<BaseShape> {
    // A BitmapShape passes when its padded range rectangle is not quick-rejected, which only rules
    // out rectangles outside the region's bounds; any other shape needs its mPath to overlap
    // selectPath according to isPathIntersect.
    val list = allList.filter { shape ->
        if (shape is BitmapShape) {
            // 宽或高为 0 的范围向两侧各扩 5，避免被 quickReject 直接排除
            val bitmapPath = shape.range.toRect()
            // Example: a range of (0, 40, 100, 40) has top equal to bottom and becomes (0, 35,
            // 100, 45); toRect builds a new Rect, so shape.range itself is unchanged.
            if (bitmapPath.top == bitmapPath.bottom) {
                bitmapPath.top -= 5;bitmapPath.bottom += 5
            }
            if (bitmapPath.left == bitmapPath.right) {
                bitmapPath.left -= 5;bitmapPath.right += 5
            }
            !region.quickReject(bitmapPath)
        } else {
            isPathIntersect(selectPath, shape.mPath)
        }
    }.toMutableList()
    // Form shapes are tested again by rectangle alone, so one whose path failed isPathIntersect
    // can still be added; the contains check keeps shapes already in list from being listed twice.
    val formShapeList = allList.getFormShape().filter { shape ->
        val bitmapPath = shape.range.toRect()
        if (bitmapPath.top == bitmapPath.bottom) {
            bitmapPath.top -= 5;bitmapPath.bottom += 5
        }
        if (bitmapPath.left == bitmapPath.right) {
            bitmapPath.left -= 5;bitmapPath.right += 5
        }
        !region.quickReject(bitmapPath) && !list.contains(shape)
    }.toMutableList()
    val mindShapeList = allList.getMindShape().filter { shape ->
        val bitmapPath = shape.range.toRect()
        if (bitmapPath.top == bitmapPath.bottom) {
            bitmapPath.top -= 5;bitmapPath.bottom += 5
        }
        if (bitmapPath.left == bitmapPath.right) {
            bitmapPath.left -= 5;bitmapPath.right += 5
        }
        !region.quickReject(bitmapPath) && !list.contains(shape)
    }.toMutableList()

    val needRemove = mutableListOf<BaseShape>()
    list.addAll(formShapeList)
    list.addAll(mindShapeList)
    // When isContains on a form shape's headNode gives a non-null shapes list, the container goes
    // to needRemove even if no inner shape passes the filter, and each inner shape that passes is
    // appended once.
    list.getFormShape().forEach {
        val contains = it.headNode.isContains(RectF(region.bounds))
        // A null result only logs a warning, and the form shape stays in the result as a whole.
        if (contains == null) LogUtils.w("测试")
        val tmpList = contains?.shapes?.filter { shape ->
            if (shape is BitmapShape) {
                val bitmapPath = shape.range.toRect()
                if (bitmapPath.top == bitmapPath.bottom) {
                    bitmapPath.top -= 5;bitmapPath.bottom += 5
                }
                if (bitmapPath.left == bitmapPath.right) {
                    bitmapPath.left -= 5;bitmapPath.right += 5
                }
                !region.quickReject(bitmapPath)
            } else {
                isPathIntersect(selectPath, shape.mPath)
            }
        }?.toMutableList()
        if (tmpList != null) {
            needRemove.add(it)
            tmpList.forEach { shape ->
                if (!list.contains(shape)) list.add(shape)
            }
        }
    }
    // Mind shapes are expanded the same way, except that isContains yields pairs and the inner
    // shape is the second element.
    list.getMindShape().forEach { mindShape ->
        val calculateResult = mindShape.headMindNode.isContains(RectF(region.bounds))
        val tmpList = calculateResult?.shapes?.filter {
            if (it.second is BitmapShape) {
                val bitmapPath = (it.second as BitmapShape).range.toRect()
                if (bitmapPath.top == bitmapPath.bottom) {
                    bitmapPath.top -= 5;bitmapPath.bottom += 5
                }
                if (bitmapPath.left == bitmapPath.right) {
                    bitmapPath.left -= 5;bitmapPath.right += 5
                }
                !region.quickReject(bitmapPath)
            } else {
                isPathIntersect(selectPath, it.second.mPath)
            }
        }?.toMutableList()
        if (tmpList != null) {
            needRemove.add(mindShape)
            tmpList.forEach {
                if (!list.contains(it.second)) list.add(it.second)
            }
        }
    }
    // Containers replaced by their inner shapes are dropped here; shapes that were never expanded
    // stay as whole items.
    if (needRemove.isNotEmpty()) list.removeAll(needRemove)
    return list
}

/**
 * In this region-only variant, every shape is matched by its padded range rectangle. Inner shapes
 * are appended without a duplicate check, so a shape that matched on its own and again as an inner
 * shape appears twice.
 */
fun ShapeManager.getBoxChooseShapes(region: Region): MutableList<BaseShape> {
    val list = allList.filter { shape ->
        val bitmapPath = shape.range.toRect()
        if (bitmapPath.top == bitmapPath.bottom) {
            bitmapPath.top -= 5
            bitmapPath.bottom += 5
        }
        if (bitmapPath.left == bitmapPath.right) {
            bitmapPath.left -= 5
            bitmapPath.right += 5
        }
        !region.quickReject(bitmapPath)
    }.toMutableList()
    val needRemove = mutableListOf<BaseShape>()
    list.getFormShape().forEach {
        val tmpList =
            it.headNode.isContains(RectF(region.bounds))?.shapes?.filter { shape ->
                val bitmapPath = shape.range.toRect()
                if (bitmapPath.top == bitmapPath.bottom) {
                    bitmapPath.top -= 5
                    bitmapPath.bottom += 5
                }
                if (bitmapPath.left == bitmapPath.right) {
                    bitmapPath.left -= 5
                    bitmapPath.right += 5
                }
                !region.quickReject(bitmapPath)
            }?.toMutableList()
        if (tmpList != null) {
            needRemove.add(it)
            tmpList.forEach { shape ->
                list.add(shape)
            }
        }
    }
    list.getMindShape().forEach { mindShape ->
        val calculateResult = mindShape.headMindNode.isContains(RectF(region.bounds))
        val tmpList = calculateResult?.shapes?.filter {
            val bitmapPath = it.second.range.toRect()
            if (bitmapPath.top == bitmapPath.bottom) {
                bitmapPath.top -= 5;bitmapPath.bottom += 5
            }
            if (bitmapPath.left == bitmapPath.right) {
                bitmapPath.left -= 5;bitmapPath.right += 5
            }
            !region.quickReject(bitmapPath)
        }?.toMutableList()
        if (tmpList != null) {
            needRemove.add(mindShape)
            tmpList.forEach {
                list.add(it.second)
            }
        }
    }
    if (needRemove.isNotEmpty()) list.removeAll(needRemove)
    return list
}

fun createSelectRegion(path: SerPath): Region {
    val r = RectF()
    // With exact set to false, the bounds may include curve control points, so the clip box can be
    // larger than the drawn path; setPath still keeps only the path's interior.
    path.computeBounds(r, false)
    val region = Region()
    // Each bound is truncated toward zero, so bounds of (0.0, 0.0, 10.7, 20.9) clip to (0, 0, 10,
    // 20) and the fractional outer strip of the path is cut off.
    region.setPath(
        path,
        Region(r.left.toInt(), r.top.toInt(), r.right.toInt(), r.bottom.toInt())
    )
    return region
}

/***
 * 计算两条线是否有交叉的部分
 */
fun isPathIntersect(selectPath: SerPath, targetPath: SerPath): Boolean {
    val path = SerPath()
    // Path.op returns false when the operation fails, and that is treated as no intersection.
    val isCross = path.op(selectPath, targetPath, Path.Op.INTERSECT)
    if (!isCross) return false
    val rectF = RectF()
    path.computeBounds(rectF, false)
    // An overlap with neither width nor height means the paths share no area, as when the target
    // is a bare line; the branch below retries with a widened or stroked target.
    if (!(rectF.width() > 0 || rectF.height() > 0)) {
        //处理图片的 图片没有路径,先生成路径,再计算
        val targetPathRectF = RectF()
        // Exact bounds are used here, so a straight line gives exactly equal edges rather than
        // control-point bounds.
        targetPath.computeBounds(targetPathRectF, true)
        if (targetPathRectF.bottom == targetPathRectF.top || targetPathRectF.left == targetPathRectF.right) {
            //处理只有线的问题,bitmap
            val cs = 5f
            if (targetPathRectF.bottom == targetPathRectF.top) {
                targetPathRectF.bottom += cs
                targetPathRectF.top -= cs
            }
            if (targetPathRectF.left == targetPathRectF.right) {
                targetPathRectF.left -= cs
                targetPathRectF.right += cs
            }
            var newTargetPath = SerPath()
            newTargetPath.addRect(targetPathRectF, Path.Direction.CW)
            return isPathIntersect(selectPath, newTargetPath)
        }
        val selectPathRectF = RectF()
        selectPath.computeBounds(selectPathRectF, true)
        //情况2
        if (RectF.intersects(selectPathRectF, targetPathRectF)) {
            val mPaint = SerPaint()
            mPaint.style = Paint.Style.STROKE
            mPaint.strokeWidth = 5f
            val fillPath = SerPath()
            mPaint.getFillPath(targetPath, fillPath)
            val isCrossFillPath = SerPath()
            val isFillCross = path.op(selectPath, fillPath, Path.Op.INTERSECT)
            if (!isFillCross) return false
            path.computeBounds(rectF, false)
            if (rectF.width() > 0 || rectF.height() > 0) {
                val temPath = SerPath()
                // The result is true only when part of selectPath lies outside the stroked target;
                // a selection fully covered by it gives empty bounds and false.
                temPath.op(selectPath, fillPath, Path.Op.DIFFERENCE)
                val temRect = RectF()
                temPath.computeBounds(temRect, false)
                return !(temRect.width() <= 0 && temRect.height() <= 0)
            }
        }
        return false
    }
    val cpPath = SerPath()
    // With a real overlap, the answer depends on selectPath minus targetPath. It is false only
    // when that difference has no width and no height, meaning selectPath lies entirely inside the
    // target.
    val op = cpPath.op(selectPath, targetPath, Path.Op.DIFFERENCE)
    val cpPathRectF = RectF()
    cpPath.computeBounds(cpPathRectF, false)
    return !(cpPathRectF.width() <= 0 && cpPathRectF.height() <= 0)
}

/**
 * Each edge is truncated toward zero, so (1.9, -2.5, 10.9, 20.1) becomes (1, -2, 10, 20), and each
 * edge can move by less than one unit.
 */
fun SerRectF.toRect(): Rect {
    return Rect(left.toInt(), top.toInt(), right.toInt(), bottom.toInt())
}
