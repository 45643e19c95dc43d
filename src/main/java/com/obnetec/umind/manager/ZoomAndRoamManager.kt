/*
 * Turns two-finger touches on the whiteboard into panning. Events with one pointer return true at
 * once and change nothing; every other event returns false. When a second finger lands, the code
 * rebuilds the outline path, sends the shape list to the OpenGL renderer, redraws the background
 * bitmap and records the finger gap and first-finger position. Each later move compares the gap
 * with that starting value and either calls scale or pans the canvas, GL offsets and outline. The
 * outline and saved positions are set only on pointer-down, so a move must follow one.
 */
package com.obnetec.umind.manager

import android.graphics.Path
import android.graphics.PointF
import android.util.Log
import android.view.MotionEvent
import com.tallavan.jnidrawfb.DrawFrameBuffer
import com.obnetec.umind.constant.Constant
import com.obnetec.umind.shape.BaseShape
import com.obnetec.umind.view.Whiteboard
import kotlin.math.abs
import kotlin.math.sqrt

class ZoomAndRoamManager(var whiteboard: Whiteboard) {


    /**
     * Position of pointer index 0 at the previous event; each pan moves by the difference from it.
     */
    private var lastX: Float = 0.0f
    private var lastY: Float = 0.0f


    /**
     * 白板外围边线框
     */
    private lateinit var boardPath: Path
    /**
     * Finger gap captured only at ACTION_POINTER_DOWN, so each move is compared with the gap at
     * the start of the gesture.
     */
    private var distanceBetweenTwoPoints: Float = 0.0f
    private val tempChangeShapes = mutableListOf<BaseShape>()
    private var totalScale: Float = 1.0f

    /**
     * 重置缩放因子
     */
    fun resetScale() {
        totalScale = 1.0f
    }

    /**
     * 初始化外边框
     */
    private fun initBoardPath() {
        boardPath = Path()
        boardPath.moveTo(0f, 0f)
        boardPath.lineTo(Constant.GlobalConstant.WIDTH.toFloat(), 0f)
        boardPath.lineTo(Constant.GlobalConstant.WIDTH.toFloat(), Constant.GlobalConstant.HEIGHT.toFloat())
        boardPath.lineTo(0f, Constant.GlobalConstant.HEIGHT.toFloat())
        boardPath.close()
    }

    /**
     * Gap change that makes a move count as zoom: a start gap of 200 and a current gap of 203
     * differ by 3 and pan, while 205 differs by 5 and goes to scale.
     */
    private val MIN_SCALE_DISTANCE = 4
    /**
     * 缩放 漫游
     */
    fun onTouchManager(event: MotionEvent): Boolean {
        var count = event.getPointerCount()
        var action: Int = event.actionMasked

        if (count == 1) {
            return true
        }
        Log.e("tt","action = ${action}")
        when (action) {
            MotionEvent.ACTION_POINTER_DOWN -> {
                DrawFrameBuffer.lockSurfaceFlingerNow(false)
                //修改boardPath
                initBoardPath()
                // The GL lines are rebuilt and handed to the renderer before requestRender, so the
                // next frame draws the current shapes.
                whiteboard.rebuildGLLine()
                Constant.OpenGLConstant.openGLRenderer.setGraphicsList(whiteboard.allList)
                Constant.OpenGLConstant.openGLSurfaceView.requestRender()

                //显示背景
                drawWhiteBoardBg()

                distanceBetweenTwoPoints = calculateThePointDistance(event)
                lastX = event.getX(0)
                lastY = event.getY(0)
            }
            MotionEvent.ACTION_MOVE -> {
                var curDistant = calculateThePointDistance(event)
                if (abs(distanceBetweenTwoPoints - curDistant) > MIN_SCALE_DISTANCE) {
                    scale(curDistant)
                } else {
                    // Only pointer index 0 drives the pan delta; the second finger's movement is
                    // ignored.
                    translate(event.getX(0) - lastX, event.getY(0) - lastY)
                }
                // Updated after either branch, so the next delta is measured from this event.
                lastX = event.getX(0)
                lastY = event.getY(0)
            }
        }

        return false
    }

    private fun scale(curDistant: Float) {
    }

    private fun translate(dx: Float, dy: Float) {
        // s works out to 2 × glScale: with glScale 1, a 10-pixel drag adds 20 to glDx but only 10
        // to dx.
        var s = 4f * (Constant.OpenGLConstant.glScale / 2f)
        whiteboard.glDx += s * dx
        whiteboard.glDy += s * dy

        whiteboard.dx += dx
        whiteboard.dy += dy

        // The renderer takes offsets as a fraction of its size, so a glDx of 20 on a 1000-wide
        // renderer gives 0.02.
        Constant.OpenGLConstant.openGLRenderer.dx =
            whiteboard.glDx / Constant.OpenGLConstant.openGLRenderer.width
        Constant.OpenGLConstant.openGLRenderer.dy =
            whiteboard.glDy / Constant.OpenGLConstant.openGLRenderer.height

        // boardPath is lateinit and set in initBoardPath, so this needs a prior
        // ACTION_POINTER_DOWN.
        boardPath.offset(dx, dy)

        Constant.OpenGLConstant.openGLSurfaceView.requestRender()

    }

    private fun closeZoomAndRoam() {

    }

    /**
     * 用来判断是否是缩放手势
     */
    private fun calculateThePointDistance(event: MotionEvent): Float {
        // Returns -1 with fewer than two pointers; it never happens in ACTION_MOVE here, because
        // single-pointer events return early.
        if (event.pointerCount < 2) {
            return -1f
        }
        val id0 = event.getPointerId(0)
        val id1 = event.getPointerId(1)
        val point1 = PointF(event.getX(event.findPointerIndex(id0)), event.getY(event.findPointerIndex(id0)))
        val point2 = PointF(event.getX(event.findPointerIndex(id1)), event.getY(event.findPointerIndex(id1)))
        return calculateDistance(point1, point2)
    }

    private fun calculateDistance(p1: PointF, p2: PointF): Float {
        // Plain Euclidean distance: points (0,0) and (3,4) give 5.
        val xPow = (p2.x - p1.x) * (p2.x - p1.x)
        val yPow = (p2.y - p1.y) * (p2.y - p1.y)
        return sqrt(xPow + yPow)
    }

    /**
     * 绘制白板背景
     */
    private fun drawWhiteBoardBg() {
        // The canvas is locked, drawn with the background at the origin and posted at once, so the
        // bitmap replaces the surface content.
        val canvas = whiteboard.holder.lockCanvas()
        canvas.drawBitmap(whiteboard.bgBitmap, 0f, 0f, null)
        whiteboard.holder.unlockCanvasAndPost(canvas)
    }
}
