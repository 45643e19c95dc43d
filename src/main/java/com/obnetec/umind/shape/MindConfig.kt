/*
 * Holds the sizes a mind map lays out with: node width and height, the gaps between nodes, and the
 * scale factor accumulated so far; set copies every field from another config in place.
 */
package com.obnetec.umind.shape

import java.io.Serializable

data class MindConfig(
    var nodeWidth: Float = 200f,
    var nodeHeight: Float = 100f,
    var horizontalSpacing: Float = 150f,
    var verticalSpacing: Float = 100f,
    var scale: Float = 1f,
) : Serializable {
    fun set(mindConfig: MindConfig) {
        nodeHeight = mindConfig.nodeHeight
        nodeWidth = mindConfig.nodeWidth
        horizontalSpacing = mindConfig.horizontalSpacing
        verticalSpacing = mindConfig.verticalSpacing
        scale = mindConfig.scale
    }
}
