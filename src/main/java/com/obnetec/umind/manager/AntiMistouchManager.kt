/*
 * Decides, for each new touch pointer, whether it should be ignored as an accidental palm or side
 * touch while other fingers are writing. The first pointer is always accepted. Later pointers are
 * rejected when they land inside the protection zone of any accepted finger that has been down for
 * at least the threshold time. The caller should report a pointer down through
 * shouldInterceptTouch, moves through updateFingerPosition, and lifts through onFingerUp or reset.
 * Every method reads and changes the same two plain mutable collections on one shared instance.
 */
package com.obnetec.umind.manager

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import com.blankj.utilcode.util.ConvertUtils

/**
 * 防误触管理器类
 * 提供防误触功能，防止在绘制时误触
 * 实现了多手指同时书写追踪功能，支持检测和保护多个正在绘制的手指
 */
class AntiMistouchManager private constructor() {

    /**
     * The companion holds the lazily created shared instance and the 150 ms age threshold. A
     * writing finger must reach this age before its zone is tested in isInAnyAntiMistouchArea or
     * drawn in drawAntiMistouchBorder.
     */
    companion object {
        @Volatile
        private var instance: AntiMistouchManager? = null
        
        // 时间阈值配置（毫秒）- 书写时间超过此值才开启防误触
        private const val ANTI_MISTOUCH_TIME_THRESHOLD = 150L
        
        /**
         * 获取单例实例
         */
        fun getInstance(): AntiMistouchManager {
            // This is double-checked locking. The fast path reads the volatile field without a
            // lock, and the re-check inside synchronized makes sure that two racing first callers
            // still create only one instance.
            return instance ?: synchronized(this) {
                instance ?: AntiMistouchManager().also { instance = it }
            }
        }
    }
    
    // 防误触区域配置
    private val antiMistouchRectHalfWidth = 400f  // 矩形区域的半宽（像素）
    /**
     * The rectangle is 800 px wide (2 × 400) and reaches 90 px above the finger point, with its
     * bottom edge on the finger's y. These are raw pixels, not dp.
     */
    private val antiMistouchRectHeight = 90f      // 矩形区域的高度（像素）
    private val antiMistouchEllipseHalfWidth = 400f  // 椭圆区域的半宽（像素）
    /**
     * The ellipse is centred on the finger, with semi-axes of 400 px horizontally and 500 px
     * vertically. Only its lower half is used, so the zone reaches 500 px below the finger but
     * only 90 px above it.
     */
    private val antiMistouchEllipseHeight = 500f      // 椭圆区域的高度（像素）
    
    // 多手指书写追踪机制
    // 数据结构：存储每个正在绘制的手指信息
    private data class WritingFinger(
        val fingerId: Int,           // 手指ID（pointerId）
        var x: Float,                // 手指当前X坐标
        var y: Float,                // 手指当前Y坐标
        val downTime: Long = System.currentTimeMillis()  // 手指按下时间
    )
    
    /**
     * Entries are keyed by pointer id. A repeated id replaces the earlier entry with a new
     * WritingFinger, which also restarts its downTime.
     */
    private val writingFingers = mutableMapOf<Int, WritingFinger>()
    
    // 被拦截的手指ID集合
    private val interceptedFingerIds = mutableSetOf<Int>()
    
    // 防误触边框画笔
    private var antiMistouchBorderPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        /**
         * The border stroke width is converted from dp, while the zone geometry it outlines is in
         * raw pixels.
         */
        strokeWidth = ConvertUtils.dp2px(2f).toFloat()
        color = android.graphics.Color.GREEN
        alpha = 150  // 半透明
    }
    
    /**
     * 检查触摸事件是否应该被拦截
     * 在防误触区域内的新手指被标记为拦截
     */
    fun shouldInterceptTouch(fingerId: Int, x: Float, y: Float): Boolean {
        android.util.Log.d("AntiMistouch", "检查手指: fingerId=$fingerId, x=$x, y=$y")
        android.util.Log.d("AntiMistouch", "当前已有${writingFingers.size}个书写手指: ${writingFingers.keys}")
        android.util.Log.d("AntiMistouch", "当前已有${interceptedFingerIds.size}个被拦截手指: $interceptedFingerIds")
        
        // 第一个手指总是会被允许的，同时也开始计时
        if (writingFingers.isEmpty()) {
            // With no writing finger present nothing can protect, so the pointer is accepted and
            // its downTime starts the 150 ms clock. interceptedFingerIds is not consulted here.
            writingFingers[fingerId] = WritingFinger(fingerId, x, y)
            android.util.Log.d("AntiMistouch", "第一个手指按下，允许: ID=$fingerId, x=$x, y=$y")
            return false
        }
        
        // 检查是否在防误触区域内，在防误触区域就是拦截，不在就是放行
        val isInAntiMistouchArea = isInAnyAntiMistouchArea(x, y)
        
        // An accepted pointer joins writingFingers and can protect others once it is 150 ms old.
        // An intercepted pointer is only recorded by id, with no position, so it never creates a
        // zone.
        if (!isInAntiMistouchArea) {
            // 不在防误触区域，允许新手指开始
            writingFingers[fingerId] = WritingFinger(fingerId, x, y)
            android.util.Log.d("AntiMistouch", "允许新手指: ID=$fingerId, x=$x, y=$y")
        } else {
            // 在防误触区域，拦截当前手指
            interceptedFingerIds.add(fingerId)
            android.util.Log.d("AntiMistouch", "拦截触摸事件: ID=$fingerId, x=$x, y=$y（在防误触区域内）")
        }
        
        // A true result tells the caller to drop this pointer.
        return isInAntiMistouchArea
    }
    
    /**
     * 更新手指位置
     */
    fun updateFingerPosition(fingerId: Int, x: Float, y: Float) {
        // Only accepted fingers are updated. Moves for intercepted or unknown ids are ignored, so
        // zones follow writing fingers only.
        writingFingers[fingerId]?.let { finger ->
            finger.x = x
            finger.y = y
        }
    }
    
    /**
     * 处理手指抬起事件
     */
    fun onFingerUp(fingerId: Int): Boolean {
        // The id is removed from both collections before branching, so neither set keeps a stale
        // entry for a lifted pointer.
        val wasWritingFinger = writingFingers.remove(fingerId)
        val wasIntercepted = interceptedFingerIds.remove(fingerId)
        
        // The result is true only for a pointer that was writing. An intercepted or unknown
        // pointer returns false.
        if (wasWritingFinger != null) {
            android.util.Log.d("AntiMistouch", "书写手指抬起: ID=$fingerId，剩余书写手指: ${writingFingers.keys}")
            return true // 返回true表示这个手指之前在书写
        } else if (wasIntercepted) {
            android.util.Log.d("AntiMistouch", "被拦截手指抬起: ID=$fingerId")
        }
        
        return false // 返回false表示这个手指之前没有在书写
    }
    
    /**
     * 重置所有防误触状态
     */
    fun reset(): Boolean {
        // The return value reflects writing fingers only. Intercepted ids are cleared too but do
        // not affect the result.
        val hadFingers = writingFingers.isNotEmpty()
        writingFingers.clear()
        interceptedFingerIds.clear()
        android.util.Log.d("AntiMistouch", "重置所有防误触状态")
        return hadFingers // 返回是否之前有手指在书写
    }
    
    /**
     * 绘制防误触区域边框
     * 只在手指按下时间超过阈值后才绘制边框
     */
    fun drawAntiMistouchBorder(canvas: Canvas) {
        // The double negation is the same as returning when writingFingers is empty.
        if (!writingFingers.isNotEmpty()) return
        
        val currentTime = System.currentTimeMillis()
        
        // 遍历所有正在绘制的手指
        for (finger in writingFingers.values) {
            // Fingers younger than the threshold draw nothing, which is the same age rule that
            // isInAnyAntiMistouchArea applies.
            val fingerDuration = currentTime - finger.downTime
            
            // 只有当手指按下时间超过阈值后才绘制边框
            if (fingerDuration >= ANTI_MISTOUCH_TIME_THRESHOLD) {
                // 绘制每个手指的防误触区域（组合形状：上方为矩形，下半部分为一半圆弧）
                drawSingleAntiMistouchBorder(canvas, finger.x, finger.y)
            }
        }
    }
    
    /**
     * 绘制单个手指的防误触区域边框
     * 防误触区域由两部分组成：
     * 1. 上方矩形区域：宽度800px，高90px
     * 2. 下半部分圆弧：宽度800px，高500px
     */
    private fun drawSingleAntiMistouchBorder(canvas: Canvas, fingerX: Float, fingerY: Float) {
        // 1. 上方矩形区域边界
        canvas.drawRect(
            fingerX - antiMistouchRectHalfWidth,    // left
            fingerY - antiMistouchRectHeight,       // top
            fingerX + antiMistouchRectHalfWidth,    // right
            fingerY,                                // bottom
            antiMistouchBorderPaint
        )
        
        // 2. 下半部分一半圆弧区域边界
        val ellipsePath = Path()
        // The bounds describe the full 800 × 1000 px ellipse. With screen y pointing down,
        // sweeping 180° clockwise from 0° traces the lower half. Its horizontal diameter lies on
        // the rectangle's bottom edge.
        ellipsePath.addArc(
            fingerX - antiMistouchEllipseHalfWidth,  // left
            fingerY - antiMistouchEllipseHeight,     // top
            fingerX + antiMistouchEllipseHalfWidth,  // right
            fingerY + antiMistouchEllipseHeight,     // bottom
            0f,                                      // startAngle (0度：右侧)
            180f                                     // sweepAngle (180度，下半圆)
        )
        
        canvas.drawPath(ellipsePath, antiMistouchBorderPaint)
    }
    
    /**
     * 检查坐标是否在任何一个防误触区域内（查找机制）
     * 只有书写时间超过阈值的手指才提供防误触保护
     */
    private fun isInAnyAntiMistouchArea(x: Float, y: Float): Boolean {
        val currentTime = System.currentTimeMillis()
        
        android.util.Log.d("AntiMistouch", "检测坐标($x, $y)是否在防误触区域内")
        
        var result = false
        
        // 遍历所有正在绘制的手指，查找是否在任何一个防误触区域内
        for (finger in writingFingers.values) {
            val fingerDuration = currentTime - finger.downTime
            
            android.util.Log.d("AntiMistouch", "检查手指${finger.fingerId}：书写时间${fingerDuration}ms，位置(${finger.x}, ${finger.y})")
            
            // 只有当手指书写时间超过阈值后才检查防误触
            if (fingerDuration < ANTI_MISTOUCH_TIME_THRESHOLD) {
                android.util.Log.d("AntiMistouch", "手指${finger.fingerId}书写时间${fingerDuration}ms < ${ANTI_MISTOUCH_TIME_THRESHOLD}ms，不参与防误触")
                continue
            }
            
            val isInThisArea = isInAntiMistouchArea(x, y, finger.x, finger.y)
            android.util.Log.d("AntiMistouch", "手指${finger.fingerId}（书写${fingerDuration}ms）：坐标($x, $y)${if (isInThisArea) "在" else "不在"}防误触区域内")
            
            if (isInThisArea) {
                android.util.Log.d("AntiMistouch", "手指${finger.fingerId}（书写${fingerDuration}ms）提供防误触保护")
                result = true
                // The loop stops at the first zone that contains the point. Map iteration order
                // does not change the boolean result.
                break
            }
        }
        
        android.util.Log.d("AntiMistouch", "坐标($x, $y)防误触检测结果: ${if (result) "拦截" else "允许"}")
        return result
    }
    
    /**
     * 检查单个坐标是否在特定防误触区域内
     */
    private fun isInAntiMistouchArea(x: Float, y: Float, fingerX: Float, fingerY: Float): Boolean {
        android.util.Log.d("AntiMistouch", "具体区域检测: 点($x, $y) vs 中心($fingerX, $fingerY)")
        
        // 检查是否在矩形区域内（上方区域）
        val inRect = x >= fingerX - antiMistouchRectHalfWidth && 
                     x <= fingerX + antiMistouchRectHalfWidth && 
                     y >= fingerY - antiMistouchRectHeight && 
                     y <= fingerY
        
        android.util.Log.d("AntiMistouch", "矩形区域检测: ${if (inRect) "在" else "不在"}矩形内")
        android.util.Log.d("AntiMistouch", "矩形范围: left=${fingerX - antiMistouchRectHalfWidth}, right=${fingerX + antiMistouchRectHalfWidth}, top=${fingerY - antiMistouchRectHeight}, bottom=$fingerY")
        
        // 检查是否在椭圆区域内（下半部分）
        val dx = x - fingerX
        val dy = y - fingerY
        // For a point 200 px right of and 300 px below the finger, the value is 40000/160000 +
        // 90000/250000 = 0.25 + 0.36 = 0.61 ≤ 1, so the point is inside.
        val equation = (dx * dx) / (antiMistouchEllipseHalfWidth * antiMistouchEllipseHalfWidth) + 
                       (dy * dy) / (antiMistouchEllipseHeight * antiMistouchEllipseHeight)
        // Requiring y >= fingerY keeps only the lower half of the ellipse. A point 100 px above
        // the finger is therefore outside both shapes, because the rectangle stops at 90 px.
        // Points exactly at fingerY count for both shapes.
        val inEllipse = equation <= 1 && y >= fingerY
        
        android.util.Log.d("AntiMistouch", "椭圆区域检测: ${if (inEllipse) "在" else "不在"}椭圆内")
        android.util.Log.d("AntiMistouch", "椭圆参数: dx=$dx, dy=$dy, equation=$equation, y>=centerY=${y >= fingerY}")
        
        // 在矩形或下半椭圆内即视为在防误触区域内
        val result = inRect || inEllipse
        android.util.Log.d("AntiMistouch", "最终区域检测结果: ${if (result) "在防误触区域内" else "不在防误触区域内"}")
        
        return result
    }
    
    /**
     * 检查是否有手指正在书写
     */
    fun hasWritingFingers(): Boolean = writingFingers.isNotEmpty()
    
    /**
     * 获取正在书写的手指数量
     */
    fun getWritingFingersCount(): Int = writingFingers.size
    
    /**
     * 检查指定手指是否被拦截
     */
    fun isFingerIntercepted(fingerId: Int): Boolean = interceptedFingerIds.contains(fingerId)
}
