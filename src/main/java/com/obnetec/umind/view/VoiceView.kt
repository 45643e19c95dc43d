/*
 * A small custom View that draws 14 vertical bars of three lengths, laid out like a voice
 * waveform. The bars are built once, during the first onMeasure, as fixed line segments. start
 * posts animRunnable, which repeatedly advances index and invalidates the view. onDraw then paints
 * a five-bar window ending at index in animColor and every other bar in baseColor. stop removes
 * the runnable and sets index to -1, so every bar returns to the base paint.
 */
package com.obnetec.umind.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.obnetec.umind.R
import com.obnetec.umind.ktx.getDp
import com.obnetec.umind.shape.pressurebrush.getDp
import kotlin.math.max

class VoiceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    companion object {
        /**
         * This is the delay in milliseconds between animation frames.
         */
        const val ANIM_SPEED = 60L
        /**
         * These are the lower bounds that onMeasure applies to the reported size.
         */
        val MIN_WIDTH = 30.getDp()
        val MIN_HEIGHT = 10.getDp()
    }

    private var baseColor = Color.parseColor("#474747")
    private var animColor = Color.parseColor("#ffffff")

    /**
     * These hold the size recorded in onMeasure, which createLine reads. They start at the
     * minimums.
     */
    private var width = MIN_WIDTH
    private var heihgt = MIN_HEIGHT

    //每条线直接是静态的，只要变色就ook了
    private var lines = mutableListOf<FloatArray>()
    /**
     * A value of -1 means no bar is highlighted. Any value from 0 upward lights bars index-4
     * through index.
     */
    private var index: Int = -1

    private val basePaint = Paint().apply {
        color = baseColor
        style = Paint.Style.FILL_AND_STROKE
        isDither = true
        isAntiAlias = true
        strokeWidth = 0.5f.getDp()
    }

    private val animPaint = Paint().apply {
        color = animColor
        style = Paint.Style.FILL_AND_STROKE
        isDither = true
        isAntiAlias = true
        strokeWidth = 0.5f.getDp()
    }

    /**
     * The paints above are initialised before this block runs, so the colours read from XML must
     * be copied onto them here.
     */
    init {
        val tempArray = context.obtainStyledAttributes(attrs, R.styleable.VoiceView)
        baseColor = tempArray.getColor(R.styleable.VoiceView_baseColor, Color.parseColor("#474747"))
        animColor = tempArray.getColor(R.styleable.VoiceView_aminColor, Color.parseColor("#ffffff"))
        tempArray.recycle()

        basePaint.color = baseColor
        animPaint.color = animColor
    }

    private val animRunnable = object : Runnable {
        override fun run() {
            // Because invalidate only schedules a redraw, the frame shows the value after the
            // increment. Starting from -1, the drawn values run 0 to 16, and after that 1 to 16,
            // because 16 resets to 0 and is then incremented. At 16, only bars 12 and 13 fall
            // inside the window.
            if (index > 15) {
                index = 0
            }
            invalidate()
            postDelayed(this, ANIM_SPEED)
            index++
        }
    }

    fun start() {
        postDelayed(animRunnable, ANIM_SPEED)
    }

    fun stop() {
        removeCallbacks(animRunnable)
        // Resetting to -1 makes sure getDrawPaint matches no bar on the redraw.
        index = -1
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        var widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        var heightSize = MeasureSpec.getSize(heightMeasureSpec)

        var realWidth = 0
        var realHeight = 0

        // For AT_MOST and EXACTLY the spec size is used. For UNSPECIFIED the size falls back to
        // the suggested minimum.
        realWidth = if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.EXACTLY) {
            widthSize
        } else {
            suggestedMinimumWidth
        }

        realHeight = if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.EXACTLY) {
            heightSize
        } else {
            suggestedMinimumHeight
        }

        width = realWidth
        heihgt = realHeight

        // The bars are built only while the list is empty, so their positions stay fixed to the
        // first measured size.
        if (lines.size == 0) {
            // The bars sit at x = unit × 1..14, which leaves a gap of one unit at each end. For
            // example, a width of 300 gives a unit of 20 and bars from x = 20 to x = 280.
            val unitWith = width / 15f
            lines.add(createLine(1, unitWith, LineType.Short))
            lines.add(createLine(2, unitWith, LineType.Medium))
            lines.add(createLine(3, unitWith, LineType.Long))
            lines.add(createLine(4, unitWith, LineType.Medium))
            lines.add(createLine(5, unitWith, LineType.Short))

            lines.add(createLine(6, unitWith, LineType.Medium))
            lines.add(createLine(7, unitWith, LineType.Short))
            lines.add(createLine(8, unitWith, LineType.Medium))
            lines.add(createLine(9, unitWith, LineType.Long))
            lines.add(createLine(10, unitWith, LineType.Medium))

            lines.add(createLine(11, unitWith, LineType.Short))
            lines.add(createLine(12, unitWith, LineType.Medium))
            lines.add(createLine(13, unitWith, LineType.Long))
            lines.add(createLine(14, unitWith, LineType.Medium))

        }
        //这样就能保证是我们设定的长度
        setMeasuredDimension(max(realWidth, MIN_WIDTH), max(realHeight, MIN_HEIGHT))
    }

    /**
     * Returns one segment as [x, startY, x, endY] for drawLines. With a height of 80, Long spans
     * 0–80, Medium spans 10–70 and Short spans 20–60.
     */
    private fun createLine(index: Int, unitWith: Float, type: LineType) =
        floatArrayOf(
            unitWith * index,
            when (type) {
                LineType.Long -> {
                    0f
                }

                LineType.Medium -> {
                    heihgt / 8f * 1f
                }

                LineType.Short -> {
                    heihgt / 8f * 2f
                }
            },
            //x 不变
            unitWith * index,
            //终点纵坐标也变了
            when (type) {
                LineType.Long -> {
                    heihgt.toFloat()
                }

                LineType.Medium -> {
                    heihgt / 8f * 7f
                }

                LineType.Short -> {
                    heihgt / 8f * 6f
                }
            }
        )


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawTest(canvas)
    }

    private fun drawTest(canvas: Canvas) {
        lines.forEachIndexed { i, f ->
            canvas.drawLines(f, getDrawPaint(i))
        }
    }

    private fun getDrawPaint(i: Int): Paint {
        // This picks animPaint for the bar at index and the four before it. With index -1, no bar
        // index can match.
        if (i == index || index - 1 == i || index - 2 == i || index - 3 == i || index - 4 == i)
            return animPaint
        return basePaint
    }
}
