/*
 * A ruler overlay that the user can drag and rotate. Once the first layout is done it wires its
 * touch listeners and centres the ruler in the space it was measured with. Dragging rulerView
 * moves the whole view by the finger's total travel since touch-down. Dragging the rotate handle
 * turns the view by the change in the finger's angle around centerX/centerY, and the same angle is
 * passed to drawLine. Every lift calls setPivot, which refreshes that screen-space centre so the
 * next rotation is measured around where the ruler now is.
 */
package com.obnetec.whiteboard.ui.widget

import android.content.Context
import android.graphics.PointF
import android.graphics.Rect
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import com.obnetec.umind.constant.Constant
import com.obnetec.whiteboard.databinding.ViewMianRulerBinding
import kotlin.math.abs
import kotlin.math.acos
import kotlin.math.atan2
import kotlin.math.sqrt

class RulerView : ConstraintLayout, ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Size taken from the last measure specs, not the measured result, and used only to centre the
     * ruler on first layout.
     */
    private var mWidth = 0
    private var mHeight = 0
    private val binding = ViewMianRulerBinding.inflate(LayoutInflater.from(context), this, true)
    private val moveListener = MoveGestureListener()
    private val moveGestureDetector = GestureDetector(context, moveListener, null, true)
    private val rotateTouchListener = RotateTouchListener()

    /**
     * Raw screen coordinates of the last down (sX, sY) and move (eX, eY) on the rotate handle.
     */
    private var sX = 0f
    private var sY = 0f
    private var eX = 0f
    private var eY = 0f

    /**
     * Accumulated rotation in degrees. Deltas are added without wrapping, so two full clockwise
     * turns leave it near 720.
     */
    private var currentRotation = 0f
    /**
     * Angle of the previous rotate touch around the centre, in the -180..180 range from atan2.
     */
    private var lastAngle = 0f
    /**
     * Screen coordinates of the ruler's visible centre, set by setPivot and compared against
     * rawX/rawY in RotateTouchListener.
     */
    private var centerX=0f
    private var centerY=0f

    var onClickExit:((RulerView) ->Unit)?=null

    init {
        tag = RulerView::class.java.simpleName
        // Listeners are wired on the first global layout, not here, because the child views have
        // no size yet.
        viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    private fun setListener() {
        binding.exit.setOnClickListener {
            onClickExit?.invoke(this)
        }
        // The ACTION_UP check runs before the detector because SimpleOnGestureListener gives no
        // callback for a lift after a scroll. The detector's return value is passed back, and
        // onDown returns true, so the rest of the gesture keeps arriving.
        binding.rulerView.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                moveListener.actionUp()
            }
            moveGestureDetector.onTouchEvent(event)
        }
        binding.rotate.setOnTouchListener(rotateTouchListener)
    }


    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // With an EXACTLY or AT_MOST spec this is the size the parent offers, which can differ
        // from the final measured size.
        mWidth = MeasureSpec.getSize(widthMeasureSpec)
        mHeight = MeasureSpec.getSize(heightMeasureSpec)
    }

    override fun onGlobalLayout() {
        // Unregistering first makes this run once, so listeners are not added again and the user's
        // position is not reset on later layouts.
        viewTreeObserver.removeOnGlobalLayoutListener(this)
        setListener()
        initLocation()
    }

    private fun initLocation() {
        val width = binding.rulerView.width
        val height = binding.rulerView.height

        // For example, mWidth 1000 and a ruler 600 wide give x = 500 - 300 = 200.
        updateLocation((mWidth / 2f - width / 2f), (mHeight / 2f - height / 2f))
        setPivot()
    }

    /**
     * The pivot is set in view-local coordinates. centerX/centerY are then overwritten with the
     * centre of the ruler's global visible rect, so rotate touches (raw screen coordinates) are
     * measured against the on-screen centre. It runs after initial placement and after every drag
     * or rotate lift.
     */
    private fun setPivot() {
        val location = IntArray(2)
        binding.rulerView.getLocationInWindow(location)
        centerX = binding.rulerView.width / 2f
        centerY = (binding.rulerView.height + 30 )/ 2f
        pivotX = centerX
        pivotY = centerY


        val rect=Rect()
        binding.rulerView.getGlobalVisibleRect(rect);
        centerX = rect.centerX().toFloat()
        centerY = rect.centerY().toFloat()
        Constant.GlobalConstant.whiteboard.createBg()

    }

    private fun updateLocation(x: Float, y: Float) {
        this.setX(x)
        this.setY(y)
    }

    private fun updateRotateByDelta(deltaAngle: Float) {
        val newRotation = currentRotation + deltaAngle
        updateRotate(newRotation)
    }

    /**
     * Rotates this whole view around its pivot and keeps drawLine in step with the same degree
     * value.
     */
    private fun updateRotate(degrees: Float) {
        currentRotation = degrees
        this.rotation = degrees
        binding.drawLine.setRotate(degrees)
    }


    /**
     * onDown saves the view's position. onScroll then places the view at that saved position plus
     * the offset from the down event to the current event. Raw coordinates are used because the
     * view moves under the finger, which would make local coordinates drift.
     */
    inner class MoveGestureListener : GestureDetector.SimpleOnGestureListener() {
        private var targetX = 0f
        private var targetY = 0f
        override fun onScroll(
            e1: MotionEvent?,
            e2: MotionEvent,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            updateLocation(targetX + (e2.rawX - e1!!.rawX), targetY + (e2.rawY - e1.rawY))
            return true
        }

        override fun onDown(e: MotionEvent): Boolean {
            targetX = this@RulerView.x
            targetY = this@RulerView.y
            return true
        }

        fun actionUp() {
            setPivot()
        }
    }

    /**
     * Handles only one finger. The deltas between successive moves are added to the rotation, so
     * the ruler follows the finger around the centre.
     */
    inner class RotateTouchListener : OnTouchListener {
        private var currentAngle = 0f
        private var deltaAngle = 0f
        override fun onTouch(v: View?, event: MotionEvent): Boolean {
            if (event.pointerCount > 1) {
                // Returning false for multi-touch leaves the event unconsumed and skips the
                // rotation update.
                return false;
            }
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    sX = event.rawX
                    sY = event.rawY
                    lastAngle = calculateAngle(sX, sY, centerX, centerY)
                }

                MotionEvent.ACTION_MOVE -> {
                    eX = event.rawX
                    eY = event.rawY

                    // Each move's angle becomes the base for the next move, so only the small
                    // change since the last event is applied.
                    currentAngle = calculateAngle(eX, eY, centerX, centerY)
                    deltaAngle = currentAngle - lastAngle
                    lastAngle = currentAngle
                    //处理跨越±180度的情况
                    if (deltaAngle > 180) {
                        // For example, going from 170 to -170 gives a raw delta of -340, which
                        // becomes 20, a small clockwise step instead of nearly a full turn back.
                        deltaAngle -= 360
                    } else if (deltaAngle < -180) {
                        deltaAngle += 360
                    }

                    updateRotateByDelta(deltaAngle)
                }

                MotionEvent.ACTION_UP -> {
                    // The lift refreshes the pivot and screen centre for the rotated pose.
                    setPivot()
                }
            }
            return true
        }

    }

    /**
     * atan2 in screen coordinates, where y grows downward, so angles increase clockwise. A point
     * right of the centre gives 0 and a point directly below gives 90. The result is in degrees,
     * from -180 to 180.
     */
    private fun calculateAngle(
        x2: Float,
        y2: Float,
        centerX: Float,
        centerY: Float
    ): Float {
        // 计算角度
        val angle = Math.toDegrees(
            atan2(
                (y2 - centerY).toDouble(),
                (x2 - centerX).toDouble()
            )
        )
        return angle.toFloat()
    }

    private fun calculateAngleBetweenLines(
        startX: Float,
        startY: Float,
        endX: Float,
        endY: Float,
        centerX: Float,
        centerY: Float
    ): Float {
        val center = PointF(centerX, centerY)
        val start = PointF(startX, startY)
        val end = PointF(endX, endY)

        // 向量
        val vectorA = PointF(start.x - center.x, start.y - center.y)
        val vectorB = PointF(end.x - center.x, end.y - center.y)

        // 点积
        val dotProduct = vectorA.x * vectorB.x + vectorA.y * vectorB.y

        // 叉积，用于确定旋转方向
        val crossProduct = vectorA.x * vectorB.y - vectorA.y * vectorB.x

        // 模
        val magnitudeA = sqrt(vectorA.x * vectorA.x + vectorA.y * vectorA.y)
        val magnitudeB = sqrt(vectorB.x * vectorB.x + vectorB.y * vectorB.y)

        // 夹角余弦
        val cosTheta = dotProduct / (magnitudeA * magnitudeB)

        // 角度（以度为单位）
        val angleInDegrees = abs(Math.toDegrees(acos(cosTheta.toDouble()).toFloat().toDouble()).toFloat())

        // 根据叉积确定顺时针还是逆时针
        val direction = if (crossProduct > 0) 1f else -1f

        val rotate = if (angleInDegrees.isNaN()) 0f else direction * angleInDegrees

        return clampAngle(rotate)
    }

    private fun clampAngle(rotate: Float): Float {
        val angle = rotate % 360
        return if (angle < 0) angle + 360 else angle
    }

}
