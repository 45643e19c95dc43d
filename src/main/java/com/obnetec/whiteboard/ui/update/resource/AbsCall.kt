/*
 * Turns Retrofit callbacks for BaseResponse envelopes into onSuccess, onFail and onFinish hooks
 * that subclasses implement. Transport failures, unsuccessful or empty responses, and exceptions
 * thrown inside the hooks all become onFail with code -1000. onFinish runs last on every path
 * because it sits in a finally block.
 */
package com.obnetec.whiteboard.ui.update.resource

import org.json.JSONException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

abstract class AbsCall<T> : Callback<BaseResponse<T>> {
    override fun onFailure(call: Call<BaseResponse<T>>, t: Throwable) {
        t.printStackTrace()
        try {
            onFail(-1000, "网络连接异常")
        } finally {
            onFinish()
        }
    }

    override fun onResponse(
        call: Call<BaseResponse<T>>,
        response: Response<BaseResponse<T>>
    ) {
        try {
            if (!response.isSuccessful || response.body() == null) {
                onFail(-1000, "网络连接异常")
                return
            }
            response.body()?.let {
                val code = it.code
                val msg = it.msg ?: ""
                // Code 1 means success. A null data field goes to the no-argument onSuccess, which
                // does nothing unless overridden.
                if (code == 1 && response.body()?.data == null) {
                    onSuccess()
                } else if (code == 1 && response.body()?.data != null) {
                    onSuccess(response.body()?.data!!)
                } else if (it.code != 1) {
                    onFail(code, msg)
                }
            }
        } catch (e: Exception) {
            // An exception thrown from onSuccess also lands here, including the declared
            // JSONException, so onFail can run after onSuccess has already started.
            e.printStackTrace()
            onFail(-1000, "网络连接异常")
        } finally {
            onFinish()
        }
    }

    abstract fun onFail(code: Int, msg: String)
    @Throws(JSONException::class)
    abstract fun onSuccess(data: T)
    open fun onSuccess() {}
    open fun onFinish() {}
}
