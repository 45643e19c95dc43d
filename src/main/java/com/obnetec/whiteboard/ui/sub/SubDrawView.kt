/*
 * Draws handwritten strokes from SubMotionEvent input onto pages held by SubPageManager. Input,
 * page loads, clear, undo, the lock toggle and the cache switch are posted to one HandlerThread
 * and run there in order, while onDraw reads the same collections on the UI thread. Each pointer
 * id keeps one active MPath in pathMap, and a new ACTION_DOWN for that id moves its old path into
 * pathList as finished. With doubleCache on, finished strokes are painted once into bitmap1 and
 * active ones into bitmap2, and onDraw stacks the two bitmaps; otherwise onDraw redraws every
 * path.
 */
package com.obnetec.whiteboard.ui.sub

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Path
import android.graphics.PorterDuff
import android.os.Handler
import android.os.HandlerThread
import android.os.Process
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.SoundEffectConstants
import android.view.View
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class SubDrawView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    /**
     * One stroke whose paint is fixed at creation, so a later pen change does not recolour it;
     * time records the last edit for undo's idle test.
     */
    class MPath(val paint: Paint) : Path() {
        private var lastX = 0f
        private var lastY = 0f
        var time = System.currentTimeMillis()

        override fun moveTo(x: Float, y: Float) {
            time = System.currentTimeMillis()
            lastX = x
            lastY = y
            // Clears any earlier geometry, so each moveTo begins a fresh stroke.
            reset()
            super.moveTo(x, y)
        }

        // Smooths the stroke by curving through the midpoint between the last and the new point
        fun quadTo(x: Float, y: Float) {
            time = System.currentTimeMillis()
            // Repeated identical points are skipped. Example: last (0,0) and new (10,20) give a
            // curve to (5,10) with (0,0) as control, and (10,20) becomes the next control point.
            if (lastX != x || lastY != y) {
                quadTo(
                    lastX, lastY,
                    (x + lastX) / 2, (y + lastY) / 2
                )
                lastX = x
                lastY = y
            }
        }
    }

    private val pageManager = SubPageManager()
    private val handlerThread = HandlerThread("SubEventHandler_" + id, Process.THREAD_PRIORITY_FOREGROUND)
    private val h: Handler by lazy {
        Handler(handlerThread.looper)
    }
    private var whitePaint = Paint()
    private var redPaint = Paint()
    private var currPaint = whitePaint
    private var currPage = pageManager.newPage()
    /**
     * True makes onDraw stack the two cached bitmaps; false makes it redraw every path directly.
     */
    private var doubleCache = false

    /**
     * While true, incoming SubMotionEvents are dropped; it starts true and each loadPage sets it
     * back to false.
     */
    private var lock = true
    /**
     * The active stroke per pointer id and the finished strokes in drawing order; loadPage
     * replaces both with the current page's own collections.
     */
    private var pathMap = ConcurrentHashMap<Int, MPath>(10)
    private var pathList = CopyOnWriteArrayList<MPath>()
    /**
     * These 1x1 placeholders last until loadPage swaps in the page's bitmaps; bitmap1 holds
     * finished strokes and bitmap2 active ones.
     */
    private var bitmap1 = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
    private var canvas1 = Canvas(bitmap1)
    private var bitmap2 = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
    private var canvas2 = Canvas(bitmap2)
    /**
     * Counts the pathList entries already painted into bitmap1, so drawPath paints only the newer
     * ones.
     */
    private var lastDrawCount = 0

    init {
        whitePaint.isAntiAlias = true
        whitePaint.isDither = true
        whitePaint.style = Paint.Style.STROKE
        whitePaint.pathEffect = CornerPathEffect(30f)
        whitePaint.strokeJoin = Paint.Join.ROUND
        whitePaint.strokeCap = Paint.Cap.ROUND
        whitePaint.strokeMiter = 1.2f
        whitePaint.strokeWidth = ConvertUtils.dp2px(1.5f).toFloat()
        whitePaint.color = Color.WHITE
        whitePaint.flags = Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG

        redPaint.isAntiAlias = true
        redPaint.isDither = true
        redPaint.style = Paint.Style.STROKE
        redPaint.pathEffect = CornerPathEffect(10f)
        redPaint.strokeJoin = Paint.Join.ROUND
        redPaint.strokeCap = Paint.Cap.ROUND
        redPaint.strokeMiter = 1.2f
        redPaint.strokeWidth = ConvertUtils.dp2px(1.5f).toFloat()
        redPaint.color = Color.RED
        redPaint.flags = Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG

        canvas1.drawFilter = PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG)
        canvas2.drawFilter = PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG)
        // Must run before loadPage, whose h.post first builds the lazy Handler from this thread's
        // looper, and HandlerThread.getLooper returns null for a thread not yet started.
        handlerThread.start()
        loadPage(currPage)
    }

    /**
     * Returns the pointer's active path, or creates and registers one with the current paint, e.g.
     * when a MOVE arrives without a DOWN.
     */
    private fun genPath(id: Int) =
        pathMap[id] ?: MPath(currPaint).also {
            pathMap[id] = it
        }

    /**
     * Consumes raw touches without drawing; strokes come only through the SubMotionEvent overload.
     */
    override fun onTouchEvent(event: MotionEvent) = true

    private fun loadPage(page: SubPage) {
        h.post {
            val samePage = currPage == page
            currPage = page
            lock = true
            // The view now writes straight into the page's objects, so strokes stay with that page
            // after switching away; its bitmap already holds its finished strokes, so none are
            // repainted.
            canvas1 = page.canvas1
            canvas2 = page.canvas2
            bitmap1 = page.bitmap1
            bitmap2 = page.bitmap2
            pathMap = page.pathMap
            pathList = page.pathList
            lastDrawCount = pathList.size
            lock = false
            if (!samePage) {
                // The page number is 1-based, e.g. the third page in the list shows 3.
                ToastUtils.showShort("PageCode:${pageManager.pageList.indexOf(page) + 1}")
            }
            postInvalidate()
        }
    }

    fun onTouchEvent(it: SubMotionEvent) {
        if (lock) return
        h.post {
            when (it.action) {
                MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                    genPath(it.id).quadTo(it.x, it.y)
                }
                MotionEvent.ACTION_DOWN -> {
                    // A new DOWN finishes that pointer's previous stroke by moving it to the list
                    // before replacing it.
                    pathMap[it.id]?.let { p -> pathList.add(p) }
                    MPath(currPaint).apply { moveTo(it.x, it.y) }.let { p ->
                        pathMap[it.id] = p
                    }
                }
            }
            drawPath()
        }
    }

    private fun drawPath() {
        // Example: with 5 finished strokes and lastDrawCount 3, entries 3 and 4 are painted into
        // bitmap1 and the count becomes 5.
        if (lastDrawCount < pathList.size) {
            for (mPath in pathList.subList(lastDrawCount, pathList.size)) {
                canvas1.drawPath(mPath, mPath.paint)
            }
            lastDrawCount = pathList.size
        }
        // Active strokes are drawn in full on every event because each path is still growing.
        for (mPath in pathMap.values) {
            canvas2.drawPath(mPath, mPath.paint)
        }
        postInvalidate()
    }

    private fun drawPathMain(canvas: Canvas) {
        for (mPath in pathList) {
            canvas.drawPath(mPath, mPath.paint)
        }
        lastDrawCount = pathList.size
        for (mPath in pathMap.values) {
            canvas.drawPath(mPath, mPath.paint)
        }
    }

    override fun onDraw(canvas: Canvas) {
        if (doubleCache) {
            canvas.drawBitmap(bitmap1, 0f, 0f, currPaint)
            canvas.drawBitmap(bitmap2, 0f, 0f, currPaint)
        } else {
            drawPathMain(canvas)
        }
    }

    fun clear() {
        h.post {
            pathMap.clear()
            pathList.clear()
            lastDrawCount = 0
            canvas1.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
            canvas2.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
            postInvalidate()
        }
        // View.post plays the click on the UI thread, apart from the queued handler work.
        post { playSoundEffect(SoundEffectConstants.NAVIGATION_DOWN) }
    }

    fun prevPage() {
        ToastUtils.showShort("Previous")
        loadPage(pageManager.prev(currPage))
        post { playSoundEffect(SoundEffectConstants.NAVIGATION_DOWN) }
    }

    fun nextPage() {
        ToastUtils.showShort("Next")
        loadPage(pageManager.nextPage(currPage))
        post { playSoundEffect(SoundEffectConstants.NAVIGATION_DOWN) }
    }

    fun newPage() {
        loadPage(pageManager.newPage())
        post { playSoundEffect(SoundEffectConstants.NAVIGATION_DOWN) }
    }

    fun undo() {
        h.post {
            // Strokes idle for more than 200 ms count as finished and move to the list
            for (mPath in pathMap) {
                if (System.currentTimeMillis() - mPath.value.time > 200) {
                    pathList.add(mPath.value)
                    pathMap.remove(mPath.key)
                }
            }
            // With nothing finished, undo does nothing, so a stroke touched within the last 200 ms
            // cannot be undone yet.
            if (pathList.isEmpty()) return@post
            LogUtils.a("undo-1-${pathList.size}")
            pathList.removeLast()
            LogUtils.a("undo-2-${pathList.size}")
            // bitmap1 is rebuilt from the remaining list, and bitmap2 is blanked; active strokes
            // reappear at the next drawPath.
            canvas1.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
            for (mPath in pathList) {
                canvas1.drawPath(mPath, mPath.paint)
            }
            lastDrawCount = pathList.size
            canvas2.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
            postInvalidate()
        }
        post { playSoundEffect(SoundEffectConstants.NAVIGATION_DOWN) }
    }

    fun lockUnlock() {
        h.post { lock = !lock }
        post { playSoundEffect(SoundEffectConstants.NAVIGATION_DOWN) }
    }

    fun redPen() {
        // This is set at once rather than posted, and only paths created afterwards use it.
        currPaint = redPaint
        post { playSoundEffect(SoundEffectConstants.NAVIGATION_DOWN) }
    }

    fun whitePen() {
        currPaint = whitePaint
        post { playSoundEffect(SoundEffectConstants.NAVIGATION_DOWN) }
    }

    fun setDoubleCache(value: Boolean) {
        h.post { doubleCache = value }
    }

    fun currPage2Bitmap() {
        ImageUtils.view2Bitmap(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // quitSafely lets already-due messages finish and then stops the looper, so later posts to
        // h are not run.
        handlerThread.quitSafely()
    }
}
