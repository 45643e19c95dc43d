/*
 * Holds a string together with the Rect that marks its box.
 */
package com.obnetec.whiteboard.ui.documentcamera

import android.graphics.Rect

data class DocumentText(
  val text: String,
  val box: Rect
)
