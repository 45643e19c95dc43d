package com.obnetec.whiteboard.ui

import android.graphics.Bitmap
import android.graphics.PointF

import com.obnetec.umind.constant.Constant

class CommentManager {

    private val screenWidth: Int

    private val screenHeight: Int

    init {
        this.screenWidth = Constant.GlobalConstant.WIDTH
        this.screenHeight = Constant.GlobalConstant.HEIGHT
    }

    /**
     * 计算下一条图片的位置
     */
    fun calculateNextLocation(bitmap: Bitmap): PointF {
        // When the bitmap is not strictly smaller than the screen on an axis, the range falls back
        // to 0 and the clamping below applies. Example: screen 1920 wide, bitmap 400 wide gives x in
        // 0..1519.
        var x = (0 until (screenWidth - bitmap.width).coerceAtLeast(1)).random()
        var y = (0 until (screenHeight - bitmap.height).coerceAtLeast(1)).random()
        fun getLegalX(): Int {
            if (x < 0) {
                // 超出边界, 设置为0
                x = 0
            } else if (x > screenWidth - bitmap.width) {
                // 超出边界, 设置为 屏幕宽度 - bitmap宽度
                x = screenWidth - bitmap.width
            }
            return x
        }

        fun getLegalY(): Int {
            if (y < 0) {
                // 超出边界, 设置为0
                y = 0
            } else if (y > screenHeight - bitmap.height) {
                // 超出边界, 设置为 屏幕高度 - bitmap高度
                y = screenHeight - bitmap.height
            }
            return y
        }
        return PointF(getLegalX().toFloat(), getLegalY().toFloat())
    }

}
