/*
 * Defines a diamond shape for a drawing canvas. It builds a closed four-point path inside the drag
 * rectangle between start and current, and draws it as an outline with an optional even-odd fill.
 * When data display is on, it also labels each side's length in centimetres and each corner's
 * angle. Mirror, scale, translate and rotate transform the path in place through cacheMatrix while
 * appending the same step to tempMatrix; the labelling methods rebuild the untransformed vertices
 * from start and current and map them through tempMatrix, so the labels follow the transformed
 * outline. pathToPoint saves tempMatrix into tempfloat, which deserializationReDraw and clone use
 * to restore the transform, and getAllowFill allows filling only when the outline encloses enough
 * area.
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
import com.blankj.utilcode.util.LogUtils
import com.obnetec.umind.constant.Constant
import com.obnetec.umind.ktx.clone
import com.obnetec.umind.serialization.SerMatrix
import com.obnetec.umind.serialization.SerPaint
import com.obnetec.umind.serialization.SerPath
import com.obnetec.umind.serialization.SerPathEffect
import com.obnetec.umind.serialization.SerPointF
import com.obnetec.umind.serialization.SerRectF
import java.util.Locale
import kotlin.math.abs
import kotlin.math.acos
import kotlin.math.atan2
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * 菱形形状绘制类
 * 支持绘制菱形轮廓、填充、旋转、缩放、镜像等操作
 * 包含角度显示和长度标注功能
 * 
 * @param touchSlop 触摸容差
 */
class DiamondShape : BaseShape {
    /**
     * 路径包围矩形的边界值
     * 依次存储left、top、right、bottom
     */
    private var points: Array<Float?> = arrayOfNulls(4)
    /**
     * 是否可以写入数据
     * 标识角度和长度标注是否可以绘制
     */
    var canWriteData = false
    /**
     * 当前图形的缩放包围矩形
     * 包含当前菱形的边界信息
     */
    private val scaleRect = SerRectF()
    /**
     * 触摸容差
     */
    private var touchSlop = 0f

    /**
     * 主构造函数
     * @param touchSlop 触摸容差
     */
    constructor(touchSlop: Float) {
        // Half of this value is passed to comparisonDistance before anything is drawn.
        this.touchSlop = touchSlop
        // Every transform and each rebuild in draw change this one path object in place.
        mPath = SerPath()
    }

    /**
     * 构造函数，带触摸容差和画笔
     * @param touchSlop 触摸容差
     * @param cPaint 画笔对象
     */
    constructor(touchSlop: Float, cPaint: SerPaint) : this(touchSlop) {
        this.cPaint = cPaint
    }

    /**
     * 记录当前路径的包围矩形边界
     * 将边界矩形的left、top、right、bottom保存到points中
     */
    private fun setPoint() {
        // Bounds are measured on the already-transformed path; scale and translate call this after
        // transforming, mirror calls it before, so after a mirror points still hold the pre-flip
        // box.
        mPath.computeBounds(scaleRect, false)
        points[0] = scaleRect.left
        points[1] = scaleRect.top
        points[2] = scaleRect.right
        points[3] = scaleRect.bottom
    }

    /**
     * 缓存变换矩阵
     */
    private var cacheMatrix = SerMatrix()
    /**
     * 临时变换矩阵
     */
    var tempMatrix: SerMatrix? = SerMatrix()

    private var pathEffect = SerPathEffect()

    /**
     * 临时矩阵数值，用于保存和恢复变换矩阵
     */
    var tempfloat = FloatArray(9)

    /**
     * 路径起点临时数组，用于存储变换后的起点坐标
     */
    var pathStart = FloatArray(2)
    /**
     * 路径终点临时数组，用于存储变换后的终点坐标
     */
    var pathEnd = FloatArray(2)

    /**
     * 镜像操作，支持水平和垂直镜像
     * @param isVertical true为垂直镜像（上下翻转），false为水平镜像（左右翻转）
     * @param cx 镜像中心点x坐标
     * @param cy 镜像中心点y坐标
     */
    override fun mirror(isVertical: Boolean, cx: Float, cy: Float) {
        setPoint()
        val right = points[0]!! - points[2]!!
        val bottom = points[1]!! - points[3]!!
        // A scale of -1 on one axis about (cx, cy) reflects across the line through that point;
        // for example, a horizontal mirror about cx = 100 sends x = 130 to 70.
        val mirrorM = Matrix()
        // Resetting and then post-concatenating makes cacheMatrix equal to this single step, while
        // tempMatrix keeps the running product of all steps.
        cacheMatrix.reset()
        if (isVertical) {
            mirrorM.setScale(1f, -1f, cx, cy)
        } else {
            mirrorM.setScale(-1f, 1f, cx, cy)
        }
        cacheMatrix.postConcat(mirrorM)
        tempMatrix?.postConcat(mirrorM)
        // The path is changed in place, so each call stacks on the previous ones.
        mPath.transform(cacheMatrix)
        // pathStart is mapped in place so it follows the shape; getAllowFill overwrites it from
        // the path.
        cacheMatrix.mapPoints(pathStart)
    }

    /**
     * 缩放操作
     * @param sx X轴缩放因子
     * @param sy Y轴缩放因子
     * @param px 缩放中心点x坐标
     * @param py 缩放中心点y坐标
     */
    override fun scale(sx: Float, sy: Float, px: Float, py: Float) {
        super.scale(sx, sy, px, py)
        // setScale replaces the cached matrix, so only this step is applied to the path, while
        // postScale appends it to the accumulated tempMatrix.
        cacheMatrix.setScale(sx, sy, px, py)
        tempMatrix?.postScale(sx, sy, px, py)
        mPath.transform(cacheMatrix)
        setPoint()
        cacheMatrix.mapPoints(pathStart)
    }

    /**
     * 平移操作
     * @param dx X轴偏移量
     * @param dy Y轴偏移量
     */
    override fun translate(dx: Float, dy: Float) {
        // Same pattern as scale: one translation is applied to the path and appended to
        // tempMatrix, then the bounds are refreshed.
        cacheMatrix.setTranslate(dx, dy)
        tempMatrix?.postTranslate(dx, dy)
        mPath.transform(cacheMatrix)
        setPoint()
        cacheMatrix.mapPoints(pathStart)
    }

    /**
     * 旋转操作
     * @param angle 旋转角度（度）
     * @param cx 旋转中心点x坐标
     * @param cy 旋转中心点y坐标
     */
    override fun setRotate(angle: Float, cx: Float, cy: Float) {
        // Rotation refreshes neither points nor scaleRect, so they keep the box from the last
        // mirror, scale or translate.
        cacheMatrix.setRotate(angle, cx, cy)
        tempMatrix?.postRotate(angle, cx, cy)
        mPath.transform(cacheMatrix)
        cacheMatrix.mapPoints(pathStart)
    }

    /**
     * 设置当前触摸位置
     * @param x 触摸点x坐标
     * @param y 触摸点y坐标
     * @param action 触摸动作（按下、移动、抬起等）
     * @param pressure 触摸压力
     */
    override fun setCurrent(x: Float, y: Float, action: Int, pressure: Float) {
        // After the parent records the event, isStart chooses between beginning a fresh path at
        // (x, y) and recording the stored current point.
        super.setCurrent(x, y, action, pressure)
        if (!isStart) {
            // Resetting drops the previous outline, so a new gesture starts from its own first
            // touch.
            mPath.reset()
            this.mPath.moveTo(x, y)
            mPath.setPathPoints(floatArrayOf(x, y))
        } else {
            mPath.setPathPoints(floatArrayOf(current.x, current.y))
        }
    }

    /**
     * 主绘制方法
     * @param canvas 绘制画布
     * @param paint 绘制画笔
     */
    override fun baleDraw(canvas: Canvas, paint: SerPaint) {
        super.baleDraw(canvas, paint)
        // range receives the bounds of the path as it is now, after any transforms.
        this.mPath.computeBounds(range, false)
        // Nothing, labels included, is drawn unless comparisonDistance accepts half the touch
        // slop.
        if (comparisonDistance(touchSlop / 2)) {
            if (isFill) {
                // A copy of the paint is used, so switching it to FILL and fillColor leaves the
                // caller's paint unchanged.
                val fillPaint = SerPaint(paint)
                fillPaint.style = Paint.Style.FILL
                fillPaint.color = fillColor
                // 创建一个填充路径，该路径包含与原路径相同的点
                val fillPath = SerPath(mPath).apply {
                    fillType = Path.FillType.EVEN_ODD
                }
                canvas.drawPath(fillPath, fillPaint)
                // The outline is drawn after the fill so it stays visible on top.
                canvas.drawPath(mPath, paint.setStrokeWidth())
            } else {
                canvas.drawPath(mPath, paint.setStrokeWidth())
            }

            // 计算长度
            if (Constant.GlobalConstant.isDataDisplay) {
                // 统一绘制标注
                canWriteData = true;
                // canWriteData is set to true just before this call; drawUnifiedLabels clears it
                // when any side is 50 px or shorter, but returns at once when deviceSize is 0, so
                // angles are then drawn without lengths.
                drawUnifiedLabels(canvas, paint, Constant.GlobalConstant.deviceSize)
                if (canWriteData) {
                    drawCornerAngles(canvas, paint) // 在拐角绘制角度

                }
            }
        }
    }

    /**
     * 绘制菱形
     * @param canvas 绘制画布
     * @param paint 绘制画笔
     */
    override fun draw(canvas: Canvas, paint: SerPaint) {
        super.draw(canvas, paint)
        // The vertices are the midpoints of the drag rectangle's sides; for example, start (0, 0)
        // and current (100, 60) give center (50, 30) and vertices (50, 0), (100, 30), (50, 60),
        // (0, 30).
        val rect = RectF(start.x, start.y, current.x, current.y)
        val center = PointF(rect.centerX(), rect.centerY())

        // 计算菱形的四个顶点
        val vertex1 = PointF(center.x, center.y - rect.height() / 2)
        // If current lies left of or above start, width or height is negative and opposite
        // vertices trade places, but the same four points result.
        val vertex2 = PointF(center.x + rect.width() / 2, center.y)
        val vertex3 = PointF(center.x, center.y + rect.height() / 2)
        val vertex4 = PointF(center.x - rect.width() / 2, center.y)
        // 连接四个顶点构成菱形路径
        mPath.apply {
            // Rebuilding from start and current discards transforms applied earlier to mPath;
            // deserializationReDraw applies the saved matrix to the given shape's path after this
            // call.
            reset()
            moveTo(vertex1.x, vertex1.y);
            lineTo(vertex2.x, vertex2.y);
            lineTo(vertex3.x, vertex3.y);
            lineTo(vertex4.x, vertex4.y);
            close()
        }

        // Same gating and labelling as baleDraw, without the fill.
        if (comparisonDistance(touchSlop / 2)) {
            canvas.drawPath(mPath, paint.setStrokeWidth())
            // 计算长度
            if (Constant.GlobalConstant.isDataDisplay) {
                // 统一绘制标注
                canWriteData = true;
                drawUnifiedLabels(canvas, paint, Constant.GlobalConstant.deviceSize)
                if (canWriteData) {
                    drawCornerAngles(canvas, paint) // 在拐角绘制角度
                }
            }
        }
    }

    /**
     * 序列化时，重绘该对象
     * @param canvas 绘制画布
     * @param shape 要重绘的形状对象
     */
    override fun deserializationReDraw(canvas: Canvas, shape: BaseShape) {
        // The first four entries are read as start x, start y, current x and current y.
        val list = shape.mPath.pathPointRange
        // The paint is rebuilt as a stroke-style copy with round joins and caps, so the source
        // shape's paint object is not changed.
        this.cPaint = SerPaint(shape.cPaint).apply {
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            color = shape.cPaint.color
            strokeWidth = shape.cPaint.strokeWidth
            alpha = shape.cPaint.alpha
        }
        // With fewer than four values, start, current and range are kept and no outline is drawn.
        if (list.size >= 4) {
            // Kotlin's index-set syntax calls PointF.set(x, y) here, and RectF.set(left, top,
            // right, bottom) for range below.
            start[list[0]] = list[1]
            current[list[2]] = list[3]
            if (range == null) {
                range = SerRectF()
            }
            range!![start.x, start.y, current.x] = current.y
            draw(canvas, cPaint!!)
        }

        val readPathRange = RectF()
        shape.mPath.computeBounds(readPathRange, false)

        if (shape is DiamondShape) {
            // scaleRect is restored from the saved points, with any missing value becoming 0.
            shape.scaleRect.left = shape.points[0] ?: 0f
            shape.scaleRect.top = shape.points[1] ?: 0f
            shape.scaleRect.right = shape.points[2] ?: 0f
            shape.scaleRect.bottom = shape.points[3] ?: 0f
            // The values come from this object's tempfloat, filled by pathToPoint or clone;
            // setValues replaces the matrix, so the transform is applied once rather than stacked
            // on what tempMatrix held.
            val matrix = shape.tempMatrix
            // 直接设置，不矩阵变换堆叠
            matrix?.setValues(tempfloat)
            // The !! throws if the shape's tempMatrix has been set to null.
            shape.mPath.transform(matrix!!)
        }
    }

    override fun getAllowFill(): Boolean {
        // pathStart gets the position at distance 0 along the first contour, and pathEnd the
        // position at its full length.
        val pathMeasure = PathMeasure(mPath, false)
        pathMeasure.getPosTan(0f, pathStart, null)
        pathMeasure.getPosTan(pathMeasure.length, pathEnd, null)
        val area = calcuateAreaAfterClose(mPath, pathStart, pathEnd)
        // The shape may be filled only if it encloses more than 5 square pixels; a flat diamond,
        // whose start and current share a y value, encloses none.
        return area > 5.0
    }

    // 保存当前变换矩阵的数值
    override fun pathToPoint() {
        // Saves the running transform; deserializationReDraw loads these nine values back, so this
        // must run before a shape is restored from them.
        tempMatrix?.getValues(tempfloat)
    }

    /**
     * 计算封闭路径的面积
     * @param originalPath 原始路径
     * @param start 路径起点坐标
     * @param end 路径终点坐标
     * @return 路径封闭后的面积
     */
    fun calcuateAreaAfterClose(originalPath: SerPath?, start: FloatArray, end: FloatArray?): Double {
        // Working on a copy keeps the added closing segment out of originalPath.
        val path = SerPath(originalPath).apply {
            lineTo(start[0], start[1])
        }
        // The outline is approximated by points sampled every 5 px, so corners between samples are
        // cut and the area comes out slightly low.
        val points = extractPointsFromPath(path)
        // Fewer than three points, such as the single sample a zero-length path yields, give area
        // 0.
        if (points.size < 3) return 0.0

        var area = 0.0
        for (i in points.indices) {
            val (x1, y1) = points[i]
            val (x2, y2) = points[(i + 1) % points.size]
            // Shoelace formula in Double; for the square (0,0), (10,0), (10,10), (0,10) the terms
            // are 0, 100, 100 and 0, summing to 200, so the area is 100.
            area += (x1.toDouble() * y2) - (x2.toDouble() * y1)
        }
        // Taking abs makes the result independent of the winding direction.
        return abs(area) / 2
    }

    /**
     * 从路径中提取点列表
     * @param path 要提取点的路径
     * @return 路径上的点列表
     */
    private fun extractPointsFromPath(path: SerPath): List<FloatArray> {
        val points = mutableListOf<FloatArray>()
        // PathMeasure begins on the first contour and is never advanced, so only that contour is
        // sampled.
        val pathMeasure = PathMeasure(path, false)
        val length = pathMeasure.length
        val pos = FloatArray(2)
        var distance = 0f
        val step = 5f
        // Samples are taken at 0, 5, 10 and so on while below length; for length 12 that gives 0,
        // 5 and 10, and the end at 12 is added below.
        while (distance < length) {
            pathMeasure.getPosTan(distance, pos, null)
            points.add(floatArrayOf(pos[0], pos[1]))
            distance += step
        }
        // The end point is always added, so even an empty path yields one point.
        pathMeasure.getPosTan(length, pos, null)
        points.add(floatArrayOf(pos[0], pos[1]))
        return points
    }

    /**
     * 绘制菱形的四个角角度标注
     * @param canvas 绘制画布
     * @param paint 绘制画笔
     */
    private fun drawCornerAngles(canvas: Canvas, paint: SerPaint) {
        // 计算菱形的顶点
        val rect = RectF(start.x, start.y, current.x, current.y)
        // Logs the raw drag coordinates each time the angles are drawn.
        LogUtils.w("测试",start.x, start.y, current.x, current.y)
        val center = PointF(rect.centerX(), rect.centerY())
        val vertex1 = PointF(center.x, center.y - rect.height() / 2)   // 上顶点
        val vertex2 = PointF(center.x + rect.width() / 2, center.y)   // 右顶点
        val vertex3 = PointF(center.x, center.y + rect.height() / 2)  // 下顶点
        val vertex4 = PointF(center.x - rect.width() / 2, center.y)   // 左顶点

        // 变换点坐标以计算角度
        val tempPoints = floatArrayOf(
            vertex1.x, vertex1.y,
            vertex2.x, vertex2.y,
            vertex3.x, vertex3.y,
            vertex4.x, vertex4.y,
        )
        // Mapping through tempMatrix moves the vertices to where the transformed path is drawn;
        // with a null tempMatrix they stay untransformed.
        tempMatrix?.mapPoints(tempPoints)
        vertex1[tempPoints[0]] = tempPoints[1]
        vertex2[tempPoints[2]] = tempPoints[3]
        vertex3[tempPoints[4]] = tempPoints[5]
        vertex4[tempPoints[6]] = tempPoints[7]

        // 绘制四个角角度：在每个顶点绘制角度，标注的是顶点处的角度
        // 上顶点角度：连接左顶点和右顶点的对角线与两条边形成的角
        drawCornerSymbol(canvas, vertex4, vertex1, vertex2, paint) // 左点->上顶点->右点
        // 右顶点角度：连接上顶点和下顶点的对角线与两条边形成的角
        drawCornerSymbol(canvas, vertex1, vertex2, vertex3, paint) // 上点->右顶点->下点
        // 下顶点角度：连接左顶点和右顶点的对角线与两条边形成的角
        drawCornerSymbol(canvas, vertex4, vertex3, vertex2, paint) // 左点->下顶点->右点
        // 左顶点角度：连接上顶点和下顶点的对角线与两条边形成的角
        drawCornerSymbol(canvas, vertex1, vertex4, vertex3, paint) // 上点->左顶点->下点
    }

    /**
     * 绘制角落标注（圆弧和角度值）
     * @param canvas 绘制画布
     * @param p1 相邻点1
     * @param corner 角点（标注角度的顶点）
     * @param p3 相邻点2
     * @param paint 绘制画笔
     */
    private fun drawCornerSymbol(canvas: Canvas, p1: PointF, corner: PointF, p3: PointF, paint: SerPaint) {
        // 计算边向量
        val v1x = p1.x - corner.x
        // Both vectors point away from the corner, so the angle between them is the interior angle
        // at that vertex.
        val v1y = p1.y - corner.y
        val v2x = p3.x - corner.x
        val v2y = p3.y - corner.y

        // 计算边长
        val len1 = sqrt(v1x * v1x + v1y * v1y)
        // Returns before drawing anything, text included, when a neighbour lies within 1 px; this
        // also prevents division by zero below.
        if (len1 < 1f) return // 避免重叠点

        val len2 = sqrt(v2x * v2x + v2y * v2y)
        if (len2 < 1f) return // 避免重叠点

        // 计算圆弧半径（相对于边长）
        val minLen = minOf(len1, len2)
        // The radius is 15% of the shorter edge, kept between 15 and 50 px: a shorter edge of 200
        // gives 30, 50 gives 15, and 500 gives 50.
        val radius = (minLen * 0.15f).coerceAtLeast(15f).coerceAtMost(50f)
        val labelDistance = radius * 0.6f

        // 计算单位向量
        val u1x = v1x / len1
        val u1y = v1y / len1
        val u2x = v2x / len2
        val u2y = v2y / len2

        // 计算角度
        val dotProduct = v1x * v2x + v1y * v2y
        val magnitudeProduct = len1 * len2
        // Clamping keeps acos from returning NaN when float rounding pushes the ratio slightly
        // past ±1.
        val cosTheta = (dotProduct.toDouble() / magnitudeProduct).coerceIn(-1.0, 1.0)
        val angleRad = acos(cosTheta)
        val angleDeg = Math.toDegrees(angleRad)

        // 设置绘制样式
        val curvePaint = SerPaint(paint).apply {
            style = Paint.Style.STROKE
            strokeWidth = 3f
            // When filled, the marks use the RGB inverse of the stroke color.
            color = if(isFill){
                getInvertedColor(paint.color)
            }else{
                paint.color
            }
        }

        // Angles that round to 90° get a square mark instead of an arc; for example, 89.6° takes
        // this branch.
        if (Math.round(angleDeg) == 90L) { // 接近直角
            // 计算直角点
            val cornerX1 = corner.x + radius * u1x
            val cornerY1 = corner.y + radius * u1y
            // Unlike cornerX1/cornerY1, these are only the offset along the second edge, not a
            // position.
            val cornerX2 = radius * u2x
            val cornerY2 = radius * u2y
            // Their sum is the square's far corner, corner + r·u1 + r·u2; the polyline then ends
            // at corner + r·u2, tracing two sides of a square.
            val totalX3 = cornerX1 + cornerX2
            val totalY3 = cornerY1 + cornerY2
            val path = Path().apply {
                moveTo(cornerX1, cornerY1)
                lineTo(totalX3, totalY3)
                lineTo(corner.x + cornerX2, corner.y + cornerY2)
            }
            canvas.drawPath(path, curvePaint)
        } else if (angleDeg >= 5) { // 避免绘制过小的角度
            // 计算起始角度（弧度制）
            val startAngleRad = atan2(u1y.toDouble(), u1x.toDouble()).toFloat()
            // 计算结束角度（弧度制）
            var endAngleRad = atan2(u2y.toDouble(), u2x.toDouble()).toFloat()

            // 计算扫过的角度
            var sweepAngleRad = endAngleRad - startAngleRad

            // 确保只绘制内角
            if (sweepAngleRad > Math.PI) {
                // The sweep is wrapped into [-π, π] so the interior arc is drawn; for example, a
                // start of 170° and an end of -170° give -340°, which becomes +20°.
                sweepAngleRad -= (2 * Math.PI).toFloat()
            } else if (sweepAngleRad < -Math.PI) {
                sweepAngleRad += (2 * Math.PI).toFloat()
            }

            // 创建圆弧矩形区域
            val arcRect = RectF(
                corner.x - radius,
                corner.y - radius,
                corner.x + radius,
                corner.y + radius
            )
            // drawArc takes degrees and, with y pointing down, a positive sweep runs clockwise;
            // useCenter is false, so only the curve is stroked.
            canvas.drawArc(arcRect,
                Math.toDegrees(startAngleRad.toDouble()).toFloat(),
                Math.toDegrees(sweepAngleRad.toDouble()).toFloat(),
                false,
                curvePaint
            )
        }
        // 绘制角度值
        val textPaint = SerPaint(paint).apply {
            style = Paint.Style.FILL
            textSize = 25f
            color = if(isFill){
                getInvertedColor(paint.color)
            }else{
                paint.color
            }
        }
        // 计算角平分线方向
        val bisectX = u1x + u2x
        val bisectY = u1y + u2y
        // The sum of the unit vectors shrinks toward zero as the angle nears 180°, and below 0.1
        // no text is drawn; text is still drawn for angles under 5° that got no arc.
        val bisectLen = sqrt(bisectX * bisectX + bisectY * bisectY)
        if (bisectLen > 0.1f) {
            val unitBisectX = bisectX / bisectLen
            val unitBisectY = bisectY / bisectLen
            // 角度文本
            val text = String.format(Locale.getDefault(), "%.0f°", angleDeg)
            val textWidth = textPaint.measureText(text)
            val fontMetrics = textPaint.fontMetrics
            // ascent is negative, so subtracting half of ascent + descent centres the text
            // vertically on the target point.
            val textHeight = fontMetrics.ascent + fontMetrics.descent
            // The label sits radius + labelDistance + 10 px along the bisector; radius 30 gives 30
            // + 18 + 10 = 58 px, and it is then shifted left by half its width.
            val textPosX = corner.x + (radius + labelDistance+10) * unitBisectX - textWidth / 2
            val textPosY = corner.y + (radius + labelDistance+10) * unitBisectY - textHeight / 2
            canvas.drawText(text, textPosX, textPosY, textPaint)
        }
    }


    /**
     * 绘制长度标注
     * @param canvas 绘制画布
     * @param paint 绘制画笔
     * @param size 设备尺寸（为0时不绘制）
     */
    fun drawUnifiedLabels(canvas: Canvas, paint: SerPaint, size: Int) {
        // deviceSize 0 returns without touching canWriteData.
        when (size) {
            0 -> {
                return
            }

            else -> {
                // 计算菱形的四个顶点（与其他绘制方法保持一致）
                val rect = RectF(start.x, start.y, current.x, current.y)
                val center = PointF(rect.centerX(), rect.centerY())

                val vertex1 = PointF(center.x, center.y - rect.height() / 2)   // 上顶点
                val vertex2 = PointF(center.x + rect.width() / 2, center.y)    // 右顶点
                val vertex3 = PointF(center.x, center.y + rect.height() / 2)   // 下顶点
                val vertex4 = PointF(center.x - rect.width() / 2, center.y)    // 左顶点

                // 应用变换矩阵
                val tempPoints = floatArrayOf(
                    vertex1.x, vertex1.y,
                    vertex2.x, vertex2.y,
                    vertex3.x, vertex3.y,
                    vertex4.x, vertex4.y,
                )
                // Uses the same mapping as drawCornerAngles, so lengths are measured on the
                // transformed outline.
                tempMatrix?.mapPoints(tempPoints)
                vertex1[tempPoints[0]] = tempPoints[1]
                vertex2[tempPoints[2]] = tempPoints[3]
                vertex3[tempPoints[4]] = tempPoints[5]
                vertex4[tempPoints[6]] = tempPoints[7]

                // 计算四条边的长度
                val topEdge = sqrt((vertex1.x - vertex2.x) * (vertex1.x - vertex2.x) +
                        (vertex1.y - vertex2.y) * (vertex1.y - vertex2.y))
                val rightEdge = sqrt((vertex2.x - vertex3.x) * (vertex2.x - vertex3.x) +
                        (vertex2.y - vertex3.y) * (vertex2.y - vertex3.y))
                val bottomEdge = sqrt((vertex3.x - vertex4.x) * (vertex3.x - vertex4.x) +
                        (vertex3.y - vertex4.y) * (vertex3.y - vertex4.y))
                val leftEdge = sqrt((vertex1.x - vertex4.x) * (vertex1.x - vertex4.x) +
                        (vertex1.y - vertex4.y) * (vertex1.y - vertex4.y))

                // 检查所有边的长度是否都大于50像素，如果太短就不进行绘制
                val minEdgeLength = 50f  // 最小边长阈值
                // All four sides must exceed 50 px; the result stays in canWriteData so that
                // callers also skip the angle labels.
                canWriteData = topEdge > minEdgeLength &&
                        rightEdge > minEdgeLength &&
                        bottomEdge > minEdgeLength &&
                        leftEdge > minEdgeLength
                if (!canWriteData) {
                    return // 长度太短
                }

                // 为每条边绘制长度标注，包含方向信息
                // 绘制第一条边（上顶点到右顶点）
                drawLabelForEdge(canvas, vertex1, vertex2, paint, size)
                // 绘制第二条边（右顶点到下顶点）
                drawLabelForEdge(canvas, vertex2, vertex3, paint, size)
                // 绘制第三条边（下顶点到左顶点）
                drawLabelForEdge(canvas, vertex3, vertex4, paint, size)
                // 绘制第四条边（左顶点到上顶点）
                drawLabelForEdge(canvas, vertex4, vertex1, paint, size)
            }
        }
    }

    /**
     * 为指定边绘制长度标注
     * @param canvas 绘制画布
     * @param point1 边的起点
     * @param point2 边的终点
     * @param paint 绘制画笔
     * @param deviceSize 设备尺寸
     */
    private fun drawLabelForEdge(canvas: Canvas, point1: PointF, point2: PointF, paint: SerPaint, deviceSize: Int) {
        // 计算像素距离
        val dx = point2.x - point1.x
        val dy = point2.y - point1.y
        // The distance is measured between mapped points, so it is in screen pixels.
        val pixelDistance = sqrt(dx * dx + dy * dy)

        // 如果距离太短，不绘制
        if (pixelDistance < 50f) {
            return
        }
        // 根据设备尺寸和分辨率计算实际距离
        val actualDistance = when (deviceSize) {
            0 -> {
                // With deviceSize 0 the result is 0f and nothing is drawn.
                0f
            }

            else -> {
                // deviceSize is treated as the screen diagonal in inches, so pixels per inch equal
                // the diagonal in pixels divided by deviceSize.
                val screenDiagonal = sqrt(
                    Constant.GlobalConstant.WIDTH.toDouble().pow(2.0) +
                            Constant.GlobalConstant.HEIGHT.toDouble().pow(2.0)
                )
                // 将像素距离转换为英寸
                val pixelsPerInch = screenDiagonal / deviceSize
                // For example, WIDTH 1080 and HEIGHT 1920 give a diagonal near 2202.9 px; with
                // deviceSize 10 that is about 220.3 px per inch, so a 300 px edge is about 1.36
                // in, or 3.46 cm, shown as 3.5cm.
                val inches = pixelDistance / pixelsPerInch
                // 将英寸转换为厘米
                val centimeters = (inches * 2.54).toFloat()
                // Without a Locale argument the default locale decides the decimal separator.
                val distanceText = String.format("%.1fcm", centimeters)
                // 绘制标注
                val textPaint = SerPaint(paint).apply {
                    style = Paint.Style.FILL
                    textSize = 20f
                    isAntiAlias = true
                }

                // 计算中点作为标注的起始位置
                val centerX = (point1.x + point2.x) / 2
                val centerY = (point1.y + point2.y) / 2

                // 计算线条的角度，用于文本旋转
                var angle = Math.toDegrees(atan2(dy.toDouble(), dx.toDouble())).toFloat()

                // 调整角度，使文本始终正向显示
                if (angle >= 90f) {
                    // The line angle is folded into [-90°, 90°) so the text never appears upside
                    // down; an edge at 180° becomes 0°.
                    angle -= 180f
                } else if (angle < -90f) {
                    angle += 180f
                }
                // 计算文本的偏移位置（沿着线的法线方向偏移）
                val offsetDistance = 25f // 离线的距离
                // (dy, -dx) divided by the length is a unit normal; for dx = 100 and dy = 0 the
                // label sits 25 px above the midpoint, and reversing the edge direction moves it
                // to the other side.
                val offsetX = centerX + (dy / pixelDistance) * offsetDistance
                val offsetY = centerY + (-dx / pixelDistance) * offsetDistance

                // 保存当前画布状态
                canvas.save()

                // 移动到标注位置
                canvas.translate(offsetX, offsetY)

                // 旋转画布
                canvas.rotate(angle)

                // 计算文本尺寸
                val textWidth = textPaint.measureText(distanceText)
                val fontMetrics = textPaint.fontMetrics
                // Here the height is descent - ascent, a positive value, unlike the sum used in
                // drawCornerSymbol.
                val textHeight = fontMetrics.descent - fontMetrics.ascent

                // 绘制文本
                val x = -textWidth / 2
                // x = -width/2 and this baseline centre the text box on the rotated origin.
                val y = textHeight / 2 - fontMetrics.descent

                // Drawn between save and restore so the translate and rotate do not affect later
                // drawing on the canvas.
                canvas.drawText(distanceText, x, y, textPaint)

                // 恢复画布状态
                canvas.restore()
            }
        }
    }
    /**
     * 克隆当前图形对象
     * @return 克隆的新菱形对象
     */
    public override fun clone(): BaseShape {

        // The clone always gets touchSlop 2f rather than this shape's value, and its own copy of
        // the paint.
        val shape = DiamondShape(2f, SerPaint(cPaint))
        val cloneRect = SerRectF()
        cloneRect.set(range)
        shape.dx = dx
        shape.dy = dy
        shape.setId(bulidId())
        // addPath copies the current, already-transformed outline into the clone's empty path.
        shape.mPath.addPath(mPath)
        // start and current are copied into new points, so moving the clone's points does not move
        // the original's.
        shape.start = start?.let { SerPointF(it) }
        shape.current = current?.let { SerPointF(it) }
        shape.isFill = isFill
        shape.fillColor = fillColor
        mPath.clone(shape.mPath.pathPoints)
        // The accumulated transform goes into the clone's tempfloat and from there into its
        // tempMatrix, so the clone's labels map vertices the same way; points and scaleRect are
        // not copied.
        tempMatrix?.getValues(shape.tempfloat)
        shape.tempMatrix?.setValues(shape.tempfloat)

        return shape
    }
    
    /**
     * 获取图形的包围矩形
     * @return 包含图形边界的矩形
     */
    override fun getRange(): SerRectF? {
        // A new rectangle is returned on each call, holding the path's bounds at that moment,
        // after all transforms.
        val rectF = SerRectF()
        if(mPath!=null) {
            mPath.computeBounds(rectF, false)
            return rectF
        }else {
            return scaleRect
        }
    }

    fun getInvertedColor(color: Int): Int {
        // Alpha is kept and each RGB channel becomes 255 minus its value; opaque red (255, 0, 0)
        // becomes opaque cyan (0, 255, 255).
        return Color.argb(
            Color.alpha(color), // 保留原始透明度
            255 - Color.red(color),
            255 - Color.green(color),
            255 - Color.blue(color)
        )
    }
}
