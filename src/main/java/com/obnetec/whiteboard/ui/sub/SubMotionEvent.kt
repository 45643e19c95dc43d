/*
 * A mutable touch sample keyed by pointer id; reset overwrites every field in place, and size
 * averages sizeX and sizeY, e.g. 4 and 6 give 5.
 */
package com.obnetec.whiteboard.ui.sub

data class SubMotionEvent(
    var id: Int,
    var action: Int,
    var x: Float,
    var y: Float,
    var sizeX: Float,
    var sizeY: Float,
) {
    val size get() = (sizeX + sizeY) / 2f

    fun reset(id: Int, action: Int, x: Float, y: Float, sizeX: Float, sizeY: Float) {
        this.id = id
        this.action = action
        this.x = x
        this.y = y
        this.sizeX = sizeX
        this.sizeY = sizeY
    }
}
