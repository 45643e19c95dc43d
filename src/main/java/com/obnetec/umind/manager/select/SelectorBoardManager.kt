/*
 * Draws the selection frame on a whiteboard canvas and turns touches on it into resize-handle or
 * rotation input. drawBoard enlarges the caller's rect in place, first by padding and then to a
 * minimum size. It then strokes a dashed rectangle into boardLinePath, draws the handle squares
 * and, optionally, the rotation button on its stem. The stored path, button bounds and center
 * point are the state the other methods read: getClickedCorner and region use the last drawn path,
 * isContainRotationButton the last drawn button, and onTouch rotates around the last stored
 * center. So drawBoard with rotation enabled must run before touches are routed here.
 */
package com.obnetec.umind.manager.select

import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Region
import android.view.MotionEvent

import com.obnetec.umind.R
import com.obnetec.umind.ktx.getDp
import com.obnetec.umind.ktx.scaleToWidth
import com.obnetec.umind.serialization.SerPaint
import com.obnetec.umind.shape.pressurebrush.getDp
import com.obnetec.umind.view.Whiteboard
import kotlin.math.PI
import kotlin.math.acos
import kotlin.math.sqrt

class SelectorBoardManager(private val whiteboard: Whiteboard) {
    /**
     * 虚线画笔
     */
    private val boardPaint: SerPaint = SerPaint().apply {
        color = Color.parseColor("#4262FF")
        strokeWidth = 2f
        style = Paint.Style.STROKE
        // Dash pattern is 10 px on, 10 px off, repeated, with a phase of 1 px.
        pathEffect = DashPathEffect(floatArrayOf(10f, 10f, 10f, 10f), 1f)
    }
    private val circlePaint: SerPaint = SerPaint().apply {
        color = Color.parseColor("#3098FF")
        strokeWidth = 2f
        style = Paint.Style.FILL
    }
    var boardLinePath = Path()
    private val canvas: Canvas
        get() = whiteboard.canvas
    val padding = 6f.getDp() //Selector的bounds需要content+padding
    /**
     * Decoded once when the manager is built and scaled to a 17 dp width; its half width sets both
     * the drawing position and the touch bounds in drawRotationButton, so the two always agree.
     */
    private val rotationButton = BitmapFactory.decodeResource(whiteboard.context.resources,
            R.drawable.ic_select_rotation_btn).scaleToWidth(17.getDp())
    private var rotationButtonRectF = RectF() //bg中 焦点/旋转的bounds

    /**
     * Rebuilt from the last drawn frame on each read: the path's float bounds are rounded outward
     * to whole pixels, so the region covers the whole dashed rectangle, padding included.
     */
    val region: Region
        get() {
            var rectF = RectF()
            boardLinePath.computeBounds(rectF, true)
            var rect = Rect()
            rectF.roundOut(rect)
            return Region(rect)
        }

    enum class Corner {
        TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT, LEFT_CENTER, RIGHT_CENTER, TOP_CENTER, BOTTOM_CENTER, NONE
    }

    /**
     * 外部调用drawBoard
     *
     * @param rectF        srcRect
     * @param isDrawRotate 是否绘制焦点和旋转
     * @param isMul        是否绘制大选框小圆圈
     */
    fun drawBoard(
        rectF: RectF,
        isDrawRotate: Boolean = true,
        isMul: Boolean = false
    ) {
        // Both steps change the caller's RectF in place, so after the call the caller holds the
        // padded, widened frame; every draw step and all stored hit-test state use that enlarged
        // rect.
        addPadding(rectF)
        // Runs after padding, so the minimum is measured on the padded frame, not on the content.
        verifyMinRange(rectF)
        drawBoardLine(rectF)
        drawBoardCircle(rectF, isMul)
        // When false, the button bounds and rotation center keep the values from the last call
        // that drew them.
        if (isDrawRotate) {
            drawRotationButton(rectF)
        }
    }

    /**
     * 焦点按钮触控
     */
    fun isContainRotationButton(x: Float, y: Float): Boolean {
        // Before any frame with rotation has been drawn, the bounds are all zero, which is an
        // empty RectF, and contains returns false for every point.
        return rotationButtonRectF.contains(x, y)
    }

    /**
     * bg 增加padding，达到内外间的 小虚线框
     */
    private fun addPadding(rectF: RectF) {
        rectF.top -= padding
        rectF.bottom += padding
        rectF.left -= padding
        rectF.right += padding
    }

    private fun drawRotationButton(rectF: RectF) {
        // Integer division of the bitmap width, so an odd width drops half a pixel.
        val halfWidth = rotationButton.width / 2
        // Length of the dashed stem above the frame: half the icon plus 22 dp, measured up from
        // the frame's top edge.
        val dotVLineLength = halfWidth + 22.getDp()
        whiteboard.canvas.drawLine(
                rectF.centerX(),
                rectF.top,
                rectF.centerX(),
                rectF.top - dotVLineLength,
                boardPaint
        )
        // The icon's top edge sits at the upper end of the stem, centered horizontally on the
        // frame.
        whiteboard.canvas.drawBitmap(
                rotationButton,
                rectF.centerX() - halfWidth,
                rectF.top - dotVLineLength,
                null
        )
        //设置按钮的bounds
        rotationButtonRectF.left = rectF.centerX() - halfWidth
        rotationButtonRectF.right = rectF.centerX() + halfWidth
        rotationButtonRectF.top = rectF.top - dotVLineLength
        // Height comes from the real bitmap, so a non-square icon still gets exact vertical
        // bounds. The frame center stored next is the pivot onTouch measures angles around.
        rotationButtonRectF.bottom = rotationButtonRectF.top + rotationButton.height
        //设置 中心点 用于旋转
        centerPoint.set(rectF.centerX(), rectF.centerY())
    }

    /**
     * Each handle is an 8 dp square centered on a frame point, drawn with CIRCLE_RADIUS corner
     * radius: the four corners always, plus the four edge midpoints when isMul is true.
     * getClickedCorner tests all eight points whether or not the midpoints were drawn.
     */
    private fun drawBoardCircle(rectF: RectF, isMul: Boolean) {
        whiteboard.canvas.drawRoundRect(
                RectF(
                        rectF.left - 4.getDp(),
                        rectF.top - 4.getDp(),
                        rectF.left + 4.getDp(),
                        rectF.top + 4.getDp()
                ),
                CIRCLE_RADIUS,
                CIRCLE_RADIUS,
                circlePaint
        )
        whiteboard.canvas.drawRoundRect(
                RectF(
                        rectF.left - 4.getDp(),
                        rectF.bottom - 4.getDp(),
                        rectF.left + 4.getDp(),
                        rectF.bottom + 4.getDp()
                ),
                CIRCLE_RADIUS,
                CIRCLE_RADIUS,
                circlePaint
        )
        whiteboard.canvas.drawRoundRect(
                RectF(
                        rectF.right - 4.getDp(),
                        rectF.top - 4.getDp(),
                        rectF.right + 4.getDp(),
                        rectF.top + 4.getDp()
                ),
                CIRCLE_RADIUS,
                CIRCLE_RADIUS,
                circlePaint
        )
        whiteboard.canvas.drawRoundRect(
                RectF(
                        rectF.right - 4.getDp(),
                        rectF.bottom - 4.getDp(),
                        rectF.right + 4.getDp(),
                        rectF.bottom + 4.getDp()
                ),
                CIRCLE_RADIUS,
                CIRCLE_RADIUS,
                circlePaint
        )
        if (isMul) {
            val middleHorizontal = (rectF.right + rectF.left) / 2
            val middleVertical = (rectF.bottom + rectF.top) / 2
            whiteboard.canvas.drawRoundRect(
                    RectF(
                            rectF.left - 4.getDp(),
                            middleVertical - 4.getDp(),
                            rectF.left + 4.getDp(),
                            middleVertical + 4.getDp()
                    ),
                    CIRCLE_RADIUS,
                    CIRCLE_RADIUS,
                    circlePaint
            )
            whiteboard.canvas.drawRoundRect(
                    RectF(
                            rectF.right - 4.getDp(),
                            middleVertical - 4.getDp(),
                            rectF.right + 4.getDp(),
                            middleVertical + 4.getDp()
                    ),
                    CIRCLE_RADIUS,
                    CIRCLE_RADIUS,
                    circlePaint
            )
            whiteboard.canvas.drawRoundRect(
                    RectF(
                            middleHorizontal - 4.getDp(),
                            rectF.top - 4.getDp(),
                            middleHorizontal + 4.getDp(),
                            rectF.top + 4.getDp()
                    ),
                    CIRCLE_RADIUS,
                    CIRCLE_RADIUS,
                    circlePaint
            )
            whiteboard.canvas.drawRoundRect(
                    RectF(
                            middleHorizontal - 4.getDp(),
                            rectF.bottom - 4.getDp(),
                            middleHorizontal + 4.getDp(),
                            rectF.bottom + 4.getDp()
                    ),
                    CIRCLE_RADIUS,
                    CIRCLE_RADIUS,
                    circlePaint
            )
        }
    }

    private fun drawBoardLine(rectF: RectF) {
        // The path is reused, so without reset each call would add another rectangle and the
        // bounds read by region and getClickedCorner would grow to cover every frame ever drawn.
        boardLinePath.reset()
        boardLinePath.moveTo(rectF.left, rectF.top)
        boardLinePath.lineTo(rectF.right, rectF.top)
        boardLinePath.lineTo(rectF.right, rectF.bottom)
        boardLinePath.lineTo(rectF.left, rectF.bottom)
        boardLinePath.close()
        whiteboard.canvas.drawPath(boardLinePath, boardPaint)
    }

    /**
     * 防止框太小，需要校对一次
     */
    private fun verifyMinRange(rectF: RectF) {
        // Example: a 30×80 frame gets plusRect(10), which grows every side, giving 50×100; the
        // height check then passes. The growth is symmetric, so the frame's center stays where it
        // was.
        if (rectF.width() < BOARD_MINI_WIDTH) {
            rectF.plusRect((BOARD_MINI_WIDTH - rectF.width()) / 2)
        }
        if (rectF.height() < BOARD_MINI_HEIGHT) {
            rectF.plusRect((BOARD_MINI_HEIGHT - rectF.height()) / 2)
        }
    }

    /**
     * @Description : 焦点触发的旋转
     */
    private val preMovePointF = PointF()
    private val curMovePointF = PointF()
    private val centerPoint = PointF()
    var onRotating: ((Float, Float, Float) -> Unit)? = null //参数：本次旋转的角度增量、旋转中心x、旋转中心y
    /**
     * Only DOWN and MOVE are handled; other actions leave the state as it is. Uses rawX and rawY,
     * the pointer's screen coordinates, and measures them against centerPoint from the last
     * drawRotationButton.
     */
    fun onTouch(event: MotionEvent) {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                preDegree = 0.0
                // preMovePointF is set only here, so during a drag every MOVE measures the angle
                // from this down point, not from the previous MOVE.
                preMovePointF.set(event.rawX, event.rawY)
            }
            MotionEvent.ACTION_MOVE -> {
                curMovePointF.set(event.rawX, event.rawY)
                val centerToPre = distance4PointF(centerPoint, preMovePointF)
                val preToCur = distance4PointF(preMovePointF, curMovePointF)
                val centerToCur = distance4PointF(centerPoint, curMovePointF)
                // Law of cosines on the triangle of center, down point and current point gives the
                // cosine of the angle at the center. Example: center (0,0), down (100,0), current
                // (0,100) gives sides 100, 100 and about 141.4, so cosC is about 0.
                var cosC = (centerToPre * centerToPre + centerToCur * centerToCur - preToCur * preToCur) /
                        (2 * centerToPre * centerToCur)
                // Rounding can push the ratio just above 1 or just below -1, and acos would then return NaN.
                if (cosC >= 1) {
                    cosC = 1f
                } else if (cosC <= -1) {
                    cosC = -1f
                }
                // acos returns 0 to π, so the angle is unsigned here; continuing the example it is
                // π/2, which becomes 90 degrees. The sign is added below.
                var radianC = acos(cosC).toDouble()
                radianC = radianToDegree(radianC)
                val preVector = PointF(
                        preMovePointF.x - centerPoint.x,
                        preMovePointF.y - centerPoint.y
                )
                val curVector = PointF(
                        curMovePointF.x - centerPoint.x,
                        curMovePointF.y - centerPoint.y
                )
                // This is the z component of the 2-D cross product of the two vectors. In the
                // example it is 100·100 − 0·0 = 10000, which is not negative, so the angle stays
                // +90.
                val isClockwise = preVector.x * curVector.y - preVector.y * curVector.x < 0
                if (isClockwise) {
                    radianC = -radianC
                }
                val finalDegree = radianC - preDegree; //由于是从上次坐标进行计算，所以得处理
                // Example: total angles of 30 and then 45 on two successive moves give deltas of
                // 30 and 15, so the increments onRotating receives add up to the total since DOWN.
                preDegree = radianC
                onRotating?.invoke(
                        finalDegree.toFloat(),
                        centerPoint.x,
                        centerPoint.y
                )
            }
        }
    }

    /**
     * Signed total angle in degrees reported at the previous MOVE; DOWN resets it to zero so a new
     * drag starts from no rotation.
     */
    private var preDegree = 0.0
    private fun distance4PointF(pointA: PointF, pointB: PointF): Float {
        val dx = pointB.x - pointA.x
        val dy = pointB.y - pointA.y
        return sqrt(dx * dx + dy * dy)
    }

    /**
     * 通过触控点落点，判断触发缩放 点位选择
     */
    fun getClickedCorner(x: Float, y: Float): Corner {
        // An empty path means no frame has been drawn or kept, so there is nothing to hit.
        if (boardLinePath.isEmpty) {
            return Corner.NONE
        }
        var bounds = RectF()
        // These are the bounds of the last drawn frame, the padded and widened rect from
        // drawBoard.
        boardLinePath.computeBounds(bounds, true)
        // Each handle is hit by a square of side 2 × tolerance around it, edges included.
        val tolerance = 8f.getDp()
        // Corners are tested before midpoints and the first match wins, so when a small frame
        // makes zones overlap, a corner takes precedence. Example with bounds 0..100 by 0..60: a
        // touch at (50, 60) misses every corner while tolerance is under 50 and returns
        // BOTTOM_CENTER.
        if (x <= bounds.left + tolerance && bounds.left - tolerance <= x
                && y <= bounds.top + tolerance && bounds.top - tolerance <= y
        ) {
            return Corner.TOP_LEFT
        }
        if (x <= bounds.right + tolerance && bounds.right - tolerance <= x
                && y <= bounds.top + tolerance && bounds.top - tolerance <= y
        ) {
            return Corner.TOP_RIGHT
        }
        if (x <= bounds.left + tolerance && bounds.left - tolerance <= x
                && y <= bounds.bottom + tolerance && bounds.bottom - tolerance <= y
        ) {
            return Corner.BOTTOM_LEFT
        }
        if (x <= bounds.right + tolerance && bounds.right - tolerance <= x
                && y <= bounds.bottom + tolerance && bounds.bottom - tolerance <= y
        ) {
            return Corner.BOTTOM_RIGHT
        }
        if (x <= bounds.left + tolerance && bounds.left - tolerance <= x
                && y <= (bounds.top + bounds.bottom) / 2 + tolerance && (bounds.top + bounds.bottom) / 2 - tolerance <= y
        ) {
            return Corner.LEFT_CENTER
        }
        if (x <= bounds.right + tolerance && bounds.right - tolerance <= x
                && y <= (bounds.top + bounds.bottom) / 2 + tolerance && (bounds.top + bounds.bottom) / 2 - tolerance <= y
        ) {
            return Corner.RIGHT_CENTER
        }
        if (x <= (bounds.left + bounds.right) / 2 + tolerance && (bounds.left + bounds.right) / 2 - tolerance <= x
                && y <= bounds.top + tolerance && bounds.top - tolerance <= y
        ) {
            return Corner.TOP_CENTER
        }
        if (x <= (bounds.left + bounds.right) / 2 + tolerance && (bounds.left + bounds.right) / 2 - tolerance <= x
                && y <= bounds.bottom + tolerance && bounds.bottom - tolerance <= y
        ) {
            return Corner.BOTTOM_CENTER
        }
        return Corner.NONE
    }

    /**
     * 弧度转角度
     */
    private fun radianToDegree(radian: Double): Double {
        return radian * 180 / PI
    }

    companion object {
        /**
         * Compared directly with RectF widths and heights, so these are canvas pixels, not dp.
         */
        const val BOARD_MINI_WIDTH = 50
        const val BOARD_MINI_HEIGHT = 50
        /**
         * Passed unchanged to drawRoundRect as the corner radius, in pixels, of the 8 dp handle
         * squares.
         */
        const val CIRCLE_RADIUS = 4f
    }
}
