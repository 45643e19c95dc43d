/*
 * Lets the user pick a table size by dragging over a 6 by 6 grid. onMeasure splits the view into
 * equal cells and seeds a 2 by 2 selection. Touches move endCell, updateSelection fills
 * selectedCells from the fixed top-left startCell to endCell, and onDraw outlines the grid and
 * then the selection. On lift, the end cell's row and column counts, clamped to 2..6, go to
 * onSelect.
 */
package com.obnetec.whiteboard.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.obnetec.whiteboard.R
import com.obnetec.whiteboard.ktx.dp

class CreateFormView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val rows = 6
    private val cols = 6
    private var mWidth: Int = 0
    private var mHeight: Int = 0
    private var unitWidth: Int = 0
    private var unitHeight: Int = 0

    private var baseColor = Color.parseColor("#474747")
    private var selectColor = Color.parseColor("#ffffff")

    private val basePaint = Paint().apply {
        color = baseColor
        style = Paint.Style.STROKE
        strokeWidth = 1f.dp
    }

    private val selectedCells = mutableSetOf<Pair<Int, Int>>()

    /**
     * This runs while unitWidth is still 0: 0f / 0 is NaN and NaN.toInt() is 0, so startCell is
     * (0, 0), the top-left cell.
     */
    private var startCell: Pair<Int, Int>? = getCell(0f, 0f)
    private var endCell: Pair<Int, Int>? = null

    var onSelect : ((width:Int,height:Int) -> Unit)? = null

    init {
        // The styled colors are read after basePaint was built with the default. Both draw methods
        // set the paint color on every draw, so the styled values still take effect.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CreateFormView)
        baseColor = typedArray.getColor(R.styleable.CreateFormView_baseColor, Color.parseColor("#474747"))
        selectColor = typedArray.getColor(R.styleable.CreateFormView_selectColor, Color.parseColor("#ffffff"))
        typedArray.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            mWidth = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
            mHeight = getDefaultSize(suggestedMinimumHeight, heightMeasureSpec)

        // Integer division leaves any remainder unused: a 305 px wide view gives 50 px cells and a
        // 5 px strip at the right.
        unitWidth = mWidth / rows
        unitHeight = mHeight / cols

        // Every measure resets the selection to the 2 by 2 block at the top-left, since the point
        // (unitWidth, unitHeight) falls in cell (1, 1).
        endCell = getCell( 1.0f * unitWidth ,  1.0f * unitHeight)
        updateSelection()
    }

    override fun onDraw(canvas: Canvas) {
        drawGrid(canvas)
        drawSelectedCells(canvas)
    }

    private fun drawGrid(canvas: Canvas) {

        for (i in 0 until rows) {
            for (j in 0 until cols) {
                val left = j * unitWidth
                val top = i * unitHeight
                basePaint.color = baseColor
                val right = left + unitWidth
                val bottom = top + unitHeight
                canvas.drawRect(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat(), basePaint)
                basePaint.color = baseColor
                canvas.drawRect(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat(), basePaint)
            }
        }
    }

    private fun drawSelectedCells(canvas: Canvas) {
        for (cell in selectedCells) {
            val left = cell.second * unitWidth
            val top = cell.first * unitHeight
            val right = left + unitWidth
            val bottom = top + unitHeight
            basePaint.color = selectColor
            basePaint.alpha = 100
            canvas.drawRect(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat(), basePaint)
            basePaint.alpha = 255
            canvas.drawRect(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat(), basePaint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN->{
                // A down event only records the cell; the highlight changes on the first move.
                endCell = getCell(event.x, event.y)
            }
            MotionEvent.ACTION_MOVE -> {
                endCell = getCell(event.x, event.y)
                updateSelection()
                invalidate()
            }
            MotionEvent.ACTION_UP -> {
                // Cell indices are 0-based, so +1 turns them into counts: lifting over cell (3, 4)
                // sends onSelect(4, 5). Row index 8 becomes 9 and is clamped to 6, and a null
                // endCell sends 6 by 6.
                val row = (endCell?.first ?: 5)+1
                val col = (endCell?.second ?: 5)+1
                onSelect?.invoke(row.coerceIn(2, 6), col.coerceIn(2, 6))
                // selectedCells is left unchanged, so the last highlight stays drawn after the
                // lift.
                endCell = null
                invalidate()
            }
        }

        return true
    }

    private fun getCell(x: Float, y: Float): Pair<Int, Int> {
        // The division truncates toward zero, so a point slightly left of or above the view still
        // maps to cell 0.
        val col = (x / unitWidth).toInt()
        val row = (y / unitHeight).toInt()
        return row to col
    }

    private fun updateSelection() {
        if (startCell == null || endCell == null) return
        // 钳制行列范围，防止越界
        selectedCells.clear()
        val (r1 ,c1 ) = startCell!!.first.coerceIn(0, rows - 1) to startCell!!.second.coerceIn(0, cols - 1)
        // The end is clamped to at least 1 on each axis. With the start at (0, 0), the selection
        // therefore never drops below 2 by 2 and never exceeds 6 by 6.
        val (r2, c2) = endCell!!.first.coerceIn(1, rows - 1) to endCell!!.second.coerceIn(1, cols - 1)

        val minRow = minOf(r1, r2)
        val maxRow = maxOf(r1, r2)
        val minCol = minOf(c1, c2)
        val maxCol = maxOf(c1, c2)

        val width = maxRow - minRow
        val height = maxCol - minCol
        if (width < 1 || height < 1) return

        // 确保范围有效
        if (minRow > maxRow) return

        for (r in (minRow)..maxRow) {
            for (c in (minCol)..maxCol) {
                selectedCells.add(r to c)
            }
        }
    }

}
