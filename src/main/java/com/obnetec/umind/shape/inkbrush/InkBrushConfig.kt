package com.obnetec.umind.shape.inkbrush

/**
 * STEP_FACTOR is the distance divisor InkBrush uses for sample spacing.
 */
object InkBrushConfig {
    const val NORMAL_WIDTH = 20.0F
    const val STEP_FACTOR = 10
    const val ITEM_SIZE = 300
}
