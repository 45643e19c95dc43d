/*
 * Immutable serializable record pairing a string, an integer type and x/y floats.
 */
package com.dorrivan.plug.web.data

import java.io.Serializable

data class ImageAction(
    val extra: String,
    val type: Int,
    val x: Float,
    val y: Float,
) : Serializable
