/*
 * Builds a curved link between two serializable points as a quadratic Bézier path.
 * calculateControlPoint places the control point at the midpoint, pushed vertically by an amount
 * that grows with the slope between the points.
 */
package com.obnetec.umind.shape

import android.graphics.Path
import com.obnetec.umind.serialization.SerPath
import com.obnetec.umind.serialization.SerPointF
import java.io.Serializable
import kotlin.math.abs

data class ConnectionLine(
    val from: SerPointF = SerPointF(),
    val to: SerPointF = SerPointF()
) : Serializable {
    
    /**
     * 获取路径，带有高度偏移
     */
    fun getPath(): Path {
        val controlPoint = calculateControlPoint(from, to)
        return SerPath().apply {
            moveTo(from.x, from.y)
            quadTo(controlPoint.x, controlPoint.y, to.x, to.y)
        }
    }
    
    /**
     * 计算贝塞尔曲线的控制点
     */
    private fun calculateControlPoint(
        from: SerPointF,
        to: SerPointF
    ): SerPointF {
        // 基础中点
        val midX = (from.x + to.x) / 2
        val midY = (from.y + to.y) / 2
        
        // 计算两点间的水平距离
        val horizontalDistance = abs(from.x - to.x)
        
        // 计算高度偏移量：垂直距离相对水平距离越大，偏移越大
        val verticalOffset = abs(from.y - to.y) / (horizontalDistance + 1) * 50
        
        // 根据两点的高度差决定偏移方向
        val controlY = if (from.y > to.y) {
            midY - verticalOffset
        } else {
            // The +1 stops a vertical pair from dividing by zero. Example: from (0, 0) to (100,
            // 100) gives an offset of 100 / 101 * 50 ≈ 49.5. Since from.y < to.y, the control
            // point is (50, ≈99.5), so the curve bows below the straight line on screen.
            midY + verticalOffset
        }
        
        return SerPointF(midX, controlY)
    }
}
