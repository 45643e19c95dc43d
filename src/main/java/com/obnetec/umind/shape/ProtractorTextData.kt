/*
 * Serializable state for a protractor: the label, the center, the ray angles in degrees, the arc
 * radius and the ray length.
 */
package com.obnetec.umind.shape

import java.io.Serializable

data class ProtractorTextData(
    val text: String,
    var centerX: Float,
    var centerY: Float,
    var startLineAngle: Float,
    var endLineAngle: Float,
    var drawRadius: Float,
    var arrowStartHeight : Float,
): Serializable
