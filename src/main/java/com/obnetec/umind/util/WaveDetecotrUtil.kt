/*
 * Fits a sine wave to a roughly horizontal sequence of drawn points and returns a regular wave
 * Path with its sampled points. It can also build a standard wave between two points. detect sorts
 * the points by x and smooths them with a moving average. It then fits a least-squares baseline,
 * rejects tilts over 20 degrees, detrends, finds peaks and troughs, and derives amplitude, angular
 * frequency and phase. It re-checks how consistent the extrema amplitudes are before sampling
 * baseline plus sine into 101 points. generateWave does not depend on detect, and the object keeps
 * no mutable state.
 */
package com.obnetec.umind.util

import android.graphics.Path
import android.graphics.PointF
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.atan
import kotlin.math.sin
import kotlin.math.sqrt

object WaveDetecotrUtil {

    /**
     * When success is false only errorMessage is set; on success wavePoints holds 101 [x, y]
     * arrays matching the samples behind wavePath.
     */
    data class WaveResult(
        val success: Boolean,
        val wavePath: Path? = null,
        val wavePoints: List<FloatArray> = emptyList(),
        val peakCount: Int = 0,
        val troughCount: Int = 0,
        val errorMessage: String = ""
    )

    /**
     * frequency is angular (radians per x unit), and phase is measured from the x of the first
     * smoothed point.
     */
    private data class WaveParams(
        val amplitude: Float,
        val frequency: Float,
        val phase: Float,
        val baselineSlope: Float,
        val baselineIntercept: Float,
        val peakCount: Int,
        val troughCount: Int
    )

    /**
     * Compared with (peaks + troughs) / 2, so for example 2 peaks and 1 trough give 1.5 and pass.
     */
    private const val MIN_OSCILLATIONS = 1.5f  // 最少完整波浪数
    /**
     * Applied to the mean absolute detrended y; findExtrema also uses half of it as a signed
     * cutoff.
     */
    private const val AMPLITUDE_THRESHOLD_RATIO = 0.25f  // 波峰幅度阈值
    /**
     * Fixed neighbourhood of 2 indices on each side used for the local-extreme test, independent
     * of the dynamic window in findExtrema.
     */
    private const val WINDOW_SIZE = 2
    private const val MAX_BASELINE_ANGLE = 20f
    private const val MIN_POINTS = 7  // 最小点数
    private const val CONSISTENCY_THRESHOLD = 0.4f  // 波峰一致性阈值
    private const val SMOOTHING_WINDOW = 5  // 平滑窗口大小

    /**
     * 主检测方法
     */
    fun detect(points: List<PointF>): WaveResult {
        // Below 7 points detection fails before any sorting or fitting.
        if (points.size < MIN_POINTS) {
            return WaveResult(success = false, errorMessage = "点数不足")
        }

        // 1. 按X坐标排序
        val sortedPoints = points.sortedBy { it.x }

        // 2. 平滑处理
        val smoothedPoints = smoothPoints(sortedPoints)

        // 3. 分析波浪模式
        val waveParams = analyzeWavePattern(smoothedPoints)
            ?: return WaveResult(success = false, errorMessage = "无法识别波浪模式")

        // 4. 验证波浪质量
        if (!validateWaveQuality(smoothedPoints, waveParams)) {
            return WaveResult(success = false, errorMessage = "波浪质量不符合要求")
        }

        // 5. 生成标准化的波浪路径
        val pointsList = mutableListOf<FloatArray>()
        // pointsList is filled as a side effect of generateWavePath.
        val wavePath = generateWavePath(smoothedPoints, waveParams, pointsList)

        return WaveResult(
            success = true,
            wavePath = wavePath,
            wavePoints = pointsList,
            peakCount = waveParams.peakCount,
            troughCount = waveParams.troughCount
        )
    }

    /**
     * 平滑点
     */
    private fun smoothPoints(points: List<PointF>): List<PointF> {
        // Short lists are returned unchanged; detect never reaches this case because it already
        // requires 7 points.
        if (points.size <= SMOOTHING_WINDOW) return points

        val smoothed = mutableListOf<PointF>()

        for (i in points.indices) {
            // Half-width is 5 / 2 = 2 by integer division, clipped at the ends, so index 0
            // averages only indices 0..2 and end points are pulled inward; x is averaged too, so
            // sorted order is kept.
            val start = maxOf(0, i - SMOOTHING_WINDOW / 2)
            val end = minOf(points.size - 1, i + SMOOTHING_WINDOW / 2)

            var sumX = 0f
            var sumY = 0f
            var count = 0

            for (j in start..end) {
                sumX += points[j].x
                sumY += points[j].y
                count++
            }

            smoothed.add(PointF(sumX / count, sumY / count))
        }

        return smoothed
    }

    /**
     * 分析波浪模式
     */
    private fun analyzeWavePattern(points: List<PointF>): WaveParams? {
        // 1. 计算基线（使用最小二乘法）
        val (slope, intercept) = calculateBaseline(points)

        // 2. 验证基线倾斜度
        if (!isBaselineAngleValid(slope)) {
            return null
        }

        // 3. 去趋势化
        val detrendedPoints = detrendPoints(points, slope, intercept)

        // 4. 检测波峰波谷
        val extrema = findExtrema(detrendedPoints, true)
        // At least three extrema are needed so that estimateWavelength can compare same-type
        // extrema two positions apart.
        if (extrema.size < 3) return null

        // 5. 计算波浪参数
        val amplitude = calculateAmplitude(extrema, detrendedPoints)
        // Detrending keeps x unchanged, so extremum indices map to the same x in either list.
        val wavelength = estimateWavelength(extrema, points)  // 使用原始点计算波长
        // For example a wavelength of 100 gives about 0.0628 radians per unit.
        val frequency = 2 * PI.toFloat() / wavelength

        // 6. 统计波峰波谷数量
        val (peakCount, troughCount) = countPeaksAndTroughs(extrema)

        // 7. 验证是否有足够的波浪
        if (peakCount == 0 || troughCount == 0) return null
        if ((peakCount + troughCount) / 2f < MIN_OSCILLATIONS) return null

        // A peak first gives -π/2 (sin = -1, smaller y, higher on screen), a trough first gives
        // +π/2. Subtracting frequency times the offset puts that value at the first extremum:
        // frequency 0.0628 and a peak 25 units in gives -1.571 - 1.571 ≈ -3.14.
        return WaveParams(
            amplitude = amplitude,
            frequency = frequency,
            phase = (if (extrema[0].first == 1) -PI.toFloat() / 2f else PI.toFloat() / 2f) -
                frequency * (points[extrema[0].second].x - points.first().x),
            baselineSlope = slope,
            baselineIntercept = intercept,
            peakCount = peakCount,
            troughCount = troughCount
        )
    }

    /**
     * 计算基线（最小二乘法）
     */
    private fun calculateBaseline(points: List<PointF>): Pair<Float, Float> {
        val n = points.size
        var sumX = 0.0; var sumY = 0.0
        var sumXY = 0.0; var sumXX = 0.0

        for (point in points) {
            sumX += point.x
            sumY += point.y
            sumXY += point.x * point.y
            sumXX += point.x * point.x
        }

        // 最小二乘法
        val denominator = n * sumXX.toFloat() - sumX.toFloat() * sumX.toFloat()
        // Standard least-squares fit; the sums are Double, but each product is taken in Float. If
        // every x is equal the denominator is zero, the slope becomes infinite or NaN, and
        // isBaselineAngleValid rejects both.
        val slope = (n * sumXY.toFloat() - sumX.toFloat() * sumY.toFloat()) / denominator
        val intercept = (sumY.toFloat() - slope * sumX.toFloat()) / n

        return slope to intercept
    }

    /**
     * 验证基线倾斜角度
     */
    private fun isBaselineAngleValid(slope: Float): Boolean {
        // Converts radians to degrees; a slope of about 0.364 is the 20-degree limit.
        val angle = atan(slope) * 180f / PI.toFloat()
        return abs(angle) <= MAX_BASELINE_ANGLE
    }

    /**
     * 检测波峰波谷（滑动窗口）
     */
    private fun findExtrema(points: List<PointF>, isDetrended: Boolean = false): List<Pair<Int, Int>> {
        if (points.size < MIN_POINTS) return emptyList()

        val yValues = if (isDetrended) {
            points.map { it.y }
        } else {
            val (slope, intercept) = calculateBaseline(points)
            points.map { point -> point.y - (slope * point.x + intercept) }
        }

        val extrema = mutableListOf<Pair<Int, Int>>()

        // Scales with point count: 60 points give window 3 and step 3, so i runs 3..56; 7 points
        // give i in 2..4.
        val windowSize = maxOf(1, points.size / 20)  // 动态窗口大小
        val step = maxOf(windowSize, 2)

        for (i in step..minOf(yValues.size - windowSize - 1, yValues.size - 3)) {
            val currentValue = yValues[i]
            val absValue = abs(currentValue)

            // 只考虑绝对值足够大的极值
            if (absValue < AMPLITUDE_THRESHOLD_RATIO * yValues.map { abs(it) }.average()) {
                // Skips values under 25% of the mean absolute y; the mean is recomputed on every
                // iteration.
                continue
            }

            // 屏幕坐标系中 y 向下增大，y 的局部最小值为波峰
            val isPeak = (i - WINDOW_SIZE..i + WINDOW_SIZE).filter { it != i && it >= 0 && it < yValues.size }
                .all { yValues[it] >= currentValue }
            // On a flat run both tests can hold; the when below tries the peak branch first.
            val isTrough = (i - WINDOW_SIZE..i + WINDOW_SIZE).filter { it != i && it >= 0 && it < yValues.size }
                .all { yValues[it] <= currentValue }

            when {
                // A peak must also lie above the baseline on screen. With mean absolute y 8, the
                // earlier check needs |y| ≥ 2 and this one needs y < -1, so only y ≤ -2 is kept.
                isPeak && currentValue < -AMPLITUDE_THRESHOLD_RATIO * yValues.map { abs(it) }.average() / 2 -> {
                    // Any candidate within max(3, n / 25) indices of an accepted extremum is
                    // dropped; the scan runs left to right, so the earlier one wins.
                    if (extrema.none { abs(it.second - i) < maxOf(3, points.size / 25) }) {
                        extrema.add(1 to i)
                    }
                }
                isTrough && currentValue > AMPLITUDE_THRESHOLD_RATIO * yValues.map { abs(it) }.average() / 2 -> {
                    if (extrema.none { abs(it.second - i) < maxOf(3, points.size / 25) }) {
                        extrema.add(-1 to i)
                    }
                }
            }
        }

        // Extrema are in increasing index order, but peaks and troughs are not forced to
        // alternate.
        return extrema

    }

    /**
     * 计算幅度
     */
    private fun calculateAmplitude(extrema: List<Pair<Int, Int>>, detrendedPoints: List<PointF>): Float {
        // analyzeWavePattern only calls this with at least three extrema, so this default is not
        // reached from detect.
        if (extrema.isEmpty()) return 10f  // 默认幅度

        val amplitudes = extrema.map { abs(detrendedPoints[it.second].y) }
        return amplitudes.average().toFloat()
    }

    /**
     * 估计波长（使用原始点）
     */
    private fun estimateWavelength(extrema: List<Pair<Int, Int>>, originalPoints: List<PointF>): Float {
        // With fewer than 3 extrema, a wavelength of 100 is used. That gives a frequency of about
        // 0.0628.
        if (extrema.size < 3) return 100f  // 默认波长

        // 同一类型的波峰/波谷之间的距离
        val distances = mutableListOf<Float>()
        // With alternating types, the entry two positions ahead is the same kind one period later:
        // peaks at x 10 and 110 around a trough give 100.
        for (i in 0 until extrema.size - 2) {
            if (extrema[i].first == extrema[i + 2].first) {
                val startX = originalPoints[extrema[i].second].x
                val endX = originalPoints[extrema[i + 2].second].x
                distances.add(abs(endX - startX))
            }
        }

        // When no pair matches, such as the sequence peak, peak, trough, trough, the default of
        // 100 is used.
        return if (distances.isNotEmpty()) {
            distances.average().toFloat()
        } else {
            100f  // 默认波长
        }
    }

    /**
     * 统计波峰波谷
     */
    private fun countPeaksAndTroughs(extrema: List<Pair<Int, Int>>): Pair<Int, Int> {
        val peakCount = extrema.count { it.first == 1 }
        val troughCount = extrema.count { it.first == -1 }
        return peakCount to troughCount
    }

    /**
     * 验证波浪质量
     */
    private fun validateWaveQuality(points: List<PointF>, waveParams: WaveParams): Boolean {
        // 去趋势化
        val detrendedPoints = detrendPoints(points, waveParams.baselineSlope, waveParams.baselineIntercept)

        // 重新检测波峰波谷以评估质量
        val extrema = findExtrema(detrendedPoints, true)
        // The slope and intercept are the ones analyzeWavePattern used, so this run yields the
        // same extrema as before.
        if (extrema.isEmpty()) return false

        // 检查波峰波谷的幅度一致性
        val peakAmplitudes = extrema.filter { it.first == 1 }.map { abs(detrendedPoints[it.second].y) }
        val troughAmplitudes = extrema.filter { it.first == -1 }.map { abs(detrendedPoints[it.second].y) }

        val peakConsistency = calculateConsistency(peakAmplitudes)
        val troughConsistency = calculateConsistency(troughAmplitudes)

        // 取较差的一致性
        val maxConsistency = maxOf(peakConsistency, troughConsistency)
        // The worse of the two must stay at or below 0.4. Peak amplitudes 10 and 20 give mean 15,
        // standard deviation 5 and 0.333, which passes.
        return maxConsistency <= CONSISTENCY_THRESHOLD
    }

    /**
     * 计算一致性
     */
    private fun calculateConsistency(amplitudes: List<Float>): Double {
        // A single or missing amplitude counts as perfectly consistent.
        if (amplitudes.size < 2) return 0.0

        val avg = amplitudes.average()
        val variance = amplitudes.map { (it - avg) * (it - avg) }.average()
        return sqrt(variance) / avg  // 变异系数
    }

    /**
     * 生成波浪路径
     */
    private fun generateWavePath(
        points: List<PointF>,
        waveParams: WaveParams,
        outPoints: MutableList<FloatArray>
    ): Path {
        val path = Path()

        if (points.isEmpty()) return path

        // 计算点之间的间距
        val startX = points.first().x
        val endX = points.last().x
        val width = endX - startX
        // 100 segments give 101 samples, including both ends.
        val numPoints = 100  // 分段数
        val step = width / numPoints

        var lastX: Float = 0f
        var lastY: Float = 0f

        for (i in 0..numPoints) {
            val x = startX + i * step

            // 计算基线位置
            val baselineY = waveParams.baselineSlope * x + waveParams.baselineIntercept

            // 计算波浪位置
            val y = baselineY + waveParams.amplitude * sin(waveParams.frequency * (x - startX) + waveParams.phase)

            // outPoints receives the exact sine samples, while the path only approximates them.
            outPoints.add(floatArrayOf(x, y))

            if (i == 0) {
                path.moveTo(x, y)
            } else {
                // 使用二次贝塞尔曲线平滑点之间的连接
                val controlX1 = lastX
                val controlY1 = lastY
                // Each quadratic uses the previous sample as control and ends at the midpoint, so
                // the path ends halfway between the last two samples (x 195 for samples at 190 and
                // 200), not on the final sample.
                val controlX2 = (lastX + x) / 2f
                val controlY2 = (lastY + y) / 2f

                path.quadTo(controlX1, controlY1, controlX2, controlY2)
            }
            lastX = x
            lastY = y
        }

        return path
    }

    /**
     * 去趋势化
     */
    private fun detrendPoints(points: List<PointF>, slope: Float, intercept: Float): List<PointF> {
        // Keeps x and subtracts the baseline, so a point lying exactly on the baseline gets y 0.
        return points.map { point ->
            val baselineY = slope * point.x + intercept
            PointF(point.x, point.y - baselineY)
        }
    }

    /**
     * 生成标准波浪
     */
    fun generateWave(startPoint: PointF, endPoint: PointF, peakCount: Int, troughCount: Int): Path {
        val path = Path()

        // 峰谷数为负时返回空路径
        if (peakCount < 0 || troughCount < 0) return path

        // 分段数
        val stepCount = 100

        // 如果峰谷数为0或起止点x相同，生成直线
        if ((peakCount == 0 && troughCount == 0) || endPoint.x == startPoint.x) {
            // A vertical segment cannot be sampled along x, so it is drawn straight as well.
            path.moveTo(startPoint.x, startPoint.y)
            path.lineTo(endPoint.x, endPoint.y)
            return path
        }

        val dx = endPoint.x - startPoint.x
        val dy = endPoint.y - startPoint.y

        // 计算基线
        val baseSlope = if (dx != 0f) dy / dx else 0f
        // The baseline passes through both start and end points.
        val baseIntercept = startPoint.y - baseSlope * startPoint.x

        // 计算波浪参数
        val amplitude = kotlin.math.sqrt(dx * dx + dy * dy) * 0.15f  // 波浪高度为线段长度的15%
        val cycles = kotlin.math.max(0.5f, (peakCount + troughCount) / 2f)
        // Cycles are whole multiples of 0.5, e.g. 2 peaks and 1 trough give 1.5 over |dx|. Phase π
        // starts the offset downward in sine and so upward on screen, giving a peak first. Phase 0
        // gives a trough first, and π/2 starts at +amplitude.
        val angularSpeed = 2 * PI.toFloat() * cycles / abs(dx)
        val phase = if (peakCount == 0) PI.toFloat() / 2f else if (peakCount >= troughCount) PI.toFloat() else 0f

        // 生成波浪点
        for (i in 0..stepCount) {
            // dx may be negative, so x then steps leftward.
            val x = startPoint.x + i * (dx / stepCount)

            // 计算基线上的y值
            val baseY = baseSlope * x + baseIntercept

            // 计算波浪偏移
            val waveOffset = amplitude * sin(angularSpeed * (x - startPoint.x) + phase)

            // 最终y坐标
            val y = baseY + waveOffset

            // 添加到路径
            if (i == 0) {
                path.moveTo(x, y)
            } else {
                // Straight segments are used here. With phase 0 or π the final offset is sin of a
                // multiple of π, so up to rounding the path ends at endPoint; with π/2 it ends one
                // amplitude off.
                path.lineTo(x, y)
            }
        }

        return path

    }
}
