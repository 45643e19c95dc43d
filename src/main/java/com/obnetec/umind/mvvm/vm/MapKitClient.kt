/*
 * Talks to a remote key-value map service over HTTP: set stores a pair through query parameters on
 * a POST, get fetches one key, and all fetches every entry. Each call switches to Dispatchers.IO,
 * builds a request carrying a per-device tag header, and passes it to execute, which runs it
 * synchronously on one shared OkHttpClient.
 */
package com.obnetec.umind.mvvm.vm

import com.obnetec.umind.App
import com.obnetec.umind.util.NetUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

object MapKitClient {
    /**
     * Read on every access, so a changed kvstore.url system property takes effect on the next
     * request.
     */
    private val BASE_URL get() = System.getProperty("kvstore.url", "https://api-map.kvstore.example")

    /**
     * Colons become underscores, so an address such as 00:1A turns into 00_1A inside the tag
     * header.
     */
    private val mac = NetUtil.getMacAddressOrDeviceId(App.getContext()).replace(":", "_")
    private val TAG = "${mac}_Umind_peninfo"
    private val client = OkHttpClient()

    suspend fun set(key: String?, value: String?): String? = withContext(Dispatchers.IO) {
        // If the base URL cannot be parsed, the call returns the text Invalid URL and sends
        // nothing.
        val url = "$BASE_URL/map/set"
            .toHttpUrlOrNull()?.newBuilder()
            ?.addQueryParameter("key", key)
            ?.addQueryParameter("value", value)
            ?.build() ?: return@withContext "Invalid URL"

        val request = Request.Builder()
            .url(url)
            .post("".toRequestBody()) // body 为空即可
            .addHeader("tag", TAG)
            .build()

        return@withContext execute(request)
    }

    suspend fun get(key: String?): String? = withContext(Dispatchers.IO) {
        val url = "$BASE_URL/map/get"
            .toHttpUrlOrNull()?.newBuilder()
            ?.addQueryParameter("key", key)
            ?.build() ?: return@withContext "Invalid URL"

        val request = Request.Builder()
            .url(url)
            .get()
            .addHeader("tag", TAG)
            .build()

        return@withContext execute(request)
    }

    suspend fun all(): String? = withContext(Dispatchers.IO) {
        val request = Request.Builder()
            .url("$BASE_URL/map/all")
            .get()
            .addHeader("tag", TAG)
            .build()

        return@withContext execute(request)
    }

    private fun execute(request: Request): String? {
        return try {
            // A non-2xx reply becomes Error: plus the status code, and any thrown exception
            // becomes Exception: plus its message, so callers always get a string and never an
            // exception; use closes the response.
            client.newCall(request).execute().use { response ->
                if (response.isSuccessful) {
                    response.body?.string()
                } else {
                    "Error: ${response.code}"
                }
            }
        } catch (e: Exception) {
            "Exception: ${e.message}"
        }
    }
}
