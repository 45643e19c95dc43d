/*
 * Fetches pages of curated Pexels photos and publishes them as background entries through
 * LiveData, reporting loading, error and finish status through the base view model. loadData runs
 * getNetImage on the IO dispatcher inside a flow launched in viewModelScope. getNetImage requests
 * the page held in pageIndex and maps each photo to a BackgroundResBean. pageIndex is advanced
 * only after a page is collected, and reLoadData resets it to 1. Each load replaces the LiveData
 * value with that page alone.
 */
package com.obnetec.whiteboard.ui.windows.background.viewModel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.obnetec.whiteboard.net.OkHttpClientKit
import com.obnetec.whiteboard.ui.base.StatusViewModel
import com.obnetec.whiteboard.ui.windows.background.BackgroundResBean
import com.obnetec.whiteboard.ui.windows.background.BackgroundTabEnum
import com.obnetec.whiteboard.ui.windows.background.common.PexelsBase
import com.obnetec.whiteboard.ui.windows.background.common.Photos
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart

class NetBackgroundViewModel : StatusViewModel() {
    private val _data = MutableLiveData<List<BackgroundResBean>>()
    val data: MutableLiveData<List<BackgroundResBean>> = _data

    /**
     * Pages are numbered from 1, and a failed load leaves this unchanged so the same page is asked
     * for again.
     */
    var pageIndex = 1
    fun loadData(selectRes :Int) {
        viewModelScope.launch {
            flow {
                emit(getNetImage())
            }.flowOn(Dispatchers.IO)
                .onStart {
                    onLoadingStatus()
                }
                .catch {
                    // An exception from the request or from parsing ends the flow here, so collect
                    // never runs and data keeps its previous list.
                    onErrorStatus()
                }.collect {
                    _data.value = it
                    // advance to the next page for the following load
                    pageIndex++
                    onFinishStatus()
                }
        }
    }

    fun reLoadData() {
        pageIndex = 1
        loadData(0)
    }

    /**
     * A failed response or a missing body gives an empty list, which is still published and still
     * advances pageIndex.
     */
    suspend fun getNetImage(): MutableList<BackgroundResBean> {
        val backList: MutableList<BackgroundResBean> = mutableListOf()
        val images = getImage(pageIndex)
        Log.e("tt", "images count = ${images?.photos?.size}")
        images?.photos?.let {
            for (image in it) {
                backList.add(
                    BackgroundResBean(
                        image.hashCode(),
                        image.src.original,
                        BackgroundTabEnum.NetImageUrl,
                        false
                    )
                )
            }
        }
        return backList
    }

    /**
     * Returns null unless the response succeeds with a body. Twenty photos are requested per page,
     * so page 3 covers the 41st to 60th photos.
     */
    private suspend fun getImage(pageNum: Int): PexelsBase<Photos>? {
        return withContext(Dispatchers.IO) {
            val imageUrl =
                "https://api.pexels.com/v1/curated?query=4kwallpaper&orientation=landscape&page=$pageNum&per_page=20"
            val imageContent = OkHttpClientKit.sendPexelsImage(imageUrl)
            if (imageContent.isSuccessful) {
                val jsonString = imageContent.body
                if (jsonString != null) {
                    // The anonymous TypeToken keeps the Photos type argument, so Gson builds
                    // PexelsBase<Photos>.
                    val content = Gson().fromJson<PexelsBase<Photos>>(jsonString.string(), object:
                        TypeToken<PexelsBase<Photos>>(){}.type)
                    return@withContext content
                }
            }
            imageContent.close()
            null
        }
    }
}
