/*
 * Fetches an update configuration over HTTP on an IO dispatcher, parses it with Gson and publishes
 * one matching entry through LiveData. updateApp runs a flow in viewModelScope that emits
 * getUpDateInfo's result; any exception is only logged, so observers then get no new value.
 */
package com.obnetec.whiteboard.ui.update

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.LogUtils
import com.obnetec.whiteboard.common.BaseData
import com.obnetec.whiteboard.net.OkHttpClientKit
import com.obnetec.whiteboard.ui.update.common.data.UpDateApp
import com.obnetec.whiteboard.ui.update.common.data.UpDateInfo
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class UpdateViewModel : ViewModel() {

    private val _updateInfo = MutableLiveData<UpDateInfo>()
    /**
     * Exposes the MutableLiveData itself, so callers can also set it.
     */
    val updateInfo = _updateInfo

    fun updateApp() {
        viewModelScope.launch {
            flow {
                emit(getUpDateInfo())
            }.flowOn(Dispatchers.IO).catch {
                LogUtils.e("UpdateViewModel", "e = $it")
            }.collect {
                it?.updateList?.let {
                    // Each match overwrites the last, so the final qualifying entry in list order
                    // wins: codes 170 then 165 leave 165.
                    for (item in it) {
                        // Only entries of the "bate" channel newer than version code 162 are offered
                        if ("bate" == item.channelName && item.versionCode > 162) {
                            _updateInfo.value = item
                        }
                    }
                }
            }
        }
    }

    private suspend fun getUpDateInfo() = withContext(Dispatchers.IO) {
        // A set system property overrides the default URL.
        val response = OkHttpClientKit.sendSyn(System.getProperty("updater.config.url", "https://update-server.example/app/updateConfig.json"))
        if (response.isSuccessful) {
            val body = response.body
            if (body != null) {
                val type = object : TypeToken<BaseData<UpDateApp>>() {}.type

                // string() reads the whole body and closes it.
                val baseData = Gson().fromJson<BaseData<UpDateApp>>(body.string(), type)
                if (baseData.isSuccessful) {
                    return@withContext baseData.data
                }

            }
        }
        response.body?.close()
        // Reached on HTTP failure, empty body or an unsuccessful wrapper.
        return@withContext null
    }

}
