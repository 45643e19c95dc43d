/*
 * Draws a hemisphere inside the rectangle from createRect. draw rebuilds mPath with the upper half
 * of the ellipse as the dome and the lower half of a flat middle ellipse as the solid rim. It puts
 * the rim's upper half on dottedPath, and drawToCanvas renders the result.
 */
package com.obnetec.umind.shape

import android.graphics.Canvas
import android.graphics.RectF

import com.obnetec.umind.ktx.clone
import com.obnetec.umind.serialization.SerPaint
import com.obnetec.umind.serialization.SerRectF

class HalfSphere3DShape(touchSlop: Float, paint: SerPaint) : Base3DShape(touchSlop, paint){
    override fun draw(canvas: Canvas, cPaint: SerPaint) {
        super.draw(canvas, cPaint)
        val createRect = createRect()
        
        // 清空路径
        mPath.reset()
        
        // 绘制外轮廓（半圆形）
        mPath.addArc(createRect, 180f, 180f)
        
        val dottedRect = crateDottedRect(createRect)

        // 底部实线弧
        drawBottomArc(dottedRect)
        // 顶部虚线弧
        drawTopArc(dottedRect)

        drawToCanvas(canvas, cPaint)
    }

    private fun drawBottomArc(dottedRect: RectF) {
        mPath.addArc(dottedRect, 0f, 180f)
    }

    private fun drawTopArc(dottedRect: RectF) {
        // 渲染虚线曲线
        dottedPath.reset()
        dottedPath.addArc(dottedRect, 180f, 180f)
    }

    private fun crateDottedRect(createRect: RectF): RectF {
        // The rim band is a third of the rect's height, centred on its middle, for example
        // 100..200 for a rect from 0 to 300.
        val dottedHeight = createRect.height() / 6
        return RectF(
            createRect.left,
            createRect.centerY() - dottedHeight,
            createRect.right,
            createRect.centerY() + dottedHeight
        )
    }

    private fun crateCopyDottedRect(createRect: RectF): RectF {
        val dottedHeight = createRect.height() / 4
        return RectF(
            createRect.left,
            createRect.centerY(),
            createRect.right,
            createRect.centerY() +2* dottedHeight
        )
    }

    override fun clone(): BaseShape {
        val shape =
            HalfSphere3DShape(2f, cPaint)
        val rectF = RectF()
        mPath.computeBounds(rectF, true)
        val rect = SerRectF()
        rect.set(range)
        shape.dx = dx
        shape.dy = dy
        shape.setId(BaseShape.bulidId())

        shape.mPath.addPath(mPath)
        shape.dottedPath.addPath(dottedPath)

        mPath.clone(shape.mPath.pathPoints)
        return shape
    }
}
