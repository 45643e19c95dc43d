/*
 * Provides a freehand drawing view that sets itself up only after its first layout pass. At that
 * point it configures a white, anti-aliased stroke paint, allocates an offscreen bitmap at least
 * as large as the global WIDTH×HEIGHT, and starts a handler thread. Touches are handled only while
 * hasTouch is set. ACTION_DOWN calls DrawFrameBuffer and creates a NewCurv. Each move either draws
 * the curve onto the bitmap and passes its clamped rect to PaintView.handle, or cuts a square out
 * of the bitmap in eraser mode. Touch handling, onDraw and setMode all share the one paint, bitmap
 * and mode.
 */
package com.obnetec.whiteboard.ui.models3d.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.os.Handler
import android.os.HandlerThread
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver

import com.tallavan.jnidrawfb.DrawFrameBuffer
import com.obnetec.umind.constant.Constant
import com.obnetec.umind.serialization.SerPaint
import com.obnetec.umind.shape.NewCurv
import com.obnetec.umind.view.PaintView
import com.obnetec.whiteboard.ktx.dp
import kotlin.math.max

/**
 * canvas and bitmap are lateinit and stay unset until the first layout, so a move with hasTouch
 * set, onDraw with hasTouch set, or clear() before then would throw.
 */
class DrawEasy2View @JvmOverloads constructor(context: Context, attr: AttributeSet? = null) : View(context, attr),
    ViewTreeObserver.OnGlobalLayoutListener {
    private lateinit var canvas: Canvas
    private lateinit var bitmap: Bitmap
    private val paint = SerPaint()

    private var targetX: Float = 0f
    private var targetY: Float = 0f

    private var drawHandler: Handler? = null
    private var startDraw: Boolean = false

    /**
     * When false, onTouchEvent returns false so the touch is not consumed, and onDraw only draws a
     * transparent colour.
     */
    var hasTouch = false

    /**
     * Set on ACTION_DOWN and cleared when the gesture ends; onDraw shows the eraser square only
     * while this is true and mode is ERASER.
     */
    private var hasEraser = false

    private var mode = Mode.DRAW

    private val drawThread = HandlerThread("drawEasyThread")
    private var newCurv: NewCurv? = null

    init {
        viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    override fun onGlobalLayout() {
        // The listener removes itself first so the setup runs once; a second pass would start the
        // already-started HandlerThread, which throws.
        viewTreeObserver.removeOnGlobalLayoutListener(this)
        initPaint()
        initCanvas()
        initDrawThread()
    }

    private fun initCanvas() {
        // The bitmap is never smaller than WIDTH×HEIGHT, so a rect clamped by limitTheDrawingRange
        // always lies inside it, even when the view itself is narrower than WIDTH.
        bitmap = Bitmap.createBitmap(
            max(width, Constant.GlobalConstant.WIDTH),
            max(height, Constant.GlobalConstant.HEIGHT),
            Bitmap.Config.ARGB_8888
        )
        canvas = Canvas(bitmap)
    }

    private fun initDrawThread() {
        drawThread.start()
        drawHandler = Handler(drawThread.looper)
        startDraw = true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        drawHandler = null
        startDraw = false
        // quitSafely lets messages already queued run, then stops the looper.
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

    fun setPaintColor(color: Int) {
        paint.color = color
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!hasTouch) return false
        val toX = event.x
        val toY = event.y
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                DrawFrameBuffer.lockSurfaceFlingerNow(true)
                // A new curve is created for each gesture and uses this view's shared paint.
                newCurv = NewCurv(2f, paint)
                hasEraser = true
                targetX = toX
                targetY = toY
            }
            MotionEvent.ACTION_MOVE -> {
                if (mode == Mode.ERASER) {
                    drawEraserMove()
                } else {
                    drawCurv(toX, toY, event)
                }
                // The target is updated after drawing, so the eraser square is centred on the
                // previous touch point, not the current one.
                targetX = toX
                targetY = toY
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                hasEraser = false
                // The view is invalidated here, not on each draw move, so the on-screen copy of
                // the bitmap catches up when the gesture ends.
                invalidate()
                DrawFrameBuffer.lockSurfaceFlinger(false)
                newCurv = null
            }
        }
        return true
    }

    private fun drawCurv(toX: Float, toY: Float, event: MotionEvent) {
        // action is always ACTION_MOVE here because only that branch calls this; if no ACTION_DOWN
        // came first, newCurv is null and nothing is drawn.
        newCurv?.setCurrent(toX, toY, event.action, 1f)
        newCurv?.apply {
            draw(this@DrawEasy2View.canvas, this@DrawEasy2View.paint)
            rect.apply {
                // limitTheDrawingRange edits the curve's own rect in place and returns it, so
                // PaintView.handle gets the clamped bounds plus the whole bitmap.
                limitTheDrawingRange(this)
            }.let { PaintView.handle(it.left,it.top,it.right,it.bottom,this@DrawEasy2View.bitmap) }
        }
    }

    // Clamps the dirty rect to the global drawing area.
    private fun limitTheDrawingRange(rect: Rect): Rect {
        // Example: a left of −3 becomes 0, and a right equal to WIDTH becomes WIDTH − 1.
        if (rect.left < 0) {
            rect.left = 0
        }
        if (rect.top < 0) {
            rect.top = 0
        }
        if (rect.right >= (Constant.GlobalConstant.WIDTH)) {
            rect.right = (Constant.GlobalConstant.WIDTH) - 1
        }
        if (rect.bottom >= (Constant.GlobalConstant.HEIGHT)) {
            rect.bottom = (Constant.GlobalConstant.HEIGHT) - 1
        }

        return rect
    }

    private fun drawEraserMove() {
        val radius = 10.dp
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
        paint.style = Paint.Style.FILL
        // This clears a square centred on the target. With the target at (100, 100), the square
        // spans 100 − radius to 100 + radius on both axes.
        canvas.drawRect(
            targetX - radius, targetY - radius,
            targetX + radius, targetY + radius, paint
        )
        // Style and xfermode are restored so the shared paint draws strokes again.
        paint.xfermode = null
        paint.style = Paint.Style.STROKE
    }


    override fun onDraw(canvas: Canvas) {
        if (hasTouch) {
            canvas.drawBitmap(bitmap, 0f, 0f, null)
            if (mode == Mode.ERASER && hasEraser) {
                val radius = 10.dp
                // A default Paint fills the square in black over the bitmap as a cursor; the
                // square is never written into the bitmap.
                canvas.drawRect(
                    targetX - radius, targetY - radius,
                    targetX + radius, targetY + radius, Paint()
                )
            }
        } else {
            canvas.drawColor(Color.TRANSPARENT)
        }
    }

    fun clear() {
        bitmap.eraseColor(Color.TRANSPARENT)
        invalidate()
    }

    fun setMode(mode: Mode) {
        // Calling this with the current mode changes nothing; DST_OUT makes anything drawn with
        // the paint clear the bitmap where it lands.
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
