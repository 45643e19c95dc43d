/*
 * Provides a freehand drawing view that, after its first layout, sizes an offscreen bitmap exactly
 * to itself and sets up a white, anti-aliased stroke paint. While hasTouch is set, each move
 * either extends one shared Path with a quadratic segment and redraws the whole path onto the
 * bitmap, or erases a square around the previous touch point. Every move invalidates the view, and
 * onDraw then copies the bitmap to the screen. ACTION_UP resets the path and the point list,
 * ending the stroke.
 */
package com.obnetec.whiteboard.ui.models3d.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.os.Handler
import android.os.HandlerThread
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver

import com.obnetec.whiteboard.ktx.dp
import com.obnetec.whiteboard.ktx.igNull

class DrawEasyView @JvmOverloads constructor(context: Context, attr: AttributeSet? = null) : View(context, attr),
    ViewTreeObserver.OnGlobalLayoutListener {
    private lateinit var canvas: Canvas
    private lateinit var bitmap: Bitmap
    private val paint = Paint()
    /**
     * Holds the whole current stroke from ACTION_DOWN until ACTION_UP or clear().
     */
    private val path = Path()
    private val points = arrayListOf<PointF>()
    
    private var targetX: Float = 0f
    private var targetY: Float = 0f

    private var drawHandler: Handler? = null
    private var startDraw: Boolean = false

    var hasTouch = false

    private var hasEraser = false

    private var mode = Mode.DRAW

    private val drawThread = HandlerThread("drawEasyThread")
    private var backgroundDrawThread: Thread ?= null

    private val bgDrawRunnable = Runnable {
        while (startDraw) {
            doDraw()
        }
    }

    init {
        backgroundDrawThread = Thread(bgDrawRunnable)
        viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    /**
     * The listener removes itself so the setup runs once; a second run would start the
     * already-started HandlerThread, which throws.
     */
    override fun onGlobalLayout() {
        viewTreeObserver.removeOnGlobalLayoutListener(this)
        initPaint()
        initCanvas()
        initDrawThread()
    }

    private fun initCanvas() {
        // Bitmap.createBitmap throws for a zero width or height, so this relies on layout having
        // given the view a size.
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        canvas = Canvas(bitmap)
    }

    private fun initDrawThread() {
        drawThread.start()
        drawHandler = Handler(drawThread.looper)
        startDraw = true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        startDraw = false
        drawHandler = null
        drawThread.quitSafely()
    }

    private fun initPaint() {
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 1.dp.toFloat()
        paint.isDither = true
        paint.isAntiAlias = true
        paint.color = Color.WHITE
        paint.pathEffect = CornerPathEffect(50f)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!hasTouch) return false
        val toX = event.x
        val toY = event.y
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                path.moveTo(toX, toY)
                path.lineTo(toX,toY)
                hasEraser = true
                targetX = toX
                targetY = toY
                points.add(PointF(toX,toY))
            }
            MotionEvent.ACTION_MOVE -> {
                if (mode == Mode.ERASER) {
                    val radius = 10.dp
                    paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
                    paint.style = Paint.Style.FILL
                    // This erases around the previous point. The shared paint is switched to
                    // DST_OUT fill and then straight back, so later strokes draw normally.
                    canvas.drawRect(targetX - radius,targetY - radius, targetX + radius, targetY + radius, paint)
                    paint.xfermode = null
                    paint.style = Paint.Style.STROKE
                } else {
                    points.add(PointF(toX,toY))
                    // The previous point is the control and the midpoint is the end. Example:
                    // previous (10, 10) and current (20, 30) give control (10, 10) and end (15,
                    // 20).
                    path.quadTo(targetX.igNull(), targetY.igNull(), (toX.igNull() + targetX.igNull())/2,(toY.igNull() + targetY.igNull())/2)
                    // The entire accumulated path is redrawn, not just the new segment.
                    canvas.drawPath(path, paint)
                }
                // Invalidating on every move keeps the screen in step with the bitmap.
                invalidate()
                targetX = toX
                targetY = toY
            }
            MotionEvent.ACTION_UP -> {
                hasEraser = false
                // The bitmap keeps what was drawn; only the stroke state is reset.
                points.clear()
                path.reset()
            }
        }
        return true
    }

    private fun doDraw() {

    }


    override fun onDraw(canvas: Canvas) {
        if (hasTouch) {
            canvas.drawBitmap(bitmap, 0f, 0f, null)
            if (mode == Mode.ERASER && hasEraser) {
                val radius = 10.dp
                // A default Paint fills the cursor square in black on screen only.
                canvas.drawRect(targetX - radius,targetY - radius, targetX + radius, targetY + radius, Paint())
            }
        } else {
            canvas.drawColor(Color.TRANSPARENT)
        }
    }

    fun clear() {
        bitmap.eraseColor(Color.TRANSPARENT)
        // The path is reset too, so the next move does not redraw an old stroke.
        path.reset()
        invalidate()
    }

    fun setMode(mode: Mode) {
        // DST_OUT makes anything drawn with the paint clear the bitmap beneath it.
        if (this.mode != mode) {
            this.mode = mode
            if (mode == Mode.DRAW) {
                paint.xfermode = null
            } else {
                paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
            }
        }
    }
}
