/*
 * Erases whole shapes that a finger stroke crosses. Touch events arrive on the caller's thread,
 * but the drawing and list changes are posted to eraserHandler, whose queue runs them in arrival
 * order. DOWN starts a dashed red NewCurv on the overlay bitmap specialBg. MOVE extends it and
 * passes the clamped dirty rectangle and the overlay to PaintView.handle. UP clears the trail,
 * drops the shapes in touchView.allList that cross the stroke and then rebuilds mHillManager from
 * what remains. The owner sets specialBg and eraserHandler; while eraserHandler is null the posted
 * work is skipped.
 */
package com.obnetec.umind.manager

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Rect
import android.os.Handler
import android.view.MotionEvent

import com.tallavan.jnidrawfb.DrawFrameBuffer
import com.obnetec.umind.constant.Constant
import com.obnetec.umind.ktx.removeIntersectingPath
import com.obnetec.umind.serialization.SerPaint
import com.obnetec.umind.serialization.SerPath
import com.obnetec.umind.shape.NewCurv
import com.obnetec.umind.shape.PathEffects
import com.obnetec.umind.util.statisticalTime
import com.obnetec.umind.view.PaintView
import com.obnetec.umind.view.Whiteboard

class RangeEraserManagerKt(private val touchView: Whiteboard) {
    /**
     * Created only inside the DOWN post, then read by the MOVE and UP posts, so a gesture must
     * begin with a DOWN sent through the same handler or the lateinit access fails.
     */
    private lateinit var eraserCurv: NewCurv
    private val tempCanvas = Canvas()
    var specialBg: Bitmap? = null
    var eraserHandler: Handler? = null
    /**
     * Red 2 px dashed, round-capped stroke used only for the eraser trail on the overlay, never as
     * the paint of a stored shape.
     */
    private val selectPaint: SerPaint = SerPaint().apply {
        isAntiAlias = true
        strokeWidth = 1f * 2
        color = Color.RED
        pathEffect = PathEffects.getDashLine(6f)
        style = Paint.Style.STROKE
        isDither = true
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }

    fun onTouchEvent(touch: MotionEvent) {
        // The handler reads the event after the board has given it back for reuse: it reads a copy.
        val event = MotionEvent.obtain(touch)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Locked on the touch thread here and released only inside the UP or CANCEL posts,
                // after the handler has finished its work.
                DrawFrameBuffer.lockSurfaceFlingerNow(true)
                // Taken before UP removes anything, so the history holds the shape list as it was
                // when the stroke began.
                touchView.shapeManager.makeHistory()
                eraserHandler?.post {
                    tempCanvas.setBitmap(specialBg)
                    eraserCurv = NewCurv(2f, selectPaint)
                    eraserCurv.setCurrent(event.x, event.y, event.action, event.pressure)
                    eraserCurv.draw(tempCanvas, selectPaint)
                }
            }
            MotionEvent.ACTION_MOVE -> {
                eraserHandler?.post {
                    eraserCurv.setCurrent(event.x, event.y, event.action, event.pressure)
                    eraserCurv.draw(tempCanvas, selectPaint)
                    val rect = getDrawRect()
                    PaintView.handle(
                        rect.left,
                        rect.top,
                        rect.right,
                        rect.bottom,
                        specialBg
                    )
                }
            }
            MotionEvent.ACTION_UP -> {
                eraserHandler?.post {
                    // The UP point itself is never added to eraserCurv, so the erase path is
                    // exactly what DOWN and MOVE built.
                    tempCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                    touchView.statisticalTime("removeIntersectingPaths time") {
                        removeIntersectingPaths(eraserCurv.mPath)
                    }
                    DrawFrameBuffer.lockSurfaceFlinger(false)
                }
                // This second post queues behind the first, so the rebuild sees allList after the
                // crossing shapes are gone.
                eraserHandler?.post {
                    touchView.statisticalTime("reBuild shapes time ") {
                        touchView.mHillManager.reBuild(touchView.allList)
                    }
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                eraserHandler?.post {
                    // Wipe the dashed trail and release the surface without erasing any shapes.
                    tempCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                    touchView.invalidate_()
                    DrawFrameBuffer.lockSurfaceFlinger(false)
                }
            }
        }
    }

    private fun removeIntersectingPaths(path: SerPath) {
        //查找与擦除路径相交的图形并从列表中移除
        touchView.statisticalTime("del select shapes time ") {
            // The shapes that removeIntersectingPath returns are then dropped from allList in a
            // single removeAll pass.
            val del = touchView.allList.removeIntersectingPath(path)
            touchView.allList.removeAll(del)
        }

        //重绘
        touchView.statisticalTime("invalidate_ shapes time ") {
            touchView.invalidate_()
        }
    }

    /**
     * Clamps the curve's bounds to 0..WIDTH by 0..HEIGHT. For example, a left of -12 becomes 0, a
     * right past WIDTH becomes WIDTH, and sides already in range stay as they are. The Rect from
     * eraserCurv.rect is changed in place and returned.
     */
    private fun getDrawRect(): Rect {
        val rect = eraserCurv.rect

        if (rect.left < 0) {
            rect.left = 0
        }
        if (rect.top < 0) {
            rect.top = 0
        }
        if (rect.right > Constant.GlobalConstant.WIDTH) {
            rect.right = Constant.GlobalConstant.WIDTH
        }
        if (rect.bottom > Constant.GlobalConstant.HEIGHT) {
            rect.bottom = Constant.GlobalConstant.HEIGHT
        }
        return rect
    }
}
