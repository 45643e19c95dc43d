/*
 * Gson fills this envelope. AbsCall treats code 1 as success, data as the payload and msg as the
 * error text.
 */
package com.obnetec.whiteboard.ui.update.resource

import java.io.Serializable

data class BaseResponse <T>(
    val code: Int,
    val data: T,
    val msg: String? = ""
) : Serializable
