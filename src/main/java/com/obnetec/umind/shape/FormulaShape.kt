/*
 * Wraps a formula's bitmap as a shape placed through the inherited points, path and range.
 * initLocation gives the shape its geometry and does nothing while formula.bitmap is null.
 * openFormulaUrl posts an OpenFormulateOnline event with the formula text to the default EventBus.
 */
package com.obnetec.umind.shape

import android.graphics.Path

import com.obnetec.umind.base.OpenFormulateOnline
import com.obnetec.umind.manager.select.actionmenu.FormulaInfo
import com.obnetec.umind.serialization.SerMatrix
import com.obnetec.umind.serialization.SerRectF

import org.greenrobot.eventbus.EventBus

class FormulaShape(var formula: FormulaInfo, cacheMatrix: SerMatrix) : BitmapShape(formula.bitmap, cacheMatrix)  {

    var matrixFloat=FloatArray(9)

    fun initLocation(x: Float, y: Float) {
        formula.bitmap?.let {
            var p=SerRectF()
            // A 120×40 bitmap placed at (10, 5) gives points 10, 5, 130, 45, while range keeps the
            // same size but starts at the origin.
            p.set(x, y, x+it.width.toFloat(), y+it.height.toFloat())
            this.setPoints(p.left, p.top, p.right, p.bottom)
            mPath.addRect(p, Path.Direction.CW)
            range.set(0f, 0f, it.width.toFloat(), it.height.toFloat())
            cacheBitmap=formula.bitmap
        }
    }

    override fun clone(): BaseShape {
        val shape= FormulaShape(formula, cacheMatrix)
        shape.setId(BaseShape.bulidId())
        shape.range = range
        shape.dx = dx
        shape.dy = dy
        shape.points = arrayOf(points[0], points[1], points[2], points[3])
        return shape
    }

    override fun pathToPoint() {
        // Only copies the nine matrix values into matrixFloat; the points and path are left as
        // they are.
        cacheMatrix.getValues(matrixFloat)
    }
    fun openFormulaUrl(){
        val formulaName = formula.formula
        EventBus.getDefault().post(OpenFormulateOnline(formulaName))
    }
}
