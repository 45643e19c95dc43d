/*
 * Pairs a pen color integer with a size; both fields stay mutable.
 */
package com.obnetec.umind.base

data class PenData(var color: Int, var size: Float)
