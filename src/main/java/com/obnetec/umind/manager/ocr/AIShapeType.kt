/*
 * Label strings that AiManager.drawShape matches against recognizer output.
 */
package com.obnetec.umind.manager.ocr

object AIShapeType {
    const val TRIANGLE = "TRIANGLE"
    const val ELLIPSE = "ELLIPSE"
    const val RECTANGLE = "RECTANGLE"
    const val ARROW = "ARROW"
}
