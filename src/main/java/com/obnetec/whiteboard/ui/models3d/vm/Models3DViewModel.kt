/*
 * Fetches a JSON page of 3D models, parses it with Gson and publishes the model list through a
 * LiveData. loadData builds a flow that runs the request and parsing on the IO dispatcher, reports
 * loading, error and finish through the inherited status calls, and sets data in the collecting
 * coroutine.
 */
package com.obnetec.whiteboard.ui.models3d.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.obnetec.whiteboard.common.BaseData
import com.obnetec.whiteboard.net.OkHttpClientKit
import com.obnetec.whiteboard.ui.base.StatusViewModel
import com.obnetec.whiteboard.ui.models3d.common.Models3dInfo
import com.obnetec.whiteboard.ui.models3d.common.Models3dPageInfo
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import okhttp3.Response

class Models3DViewModel: StatusViewModel(){

    /**
     * Replaced with a new mutable list on each successful load, and left unchanged when loading
     * fails.
     */
    val data = MutableLiveData<MutableList<Models3dInfo>>()

    fun loadData() {
        viewModelScope.launch {
            flow {
                val jsonString = getModels()
                // The TypeToken keeps the generic argument so Gson builds a Models3dPageInfo
                // inside BaseData.
                val type: Type = object : TypeToken<BaseData<Models3dPageInfo>>() {}.type
                val pageData: BaseData<Models3dPageInfo> = Gson().fromJson(jsonString, type)
                // A code other than 200 throws, and a null body makes fromJson return null so
                // reading code throws; catch handles both cases.
                if(pageData.code==200){
                    emit(pageData.data)
                }else{
                    throw Exception()
                }
            }.onStart {
                onLoadingStatus()
            }.flowOn(Dispatchers.IO)
                .catch {
                    onErrorStatus()
                }.collect { pageData ->
                    onFinishStatus()
                    data.value = pageData!!.models.toMutableList()
                }
        }
    }

    // Returns the raw JSON, or null if the request fails
    private suspend fun getModels() = withContext(Dispatchers.IO) {
        try {
            val url = "http://models.example/model/3Dmodel/model3dtemp.json"
            val response: Response = OkHttpClientKit.sendSyn(url)
            response.body?.string()
        } catch (e: Exception) {
            null
        }
    }

}
