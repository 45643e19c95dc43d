package com.obnetec.umind.shape.pressurebrush

/**
 * dp to pixels for Float values, as Float.dp. The Int forms are in umind.ktx.
 */
fun getDp(value: Float): Float = value.dp

@JvmName("floatGetDp")
fun Float.getDp(): Float = dp
