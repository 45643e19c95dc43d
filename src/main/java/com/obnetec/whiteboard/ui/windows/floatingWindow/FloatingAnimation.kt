package com.obnetec.whiteboard.ui.windows.floatingWindow

/**
 * 浮窗动画
 */
data class FloatingAnimation(
    var startPosition: FloatingPosition?,
    var endPosition: FloatingPosition,
    var animationType: FloatingAnimationType,
    val duration: Long = -1
)
