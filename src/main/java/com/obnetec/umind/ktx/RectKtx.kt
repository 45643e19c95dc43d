package com.obnetec.umind.ktx

import android.graphics.RectF

/**
 * 扩展功能：RectF 类的扩展函数
 *
 * @receiver Rect 要被扩展的矩形区域对象
 * @param dp 要扩展的像素数，可以是正数或负数
 * @return 返回扩展后的当前 RectF 对象
 */
fun RectF.expand(dp: Float): RectF {
    // 通过扩展指定像素数来更新矩形区域
    return this.apply {
        // A negative inset moves each edge outward by dp and changes this rect in place. A width
        // of 10 with dp 2 becomes 14.
        inset(-dp, -dp)
    }
}
