/*
 * Drives a compasses overlay from three values: needle, radius and angle. Each handle's touch
 * listener changes one of them, then place repositions the child views around the derived pencil
 * point and invalidate redraws the two legs. CompassListener is told of every change, so the code
 * behind it can follow each gesture as it happens.
 */
package com.obnetec.whiteboard.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.obnetec.whiteboard.databinding.LayoutUmindToolsCompassesBinding
import com.obnetec.whiteboard.ktx.getDp
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

/**
 * Compasses over the board: the needle stays where it is put, the pencil leg sits radius away in
 * the direction of the compasses' angle. The head moves them, the radius handles open or close the
 * legs, the rotate handle turns them about the needle (which draws the arc), exit closes them.
 */
@SuppressLint("ClickableViewAccessibility")
class CompassesView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {

    /**
     * For the rotate handle, calls come in order: onRotationStart on touch down, onRotationUpdate
     * with each step in degrees, then onRotationStop and onFingerUp. The radius handles report on
     * every move, and the head reports only onFingerUp.
     */
    interface CompassListener {
        fun onRadiusChanged(visualRadius: Float)
        fun onRightRadiusChanged(currentAngle: Float)
        fun onRotationStart(center: PointF, startPoint: PointF)
        fun onRotationUpdate(deltaAngle: Float)
        fun onRotationStop()
        fun onFingerUp()
        fun onexit()
    }

    private val binding = LayoutUmindToolsCompassesBinding.inflate(LayoutInflater.from(context), this, true)
    private var listener: CompassListener? = null

    /**
     * Needle point in the parent's (the board's) coordinates.
     */
    val needle = PointF(getDp(400).toFloat(), getDp(400).toFloat())
    /**
     * Changed only through the handles. angle is in degrees, with 0 pointing right, and it grows
     * clockwise on screen because y points down.
     */
    var radius = getDp(150).toFloat()
        private set
    var angle = 0f
        private set

    /**
     * Shared by the head and radius handles, which both store the last raw position and apply the
     * difference on each move.
     */
    private var lastRawX = 0f
    private var lastRawY = 0f
    private var lastAngle = 0f
    private val legPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.DKGRAY
        strokeWidth = 6f
    }

    init {
        // A ViewGroup skips onDraw by default; this turns drawing on for the legs.
        setWillNotDraw(false)
        binding.head.setOnTouchListener { _, e -> onMove(e) }
        binding.adjustRadius.setOnTouchListener { _, e -> onRadius(e, false) }
        binding.adjustRadiusRight.setOnTouchListener { _, e -> onRadius(e, true) }
        binding.rotate.setOnTouchListener { _, e -> onRotate(e) }
        binding.exit.setOnClickListener { listener?.onexit() }
        // The children have no size yet here; onLayout calls place again once their width, height
        // and position are known.
        place()
    }

    fun setCompassListener(listener: CompassListener) {
        this.listener = listener
    }

    val pencil: PointF
        get() {
            // Example: needle at (400dp, 400dp), radius 150dp and angle 90 give a pencil at
            // (400dp, 550dp), straight below the needle.
            val rad = Math.toRadians(angle.toDouble())
            return PointF(needle.x + radius * cos(rad).toFloat(), needle.y + radius * sin(rad).toFloat())
        }

    /**
     * The handles follow the legs: the head above the middle, the radius handles at the legs,
     * the rotate handle at the pencil.
     */
    private fun place() {
        val p = pencil
        val hx = (needle.x + p.x) / 2
        // The head sits at the legs' midpoint, lifted by half the radius. With angle 0 and radius
        // 150dp, it is 75dp right of and 75dp above the needle.
        val hy = (needle.y + p.y) / 2 - radius / 2
        move(binding.head, hx, hy)
        move(binding.compassesLeft, needle.x, needle.y)
        move(binding.compassesRight, p.x, p.y)
        move(binding.adjustRadius, (needle.x + hx) / 2, (needle.y + hy) / 2)
        move(binding.adjustRadiusRight, (p.x + hx) / 2, (p.y + hy) / 2)
        move(binding.rotate, p.x, p.y + getDp(30))
        move(binding.exit, hx + getDp(40), hy)
        invalidate()
    }

    private fun move(view: View, cx: Float, cy: Float) {
        // Translation is relative to where the layout put the child, so subtracting left/top and
        // half the size centres the child on (cx, cy).
        view.translationX = cx - view.left - view.width / 2f
        view.translationY = cy - view.top - view.height / 2f
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        place()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val p = pencil
        val hx = (needle.x + p.x) / 2
        val hy = (needle.y + p.y) / 2 - radius / 2
        canvas.drawLine(hx, hy, needle.x, needle.y, legPaint)
        canvas.drawLine(hx, hy, p.x, p.y, legPaint)
    }

    private fun onMove(e: MotionEvent): Boolean {
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastRawX = e.rawX
                lastRawY = e.rawY
            }
            MotionEvent.ACTION_MOVE -> {
                // Only the needle moves; radius and angle stay the same, so the whole compasses
                // shift together.
                needle.offset(e.rawX - lastRawX, e.rawY - lastRawY)
                lastRawX = e.rawX
                lastRawY = e.rawY
                place()
            }
            MotionEvent.ACTION_UP -> listener?.onFingerUp()
        }
        return true
    }

    /**
     * Dragging along the legs opens or closes them; the radius never falls below 20 dp.
     */
    private fun onRadius(e: MotionEvent, right: Boolean): Boolean {
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastRawX = e.rawX
                lastRawY = e.rawY
            }
            MotionEvent.ACTION_MOVE -> {
                val rad = Math.toRadians(angle.toDouble())
                // Projects the finger's step onto the leg direction. At angle 0, a 30px drag to
                // the right opens the legs by 30px, while a drag straight up changes nothing.
                val along = (e.rawX - lastRawX) * cos(rad).toFloat() + (e.rawY - lastRawY) * sin(rad).toFloat()
                radius = (radius + along).coerceAtLeast(getDp(20).toFloat())
                lastRawX = e.rawX
                lastRawY = e.rawY
                place()
                // The right handle reports the angle, and the left handle the new radius.
                if (right) listener?.onRightRadiusChanged(angle) else listener?.onRadiusChanged(radius)
            }
            MotionEvent.ACTION_UP -> listener?.onFingerUp()
        }
        return true
    }

    private fun touchAngle(e: MotionEvent): Float {
        val location = IntArray(2)
        (parent as? View ?: this).getLocationOnScreen(location)
        val x = e.rawX - location[0]
        val y = e.rawY - location[1]
        return Math.toDegrees(atan2((y - needle.y).toDouble(), (x - needle.x).toDouble())).toFloat()
    }

    private fun onRotate(e: MotionEvent): Boolean {
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastAngle = touchAngle(e)
                listener?.onRotationStart(PointF(needle.x, needle.y), pencil)
            }
            MotionEvent.ACTION_MOVE -> {
                val current = touchAngle(e)
                var delta = current - lastAngle
                // Keeps steps across the ±180° seam small: last 179 and current -179 give -358,
                // which is corrected to +2.
                if (delta > 180) delta -= 360 else if (delta < -180) delta += 360
                lastAngle = current
                // angle is never wrapped, so it can pass 360; pencil only uses its sine and
                // cosine.
                angle += delta
                place()
                listener?.onRotationUpdate(delta)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // ACTION_CANCEL ends the rotation the same way a lifted finger does.
                listener?.onRotationStop()
                listener?.onFingerUp()
            }
        }
        return true
    }
}
