/*
 * Scales bitmaps by building a Matrix and passing it to createBitmap with filtering on, either by
 * factors or to a target pixel size.
 */
package com.obnetec.whiteboard.ktx

import android.graphics.Bitmap
import android.graphics.Matrix

/**
 * 缩放按比例,sx sy为缩放比例
 * @return Bitmap
 */
fun Bitmap.scale(sx: Float,sy: Float) = Matrix().let {
    it.postScale(sx, sy)
    Bitmap.createBitmap(this, 0, 0, this.width, this.height,it, true)
}

/**
 * 缩放到指定像素点的宽和高.
 * @return Bitmap
 */
fun Bitmap.scale(width: Int,height: Int) = Matrix().let {
    // Each factor is the target size over the source size; for example, a width of 200 scaled to
    // 100 gives 0.5.
    it.setScale(width.toFloat()/this.width, height.toFloat()/this.height)
    Bitmap.createBitmap(this, 0, 0, this.width, this.height, it, true)
}
