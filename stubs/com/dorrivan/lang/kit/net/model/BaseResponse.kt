// Replacement for com.dorrivan.lang.kit.net.model.BaseResponse (in-house library, not served): the server's {code, msg, data} envelope.
package com.dorrivan.lang.kit.net.model

data class BaseResponse<T>(
    val code: Int,
    val msg: String? = "",
    val data: T? = null
)
