package com.obnetec.umind.shape.inkbrush

/**
 * Quadratic Bezier over the brush samples, width included. Each segment runs from the midpoint
 * of the previous two samples to the midpoint of the last two, with the sample between them as
 * control point, so neighbouring segments meet smoothly.
 */
class Bezier {
    private val source = ControllerPoint()
    private val control = ControllerPoint()
    private val destination = ControllerPoint()
    private val nextControl = ControllerPoint()

    /**
     * Starts a stroke between its first two samples.
     */
    fun init(last: ControllerPoint, cur: ControllerPoint) {
        source.set(last)
        val midX = mid(last.x, cur.x)
        val midY = mid(last.y, cur.y)
        val midWidth = mid(last.width, cur.width)
        destination.set(midX, midY, midWidth)
        control.set(mid(last.x, midX), mid(last.y, midY), mid(last.width, midWidth))
        nextControl.set(cur)
    }

    /**
     * The next segment starts where the last one ended.
     */
    fun addNode(cur: ControllerPoint) {
        source.set(destination)
        control.set(nextControl)
        destination.set(mid(nextControl.x, cur.x), mid(nextControl.y, cur.y), mid(nextControl.width, cur.width))
        nextControl.set(cur)
    }

    /**
     * The last segment ends on the last sample.
     */
    fun end() {
        source.set(destination)
        control.set(mid(nextControl.x, source.x), mid(nextControl.y, source.y), mid(nextControl.width, source.width))
        destination.set(nextControl)
    }

    /**
     * The point at t (0 to 1) along the current segment.
     */
    fun getPoint(t: Double): ControllerPoint {
        return ControllerPoint(
            value(source.x, control.x, destination.x, t),
            value(source.y, control.y, destination.y, t)
        ).also { it.width = value(source.width, control.width, destination.width, t) }
    }

    private fun value(p0: Float, p1: Float, p2: Float, t: Double): Float {
        val a = p2 - 2 * p1 + p0
        val b = 2 * (p1 - p0)
        return (a * t * t + b * t + p0).toFloat()
    }

    private fun mid(a: Float, b: Float): Float = (a + b) / 2
}
