/*
 * A floating PDF reader panel. It loads a file into the inflated viewer, shows the file name and a
 * page counter, and lets the user drag, resize, maximize, page through and snapshot the document.
 * Touches on the root go to a move GestureDetector, which shifts the view's x and y by the
 * finger's raw offset since touch down. Touches on scaleView go to a second detector, which sets
 * the root's layout params to the size at touch down plus that offset. onMeasure records the spec
 * sizes, and a one-shot global layout callback then sizes the root to them. pageNumber is shared
 * by the page buttons, loadPdf and onPageChanged.
 */
package com.obnetec.whiteboard.ui.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.obnetec.umind.manager.ThreadManager
import com.obnetec.whiteboard.databinding.ViewPdfReaderBinding
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener
import java.io.File

class PDFView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs), ViewTreeObserver.OnGlobalLayoutListener, OnPageChangeListener,
    OnLoadCompleteListener {

    /**
     * With attachToParent set to true, the layout is added under this view during construction.
     */
    private val binding: ViewPdfReaderBinding = ViewPdfReaderBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Zero-based page index. onPageChanged keeps it in step with the viewer, the page buttons
     * clamp it, and loadPdf uses it as the default page when it reloads.
     */
    private var pageNumber = 0

    /**
     * Taken from the last measure specs, not the measured result. It serves as the restore size
     * and as the centre for the maximized position.
     */
    private var mWidth = 0
    private var mHeight = 0

    /**
     * The maximize button reads this before flipping it, and a resize drag sets it false.
     */
    var isFull = true

    init {
        isFull = true
        tag = PDFView::class.simpleName
        // Fires after the first layout pass, when onMeasure has already filled mWidth and mHeight.
        viewTreeObserver.addOnGlobalLayoutListener(this)
        // The listeners only read the gesture detectors declared below when a touch arrives, so
        // those detectors are initialized by then.
        setListener()
    }

    private val moveListener = MoveGestureListener()
    private val moveGestureDetector = GestureDetector(context, moveListener, null, true)
    inner class MoveGestureListener : GestureDetector.SimpleOnGestureListener() {

        private var targetX = 0f
        private var targetY = 0f

        override fun onDown(e: MotionEvent): Boolean {
            // The position at touch down is the base for the whole drag, so each scroll step
            // measures the offset from the first event instead of adding up steps.
            targetX = this@PDFView.x
            targetY = this@PDFView.y
            return true
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            // Raw coordinates are used because the view itself moves. For example, x is 100 at
            // touch down and the finger moves 30 px right, so x becomes 130.
            val targetX = targetX + (e2.rawX - e1!!.rawX)
            val targetY = targetY + (e2.rawY - e1.rawY)
            updateLocation(targetX, targetY)
            return true
        }
    }

    private val scaleListener = ScaleGestureListener()
    private val scaleGestureDetector = GestureDetector(context, scaleListener, null, true)
    inner class ScaleGestureListener : GestureDetector.SimpleOnGestureListener() {

        private var currWidth = 0
        private var currHeight = 0

        override fun onDown(e: MotionEvent): Boolean {
            currWidth = this@PDFView.width
            currHeight = this@PDFView.height
            return true
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            with(binding.root) {
                // For example, a width of 800 at touch down and a 50 px drag to the right gives
                // 850.
                layoutParams.width = currWidth + (e2.rawX - e1!!.rawX).toInt()
                layoutParams.height = currHeight + (e2.rawY - e1.rawY).toInt()
                // Assigning layoutParams back to itself makes the view request a layout with the
                // new size.
                layoutParams = layoutParams
            }
            isFull = false
            return true
        }
    }

    /**
     * Returns silently if the file is missing. Otherwise it registers this view for the
     * page-change and load-complete callbacks.
     */
    fun loadPdf(filePath: String) {
        val file = File(filePath)
        if (!file.exists()) return
        binding.topText.text = file.name
        binding.pdfView.fromFile(file)
            .defaultPage(pageNumber)
            .onPageChange(this)
            .onLoad(this)
            .load()
    }

    var onClickExit: ((PDFView) -> Unit)? = null

    override fun onGlobalLayout() {
        // Removing the listener first makes this run once, so later layouts do not undo a user's
        // resize.
        viewTreeObserver.removeOnGlobalLayoutListener(this)
        initLocation()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // MeasureSpec.getSize returns the offered size whatever the mode.
        mWidth = MeasureSpec.getSize(widthMeasureSpec)
        mHeight = MeasureSpec.getSize(heightMeasureSpec)
    }

    private fun setListener() {
        binding.closeView.setOnClickListener {
            onClickExit?.invoke(this)
        }
        binding.root.setOnTouchListener { v, event ->
            moveGestureDetector.onTouchEvent(event)
        }
        binding.scaleView.setOnTouchListener { v, event ->
            scaleGestureDetector.onTouchEvent(event)
        }
        binding.pageTop.setOnClickListener {
            pageNumber--
            if (pageNumber < 0) {
                pageNumber = 0
            }
            binding.pdfView.jumpTo(pageNumber)
        }
        binding.pageNext.setOnClickListener {
            pageNumber++
            if (pageNumber >= pageCount) {
                pageNumber = maxOf(pageCount - 1, 0)
            }
            binding.pdfView.jumpTo(pageNumber)
        }
        binding.pageCut.setOnClickListener {
            catPdfView()
        }
        binding.maxView.setOnClickListener {
            with(binding.root) {
                // isFull is read before the flip below. True switches to the fixed 2024 by 1568
                // size, and false restores the recorded size.
                layoutParams.width = if (isFull) 2024 else mWidth
                layoutParams.height = if (isFull) 1568 else mHeight
                layoutParams = layoutParams
            }
            // This must also run before isFull is flipped, because it reads the same value.
            changFullLocation()
            isFull = !isFull
        }
    }

    private fun changFullLocation() {
        // Maximizing centres the 2024-wide panel on half the recorded width. For example, mWidth
        // 1920 gives x = 960 - 1012 = -52. Restoring moves the panel back to 0,0.
        val newX = if (isFull) mWidth / 2f - 1012f else 0f
        val newY = if (isFull) mHeight / 2f - 784f else 0f
        updateLocation(newX, newY)
    }

    private fun initLocation() {
        with(binding.root) {
            layoutParams.width = mWidth
            layoutParams.height = mHeight
            layoutParams = layoutParams
        }
    }

    private fun updateLocation(newX: Float, newY: Float) {
        this.x = newX
        this.y = newY
    }

    override fun onPageChanged(page: Int, pageCount: Int) {
        pageNumber = page
        // The viewer reports a zero-based page, so one is added for display.
        binding.pageTarget.text = "${page + 1}"
        binding.pageCount.text = "$pageCount"
    }

    private var pageCount = 0
    override fun loadComplete(nbPages: Int) {
        // The next-page clamp uses this total.
        this.pageCount = nbPages
    }

    var onCatBitmap: ((Bitmap) -> Unit)? = null

    private fun catPdfView() {
        // The snapshot is drawn on the UI thread. onCatBitmap is posted back through the main
        // executor, so listeners run on the UI thread.
        val bitmap = Bitmap.createBitmap(
            binding.pdfView.width,
            binding.pdfView.height,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        // This copies the viewer as currently rendered, at its current size.
        binding.pdfView.draw(canvas)
        ThreadManager.getThreadPoolProxy().exeute {
            ContextCompat.getMainExecutor(this.context).execute {
                onCatBitmap?.invoke(bitmap)
            }
        }
    }
}
