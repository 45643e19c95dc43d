package com.obnetec.umind.manager.select.actionmenu

import com.obnetec.umind.manager.select.SelectorShapeManager

/**
 * Equality and hashCode come from the single shapeManager property.
 */
data class ShapeListTTSData(val shapeManager: SelectorShapeManager)
