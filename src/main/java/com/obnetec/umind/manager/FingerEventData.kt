package com.obnetec.umind.manager

/*
*手指事件
*/
data class FingerEventData(
    var currentTime: Long,
    var x: Float,
    var y: Float
)
