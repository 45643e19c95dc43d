/*
 * Shows a resource image stretched to the view's size as a color palette and lets the user pick a
 * pixel from it by touch. The image is decoded at construction, but its scaled copy and the shader
 * that paints it are built only on the first global layout, after onMeasure has stored the size.
 * Dragging moves a white square marker. Lifting the finger reads the pixel under the last position
 * and reports the color, then the position, to the listener. setSelPos places the marker from
 * outside, such as at a position saved earlier.
 */
package com.obnetec.umind.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import androidx.annotation.ColorInt
import com.obnetec.umind.R
import kotlin.text.HexFormat
import kotlin.text.toHexString

class ColorPaletteView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), ViewTreeObserver.OnGlobalLayoutListener {
    private val colorBitmap: Bitmap
    /**
     * Same size as the view, so a touch coordinate is also a pixel index into it; it exists only
     * after the first global layout, and isOverflow reads it.
     */
    private lateinit var fullBitmap: Bitmap
    private val paint: Paint = Paint()
    private var width = 0
    private var height = 0
    /**
     * -1 on both axes means nothing is selected yet, so no marker is drawn.
     */
    private var lastX = -1f
    private var lastY = -1f
    private var listener: IOnColorPaletteListener? = null

    init {
        this.colorBitmap = BitmapFactory.decodeResource(resources, R.drawable.piccolor)
        viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    private fun initView() {
        // Removed first so the scaling runs once, not on every later layout pass.
        viewTreeObserver.removeOnGlobalLayoutListener(this)

        // width and height must be above zero here, since creating a bitmap with a zero side
        // throws.
        fullBitmap = Bitmap.createScaledBitmap(colorBitmap, width, height, true)

        // CLAMP with a bitmap exactly as large as the view maps each drawn pixel to the same
        // place, so getPixel at a touch point returns the color shown there.
        val shader = BitmapShader(fullBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        paint.apply {
            isAntiAlias = true
            this.shader = shader
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        width = MeasureSpec.getSize(widthMeasureSpec)
        height = MeasureSpec.getSize(heightMeasureSpec)

    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                lastX = x
                lastY = y
                invalidate()
            }

            MotionEvent.ACTION_UP -> {
                getSelColor()
                saveSelPos()
            }
        }

        // Consuming every event, ACTION_DOWN included, is what makes the later MOVE and UP events
        // arrive here.
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        drawColorPalette(canvas)
    }

    private fun drawColorPalette(canvas: Canvas) {
        canvas.drawRoundRect(
            0f, 0f,
            width.toFloat(), height.toFloat(),
            4f, 4f, paint
        )

        drawSelectColor(canvas)
    }

    private fun drawSelectColor(canvas: Canvas) {
        // Skipped only when both coordinates are negative, as in the initial -1, -1.
        if (!(lastX < 0 && lastY < 0)) {
            val paintTmp = Paint()
            paintTmp.apply {
                style = Paint.Style.STROKE
                isDither = true
                isAntiAlias = true
                color = Color.WHITE
            }
            // A 12 by 12 square centred on the point; a touch at (50, 80) outlines 44..56 by
            // 74..86.
            canvas.drawRoundRect(
                lastX - 6, lastY - 6,
                lastX + 6, lastY + 6,
                4f, 4f, paintTmp
            )
        }
    }

    private fun isOverflow(): Boolean {
        // Bounds of the scaled bitmap: with a 300 px wide bitmap, x 299.7 passes and truncates to
        // column 299, while 300 is rejected before getPixel would throw.
        return lastX < 0 || lastY < 0 || lastX >= fullBitmap.width || lastY >= fullBitmap.height
    }

    @OptIn(ExperimentalStdlibApi::class)
    private fun getSelColor() {
        if (isOverflow()) {
            return
        }

        @ColorInt val color = fullBitmap.getPixel(lastX.toInt(), lastY.toInt())
        // toHexString of the ARGB int gives eight lowercase digits with alpha first, so opaque red
        // becomes #ffff0000.
        @SuppressLint("DefaultLocale") val value = "#${color.toHexString(HexFormat.Default)}"
        listener?.onColorChange(value, color)
    }

    fun setOnColorPaletteListener(listener: IOnColorPaletteListener) {
        this.listener = listener
    }

    private fun saveSelPos() {
        if (isOverflow()) {
            return
        }

        listener?.onSavePos(lastX, lastY)
    }

    /**
     * Not range-checked; the marker is drawn where given, but a position outside the bitmap is
     * never reported on release.
     */
    fun setSelPos(x: Float, y: Float) {
        this.lastX = x
        this.lastY = y
        invalidate()
    }

    override fun onGlobalLayout() {
        initView()
    }
}
