package com.obnetec.umind.shape

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import com.obnetec.umind.constant.Constant
import com.obnetec.umind.serialization.SerPaint
import com.obnetec.umind.serialization.SerPath
import com.obnetec.umind.serialization.SerRectF
import kotlin.math.max
import kotlin.math.min

/**
 * A text box on the board. The text wraps at the box width and the box grows downward to hold
 * it. A box narrower than one character of the font takes the text's own width instead, so a
 * box made only to place the text still shows it on one line per paragraph.
 */
class TextEditShape(text: String, rectF: RectF, fontSize: Float, paint: SerPaint) : BaseShape() {

    var text: String = text
        set(value) {
            field = value
            draw = false
        }

    /**
     * A new size, as a pasted text format gives, lays the text out again on the next draw.
     */
    var fontSize: Float = fontSize
        set(value) {
            field = value
            draw = false
        }

    /**
     * The text the select menus read, translate and search.
     */
    val aiText: String
        get() = text

    /**
     * False until the text is laid out for its current text, size and box. Changing the text
     * clears it, so the next draw lays it out again.
     */
    var draw = false

    /**
     * 文本框
     */
    var scaleRect = SerRectF()

    /**
     * Vertical text stacks the characters of each paragraph in a column.
     */
    var isVertical = false

    @Transient
    private var layout: StaticLayout? = null

    init {
        cPaint = SerPaint(paint)
        mPath = SerPath()
        scaleRect.set(rectF)
        relayout()
    }

    private fun relayout() {
        val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
        textPaint.color = cPaint?.color ?: Constant.GlobalConstant.whiteboard?.strokePaint?.color ?: 0
        textPaint.textSize = fontSize
        val content = if (isVertical) verticalText(text) else text
        var width = scaleRect.width()
        if (width < fontSize) {
            width = min(Layout.getDesiredWidth(content, textPaint), max(Constant.GlobalConstant.WIDTH - scaleRect.left, fontSize))
        }
        val newLayout = StaticLayout.Builder
            .obtain(content, 0, content.length, textPaint, max(width.toInt(), 1))
            .build()
        layout = newLayout
        scaleRect.set(
            scaleRect.left, scaleRect.top,
            scaleRect.left + max(width, 1f),
            scaleRect.top + max(scaleRect.height(), newLayout.height.toFloat())
        )
        rebuildPath()
        draw = true
    }

    private fun verticalText(source: String): String {
        return source.split("\n").joinToString("\n\n") { it.toCharArray().joinToString("\n") }
    }

    private fun rebuildPath() {
        mPath.reset()
        mPath.addRect(scaleRect, Path.Direction.CW)
        range.set(scaleRect)
    }

    private fun drawText(canvas: Canvas?) {
        if (!draw || layout == null) {
            relayout()
        }
        val textLayout = layout ?: return
        textLayout.paint.color = cPaint?.color ?: textLayout.paint.color
        canvas ?: return
        canvas.save()
        canvas.translate(scaleRect.left, scaleRect.top)
        textLayout.draw(canvas)
        canvas.restore()
    }

    override fun draw(canvas: Canvas?, paint: SerPaint?) {
        super.draw(canvas, paint)
        drawText(canvas)
    }

    override fun baleDraw(canvas: Canvas?, paint: SerPaint?) {
        super.baleDraw(canvas, paint)
        drawText(canvas)
    }

    /**
     * Turns horizontal text vertical and back.
     */
    fun onTransform() {
        isVertical = !isVertical
        scaleRect.set(scaleRect.left, scaleRect.top, scaleRect.left, scaleRect.top)
        draw = false
    }

    override fun translate(x: Float, y: Float) {
        super.translate(x, y)
        scaleRect.set(scaleRect.left + x, scaleRect.top + y, scaleRect.right + x, scaleRect.bottom + y)
        dx += x
        dy += y
        rebuildPath()
    }

    /**
     * The box scales with the shape and the font follows the height.
     */
    override fun scale(sx: Float, sy: Float, px: Float, py: Float) {
        super.scale(sx, sy, px, py)
        val matrix = Matrix()
        matrix.setScale(sx, sy, px, py)
        val rect = RectF(scaleRect)
        matrix.mapRect(rect)
        scaleRect.set(rect)
        fontSize *= sy
        draw = false
        rebuildPath()
    }

    override fun getRange(): SerRectF {
        return scaleRect
    }

    /**
     * Lays the read-back text out again; SerRectF keeps its bounds in its own fields.
     */
    override fun deserializationReDraw(canvas: Canvas?, baseShape: BaseShape?) {
        val shape = baseShape as? TextEditShape ?: return
        shape.scaleRect.reRectF()
        shape.cPaint?.setActualColor()
        shape.draw = false
        shape.baleDraw(canvas, shape.cPaint)
    }

    override fun clone(): BaseShape {
        val shape = TextEditShape(text, scaleRect, fontSize, cPaint)
        shape.setId(bulidId())
        shape.isVertical = isVertical
        shape.draw = false
        shape.dx = dx
        shape.dy = dy
        shape.z = z
        shape.createIndex = createIndex
        shape.groupID = groupID
        return shape
    }
}
