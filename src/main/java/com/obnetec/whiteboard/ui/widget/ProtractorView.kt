package com.obnetec.whiteboard.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.obnetec.umind.constant.Constant
import com.obnetec.umind.shape.ProtractorShape
import com.obnetec.umind.shape.ProtractorTextData
import com.obnetec.whiteboard.databinding.ViewMainProtractorBinding
import com.obnetec.whiteboard.ktx.getDp
import java.util.Locale
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

/**
 * Protractor over the board: a half dial whose two arrows are dragged round its centre to measure
 * an angle (shown in the text), the dial drags the protractor, the rotate handle turns it, the draw
 * button writes the measured angle (both rays, the arc and the degrees) onto the board, exit closes
 * it. The bitmap-drawn Protractor2View is the older form of this tool.
 */
@SuppressLint("ClickableViewAccessibility")
class ProtractorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {

    private val binding = ViewMainProtractorBinding.inflate(LayoutInflater.from(context), this, true)

    var onClickExit: ((ProtractorView) -> Unit)? = null

    val dialRadius = getDp(200).toFloat()

    /**
     * Arrow directions in degrees, 0 along the base to the right, 180 to the left, measured upward.
     */
    var startAngle = 0f
        private set
    var endAngle = 60f
        private set

    private var lastRawX = 0f
    private var lastRawY = 0f
    private var lastTouchAngle = 0f
    private val dialPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#552196F3") }
    private val tickPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#1565C0")
        strokeWidth = 2f
    }
    private val oval = RectF()

    init {
        tag = ProtractorView::class.java.simpleName
        setWillNotDraw(false)
        minWidth = (dialRadius * 2).toInt()
        minHeight = (dialRadius + getDp(60)).toInt()
        binding.mainView.setOnTouchListener { _, e -> onMove(e) }
        binding.protractorView.setOnTouchListener { _, e -> onMove(e) }
        binding.rotate.setOnTouchListener { _, e -> onRotate(e) }
        binding.arrowStart.setOnTouchListener { _, e -> onArrow(e, true) }
        binding.arrowEnd.setOnTouchListener { _, e -> onArrow(e, false) }
        binding.drawView.setOnClickListener { drawAngle() }
        binding.exit.setOnClickListener { onClickExit?.invoke(this) }
        updateText()
    }

    /**
     * The measured angle, 0 to 180 degrees.
     */
    val measuredAngle: Float get() = abs(endAngle - startAngle)

    private val centerX get() = dialRadius
    private val centerY get() = dialRadius

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        place(binding.mainView, centerX, centerY - dialRadius / 2)
        place(binding.protractorView, centerX, centerY - dialRadius / 4)
        place(binding.textInfo, centerX, centerY + getDp(20))
        place(binding.exit, getDp(20).toFloat(), centerY + getDp(40))
        place(binding.drawView, centerX, centerY + getDp(44))
        place(binding.rotate, dialRadius * 2 - getDp(20), centerY + getDp(40))
        placeArrows()
    }

    private fun placeArrows() {
        place(binding.arrowStart, pointX(startAngle), pointY(startAngle))
        place(binding.arrowEnd, pointX(endAngle), pointY(endAngle))
        invalidate()
    }

    private fun pointX(angle: Float) = centerX + dialRadius * 0.85f * cos(Math.toRadians(angle.toDouble())).toFloat()
    private fun pointY(angle: Float) = centerY - dialRadius * 0.85f * sin(Math.toRadians(angle.toDouble())).toFloat()

    private fun place(view: View, cx: Float, cy: Float) {
        view.translationX = cx - view.left - view.width / 2f
        view.translationY = cy - view.top - view.height / 2f
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        oval.set(centerX - dialRadius, centerY - dialRadius, centerX + dialRadius, centerY + dialRadius)
        canvas.drawArc(oval, 180f, 180f, true, dialPaint)
        for (deg in 0..180 step 10) {
            val rad = Math.toRadians(deg.toDouble())
            val inner = if (deg % 30 == 0) 0.85f else 0.92f
            canvas.drawLine(
                centerX + dialRadius * inner * cos(rad).toFloat(), centerY - dialRadius * inner * sin(rad).toFloat(),
                centerX + dialRadius * cos(rad).toFloat(), centerY - dialRadius * sin(rad).toFloat(), tickPaint
            )
        }
        canvas.drawLine(centerX, centerY, pointX(startAngle), pointY(startAngle), tickPaint)
        canvas.drawLine(centerX, centerY, pointX(endAngle), pointY(endAngle), tickPaint)
    }

    private fun updateText() {
        binding.textInfo.text = String.format(Locale.US, "%.0f°", measuredAngle)
    }

    private fun onMove(e: MotionEvent): Boolean {
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastRawX = e.rawX
                lastRawY = e.rawY
            }
            MotionEvent.ACTION_MOVE -> {
                x += e.rawX - lastRawX
                y += e.rawY - lastRawY
                lastRawX = e.rawX
                lastRawY = e.rawY
            }
            MotionEvent.ACTION_UP -> Constant.GlobalConstant.whiteboard?.createBg()
        }
        return true
    }

    /**
     * Angle of a raw touch about the dial centre on screen, measured upward like the arrows.
     */
    private fun touchAngle(e: MotionEvent): Float {
        val center = centerOnScreen()
        val dx = e.rawX - center[0]
        val dy = center[1] - e.rawY
        return Math.toDegrees(atan2(dy.toDouble(), dx.toDouble())).toFloat()
    }

    /**
     * The dial centre on screen, through the protractor's drag and rotation.
     */
    private fun centerOnScreen(): FloatArray {
        val parentAt = IntArray(2).also { (parent as View).getLocationOnScreen(it) }
        return floatArrayOf(centerX, centerY).also {
            matrix.mapPoints(it)
            it[0] += parentAt[0] + left
            it[1] += parentAt[1] + top
        }
    }

    private fun onRotate(e: MotionEvent): Boolean {
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                pivotX = centerX
                pivotY = centerY
                lastTouchAngle = touchAngle(e)
            }
            MotionEvent.ACTION_MOVE -> {
                val current = touchAngle(e)
                var delta = current - lastTouchAngle
                if (delta > 180) delta -= 360 else if (delta < -180) delta += 360
                // Screen rotation runs clockwise, the touch angle counter-clockwise.
                rotation -= delta
                lastTouchAngle = touchAngle(e)
            }
            MotionEvent.ACTION_UP -> Constant.GlobalConstant.whiteboard?.createBg()
        }
        return true
    }

    /**
     * An arrow follows the finger round the centre, held on the dial (0 to 180 degrees).
     */
    private fun onArrow(e: MotionEvent, start: Boolean): Boolean {
        if (e.actionMasked == MotionEvent.ACTION_MOVE || e.actionMasked == MotionEvent.ACTION_DOWN) {
            val location = IntArray(2)
            getLocationOnScreen(location)
            // Undo the protractor's own rotation before measuring on the dial.
            val angle = (touchAngle(e) + rotation).let { if (it < -90f) it + 360f else it }.coerceIn(0f, 180f)
            if (start) startAngle = angle else endAngle = angle
            placeArrows()
            updateText()
        }
        return true
    }

    /**
     * Writes the angle onto the board where the protractor lies.
     */
    private fun drawAngle() {
        val whiteboard = Constant.GlobalConstant.whiteboard ?: return
        val center = centerOnScreen()
        val board = IntArray(2)
        whiteboard.getLocationOnScreen(board)
        val cx = center[0] - board[0]
        val cy = center[1] - board[1]
        // Board angles run clockwise, so the upward dial angles are negated.
        val textData = ProtractorTextData(
            binding.textInfo.text.toString(), cx, cy,
            -startAngle + rotation, -endAngle + rotation, dialRadius / 3, dialRadius * 0.85f
        )
        whiteboard.shapeManager.makeHistory()
        val shape = ProtractorShape(textData, whiteboard.strokePaint)
        shape.drawLine()
        shape.draw(whiteboard.canvas, whiteboard.strokePaint)
        whiteboard.shapeManager.push(shape)
        whiteboard.invalidate_()
    }
}
