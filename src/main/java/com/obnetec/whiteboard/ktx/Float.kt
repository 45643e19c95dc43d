/*
 * Converts dp values using the system display metrics, and rounds floats to one or two decimals by
 * scaling, rounding and dividing back.
 */
package com.obnetec.whiteboard.ktx

import android.content.res.Resources
import android.util.TypedValue

import kotlin.math.roundToInt

val Float.dp get() = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP,
    this,
    Resources.getSystem().displayMetrics
)

fun Float?.igNull() = this ?: 0f

/**
 * For example, 3.14159 becomes 314 after scaling and rounding, then 3.14.
 */
fun Float.to2Decimal() = (this * 100).roundToInt() / 100f

fun Float.to1Decimal() = (this * 10).roundToInt() / 10f
