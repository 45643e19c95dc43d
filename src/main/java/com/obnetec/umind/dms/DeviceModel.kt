/*
 * Device models the program can target; Config picks V982.
 */
package com.obnetec.umind.dms

enum class DeviceModel {
    V982,
    V100,
    V311D2,
}
