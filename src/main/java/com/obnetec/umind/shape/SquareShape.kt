/*
 * Models a square shape on an Android canvas: touch input fixes a start corner and a current
 * point, and draw builds the largest square that fits inside the box they span. Scale, translate,
 * rotate and mirror each load one step into cacheMatrix and apply it to mPath, while tempMatrix
 * keeps the product of all steps. The angle and edge-length labels start from the untransformed
 * start/current square and map it through tempMatrix, so they follow the moved path.
 * deserializationReDraw rebuilds the path from stored points, reapplies the stored matrix values
 * and then calls baleDraw. clone copies geometry, style and matrix values into a new instance.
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
import com.obnetec.umind.constant.Constant.GlobalConstant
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
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

//矩形
class SquareShape(touchSlop: Float) : BaseShape() {

    /**
     * Receives the bounds of mPath after scale and translate; deserializationReDraw later
     * overwrites it from points.
     */
    var scaleRect = SerRectF()
    /**
     * Bounds as left, top, right, bottom, refreshed after each transform; all four stay null until
     * the first one, which getRange and deserializationReDraw check for.
     */
    var points = arrayOfNulls<Float?>(4)
    /**
     * Running sum of every translate offset.
     */
    var dx = 0f
    var dy = 0f
    /**
     * Angle of each setRotate call, in call order.
     */
    var angles = mutableListOf<Float>()
    /**
     * Product of every transform applied so far; the label code maps the untransformed corners
     * through it.
     */
    var tempMatrix : SerMatrix
    /**
     * Holds only the latest single transform step; each transform method loads it with a set call
     * before applying it to mPath.
     */
    var cacheMatrix : SerMatrix
    private var cPathEffect: SerPathEffect
    private var cachePath : SerPath
    private var touchSlop = 2f
    /**
     * Nine-value buffer that carries tempMatrix values between clone and deserializationReDraw.
     */
    var tempfloat = FloatArray(9)
    /**
     * Point moved by each transform step; getAllowFill overwrites it with the path's first point.
     */
    var pathStart = FloatArray(2)
    var pathEnd = FloatArray(2)
    // 标记是否可以绘制角边标注
    var canWriteData = false

    /**
     * The init block has already built the path, matrices and path effect; this constructor builds
     * them again and also takes its own copy of the given paint.
     */
    constructor(touchSlop: Float, paint : SerPaint) : this(touchSlop) {
        this.touchSlop = touchSlop
        mPath = SerPath()
        cachePath = SerPath()
        cacheMatrix = SerMatrix()
        tempMatrix =SerMatrix()
        cPathEffect = SerPathEffect()
        this.cPaint = SerPaint(paint)
    }

    /**
     * Runs for both constructors, so every instance has non-null matrices and paths and its
     * touchSlop set from the argument.
     */
    init {
        this.touchSlop = touchSlop
        mPath = SerPath()
        cachePath = SerPath()
        cacheMatrix = SerMatrix()
        tempMatrix =SerMatrix()
        cPathEffect = SerPathEffect()
    }
    /**
     * Scales about (px, py): cacheMatrix holds only this step for mPath, while tempMatrix composes
     * it after all earlier steps.
     */
    override fun scale(sx: Float, sy: Float, px: Float, py: Float) {
        cacheMatrix.setScale(sx,sy,px,py)
        tempMatrix.postScale(sx,sy,px,py)
        mPath.transform(cacheMatrix)
        mPath.computeBounds(scaleRect,false)
        points[0] = scaleRect.left
        points[1] = scaleRect.top
        points[2] = scaleRect.right
        points[3] = scaleRect.bottom
        cacheMatrix.mapPoints(pathStart)
    }

    /**
     * Moves the path by (dx, dy), refreshes the bounds in points and adds the offset to the
     * running dx and dy.
     */
    override fun translate(dx: Float, dy: Float) {
        cacheMatrix.setTranslate(dx,dy)
        tempMatrix.postTranslate(dx,dy)
        mPath.transform(cacheMatrix)
        mPath.computeBounds(scaleRect,false)
        points[0] = scaleRect.left
        points[1] = scaleRect.top
        points[2] = scaleRect.right
        points[3] = scaleRect.bottom
        this.dx += dx
        this.dy += dy
        cacheMatrix.mapPoints(pathStart)
    }
    /**
     * Rotates mPath by angle degrees about (cx, cy), refreshes the bounds through setPoint and
     * records the angle in angles.
     */
    override fun setRotate(angle: Float, cx: Float, cy: Float) {
        cacheMatrix.setRotate(angle,cx,cy)
        tempMatrix.postRotate(angle,cx,cy)
        mPath.transform(cacheMatrix)
        setPoint()
        cacheMatrix.mapPoints(pathStart)
        angles.add(angle)


    }

    /**
     * When isStart() is false the touch starts a new shape: the path is reset and moved to the
     * touch point. Later touches only update the current point. Pressure is always passed on as
     * 1f.
     */
    override fun setCurrent(x: Float, y: Float,action:Int, pressure: Float) {
        if (!isStart()){
            super.setCurrent(x, y,action,1f)
            mPath.reset()
            mPath.moveTo(x, y);
            mPath.setPathPoints(floatArrayOf(x,y))
        }else{
            val cx  = x
            val cy  = y
            super.setCurrent(cx,cy,action,1f)
            val cx1  = getCurrent().x
            val cy1  = getCurrent().y
            mPath.setPathPoints(floatArrayOf(cx1,cy1))

        }
    }

    /**
     * Copies the current bounds of mPath into scaleRect and points.
     */
    private fun setPoint(){
        mPath.computeBounds(scaleRect,false)
        points[0] = scaleRect.left
        points[1] = scaleRect.top
        points[2] = scaleRect.right
        points[3] = scaleRect.bottom
    }

    /**
     * Like scale, translate and setRotate, this transforms mPath. The mirror is recorded in
     * cacheMatrix and tempMatrix, and it moves pathStart.
     */
    override fun mirror(isVertical: Boolean, cx: Float, cy: Float) {
        // Refreshes points before the mirror; cacheMatrix is reset so that it holds only this
        // mirror step.
        setPoint()
        val minX = points[0]!!
        val maxX = points[2]!!
        val minY = points[1]!!
        val maxY = points[3]!!
        val matrix = Matrix()
        cacheMatrix.reset()
        if (isVertical) {
            // 垂直镜像
            matrix.setScale(1f, -1f, cx, cy)

        }else {
            matrix.setScale(-1f, 1f, cx, cy)
        }
        // Reflection about (cx, cy) on one axis, e.g. horizontal with cx = 100 sends x = 130 to
        // 70.
        cacheMatrix.postConcat(matrix)
        tempMatrix.postConcat(matrix)
        mPath.transform(cacheMatrix)
        cacheMatrix.mapPoints(pathStart)


    }

    /**
     * Draws the stored mPath as it is, without rebuilding it from start and current; used after
     * deserialization.
     */
    override fun baleDraw( canvas: Canvas, paint: SerPaint) {
        super.baleDraw(canvas, paint)
        mPath.computeBounds(range,false)
        if (comparisonDistance(touchSlop/2)){

            // When filled, an EVEN_ODD copy of the path is filled with fillColor first and the
            // outline is stroked on top of it.
            if (isFill){
                val cPaint = SerPaint(paint)
                cPaint.setStyle(Paint.Style.FILL)

                cPaint.setColor(fillColor)
                val clonePath = SerPath(mPath)
                clonePath.setFillType(Path.FillType.EVEN_ODD)
                canvas.drawPath(clonePath,  cPaint)
                canvas.drawPath(mPath, paint.setStrokeWidth())
            }else{
                canvas.drawPath(mPath, paint.setStrokeWidth())

            }
            // canWriteData is set true first; drawUnifiedLabels resets it from the edge lengths,
            // and the angle marks are drawn only if it is still true afterwards.
            if (GlobalConstant.isDataDisplay) {
                // 设置标记为true
                canWriteData = true
                // 调用统一的标注绘制方法
                drawUnifiedLabels(canvas, paint, GlobalConstant.deviceSize)
                if(canWriteData){
                    drawCornerAngles(canvas, paint)
                }
            }

        }

    }

    /**
     * Rebuilds mPath on every call from the start corner and the current touch point, using the
     * shorter side of their bounding box as the side length.
     */
    override fun draw(canvas: Canvas, paint: SerPaint) {
        super.draw(canvas, paint)
        // Worked case: start (0,0) and current (100,40) give w1 = 100 and h1 = 40, so the wide
        // branch yields corners (0,0), (40,0), (40,40), (0,40).
        val start = getStart()
        val current = getCurrent()
        val color = paint.getColor()
        val width = paint.getStrokeWidth()
        // Stroke colour and width are saved and then set for the dashed cachePath; both are
        // restored before mPath is drawn.
        paint.setColor(Color.GRAY)
        paint.setStrokeWidth(2f)
        paint.setPathEffect(PathEffects.getDashLine(2f))
        cachePath.reset()
        val max1 = max(start.x, current.x)
        val max2 = max(start.y, current.y)
        val min1 = min(start.x, current.x)
        val min2 = min(start.y, current.y)
        val rect1 = RectF(min1, min2, max1, max2)
        val w1 = rect1.width()
        val h1 = rect1.height()
        LogUtils.w("测试",min1,min2,max1,max2)
        LogUtils.w("测试",start.x,start.y,current.x,current.y)
        LogUtils.w("测试",w1,h1)
        // For a wide box the side is h1, and the square grows from start toward current on the x
        // axis.
        if (w1 > h1){
            if (start.x > current.x){
                cachePath.moveTo(start.x,start.y)
                cachePath.lineTo(start.x-h1,start.y)
                cachePath.lineTo(start.x-h1,current.y)
                cachePath.lineTo(start.x,current.y)
            }else{
                cachePath.moveTo(start.x,start.y)
                cachePath.lineTo(start.x+h1,start.y)
                cachePath.lineTo(start.x+h1,current.y)
                cachePath.lineTo(start.x,current.y)

            }
        }else{
            if (start.x > current.x){
                cachePath.moveTo(start.x,start.y)
                cachePath.lineTo(current.x,start.y)
                if (start.y > current.y){
                    cachePath.lineTo(current.x,start.y-w1)
                    cachePath.lineTo(start.x,start.y-w1)
                }else{
                    cachePath.lineTo(current.x,start.y+w1)
                    cachePath.lineTo(start.x,start.y+w1)

                }
            }else{
                cachePath.moveTo(start.x,start.y)
                cachePath.lineTo(current.x,start.y)
                if (start.y > current.y){
                    cachePath.lineTo(current.x,start.y-w1)
                    cachePath.lineTo(start.x,start.y-w1)
                }else{
                    cachePath.lineTo(current.x,start.y+w1)
                    cachePath.lineTo(start.x,start.y+w1)

                }

            }
        }
        cachePath.close()
        // Resets the path effect and puts the saved colour and width back, so mPath does not get
        // the dashed grey style.
        paint.setPathEffect(cPathEffect)
        paint.setColor(color)
        paint.setStrokeWidth(width)
        mPath.reset()
        // Same corner choice as above: for a tall box the side is w1, and the square grows from
        // start toward current on the y axis.
        if (w1 > h1){
            if (start.x > current.x){
                mPath.moveTo(start.x,start.y)
                mPath.lineTo(start.x-h1,start.y)
                mPath.lineTo(start.x-h1,current.y)
                mPath.lineTo(start.x,current.y)
            }else{
                mPath.moveTo(start.x,start.y)
                mPath.lineTo(start.x+h1,start.y)
                mPath.lineTo(start.x+h1,current.y)
                mPath.lineTo(start.x,current.y)

            }
        }else{
            if (start.x > current.x){
                mPath.moveTo(start.x,start.y)
                mPath.lineTo(start.x-w1,start.y)
                if (start.y > current.y){
                    mPath.lineTo(start.x-w1,start.y-w1)
                    mPath.lineTo(start.x,start.y-w1)
                }else{
                    mPath.lineTo(start.x-w1,start.y+w1)
                    mPath.lineTo(start.x,start.y+w1)

                }
            }else{
                mPath.moveTo(start.x,start.y)
                mPath.lineTo(start.x+w1,start.y)
                if (start.y > current.y){
                    mPath.lineTo(start.x+w1,start.y-w1)
                    mPath.lineTo(start.x,start.y-w1)
                }else{
                    mPath.lineTo(start.x+w1,start.y+w1)
                    mPath.lineTo(start.x,start.y+w1)

                }

            }
        }
        mPath.close()
        // The square is drawn only when comparisonDistance returns true for half the touch slop.
        if (comparisonDistance(touchSlop/2)){
            canvas.drawPath(mPath,paint.setStrokeWidth())

            if (GlobalConstant.isDataDisplay) {
                // 设置标记为true
                canWriteData = true
                // 调用统一的标注绘制方法
                drawUnifiedLabels(canvas, paint, GlobalConstant.deviceSize)
                if(canWriteData){
                    drawCornerAngles(canvas, paint)
                }
            }

        }
    }

    override fun getAllowFill(): Boolean {
        // PathMeasure measures only the first contour; its start and end points go into pathStart
        // and pathEnd.
        val pathMeasure = PathMeasure(mPath, false) // false表示不闭合
        pathMeasure.getPosTan(0f, pathStart, null) // 获取起点坐标（pt1）
        // 获取路径终点（pt2）
        pathMeasure.getPosTan(pathMeasure.length, pathEnd, null)
        // The shape allows fill only when the sampled area of the closed outline is above 5 square
        // pixels.
        return calcuateAreaAfterClose(mPath, pathStart, pathEnd)> 5
    }

    /**
     * 路径闭合时计算面积
     * @param path 原始路径（未闭合）
     * @param start 路径起点
     * @param end 路径终点
     * @return 闭合后的面积
     */
    fun calcuateAreaAfterClose(path: SerPath?, start: FloatArray, end: FloatArray?): Double {
        // 克隆路径并闭合（从终点连线到起点）
        val closePath = SerPath(path)
        // Closing is done by a straight line back to the start point, so this works for an open
        // outline as well.
        closePath.lineTo(start[0], start[1])

        // 按步长采样路径上的点
        val points = extractPointsFromPath(closePath)
        // Fewer than three sampled points enclose no area, so the result is 0.
        if (points.size < 3) return 0.0  // 至少需要3个点才能构成面积

        // 使用带符号的有向面积公式计算面积
        var sum = 0.0
        // Shoelace sum over consecutive sampled points, with the last point wrapping to the first.
        // For the square (0,0),(10,0),(10,10),(0,10) the sum is 200, which gives an area of 100.
        for (i in 0 until points.size) {
            val p1 = points[i]
            val p2 = points[(i + 1) % points.size]
            sum += p1[0].toDouble() * p2[1] - p2[0].toDouble() * p1[1]
        }

        return abs(sum) / 2.0  // 面积取绝对值的一半
    }

    /**
     * 从路径中提取点（支持自相交路径）
     */
    private fun extractPointsFromPath(path: SerPath): List<FloatArray> {
        // Samples the first contour every 5 pixels and then adds its end point, e.g. a length of
        // 12 gives samples at 0, 5, 10 and 12.
        val points = mutableListOf<FloatArray>()
        val pathMeasure = PathMeasure(path, false)
        val length = pathMeasure.length
        val pos = FloatArray(2)

        // 按较小步长采样，确保捕获所有细节
        val step = 5f
        var distance = 0f

        // Stops below length, so the end point is never added twice by the loop.
        while (distance < length) {
            pathMeasure.getPosTan(distance, pos, null)
            points.add(floatArrayOf(pos[0], pos[1]))
            distance += step
        }

        // 添加终点
        pathMeasure.getPosTan(length, pos, null)
        points.add(floatArrayOf(pos[0], pos[1]))

        return points
    }


    /**
     *  获取图形的范围
     */
    override fun getRange(): SerRectF {
        val rect = SerRectF()
        // Path bounds are used when mPath is set; otherwise the stored bounds are used, or range
        // when no transform has filled them yet.
        if (mPath!=null){
            mPath.computeBounds(rect,false)
            return rect
        }
        if (points[0] == null){
            return  range
        }
        val left = points[0]!!
        val top = points[1]!!
        val right = points[2]!!
        val bottom = points[3]!!
        rect.set(left,top,right,bottom)
        return rect
    }

    /**
     * 序列化恢复线条的绘制
     */
    override fun deserializationReDraw( canvas: Canvas, shape: BaseShape?) {
        // Only another SquareShape can be redrawn; any other type returns without drawing.
        if (shape !is SquareShape){
            return
        }
        val cShape = shape
        // Resets the restored paint to a round-jointed, anti-aliased stroke before drawing.
        cShape.cPaint.setAntiAlias(true)
        cShape.cPaint.setDither(true)
        cShape.cPaint.setStyle(Paint.Style.STROKE)
        cShape.cPaint.setStrokeJoin(Paint.Join.ROUND)
        cShape.cPaint.setStrokeCap(Paint.Cap.ROUND)
        cShape.cPaint.setActualColor()
        // The stored points are read as start x, y followed by current x, y, and the square is
        // rebuilt from them with the same side rule as draw.
        val points = cShape.mPath.getPathPointRange()
        if (points != null && points.size >= 4) {
            cShape.mPath.reset()
            val max1 = max(points[0], points[2])
            val max2 = max(points[1], points[3])
            val min1 = min(points[0], points[2])
            val min2 = min(points[1], points[3])
            val rect1 = RectF(min1, min2, max1, max2)
            val w1 = rect1.width()
            val h1 = rect1.height()
            cShape.getStart().set(points[0], points[1])
            cShape.getCurrent().set(points[2], points[3])
            if (w1 > h1){
                if (getStart().x > getCurrent().x){
                    cShape.mPath.moveTo(getStart().x,getStart().y)
                    cShape.mPath.lineTo(getStart().x-h1,getStart().y)
                    cShape.mPath.lineTo(getStart().x-h1,getCurrent().y)
                    cShape.mPath.lineTo(getStart().x,getCurrent().y)
                }else{
                    cShape.mPath.moveTo(getStart().x,getStart().y)
                    cShape.mPath.lineTo(getStart().x+h1,getStart().y)
                    cShape.mPath.lineTo(getStart().x+h1,getCurrent().y)
                    cShape.mPath.lineTo(getStart().x,getCurrent().y)

                }
            }else{
                if (getStart().x > getCurrent().x){
                    cShape.mPath.moveTo(getStart().x,getStart().y)
                    cShape.mPath.lineTo(getStart().x-w1,getStart().y)
                    if (getStart().y > getCurrent().y){
                        cShape.mPath.lineTo(getStart().x-w1,getStart().y-w1)
                        cShape.mPath.lineTo(getStart().x,getStart().y-w1)
                    }else{
                        cShape.mPath.lineTo(getStart().x-w1,getStart().y+w1)
                        cShape.mPath.lineTo(getStart().x,getStart().y+w1)

                    }
                }else{
                    cShape.mPath.moveTo(getStart().x,getStart().y)
                    cShape.mPath.lineTo(getStart().x+w1,getStart().y)
                    if (getStart().y > getCurrent().y){
                        cShape.mPath.lineTo(getStart().x+w1,getStart().y-w1)
                        cShape.mPath.lineTo(getStart().x,getStart().y-w1)
                    }else{
                        cShape.mPath.lineTo(getStart().x+w1,getStart().y+w1)
                        cShape.mPath.lineTo(getStart().x,getStart().y+w1)

                    }

                }
            }
            cShape.mPath.close()

        }
        // Runs only once a transform has filled points: scaleRect takes those bounds, and the
        // saved matrix values from tempfloat go into tempMatrix and are applied to the rebuilt
        // path.
        if ( cShape.scaleRect !=  null&& cShape.points[0] !=  null) {
            val scaleRect = RectF()
            cShape.mPath.computeBounds(scaleRect,false)
            cShape.scaleRect.left = cShape.points[0]?: 0f
            cShape.scaleRect.top = cShape.points[1]?:0f
            cShape.scaleRect.right = cShape.points[2]?:0f
            cShape.scaleRect.bottom = cShape.points[3]?:0f

            val matrix = cShape.tempMatrix
            matrix.setValues(cShape.tempfloat)
            cShape.mPath.transform( matrix)
        }
        // baleDraw draws the restored path without rebuilding it from start and current.
        cShape.baleDraw( canvas, cShape.cPaint)
        cShape.rebuildGLLine()
    }

    /**
     * 绘制角边标注方法
     * @param canvas 画布
     * @param paint 画笔
     */
    private fun drawCornerAngles(
        canvas: Canvas,
        paint: SerPaint
    ) {
        // Builds the four corners of the untransformed square, maps them through tempMatrix and
        // marks each corner between its two neighbours.
        val start = getStart()
        val current = getCurrent()
        if (start == null || current == null) return

        // 计算四个角点（A: 起点，C: 对角点，B、D: 另外两个角）
        val end = squareEnd(start, current)
        // A is start and C is the far corner from squareEnd; B shares A's x and C's y, and D
        // shares C's x and A's y.
        val cornerA = PointF(start.x, start.y)
        val cornerB = PointF(start.x, end.y)
        val cornerC = PointF(end.x, end.y)
        val cornerD = PointF(end.x, start.y)

        // 对角点坐标进行矩阵变换
        val points = floatArrayOf(
            cornerA.x, cornerA.y,
            cornerB.x, cornerB.y,
            cornerC.x, cornerC.y,
            cornerD.x, cornerD.y
        )
        // Mapping through the combined transform places the marks on the rotated, scaled or
        // mirrored outline.
        tempMatrix.mapPoints(points)
        cornerA.set(points[0], points[1])
        cornerB.set(points[2], points[3])
        cornerC.set(points[4], points[5])
        cornerD.set(points[6], points[7])

        // 绘制四个角的标注（角D-角A-角B、角A-角B-角C、角B-角C-角D、角C-角D-角A）
        drawCornerSymbol(canvas, cornerD, cornerA, cornerB, paint)
        // Each call passes a corner with its two neighbours, going round D-A-B, A-B-C, B-C-D and
        // C-D-A.
        drawCornerSymbol(canvas, cornerA, cornerB, cornerC, paint)
        drawCornerSymbol(canvas, cornerB, cornerC, cornerD, paint)
        drawCornerSymbol(canvas, cornerC, cornerD, cornerA, paint)
    }

    /**
     * 绘制单个角的标注符号
     */
    private fun drawCornerSymbol(
        canvas: Canvas,
        p1: PointF,
        corner: PointF,
        p3: PointF,
        paint: SerPaint
    ) {
        // 计算两条边的向量
        val v1x = p1.x - corner.x
        // Vectors run from the corner to each neighbour; their angle sets the arc and the label.
        val v1y = p1.y - corner.y
        val v2x = p3.x - corner.x
        val v2y = p3.y - corner.y

        // 向量长度
        val len1 = sqrt((v1x * v1x + v1y * v1y).toDouble()).toFloat()
        val len2 = sqrt((v2x * v2x + v2y * v2y).toDouble()).toFloat()

        // Edges under 1px are skipped so nothing is divided by zero. The marker radius is 15% of
        // the shorter edge, kept between 15 and 50: edges of 80, 200 and 500 give 15, 30 and 50.
        if (len1 < 1f || len2 < 1f) return

        // 标注绘制半径（取边长的15%，限制范围防止过大或过小）
        val radius = max(15f, min(50f, min(len1, len2) * 0.15f))
        // 半径的60%，用于文本偏移
        val lineLen = radius * 0.6f

        // 单位向量
        val uv1x = v1x / len1
        val uv1y = v1y / len1
        val uv2x = v2x / len2
        val uv2y = v2y / len2

        // 计算夹角（度）
        val dot = (v1x * v2x + v1y * v2y).toDouble() / (len1 * len2)
        // The cosine is clamped to [-1, 1] so float rounding cannot make acos return NaN.
        val angleRad = acos(max(-1.0, min(1.0, dot)))
        val angleDeg = Math.toDegrees(angleRad)

        // 创建新画笔（避免修改原始画笔）
        val newPaint = SerPaint(paint)
        newPaint.setStyle(Paint.Style.STROKE)
        newPaint.setStrokeWidth(3f)
        // A filled shape draws the marks in the inverted stroke colour.
        if (isFill){
            newPaint.setColor(getInvertedColor(paint.getColor()))
        }else{
            newPaint.setColor(paint.getColor())
        }


        // 处理直角（90度）特殊情况：绘制直角符号
        if (Math.round(angleDeg) == 90L) {
            // 直角符号在两条边上的端点
            val p1x = corner.x + radius * uv1x
            val p1y = corner.y + radius * uv1y
            val p2x = corner.x + radius * uv2x
            val p2y = corner.y + radius * uv2y

            // 绘制直角符号的两条边
            val innerPath = Path()
            // When the angle rounds to 90 degrees, e.g. 89.6, a small square corner is drawn
            // through the point radius along each edge and their sum, instead of an arc.
            innerPath.moveTo(p1x, p1y)
            innerPath.lineTo(p1x + radius * uv2x, p1y + radius * uv2y)
            innerPath.lineTo(p2x, p2y)

            canvas.drawPath(innerPath,  newPaint)
        }
        // 处理其他角度：绘制圆弧
        else if (angleDeg >= 5) {
            // 计算起始和结束角度
            val startAngle = atan2(uv1y.toDouble(), uv1x.toDouble()).toFloat()
            // Angles under 5 degrees get no arc. The arc runs from the direction of the first edge
            // to that of the second.
            val endAngle = atan2(uv2y.toDouble(), uv2x.toDouble()).toFloat()
            // The sweep is brought into [-π, π] so the arc covers the inner angle, e.g. start 170°
            // and end -100° give -270°, which becomes 90°.
            var sweepAngle = endAngle - startAngle

            // 处理角度跨越
            if (sweepAngle > Math.PI) {
                sweepAngle -= (2 * Math.PI).toFloat()
            } else if (sweepAngle < -Math.PI) {
                sweepAngle += (2 * Math.PI).toFloat()
            }

            val rectF = RectF(
                corner.x - radius,
                corner.y - radius,
                corner.x + radius,
                corner.y + radius
            )
            canvas.drawArc(
                rectF,
                Math.toDegrees(startAngle.toDouble()).toFloat(),
                Math.toDegrees(sweepAngle.toDouble()).toFloat(),
                false,
                newPaint
            )
        }

        // 绘制角度数值
        val textPaint = SerPaint(paint)
        textPaint.setStyle(Paint.Style.FILL)
        textPaint.setTextSize(25f)
        // The text colour follows the same rule as the marks: inverted when the shape is filled.
        textPaint.setColor(paint.getColor())
        if (isFill){
            textPaint.setColor(getInvertedColor(paint.getColor()))
        }else{
            textPaint.setColor(paint.getColor())
        }

        // 计算文本位置（基于两个单位向量的平分线方向）
        val angleBisectorX = uv1x + uv2x
        val angleBisectorY = uv1y + uv2y
        val bisectorLen = sqrt((angleBisectorX * angleBisectorX + angleBisectorY * angleBisectorY).toDouble()).toFloat()

        // The sum of the unit vectors points along the angle bisector; when the edges are almost
        // opposite it is near zero and no label is drawn.
        if (bisectorLen > 0.1f) {
            val text = String.format(Locale.getDefault(), "%.0f°", angleDeg)
            val textWidth = textPaint.measureText(text)
            val textHeight = textPaint.fontMetrics

            // 计算文本位置（从顶点沿平分线方向偏移）
            val textOffset = radius + lineLen + 10  // 文本与顶点的距离
            // With radius 30 the label sits 30 + 18 + 10 = 58 pixels from the corner along the
            // bisector, centred on that point.
            val textX = corner.x + (angleBisectorX / bisectorLen) * textOffset
            val textY = corner.y + (angleBisectorY / bisectorLen) * textOffset

            // 绘制文本（居中对齐）
            canvas.drawText(
                text,
                textX - textWidth / 2,
                textY - (textHeight.ascent + textHeight.descent) / 2,
                textPaint
            )
        }
    }


    /**
     * 统一绘制四条边的标注
     */
    private fun drawUnifiedLabels(canvas: Canvas, paint: SerPaint, deviceSize: Int) {
        // A deviceSize of 0 returns at once and leaves canWriteData as the caller set it, so the
        // angle marks are still drawn.
        if (deviceSize == 0) return

        val start = getStart()!!
        val current = getCurrent()!!

        // 计算实际四个角点
        val end = squareEnd(start, current)
        // Uses the same corner layout and tempMatrix mapping as drawCornerAngles, so the lengths
        // are those of the transformed outline.
        val cornerA = PointF(start.x, start.y)
        val cornerB = PointF(start.x, end.y)
        val cornerC = PointF(end.x, end.y)
        val cornerD = PointF(end.x, start.y)

        // 应用矩阵变换
        val points = floatArrayOf(
            cornerA.x, cornerA.y,
            cornerB.x, cornerB.y,
            cornerC.x, cornerC.y,
            cornerD.x, cornerD.y
        )
        tempMatrix.mapPoints(points)
        cornerA.set(points[0], points[1])
        cornerB.set(points[2], points[3])
        cornerC.set(points[4], points[5])
        cornerD.set(points[6], points[7])


        LogUtils.w("测试",cornerA,cornerB,cornerC,cornerD)

        // 1. 计算变换后的四条边长度（向量模长）

        val lenAD = sqrt(((cornerA.x - cornerD.x) * (cornerA.x - cornerD.x) +
                (cornerA.y - cornerD.y)  * (cornerA.y - cornerD.y)  ).toDouble() ).toFloat() // A到D
        val lenDC = sqrt(((cornerC.x - cornerD.x) * (cornerC.x - cornerD.x) +
                (cornerC.y - cornerD.y)  * (cornerC.y - cornerD.y)  ).toDouble() ).toFloat() // D到C

        val lenCB = sqrt(((cornerC.x - cornerB.x) * (cornerC.x - cornerB.x) +
                (cornerC.y - cornerB.y)  * (cornerC.y - cornerB.y)  ).toDouble() ).toFloat() // C到B

        val lenBA = sqrt(((cornerA.x - cornerB.x) * (cornerA.x - cornerB.x) +
                (cornerA.y - cornerB.y)  * (cornerA.y - cornerB.y)  ).toDouble() ).toFloat() // B到A


        // Lengths are labelled only when every edge is longer than 50 pixels; canWriteData also
        // decides whether the caller draws the angle marks.
        if(lenAD >50f && lenDC>50f && lenCB>50f &&lenBA> 50){
            canWriteData = true
        }else{
            canWriteData = false
        }
        // 2. 判断是否所有边长均大于50px
        if (!canWriteData) return // 任意一边小于等于50px，直接返回，不绘制标注

        // 3. 在每条边中点绘制标注
        drawLabelForEdge(canvas, cornerA, cornerD, paint, deviceSize) // AD边
        drawLabelForEdge(canvas, cornerD, cornerC, paint, deviceSize) // DC边
        drawLabelForEdge(canvas, cornerC, cornerB, paint, deviceSize) // CB边
        drawLabelForEdge(canvas, cornerB, cornerA, paint, deviceSize) // BA边
    }

    /**
     * 计算边长并绘制在中点的方向平行边上（文本贴紧平行边且与边对齐）
     */
    private fun drawLabelForEdge(canvas: Canvas, start: PointF, end: PointF, paint: SerPaint, deviceSize: Int) {
        // 计算实际边长（像素单位）
        val dx = end.x - start.x
        val dy = end.y - start.y
        // Edge length in screen pixels after the transform.
        val pixelLength = sqrt((dx * dx + dy * dy).toDouble()).toFloat()

        // 如果边长太短，不绘制标注
        if (pixelLength < 50f) return

        // 转换为实际长度单位
        val realLength = (deviceSize * 2.54 / sqrt(
            Math.pow(GlobalConstant.WIDTH.toDouble() , 2.toDouble()) +
            Math.pow(GlobalConstant.HEIGHT.toDouble(), 2.toDouble())
        ) * pixelLength).toFloat()
        // Pixels become centimetres by treating deviceSize as the screen diagonal in inches:
        // deviceSize 10 on a 1600×1200 screen gives 25.4 cm over a 2000 px diagonal, so 200 px
        // prints as 2.5cm.
        val lengthLabel = String.format("%.1fcm", realLength) // 保留一位小数

        // 创建新的画笔来绘制文本，不修改原始画笔
        val textPaint = SerPaint(paint)
        textPaint.setStyle(Paint.Style.FILL)
        textPaint.setTextSize(20f)
        textPaint.setAntiAlias(true)

        // 计算边的中点
        val midX = (start.x + end.x) / 2
        val midY = (start.y + end.y) / 2

        // 计算边的角度（弧度转角度）
        val angle = Math.toDegrees(atan2(dy.toDouble(), dx.toDouble())).toFloat()

        // 调整角度，确保文本始终正向
        var textAngle = angle
        // Keeps the text angle in [-90, 90) so labels never read upside down, e.g. 135° becomes
        // -45° and -120° becomes 60°.
        if (textAngle >= 90 ) {
            textAngle -= 180
        } else if (textAngle < -90) {
            textAngle += 180
        }

        // 计算垂直于边的方向向量（用于确定文本偏移方向）
        val perpDx = dy / pixelLength
        // Unit normal to the edge: for an edge running in +x, dx = 100 and dy = 0 give (0, -1),
        // which puts the label 25 pixels above the midpoint on screen.
        val perpDy = -dx / pixelLength

        // 偏移距离，使文本在边框外侧
        val offsetDistance = 25f

        // 计算文本位置（沿边的方向对齐）
        val textX = midX + perpDx * offsetDistance
        val textY = midY + perpDy * offsetDistance

        // 保存画布状态
        canvas.save()

        // 先平移到文本位置，再旋转（确保文本沿边方向对齐）
        canvas.translate(textX, textY)
        // Rotating after the translate turns the canvas about the label point, so the text stays
        // at that spot and lines up with the edge.
        canvas.rotate(textAngle)  // 旋转文本使其与边方向一致

        // 绘制文本（水平居中，在旋转后的画布上，文本会自然沿边方向显示）
        val textWidth = textPaint.measureText(lengthLabel)
        val textHeight = textPaint.getFontMetrics()
        // Half the text width to the left and this baseline offset centre the text on the rotated
        // origin, both across and along the edge.
        canvas.drawText(
            lengthLabel,
            -textWidth / 2,
            (textHeight.descent - textHeight.ascent) / 2 - textHeight.descent,
            textPaint
        )

        // 恢复画布状态
        canvas.restore()
    }


    /**
     * 克隆矩形
     */
    override fun clone(): BaseShape {
        val sPaint = cPaint

        // The copy gets its own paint copy through the secondary constructor, and a new id from
        // bulidId.
        val clonedShape = SquareShape(2F,sPaint)
        // 复制必要属性
        clonedShape.setId(bulidId() )
        clonedShape.setRange(getRange())
        val rectF = SerRectF()
        rectF.set(range)
        // The second setRange wins, so the copy ends up with a copy of this shape's range field.
        clonedShape.setRange(rectF)
        // This copies the array, so a later bounds update on either shape does not show in the
        // other.
        clonedShape.points = points.copyOf()
        clonedShape.dx = dx
        clonedShape.dy = dy
        // Path segments and path points are added onto the new path, so the copy redraws the same
        // outline.
        clonedShape.mPath.addPath(mPath)
        clonedShape.setStart(SerPointF(getStart()))
        clonedShape.setCurrent(SerPointF(getCurrent()))
        clonedShape.isFill = isFill
        clonedShape.fillColor = fillColor
        clonedShape.mPath.pathPoints.addAll(mPath.pathPoints)
        // Matrix values go through the copy's tempfloat, which also leaves them there for
        // deserializationReDraw to read.
        tempMatrix.getValues(clonedShape.tempfloat)
        clonedShape.tempMatrix.setValues(clonedShape.tempfloat)
        return clonedShape
    }

    /**
     * Corner of the drawn square opposite start, matching the square built in draw.
     */
    private fun squareEnd(start: PointF, current: PointF): PointF {
        // Side is the shorter span between the points; each coordinate moves from start toward
        // current by it. Start (100,100) and current (40,190) give side 60 and corner (40,160).
        val side = min(abs(current.x - start.x), abs(current.y - start.y))
        return PointF(
            if (start.x > current.x) start.x - side else start.x + side,
            if (start.y > current.y) start.y - side else start.y + side
        )
    }

    /**
     * 获取反色
     */
    private fun getInvertedColor(originalColor: Int): Int {
        // Keeps alpha and flips each colour channel, e.g. red 51 becomes 204.
        val a = Color.alpha(originalColor)
        val r = 255 - Color.red(originalColor)
        val g = 255 - Color.green(originalColor)
        val b = 255 - Color.blue(originalColor)
        return Color.argb(a, r, g, b)
    }

}
