// Replacement for com.dorrivan.lang.kit.net.AbsCall (in-house library, not served): a retrofit callback that unwraps BaseResponse.
package com.dorrivan.lang.kit.net

import com.dorrivan.lang.kit.net.model.BaseResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** Code 1 with data is success; any other code, an HTTP error or a failed call goes to onFail. */
abstract class AbsCall<T> : Callback<BaseResponse<T>> {

    abstract fun onSuccess(data: T)

    abstract fun onFail(code: Int, msg: String)

    override fun onResponse(call: Call<BaseResponse<T>>, response: Response<BaseResponse<T>>) {
        val body = response.body()
        if (!response.isSuccessful || body == null) {
            onFail(response.code(), response.message())
            return
        }
        val data = body.data
        if (body.code == SUCCESS && data != null) {
            onSuccess(data)
        } else {
            onFail(body.code, body.msg ?: "")
        }
    }

    override fun onFailure(call: Call<BaseResponse<T>>, t: Throwable) {
        onFail(NETWORK_ERROR, t.message ?: t.toString())
    }

    companion object {
        const val SUCCESS = 1
        const val NETWORK_ERROR = -1
    }
}
