/*
 * Immutable stroke state: latest samples, all samples, and the last controller point.
 */
package com.obnetec.umind.shape.inkbrush

data class InkBrushViewStates(
    val tempList: List<ControllerPoint> = emptyList(),
    val pointList: List<ControllerPoint> = emptyList(),
    val curPoint: ControllerPoint = ControllerPoint()
)
