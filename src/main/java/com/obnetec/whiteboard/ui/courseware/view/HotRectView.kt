/*
 * Draws tappable hot areas over a page and turns taps into hot-area clicks or page turns.
 * setRectList maps each Annotation's x, y, w and h from the remote page size into this view's
 * coordinates, stores the Rect on that annotation and redraws. While hideRect is true, onDraw
 * shades each area and a tap inside one calls onClickHotRect. A tap elsewhere, with isFull set,
 * calls onPrevPage on the left half or onNextPage on the right half.
 */
package com.obnetec.whiteboard.ui.courseware.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.obnetec.whiteboard.ktx.dp
import com.obnetec.whiteboard.ui.courseware.vm.data.Annotation

/**
 *  热点区view
 */
class HotRectView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attributeSet, defStyleAttr) {

    /**
     * Dashed yellow outline stroked on top of each shaded area.
     */
    private val paint = Paint()
    /**
     * Black fill at 30% alpha (255 * 0.3 = 76), drawn under the outline.
     */
    private val skinPaint = Paint()

    /**
     * Annotations whose rect already holds view coordinates; filled only by setRectList.
     */
    private var rectList = arrayListOf<Annotation>()

    var onClickHotRect: ((Annotation) -> Unit)? = null // 点击热点区
    var onPrevPage: (() -> Unit)? = null //上一页
    var onNextPage: (() -> Unit)? = null //下一页

    /**
     * When false, taps never turn the page.
     */
    private var isFull = true //是否全屏
    /**
     * Despite the name, true is the state in which areas are drawn and clickable; false hides them
     * and lets every tap turn the page.
     */
    private var hideRect = false //热点区是否隐藏

    private var mWith: Int = 0
    private var mHeight: Int = 0

    init {
        initPaint()
    }

    /**
     * 初始化画笔
     */
    private fun initPaint() {
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 1f.dp
        paint.isDither = true
        paint.isAntiAlias = true
        paint.color = Color.YELLOW
        paint.pathEffect = DashPathEffect(floatArrayOf(20f, 10f), 0f)

        skinPaint.style = Paint.Style.FILL
        skinPaint.isDither = true
        skinPaint.isAntiAlias = true
        skinPaint.color = Color.BLACK
        skinPaint.alpha = (255 * 0.3).toInt()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        mWith = MeasureSpec.getSize(widthMeasureSpec)
        mHeight = MeasureSpec.getSize(heightMeasureSpec)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            // Returning true for the down event keeps the gesture coming to this view, so the up
            // event arrives.
            MotionEvent.ACTION_DOWN -> {
            }
            MotionEvent.ACTION_UP -> {
                val x = ev.x
                val y = ev.y
                // The hot-area check runs first; the page-turn check then skips taps that landed
                // on a visible area.
                onClickHot(x, y)
                onClickNextOrPrev(x, y)
            }
            else -> {
                return super.onTouchEvent(ev)
            }
        }
        return true
    }

    /**
     * 是否点击上一页或者下一页
     */
    private fun onClickNextOrPrev(x: Float, y: Float) {
        // A tap inside an area counts only while areas are shown, so hidden areas never block
        // paging.
        val isOnHotRect = hasContainsHot(x, y) && hideRect
        if (isFull && !isOnHotRect) {
            // Splits at half the view width; a tap exactly on the middle goes to the next page.
            if (x < width / 2) {
                //点击左边（上一页）
                onPrevPage?.invoke()
            } else {
                //点击右边（下一页）
                onNextPage?.invoke()
            }
        }
    }

    /**
     * 是否点击热点区
     */
    private fun hasContainsHot(x: Float, y: Float): Boolean {
        // Coordinates are truncated to Int before the test, and annotations without a rect are
        // skipped.
        rectList.forEach { item ->
            item.rect?.apply {
                if (this.contains(x.toInt(), y.toInt())) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * 点击热点区
     */
    private fun onClickHot(x: Float, y: Float) {
        if (hideRect) {
            // Every area containing the point is reported, so overlapping areas each fire the
            // callback.
            rectList.forEach { item ->
                item.rect?.apply {
                    if (this.contains(x.toInt(), y.toInt())) {
                        onClickHotRect?.invoke(item)
                    }
                }
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        //绘制热点区
        if (hideRect) {
            rectList.forEach { item ->
                item.rect?.apply {
                    // The fill is drawn before the stroke so the dashed outline stays on top; both
                    // use a 9dp corner radius.
                    canvas.drawRoundRect(
                        RectF(this),
                        9f.dp,
                        9f.dp,
                        skinPaint
                    )
                    canvas.drawRoundRect(
                        RectF(this),
                        9f.dp,
                        9f.dp,
                        paint
                    )
                }
            }
        }
    }

    /**
     * 设置热点区列表
     */
    fun setRectList(
        list: List<Annotation>?, remoteWidth: Int?,
        remoteHeight: Int?
    ) {
        // Null input leaves the current list and drawing unchanged.
        if (null == list) return
        if (null == remoteWidth || null == remoteHeight) return
        if (rectList.isNotEmpty()) {
            rectList.clear()
        }
        // The conversion reads the view's current width and height, so it needs the view laid out.
        val listNew = getHotRectList(list, remoteWidth, remoteHeight)
        rectList.addAll(listNew)
        invalidate()
    }

    /**
     * 获取换算过后的热点区列表
     */
    private fun getHotRectList(
        list: List<Annotation>,
        remoteWidth: Int,
        remoteHeight: Int
    ): List<Annotation> {
        val newHotRectList = arrayListOf<Annotation>()
        val viewWidth = width
        val viewHeight = height
        // The remote page is fitted to the view's height and centered horizontally. Example:
        // remote 1920x1080 in a 2000x1000 view gives newViewWidth 1777.8, both scales 1.08 and
        // correctX 111.1, so remote x 960 maps to 960 / 1.08 + 111.1 = 1000, the view's center.
        val aspectRatio = remoteWidth.toFloat() / remoteHeight.toFloat()
        val newViewWidth = viewHeight.toFloat() * aspectRatio
        val widthScale: Float = remoteWidth.toFloat() / newViewWidth * 1.0f
        val heightScale: Float = remoteHeight.toFloat() / viewHeight.toFloat() * 1.0f
        val correctX = ((viewWidth.toFloat() - newViewWidth) / 2f)
        list.forEach { item ->
            val rect = Rect(
                item.x,
                item.y,
                item.x + item.w,
                item.y + item.h
            )
            // Each edge is scaled, then truncated to Int; only x gets the centering offset.
            val newL = (rect.left.toFloat() / widthScale + correctX).toInt()
            val newT = (rect.top.toFloat() / heightScale).toInt()
            val newR = (rect.right.toFloat() / widthScale + correctX).toInt()
            val newB = (rect.bottom.toFloat() / heightScale).toInt()
            rect.set(
                newL,
                newT,
                newR,
                newB
            )
            // The passed Annotation objects themselves receive the new rect and are returned in
            // the same order.
            item.rect = rect
            newHotRectList.add(item)
        }
        return newHotRectList
    }

    /**
     * 清空热点区
     */
    fun closeHotRect() {
        // Only the list is cleared; hideRect keeps its value.
        if (rectList.isNotEmpty()) {
            rectList.clear()
        }
        invalidate()
    }

    /**
     * 隐藏或显示热点区
     */
    fun setHotRect(isHide: Boolean) {
        // isHide true calls hideHotRect, which sets hideRect and so shows and enables the areas.
        if (isHide) {
            hideHotRect()
        } else {
            showHotRect()
        }
    }

    private fun hideHotRect() {
        this.hideRect = true
        invalidate()
    }

    private fun showHotRect() {
        this.hideRect = false
        invalidate()
    }


}
