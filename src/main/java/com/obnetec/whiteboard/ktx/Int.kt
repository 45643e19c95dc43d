/*
 * dp converts through Float.dp and truncates the result; toSecond splits milliseconds into minutes
 * and seconds, so 125000 gives 2:5.
 */
package com.obnetec.whiteboard.ktx

val Int.dp: Int get() = this.toFloat().dp.toInt()

fun Int.toSecond() = "${this / 1000 / 60}:${this / 1000 % 60}"
