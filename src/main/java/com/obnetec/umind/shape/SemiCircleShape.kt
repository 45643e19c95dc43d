/*
 * Builds and draws a closed upper half-circle from a drag gesture. setCurrent records the touch
 * points, draw rebuilds the arc from the box spanned by start and current, and baleDraw redraws
 * the stored path with an optional even-odd fill. Scale, translate, rotate and mirror each load
 * one operation into cacheMatrix to move mPath in place, and also append that operation to
 * tempMatrix. pathToPoint saves tempMatrix into tempfloat, and deserializationReDraw applies it
 * again after a reload. Labels rebuild the diameter from start and current and map it through
 * tempMatrix, so they follow the transforms recorded there.
 */
package com.obnetec.umind.shape

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.PointF
import android.graphics.RectF
import com.obnetec.umind.constant.Constant
import com.obnetec.umind.ktx.clone
import com.obnetec.umind.serialization.SerMatrix
import com.obnetec.umind.serialization.SerPaint
import com.obnetec.umind.serialization.SerPath
import com.obnetec.umind.serialization.SerPathEffect
import com.obnetec.umind.serialization.SerRectF
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt

class SemiCircleShape : BaseShape {
    /**
     * Nine-value snapshot of tempMatrix; pathToPoint and clone fill it, and deserializationReDraw
     * loads it back into a matrix.
     */
    var tempfloat = FloatArray(9)
    /**
     * First point of the path. getAllowFill writes it through PathMeasure, and each transform maps
     * it through cacheMatrix to keep it in step.
     */
    var pathStart = FloatArray(2)
    var pathEnd = FloatArray(2)
    /**
     * Path bounds as left, top, right, bottom, written by setPoint; every entry is null until
     * setPoint first runs.
     */
    private var points = arrayOfNulls<Float>(4)
    private var scaleRect = SerRectF()
    /**
     * Holds only the latest transform, because each set call replaces it, whereas tempMatrix
     * accumulates operations through post calls.
     */
    private var cacheMatrix: SerMatrix = SerMatrix()
    private var touchSlop = 0f
    var tempMatrix: SerMatrix? = SerMatrix()
    /**
     * Set to true once labels are drawn; nothing in this class sets it back to false.
     */
    var canWriteData = false
    private var pathEffect: SerPathEffect = SerPathEffect()

    constructor(touchSlop: Float) {
        mPath = SerPath()
        this.touchSlop = touchSlop
    }

    constructor(touchSlop: Float, paint: SerPaint) {
        mPath = SerPath()
        this.touchSlop = touchSlop
        cPaint = paint
    }

    /**
     * Calls super first, then scales about (px, py). Because cacheMatrix is set rather than
     * concatenated, transform applies only this step to a path that already carries the earlier
     * ones.
     */
    override fun scale(sx: Float, sy: Float, px: Float, py: Float) {
        super.scale(sx, sy, px, py)
        cacheMatrix.setScale(sx, sy, px, py)
        tempMatrix?.postScale(sx, sy, px, py)
        mPath!!.transform(cacheMatrix)
        // Refreshes the stored bounds after the transform, so they describe the scaled path.
        setPoint()
        cacheMatrix.mapPoints(pathStart)
    }


    override fun translate(dx: Float, dy: Float) {
        cacheMatrix.setTranslate(dx, dy)
        tempMatrix?.postTranslate(dx, dy)
        mPath!!.transform(cacheMatrix)
        setPoint()
        cacheMatrix.mapPoints(pathStart)
    }

    /**
     * Rotates the path in place about (cx, cy) and appends the same rotation to tempMatrix.
     */
    override fun setRotate(angle: Float, cx: Float, cy: Float) {
        cacheMatrix.setRotate(angle, cx, cy)
        tempMatrix?.postRotate(angle, cx, cy)
        mPath!!.transform(cacheMatrix)
        cacheMatrix.mapPoints(pathStart)
    }

    /**
     * Before the gesture starts, the path restarts at the touch point. After that, each call
     * records current rather than the raw x and y, so the stored point is whatever
     * super.setCurrent assigned.
     */
    override fun setCurrent(x: Float, y: Float, action: Int, pressure: Float) {
        super.setCurrent(x, y, action, pressure)
        if (!isStart) {
            mPath!!.reset()
            mPath!!.moveTo(x, y)
            mPath!!.setPathPoints(floatArrayOf(x, y))
        } else {
            mPath!!.setPathPoints(floatArrayOf(current.x, current.y))
        }
    }

    /**
     * Redraws the path as it now stands, without rebuilding it from start and current, and
     * refreshes range to its bounds first.
     */
    override fun baleDraw(canvas: Canvas, paint: SerPaint) {
        super.baleDraw(canvas, paint)
        mPath!!.computeBounds(range, false)

        // Draws only when comparisonDistance accepts half the touch slop.
        if (comparisonDistance(touchSlop / 2)) {
            if (isFill) {
                val fillPaint = SerPaint(paint)
                fillPaint.setStyle(Paint.Style.FILL)
                fillPaint.setColor(fillColor)
                // The fill uses a copy, so setting the even-odd fill type leaves mPath unchanged.
                // The stroke is drawn afterwards, so it sits above the fill.
                val fillPath = SerPath(mPath!!)
                fillPath.setFillType(Path.FillType.EVEN_ODD)
                canvas.drawPath(fillPath, fillPaint)
                canvas.drawPath(mPath!!, paint.setStrokeWidth())
            } else {
                canvas.drawPath(mPath!!, paint.setStrokeWidth())
            }

            //抽离的统一标注绘制逻辑
            if (!Constant.GlobalConstant.isDataDisplay) return
            canWriteData = true
            drawUnifiedLabels(canvas, paint, Constant.GlobalConstant.deviceSize)
        }
    }

    private fun setPoint() {
        mPath!!.computeBounds(scaleRect, false)
        points[0] = scaleRect.left
        points[1] = scaleRect.top
        points[2] = scaleRect.right
        points[3] = scaleRect.bottom
    }

    /**
     * Flips about (cx, cy): scale -1 on y when vertical, on x otherwise. cacheMatrix is reset and
     * holds only the flip, while tempMatrix gains the flip on top of earlier transforms.
     */
    override fun mirror(isVertical: Boolean, cx: Float, cy: Float) {
        setPoint()
        val ix = points[0]!!
        val iy = points[1]!!
        val ax = points[2]!!
        val ay = points[3]!!
        val matrix = Matrix()
        cacheMatrix.reset()
        if (isVertical) {
            matrix.setScale(1f, -1f, cx, cy)
        } else {
            matrix.setScale(-1f, 1f, cx, cy)
        }
        cacheMatrix.postConcat(matrix)
        tempMatrix?.postConcat(matrix)
        mPath!!.transform(cacheMatrix)
        cacheMatrix.mapPoints(pathStart)
    }

    /**
     * Rebuilds the path on every call. The radius is a third of the box's shorter side, so a 300
     * by 120 drag gives radius 40, centred in the box.
     */
    override fun draw(canvas: Canvas, paint: SerPaint) {
        super.draw(canvas, paint)
        val rect = createRect()
        val size = min(rect.width(), rect.height())
        val radius = size / 3  // 使用统一的半径
        // 定义圆心点
        val circleCenter = PointF(rect.centerX(), rect.centerY())

        // 重置路径，准备绘制新的半圆
        mPath!!.reset()

        // 绘制半圆弧
        mPath!!.moveTo(circleCenter.x - radius, circleCenter.y)
        // The sweep from 180 to 360 degrees is the upper half in Android's y-down coordinates. The
        // arc begins at the moveTo point, so no extra segment appears, and close then adds the
        // diameter.
        mPath!!.arcTo(
            circleCenter.x - radius, circleCenter.y - radius,
            circleCenter.x + radius, circleCenter.y + radius,
            180f, 180f, false
        )
        mPath!!.close()

        // 检查是否满足绘制条件
        if (comparisonDistance(touchSlop / 2)) {
            canvas.drawPath(mPath!!, paint.setStrokeWidth())

            // 抽离的标注绘制逻辑
            if (!Constant.GlobalConstant.isDataDisplay) return
            canWriteData = true
            drawUnifiedLabels(canvas, paint, Constant.GlobalConstant.deviceSize)
        }
    }

    /**
     * Orders start and current into a left-top to right-bottom rectangle for any drag direction.
     * If either coordinate is equal, the final branch keeps start as the top-left corner, so width
     * or height is zero and the other axis may be inverted.
     */
    private fun createRect(): RectF {
        return if (current.x > start.x && current.y > start.y) {
            RectF(start.x, start.y, current.x, current.y)
        } else if (current.x > start.x && current.y < start.y) {
            RectF(start.x, current.y, current.x, start.y)
        } else if (current.x < start.x && current.y < start.y) {
            RectF(current.x, current.y, start.x, start.y)
        } else if (current.x < start.x && current.y > start.y) {
            RectF(current.x, start.y, start.x, current.y)
        } else {
            RectF(start.x, start.y, current.x, current.y)
        }
    }

    /**
     * Restores a saved shape. It copies the paint and forces a round-joined stroke, then takes the
     * first two recorded points as start and current and lets draw rebuild the arc.
     */
    override fun deserializationReDraw(canvas: Canvas, shape: BaseShape) {
        val floatArray = shape.mPath!!.getPathPointRange()
        cPaint = SerPaint(shape.cPaint)
        cPaint.setStyle(Paint.Style.STROKE)
        cPaint.setStrokeJoin(Paint.Join.ROUND); // set the join to round you want
        cPaint.setStrokeCap(Paint.Cap.ROUND); // set the paint cap to round too
        cPaint.setColor(shape.cPaint.getColor())
        cPaint.setStrokeWidth(shape.cPaint.getStrokeWidth())
        cPaint.setAlpha(shape.cPaint.getAlpha())
        // Needs at least two recorded points; with fewer, nothing is drawn, but the matrix step
        // below still runs.
        if (floatArray.size >= 4) {
            start.set(floatArray[0], floatArray[1])
            current.set(floatArray[2], floatArray[3])
            if (range == null) {
                range = SerRectF()
            }
            range!!.set(start.x, start.y, current.x, current.y)
            draw(canvas, cPaint)
        }
        val re = RectF()
        shape.mPath!!.computeBounds(re, false)

        // For a SemiCircleShape argument, this instance's tempfloat is loaded into the argument's
        // tempMatrix, which is then applied to the argument's path.
        if (shape is SemiCircleShape) {
            // 拿到形状的精准矩形框
            shape.scaleRect.left = shape.points[0] ?: 0f
            shape.scaleRect.top = shape.points[1] ?: 0f
            shape.scaleRect.right = shape.points[2] ?: 0f
            shape.scaleRect.bottom = shape.points[3] ?: 0f
            val matrix = shape!!.tempMatrix
            matrix?.setValues(tempfloat)
            shape!!.mPath!!.transform(matrix!!)
        }
    }

    /**
     * Snapshots the accumulated transform so that clone and deserializationReDraw can reapply it.
     */
    override fun pathToPoint() {
        tempMatrix?.getValues(tempfloat)
    }

    /**
     * Allows fill only if the path, closed back to its start, encloses more than 5 square units.
     * This also refreshes pathStart and pathEnd.
     */
    override fun getAllowFill(): Boolean {
        val pm = PathMeasure(mPath, false)
        pm.getPosTan(0f, pathStart, null)
        pm.getPosTan(pm.length, pathEnd, null)
        //计算所包围区域的面积
        return calcuateAreaAfterClose(mPath, pathStart, pathEnd) > 5.0
    }

    //标注
    fun drawUnifiedLabels(canvas: Canvas, paint: SerPaint, deviceSize: Int) {
        // With no device size there is no scale to convert by, so no label is drawn.
        if (deviceSize == 0) return

        // Repeats the geometry from draw, so the label measures the diameter.
        val rect = createRect()
        val size = min(rect.width(), rect.height())
        val radius = size / 3
        val circleCenter = PointF(rect.centerX(), rect.centerY())

        // 定义半圆的左右端点
        val leftPoint = PointF(circleCenter.x - radius, circleCenter.y)
        val rightPoint = PointF(circleCenter.x + radius, circleCenter.y)

        // 应用矩阵变换
        val points = floatArrayOf(leftPoint.x, leftPoint.y, rightPoint.x, rightPoint.y)
        tempMatrix?.mapPoints(points)

        // 更新变换后的点位置
        leftPoint.set(points[0], points[1])
        rightPoint.set(points[2], points[3])

        // With right as start and left as end, an untransformed arc gives dx = -2r. The 180-degree
        // angle folds to 0, and the offset comes out as +25 on y, which places the label below the
        // diameter, outside the arc.
        drawLabelForEdge(canvas, rightPoint, leftPoint, paint, deviceSize)
    }

    private fun drawLabelForEdge(
        canvas: Canvas,
        start: PointF,
        end: PointF,
        paint: SerPaint,
        deviceSize: Int
    ) {
        // 计算边的基本参数
        val dx = end.x - start.x
        val dy = end.y - start.y
        val distance = sqrt(dx * dx + dy * dy)

        // 设置最小显示长度阈值
        val minDisplayLength = 50f
        // Edges shorter than 50 px get no label.
        if (distance < minDisplayLength) return

        // 计算比例尺
        val screenDiagonal = sqrt(
            (Constant.GlobalConstant.WIDTH.toDouble().pow(2) +
                    Constant.GlobalConstant.HEIGHT.toDouble().pow(2))
        )
        // Worked example: a 2000 px diagonal with deviceSize 10 turns a 200 px edge into 200 × 10
        // × 2.54 / 2000 = 2.54, shown as 2.5cm.
        val ratioScale = 2.54 / screenDiagonal

        // 格式化显示文本
        val distanceValue = (distance * deviceSize * ratioScale).toFloat()
        // String.format uses the default locale, so the decimal separator can be a comma.
        val displayText = String.format("%.1fcm", distanceValue)

        // 创建标注画笔
        val paintLabel = SerPaint(paint).apply {
            style = Paint.Style.FILL
            textSize = 20f
            isAntiAlias = true
        }
        // 绘制文本
        val midX = (start.x + end.x) / 2
        val midY = (start.y + end.y) / 2

        val angle = atan2(dy, dx)
        // 映射到-90到90度范围
        var angleDegrees = Math.toDegrees(angle.toDouble()).toFloat()
        // Folds the angle into the range from -90 to 90 degrees, so the text is never drawn upside
        // down.
        if (angleDegrees >= 90f) angleDegrees -= 180f
        else if (angleDegrees < -90f) angleDegrees += 180f

        val offsetDistance = 25f
        // A unit normal to the edge, (dy, -dx) divided by its length, scaled to a 25 px offset.
        val offsetX = (dy / distance) * offsetDistance
        val offsetY = (-dx / distance) * offsetDistance

        // 计算最终标注位置
        val labelX = midX + offsetX
        val labelY = midY + offsetY

        // 保存当前画布状态
        canvas.save()

        // 平移到标注中心点
        canvas.translate(labelX, labelY)

        // 旋转画布（使标注与边平行）
        canvas.rotate(angleDegrees) // 旋转点设为坐标原点

        //居中修正
        val textWidth = paintLabel.measureText(displayText)
        val fontMetrics = paintLabel.fontMetrics
        // The x position of minus half the width and this baseline centre the text box on the
        // rotated origin.
        val textHeight = fontMetrics.descent - fontMetrics.ascent

        // 在旋转后的坐标系中绘制文本（居中）
        canvas.drawText(
            displayText,
            -textWidth / 2,
            textHeight / 2 - fontMetrics.descent,
            paintLabel
        )
        // 恢复画布状态
        canvas.restore()
    }

    //判断是否可以填充
    fun calcuateAreaAfterClose(path: SerPath?, start: FloatArray, end: FloatArray?): Double {
        // Closes a copy with a line back to start, samples it every 5 units and applies the
        // shoelace formula.
        val closedPath = SerPath(path).apply {
            lineTo(start[0], start[1])
        }
        //提取点
        val points = extractPointsFromPath(closedPath)
        // Fewer than three samples enclose no area.
        if (points.size < 3) return 0.0
        var area = 0.0
        for (i in points.indices) {
            val currentPoint = points[i]
            // The modulo wraps the last sample back to the first. For example, the samples (0,0),
            // (1,0), (1,1), (0,1) sum to 2, giving an area of 1.
            val nextPoint = points[(i + 1) % points.size]

            area += currentPoint[0].toDouble() * nextPoint[1] - nextPoint[0].toDouble() * currentPoint[1]
        }

        return abs(area) / 2.0
    }

    //提取顶点
    private fun extractPointsFromPath(path: SerPath): List<FloatArray> {
        val points = mutableListOf<FloatArray>()
        // PathMeasure begins on the first contour, so samples come only from that contour.
        val measure = PathMeasure(path, false)
        val length = measure.length
        val point = FloatArray(2)

        var distance = 0f
        val step = 5f

        while (distance < length) {
            measure.getPosTan(distance, point, null)
            points.add(floatArrayOf(point[0], point[1]))
            distance += step
        }

        // The loop stops before the exact end, so the end is added here; a length of 12 samples 0,
        // 5, 10 and then 12.
        measure.getPosTan(length, point, null)
        points.add(floatArrayOf(point[0], point[1]))

        return points
    }

    /**
     * Copies paint, offsets, fill settings and path, and gives the copy a new id and a touch slop
     * of 2. The accumulated transform is passed through the copy's tempfloat into its tempMatrix.
     */
    override fun clone(): BaseShape {
        val baseShape = SemiCircleShape(2f, SerPaint(cPaint))
        val rect = SerRectF()
        rect.set(range)
        baseShape.dx = dx
        baseShape.dy = dy
        baseShape.setId(bulidId())
        baseShape.mPath!!.addPath(mPath!!)
        baseShape.isFill = isFill;
        baseShape.fillColor = fillColor
        mPath!!.clone(baseShape.mPath!!.pathPoints)
        tempMatrix?.getValues(baseShape.tempfloat)
        baseShape.tempMatrix?.setValues(baseShape.tempfloat)
        return baseShape
    }

    /**
     * Reports the path's live bounds; it falls back to scaleRect only when mPath is null.
     */
    override fun getRange(): SerRectF {
        val rect: SerRectF = SerRectF()
        if (mPath != null) {
            mPath!!.computeBounds(rect, false)
        } else {
            return scaleRect
        }
        return rect
    }


}
