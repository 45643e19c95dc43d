/*
 * Open, mutable pen settings: alpha starts at 255, color and size at zero.
 */
package com.obnetec.umind.mvvm.common

open class PenInfoState {
    var isPressure = false
    var color = 0
    var alpha = 255f
    var size = 0f
}
