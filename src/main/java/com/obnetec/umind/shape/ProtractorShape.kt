/*
 * Draws a protractor-like figure, made of two rays from a center point and an arc between them, as
 * one path, and draws a text label with the same paint. drawLine builds the path from the shared
 * ProtractorTextData. scale, translate and setRotate apply cacheMatrix directly to the path, so
 * the path stores absolute coordinates rather than a pending transform. After scale, translate or
 * a draw, the path bounds are recomputed into scaleRect and copied into points, and getRange
 * reports those corners. The label anchor lives in textData, which translate and scale move but
 * setRotate does not.
 */
package com.obnetec.umind.shape

import android.graphics.Canvas
import com.obnetec.umind.ktx.clone
import com.obnetec.umind.serialization.SerMatrix
import com.obnetec.umind.serialization.SerPaint
import com.obnetec.umind.serialization.SerPath
import com.obnetec.umind.serialization.SerPathEffect
import com.obnetec.umind.serialization.SerRectF
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin

class ProtractorShape(private val textData: ProtractorTextData) : BaseShape() {
    /**
     * Bounds of the path after the latest scale, translate or draw.
     */
    private var scaleRect = SerRectF()
    /**
     * Cached left, top, right and bottom of scaleRect, filled by setPoint. The entries stay null
     * until the first setPoint call.
     */
    private val points = arrayOfNulls<Float>(4)
    var matrixFloat = FloatArray(9)

    /**
     * Reused for each transform; setScale, setTranslate and setRotate replace the previous matrix
     * instead of combining with it.
     */
    var cacheMatrix = SerMatrix()

    private var pathEffect = SerPathEffect()

    init {
        mPath = SerPath()
    }

    constructor(textData: ProtractorTextData, paint: SerPaint) : this(textData) {
        this.cPaint = paint
    }

    fun setPaint(paint: SerPaint) {
        this.cPaint = paint
    }

    override fun scale(sx: Float, sy: Float, px: Float, py: Float) {
        super.scale(sx, sy, px, py)
        cacheMatrix.setScale(sx, sy, px, py)
        // The transform is baked into the path, so calling scale twice compounds the two factors.
        mPath.transform(cacheMatrix)
        mPath.computeBounds(scaleRect, false)
        setPoint()
        textData.apply {
            // After scaling, the label is re-anchored 10 units inside the left edge, on the bottom
            // edge of the new bounds.
            centerX = scaleRect.left + 10
            centerY = scaleRect.bottom
        }
    }

    override fun translate(dx: Float, dy: Float) {
        textData.apply {
            centerX += dx
            centerY += dy
        }
        cacheMatrix.setTranslate(dx, dy)
        mPath.transform(cacheMatrix)
        mPath.computeBounds(scaleRect, false)
        setPoint()
    }

    /**
     * Only the path is rotated here; the text anchor and points stay unchanged until the next draw
     * refreshes the bounds.
     */
    override fun setRotate(angle: Float, cx: Float, cy: Float) {
        cacheMatrix.setRotate(angle, cx, cy)
        mPath.transform(cacheMatrix)
    }

    private fun setPoint() {
        points[0] = scaleRect.left
        points[1] = scaleRect.top
        points[2] = scaleRect.right
        points[3] = scaleRect.bottom
    }

    override fun setCurrent(x: Float, y: Float, action: Int, pressure: Float) {
        super.setCurrent(x, y, action, pressure)
    }

    override fun baleDraw(canvas: Canvas, paint: SerPaint) {
        super.baleDraw(canvas, paint)
        // Bounds are refreshed on every draw so that range and points match any transform made
        // since the last draw.
        mPath.computeBounds(range, false)
        mPath.computeBounds(scaleRect, false)
        setPoint()
        canvas.drawPath(mPath, paint)
        canvas.drawText(textData.text,textData.centerX,textData.centerY,paint)
    }

    override fun draw(canvas: Canvas, paint: SerPaint) {
        super.draw(canvas, paint)
        mPath.computeBounds(range, false)
        mPath.computeBounds(scaleRect, false)
        setPoint()
        canvas.drawPath(mPath, paint)
        canvas.drawText(textData.text,textData.centerX,textData.centerY,paint)
    }

    fun drawLine() {
        val startAngle = textData.startLineAngle
        val endAngle = textData.endLineAngle

        // The arc always runs between the smaller and larger angle, whichever order they are
        // stored in. For example, start 30 and end 120 give an arc that begins at 120° and sweeps
        // -90° back to 30°.
        val max = max(startAngle, endAngle)
        val min = min(startAngle, endAngle)
        val sweep = max - min
        drawStartLine(startAngle)
        drawEndLine(endAngle)
        mPath.addArc(
            textData.centerX - textData.drawRadius,
            textData.centerY - textData.drawRadius,
            textData.centerX+ textData.drawRadius,
            textData.centerY + textData.drawRadius,
            max,
            sweep * -1f
        )
    }

    /**
     * The ray tip is center plus arrowStartHeight along the angle in degrees. For example, 90°
     * with height 50 gives the point (centerX, centerY + 50), which is below the center in screen
     * coordinates.
     */
    private fun drawStartLine(angle: Float) {
        val newX =
            textData.centerX + textData.arrowStartHeight * cos(Math.toRadians(angle.toDouble())).toFloat()
        val newY =
            textData.centerY + textData.arrowStartHeight * sin(Math.toRadians(angle.toDouble())).toFloat()

        mPath.moveTo(textData.centerX, textData.centerY)
        mPath.lineTo(newX, newY)
    }

    private fun drawEndLine(angle: Float) {
        val newX =
            textData.centerX + textData.arrowStartHeight * cos(Math.toRadians(angle.toDouble())).toFloat()
        val newY =
            textData.centerY + textData.arrowStartHeight * sin(Math.toRadians(angle.toDouble())).toFloat()

        mPath.moveTo(textData.centerX, textData.centerY)
        mPath.lineTo(newX, newY)
    }

    override fun pathToPoint() {
        // Exports only the most recent transform held in cacheMatrix, not the accumulated one.
        cacheMatrix.getValues(matrixFloat)
    }

    override fun getRange(): SerRectF {
        // Returns a fresh rect, so callers cannot change the cached corners. Any corner still null
        // becomes 0.
        val result = if(points.size == 4){
            SerRectF().apply {
                left = points[0]?:0f
                top = points[1]?:0f
                right = points[2]?:0f
                bottom = points[3]?:0f
            }
        }else{
            range
        }
        return result
    }

    /**
     * The clone gets its own copies of textData and paint. Its path receives this shape's segments
     * through addPath, and its bounds are seeded from range.
     */
    override fun clone(): BaseShape {
        val textData = ProtractorTextData(
            text = textData.text,
            centerX = textData.centerX,
            centerY = textData.centerY,
            startLineAngle = textData.startLineAngle,
            endLineAngle = textData.endLineAngle,
            drawRadius = textData.drawRadius,
            arrowStartHeight = textData.arrowStartHeight,
        )
        val clonedShape = ProtractorShape(textData,SerPaint(cPaint))
        clonedShape.setId(bulidId())
        val newRect = SerRectF().apply { set(range) }
        clonedShape.scaleRect.set(newRect)
        clonedShape.setPoint()
        clonedShape.dx = dx
        clonedShape.dy = dy
        clonedShape.setId(bulidId())
        clonedShape.mPath.addPath(mPath)
        val newPoint = clonedShape.mPath.pathPoints
        mPath.clone(newPoint)

        return clonedShape
    }

}
