package com.obnetec.whiteboard.ktx

/**
 * dp to pixels as Float.dp and Int.dp do, in the call forms getDp(5), getDp(5f), 5.getDp(), 5f.getDp()
 * and 5.getDp.
 */
fun getDp(value: Float): Float = value.dp

fun getDp(value: Int): Int = value.dp

@JvmName("floatGetDp")
fun Float.getDp(): Float = dp

@JvmName("intGetDp")
fun Int.getDp(): Int = dp

val Int.getDp: Int get() = dp
