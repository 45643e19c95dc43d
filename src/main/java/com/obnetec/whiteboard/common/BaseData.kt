package com.obnetec.whiteboard.common

/**
 * The envelope of the app's server replies: code 1 means success, msg says why not, data is the load.
 */
data class BaseData<T>(
    val code: Int,
    val msg: String?,
    val data: T?
) {
    val isSuccessful: Boolean
        get() = code == 1
}
