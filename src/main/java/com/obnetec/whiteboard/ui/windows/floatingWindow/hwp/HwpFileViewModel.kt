/*
 * Uploads a file as a multipart form to the converter's upload endpoint and reports the outcome
 * through filePath. The request runs asynchronously on OkHttp's threads, so results are delivered
 * with postValue. A reply that parses with an OK code yields HwpFile with the returned path. A
 * network error, an unparseable reply or any other code yields HwpFail. Calls are independent, so
 * overlapping uploads may post in any order.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow.hwp

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.blankj.utilcode.util.LogUtils
import com.google.gson.Gson
import com.google.gson.JsonParseException

import java.io.File
import java.io.IOException
import java.util.UUID

import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.Response

class HwpFileViewModel : ViewModel() {

    companion object {
        /** HWP 转换服务；系统属性 hwp.converter.url 可替换 */
        var HOST: String = System.getProperty("hwp.converter.url", "https://docsconverter-example.cloud.hancom.com")
        /**
         * Built from HOST on each read, so changing HOST affects later requests.
         */
        val BASE_URL get() = "$HOST/rest/upload_file"
    }

    private val _filePath = MutableLiveData<HwpResponse>()
    val filePath: MutableLiveData<HwpResponse> = _filePath


    /**
     * One client per view model, reused by every upload.
     */
    private val client = OkHttpClient()

    fun updateFile(file: File) {
        LogUtils.w("updateFile: $file")


        val requestBody = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart(
                "file", file.name,
                file.asRequestBody("form-data".toMediaTypeOrNull())
            ).build()

        // OkHttp 요청 생성
        val request = Request.Builder()
            .header("Authorization", "ClientID" + UUID.randomUUID())
            .url(BASE_URL)
            .post(requestBody)
            .build()

        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                LogUtils.e("Hwp Server e", e)
                _filePath.postValue(HwpResponse.HwpFail)
            }

            override fun onResponse(call: Call, response: Response) {
                // The body is read once as a string; a missing body leaves json null, so the reply
                // counts as a failure.
                response.body?.string().let { json ->
                    val data: HwpBaseData? = try {
                        Gson().fromJson(json, HwpBaseData::class.java)
                    } catch (e: JsonParseException) {
                        LogUtils.e("Hwp Server parse", e)
                        null
                    }
                    if (data != null && data.isOK) {
                        LogUtils.a("tt", "data.uploadFilePath: ${data.uploadFilePath}")
                        _filePath.postValue(HwpResponse.HwpFile(data.uploadFilePath))
                    } else {
                        _filePath.postValue(HwpResponse.HwpFail)
                    }
                }
            }
        })
    }
}
