/*
 * A protractor overlay built from bitmap resources. It always measures to the background image
 * size and can be dragged and closed. onDraw centres the ruler on the background and draws an
 * arrow rotated 45° about a pivot near the ruler's bottom centre, a second unrotated arrow with
 * the same bounds, and exit and rotate icons on the bottom edge. As it draws, it stores each
 * element's bounds in the Rect fields. onTouchEvent classifies each ACTION_DOWN against those
 * stored rects, so hit testing only works once a draw has run. A move gesture drags the view, and
 * lifting after a down on the exit icon calls onClickExit. Blue and red outlines and a pivot dot
 * are drawn on top.
 */
package com.obnetec.whiteboard.ui.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import com.obnetec.umind.R
import com.obnetec.whiteboard.ktx.dp

class Protractor2View @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private lateinit var shapeBitmap: Bitmap //尺子背景
    private lateinit var mainBitmap: Bitmap

    private lateinit var arrowBitmap: Bitmap
    private var arrowStartF = Rect()
    private var arrowEndF = Rect()
    /**
     * This is the centre of the start arrow's rotation, stored in onDraw so that hasArrowStart can
     * undo the same rotation.
     */
    private var arrowStartPivot = Point()

    private lateinit var exitBitmap: Bitmap
    private var exitF = Rect()

    private lateinit var rotateBitmap: Bitmap
    private var rotateF = Rect()

    private var drawF = Rect()

    private var downX = 0f
    private var downY = 0f

    /**
     * Placeholder sizes, replaced in init by the background bitmap's size.
     */
    var mainWidth = 1562
    var mainHeight = 924

    /**
     * Set on each ACTION_DOWN and read by the MOVE and UP events of the same gesture.
     */
    private var type = TypeStatus.TYPE_MOVE

    enum class TypeStatus {
        TYPE_MOVE,
        TYPE_EXIT,
        TYPE_ROTATE,
        TYPE_ARROW_START,
        TYPE_ARROW_END,
        TYPE_DRAW,
    }

    var onClickExit: ((Protractor2View) -> Unit)? = null

    init {
        tag = Protractor2View::class.simpleName
        shapeBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.protractor_bg)
        mainBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.protractor_ruler)
        arrowBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.protractor_arrow)
        exitBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.exit)
        rotateBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.rotate)
        mainWidth = shapeBitmap.width
        mainHeight = shapeBitmap.height
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // This ignores the parent's specs, so the view is always exactly the background's size.
        setMeasuredDimension(mainWidth, mainHeight)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        canvas.drawBitmap(shapeBitmap, 0f, 0f, null)
        // Integer centring. For example, a background 1562 wide and a ruler 1500 wide give left
        // 31.
        val left = (shapeBitmap.width - mainBitmap.width) / 2
        val top = (shapeBitmap.height - mainBitmap.height) / 2
        canvas.drawBitmap(mainBitmap, left.toFloat(), top.toFloat(), null)

        // The pivot sits at the horizontal centre, 10 dp above the ruler's bottom edge.
        val arrowStartX = shapeBitmap.width / 2
        val arrowStartY = top + mainBitmap.height - 10.dp
        val arrowStartX2 = shapeBitmap.width / 2 - arrowBitmap.width / 2
        // The arrow's top sits at half the ruler's top margin.
        val arrowStartY2 = top / 2
        canvas.save()
        // The rect keeps the unrotated bounds. Canvas rotation does not change it, so
        // hasArrowStart rotates touches back about the pivot before testing these bounds.
        arrowStartF.set(arrowStartX2, arrowStartY2, arrowStartX2+arrowBitmap.width, arrowStartY2+arrowBitmap.height)
        arrowStartPivot.set(arrowStartX, arrowStartY)
        canvas.rotate(45f, arrowStartX.toFloat(), arrowStartY.toFloat())
        canvas.drawBitmap(arrowBitmap, null, arrowStartF, null)
        canvas.restore()

        val debugPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        debugPaint.style = Paint.Style.STROKE
        debugPaint.strokeWidth = 1f.dp
        debugPaint.color = Color.BLUE
        canvas.drawRect(arrowStartF, debugPaint)

        // Drawn in red next to the blue unrotated rect, so the two bounds can be compared on
        // screen.
        val newRect = RectUtils.rotateRect(arrowStartF, 45f, Point(arrowStartX, arrowStartY))

        debugPaint.color = Color.RED
        canvas.drawRect(newRect, debugPaint)

        canvas.save()
        // Rotating by 0 leaves this arrow unrotated, so hasArrowEnd can test raw touch coordinates
        // against these bounds.
        arrowEndF.set(arrowStartX2, arrowStartY2, arrowStartX2+arrowBitmap.width, arrowStartY2+arrowBitmap.height)
        canvas.rotate(0f, arrowStartX.toFloat(), arrowStartY.toFloat())
        canvas.drawBitmap(arrowBitmap, null, arrowEndF, null)
        canvas.restore()

        // The exit icon sits on the bottom edge, aligned with the ruler's left side.
        val exitTop = shapeBitmap.height - exitBitmap.height
        exitF.set(left, exitTop, left + exitBitmap.width, exitTop + exitBitmap.height)
        canvas.drawBitmap(exitBitmap, null, exitF, null)

        // The rotate icon mirrors the exit icon, with the same inset from the right edge.
        val rotateLeft = shapeBitmap.width - left - rotateBitmap.width
        val rotateTop = shapeBitmap.height - rotateBitmap.height
        rotateF.set(rotateLeft, rotateTop, rotateLeft + rotateBitmap.width, rotateTop + rotateBitmap.height)
        canvas.drawBitmap(rotateBitmap, null, rotateF, null)

        val paint = Paint()
        paint.color = Color.BLUE
        canvas.drawCircle(arrowStartX.toFloat(), arrowStartY.toFloat(), 2f.dp, paint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when(event.action) {
            MotionEvent.ACTION_DOWN -> {
                // The type comes from where the gesture started and holds for the rest of it.
                updateTypeStatus(event)
                if (type == TypeStatus.TYPE_MOVE) {
                    // Local coordinates work because moving the view by the offset puts the finger
                    // back at the same local point. For example, with a down at local x 50, a
                    // finger at 55 moves the view 5 px right, and the finger is at local 50 again.
                    downX = event.x
                    downY = event.y
                }
            }
            MotionEvent.ACTION_MOVE -> {
                when (type) {
                    TypeStatus.TYPE_MOVE -> {
                        val offsetX = event.x - downX
                        val offsetY = event.y - downY
                        updateViewLocation(offsetX, offsetY)
                    }
                    else -> {}
                }
            }
            MotionEvent.ACTION_UP -> {
                // Fires whenever the down landed on the exit icon, even if the finger moved off it
                // before lifting.
                if (type == TypeStatus.TYPE_EXIT) {
                    onClickExit?.invoke(this)
                }
            }
        }
        // Consuming every event keeps the MOVE and UP events of the gesture coming to this view.
        return true
    }

    private fun updateTypeStatus(event: MotionEvent) {
        // The order of tests sets priority where rects overlap: exit, draw, rotate, start arrow,
        // then end arrow. Any other touch becomes a move.
        if (hasExit(event)) {
            type = TypeStatus.TYPE_EXIT
        } else if (hasDraw(event)) {
            type = TypeStatus.TYPE_DRAW
        } else if (hasRotate(event)) {
            type = TypeStatus.TYPE_ROTATE
        } else if (hasArrowStart(event)) {
            type = TypeStatus.TYPE_ARROW_START
        } else if(hasArrowEnd(event)) {
            type = TypeStatus.TYPE_ARROW_END
        } else {
            type = TypeStatus.TYPE_MOVE
        }
        Log.e("tt", "当前状态：type = $type")
    }

    private fun hasExit(event: MotionEvent): Boolean {
        // The rect stays empty until onDraw sets it, so touches before the first draw fall through
        // to a move.
        if (exitF.isEmpty) return false
        return exitF.contains(event.x.toInt(), event.y.toInt())
    }

    private fun hasRotate(event: MotionEvent): Boolean {
        if (rotateF.isEmpty) return false
        return rotateF.contains(event.x.toInt(), event.y.toInt())
    }

    private fun hasDraw(event: MotionEvent): Boolean {
        if (drawF.isEmpty) return false
        return drawF.contains(event.x.toInt(), event.y.toInt())
    }

    private fun hasArrowStart(event: MotionEvent): Boolean {
        if (arrowStartF.isEmpty) return false
        // Rotates the touch by -45° about the pivot, undoing the canvas rotation, then tests the
        // unrotated rect. For example, a touch 10 px right of the pivot maps to 7.07 px right and
        // 7.07 px up.
        val rad = Math.toRadians(-45.0)
        val dx = event.x - arrowStartPivot.x
        val dy = event.y - arrowStartPivot.y
        val x = arrowStartPivot.x + dx * Math.cos(rad) - dy * Math.sin(rad)
        val y = arrowStartPivot.y + dx * Math.sin(rad) + dy * Math.cos(rad)
        return arrowStartF.contains(x.toInt(), y.toInt())
    }

    private fun hasArrowEnd(event: MotionEvent): Boolean {
        if (arrowEndF.isEmpty) return false
        return arrowEndF.contains(event.x.toInt(), event.y.toInt())
    }

    private fun updateViewLocation(offsetX: Float, offsetY: Float) {
        // The offsets add to the view's current position, so consecutive MOVE events move it step
        // by step.
        this.x += offsetX
        this.y += offsetY
    }

}
