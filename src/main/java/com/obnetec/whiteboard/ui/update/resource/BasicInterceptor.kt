/*
 * Adds an MD5 sign query parameter to every request passing through OkHttp. The hash is computed
 * over the query parameters sorted by name, followed by a fixed key, and the hex digest is
 * lowercased.
 */
package com.obnetec.whiteboard.ui.update.resource

import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.LogUtils
import java.util.Locale
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class BasicInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        return chain.proceed(genNewRequest(request))
    }

    // Signs the request: MD5 over the sorted query parameters plus the shared key
    private fun genNewRequest(request: Request): Request {
        // If the vendor.api.url system property is set, the scheme, host and port come from it
        // while the path and query stay the same; otherwise the URL is left unchanged. A value
        // that cannot be parsed makes toHttpUrl throw, and the request fails.
        val oldUrl = System.getProperty("vendor.api.url")?.toHttpUrl()?.let { request.url.newBuilder().scheme(it.scheme).host(it.host).port(it.port).build() } ?: request.url
        val names = oldUrl.queryParameterNames
        // For example, b=2&a=1 is hashed as a=1&b=2&key= followed by the key. A parameter without
        // a value contributes name=, and a repeated name contributes only its first value.
        val signSrc = names.sorted().joinToString("&") {
            "$it=${oldUrl.queryParameter(it) ?: ""}"
        } + "&key=YOUR_SIGN_KEY"
        val sign = EncryptUtils.encryptMD5ToString(signSrc).lowercase(Locale.getDefault())
        val newUrl = oldUrl.newBuilder()
            .addQueryParameter("sign", sign)
            .build()
        LogUtils.a("sign", sign)
        return request.newBuilder().url(newUrl).build()
    }
}
