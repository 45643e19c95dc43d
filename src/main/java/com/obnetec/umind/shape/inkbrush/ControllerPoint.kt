package com.obnetec.umind.shape.inkbrush

/**
 * A sample of the ink brush: its position and the stroke width at that position.
 */
class ControllerPoint(var x: Float = 0f, var y: Float = 0f) {
    var width: Float = 0f

    fun set(x: Float, y: Float, width: Float) {
        this.x = x
        this.y = y
        this.width = width
    }

    fun set(point: ControllerPoint) {
        set(point.x, point.y, point.width)
    }
}
