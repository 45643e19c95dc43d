/*
 * Holds one sampled touch point: position, motion action and optional pressure.
 */
package com.obnetec.umind.shape.base

data class PointInfo(var x: Float,
                     var y: Float,
                     var action: Int,
                     var pressure: Float? = 0f)
