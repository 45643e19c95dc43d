/*
 * Thirteen plain enum constants with no fields or methods; declaration order sets each ordinal.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow

enum class FloatingType {
    THREE_D_SOURCE,
    PHET_SOURCE,
    WEB_LINK,
    PERIODIC_TABLE,
    DOC_CAM,
    FORMULA,
    COURSEWARE,
    COURSEWARE_VERTICAL,
    BROWSER,
    AI,
    AI_Q_A,
    AI_LESSON,
    TV_SOURCE
}
