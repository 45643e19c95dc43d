package com.obnetec.umind.shape

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.RectF
import com.obnetec.umind.serialization.SerMatrix
import com.obnetec.umind.serialization.SerPaint
import com.obnetec.umind.serialization.SerRectF
import kotlin.math.max
import kotlin.math.min

/**
 * A picture from the auto-draw resources, put in place of the ink it was chosen for. The picture
 * file at path is fitted into the ink's bounds, keeping its proportions, and drawn in the pen's
 * colour; the matrix puts it at the bounds' top-left corner.
 */
class AutoDrawResShape(val path: String, paint: SerPaint, rectF: SerRectF, matrix: SerMatrix) :
    BitmapShape(loadResBitmap(path, paint, rectF), matrix) {

    init {
        cPaint = SerPaint(paint)
    }

    companion object {
        /**
         * Fails with an exception when the file can't be read as a picture.
         */
        private fun loadResBitmap(path: String, paint: SerPaint, rectF: RectF): Bitmap {
            val source = BitmapFactory.decodeFile(path)
                ?: throw IllegalArgumentException("not a picture: $path")
            val scale = min(
                max(rectF.width(), 1f) / source.width,
                max(rectF.height(), 1f) / source.height
            )
            val width = max((source.width * scale).toInt(), 1)
            val height = max((source.height * scale).toInt(), 1)
            val result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(result)
            val tint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
            // The resource's lines take the pen colour; transparent parts stay transparent.
            tint.colorFilter = PorterDuffColorFilter(paint.color, PorterDuff.Mode.SRC_IN)
            canvas.drawBitmap(source, null, RectF(0f, 0f, width.toFloat(), height.toFloat()), tint)
            source.recycle()
            return result
        }
    }
}
