/*
 * Draws a sphere outline as a circle inside the drag box, crossed by a flattened ellipse through
 * its centre. The circle and the ellipse's lower half go into mPath, the upper half goes into
 * dottedPath, and drawToCanvas from the base class renders both. clone copies both paths.
 */
package com.obnetec.umind.shape

import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import com.obnetec.umind.ktx.clone
import com.obnetec.umind.serialization.SerPaint
import com.obnetec.umind.serialization.SerRectF
import kotlin.math.min

open class Sphere3DShape(touchSlop: Float, paint: SerPaint) : Base3DShape(touchSlop, paint) {

    override fun draw(canvas: Canvas, paint: SerPaint) {
        super.draw(canvas, paint)
        val strokeWidth = paint.strokeWidth
        val circleRect = createRect()
        // Subtracting the stroke width keeps the stroke inside the box; a 200 by 100 box with a 4
        // px stroke gives radius 46.
        val radius = min(
            circleRect.width() / 2,
            circleRect.height() / 2
        ) - strokeWidth

        mPath.reset()
        mPath.addCircle(
            circleRect.centerX(),
            circleRect.centerY(),
            radius,
            Path.Direction.CW
        )

        // 创建3D效果的椭圆区域，基于原圆形参数
        val ellipseRect = crateDottedRect(circleRect, radius)

        // The bottom arc must come after mPath is rebuilt, because the arc is appended to the
        // circle rather than replacing it.
        drawBottomArc(ellipseRect)
        drawTopArc(ellipseRect)
        // 绘制所有路径
        drawToCanvas(canvas, paint)
    }

    private fun drawBottomArc(ellipseRect: RectF) {
        // In y-down coordinates, the sweep from 0 to 180 degrees is the lower half.
        mPath.addArc(ellipseRect, 0f, 180f)
    }

    private fun drawTopArc(ellipseRect: RectF) {
        // 绘制上方半椭圆
        dottedPath.reset()
        dottedPath.addArc(ellipseRect, 180f, 180f)
    }

    private fun crateDottedRect(circleRect: RectF, radius: Float): RectF {
        // The ellipse spans the full diameter but only a third of the radius above and below the
        // centre; radius 46 gives about 92 by 30.7.
        val eccentricity = radius / 3  // 3D效果的偏心率
        // 计算3D椭圆区域（基于原圆形参数）
        val ellipseRect = RectF(
            circleRect.centerX() - radius,
            circleRect.centerY() - eccentricity,
            circleRect.centerX() + radius,
            circleRect.centerY() + eccentricity
        )
        return ellipseRect
    }

    override fun clone(): BaseShape {
        val clonedShape = Sphere3DShape(2f, cPaint!!)
        val rectF = RectF()
        mPath.computeBounds(rectF, true)
        val rect = SerRectF()
        rect.set(range)
        clonedShape.dx = dx
        clonedShape.dy = dy
        clonedShape.setId(bulidId())
        clonedShape.mPath.addPath(mPath)
        clonedShape.dottedPath.addPath(dottedPath)
        mPath.clone(clonedShape.mPath.pathPoints)
        return clonedShape
    }


}
