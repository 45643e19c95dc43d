/*
 * Image view that draws its image and then outlines a red, unfilled rectangle inset from its
 * edges, redrawn on each onDraw call.
 */
package com.obnetec.whiteboard.ui.documentcamera

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.obnetec.whiteboard.ktx.getDp

class ScanImageView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    canvas.save()

    // The insets are getDp(50F) from the left, right and bottom and getDp(100F) from the top, so
    // the right and bottom edges follow the view's current size.
    val leftMargin = getDp(50F)
    val topMargin = getDp(100F)
    val rightMargin = width - getDp(50F)
    val bottomMargin = height - getDp(50F)

    val paint = Paint()
    paint.color = Color.RED
    paint.style = Paint.Style.STROKE
    canvas.drawRect(leftMargin, topMargin, rightMargin, bottomMargin, paint)

    canvas.restore()
  }
}
