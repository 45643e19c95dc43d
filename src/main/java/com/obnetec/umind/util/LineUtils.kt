/*
 * Decides whether a set of points lies close to one straight line, and measures that line.
 * canFormLine and canFormLineFloat settle zero to two points directly. Otherwise they fit a
 * least-squares line through fitLine or fitLineFromFloat, test each point's perpendicular distance
 * against the threshold, and return LineData with the fitted endpoints. The returned length is
 * scaled by GlobalConstant.deviceSize over the WIDTH/HEIGHT pixel diagonal. setLineLength applies
 * the inverse of that scale to place a new end point at a given scaled length.
 */
package com.obnetec.umind.util

import android.graphics.PointF

import com.obnetec.umind.constant.Constant.GlobalConstant

import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * 检测给定点是否可以组成一条直线，并返回拟合的直线参数
 */
object LineUtils {

    fun canFormLineFloat(points: List<FloatArray>, threshold: Float): LineData {
        // Fewer than two points cannot define a line, so the result fails with zeroed points.
        if (points.size == 0 || points.size == 1) {
            return LineData(
                success = false,
                point1 = PointF(),
                point2 = PointF(),
                size = 0F,
            )
        }
        // Two points always pass unchanged; size stays 0 here instead of the scaled length
        // computed below.
        if (points.size == 2) {
            return LineData(
                success = true,
                point1 = PointF(points[0][0], points[0][1]),
                point2 = PointF(points[1][0], points[1][1]),
                size = 0F,
            )
        }
        // 1. 进行最小二乘法直线拟合，获取直线参数
        val (lineStart, lineEnd) = fitLineFromFloat(points)

        // 2. 检查所有点到拟合直线的距离是否在阈值内
        var allWithinThreshold = true
        for (point in points) {
            val pointF = PointF(point[0], point[1])
            val distance = distanceToLine(pointF, lineStart, lineEnd)
            // Written as a negated <= so that a NaN distance also counts as a failure.
            if (!(distance <= threshold)) {
                allWithinThreshold = false
                // The first outlier ends the check; endpoints and size are still computed and
                // returned with success false.
                break
            }
        }
        // point1 and point2 are the fitted endpoints. size scales their
        // pixel length by deviceSize × 2.54 over the WIDTH/HEIGHT diagonal. With deviceSize 10 on
        // a 1600×1200 screen, 25.4/2000 per pixel turns 500 px into 6.35.
        return LineData(
            success = allWithinThreshold,
            point1 = lineStart,
            point2 = lineEnd,
            size = (GlobalConstant.deviceSize * 2.54 / sqrt(GlobalConstant.WIDTH.toDouble().pow(2.0) + GlobalConstant.HEIGHT.toDouble()
                .pow(2.0)) * distanceBetweenPoints(lineStart, lineEnd)).toFloat(),
        )
    }

    /**
     * 检测给定点是否可以组成一条直线，并返回拟合的直线参数
     * @param points 点集
     * @param threshold 容错阈值，表示点可以偏离直线的最大距离
     * @return 返回LineData，包含检测结果、拟合直线的两个端点及长度
     */
    fun canFormLine(points: List<PointF>, threshold: Float): LineData {
        if (points.isEmpty() || points.size == 1) {
            return LineData(
                success = false,
                point1 = PointF(),
                point2 = PointF(),
                size = 0F,
            )
        }
        // Returns the caller's own PointF objects, so later changes to them show up in the result.
        if (points.size == 2) {
            return LineData(
                success = true,
                point1 = points[0],
                point2 = points[1],
                size = 0F,
            )
        }
        // 1. 进行最小二乘法直线拟合，获取直线参数
        val (lineStart, lineEnd) = fitLine(points)

        // 2. 检查所有点到拟合直线的距离是否在阈值内
        var allWithinThreshold = true
        for (point in points) {
            val distance = distanceToLine(point, lineStart, lineEnd)
            if (!(distance <= threshold)) {
                allWithinThreshold = false
                break
            }
        }
        return LineData(
            success = allWithinThreshold,
            point1 = lineStart,
            point2 = lineEnd,
            size = (GlobalConstant.deviceSize * 2.54 / sqrt(GlobalConstant.WIDTH.toDouble().pow(2.0) + GlobalConstant.HEIGHT.toDouble()
                .pow(2.0)) * distanceBetweenPoints(lineStart, lineEnd)).toFloat(),
        )
    }

    /**
     * 对点集进行最小二乘法直线拟合
     * @param points 点集，每个点表示为[x, y]
     * @return 返回拟合直线的两个端点
     */
    fun fitLineFromFloat(points: List<FloatArray>): Pair<PointF, PointF>  {
        // x values are summed relative to the first point's x, which keeps sumXX smaller; the
        // intercept is shifted back at the end.
        val n = points.size
        var sumX = 0f
        var sumY = 0f
        var sumXX = 0f
        var sumXY = 0f

        for (point in points) {
            val x: Float = point[0] - points[0][0]
            val y: Float = point[1]
            sumX += x
            sumY += y
            sumXX += x * x
            sumXY += x * y
        }

        // 计算斜率a
        val denominator = n * sumXX - sumX * sumX
        // 避免除零异常，如果分母接近零，直接返回垂直线
        if (abs(denominator) < 1e-10f) {
            // The denominator is zero when all x are equal, so a vertical segment at the first x
            // spanning min to max y is returned; (5,1),(5,4),(5,2) gives (5,1)-(5,4).
            val x = points[0][0]
            val ys = points.map { it[1]}
            val minY = ys.minOrNull() ?: 0f
            val maxY = ys.maxOrNull() ?: 0f
            return PointF(x, minY) to PointF(x, maxY)
        }
        // 计算斜率a和截距b
        val slope = (n * sumXY - sumX * sumY) / denominator
        // The intercept is found in shifted coordinates and then moved back by slope times x0. For
        // (10,1),(11,2),(12,3), shifted x is 0,1,2 and denominator is 6, giving slope 1 and
        // intercept 1-10=-9, so y=x-9.
        val intercept = (sumY - slope * sumX) / n - slope * points[0][0]

        // 计算直线两端点
        val xs = points.map { it[0] }
        // Endpoints sit at the smallest and largest x, so the segment spans the input's horizontal
        // extent and its length grows with the slope.
        val minX = xs.minOrNull() ?: 0f
        val maxX = xs.maxOrNull() ?: 0f

        val point1 = PointF(minX, slope * minX + intercept)
        val point2 = PointF(maxX, slope * maxX + intercept)
        return point1 to point2
    }

    /**
     * 对点集进行最小二乘法直线拟合
     * @param points 点集
     * @return 返回拟合直线的两个端点
     */
    fun fitLine(points: List<PointF>): Pair<PointF, PointF> {
        val n = points.size
        var sumX = 0f
        var sumY = 0f
        var sumXX = 0f
        var sumXY = 0f

        for (point in points) {
            // Same origin shift as fitLineFromFloat, using the first point's x.
            val x: Float = point.x - points[0].x
            val y: Float = point.y
            sumX += x
            sumY += y
            sumXX += x * x
            sumXY += x * y
        }

        // 计算斜率a
        val denominator = n * sumXX - sumX * sumX
        // 避免除零异常，如果分母接近零，直接返回垂直线
        if (abs(denominator) < 1e-10f) {
            // Vertical case, as in fitLineFromFloat: x from the first point, y from the min and
            // max of all points.
            val x = points[0].x
            val ys = points.map { it.y }
            val minY = ys.minOrNull() ?: 0f
            val maxY = ys.maxOrNull() ?: 0f
            return PointF(x, minY) to PointF(x, maxY)
        }
        // 计算斜率a和截距b
        val slope = (n * sumXY - sumX * sumY) / denominator
        // Undoes the shift by the first point's x, so the endpoints below are in original
        // coordinates.
        val intercept = (sumY - slope * sumX) / n - slope * points[0].x

        // 计算直线两端点
        val xs = points.map { it.x }
        val minX = xs.minOrNull() ?: 0f
        val maxX = xs.maxOrNull() ?: 0f

        val point1 = PointF(minX, slope * minX + intercept)
        val point2 = PointF(maxX, slope * maxX + intercept)
        return point1 to point2
    }

    /**
     * 计算点到直线的距离
     * @param point 点坐标
     * @param linePoint1 直线第一端点坐标
     * @param linePoint2 直线第二端点坐标
     * @return 点到直线的距离
     */
    private fun distanceToLine(point: PointF, linePoint1: PointF, linePoint2: PointF): Float {
        // 如果两个端点相同，则点到直线的距离为点到该点的距离
        if (linePoint1 == linePoint2) {
            return distanceBetweenPoints(point, linePoint1)
        }
        // 两点式：向量叉积的绝对值除以两端点间的距离
        return abs((linePoint2.x - linePoint1.x)*(linePoint1.y - point.y ) - (linePoint1.x - point.x) * (linePoint2.y - linePoint1.y)) /
                sqrt((linePoint2.x - linePoint1.x)*(linePoint2.x - linePoint1.x) + (linePoint2.y - linePoint1.y)*(linePoint2.y - linePoint1.y))
    }

    /**
     * 计算两点之间的距离
     * @param p1 第一个点
     * @param p2 第二个点
     * @return 两点之间的距离
     */
    private fun distanceBetweenPoints(p1: PointF, p2: PointF): Float {
        return sqrt((p2.x - p1.x) * (p2.x - p1.x) + (p2.y - p1.y) * (p2.y - p1.y))
    }


    // 根据起点、终点方向以及线段长度，重新计算末尾点
    fun setLineLength(
        startPoint: PointF,
        endPoint:PointF,
        newLength: Float
    ): PointF {
        // 计算当前线段的实际长度
        val currentLength = distanceBetweenPoints(startPoint, endPoint)
        // Screen diagonal in pixels; with a 1600×1200 WIDTH/HEIGHT it is 2000.
        val baseSize =sqrt(GlobalConstant.WIDTH.toDouble().pow(2.0) + GlobalConstant.HEIGHT.toDouble()
            .pow(2.0))
        // Inverse of the size formula in canFormLine: with deviceSize 10 and a 2000 px diagonal,
        // newLength 6.35 becomes 6.35/25.4×2000 = 500 px.
        val newSize = ((newLength / (GlobalConstant.deviceSize * 2.54)) * baseSize).toFloat()

        // 如果当前长度接近零，无法计算方向，则返回原起点
        if (abs(currentLength) < 1e-10f) {
            // Coincident points give no direction, so the same start instance is returned, not a
            // copy.
            return startPoint
        }

        // 计算单位方向向量
        val directionX = (endPoint.x - startPoint.x) / currentLength
        val directionY = (endPoint.y - startPoint.y) / currentLength

        // 根据新长度计算终点坐标
        val newX = startPoint.x + directionX * newSize
        val newY = startPoint.y + directionY * newSize

        return PointF(newX, newY)
    }

}
