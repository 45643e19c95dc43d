/*
 * Draws a ring progress indicator: a full background circle, plus a foreground arc that starts at
 * the top and sweeps clockwise in proportion to progress over maxProgress. Stroke width, both
 * colours, maxProgress and the default animation length come from XML attributes, with fallbacks.
 * onSizeChanged fits a square drawing box to the view. Every progress change goes through a
 * ValueAnimator whose updates set progress and invalidate, so onDraw always paints the latest
 * animated value.
 */
package com.obnetec.whiteboard.ui.widget.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import com.obnetec.umind.ktx.getDp
import com.obnetec.whiteboard.R

class CircleProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {
    private val backgroundPaint: Paint // 背景圆形画笔
    private val foregroundPaint: Paint // 前景圆形画笔
    /**
     * Only the animator's update listener assigns this after construction.
     */
    private var progress: Long = 0 // 当前进度值
    /**
     * Divisor in onDraw; it must be positive for the sweep angle to be finite.
     */
    var maxProgress: Long// 最大进度值
    private var strokeWidth: Float // 边框宽度
    /**
     * Shared bounds for both arcs. They are set in onSizeChanged before the first draw.
     */
    private var oval: RectF? = null

    // 添加一个动画对象，用于实现缓慢渐变效果
    private var animator: ValueAnimator? = null

    //默认动画时间
    var slowDuration: Long = 3000
        private set

    init {
        // 获取自定义属性
        val array = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar)
        // Kept as a field so the paint initialisers below can copy it.
        strokeWidth =
            array.getDimension(R.styleable.CircleProgressBar_strokeWidth, getDp(7) * 1.0f) // 默认边框宽度为 7dp
        val bgColor = array.getColor(
            R.styleable.CircleProgressBar_progressColor,
            ContextCompat.getColor(context, android.R.color.white)
        )
        val fgColor = array.getColor(
            R.styleable.CircleProgressBar_progressingColor,
            ContextCompat.getColor(context, android.R.color.holo_blue_bright)
        )
        maxProgress = array.getInt(R.styleable.CircleProgressBar_maxProgress, 100).toLong()
        // Becomes the default duration for setProgressWithSlow.
        slowDuration = array.getInt(R.styleable.CircleProgressBar_slowDuration, 3000).toLong()
        // Returns the TypedArray for reuse, so every attribute must be read before this line.
        array.recycle()

        // 初始化背景圆形画笔
        backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = bgColor
            style = Paint.Style.STROKE
            // The qualified this is needed because a bare strokeWidth inside apply would refer to
            // the Paint's own property.
            strokeWidth = this@CircleProgressBar.strokeWidth
        }

        // 初始化前景圆形画笔
        foregroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = fgColor
            style = Paint.Style.STROKE
            strokeWidth = this@CircleProgressBar.strokeWidth
        }
        oval = RectF()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // 计算控件的实际宽度和高度
        val width = w - paddingLeft - paddingRight
        val height = h - paddingTop - paddingBottom
        // Example: a view of 200 by 120 with padding 10 on every side gives 180 by 100, so size is
        // 100. The oval then becomes left 50, top 10, right 150, bottom 110, centred in the whole
        // view.
        val size = Math.min(width, height)

        // 创建矩形用于绘制圆弧
        oval?.let {
            it.set(
                ((w - size) / 2).toFloat(),
                ((h - size) / 2).toFloat(),
                ((w + size) / 2).toFloat(),
                ((h + size) / 2).toFloat()
            )
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // 绘制背景圆形
        canvas.drawArc(
            oval!!, 0f, 360f, false,
            backgroundPaint
        )

        // 绘制前景圆形（进度）
        val sweepAngle: Float = (progress * 360f / maxProgress)
        // Minus 90 degrees is twelve o'clock. For example, progress 25 of 100 gives a 90-degree
        // sweep ending at three o'clock.
        canvas.drawArc(oval!!, -90f, sweepAngle, false, foregroundPaint)
    }

    // 设置进度值的方法，带有缓慢增长的动画效果
    private fun setProgressWithAnimation(targetProgress: Long, duration: Long) {
        // 取消之前的动画
        if (animator != null) {
            // Cancelling stops the old update listener from overwriting progress while the new
            // animation runs.
            animator!!.cancel()
        }

        // 创建一个新的动画，从当前进度到目标进度
        animator = ValueAnimator.ofInt(progress.toInt(), targetProgress.toInt()).apply {
            // The animation starts from whatever value an interrupted run had reached, so the ring
            // keeps moving from where it was.
            this.duration = duration
            addUpdateListener {
                //更新进度值
                progress = (it.animatedValue as Int).toLong()
                invalidate() // 触发重新绘制
            }
            // 开始动画
            start()
        }
    }

    /**
     * Only the paints change here; the strokeWidth field and the oval keep their construction-time
     * values.
     */
    fun setStrokeWidth(width: Float) {
        this.backgroundPaint.strokeWidth = width
        foregroundPaint.strokeWidth = width
        invalidate() // 触发重新绘制
    }

    fun setBgColor(color: Int) {
        this.backgroundPaint.color = color
        invalidate() // 触发重新绘制
    }

    fun setFgColor(color: Int) {
        foregroundPaint.color = color
        invalidate() // 触发重新绘制
    }

    // 设置进度值，带有缓慢增长的动画效果
    fun setProgressWithSlow(progress: Long, duration: Long = slowDuration) {
        // A duration passed here becomes the default for later calls that omit it.
        slowDuration = duration
        setProgressWithAnimation(progress, duration)
    }

    // 设置进度值，立即完成
    fun setProgressWithImmediately(progress: Long) {
        // Uses the same animator path with zero duration, which also cancels any animation already
        // running.
        setProgressWithAnimation(progress, 0)
    }

    // 获取当前进度值
    fun getCurrentProgress(): Long {
        return progress
    }
}
