package com.obnetec.umind.manager.select

import com.obnetec.umind.serialization.SerRectF
import com.obnetec.umind.shape.BaseShape

/**
 * The label the auto-draw model gave the selected strokes, their bounds and the strokes themselves,
 * sent to the main screen so it offers matching clip-art.
 */
data class AutoDrawEventData(
    val text: String,
    val rect: SerRectF,
    val shapes: List<BaseShape>
)
