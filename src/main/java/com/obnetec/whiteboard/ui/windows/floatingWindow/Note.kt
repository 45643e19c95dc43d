/*
 * Lets the user draw red freehand strokes with a finger onto a transparent bitmap the size of the
 * view. A touch down starts a path, and each move longer than a small threshold extends it. The
 * first segment is a line, the later ones are quadratic curves whose endpoints are smoothed from
 * the last three recorded points. Up or cancel paints the path permanently into the bitmap, while
 * onDraw shows the bitmap with any unfinished path on top. Redraws are limited to rectangles
 * around new segments. The bitmap and its canvas exist only between sizing or attach and detach,
 * and touches are ignored while there is no canvas.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.sqrt

class Note @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Holds every finished stroke; it is replaced by a blank bitmap on each size change, so
     * earlier strokes are not carried over.
     */
    private var bitmap: Bitmap? = null
    private var drawCanvas: Canvas? = null
    private val mPaint = Paint()

    /**
     * The stroke in progress; it is drawn live in onDraw and copied into the bitmap only when the
     * finger lifts.
     */
    private val currentPath = Path()

    /**
     * The last three points added to the path, newest first. They hold smoothed or midpoint
     * positions, not raw touch positions, so later distances and tangents are measured from where
     * the curve actually is.
     */
    private var lastX = 0f
    private var lastY = 0f

    private var lastLastX = 0f
    private var lastLastY = 0f

    private var lastLastLastX = 0f
    private var lastLastLastY = 0f

    /**
     * Counts moves accepted since touch down and selects the line, midpoint or smoothed segment
     * form.
     */
    private var pointCount = 0

    private var isDrawing = false

    private var lastInvalidateTime = 0L
    private val minInvalidateInterval = 8L

    /**
     * Moves must exceed 1.5 px, because squared distances are compared: 2.25.
     */
    private val distanceThresholdSquared = 1.5f * 1.5f

    private var smoothingFactor = 0.15f
    private var velocitySmoothing = 0.8f

    private val tempRect = RectF()

    /**
     * Union of every segment touched in this stroke. It lets the final invalidate on lift cover
     * areas whose throttled redraws were skipped.
     */
    private val currentDirtyRect = RectF()
    private var strokeRadius = 0f
    private var hasCurrentDirty = false

    init {
        mPaint.apply {
            color = Color.RED
            strokeWidth = 5f
            style = Paint.Style.STROKE
            isAntiAlias = true
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
        }

        // With a 5 px stroke the dirty padding is 2.5 + 2 = 4.5 px, so round caps and joins fit
        // inside invalidated rectangles.
        strokeRadius = (mPaint.strokeWidth / 2f) + 2f
        setLayerType(LAYER_TYPE_HARDWARE, null)
    }

    /**
     * Recycles the current bitmap and, if the view has a size, replaces it with a blank one to
     * clear all strokes.
     */
    fun reset() {
        bitmap?.let {
            if (!it.isRecycled) {
                it.recycle()
            }
        }

        if (width > 0 && height > 0) {
            initializeBitmap(width, height)
            invalidate()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        initializeBitmap(w, h)
    }

    private fun initializeBitmap(width: Int, height: Int) {
        // Before layout the size is zero, so no bitmap is made until onSizeChanged supplies a real
        // size.
        if (width <= 0 || height <= 0) return

        bitmap?.let {
            if (!it.isRecycled) {
                it.recycle()
            }
        }

        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        drawCanvas = Canvas(bitmap!!)

        drawCanvas?.drawColor(Color.TRANSPARENT)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Until a canvas exists the gesture is not consumed, so no stroke can start.
        if (drawCanvas == null) return false

        val currentX = event.x
        val currentY = event.y

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                isDrawing = true
                pointCount = 0
                lastX = currentX
                lastY = currentY
                lastLastX = currentX
                lastLastY = currentY
                lastLastLastX = currentX
                lastLastLastY = currentY

                currentPath.reset()
                currentPath.moveTo(currentX, currentY)

                resetDirtyRect(currentX, currentY)
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                // Moves that follow a gesture which began without a canvas are swallowed without
                // drawing.
                if (!isDrawing) return true

                val dx = currentX - lastX
                val dy = currentY - lastY
                val distanceSquared = dx * dx + dy * dy

                // Jitter below the threshold adds no point, and lastX/lastY stay put, so small
                // moves add up until they cross it.
                if (distanceSquared > distanceThresholdSquared) {
                    pointCount++

                    calculateSegmentRect(lastX, lastY, currentX, currentY, tempRect)

                    when {
                        pointCount == 1 -> {
                            currentPath.lineTo(currentX, currentY)
                            updateHistoryPoints(currentX, currentY)
                        }
                        // The second segment curves through the previous point and ends at the
                        // midpoint, for example last (10,0) and current (20,0) end at (15,0),
                        // which then becomes the new last point.
                        pointCount == 2 -> {
                            val midX = (currentX + lastX) * 0.5f
                            val midY = (currentY + lastY) * 0.5f
                            currentPath.quadTo(lastX, lastY, midX, midY)
                            updateHistoryPoints(midX, midY)
                        }
                        else -> {
                            // The raw move distance also serves as a speed measure for the blend
                            // weight.
                            val smoothed = calculateSmoothPoint(currentX, currentY, distanceSquared)
                            val control = calculateControlPoint(smoothed.first, smoothed.second)

                            currentPath.quadTo(
                                control.first, control.second,
                                smoothed.first, smoothed.second
                            )
                            updateHistoryPoints(smoothed.first, smoothed.second)
                        }
                    }

                    // The rectangle spans only the raw last and current points, padded by
                    // strokeRadius, while a smoothed endpoint or control point can fall outside
                    // it. The full stroke rectangle is redrawn on lift.
                    invalidateSegmentThrottled(tempRect)
                }
                return true
            }

            // Cancel is handled like up, so an interrupted gesture still commits its stroke.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (isDrawing) {
                    currentPath.lineTo(currentX, currentY)

                    // The path is painted into the bitmap before it is reset, because onDraw stops
                    // drawing the live path once isDrawing is false.
                    drawCanvas?.drawPath(currentPath, mPaint)

                    if (hasCurrentDirty) {
                        invalidate(
                            currentDirtyRect.left.toInt(),
                            currentDirtyRect.top.toInt(),
                            currentDirtyRect.right.toInt(),
                            currentDirtyRect.bottom.toInt()
                        )
                    }

                    currentPath.reset()

                    isDrawing = false
                    hasCurrentDirty = false
                    pointCount = 0
                }
                return true
            }

            else -> return true
        }
    }

    private fun resetDirtyRect(x: Float, y: Float) {
        currentDirtyRect.set(
            x - strokeRadius,
            y - strokeRadius,
            x + strokeRadius,
            y + strokeRadius
        )
        hasCurrentDirty = true
    }

    /**
     * Axis-aligned bounds of the raw segment, padded on every side by strokeRadius.
     */
    private fun calculateSegmentRect(
        x1: Float, y1: Float,
        x2: Float, y2: Float,
        outRect: RectF
    ) {
        outRect.set(
            minOf(x1, x2) - strokeRadius,
            minOf(y1, y2) - strokeRadius,
            maxOf(x1, x2) + strokeRadius,
            maxOf(y1, y2) + strokeRadius
        )
    }

    // Blends the raw point with a Hermite-interpolated point (t = 0.5);
    // faster movement gives the interpolated point more weight.
    private fun calculateSmoothPoint(
        currentX: Float,
        currentY: Float,
        velocitySquared: Float
    ): Pair<Float, Float> {
        val velocity = sqrt(velocitySquared)
        // For example, a 10 px move gives 0.15 + 0.08 = 0.23, and moves of 37.5 px or more hit the
        // 0.3 cap, for a weight of 0.45.
        val adaptiveSmoothing = smoothingFactor + (velocity * velocitySmoothing / 100f).coerceAtMost(0.3f)

        val t = 0.5f
        val tt = t * t
        val ttt = tt * t
        // At t = 0.5 the weights are h1 = h2 = 0.5, h3 = 0.125 and h4 = -0.125.
        val h1 = 2 * ttt - 3 * tt + 1
        val h2 = -2 * ttt + 3 * tt
        val h3 = ttt - 2 * tt + t
        val h4 = ttt - tt

        // Central-difference tangents at the two older history points.
        val m1x = (lastX - lastLastLastX) * 0.5f
        val m1y = (lastY - lastLastLastY) * 0.5f
        val m2x = (currentX - lastLastX) * 0.5f
        val m2y = (currentY - lastLastY) * 0.5f

        val controlX = h1 * lastLastX + h2 * lastX + h3 * m1x + h4 * m2x
        val controlY = h1 * lastLastY + h2 * lastY + h3 * m1y + h4 * m2y

        val smoothX = adaptiveSmoothing * controlX + (1 - adaptiveSmoothing) * currentX
        val smoothY = adaptiveSmoothing * controlY + (1 - adaptiveSmoothing) * currentY

        return Pair(smoothX, smoothY)
    }

    /**
     * Pushes the control point past the last point along the direction from the point before it to
     * the target. For example, lastLast 0, last 10 and target 20 give 10 + 5 = 15.
     */
    private fun calculateControlPoint(targetX: Float, targetY: Float): Pair<Float, Float> {
        val controlX = lastX + (targetX - lastLastX) * 0.25f
        val controlY = lastY + (targetY - lastLastY) * 0.25f
        return Pair(controlX, controlY)
    }

    /**
     * Shifts the history by one, so it must run after the new segment is added to the path, since
     * path building reads the old values.
     */
    private fun updateHistoryPoints(newX: Float, newY: Float) {
        lastLastLastX = lastLastX
        lastLastLastY = lastLastY
        lastLastX = lastX
        lastLastY = lastY
        lastX = newX
        lastY = newY
    }

    private fun invalidateSegmentThrottled(segmentRect: RectF) {
        if (hasCurrentDirty) {
            currentDirtyRect.union(segmentRect)
        } else {
            currentDirtyRect.set(segmentRect)
            hasCurrentDirty = true
        }

        val currentTime = System.currentTimeMillis()

        // Segments inside 8 ms of the last redraw only grow the dirty rectangle.
        if (currentTime - lastInvalidateTime >= minInvalidateInterval) {
            invalidate(
                segmentRect.left.toInt(),
                segmentRect.top.toInt(),
                segmentRect.right.toInt(),
                segmentRect.bottom.toInt()
            )
            lastInvalidateTime = currentTime
        }
    }

    private fun invalidateSegment(segmentRect: RectF) {
        if (hasCurrentDirty) {
            currentDirtyRect.union(segmentRect)
        } else {
            currentDirtyRect.set(segmentRect)
            hasCurrentDirty = true
        }

        invalidate(
            segmentRect.left.toInt(),
            segmentRect.top.toInt(),
            segmentRect.right.toInt(),
            segmentRect.bottom.toInt()
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Finished strokes come first, and the live path is drawn over them.
        bitmap?.let { canvas.drawBitmap(it, 0f, 0f, null) }

        if (isDrawing && !currentPath.isEmpty) {
            canvas.drawPath(currentPath, mPaint)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Width may still be zero here, in which case onSizeChanged creates the bitmap later.
        if (bitmap == null) {
            initializeBitmap(width, height)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        bitmap?.let {
            if (!it.isRecycled) {
                it.recycle()
            }
        }
        bitmap = null
        // With no canvas, onTouchEvent ignores touches until a new bitmap is made.
        drawCanvas = null
    }
}
