/*
 * Pairs one recorded pressure-brush segment path with the paint it was drawn with, serializable so
 * strokes can be saved.
 */
package com.obnetec.umind.shape.pressurebrush

import com.obnetec.umind.serialization.SerPaint
import com.obnetec.umind.serialization.SerPath

import java.io.Serializable

data class DrawPathAndPaint(
    var path: SerPath?,
    var paint: SerPaint
) : Serializable {
    override fun toString(): String {
        return "path = $path paint = $paint"
    }
}
