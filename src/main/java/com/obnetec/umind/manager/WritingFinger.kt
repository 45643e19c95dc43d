/*
 * Records one finger's id, its last x and y, and its down time.
 */
package com.obnetec.umind.manager

data class WritingFinger(
    val fingerId: Int,
    var x: Float,
    var y: Float,
    val downTime: Long = System.currentTimeMillis()
)
