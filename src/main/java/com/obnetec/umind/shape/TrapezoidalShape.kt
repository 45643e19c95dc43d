/*
 * Builds and draws a four-sided shape from a drag rectangle: its bottom edge spans the full width
 * and its top edge is a shorter segment centred over it. It can also label the side lengths in
 * centimetres and mark the corner angles. draw regenerates the corners from start and current.
 * mirror, scale, translate and setRotate move mPath directly, and each one also folds its step
 * into tempMatrix. The label and angle routines use tempMatrix to map freshly built corners onto
 * where the transformed path now lies. pathToPoint copies that matrix into tempfloat, and
 * deserializationReDraw rebuilds the outline from stored points and applies those values again.
 * canWriteData links the two label routines: drawUnifiedLabels clears it when any mapped edge is
 * 50 px or shorter, and the angle marks are then skipped.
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
import com.obnetec.umind.serialization.SerPointF
import com.obnetec.umind.serialization.SerPaint
import com.obnetec.umind.serialization.SerPath
import com.obnetec.umind.serialization.SerPathEffect
import com.obnetec.umind.serialization.SerRectF
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.acos
import kotlin.math.atan2
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.roundToLong
import kotlin.math.sqrt

class TrapezoidalShape : BaseShape {
    /**
     * Every instance starts with an empty SerPath; the secondary constructor delegates here and
     * then replaces the paint with the one given.
     */
    constructor(touchSlop: Float) : super() {
        this.touchSlop = touchSlop
        mPath = SerPath()
    }

    /**
     * 判断是否可以写数据
     */
    var canWriteData: Boolean = false

    constructor(touchSlop: Float, paint: SerPaint) : this(touchSlop) {
        this.cPaint = paint
    }

    /**
     * Only half of this value is used, as the threshold passed to comparisonDistance before either
     * draw routine paints anything; clone always passes 2f instead of copying it.
     */
    private var touchSlop: Float = 0f

    /**
     * Order is left, top, right, bottom. The values are boxed and stay null until setPoint first
     * runs; deserializationReDraw reads a null as 0f.
     */
    private var points = arrayOfNulls<Float>(4)//存放路径边界矩形的坐标

    //用于存放路径边界矩形（左上、右下坐标）
    private var scaleRect = SerRectF()

    //用于存储变换矩阵的数值
    var tempfloat: FloatArray = FloatArray(9)

    //路径的开始和结束点坐标
    var pathStart: FloatArray = FloatArray(2)
    /**
     * Both arrays are filled by getAllowFill; after that, every transform maps pathStart through
     * its matrix so it keeps following the moved path.
     */
    var pathEnd: FloatArray = FloatArray(2)

    /**
     * 保存图形变化矩阵
     **/
    private var cacheMatrix = SerMatrix()

    /**
     * 记录图形各项属性的矩阵（比如记录缩放、平移等）
     **/
    var tempMatrix: SerMatrix? = SerMatrix()


    //用于存放路径效果属性
    private var pathEffect = SerPathEffect()

    //设置点坐标
    private fun setPoint() {
        //将路径的边界存入scaleRect
        mPath.computeBounds(scaleRect, false)
        // mirror takes this snapshot before it transforms, scale and translate take it after, and
        // setRotate never does, so these bounds can lag behind the path.
        points[0] = scaleRect.left
        points[1] = scaleRect.top
        points[2] = scaleRect.right
        points[3] = scaleRect.bottom
    }

    //镜像
    override fun mirror(isVertical: Boolean, cx: Float, cy: Float) {
        setPoint()

        val sx: Float = points[0]!! + points[2]!!
        val sy: Float = points[1]!! + points[3]!!
        //利用了矩阵+坐标来变换
        var matrix: Matrix = Matrix()
        //先重置累积矩阵
        cacheMatrix.reset()

        // Flips about (cx, cy): the vertical flip sends y = cy + 10 to cy − 10, and the horizontal
        // flip does the same with x. cacheMatrix is reset first so it carries only this flip,
        // while tempMatrix keeps the running product of every transform so far.
        if (isVertical) {
            matrix.setScale(1f, -1f, cx, cy)
        } else {
            matrix.setScale(-1f, 1f, cx, cy)
        }
        //将单段变换用后乘进累积矩阵
        cacheMatrix.postConcat(matrix)
        //记录矩阵同步此次变换
        tempMatrix?.postConcat(matrix)
        //用累积矩阵对路径进行一次统一变换
        mPath.transform(cacheMatrix)
        //再用累积矩阵变换路径起点坐标
        cacheMatrix.mapPoints(
            pathStart
        )
    }

    /**
     * 缩放图像
     */
    override fun scale(sx: Float, sy: Float, px: Float, py: Float) {
        super.scale(sx, sy, px, py)
        // setScale replaces the cached matrix rather than concatenating, so the path is changed by
        // this step alone, while tempMatrix accumulates. Scaling by 2 twice about the same pivot
        // grows the path by 4 in total, and tempMatrix ends with a scale of 4.
        cacheMatrix.setScale(sx, sy, px, py)
        tempMatrix?.postScale(sx, sy, px, py)
        mPath.transform(cacheMatrix)
        setPoint()
        cacheMatrix.mapPoints(
            pathStart
        )
    }

    /**
     * 平移变换图形
     */
    override fun translate(dx: Float, dy: Float) {
        // Same incremental pattern as scale: the path moves once by (dx, dy), tempMatrix records
        // the move, and the bounds are refreshed afterwards.
        cacheMatrix.setTranslate(dx, dy)
        tempMatrix?.postTranslate(dx, dy)
        mPath.transform(cacheMatrix)
        setPoint()
        cacheMatrix.mapPoints(
            pathStart
        )
    }

    /**
     * 旋转图形
     */
    override fun setRotate(angle: Float, cx: Float, cy: Float) {
        // The angle is in degrees; because y grows downward on screen, a positive angle turns
        // clockwise. The bounds in points are not refreshed here.
        cacheMatrix.setRotate(angle, cx, cy)
        tempMatrix?.postRotate(angle, cx, cy)
        mPath.transform(cacheMatrix)
        cacheMatrix.mapPoints(pathStart)
    }


    override fun setCurrent(x: Float, y: Float, action: Int, pressure: Float) {
        super.setCurrent(x, y, action, pressure)
        // While isStart is false, the path is reset to a single moveTo at the touch point and that
        // point is recorded; otherwise the coordinates of current are recorded and the path is
        // left as it is.
        if (!isStart) {
            mPath.reset()
            mPath.moveTo(
                x,
                y
            )
            mPath.setPathPoints(floatArrayOf(x, y))
        } else {
            var x1 = current!!.x
            var y1 = current!!.y
            mPath.setPathPoints(floatArrayOf(x1, y1))
        }
    }

    //绘图操作
    override fun baleDraw(canvas: Canvas, paint: SerPaint) {
        super.baleDraw(canvas, paint)
        // range receives the bounds of the already transformed path. Nothing, not even the
        // outline, is drawn unless comparisonDistance passes for half the touch slop.
        mPath.computeBounds(
            range,
            false
        )
        if (comparisonDistance(touchSlop / 2)) {
            if (isFill) {
                // 使用填充颜色
                val fillPaint = SerPaint(paint)
                fillPaint.style = Paint.Style.FILL
                fillPaint.color = fillColor

                // The fill is drawn from a copy of the path with the even-odd rule, so mPath keeps
                // its own fill type. The fill goes first so that the outline stays on top.
                val fillPath = SerPath(mPath)
                fillPath.fillType = Path.FillType.EVEN_ODD

                // 1. 先填充内部（使用填充颜色）
                canvas.drawPath(fillPath, fillPaint)
                // 2. 再绘制边框（使用原始画笔颜色）
                canvas.drawPath(mPath, paint.setStrokeWidth())

            } else {
                canvas.drawPath(mPath, paint.setStrokeWidth())

            }
            // 启用数据显示
            if (!Constant.GlobalConstant.isDataDisplay) return

            // Set to true before drawing the labels. A drawUnifiedLabels call that returns early
            // when size is 0 leaves it true, so the angles are still drawn.
            canWriteData = true
            // 绘制各边长度标签，再绘制角度标记
            drawUnifiedLabels(canvas, paint, Constant.GlobalConstant.deviceSize)
            if (canWriteData)
                drawCornerAngles(canvas, paint)
        }
    }


    /**
     * 绘制图形
     */
    override fun draw(canvas: Canvas, paint: SerPaint) {
        super.draw(canvas, paint)
        // RectF does not sort its edges, so "left" is always start.x and "bottom" is always
        // current.y, even when the drag goes up or to the left.
        val rect = RectF(start!!.x, start!!.y, current!!.x, current!!.y)

        val triangleTopLeft = PointF(
            rect.centerX() - rect.width() / 2f,  // 矩形左边
            rect.centerY() + rect.height() / 2f  // 矩形底部
        )

        val triangleTopRight = PointF(
            rect.centerX() + rect.width() / 2f,  // 矩形右边
            rect.centerY() + rect.height() / 2f  // 矩形底部
        )

        // The top edge is centred and min(width, height)/2 long. A drag from (0,0) to (200,100)
        // gives corners (0,100), (200,100), (125,0) and (75,0): a bottom edge of 200 and a top
        // edge of 50.
        val triangleTopCenter = PointF(
            rect.centerX() + min(rect.width(), rect.height()) / 4,
            rect.centerY() - rect.height() / 2f  // 矩形顶部
        )

        val triangleTopSCenter = PointF(
            rect.centerX() - min(rect.width(), rect.height()) / 4,
            rect.centerY() - rect.height() / 2f
        )

        // The path is rebuilt untransformed from start and current on every call; tempMatrix is
        // not applied to it here.
        mPath.reset()
        mPath.moveTo(triangleTopLeft.x, triangleTopLeft.y)
        mPath.lineTo(triangleTopLeft.x, triangleTopLeft.y)
        mPath.lineTo(triangleTopRight.x, triangleTopRight.y)
        mPath.lineTo(triangleTopCenter.x, triangleTopCenter.y)
        mPath.lineTo(triangleTopSCenter.x, triangleTopSCenter.y)
        mPath.close()

        // Same gate as in baleDraw, but this routine only strokes the outline and never fills it.
        if (comparisonDistance(touchSlop / 2f)) {
            canvas.drawPath(mPath, paint.setStrokeWidth())
            // 启用数据显示
            if (!Constant.GlobalConstant.isDataDisplay) return

            canWriteData = true
            drawUnifiedLabels(canvas, paint, Constant.GlobalConstant.deviceSize)
            if (canWriteData)
                drawCornerAngles(canvas, paint)
        }
    }

    override fun deserializationReDraw(canvas: Canvas, shape: BaseShape) {
        // If the stored point list holds at least four values, the first pair becomes start and
        // the second becomes current, so that draw can regenerate the corners from them.
        val mRange = shape.mPath.pathPointRange
        cPaint = SerPaint((shape as BaseShape).cPaint)
        // The paint is rebuilt from the source shape as a stroke with round joins and caps,
        // keeping its colour, width and alpha.
        cPaint.style = Paint.Style.STROKE
        cPaint.strokeJoin = Paint.Join.ROUND
        cPaint.strokeCap = Paint.Cap.ROUND
        cPaint.color = (shape as BaseShape).cPaint.color
        cPaint.strokeWidth = shape.cPaint.strokeWidth
        cPaint.alpha = shape.cPaint.alpha

        if (mRange.size >= 4) {
            // 根据路径点设置起始和结束位置
            start!!.set(mRange[0], mRange[1])          // (left, top)
            current!!.set(mRange[2], mRange[3])        // (right, bottom)

            // 设置 range
            if (range == null) {
                // range is created on demand and set to the raw start/current box before draw
                // replaces mPath.
                range = SerRectF()
            }
            range!!.set(start!!.x, start!!.y, current!!.x, current!!.y)

            // 调用 draw 方法绘制
            draw(canvas, cPaint)
        }

        val mRect = RectF()
        shape.mPath.computeBounds(mRect, false)

        // Only a trapezoid source has points, scaleRect and tempMatrix to restore; any other shape
        // stops after the redraw.
        if (shape !is TrapezoidalShape) return
        // 恢复顶点坐标
        shape.scaleRect.left = shape.points[0] ?: 0f
        shape.scaleRect.top = shape.points[1] ?: 0f
        shape.scaleRect.right = shape.points[2] ?: 0f
        shape.scaleRect.bottom = shape.points[3] ?: 0f
        // 恢复变换矩阵
        val tm = shape.tempMatrix
        // Loads the nine values held in this instance's tempfloat into the source shape's matrix,
        // then applies that matrix to the source's path. tm!! throws if the matrix is null.
        tm?.setValues(tempfloat)
        shape.mPath.transform(tm!!)
    }

    /**
     * 保存变换矩阵的数值
     */
    override fun pathToPoint() {
        // Copies the accumulated matrix as nine values in Matrix order (scale X, skew X, translate
        // X, skew Y, ...). If tempMatrix is null, tempfloat keeps its old contents.
        tempMatrix?.getValues(tempfloat)
    }

    override fun getAllowFill(): Boolean {
        // PathMeasure without forced closing measures only the first contour. Filling is allowed
        // only when the enclosed area exceeds 5 square pixels, so a drag of zero height, whose
        // corners all lie on one line, is refused.
        val pathMeasure = PathMeasure(mPath, false)
        // 获取起点和终点位置
        pathMeasure.getPosTan(0f, pathStart, null)
        pathMeasure.getPosTan(pathMeasure.length, pathEnd, null)
        val areaAfterClose = calcuateAreaAfterClose(mPath, pathStart, pathEnd)
        return areaAfterClose > 5
    }

    /**
     * 绘制角标记
     */
    private fun drawCornerAngles(
        canvas: Canvas,
        paint: SerPaint
    ) {
        val rect = RectF(start!!.x, start!!.y, current!!.x, current!!.y)
        val triangleTopLeft = PointF(
            rect.centerX() - rect.width() / 2f,  // 矩形左边
            rect.centerY() + rect.height() / 2f  // 矩形底部
        )

        val triangleTopRight = PointF(
            rect.centerX() + rect.width() / 2f,  // 矩形右边
            rect.centerY() + rect.height() / 2f  // 矩形底部
        )

        val triangleTopCenter = PointF(
            rect.centerX() + min(rect.width(), rect.height()) / 4,
            rect.centerY() - rect.height() / 2f  // 矩形顶部
        )

        val triangleTopSCenter = PointF(
            rect.centerX() - min(rect.width(), rect.height()) / 4,
            rect.centerY() - rect.height() / 2f
        )

        // 为每个角绘制标记
        val z01: PointF = triangleTopLeft
        // z00 to z03 are the same PointF objects as the triangle* values above, so after set()
        // both sets of names hold the mapped positions.
        val z00: PointF = triangleTopRight
        val z02: PointF = triangleTopCenter
        val z03: PointF = triangleTopSCenter

        val zp: FloatArray = floatArrayOf(
            z01.x, z01.y, z00.x, z00.y, z02.x, z02.y,
            z03.x, z03.y
        )
        // mapPoints rewrites the array in place, two values per point; when tempMatrix is null the
        // corners stay unmapped.
        tempMatrix?.mapPoints(zp)
        z01.set(zp[0], zp[1]) // 左下
        z00.set(zp[2], zp[3]) // 右下
        z02.set(zp[4], zp[5]) // 右上
        z03.set(zp[6], zp[7]) // 左上

        // The arguments are (neighbour, vertex, neighbour). Because of the shared objects, the
        // four calls measure the angles at bottom-left, bottom-right, top-right and top-left, each
        // between its two adjacent corners.
        drawCornerSymbol(canvas, z00, z01, z03, paint)  // 左下角
        drawCornerSymbol(canvas, triangleTopLeft, triangleTopRight, triangleTopCenter, paint)  // 右下角
        drawCornerSymbol(canvas, z03, z02, z00, paint)  // 右上角
        drawCornerSymbol(canvas, triangleTopLeft, triangleTopSCenter, triangleTopCenter, paint)  // 左上角
    }

    /**
     * 绘制单个角的标记（圆弧 + 角度值）
     */
    private fun drawCornerSymbol(
        canvas: Canvas, //画布
        p1: PointF, //点1
        center: PointF, //角的顶点
        p2: PointF, //点2
        paint: SerPaint
    ) {
        // 计算向量
        val v1x = p1.x - center.x
        val v1y = p1.y - center.y
        val v2x = p2.x - center.x
        val v2y = p2.y - center.y

        // 计算向量长度
        val len1 = sqrt(v1x * v1x + v1y * v1y)
        val len2 = sqrt(v2x * v2x + v2y * v2y)

        // An edge shorter than 1 px gives no reliable direction, so that corner gets neither a
        // mark nor a number.
        if (len1 < 1f || len2 < 1f) return // 向量太短，无法确定方向

        // 根据最小边长动态调整圆弧半径（边长的 15%）
        val minLen = min(len1, len2)
        // Examples: a shorter edge of 200 px gives a radius of 30; 50 px gives 7.5, raised to 15;
        // 400 px gives 60, capped at 50.
        val radius = (minLen * 0.15f).coerceIn(15f, 50f)

        // 计算单位向量
        val unit1x = v1x / len1
        val unit1y = v1y / len1
        val unit2x = v2x / len2
        val unit2y = v2y / len2

        // 计算角度（度数）
        val dotProduct = v1x * v2x + v1y * v2y
        // Rounding can push the cosine slightly outside [−1, 1], where acos returns NaN; the clamp
        // keeps the result within 0 to 180 degrees.
        val cosAngle = dotProduct.toDouble() / (len1 * len2)
        val angle =
            Math.toDegrees(acos(cosAngle.coerceIn(-1.0, 1.0)))

        // 创建画笔
        val arcPaint = SerPaint(paint)
        arcPaint.style = Paint.Style.STROKE
        arcPaint.strokeWidth = 3f
        arcPaint.color = paint.color

        // When the shape is filled, the arc uses the RGB-inverted stroke colour.
        if (isFill) {
            arcPaint.color = getInvertedColor(paint.color)
        } else {
            arcPaint.color = paint.color
        }

        // The test uses the angle rounded to the nearest degree, so any angle from 89.5 up to, but
        // not including, 90.5 gets a square marker instead of an arc.
        if (angle.roundToLong() == 90L) {
            // 绘制直角线
            // 第一条边上距顶点 radius 的点
            val footX = center.x + radius * unit1x
            val footY = center.y + radius * unit1y

            // 沿第二条边方向的偏移
            val endX = radius * unit2x
            val endY = radius * unit2y

            // Two corners of the square lie one radius along each edge; the third corner is vertex
            // + radius·u1 + radius·u2.
            val path = Path().apply {
                moveTo(footX, footY)           // 起点：第一条边上的点
                lineTo(footX + endX, footY + endY)           // 直角拐点
                lineTo(center.x + endX, center.y + endY)           // 终点：第二条边上的点
            }
            canvas.drawPath(path, arcPaint)
        } else {
            // Angles under 5 degrees get no arc, but the number is still drawn below.
            if (angle >= 5)
                run {
                    // 绘制圆弧
                    // 计算角度对应的弧度
                    val startAngle = atan2(unit1y, unit1x)
                    // atan2 returns values in (−π, π], so the raw difference can approach ±2π and
                    // is wrapped to the shorter turn. For example, edges at 170° and −170° give
                    // −340°, which wraps to +20°.
                    var sweepAngle = atan2(unit2y, unit2x) - startAngle

                    // 处理角度跨越
                    if (sweepAngle > PI) sweepAngle -= (2f * PI).toFloat()
                    else if (sweepAngle < -PI) sweepAngle += (2f * PI).toFloat()

                    val arcRect = RectF(
                        center.x - radius, center.y - radius,
                        center.x + radius, center.y + radius
                    )

                    // drawArc takes degrees. With y pointing down, a positive sweep runs clockwise
                    // on screen, which matches atan2 computed on screen coordinates.
                    canvas.drawArc(
                        arcRect,
                        Math.toDegrees(startAngle.toDouble()).toFloat(),
                        Math.toDegrees(sweepAngle.toDouble()).toFloat(),
                        false,
                        arcPaint
                    )
                }
        }

        // 绘制角度数字
        val textPaint = SerPaint(paint)
        textPaint.style = Paint.Style.FILL
        textPaint.textSize = 25f
        textPaint.color = paint.color
        if (isFill) {
            textPaint.color = getInvertedColor(paint.color)
        } else {
            textPaint.color = paint.color
        }
        // 计算文字位置（在圆弧外侧）
        val textOffsetDistance = radius + 0.6f * radius + 10
        val bisectorX = unit1x + unit2x
        val bisectorY = unit1y + unit2y
        val bisectorLen = sqrt(bisectorX * bisectorX + bisectorY * bisectorY)

        // The sum of the two unit vectors nearly vanishes when the angle is close to 180°, leaving
        // no bisector direction; such corners get no number.
        if (bisectorLen > 0.1f) {
            val textX = center.x + (bisectorX / bisectorLen) * textOffsetDistance
            val textY = center.y + (bisectorY / bisectorLen) * textOffsetDistance

            // 绘制角度文本
            val angleText = String.format("%.0f°", angle)
            val textWidth = textPaint.measureText(angleText)
            val fontMetrics = textPaint.fontMetrics
            // ascent is negative, so subtracting half of ascent + descent shifts the baseline down
            // until the glyphs are vertically centred on (textX, textY).
            val textHeight = fontMetrics.ascent + fontMetrics.descent

            canvas.drawText(
                angleText,
                textX - textWidth / 2f,
                textY - textHeight / 2f,
                textPaint
            )
        }
    }

    /**
     * 绘制四条边的长度标签
     */
    fun drawUnifiedLabels(
        canvas: Canvas, paint: SerPaint, size: Int
    ) {
        // A size of 0 returns before canWriteData is touched, so the value the caller set stays in
        // place.
        if (size == 0) return
        val rect = RectF(start!!.x, start!!.y, current!!.x, current!!.y)
        val triangleTopLeft = PointF(
            rect.centerX() - rect.width() / 2f,  // 矩形左边
            rect.centerY() + rect.height() / 2f  // 矩形底部
        )

        val triangleTopRight = PointF(
            rect.centerX() + rect.width() / 2f,  // 矩形右边
            rect.centerY() + rect.height() / 2f  // 矩形底部
        )

        val triangleTopCenter = PointF(
            rect.centerX() + min(rect.width(), rect.height()) / 4,
            rect.centerY() - rect.height() / 2f  // 矩形顶部
        )

        val triangleTopSCenter = PointF(
            rect.centerX() - min(rect.width(), rect.height()) / 4,
            rect.centerY() - rect.height() / 2f
        )

        // 梯形的四个顶点
        val z01: PointF = triangleTopLeft
        val z00: PointF = triangleTopRight
        val z02: PointF = triangleTopCenter
        val z03: PointF = triangleTopSCenter

        val zp: FloatArray = floatArrayOf(
            z01.x, z01.y, z00.x, z00.y, z02.x, z02.y,
            z03.x, z03.y
        )
        // Same in-place mapping and shared objects as in drawCornerAngles, so the lengths are
        // measured on the transformed shape.
        tempMatrix?.mapPoints(zp)
        z01.set(zp[0], zp[1]) // 左下
        z00.set(zp[2], zp[3]) // 右下
        z02.set(zp[4], zp[5]) // 右上
        z03.set(zp[6], zp[7]) // 左上

// 计算四边的长度（边长）
        val bottomSide = sqrt((z01.x - z00.x) * (z01.x - z00.x) + (z01.y - z00.y) * (z01.y - z00.y))
        val rightSide = sqrt((z00.x - z02.x) * (z00.x - z02.x) + (z00.y - z02.y) * (z00.y - z02.y))
        val topSide = sqrt((z02.x - z03.x) * (z02.x - z03.x) + (z02.y - z03.y) * (z02.y - z03.y))
        val leftSide = sqrt((z01.x - z03.x) * (z01.x - z03.x) + (z01.y - z03.y) * (z01.y - z03.y))

// 只有当所有四边都大于阈值时才允许写入数据
        canWriteData = bottomSide > 50f && rightSide > 50f && topSide > 50f && leftSide > 50f
        if (!canWriteData) return

// 绘制每条边的长度标签
        drawLabelForEdge(canvas, z01, z00, paint, size)           // 下边
        drawLabelForEdge(canvas, z00, z02, paint, size)           // 右边
        drawLabelForEdge(canvas, z02, z03, paint, size)           // 上边
        drawLabelForEdge(canvas, z03, z01, paint, size)           // 左边
    }

    /**
     * 在某个边的中点绘制标签和长度
     */
    private fun drawLabelForEdge(
        canvas: Canvas,
        p1: PointF,
        p2: PointF,
        paint: SerPaint,
        deviceSize: Int
    ) {
        // 计算长度
        val dx = p2.x - p1.x
        val dy = p2.y - p1.y
        val pixelLength = sqrt(dx * dx + dy * dy)

        // 长度太小不显示
        if (pixelLength < 50f) return

        // 长度转换为厘米
        val diagonalPixels =
            sqrt(
                Constant.GlobalConstant.WIDTH.toDouble().pow(2.0) +
                        Constant.GlobalConstant.HEIGHT.toDouble().pow(2.0)
            )
        // deviceSize is treated as the screen diagonal in inches. If WIDTH and HEIGHT were 300 and
        // 400, the pixel diagonal would be 500; with a deviceSize of 10 that gives 25.4 cm, 0.0508
        // cm per px, and a 200 px edge would read 10.2cm.
        val diagonalCm = deviceSize * 2.54
        val scaleFactor = diagonalCm / diagonalPixels
        val lengthCm = (pixelLength * scaleFactor).toFloat()

        // 绘制长度标签在边的中点
        val labelText = String.format("%.1fcm", lengthCm)

        val labelPaint = SerPaint(paint)
        labelPaint.style = Paint.Style.FILL
        labelPaint.textSize = 20f
        labelPaint.isAntiAlias = true

        // 计算中点位置
        val midX = (p1.x + p2.x) / 2
        val midY = (p1.y + p2.y) / 2

        // 文字沿边的方向旋转
        val angle = atan2(dy, dx)
        var angleDeg = Math.toDegrees(angle.toDouble()).toFloat()
        // Keeps the text upright: a right-to-left edge at 180° becomes 0°, and an edge at −120°
        // becomes 60°.
        if (angleDeg >= 90f) {
            angleDeg -= 180f
        } else if (angleDeg < -90f) {
            angleDeg += 180f
        }

        // 垂直于边的偏移方向
        val offsetDistance = 25f
        // The offset uses the unfolded dx and dy, so the side the label lands on follows the edge
        // direction, not the text rotation.
        val offsetX = -dy / pixelLength * offsetDistance
        val offsetY = dx / pixelLength * offsetDistance

        val labelX = midX + offsetX
        val labelY = midY + offsetY

// 平移并旋转画布后绘制文字
        canvas.save()
        canvas.translate(labelX, labelY)
        canvas.rotate(angleDeg)

        val textWidth = labelPaint.measureText(labelText)
        val fontMetrics = labelPaint.fontMetrics
        val textHeight = fontMetrics.descent - fontMetrics.ascent

        // Putting the baseline at h/2 − descent centres the text vertically on the rotated origin,
        // and the −width/2 x position centres it horizontally.
        canvas.drawText(
            labelText,
            -textWidth / 2f,
            textHeight / 2f - fontMetrics.descent,
            labelPaint
        )

        canvas.restore()
    }

    /**
     * 闭合并计算面积
     */
    fun calcuateAreaAfterClose(
        path: SerPath?,
        start: FloatArray,
        end: FloatArray?
    ): Double {
        // 创建副本
        val closedPath = SerPath(path)
        // Works on a copy of the path, adding a segment back to start so that an open stroke still
        // encloses an area; end is never read.
        closedPath.lineTo(start[0], start[1])

        val points = extractPointsFromPath(closedPath)

        // Fewer than three samples cannot enclose any area.
        if (points.size < 3) return 0.0

        var area = 0.0
        val n = points.size

        // Shoelace sum over consecutive samples, wrapping the last sample to the first. For (0,0),
        // (10,0), (10,10), (0,10) the sum is 200, halved to 100; abs makes the winding direction
        // irrelevant.
        for (i in 0 until n) {
            val p1 = points[i]
            val p2 = points[(i + 1) % n]
            area += p1[0].toDouble() * p2[1] - p2[0].toDouble() * p1[1]
        }

        return abs(area) / 2.0
    }

    /**
     * 准确提取路径上的点（包括曲线部分）
     */
    private fun extractPointsFromPath(path: SerPath):
            List<FloatArray> {
        val points = mutableListOf<FloatArray>()
        val pathMeasure = PathMeasure(path, false)
        val length = pathMeasure.length
        val coords = FloatArray(2)
        // Samples every 5 px along the first contour, then adds the end point: a 12 px path gives
        // samples at 0, 5, 10 and 12. A zero-length path yields one point, which the area check
        // turns into 0.
        val step = 5f // 每5个像素采样一个点

        var distance = 0f
        while (distance < length) {
            pathMeasure.getPosTan(distance, coords, null)
            points.add(floatArrayOf(coords[0], coords[1]))
            distance += step
        }

        // 添加最后一个点
        pathMeasure.getPosTan(length, coords, null)
        points.add(floatArrayOf(coords[0], coords[1]))

        return points
    }

    override fun clone(): BaseShape {
        // The copy gets a new id and its own copies of start and current rather than shared
        // objects; touchSlop is fixed at 2f.
        val copyShape = TrapezoidalShape(2f, SerPaint(cPaint))
        val copyRange = SerRectF()
        copyRange.set(range)
        copyShape.dx = dx
        copyShape.dy = dy
        copyShape.setId(bulidId())
        copyShape.mPath.addPath(mPath)
        copyShape.fillColor = fillColor
        copyShape.start = start?.let { SerPointF(it) }
        copyShape.current = current?.let { SerPointF(it) }
        copyShape.isFill = isFill
        mPath.clone(copyShape.mPath.pathPoints)

        // 复制 matrix（使用计算的真实值）
        tempMatrix?.getValues(copyShape.tempfloat)
        copyShape.tempMatrix?.setValues(copyShape.tempfloat)

        return copyShape
    }

    override fun getRange(): SerRectF {
        var rectF = SerRectF()
        return if (mPath != null) {
            // The bounds are recomputed from the current, already transformed path into a new rect
            // on every call.
            mPath.computeBounds(rectF, false)
            rectF
        } else {
            scaleRect
        }
    }

    /**
     * 取反色
     */
    fun getInvertedColor(color: Int): Int {
        // Keeps alpha and inverts each colour channel: 0xFF3366CC becomes 0xFFCC9933.
        return Color.argb(
            Color.alpha(color),
            255 - Color.red(color),
            255 - Color.green(color),
            255 - Color.blue(color)
        )
    }
}
