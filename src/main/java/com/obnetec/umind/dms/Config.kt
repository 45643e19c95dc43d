/*
 * Shared constants: the target device model and the tag sent at socket login.
 */
package com.obnetec.umind.dms

object Config {
    val currDevice = DeviceModel.V982
    const val TAG = "umind"
}
