/*
 * Turns an arbitrary bitmap into a fully opaque bitmap that exactly fills the screen. The image is
 * scaled to cover the screen, centre-cropped onto a screen-sized canvas, and then every pixel's
 * alpha is forced to full.
 */
package com.obnetec.whiteboard.ui.windows.background

import android.graphics.Bitmap
import android.graphics.Canvas
import com.blankj.utilcode.util.ScreenUtils

/**
 * 处理位图任务（缩放和居中）
 */
internal class ProcessBitmapTask(
    private val bitmap: Bitmap?
) {
    suspend fun invoke(): Bitmap? {
        if (bitmap == null) return null
        
        val screenWidth = ScreenUtils.getScreenWidth()
        val screenHeight = ScreenUtils.getScreenHeight()
        val scaleX = screenWidth.toFloat() / bitmap.width
        val scaleY = screenHeight.toFloat() / bitmap.height
        // Taking the larger factor covers both axes. For example, a 1000x500 image on a 1920x1080
        // screen gives 1.92 and 2.16, so it is scaled to 2160x1080.
        val scale = maxOf(scaleX, scaleY)

        val scaledBitmap = Bitmap.createScaledBitmap(
            bitmap,
            (bitmap.width * scale).toInt(),
            (bitmap.height * scale).toInt(),
            true
        )

        // 计算居中裁剪
        val left = (scaledBitmap.width - screenWidth) / 2
        // With that 2160x1080 result, left is 120 and top is 0, so 120 pixels are cut from each
        // side.
        val top = (scaledBitmap.height - screenHeight) / 2

        val finalBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(finalBitmap)

        canvas.drawBitmap(scaledBitmap, -left.toFloat(), -top.toFloat(), null)
        // createScaledBitmap can return the input itself when the size does not change, and the
        // caller's bitmap must not be recycled.
        if (scaledBitmap !== bitmap) scaledBitmap.recycle()

        // 确保不透明度为100%
        val pixels = IntArray(finalBitmap.width * finalBitmap.height)
        finalBitmap.getPixels(pixels, 0, finalBitmap.width, 0, 0, finalBitmap.width, finalBitmap.height)
        for (i in pixels.indices) {
            // OR-ing in 0xff000000 sets alpha to 255 and keeps the colour bits unchanged.
            pixels[i] = pixels[i] or 0xff000000.toInt()
        }
        finalBitmap.setPixels(pixels, 0, finalBitmap.width, 0, 0, finalBitmap.width, finalBitmap.height)
        
        return finalBitmap
    }
    
}
