/*
 * Pairs a BaseShape with a Float size value.
 */
package com.obnetec.umind.util

import com.obnetec.umind.shape.BaseShape

data class SetLineSize(
    val shape: BaseShape,
    val currentSize:Float
)
