/*
 * Magnifier overlay that draws a supplied bitmap at full size and places a glass image beside the
 * finger. Inside a circle within the glass, it shows that bitmap enlarged three times around the
 * touched point, with a close icon that follows the finger. setBitmap must run before the first
 * draw, since the bitmap is lateinit and the clip path and scale matrix are set up there.
 */
package com.obnetec.whiteboard.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.text.TextPaint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.obnetec.whiteboard.R
import com.obnetec.whiteboard.ktx.getDp
import com.obnetec.whiteboard.ktx.scale
import kotlin.math.min

class ZoomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    private val paint: TextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG).apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        isDither = true
        strokeWidth = 2f.getDp()
        isFilterBitmap = true
        alpha = 200
    }

    private var bgBitmap: Bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.ic_glass)
        .scale(.5f, .5f)

    private val exitBitmap: Bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.ic_close)
        .scale(.5f, .5f)

    private val exitRectF: RectF = RectF()

    private var exitPressed = false

    /**
     * Half the smaller side of the half-scaled glass image; it sets the lens size and the icon
     * offset.
     */
    private var radius = (min(bgBitmap.width, bgBitmap.height) / 2f)

    private var currentX = 0f
    private var currentY = 0f

    var onClickExit: ((ZoomView) -> Unit)? = null

    /**
     * Magnification used both by the matrix set in setBitmap and by the translate in onDraw; the
     * two must stay in step.
     */
    private val factor = 3f
    private val matrix = Matrix()
    private val path = Path()

    private lateinit var bitmap: Bitmap

    init {
        this.tag = "ZoomView"
        changeExitView()
    }

    fun setBitmap(bitmap: Bitmap) {
        this.bitmap = bitmap
        // Circle centred on the origin and 10 dp smaller than the glass, so onDraw translates to
        // the lens centre before clipping.
        path.addCircle(0F, 0F, radius - 10.getDp(), Path.Direction.CW)
        matrix.setScale(factor, factor)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        currentX = event.x
        currentY = event.y

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // A touch that starts on the close icon does not move the icon, so it stays under
                // the finger until release.
                exitPressed = exitRectF.contains(currentX, currentY)
            }

            MotionEvent.ACTION_MOVE -> {
                if (!exitPressed) {
                    changeExitView()
                    invalidate()
                }
            }

            MotionEvent.ACTION_UP -> {
                // Closes only if the finger lifts inside the icon's current bounds.
                if (exitRectF.contains(currentX, currentY)) onClickExit?.invoke(this)
            }
        }
        return true
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawBitmap(bitmap, .0f, .0f, null)
        canvas.drawBitmap(exitBitmap, exitRectF.left, exitRectF.top, null)
        canvas.save()
        // 设置画笔颜色
        paint.color = Color.YELLOW
        // 背景坐标
        val bgX = if (currentX - radius * 2 < 0f) currentX + radius else currentX - radius
        val bgY = if (currentY - radius * 2 < 0f) currentY + radius else currentY - radius

        // 绘制背景图片
        canvas.drawBitmap(bgBitmap, bgX - radius + 10f, bgY - radius + 10f, null)

        // Origin moves to the lens centre and is clipped to the circle, then shifted so the
        // touched point of the tripled bitmap lands there: x maps to 3x, and translating by -3x
        // brings it back to 0.
        canvas.translate(bgX, bgY)
        canvas.clipPath(path)
        canvas.translate(-currentX * factor, (1) - currentY * factor)

        canvas.drawBitmap(bitmap, matrix, null)
        canvas.restore()
    }

    private fun changeExitView() {
        // The icon's top-left sits at the finger's x and two radii above it.
        exitRectF.set(
            currentX,
            currentY - radius * 2,
            currentX + exitBitmap.width,
            currentY - radius * 2 + exitBitmap.height
        )
    }
}
