/*
 * Reports true only when a HEAD request for the URL answers exactly 200; a malformed URL, a
 * network failure or any other status, 204 included, reports false.
 */
package com.dorrivan.lib.updater

import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/**
 * Asks whether a page exists (answers HTTP 200), without reading it.
 */
object HttpStatusChecker {

    interface StatusCheckCallback {
        /** Called on a background thread. */
        fun onResult(isStatus200: Boolean)
    }

    private val client = OkHttpClient.Builder()
        .connectTimeout(5, TimeUnit.SECONDS)
        .readTimeout(5, TimeUnit.SECONDS)
        .build()

    fun checkIfStatusIs200(url: String, callback: StatusCheckCallback) {
        val request = try {
            Request.Builder().url(url).head().build()
        } catch (e: IllegalArgumentException) {
            // Here the callback runs on the caller's thread, before checkIfStatusIs200 returns; in
            // the other cases it runs on an OkHttp thread.
            callback.onResult(false)
            return
        }
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                callback.onResult(false)
            }

            override fun onResponse(call: Call, response: Response) {
                // OkHttp follows redirects by default, so a 301 to a live page reports true.
                response.use { callback.onResult(it.code == 200) }
            }
        })
    }
}
