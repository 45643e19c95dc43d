/*
 * Builds one process-wide Retrofit instance and exposes the AppApi service created from it. Kotlin
 * runs property initializers and init blocks in declaration order. So retrofit is built before the
 * init block calls buildApi, and moving init above retrofit would make buildApi touch an
 * uninitialized property.
 */
package com.obnetec.whiteboard.ui.update.resource

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiRetrofit {

    private const val timeOut = 30L
    private var basesUrl = "https://server.example/"

    private var retrofit: Retrofit = buildRetrofit(basesUrl)

    private fun buildRetrofit(url: String): Retrofit {
        // Connects and reads time out after 30 seconds and writes after 60, and OkHttp retries
        // when a connection fails.
        val builder = OkHttpClient.Builder()
            .connectTimeout(timeOut, TimeUnit.SECONDS)
            .readTimeout(timeOut, TimeUnit.SECONDS)
            .writeTimeout(timeOut * 2, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
        // BasicInterceptor is added before the logger, so the logged URL already carries the sign
        // parameter.
        builder.addInterceptor(BasicInterceptor())
        val logInterceptor = HttpLoggingInterceptor(object : HttpLoggingInterceptor.Logger {
            override fun log(message: String) {
                HttpLoggingInterceptor.Logger.DEFAULT.log(maskPassword(message))
            }
        })
        // BODY level logs full headers and bodies, and every line passes through maskPassword
        // first.
        logInterceptor.level = HttpLoggingInterceptor.Level.BODY
        builder.addInterceptor(logInterceptor)

        return Retrofit.Builder()
            .client(builder.build())
            .baseUrl(url)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
    private fun maskPassword(message: String): String {
        // For example, username=a&password=secret&ts=1 is logged as username=a&password=***&ts=1,
        // because the masked value stops at the next & or whitespace.
        return message.replace(Regex("password=[^&\\s]*"), "password=***")
    }

    lateinit var appApi: AppApi
    /**
     * 构建服务
     */
    private fun <T> buildApi(clz: Class<T>): T {
        return retrofit.create(clz)
    }

    init{
        appApi = buildApi(AppApi::class.java)
    }
}
