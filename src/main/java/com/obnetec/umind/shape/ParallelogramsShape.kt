/*
 * Draws a parallelogram from a drag gesture. The start point and current point are two opposite
 * corners, and the other two corners sit a quarter of the larger box side either side of the box
 * centre. Rotate, scale, translate and mirror change mPath through the scratch cacheMatrix and
 * also post-concatenate the same step onto tempMatrix. The annotation code rebuilds the
 * untransformed corners from start and current and maps them through tempMatrix, so the labels
 * follow the moved shape. draw rebuilds the path from the gesture, while baleDraw draws the
 * existing path with optional fill; both then add side-length and angle labels when the global
 * display flag is on. pathToPoint saves tempMatrix into tempfloat, and deserializationReDraw and
 * clone restore it from there.
 */
package com.obnetec.umind.shape

import android.graphics.Canvas
import android.graphics.Color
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
import com.obnetec.umind.serialization.SerPointF
import com.obnetec.umind.serialization.SerRectF

import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * Gesture state (start and current points) stays in the base class. Transformed geometry lives in
 * mPath and tempMatrix, and both must receive the same transform steps for the labels to stay
 * aligned with the outline.
 */
class ParallelogramsShape : BaseShape {
    /**
     * Holds the left, top, right and bottom of mPath's bounds as written by setPoint. The slots
     * are nullable until the first setPoint, so readers use !! or fall back to 0f.
     */
    private val points = arrayOfNulls<Float>(4)
    /**
     * Scratch bounds target for setPoint, also returned by getRange when there is no path.
     */
    private val scaleRect = SerRectF()
    /**
     * Accumulates every rotate, scale, translate and mirror step applied to the shape. Corner
     * positions for labels are produced by mapping the untransformed corners through it; when it
     * is null they are used as-is.
     */
    var tempMatrix: SerMatrix? = SerMatrix()

    private var pathEffect = SerPathEffect()
    /**
     * Half of this value is the threshold handed to comparisonDistance before anything is drawn.
     */
    private var touchSlop = 2f


    constructor(touchSlop: Float) : super() {
        this.touchSlop = touchSlop
        mPath = SerPath()
    }

    constructor(touchSlop: Float, paint: SerPaint) : this(touchSlop) {
        cPaint = paint
    }

    /**
     * The nine matrix values in Matrix.getValues order. pathToPoint and clone write them, and
     * deserializationReDraw reads them back into tempMatrix.
     */
    var tempfloat: FloatArray = FloatArray(9)

    /**
     * Scratch matrix: each transform method overwrites it, so it holds only the current step,
     * unlike tempMatrix.
     */
    private val cacheMatrix = SerMatrix()


    /**
     * Set to whether all four mapped sides exceed 50 px. The angle markers are drawn only when it
     * is true.
     */
    var canWriteData: Boolean = false

    override fun setRotate(angle: Float, cx: Float, cy: Float) {
        cacheMatrix.setRotate(angle, cx, cy)
        tempMatrix?.postRotate(angle, cx, cy)
        // cacheMatrix.setRotate replaced its contents, so the path receives just this rotation,
        // not the accumulated history kept in tempMatrix.
        mPath.transform(cacheMatrix)
        cacheMatrix.mapPoints(pathStart)

    }


    /**
     * The base class runs its own scaling first; then the path is scaled directly and the same
     * scale is appended to tempMatrix.
     */
    override fun scale(sx: Float, sy: Float, px: Float, py: Float) {
        super.scale(sx, sy, px, py)
        cacheMatrix.setScale(sx, sy, px, py)
        tempMatrix?.postScale(sx, sy, px, py)

        mPath.transform(cacheMatrix)
        // The bounds are re-read after the path moves, so points reflects the scaled outline.
        setPoint()
        cacheMatrix.mapPoints(pathStart)

    }


    /**
     * The translation moves the path, is appended to tempMatrix, and also shifts pathStart so it
     * keeps pointing at the path's first point.
     */
    override fun translate(dx: Float, dy: Float) {
        cacheMatrix.setTranslate(dx, dy)
        tempMatrix?.postTranslate(dx, dy)
        mPath.transform(cacheMatrix)
        setPoint()
        cacheMatrix.mapPoints(pathStart)
    }

    /**
     * getAllowFill fills these with the positions at distance 0 and at full length along mPath;
     * transforms then keep pathStart in step with the path.
     */
    var pathStart = FloatArray(2)
    var pathEnd = FloatArray(2)


    /**
     * Copies the path's current bounds into points in left, top, right, bottom order.
     */
    private fun setPoint() {

        mPath.computeBounds(scaleRect, false)
        points[0] = (scaleRect.left)
        points[1] = (scaleRect.top)
        points[2] = (scaleRect.right)
        points[3] = (scaleRect.bottom)
    }

    /**
     * Before the gesture has started, the path is reset to a single moveTo at the touch point.
     * Afterwards only the recorded path point changes, because draw rebuilds the geometry.
     */
    override fun setCurrent(x: Float, y: Float, action: Int, pressure: Float) {
        super.setCurrent(x, y, action, pressure)
        if (!isStart()) {
            mPath.reset()
            mPath.moveTo(x, y)
            mPath.setPathPoints(floatArrayOf(x, y))
            return
        }

        // These are read back after super.setCurrent, so they are the coordinates the base class
        // now holds.
        val x1 = getCurrent().x
        val y1 = getCurrent().y
        mPath.setPathPoints(floatArrayOf(x1, y1))
    }

    /**
     * Unlike draw, this paints the already-transformed mPath as it stands and refreshes range from
     * its bounds.
     */
    override fun baleDraw(canvas: Canvas, paint: SerPaint) {
        super.baleDraw(canvas, paint)
        mPath.computeBounds(range, false)
        if (comparisonDistance(touchSlop.div(2))) {

            if (isFill) {
                // The fill uses copies of both paint and path, so the caller's paint style and
                // mPath's fill type stay unchanged. The outline is then drawn over the fill.
                val fillPaint = SerPaint(paint)
                fillPaint.style = Paint.Style.FILL
                fillPaint.color = fillColor
                val trPath = SerPath(mPath)
                trPath.setFillType(Path.FillType.EVEN_ODD)
                canvas.drawPath(trPath, fillPaint)
                canvas.drawPath(mPath, paint.setStrokeWidth())

            } else {
                canvas.drawPath(mPath, paint.setStrokeWidth())

            }
            if (!Constant.GlobalConstant.isDataDisplay) {
                return
            }
            // Preset to true because drawUnifiedLabels returns early without touching it when
            // deviceSize is 0. In that case the angle markers are still drawn.
            canWriteData = true
            //边长与角度标注
            drawUnifiedLabels(canvas,paint,Constant.GlobalConstant.deviceSize)
            if (canWriteData){
                drawCornerAngles(canvas, paint)
            }
        }

    }

    /**
     * Flips the path about the horizontal line through cy when isVertical is true (scale 1,-1),
     * otherwise about the vertical line through cx (scale -1,1).
     */
    override fun mirror(isVertical: Boolean, cx: Float, cy: Float) {


        setPoint()
        val minX: Float = points[0]!!
        val maxX: Float = points[2]!!

        val minY: Float = points[1]!!
        val maxY: Float = points[3]!!

        val matrix = Matrix()
        // Reset followed by postConcat leaves cacheMatrix equal to just this flip, while
        // tempMatrix gets the flip appended to its history.
        cacheMatrix.reset()
        if (isVertical) {
            matrix.setScale(1f, -1f, cx, cy)
        } else {
            matrix.setScale(-1f, 1f, cx, cy)
        }

        cacheMatrix.postConcat(matrix)
        tempMatrix?.postConcat(matrix)

        mPath.transform(cacheMatrix)

        cacheMatrix.mapPoints(pathStart)

    }


    /**
     * The path is rebuilt from the gesture on every call. Example: start (0,0) and current
     * (200,100) give k=50 and centre (100,50), so the corners are (0,0), (150,100), (200,100),
     * (50,0).
     */
    override fun draw(canvas: Canvas, paint: SerPaint) {
        super.draw(canvas, paint)

        // 1. 以起点和当前点构造矩形
        val rect = RectF(
            getStart().x,
            getStart().y,
            getCurrent().x,
            getCurrent().y
        )
        // The RectF is not sorted, so width and height can be negative when the drag goes left or
        // up. For example, start (200,100) and current (0,0) give max(-200,-100)/4 = -25.
        val k = max(rect.width(), rect.height()) / 4
        // 2. 计算平行四边形的四个角点
        val point1 = PointF(getStart().x, getStart().y) // 点1为起点
        // centerY + height/2 always equals the current y, and centerY - height/2 equals the start
        // y. So point2 shares the current point's row and point4 shares the start point's row,
        // which keeps those sides horizontal.
        val point2 = PointF(rect.centerX() + k, rect.centerY() + rect.height() / 2)
        val point3 = PointF(getCurrent().x, getCurrent().y) // 点3为当前点
        val point4 = PointF(rect.centerX() - k, rect.centerY() - rect.height() / 2)


        // 3. 使用计算出的点来绘制路径
        mPath.reset()
        mPath.moveTo(point1.x, point1.y)      // 移动到点1
        mPath.lineTo(point2.x, point2.y)      // 画线到点2
        mPath.lineTo(point3.x, point3.y)      // 画线到点3
        mPath.lineTo(point4.x, point4.y)      // 画线到点4
        mPath.close()                         // 闭合路径
        // The path is rebuilt even when the comparisonDistance check fails and nothing is painted.
        if (comparisonDistance(touchSlop / 2)) {
            canvas.drawPath(mPath,paint.setStrokeWidth())

            if (!Constant.GlobalConstant.isDataDisplay) {
                return
            }
            canWriteData = true
            //边长与角度标注
            drawUnifiedLabels(canvas,paint,Constant.GlobalConstant.deviceSize)
            if (canWriteData){
                drawCornerAngles(canvas, paint)
            }

        }
    }

    private fun createRect(): RectF {
        return if (getCurrent().x > getStart().x && getCurrent().y > getStart().y) {
            //正常
            RectF(
                getStart().x,
                getStart().y,
                getCurrent().x,
                getCurrent().y
            )
        } else if (getCurrent().x > getStart().x && getCurrent().y < getStart().y) {
            //右上角
            RectF(
                getStart().x,
                getCurrent().y,
                getCurrent().x,
                getStart().y
            )
        } else if (getCurrent().x < getStart().x && getCurrent().y < getStart().y) {
            //左上脚
            RectF(
                getCurrent().x,
                getCurrent().y,
                getStart().x,
                getStart().y
            )
        } else if (getCurrent().x < getStart().x && getCurrent().y > getStart().y) {
            //左下角
            RectF(
                getCurrent().x,
                getStart().y,
                getStart().x,
                getCurrent().y
            )
        } else {
            RectF(
                getStart().x,
                getStart().y,
                getCurrent().x,
                getCurrent().y
            )
        }
    }

    /**
     * Restores a serialized shape: copies its paint but forces a round-jointed stroke, takes start
     * and current from the first four pathPointRange values, and redraws through draw, which
     * rebuilds mPath.
     */
    override fun deserializationReDraw(canvas: Canvas, shape: BaseShape) {
        val floats = shape.mPath.pathPointRange
        cPaint = SerPaint(shape.cPaint)
        //初始化画笔参数
        cPaint.style = Paint.Style.STROKE
        cPaint.strokeJoin = Paint.Join.ROUND
        cPaint.strokeCap = Paint.Cap.ROUND
        cPaint.color = shape.cPaint.color
        cPaint.strokeWidth = shape.cPaint.strokeWidth
        cPaint.alpha = shape.cPaint.alpha

        // With fewer than four stored values, start and current keep their old values and nothing
        // is drawn.
        if (floats.size >= 4) {
            // 前四个值依次为起点和当前点坐标
            getStart().x = floats[0]
            getStart().y = floats[1]
            getCurrent().x = floats[2]
            getCurrent().y = floats[3]

            if (range == null)
                range = SerRectF()
            // The range is set from the raw start and current, so its left may exceed its right
            // for leftward drags.
            range!!.set(getStart().x, getStart().y, getCurrent().x, getCurrent().y)
            draw(canvas, cPaint)
        }

        //更新位置信息
        val dawRange = RectF()
        shape.mPath.computeBounds(dawRange, false)

        if (shape is ParallelogramsShape) {
            //同步矩阵和点
            shape.scaleRect.left = shape.points[0] ?: 0f
            shape.scaleRect.top = shape.points[1] ?: 0f
            shape.scaleRect.right = shape.points[2] ?: 0f
            shape.scaleRect.bottom = shape.points[3] ?: 0f

            //取得变化矩阵存入
            shape.tempMatrix?.setValues(shape.tempfloat)
            // The !! throws if the other shape's tempMatrix was set to null.
            shape.mPath.transform(shape.tempMatrix!!)
        }
    }

    override fun pathToPoint() {
        tempMatrix?.getValues(tempfloat)
    }


    /**
     * Closes the path back to start, samples it, and applies the shoelace formula to the samples.
     * For a 10×10 square, the samples fall on the corners at distances 0, 10, 20 and 30, giving an
     * area of 100. Corners that fall between samples get cut off, so the result can come out below
     * the true area.
     */
    fun calcuateAreaAfterClose(path: SerPath?, start: FloatArray, end: FloatArray?): Double {

        val closePath = SerPath(path)
        closePath.lineTo(start[0], start[1])


        val points = extractPointsFromPath(closePath)

        // 计算面积 (Shoelace Formula)
        // 简单的多边形面积计算（顶点顺序需无重叠/交叉）
        if (points.size < 3) return 0.0
        var area = 0.0
        val n = points.size
        for (i in 0 until n) {
            val (x1, y1) = points[i]
            // The modulo pairs the last sample with the first, closing the polygon.
            val (x2, y2) = points[(i + 1) % n]
            area += (x1.toDouble() * y2 - x2.toDouble() * y1)
        }

        return abs(area) / 2.0
    }

    /**
     * PathMeasure starts on the path's first contour, and nextContour is never called, so only
     * that contour is sampled.
     */
    private fun extractPointsFromPath(path: SerPath): List<FloatArray> {
        val points = mutableListOf<FloatArray>()
        val pathMeasure = PathMeasure(path, false) // 不强制闭合
        val pathLength = pathMeasure.length
        // Example: a 12 px contour yields samples at 0, 5 and 10, plus the end point at 12, giving
        // four points. An empty path skips the loop and yields only the end point.
        val step = 5f // 每5像素取一个点

        var distance = 0f
        val pos = FloatArray(2)

        // 采样路径上的点
        while (distance < pathLength) {
            pathMeasure.getPosTan(distance, pos, null)
            points.add(floatArrayOf(pos[0], pos[1]))
            distance += step
        }

        // 确保获取终点
        pathMeasure.getPosTan(pathLength, pos, null)
        points.add(floatArrayOf(pos[0], pos[1]))

        return points
    }

    /**
     * Filling is allowed only when the closed outline encloses more than 5 square pixels. As a
     * side effect, pathStart and pathEnd are refreshed.
     */
    override fun getAllowFill(): Boolean {
        val measure = PathMeasure(mPath, false)
        measure.getPosTan(0f, pathStart, null)
        measure.getPosTan(measure.length, pathEnd, null)
        return calcuateAreaAfterClose(mPath, pathStart, pathEnd) > 5.0
    }

    /**
     * 绘制平行四边形四个角的连接弧线和角度
     * @param canvas 绘图画布
     * @param paint 绘图画笔
     */
    private fun drawCornerAngles(canvas: Canvas, paint: SerPaint) {
        // 1. 重新计算出与绘制时完全一致的四个角点
        val rect = RectF(
            getStart().x, getStart().y, getCurrent().x, getCurrent().y
        )
        // Recomputes the corners exactly as draw does, so the markers match the outline after
        // tempMatrix maps them.
        val k = max(rect.width(), rect.height()) / 4
        val point1 = PointF(getStart().x, getStart().y)
        val point2 = PointF(rect.centerX() + k, rect.centerY() + rect.height() / 2)
        val point3 = PointF(getCurrent().x, getCurrent().y)
        val point4 = PointF(rect.centerX() - k, rect.centerY() - rect.height() / 2)

        // 2. 将所有点转换为 FloatArray 并通过变换矩阵映射
        val pointsToMap = floatArrayOf(
            point1.x, point1.y,
            point2.x, point2.y,
            point3.x, point3.y,
            point4.x, point4.y
        )
        // With a null tempMatrix, the corners stay in untransformed gesture coordinates.
        tempMatrix?.mapPoints(pointsToMap) // 这个方法会直接修改传入的数组

        // 3. 从映射后的数组中重新构建点对象，方便计算
        point1.set(pointsToMap[0], pointsToMap[1])
        point2.set(pointsToMap[2], pointsToMap[3])
        point3.set(pointsToMap[4], pointsToMap[5])
        point4.set(pointsToMap[6], pointsToMap[7])

        // 4. 绘制四个角的信息
        // 角1：顶点在点1，相邻点为点2、点4
        drawCornerSymbol(canvas, point2, point1, point4, paint)

        // 角2：顶点在点2，相邻点为点1、点3
        drawCornerSymbol(canvas, point1, point2, point3, paint)

        // 角3：顶点在点3，相邻点为点4、点2
        drawCornerSymbol(canvas, point4, point3, point2, paint)

        // 角4：顶点在点4，相邻点为点1、点3
        drawCornerSymbol(canvas, point1, point4, point3, paint)
    }

    /**
     * Marks the angle at corner between the rays to pointA and pointB. Example: corner (0,0) with
     * A (100,0) and B (0,100) gives lengths of 100, a cosine of 0 and 90°, so a square marker of
     * radius 15 is drawn.
     */
    private fun drawCornerSymbol(canvas: Canvas, pointA: PointF, corner: PointF, pointB: PointF, paint: SerPaint) {
        // 计算向量
        val v1x = pointA.x - corner.x
        val v1y = pointA.y - corner.y
        val v2x = pointB.x - corner.x
        val v2y = pointB.y - corner.y

        // 计算向量长度
        val len1 = sqrt((v1x * v1x + v1y * v1y).toDouble()).toFloat()
        val len2 = sqrt((v2x * v2x + v2y * v2y).toDouble()).toFloat()

        // 避免除以零：如果长度太小，不绘制
        if (len1 < 1f || len2 < 1f) return

        // 动态计算圆弧半径（与边长相关，但有上限和下限）
        val minLen = min(len1, len2)
        // 核心逻辑：半径为较短边长的 15%，并用 coerceIn 限制在 [15, 50] 像素范围内
        val radius = (minLen * 0.15f).coerceIn(15f, 50f)
         // With radius 15 this is 19, so the text centre sits 34 px from the corner.
         val labelOffset = radius * 0.6f + 10 // 增加偏移量，使标签在圆弧外

        // 单位向量
        val u1x = v1x / len1
        val u1y = v1y / len1
        val u2x = v2x / len2
        val u2y = v2y / len2
        // 计算夹角
        val cosAngle = (v1x * v2x + v1y * v2y).toDouble() / (len1 * len2)
        // Float rounding can push the cosine slightly past ±1, where acos returns NaN; clamping
        // prevents that.
        val angleRad = Math.acos(max(-1.0, min(1.0, cosAngle)))
        val angleDeg = Math.toDegrees(angleRad) // 转换为角度
        // 创建画笔 (与绘制主平行四边形时风格一致)
        val anglePaint = SerPaint(paint).apply {
            style = Paint.Style.STROKE
            strokeWidth = 3f
            color = paint.color
        }

        // Over a fill, the inverted colour keeps the marker visible against the filled area.
        if (isFill) {
            anglePaint.color = getInvertedColor(paint.color)

        } else {
            anglePaint.color = paint.color
        }


        // 绘制角弧线
        if (Math.round(angleDeg) == 90L) {
            // 直角特殊处理
            val p1x = corner.x + radius * u1x
            val p1y = corner.y + radius * u1y

            val p2x = corner.x + radius * u2x
            val p2y = corner.y + radius * u2y

            // The marker's outer corner is p1 pushed along the second ray, making a small
            // parallelogram with two sides on the rays.
            val cornerX = p1x + radius * u2x
            val cornerY = p1y + radius * u2y

            val rightAnglePath = Path().apply {
                moveTo(p1x, p1y)
                lineTo(cornerX, cornerY) // 拐点
                lineTo(p2x, p2y)
            }
            canvas.drawPath(rightAnglePath, anglePaint)
        } else if (angleDeg >= 5.0) {
            // 非直角，绘制圆弧
            val startAngle = atan2(u1y.toDouble(), u1x.toDouble()).toFloat()
            val endAngle = atan2(u2y.toDouble(), u2x.toDouble()).toFloat()

            // Wraps the sweep into the range -π to π so the arc takes the shorter way round.
            // Example: 170° to -170° gives -340°, which becomes +20°.
            var sweepAngle = endAngle - startAngle
            if (sweepAngle > Math.PI) {
                sweepAngle -= (2 * Math.PI).toFloat() // 顺时针太长，改成逆时针更短
            } else if (sweepAngle < -Math.PI) {
                sweepAngle += (2 * Math.PI).toFloat() // 逆时针太长，改成顺时针更短
            }

            val rect = android.graphics.RectF(
                corner.x - radius,
                corner.y - radius,
                corner.x + radius,
                corner.y + radius
            )
            canvas.drawArc(
                rect,
                Math.toDegrees(startAngle.toDouble()).toFloat(),
                Math.toDegrees(sweepAngle.toDouble()).toFloat(),
                false,
                anglePaint
            )
        }

        // 绘制角度文字
        val textPaint = SerPaint(paint).apply {
            style = Paint.Style.FILL
            textSize = 25f // 固定字体大小
            color = paint.color
        }


        if (isFill) {
            textPaint.color = getInvertedColor(paint.color)

        } else {
            textPaint.color = paint.color
        }

        // 计算文字位置（角平分线方向）
        val bisectorX = u1x + u2x
        val bisectorY = u1y + u2y
        val bisectorLen = sqrt((bisectorX * bisectorX + bisectorY * bisectorY).toDouble()).toFloat()

        if (bisectorLen > 0.1f) {
            val angleText = String.format("%.0f°", angleDeg) // 真实角度
            val textWidth = textPaint.measureText(angleText)
            val fontMetrics = textPaint.fontMetrics

            // 文字位置：沿角平分线方向偏移，在弧线外部
            val textX = corner.x + (radius + labelOffset) * (bisectorX / bisectorLen) - textWidth / 2
            // fontMetrics.ascent is negative, so subtracting (ascent + descent)/2 centres the text
            // vertically on the bisector point.
            val textY = corner.y + (radius + labelOffset) * (bisectorY / bisectorLen) - (fontMetrics.ascent + fontMetrics.descent) / 2

            canvas.drawText(angleText, textX, textY, textPaint)
        }
    }

    /**
     * Inverts each RGB channel and keeps alpha; for example, red 51 becomes 204.
     */
    fun getInvertedColor(color: Int): Int {
        val a = Color.alpha(color)
        val r = 255 - Color.red(color)
        val g = 255 - Color.green(color)
        val b = 255 - Color.blue(color)
        return Color.argb(a, r, g, b)
    }

    /**
     * 统一的标签绘制函数
     * 使用相同的顶点顺序确保逻辑一致性
     */
    fun drawUnifiedLabels(canvas: Canvas, paint: SerPaint, size: Int) {
        // 未设置设备尺寸时不显示标签
        if(size==0){
            return
        }

        // Corners are built as in draw and mapped through tempMatrix, so side lengths are measured
        // on the transformed shape and scaling changes whether labels appear.
        val rect = RectF(getStart().x, getStart().y, getCurrent().x, getCurrent().y)

        val k = max(rect.width(), rect.height()) / 4
        // 计算平行四边形的四个角点
        val point1 = PointF(getStart().x, getStart().y) // 点1为起点
        val point2 = PointF(rect.centerX() + k, rect.centerY() + rect.height() / 2)
        val point3 = PointF(getCurrent().x, getCurrent().y) // 点3为当前点
        val point4 = PointF(rect.centerX() - k, rect.centerY() - rect.height() / 2)


        val pointsToMap = floatArrayOf(
            point1.x, point1.y,
            point2.x, point2.y,
            point3.x, point3.y,
            point4.x, point4.y
        )
        tempMatrix?.mapPoints(pointsToMap)
        // 从映射后的数组中重新构建点对象，方便计算
        point1.set(pointsToMap[0], pointsToMap[1])
        point2.set(pointsToMap[2], pointsToMap[3])
        point3.set(pointsToMap[4], pointsToMap[5])
        point4.set(pointsToMap[6], pointsToMap[7])


        // 验证四边形每条边的长度是否都大于50，只有所有边都大于50才允许显示
        val side1Length = sqrt(((point1.x - point2.x) * (point1.x - point2.x) + (point1.y - point2.y) * (point1.y - point2.y)).toDouble()).toFloat()
        val side2Length = sqrt(((point2.x - point3.x) * (point2.x - point3.x) + (point2.y - point3.y) * (point2.y - point3.y)).toDouble()).toFloat()
        val side3Length = sqrt(((point3.x - point4.x) * (point3.x - point4.x) + (point3.y - point4.y) * (point3.y - point4.y)).toDouble()).toFloat()
        val side4Length = sqrt(((point4.x - point1.x) * (point4.x - point1.x) + (point4.y - point1.y) * (point4.y - point1.y)).toDouble()).toFloat()

        val allSidesValid = side1Length > 50f && side2Length > 50f && 
                           side3Length > 50f && side4Length > 50f
        
        // 设置 canWriteData 状态
        canWriteData = allSidesValid
        
        if (!allSidesValid) return

        // 计算顺时针/逆时针方向
        var signSum = (point1.x * point2.y - point1.y * point2.x) +
                (point2.x * point3.y - point2.y * point3.x) +
                (point3.x * point4.y - point3.y * point4.x) +
                (point4.x * point1.y - point4.y * point1.x)

        // signSum is twice the signed area. For (0,0), (150,100), (200,100), (50,0) it is -10000,
        // which is counter-clockwise on screen.
        val isClockwise = signSum > 0

        // 核心步骤：为每条边绘制标签
        // 边 A-B
        drawLabelForEdge(canvas, point1, point2, paint, size, isClockwise)
        // 边 B-C
        drawLabelForEdge(canvas, point2, point3, paint, size, isClockwise)
        // 边 C-D
        drawLabelForEdge(canvas, point3, point4, paint, size, isClockwise)
        // 边 D-A
        drawLabelForEdge(canvas, point4, point1, paint, size, isClockwise)
    }

    /**
     * 为单条边绘制标签
     */
    private fun drawLabelForEdge(canvas: Canvas, p1: PointF, p2: PointF, paint: SerPaint, size: Int, isClockwise: Boolean) {
        // Each edge is labelled at its midpoint, rotated along the edge and pushed 25 px along its
        // normal.
        val dx = p2.x - p1.x
        val dy = p2.y - p1.y
        val lineLength = sqrt((dx * dx + dy * dy).toDouble()).toFloat()

        // 忽略太短的边（长度小于50像素）
        if (lineLength < 50f) return



        // 根据设备尺寸和像素距离，计算出实际的厘米长度
        val realLengthCm = ((size * 2.54 / sqrt(
            Constant.GlobalConstant.WIDTH.toDouble().pow(2) +
                    Constant.GlobalConstant.HEIGHT.toDouble().pow(2)
        )) * lineLength).toFloat()
        // Treats size as the screen diagonal in inches and converts to cm per pixel. Example: size
        // 10 with WIDTH 1600 and HEIGHT 1200 gives 25.4 cm over a 2000 px diagonal, so a 200 px
        // edge reads "2.5cm".
        val labelText = String.format("%.1fcm", realLengthCm)


        // 设置统一的画笔样式
        val textPaint = SerPaint(paint).apply {
            style = Paint.Style.FILL
            textSize = 20f
            isAntiAlias = true
        }

        // 计算边中点
        val midX = (p1.x + p2.x) / 2
        val midY = (p1.y + p2.y) / 2

        // 计算边的角度（从p1到p2的方向）
        val angleRad = atan2(dy.toDouble(), dx.toDouble()).toFloat()
        // Folding into -90° to 90° keeps the text upright. Example: an edge at 180° becomes 0°,
        // and one at -135° becomes 45°.
        var angleDeg = Math.toDegrees(angleRad.toDouble()).toFloat()

        // 规范化角度到[-90, 90]范围，确保文字不会倒置
        if (angleDeg >= 90f) {
            angleDeg -= 180f
        } else if (angleDeg < -90f) {
            angleDeg += 180f
        }

        // 根据顺逆时针调整偏移方向
        val offset = if (isClockwise) 25f else -25f

        // 计算标签位置
        val labelX = midX + offset * (dy / lineLength)
        val labelY = midY + offset * (-dx / lineLength)

        // 保存画布状态并绘制文本
        canvas.save()
        canvas.translate(labelX, labelY)
        canvas.rotate(angleDeg)

        // 计算文字尺寸并绘制
        val textWidth = textPaint.measureText(labelText)
        val fontMetrics = textPaint.fontMetrics
        val textHeight = fontMetrics.descent - fontMetrics.ascent
        // textHeight/2 - descent equals -(ascent + descent)/2, which centres the text on the
        // translated origin.
        canvas.drawText(labelText, -textWidth / 2, textHeight / 2 - fontMetrics.descent, textPaint)

        canvas.restore()
    }

    /**
     * The copy is created with a touchSlop of 2 and a fresh id. The !! on range throws if this
     * shape has never had range set.
     */
    override fun clone(): BaseShape {
        val shape = ParallelogramsShape(2f, SerPaint(cPaint)
        )
        //匹配范围
        val range = SerRectF()
        range.set(this.range!!)

        //基本属性复制
        shape.dx = dx
        shape.dy = dy

        //重新构建Id
        shape.setId(bulidId())
        // Copies the current, already-transformed path geometry into the new shape.
        shape.mPath.addPath(mPath)

        shape.isFill = isFill
        shape.fillColor = fillColor
        shape.setStart(SerPointF(getStart()))
        shape.setCurrent(SerPointF(getCurrent()))

        mPath.clone(shape.mPath.pathPoints)

        // Round-trips the matrix through the clone's tempfloat, so the clone gets the same
        // accumulated transform and its tempfloat is ready for deserialization.
        tempMatrix?.getValues(shape.tempfloat)
        shape.tempMatrix?.setValues(shape.tempfloat)

        return shape
    }

    /**
     * Returns a fresh rect holding the path's bounds, so callers can change it without affecting
     * the shape.
     */
    override fun getRange(): SerRectF {
        val rect = SerRectF()
        mPath?.computeBounds(rect, false)
        return if (mPath != null) {
            rect
        } else {
            scaleRect
        }

    }


}
