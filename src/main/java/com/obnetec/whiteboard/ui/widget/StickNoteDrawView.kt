/*
 * A sticky-note drawing surface. After the first layout it allocates an offscreen bitmap the size
 * of the view, paints a rounded background, and builds limitPath, the area that accepts strokes.
 * In draw and eraser modes, finger moves stroke a path onto that bitmap. Eraser strokes use the
 * background colour at a wider width. Each finished stroke is kept with its mode, so setBgColor
 * can refill the background and replay every stroke. onDraw copies the bitmap to the screen and,
 * while erasing, outlines the touch point.
 */
package com.obnetec.whiteboard.ui.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.RectF
import android.graphics.Region
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import com.obnetec.whiteboard.ktx.getDp

class StickNoteDrawView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), ViewTreeObserver.OnGlobalLayoutListener {
    private val path = Path()
    private val paint = Paint()

    /**
     * Each finished stroke with the mode it was drawn in, replayed in order by rePath.
     */
    private val savePaths = ArrayList<Pair<Path, Int>>()

    /**
     * Background fill colour. Eraser strokes paint with it, which is why erasing shows as
     * background.
     */
    private var color = Color.parseColor("#a8df80")

    // STATUS_DRAW, STATUS_ERASER or STATUS_TEXT
    var type = STATUS_DRAW

    /**
     * Both stay null until the first layout. Until then, canvas?. calls draw nothing and onDraw
     * skips the bitmap.
     */
    private var canvas: Canvas? = null
    var bitmap: Bitmap? = null

    /**
     * Rounded rectangle covering the view, used to accept or ignore touches.
     */
    private val limitPath = Path()
    /**
     * Touch state for the eraser cursor drawn in onDraw.
     */
    private var hasTouch = false
    private var targetX = 0f
    private var targetY = 0f

    init {
        viewTreeObserver.addOnGlobalLayoutListener(this)

        initPaint()
    }

    override fun onGlobalLayout() {
        viewTreeObserver.removeOnGlobalLayoutListener(this)
        // The canvas must exist before drawBg, because drawBg and rePath draw through it.
        initCanvas()
        drawBg()
        initPath()
    }

    private fun initPath() {
        // Uses the same 50px corner radius as drawBg, so the touch area matches the painted note.
        limitPath.addRoundRect(
            0f,
            0f,
            width.toFloat(),
            height.toFloat(),
            50f,
            50f,
            Path.Direction.CW
        )
    }

    private fun initCanvas() {
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        canvas = Canvas(bitmap!!)
    }

    /**
     * Eraser strokes are drawn in the current background colour, at 4dp against 1dp for ink. After
     * a colour change, erased areas therefore match the new fill.
     */
    private fun rePath() {
        paint.style = Paint.Style.STROKE
        paint.color = Color.BLACK
        savePaths.map {
            paint.color = if (it.second == STATUS_ERASER) color else Color.BLACK
            paint.strokeWidth = if (it.second == STATUS_ERASER) (4f).getDp() else (1f).getDp()
            canvas?.drawPath(it.first, paint)
        }
    }

    private fun drawBg() {
        paint.color = color
        paint.style = Paint.Style.FILL
        // This fill covers everything drawn before, so the strokes must be replayed afterwards.
        canvas?.drawRoundRect(0f, 0f, width.toFloat(), height.toFloat(), 50f, 50f, paint)

        rePath()
    }

    private fun initPaint() {
        paint.run {
            style = Paint.Style.STROKE
            strokeWidth = (2f).getDp()
            color = Color.BLACK
            xfermode = null
        }
    }

    /**
     * Turns the path into a Region clipped to its bounds, truncated to whole pixels, and tests the
     * point against it.
     */
    private fun inside(path: Path, point: Point): Boolean {
        val r = RectF()
        path.computeBounds(r, true)
        val region = Region()
        region.setPath(
            path,
            Region(r.left.toInt(), r.top.toInt(), r.right.toInt(), r.bottom.toInt())
        )
        return region.contains(point.x, point.y)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (type == STATUS_TEXT)
            // Text mode leaves the touch to default View handling, so nothing is drawn.
            return super.onTouchEvent(event)
        val x = event.x
        val y = event.y
        // Touches outside the rounded area are ignored, except the lift, but still consumed.
        if (event.action == MotionEvent.ACTION_UP || inside(limitPath, Point(x.toInt(), y.toInt()))) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    path.moveTo(x, y)
                    hasTouch = true
                    targetX = x
                    targetY = y
                }

                MotionEvent.ACTION_MOVE -> {
                    targetX = x
                    targetY = y
                    paint.color = if (type == STATUS_ERASER) color else Color.BLACK
                    paint.strokeWidth = if (type == STATUS_ERASER) (4f).getDp() else (1f).getDp()
                    path.lineTo(x, y)
                    // The whole path so far is drawn again on each move, so the stroke appears
                    // while the finger is still moving.
                    canvas?.drawPath(path, paint)
                    invalidate()
                }

                MotionEvent.ACTION_UP -> {
                    hasTouch = false
                    // The path is copied because the working path is reset below and reused for
                    // the next stroke.
                    val savePath = Path(path)
                    savePaths.add(Pair(savePath, type))
                    path.reset()
                    invalidate()
                }
            }
        }

        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        bitmap?.let {
            canvas.drawBitmap(it, 0f, 0f, null)
        }

        // While erasing, a 6dp-radius outline marks the last touch point. It disappears once
        // hasTouch is cleared on lift.
        if (type == STATUS_ERASER && hasTouch) {
            val size = (6f).getDp()

            val paint = Paint().apply {
                style = Paint.Style.STROKE
                strokeWidth = (1f).getDp()
                isAntiAlias = true
                color = Color.BLACK
            }
            canvas.drawCircle(targetX, targetY, size, paint)
        }
    }

    fun setBgColor(color: String?) {
        // A null or empty value leaves the colour unchanged. A non-empty value must be a format
        // Color.parseColor accepts, such as "#ffcc00", or it throws IllegalArgumentException.
        if (!color.isNullOrEmpty()) {
            this.color = Color.parseColor(color)
            drawBg()
            invalidate()
        }
    }

    companion object {
        // 0 draw 1 eraser 2: text
        const val STATUS_DRAW = 0
        const val STATUS_ERASER = 1
        const val STATUS_TEXT = 2
    }

}
