package com.obnetec.whiteboard.vm

import com.obnetec.umind.serialization.SerRectF
import com.obnetec.umind.shape.BaseShape
import com.obnetec.whiteboard.common.data.autodraw.AutoDrawResItem

/**
 * Clip-art found for a recognised sketch: the items, where they go, whether the sketch was drawn
 * (so it is replaced), and the sketch's shapes.
 */
data class AutoDrawUiStatus(
    val items: List<AutoDrawResItem>,
    val rect: SerRectF,
    val isDraw: Boolean = false,
    val shapes: List<BaseShape>? = null
)
