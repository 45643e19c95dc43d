/*
 * A draggable, rotatable triangle ruler overlay that centres itself once its first layout is done
 * and then follows touch. Drags on the triangle area go through a GestureDetector that moves the
 * whole layout by raw-pixel deltas. The rotate handle turns the whole layout around a pivot at
 * (triangle width, top line height) and passes the new angle on to the three line views. setPivot
 * has to record the pivot and its parent-space centre again after each drag or rotation ends, and
 * the exit button hands the view to onClickExit.
 */
package com.obnetec.whiteboard.ui.widget

import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import com.obnetec.umind.constant.Constant
import com.obnetec.whiteboard.databinding.ViewMainTriangularBinding
import kotlin.math.abs
import kotlin.math.acos
import kotlin.math.atan2

/**
 * Description: 三角辅助工具
 */
class TriangularView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs), ViewTreeObserver.OnGlobalLayoutListener {

    private val binding = ViewMainTriangularBinding.inflate(LayoutInflater.from(context), this, true)

    // 利用手势判断触摸的View
    private val moveListener = MoveGestureListener()
    private val moveGestureDetector = GestureDetector(context, moveListener, null, true)

    private var sX = 0F
    private var sY = 0F
    private var eX = 0F
    private var eY = 0F

    /**
     * Pivot point in the parent's coordinate space, recomputed by setPivot; the rotate listener
     * measures finger angles around it.
     */
    private var centerX = 0F
    private var centerY = 0F

    /**
     * lastAngle is the finger angle from the previous rotate event; currentRotation is the
     * accumulated rotation in degrees and is never wrapped, so it can pass 360.
     */
    private var lastAngle = 0F
    private var currentRotation = 0F

    /**
     * Size from the last measure specs; initLocation centres the triangle within this area.
     */
    private var mWidth = 0
    private var mHeight = 0

    private val rotateTouchListener = RotateTouchListener()

    var onClickExit: ((TriangularView) -> Unit)? = null

    init {
        this.tag = TriangularView::class.java.simpleName
        this.background = ColorDrawable(Color.TRANSPARENT)
        // Positioning waits for the first layout, when child sizes are known; onGlobalLayout
        // removes this listener so it happens once.
        viewTreeObserver.addOnGlobalLayoutListener(this)
        setListener()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        mWidth = MeasureSpec.getSize(widthMeasureSpec)
        mHeight = MeasureSpec.getSize(heightMeasureSpec)
    }

    /**
     * 初始化位置
     */
    private fun initLocation() {
        val w = binding.triangularView.width
        val h = binding.triangularView.height
        // 移动到中心
        updateLocation((mWidth / 2f - w / 2f), (mHeight / 2f - h / 2f))
        // Must follow the move so the recorded centre includes the new x and y.
        setPivot()
        // Starting offsets of 90 and 45 degrees; updateRotate applies the same offsets to every
        // later angle.
        binding.endView.setRotate(90F)
        binding.biasView.setType(DrawLineView.DrawLineType.Bias)
        binding.biasView.setRotate(45F)
    }

    private fun setListener() {
        binding.exit.setOnClickListener {
            onClickExit?.invoke(this)
        }
        binding.triangularView.setOnTouchListener { _, event ->
            val isInBg = binding.triangularView.isTouchInTriangle(event)
            // Every lift on this view, inside the shape or not, re-records the pivot through
            // actionUp.
            if (event.action == MotionEvent.ACTION_UP) {
                moveListener.actionUp()
            }
            if (isInBg) moveGestureDetector.onTouchEvent(event) else {
                if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL)
                    moveGestureDetector.onTouchEvent(event)
                return@setOnTouchListener false
            }
        }
        binding.rotate.setOnTouchListener(rotateTouchListener)
    }

    /**
     * 更新位置
     */
    private fun updateLocation(newX: Float, newY: Float) {
        // Moves the whole layout in its parent, so the stored centre is stale until setPivot runs.
        x = newX
        y = newY
    }

    /**
     * 更新角度,通过新角度值变化量
     */
    private fun updateRotateByDelta(value: Float) {
        // 计算当前角度
        val rotate = currentRotation + value
        // Example: currentRotation 30 plus a delta of -5 gives 25.
        updateRotate(rotate)
    }

    /**
     * 更新角度,通过当前的角度
     */
    private fun updateRotate(value: Float) {
        // 计算当前角度
        currentRotation = value
        // Rotates the whole layout around pivotX/pivotY, then passes the angle to the line views
        // with the same 0, 90 and 45 offsets as initLocation.
        this.rotation = value
        binding.topView.setRotate(value)
        binding.endView.setRotate(90 + value)
        binding.biasView.setRotate(value + 45)
    }

    /**
     * 计算角度
     */
    private fun calculateAngle(x1: Float, y1: Float, cx: Float, cy: Float): Float {
        // atan2 on screen axes, where y grows downward, so angles increase clockwise and stay
        // within -180..180: a point straight below the centre gives 90.
        return Math.toDegrees(atan2((y1 - cy).toDouble(), (x1 - cx).toDouble())).toFloat()
    }

    /**
     * 计算手势起点与终点之间的角度
     */
    private fun calculateAngleBetweenLines(
        startX: Float,
        startY: Float,
        endX: Float,
        endY: Float,
        centerX: Float,
        centerY: Float,
    ): Float {
        val center = PointF(centerX, centerY)
        val start = PointF(startX, startY)
        val end = PointF(endX, endY)

        // 计算开始和结束点相对于中心点的坐标
        val startVec = PointF(start.x - center.x, start.y - center.y)
        val endVec = PointF(end.x - center.x, end.y - center.y)

        // 计算向量的点积和叉积
        val dotProduct = startVec.x * endVec.x + startVec.y * endVec.y
        val crossProduct = startVec.x * endVec.y - startVec.y * endVec.x

        // 计算两个向量的长度
        val startLength = kotlin.math.sqrt((startVec.x * startVec.x + startVec.y * startVec.y).toDouble()).toFloat()
        val endLength = kotlin.math.sqrt((endVec.x * endVec.x + endVec.y * endVec.y).toDouble()).toFloat()

        // 计算夹角（弧度）
        val angleRad = acos(dotProduct / (startLength * endLength))

        // 将弧度转换为度数
        val angleDeg = abs(Math.toDegrees(angleRad.toDouble()).toFloat())

        // 确定旋转方向（顺时针或逆时针）
        val direction = if (crossProduct > 0) 1 else -1

        val angle = if (!angleDeg.isNaN()) angleDeg * direction else 0F

        return clampAngle(angle)
    }

    override fun onGlobalLayout() {
        viewTreeObserver.removeOnGlobalLayoutListener(this)
        initLocation()
        // 垂直线
        binding.endView.setType(DrawLineView.DrawLineType.Vertical)
    }

    /**
     * 旋转需要定轴,移动结束后重置轴
     */
    private fun setPivot() {
        // 设置旋转点,相对于自身坐标
        centerX = binding.triangularView.width.toFloat()
        centerY = binding.topView.height.toFloat()
        pivotX = centerX
        pivotY = centerY
        // 移动结束后需要记录其旋转中心相对于画布的坐标
        centerX += x
        centerY += y
        Constant.GlobalConstant.whiteboard.createBg()
    }

    private fun clampAngle(angle: Float): Float {
        val result = angle % 360f
        return if (result < 0) result + 360f else result
    }

    inner class RotateTouchListener : OnTouchListener {
        private var deltaAngle = 0F
        private var currentAngle = 0F

        override fun onTouch(v: View?, event: MotionEvent): Boolean {
            // Multi-finger input is declined; only single-finger rotation is handled.
            if (event.pointerCount > 1) return false
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    sX = event.rawX
                    sY = event.rawY
                    // Only the starting angle is stored; rotation is then applied as per-move
                    // increments.
                    lastAngle = calculateAngle(sX, sY, centerX, centerY)
                }

                MotionEvent.ACTION_UP -> {
                    setPivot()
                }

                MotionEvent.ACTION_MOVE -> {
                    eX = event.rawX
                    eY = event.rawY
                    currentAngle = calculateAngle(eX, eY, centerX, centerY)

                    // The reference advances each move. Crossing the ±180 seam is folded back by
                    // the checks below: for example, a last angle of 170 and a current angle of
                    // -175 give -345, which is corrected to +15.
                    deltaAngle = currentAngle - lastAngle
                    lastAngle = currentAngle

                    // 严格限制 deltaAngle 的范围
                    if (deltaAngle > 180) deltaAngle -= 360
                    else if (deltaAngle < -180) deltaAngle += 360

                    updateRotateByDelta(deltaAngle)
                }
            }
            // Consumes every single-finger event so the handle keeps the gesture.
            return true
        }
    }

    inner class MoveGestureListener : GestureDetector.SimpleOnGestureListener() {

        /**
         * Layout position captured at touch down; each scroll offsets from this start instead of
         * summing distanceX/distanceY.
         */
        private var targetX = 0F
        private var targetY = 0F

        override fun onScroll(
            e1: MotionEvent?,
            e2: MotionEvent,
            distanceX: Float,
            distanceY: Float,
        ): Boolean {
            // Raw coordinates are used because the view moves under the finger and local
            // coordinates would shift with it; for example, a start x of 400 and a 30 px drag
            // right give 430.
            val moveX = targetX + (e2.rawX - e1!!.rawX)
            val moveY = targetY + (e2.rawY - e1.rawY)
            updateLocation(moveX, moveY)
            return true
        }

        override fun onDown(e: MotionEvent): Boolean {
            targetX = x
            targetY = y
            // Returning true makes the detector go on to report scrolls.
            return true
        }

        fun actionUp() {
            // Called on every ACTION_UP of the triangle so the pivot follows the dragged position.
            setPivot()
        }
    }
}
