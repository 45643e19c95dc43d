/*
 * Declares the HTTP endpoints the app calls. Each annotation holds an absolute URL, so Retrofit
 * ignores the base URL set in ApiRetrofit for these methods. Default arguments are evaluated at
 * each call, so every request gets a fresh ts in milliseconds and a freshly read MAC.
 * BasicInterceptor then signs the whole query string.
 */
package com.obnetec.whiteboard.ui.update.resource

import com.google.gson.JsonObject
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface AppApi {
    /**
     * Because ts changes on every call, two otherwise identical calls produce different sign
     * values.
     */
    @GET("https://api.vendor.example/index/resource_card_list")
    fun queryCardList(
        @Query("mac") mac: String? = NetUtil.getMacAddress(),
        @Query("teacher_name") teacherName: String?,
        @Query("position") position: String,
        @Query("ts") time: String = "${System.currentTimeMillis()}"
    ): Call<BaseResponse<Any>>

    @GET("https://api.vendor.example/index/resource_file_list")
    fun queryFileList(
        @Query("mac") mac: String? = NetUtil.getMacAddress(),
        @Query("card_id") cardId: String,
        @Query("file_type") fileType: String,
        @Query("page") page: String,
        @Query("page_size") pageSize: String,
        @Query("ts") time: String = "${System.currentTimeMillis()}"
    ): Call<BaseResponse<Any>>

    /**
     * This method returns a BaseResponse from another package and reads the MAC through that
     * package's NetUtil. AbsCall in this package expects its own BaseResponse, so it cannot be
     * used as the callback here.
     */
    @GET("https://api.vendor.example/client/get_language_config")
    fun queryLangUpdate(
        @Query("version") version: Int,
        @Query("tag") tag: String = "com.fensavia.os.serverlist",
        @Query("mac") mac: String = com.dorrivan.lang.kit.net.api.NetUtil.getMacAddress(),
        @Query("ts") time: String = "${System.currentTimeMillis()}"
    ): Call<com.dorrivan.lang.kit.net.model.BaseResponse<JsonObject>>

    /**
     * The password travels as a query parameter rather than in a request body, which is why
     * ApiRetrofit masks password= in its log output.
     */
    @POST("https://api.vendor.example/index/check_teacher_login")
    fun queryTeacherLogin(
        @Query("username") username: String,
        @Query("password") password: String,
        @Query("ts") time: String = "${System.currentTimeMillis()}"
    ): Call<JsonObject>

    /**
     * Only this method uppercases the MAC default; the others pass it through as NetUtil returns
     * it.
     */
    @POST("https://api.vendor.example/client/addmac")
    fun autoAddMac(
        @Query("oem_username") userName: String,
        @Query("machine_type") machineType: String,
        @Query("mac") mac: String = NetUtil.getMacAddress().uppercase(),
        @Query("ts") time: String = "${System.currentTimeMillis()}",
    ): Call<ResponseBody>
}
