package com.obnetec.umind.ktx

import android.content.res.Resources
import android.util.TypedValue

/**
 * dp to whole pixels with the system display metrics, truncated toward zero (as Int.dp). The Float
 * forms are in shape.pressurebrush.
 */
fun getDp(value: Int): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), Resources.getSystem().displayMetrics).toInt()

@JvmName("intGetDp")
fun Int.getDp(): Int = getDp(this)

val Int.getDp: Int get() = getDp(this)
