/*
 * Turns one touch gesture into one geometric shape on the whiteboard, working on the caller's
 * thread. DOWN builds a fresh shape of the type in UserAction.shape. Each MOVE redraws that shape
 * alone onto a cleared full-screen overlay bitmap and passes the old and new dirty regions to
 * PaintView.handle. UP draws the finished shape onto whiteboard.canvas, pushes it to shapeManager
 * and redraws the surface. DOWN locks the frame buffer and UP or CANCEL unlocks it. A rebuild
 * flagged by needToRebuildHill is started at the next DOWN.
 */
package com.obnetec.umind.manager

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Rect
import android.view.MotionEvent

import com.tallavan.jnidrawfb.DrawFrameBuffer
import com.obnetec.umind.constant.Constant
import com.obnetec.umind.entity.UserAction
import com.obnetec.umind.ktx.getDp
import com.obnetec.umind.serialization.SerPaint
import com.obnetec.umind.shape.Arrow
import com.obnetec.umind.shape.BaseShape
import com.obnetec.umind.shape.CircleShape
import com.obnetec.umind.shape.Cone3DShape
import com.obnetec.umind.shape.Cubic3DShape
import com.obnetec.umind.shape.Cylinder3DShape
import com.obnetec.umind.shape.CylinderTruncated3DShape
import com.obnetec.umind.shape.Dash
import com.obnetec.umind.shape.DiamondShape
import com.obnetec.umind.shape.EquTriangleShape
import com.obnetec.umind.shape.FourFaceVol3DShape
import com.obnetec.umind.shape.HalfSphere3DShape
import com.obnetec.umind.shape.HexagonShape
import com.obnetec.umind.shape.LineShape
import com.obnetec.umind.shape.Oval
import com.obnetec.umind.shape.ParallelogramsShape
import com.obnetec.umind.shape.Rectangle
import com.obnetec.umind.shape.RectangularPyramid3DShape
import com.obnetec.umind.shape.SemiCircleShape
import com.obnetec.umind.shape.Sphere3DShape
import com.obnetec.umind.shape.SquareShape
import com.obnetec.umind.shape.TrapezoidalShape
import com.obnetec.umind.shape.TriangleShape
import com.obnetec.umind.util.ThreadUtil
import com.obnetec.umind.view.PaintView
import com.obnetec.umind.view.Whiteboard

class ShapeDrawManager(var context: Context, val whiteboard: Whiteboard) {

    /**
     * Holds the shape being drawn; DOWN replaces it with a new one every gesture.
     */
    private var shape: BaseShape
    /**
     * Margin added around the shape's bounds on each side, so the refreshed region also covers
     * stroke width and parts drawn outside the range.
     */
    private val offset = getDp(100)
    /**
     * Region sent on the previous MOVE. It is not reset between gestures, so the first MOVE of a
     * gesture also refreshes the last region of the one before, and starts out empty.
     */
    private val preRect = Rect()
    /**
     * Full-screen ARGB_8888 overlay that only ever holds the current preview, because each MOVE
     * clears it before drawing.
     */
    private var specialBg: Bitmap = Bitmap.createBitmap(
        Constant.GlobalConstant.WIDTH,
        Constant.GlobalConstant.HEIGHT,
        Bitmap.Config.ARGB_8888
    )
    /**
     * Set from outside; the next DOWN hands the rebuild to ThreadUtil.submitThread and clears the
     * flag at once, without waiting for the rebuild to finish.
     */
    var needToRebuildHill = false
    private var canvas: Canvas = Canvas(specialBg)
    /**
     * Gives shape a value until the first DOWN replaces it.
     */
    init {
        shape = BaseShape()
    }

    fun onTouchEvent(event: MotionEvent) {
        val x = event.x
        val y = event.y
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                if(needToRebuildHill){
                    ThreadUtil.submitThread { whiteboard.mHillManager.reBuild(whiteboard.allList) }
                    needToRebuildHill = false
                }
                DrawFrameBuffer.lockSurfaceFlingerNow(true)
                // Recorded before the new shape is pushed on UP.
                whiteboard.shapeManager.makeHistory()
                shape = getShape(UserAction.shape)
                shape.setCurrent(x, y, event.action, event.pressure)
            }
            MotionEvent.ACTION_MOVE -> {
                // Clearing the whole bitmap removes the preview drawn by the last MOVE, so only
                // the current size is seen.
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                shape.setCurrent(x, y, event.action, event.pressure)
                shape.draw(canvas, SerPaint(whiteboard.strokePaint))
                val range = shape.range
                // Bounds are truncated to Int and widened by offset, then clamped to the screen.
                // With an offset of 200, a left of 150 gives 0 rather than -50, and a right of
                // WIDTH-50 gives WIDTH.
                val left = if (range.left.toInt() - offset < 0) 0 else range.left.toInt() - offset
                val top = if (range.top.toInt() - offset < 0) 0 else range.top.toInt() - offset
                val right = if (range.right.toInt() + offset > Constant.GlobalConstant.WIDTH) Constant.GlobalConstant.WIDTH else range.right.toInt() + offset
                val bottom = if (range.bottom.toInt() + offset > Constant.GlobalConstant.HEIGHT) Constant.GlobalConstant.HEIGHT else range.bottom.toInt() + offset
                // The old region is passed first, so the area the preview has just left is
                // refreshed as well as the area it now covers.
                PaintView.handle(preRect.left, preRect.top, preRect.right, preRect.bottom, specialBg)
                preRect.set(left, top, right, bottom)
                PaintView.handle(left, top, right, bottom, specialBg)
            }
            MotionEvent.ACTION_UP -> {
                shape.setCurrent(x, y, event.action, event.pressure)
                // The finished shape is drawn straight onto the board's canvas with strokePaint
                // itself. The overlay is not cleared here.
                shape.draw(whiteboard.canvas, whiteboard.strokePaint)
                whiteboard.shapeManager.push(shape)
                whiteboard.drawToSurface(whiteboard.holder)
                DrawFrameBuffer.lockSurfaceFlinger(false)
            }
            MotionEvent.ACTION_CANCEL -> {
                whiteboard.drawToSurface(whiteboard.holder)
                DrawFrameBuffer.lockSurfaceFlinger(false)
            }
        }
    }


    /**
     * Maps a shape constant to a new shape, each with stroke width 2 and whiteboard.strokePaint.
     * Any unknown type falls back to a LineShape built without that paint. Every result gets a new
     * id and the current erase groupID.
     */
    private fun getShape(type: Int): BaseShape {
        val shape = when (type) {
            Constant.SHAP.LINE -> {
                LineShape(2f, whiteboard.strokePaint)
            }
            Constant.SHAP.RECT -> Rectangle(2f, whiteboard.strokePaint)
            Constant.SHAP.OVAL -> Oval(2f, whiteboard.strokePaint)
            Constant.SHAP.TRIANGLE -> TriangleShape(2f, whiteboard.strokePaint)
            Constant.SHAP.DIAMOND -> DiamondShape(2f, whiteboard.strokePaint)
            Constant.SHAP.ARROW -> Arrow(2f, whiteboard.strokePaint)
            Constant.SHAP.DASH -> Dash(2f, whiteboard.strokePaint)
            Constant.SHAP.EQUTRIANGLE -> EquTriangleShape(2f, whiteboard.strokePaint)
            Constant.SHAP.SQUARE -> SquareShape(2f, whiteboard.strokePaint)
            Constant.SHAP.HEXAGON -> HexagonShape(2f, whiteboard.strokePaint)
            Constant.SHAP.TRAPEZOIDAL -> TrapezoidalShape(2f, whiteboard.strokePaint)
            Constant.SHAP.SEMICIRCLE -> SemiCircleShape(2f, whiteboard.strokePaint)
            Constant.SHAP.PARALLELOGRAMS -> ParallelogramsShape(2f, whiteboard.strokePaint)
            Constant.SHAP.CIRCLE -> CircleShape(2f, whiteboard.strokePaint)
            Constant.SHAP.SPHERE -> Sphere3DShape(2f, whiteboard.strokePaint)
            Constant.SHAP.HALF_SPHERE -> HalfSphere3DShape(2f, whiteboard.strokePaint)
            Constant.SHAP.CYLINDER -> Cylinder3DShape(2f, whiteboard.strokePaint)
            Constant.SHAP.CIRCULAR_TRUNCATED_CONE -> CylinderTruncated3DShape(2f, whiteboard.strokePaint)
            Constant.SHAP.CONE -> Cone3DShape(2f, whiteboard.strokePaint)
            Constant.SHAP.RECTANGULAR_PYRAMID -> RectangularPyramid3DShape(2f, whiteboard.strokePaint)
            Constant.SHAP.FOUR_FACE_VOL -> FourFaceVol3DShape(2f, whiteboard.strokePaint)
            Constant.SHAP.CUBIC -> Cubic3DShape(2f, whiteboard.strokePaint)
            else -> LineShape(2f)
        }
        shape.setId(BaseShape.bulidId())
        shape.groupID = Constant.EraseActionStat.groupID
        return shape
    }

    /**
     * True for the same 22 constants that getShape maps by name, so adding a shape type means
     * changing both methods.
     */
    fun isDrawShape(): Boolean {
        val type = UserAction.shape
        return (type == Constant.SHAP.LINE
                || type == Constant.SHAP.RECT
                || type == Constant.SHAP.OVAL
                || type == Constant.SHAP.TRIANGLE
                || type == Constant.SHAP.DIAMOND || type == Constant.SHAP.ARROW
                || type == Constant.SHAP.DASH || type == Constant.SHAP.EQUTRIANGLE
                || type == Constant.SHAP.SQUARE || type == Constant.SHAP.HEXAGON
                || type == Constant.SHAP.TRAPEZOIDAL
                || type == Constant.SHAP.SEMICIRCLE
                || type == Constant.SHAP.PARALLELOGRAMS
                || type == Constant.SHAP.CIRCLE
                || type == Constant.SHAP.SPHERE
                || type == Constant.SHAP.HALF_SPHERE
                || type == Constant.SHAP.CYLINDER
                || type == Constant.SHAP.CIRCULAR_TRUNCATED_CONE
                || type == Constant.SHAP.CONE
                || type == Constant.SHAP.RECTANGULAR_PYRAMID
                || type == Constant.SHAP.FOUR_FACE_VOL
                || type == Constant.SHAP.CUBIC)
    }

}
