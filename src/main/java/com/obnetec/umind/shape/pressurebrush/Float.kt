/*
 * Float helpers: dp converts device-independent pixels to pixels using system display metrics,
 * igNull maps null to zero, to2Decimal rounds to two decimals.
 */
package com.obnetec.umind.shape.pressurebrush

import android.content.res.Resources
import android.util.TypedValue

import kotlin.math.roundToInt

val Float.dp
    get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, Resources.getSystem().displayMetrics)

fun Float?.igNull() = this ?: 0.0F

fun Float.to2Decimal(): Float {
    return (100 * this).roundToInt() / 100.0F
}
