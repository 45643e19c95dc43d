package com.obnetec.umind.shape.inkbrush

/**
 * STEP_FACTOR equals the divisor 10 that InkBrush hardcodes for sample spacing.
 */
object InkBrushConfig {
    const val NORMAL_WIDTH = 20.0F
    const val STEP_FACTOR = 10
    const val ITEM_SIZE = 300
}
