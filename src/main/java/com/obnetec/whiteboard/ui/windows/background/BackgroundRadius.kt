/*
 * Three choices for where a background is applied.
 */
package com.obnetec.whiteboard.ui.windows.background

enum class BackgroundRadius {
    APPLY_CURRENT,
    APPLY_ALL,
    APPLY_NEW
}
