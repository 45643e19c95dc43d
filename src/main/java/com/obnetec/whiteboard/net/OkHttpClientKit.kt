/*
 * Sends HTTP GET requests through one shared OkHttp client with three-second connect, read and
 * write timeouts. A call is either queued, with the result going to a Callback, or run blocking to
 * return the Response. The Pexels variant also adds an Authorization header.
 */
package com.obnetec.whiteboard.net

import java.util.concurrent.TimeUnit

import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

object OkHttpClientKit {
    private const val READ_TIMEOUT = 3L
    private const val WRITE_TIMEOUT = 3L
    private const val CONNECT_TIMEOUT = 3L
    private var client: OkHttpClient = OkHttpClient
        .Builder()
        .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
        .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
        .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS).build()

    fun sendGet(url: String?, callback: Callback?) {
        val requestBuild = Request.Builder()
        val request = requestBuild.url(url!!).build()
        val call = client.newCall(request)
        // enqueue returns at once, and OkHttp calls the callback on its own worker thread.
        call.enqueue(callback!!)
    }

    fun sendSyn(url: String?): Response {
        val requestBuild = Request.Builder()
        val request = requestBuild.url(url!!).build()

        // execute blocks until a response or a timeout, so callers must stay off the main thread
        // and close the returned Response.
        return client.newCall(request).execute()
    }

    fun sendPexelsImage(url: String): Response {
        val request = Request.Builder()
            .url(url)
            .addHeader(
                "Authorization",
                "YOUR_PEXELS_API_KEY"
            )
            .build()
        return client.newCall(request).execute()
    }
}
