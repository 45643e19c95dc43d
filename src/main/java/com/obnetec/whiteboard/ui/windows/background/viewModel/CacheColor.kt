/*
 * One saved custom background color: its int value and hex text.
 */
package com.obnetec.whiteboard.ui.windows.background.viewModel

data class CacheColor(
    /**
     * 背景色
     */
    val color: Int,

    val colorStr:String,
)
