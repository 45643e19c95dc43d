/*
 * Sorts a touch into fine pen, thick pen, finger or eraser from a single float reading, and scales
 * the eraser for large readings. getTouchType picks the finger-enabled or finger-disabled
 * classifier from the global fingerSelect flag. Each classifier first checks whether the fine and
 * thick base ranges overlap, then derives band limits from the base fields and tests them in
 * order. The base fields are mutable and read on every call, so any setter call affects the next
 * classification. The checkWriteWhileErase flag decides whether large readings become eraser
 * early.
 */
package com.obnetec.umind.mvvm.common

import com.blankj.utilcode.util.LogUtils
import com.obnetec.umind.constant.Constant

class TouchRange {
    var baseMinFinePenRange = 0f //细笔 实际上为0
    var baseMaxFinePenRange = 4f //细笔
    var baseMinThickPenRange = 4.1f //粗笔
    var baseMaxThickPenRange = 6f //粗笔
    var baseMinFingerRange = 8f //手掌
    var baseMaxFingerRange = 15f //手掌
    /**
     * Upper limit for the thick and finger fallbacks, and the reading at which getEraserScale
     * reaches its maximum.
     */
    var eraserRange = 23f //橡皮擦

    val offset = 0f

    /**
     * Both branches read the base fields at call time, so no setup is needed beyond the optional
     * setters.
     */
    fun getTouchType(major: Float): PenType {
        return if (Constant.GlobalConstant.fingerSelect) {
            getTouchTypeEnableFinger(major)
        } else {
            getTouchTypeNotEnableFinger(major)
        }
    }

    /**
     * 限制手指范围执行的判断
     */
    private fun getTouchTypeNotEnableFinger(major: Float): PenType {

        // When true, readings far above the thick or finger band become eraser straight away
        // instead of going through the fallback check.
        var isolationWrite = Constant.GlobalConstant.checkWriteWhileErase
        //如果细笔粗笔的检测误差范围没有交叉
        if (!areIntervalsOverlapping(
                baseMinFinePenRange,
                baseMaxFinePenRange,
                baseMinThickPenRange,
                baseMaxThickPenRange
            )
        ) {
            val minFinePenRange = baseMinFinePenRange
            val thickPenMin = baseMinThickPenRange
            val thickMax = baseMaxThickPenRange
            val thinkFloat = 0.2f
            // With defaults (thick 4.1..6) the fine limit is 4.1 + 1.9 * 0.2 = 4.48 and the thick
            // limit below is 6 + 1.9 * 0.5 = 6.95.
            val maxFinePenRange = thickPenMin + (thickMax - thickPenMin) * thinkFloat
            val offsetThinkPenRange = 0.5f
            // 在范围外，取一个位置判断是否在粗笔的范围内
            val minThickPenRange = thickMax + (thickMax - thickPenMin) * offsetThinkPenRange
            // Checks run top to bottom and the bands share endpoints, so a value on a boundary
            // takes the earlier band; with a zero minimum only an exact 0 matches here.
            return if (major in 0f..minFinePenRange) {
                PenType.TYPE_FINE

            } else if (major in minFinePenRange..maxFinePenRange) {
                PenType.TYPE_FINE

            } else if (major in maxFinePenRange..minThickPenRange) {
                PenType.TYPE_THICK

            } else if (major >= minThickPenRange * 2 && isolationWrite) {
                // With defaults this needs a reading of at least 13.9; with the flag off, 14 falls
                // through and becomes thick.
                PenType.TYPE_ERASER
            } else if (calculateThick(major, minThickPenRange)) {
                PenType.TYPE_THICK
            } else {
                PenType.TYPE_ERASER
            }

        } else {
            //交叉的情况下
            val minFinePenRange = baseMinFinePenRange
            val maxFineRange = baseMaxFinePenRange
            val maxThickPenRange = baseMaxThickPenRange
            val thinkPenMin = baseMinThickPenRange
            // Example after setFineMajor(0, 5): fine limit 5 + 1.9 * 0.2 = 5.38, thick limit 6 +
            // 1.9 * 0.9 = 7.71.
            val maxFinePenRange = maxFineRange + (maxThickPenRange - thinkPenMin) * 0.2f
            val minThickPenRange = maxThickPenRange + (maxThickPenRange - thinkPenMin) * 0.9f
            return if (major in 0f..minFinePenRange) {
                    PenType.TYPE_FINE

                } else if (major in minFinePenRange..maxFinePenRange) {
                    PenType.TYPE_FINE

                } else if (major in maxFinePenRange..minThickPenRange) {
                    PenType.TYPE_THICK

                } else if (major >= minThickPenRange * 2 && isolationWrite) {
                    PenType.TYPE_ERASER
                } else if (calculateThick(major, minThickPenRange)) {
                    PenType.TYPE_THICK
                } else {
                    PenType.TYPE_ERASER
                }


        }
    }


    /**
     * 允许手指执行判断
     */
    private fun getTouchTypeEnableFinger(major: Float): PenType {
        val thickPenMin = baseMinFingerRange
        val thickMax = baseMaxFingerRange
        // With defaults 15 + 7 * 0.5 = 18.5; both branches below use it as the top of the finger
        // band.
        val maxFinerRange = thickMax + (thickMax - thickPenMin) * 0.5f
        LogUtils.w("橡皮擦测试", Constant.GlobalConstant.checkWriteWhileErase)
        var isolationWrite = Constant.GlobalConstant.checkWriteWhileErase
        //如果细笔粗笔的检测误差范围没有交叉
        if (!areIntervalsOverlapping(
                baseMinFinePenRange,
                baseMaxFinePenRange,
                baseMinThickPenRange,
                baseMaxThickPenRange
            )
        ) {
            val minFinePenRange = baseMinFinePenRange
            // These locals shadow the finger values above, which only feed maxFinerRange.
            val thickPenMin = baseMinThickPenRange
            val thickMax = baseMaxThickPenRange
            val thinkFloat = 0f
            // A zero factor makes the fine limit equal the thick minimum, 4.1 with defaults.
            val maxFinePenRange = thickPenMin + (thickMax - thickPenMin) * thinkFloat
            val offsetThinkPenRange = 0.8f
            val offsetFingerRange = 0.2f
            // 在范围外，取一个位置判断是否在粗笔的范围内
            val minThickPenRange = baseMinFingerRange * offsetThinkPenRange + thickMax * offsetFingerRange

            // Defaults give fine up to 4.1, thick up to 8 * 0.8 + 6 * 0.2 = 7.6, and finger up to
            // 18.5.
            return if (major in 0f..minFinePenRange) {
                PenType.TYPE_FINE

            } else if (major in minFinePenRange..maxFinePenRange) {
                PenType.TYPE_FINE

            } else if (major in maxFinePenRange..minThickPenRange) {
                PenType.TYPE_THICK
            } else if (major in minThickPenRange..maxFinerRange) {
                PenType.TYPE_FINGER
            } else if (major >= maxFinerRange + 3 && isolationWrite) {
                // Needs 18.5 + 3 = 21.5 with defaults; with the flag off, readings up to 23 stay
                // finger through calculateFinger.
                PenType.TYPE_ERASER

            } else if (calculateFinger(major, maxFinerRange)) {
                PenType.TYPE_FINGER

            } else {
                // Readings beyond the finger fallback are eraser only with the flag set, otherwise
                // thick.
                if (isolationWrite) {
                    PenType.TYPE_ERASER
                } else {
                PenType.TYPE_THICK
                }
            }

        } else {
            //交叉的情况下
            val minFinePenRange = baseMinFinePenRange
            val maxFineRange = baseMaxFinePenRange
            val maxThickPenRange = baseMaxThickPenRange
            val thinkPenMin = baseMinThickPenRange
            //粗笔待测范围
            val maxFinePenRange = maxFineRange + (maxThickPenRange - thinkPenMin) * 0.2f

            val minThickPenRange = maxThickPenRange + (maxThickPenRange - thinkPenMin) * 0.9f

            return if (major in 0f..minFinePenRange) {
                PenType.TYPE_FINE

            } else if (major in minFinePenRange..maxFinePenRange) {
                PenType.TYPE_FINE

            } else if (major in maxFinePenRange..minThickPenRange) {
                PenType.TYPE_THICK
            } else if (major in minThickPenRange..maxFinerRange) {
                PenType.TYPE_FINGER
            } else if (major >= maxFinerRange + 3 && isolationWrite) {
                PenType.TYPE_ERASER

            } else if (calculateFinger(major, maxFinerRange)) {
                PenType.TYPE_FINGER

            } else {
                // In the overlapping case the last fallback is eraser whether or not the flag is
                // set.
                PenType.TYPE_ERASER
            }

        }

    }

    /**
     * 允许执行的粗笔的判断
     */
    private fun calculateThick(major: Float, thinkMax: Float): Boolean {
        // True when major lies between thinkMax and eraserRange, or half of it. While eraserRange
        // is positive the half range lies inside the full one.
        return eraserRange / 2 > thinkMax && major in thinkMax..eraserRange / 2
                || eraserRange > thinkMax && major in thinkMax..eraserRange
    }

    /**
     * 允许执行的手指的判断
     */
    private fun calculateFinger(major: Float, maxFinder: Float): Boolean {
        // Same test as calculateThick but starting at the finger limit, so with defaults it
        // matches 18.5..23.
        return eraserRange / 2 > maxFinder && major in maxFinder..eraserRange / 2
                || eraserRange > maxFinder && major in maxFinder..eraserRange

    }

    /**
     * Finger range test that excludes the span between maxThick and the finger minimum. The span's
     * ends are swapped so the range is never empty.
     */
    private fun calculateFingerRange(major: Float, maxThick: Float): Boolean {
        val thickPenMin = baseMinFingerRange
        val thickMax = baseMaxFingerRange
        val maxFinerRange = thickMax + (thickMax - thickPenMin) * 0.5f

        return if (maxThick < baseMinFingerRange)
            ((major in maxThick..baseMinFingerRange).not() &&
                    ((major in baseMinFingerRange..maxFinerRange ||
                            calculateFinger(major, maxFinerRange)))
                    )
        else ((major in baseMinFingerRange..maxThick).not() &&
                ((major in baseMinFingerRange..maxFinerRange ||
                        calculateFinger(major, maxFinerRange))))
    }

    /**
     * Compares twice the reading with the sums of neighbouring limits, i.e. midpoints; with
     * defaults the reading must lie in (6 + 8) / 2 = 7 .. (15 + 23) / 2 = 19.
     */
    private fun calculateFingerRange(major: Float): Boolean {
        val startRange = baseMaxThickPenRange + baseMinFingerRange
        val endRange = baseMaxFingerRange + eraserRange
        return (major * 2) in startRange..endRange
    }

    /**
     * 细笔判断范围
     * 在粗细笔误差范围交叉的范围时生效
     */
    private fun calculateFindRange(major: Float): Boolean {
        val minThickPenRange = baseMinThickPenRange
        val maxThickPenRange = baseMaxFinePenRange

        // The local named maxThickPenRange holds the fine maximum. This is true in the lower half
        // of the gap between the two limits: 4..4.05 with defaults, and false when the limits are
        // equal.
        return if (minThickPenRange > maxThickPenRange) {
            (major in maxThickPenRange..maxThickPenRange + (minThickPenRange - maxThickPenRange) * 0.5f
                    )
        } else (
                if (minThickPenRange < maxThickPenRange) {

                    major in minThickPenRange..minThickPenRange + (maxThickPenRange - minThickPenRange) * 0.5f
                } else false
                )
    }

    /**
     * 粗笔判断范围
     * 在粗细笔误差范围交叉的范围时生效
     */
    private fun calculateThickRange(major: Float): Boolean {
        val minThickPenRange = baseMinThickPenRange
        val maxThickPenRange = baseMaxFinePenRange

        // Counterpart of calculateFindRange for the upper half of the same gap, 4.05..4.1 with
        // defaults; a midpoint value matches both.
        return if (minThickPenRange > maxThickPenRange) {
            (major in maxThickPenRange..minThickPenRange
                    && major in maxThickPenRange + (minThickPenRange - maxThickPenRange) * 0.5f..minThickPenRange
                    )
        } else (
                if (minThickPenRange < maxThickPenRange) {

                    major in minThickPenRange..maxThickPenRange
                            && major in minThickPenRange + (maxThickPenRange - minThickPenRange) * 0.5f..maxThickPenRange
                } else false
                )
    }


    /**
     * 【粗笔】计算粗笔的范围，通用范围
     */
    fun getThickPenRange(): Float {

        val eraserStart = eraserRange
        val eraserEnd = baseMaxThickPenRange

        // With defaults eraserRange 23 exceeds 6, so this returns the midpoint 14.5.
        return if (eraserStart < eraserEnd) {
            eraserEnd
        } else {
            val midpoint = (eraserStart + eraserEnd) / 2;
            midpoint
        }
    }

    //设置细笔的范围 参数为最小范围，和最大范围
    fun setFineMajor(minMajor: Float, maxMajor: Float) {
        // Non-positive arguments keep the previous bound, and each bound is stored on its own.
        if (minMajor > 0) {
            baseMinFinePenRange = minMajor
        }
        if (maxMajor > 0) {
            baseMaxFinePenRange = maxMajor
        }

    }


    /**
     * 设置粗笔的范围 参数为最小范围，和最大范围
     */
    fun setThickMajor(minMajor: Float, maxMajor: Float) {
        if (minMajor > 0) {
            baseMinThickPenRange = minMajor

        }
        if (maxMajor > 0) {
            baseMaxThickPenRange = maxMajor
        }

    }

    /**
     * 设置橡皮擦的范围
     */
    fun setEraserMajor(major: Float) {
        // Zero or negative values leave the current eraser range in place.
        if (major > 0) {
            this.eraserRange = major
        }

    }

    /**
     * 【橡皮】的大小
     */
    fun getEraserScale(major: Float): Float {
        // A zero reading always gives scale 1.
        if (major == 0f) {
            return 1f
        }
        // Threshold with defaults: 15 + 3.5 + 3 = 21.5 with finger on, otherwise (6 + 1.71) * 2 =
        // 15.42, the overlapping-case thick limit doubled.
        val filnerScale = if (Constant.GlobalConstant.fingerSelect) {
            baseMaxFingerRange + (baseMaxFingerRange - baseMinFingerRange) * 0.5f + 3f
        } else {
            (baseMaxThickPenRange + (baseMaxThickPenRange - baseMinThickPenRange) * 0.9f) * 2f
        }
        val maxFinerRange = eraserRange
        var scale = 1f
        // 最小比例范围
        val minScale = 1f
        // 最大比例范围
        val maxScale = 5f

        // 小于等于阈值，不进行放大
        if (major <= filnerScale) {
            return minScale
        }

        // 大于等于最大值，直接放大到最大比例
        if (major >= maxFinerRange) {
            // Because readings at or below the threshold already returned, reaching the formula
            // means the threshold is below eraserRange, so the divisor is positive.
            return maxScale

        }
        // 在范围内按比例线性放大
        scale =
            minScale + (major - filnerScale) / (maxFinerRange - filnerScale) * (maxScale - minScale)
        // Linear from 1 at the threshold to 5 at eraserRange. With finger on, 22.25 gives 1 + 0.75
        // / 1.5 * 4 = 3.
        return scale
    }

    fun areIntervalsOverlapping(
        start1: Float,
        end1: Float,
        start2: Float,
        end2: Float
    ): Boolean {
        // Strict comparisons, so intervals that only touch count as separate. With defaults, 0..4
        // and 4.1..6 do not overlap.
        return (end1 > start2) && (start1 < end2)
    }
}
