package com.obnetec.umind.ktx

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import java.io.ByteArrayOutputStream
import kotlin.math.max

/**
 * A null touchMajor returns this same bitmap. The scale factor is max(touchMajor, height) /
 * height, so it is never below 1. For example, height 20 and touchMajor 50 scale by 2.5.
 */
fun Bitmap.touchScaleChange(touchMajor: Float?): Bitmap {
    touchMajor ?: return this
    val scale = max(touchMajor, height.toFloat())
    val matrix = Matrix().apply {
        // 设置缩放比例
        postScale(scale / height, scale / height)
    }
    return Bitmap.createBitmap(
        this,
        0,
        0,
        width,
        height,
        matrix,
        false
    )
}

/**
 * Only left and top are clamped to 0. Width and height are used as given, so the rect must still
 * fit inside the bitmap.
 */
fun Bitmap.screenshotsRect(rect: Rect): Bitmap {
    return Bitmap.createBitmap(
        this,
        rect.left.coerceAtLeast(0),
        rect.top.coerceAtLeast(0),
        rect.width(),
        rect.height()
    )
}

fun Bitmap.scaleToWidth(targetWidth: Int): Bitmap {
    val aspectRatio = height.toFloat() / width.toFloat()
    // The height keeps the aspect ratio and truncates. For example, 200x100 scaled to width 50
    // gives height 25.
    val targetHeight = (targetWidth * aspectRatio).toInt()
    return Bitmap.createScaledBitmap(this, targetWidth, targetHeight, true)
}

/**
 * 将 Bitmap 转换为 PNG 数据 ByteArray。
 */
fun Bitmap.toByteArray(): ByteArray {
  val stream = ByteArrayOutputStream()
  this.compress(Bitmap.CompressFormat.PNG, 100, stream) // 100 表示无损品质
  return stream.toByteArray()
}

/**
 * 对 Bitmap 图片进行黑白反差化处理。
 * @param "Bitmap"  被调用对象，即需要进行反差化处理的原始图片。
 * @param "contrast" 浮点型，表示对比度。较高的值会增加对比度，较低的值会减小对比度。
 * @return "Bitmap"  返回处理后的图片，经过对比度调整。
 */
fun Bitmap.adjustContrast(contrast: Float): Bitmap {
  // 创建一个与原图相同大小的新的 Bitmap 用于存储处理后的图像
  val bmp = Bitmap.createBitmap(this.width, this.height, this.config!!)

  // 创建一个 Canvas 对象，用于在 Bitmap 上绘制
  val canvas = Canvas(bmp)

  // 创建一个 Paint 对象，用于绘制时设置样式和效果
  val paint = Paint()

  // 创建一个 ColorMatrix 对象，用于调整图像的对比度
  val colorMatrix = ColorMatrix()
  // Scales R, G and B and leaves alpha unchanged. With 1.5, a channel value of 100 becomes 150,
  // and results are clamped to 255.
  colorMatrix.setScale(contrast, contrast, contrast, 1F) // 设置对比度缩放

  // 创建一个颜色过滤器，并设置给 Paint 对象
  val filter = ColorMatrixColorFilter(colorMatrix)
  paint.colorFilter = filter

  // 将原图绘制到新的 Bitmap 上，应用对比度过滤器
  canvas.drawBitmap(this, 0f, 0f, paint)

  // 返回处理后的 Bitmap
  return bmp
}
