/*
 * Fetches a JSON list of OfficeTestData over HTTP on the IO dispatcher and publishes it through
 * LiveData: getTestData wraps getTestFile in a flow launched in viewModelScope, then assigns each
 * result to data.
 */
package com.obnetec.whiteboard.ui.officetool

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obnetec.whiteboard.net.OkHttpClientKit
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TestOfficeToolViewModel : ViewModel() {

    /**
     * Written only by the collector in getTestData, so observers see each successful load.
     */
    val data = MutableLiveData<List<OfficeTestData>>()

    fun getTestData() {
        viewModelScope.launch {
            flow { emit(getTestFile()) }
                .flowOn(Dispatchers.IO)
                // Failures are ignored; data keeps its previous value.
                .catch {  }
                .collect {
                    data.value = it
                }
        }
    }


    private suspend fun getTestFile(): List<OfficeTestData> {
        return withContext(Dispatchers.IO) {
            // Stays empty when the response has no body.
            var resList: List<OfficeTestData> = arrayListOf()
            val response = OkHttpClientKit.sendSyn("http://storage.example/whiteboard/data/Temp/test.json")
            response.body?.string()?.let {
                // The TypeToken keeps the List element type, which erasure would otherwise lose.
                val type = object : TypeToken<List<OfficeTestData>>() {}.type
                resList = Gson().fromJson<List<OfficeTestData>>(it, type)
            }
            resList
        }
    }
}
