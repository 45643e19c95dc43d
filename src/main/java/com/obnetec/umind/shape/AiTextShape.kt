package com.obnetec.umind.shape

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import com.obnetec.umind.serialization.SerPaint
import com.obnetec.umind.serialization.SerPath
import com.obnetec.umind.serialization.SerRectF
import kotlin.math.max

/**
 * Text recognised from handwriting, put where the ink was. The font is as high as the ink's
 * bounds, so the text takes the size of the writing it replaces; each paragraph stays on one
 * line and the box takes the text's width.
 */
class AiTextShape(text: String, rectF: SerRectF, paint: SerPaint) : BaseShape() {

    var text: String = text
        set(value) {
            field = value
            draw = false
        }

    /**
     * The recognised text, as the select menus read it.
     */
    val aiText: String
        get() = text

    /**
     * False until the text is laid out for its current text and size. Changing the text clears
     * it, so the next draw lays it out again.
     */
    var draw = false

    /**
     * Font size in pixels, taken from the height of the recognised ink. A new size lays the text
     * out again on the next draw.
     */
    var fontHeight: Float = max(rectF.height(), MIN_FONT_HEIGHT)
        set(value) {
            field = value
            draw = false
        }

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
        textPaint.color = cPaint?.color ?: 0
        textPaint.textSize = fontHeight
        val content = if (isVertical) {
            text.split("\n").joinToString("\n\n") { it.toCharArray().joinToString("\n") }
        } else {
            text
        }
        val width = max(Layout.getDesiredWidth(content, textPaint), 1f)
        val newLayout = StaticLayout.Builder
            .obtain(content, 0, content.length, textPaint, width.toInt() + 1)
            .build()
        layout = newLayout
        scaleRect.set(scaleRect.left, scaleRect.top, scaleRect.left + width, scaleRect.top + newLayout.height)
        mPath.reset()
        mPath.addRect(scaleRect, Path.Direction.CW)
        range.set(scaleRect)
        draw = true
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
        draw = false
    }

    override fun translate(x: Float, y: Float) {
        super.translate(x, y)
        scaleRect.set(scaleRect.left + x, scaleRect.top + y, scaleRect.right + x, scaleRect.bottom + y)
        dx += x
        dy += y
        mPath.offset(x, y)
        range.set(scaleRect)
    }

    /**
     * The text scales with the height; its box is laid out again at the scaled corner.
     */
    override fun scale(sx: Float, sy: Float, px: Float, py: Float) {
        super.scale(sx, sy, px, py)
        val matrix = Matrix()
        matrix.setScale(sx, sy, px, py)
        val rect = RectF(scaleRect)
        matrix.mapRect(rect)
        scaleRect.set(rect)
        fontHeight = max(fontHeight * sy, MIN_FONT_HEIGHT)
        draw = false
        relayout()
    }

    override fun getRange(): SerRectF {
        return scaleRect
    }

    /**
     * Lays the read-back text out again; SerRectF keeps its bounds in its own fields.
     */
    override fun deserializationReDraw(canvas: Canvas?, baseShape: BaseShape?) {
        val shape = baseShape as? AiTextShape ?: return
        shape.scaleRect.reRectF()
        shape.cPaint?.setActualColor()
        shape.draw = false
        shape.baleDraw(canvas, shape.cPaint)
    }

    override fun clone(): BaseShape {
        val shape = AiTextShape(text, scaleRect, cPaint)
        shape.setId(bulidId())
        shape.fontHeight = fontHeight
        shape.isVertical = isVertical
        shape.draw = false
        shape.dx = dx
        shape.dy = dy
        shape.z = z
        shape.createIndex = createIndex
        shape.groupID = groupID
        return shape
    }

    companion object {
        private const val MIN_FONT_HEIGHT = 12f
    }
}
