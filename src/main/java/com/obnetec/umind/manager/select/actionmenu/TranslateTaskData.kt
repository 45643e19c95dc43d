/*
 * Carries the selection manager whose selected shapes a translation request targets.
 */
package com.obnetec.umind.manager.select.actionmenu

import com.obnetec.umind.manager.select.SelectorShapeManager

data class TranslateTaskData(val shapeManager: SelectorShapeManager)
