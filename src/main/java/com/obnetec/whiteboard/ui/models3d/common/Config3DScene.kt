/*
 * Defines the string names used for play, pause, reset, progress and name messages in the 3D scene
 * bridge.
 */
package com.obnetec.whiteboard.ui.models3d.common

/**
 * 通信协议
 * 自定义
 */
object Config3DScene {

    const val BRIDGE_ON_PLAY = "onPlay"

    const val BRIDGE_ON_PAUSE = "onPause"

    const val BRIDGE_ON_RESET = "onReset"

    const val BRIDGE_CALL_BACK_SET_PROGRESS = "setProgress"

    const val BRIDGE_CALL_BACK_SET_NAME = "setName"

}
