/*
 * Builds the background color choices shown to the user: twelve fixed presets, then custom colors
 * saved as JSON in SharedPreferences, then a final Add entry. loadData runs getColors off the main
 * thread and publishes the list through data, reporting loading, error and finish states inherited
 * from StatusViewModel. addCacheColor appends to the same saved list that getCacheColor reads, so
 * a color added before the next loadData shows up in that load. getInitSelectedID reads whatever
 * list was last published.
 */
package com.obnetec.whiteboard.ui.windows.background.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.LogUtils
import com.obnetec.umind.App
import com.obnetec.umind.R
import com.obnetec.umind.util.SharedPreferencesUtil
import com.obnetec.whiteboard.ui.base.StatusViewModel
import com.obnetec.whiteboard.ui.windows.background.BackgroundResBean
import com.obnetec.whiteboard.ui.windows.background.BackgroundTabEnum
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlin.text.HexFormat
import kotlin.text.toHexString

class ColorViewModel : StatusViewModel() {


    /**
     * Written only from the collect block in loadData, but data exposes this same object, so
     * outside code can set it too.
     */
    private val _data = MutableLiveData<List<BackgroundResBean>>()

    val data: MutableLiveData<List<BackgroundResBean>> = _data

    /**
     * Entries keep a fixed order: presets at indexes 0 to 11, saved colors after them in the order
     * they were added, and the Add entry always last. A preset is marked selected when its
     * drawable id equals selectRes.
     */
    internal fun getColors(selectRes: Int): MutableList<BackgroundResBean> {

        val list = mutableListOf<BackgroundResBean>()

        list.add(
            BackgroundResBean(
                R.drawable.ic_bg_color_0,
                "#000000",
                BackgroundTabEnum.Color,
                selectRes == R.drawable.ic_bg_color_0
            )
        )
        list.add(
            BackgroundResBean(
                R.drawable.ic_bg_color_1,
                "#1f232d",
                BackgroundTabEnum.Color,
                selectRes == R.drawable.ic_bg_color_1
            )
        )
        list.add(
            BackgroundResBean(
                R.drawable.ic_bg_color_2,
                "#fcb269",
                BackgroundTabEnum.Color,
                selectRes == R.drawable.ic_bg_color_2
            )
        )
        list.add(
            BackgroundResBean(
                R.drawable.ic_bg_color_3,
                "#64e5fe",
                BackgroundTabEnum.Color,
                selectRes == R.drawable.ic_bg_color_3
            )
        )
        list.add(
            BackgroundResBean(
                R.drawable.ic_bg_color_4,
                "#8da0fe",
                BackgroundTabEnum.Color,
                selectRes == R.drawable.ic_bg_color_4
            )
        )
        list.add(
            BackgroundResBean(
                R.drawable.ic_bg_color_5,
                "#f4f4f4",
                BackgroundTabEnum.Color,
                selectRes == R.drawable.ic_bg_color_5
            )
        )
        list.add(
            BackgroundResBean(
                R.drawable.ic_bg_color_6,
                "#fc6e90",
                BackgroundTabEnum.Color,
                selectRes == R.drawable.ic_bg_color_6
            )
        )
        list.add(
            BackgroundResBean(
                R.drawable.ic_bg_color_7,
                "#168d72",
                BackgroundTabEnum.Color,
                selectRes == R.drawable.ic_bg_color_7
            )
        )
        list.add(
            BackgroundResBean(
                R.drawable.ic_bg_color_8,
                "#7e89a5",
                BackgroundTabEnum.Color,
                selectRes == R.drawable.ic_bg_color_8
            )
        )
        list.add(
            BackgroundResBean(
                R.drawable.ic_bg_color_9,
                "#ffee35",
                BackgroundTabEnum.Color,
                selectRes == R.drawable.ic_bg_color_9
            )
        )
        list.add(
            BackgroundResBean(
                R.drawable.ic_bg_color_10,
                "#d0d0d0",
                BackgroundTabEnum.Color,
                selectRes == R.drawable.ic_bg_color_10
            )
        )
        list.add(
            BackgroundResBean(
                R.drawable.ic_bg_color_14,
                "#0F271E",
                BackgroundTabEnum.Color,
                selectRes == R.drawable.ic_bg_color_14
            )
        )

        // Saved entries carry the color int in the slot where presets carry a drawable id.
        list.addAll(getCacheColor(selectRes))
        // Add entry: id 0, empty color text, never selected.
        list.add(
            BackgroundResBean(
                0,
                "",
                BackgroundTabEnum.Add,
                false
            )
        )
        return list
    }


    /**
     * The flow emits once. flowOn moves getColors, with its SharedPreferences read and JSON
     * parsing, to the IO dispatcher, while onStart, catch and collect stay on the viewModelScope
     * dispatcher, which lets collect set the LiveData value directly.
     */
    fun loadData(selectRes: Int) {
        viewModelScope.launch {
            flow {
                emit(getColors(selectRes))
            }.flowOn(Dispatchers.IO).onStart {
                onLoadingStatus()
            }.catch {
                onErrorStatus()
                LogUtils.e("ColorViewModel", "e: ${it.message}")
            }.collect {
                _data.value = it
                onFinishStatus()
            }

        }
    }


    /**
     * A saved color counts as selected when its stored int equals selectRes.
     */
    private fun getCacheColor(selectRes: Int): List<BackgroundResBean> {
        val cacheInfo = getCacheInfo()
        if (cacheInfo.isEmpty()) {
            return emptyList()
        }
        return cacheInfo.map {
            BackgroundResBean(
                it.color,
                it.colorStr,
                BackgroundTabEnum.Color,
                it.color == selectRes
            )
        }
    }

    /**
     * 添加自定义颜色到缓存
     */
    fun addCacheColor(color: Int) {
        // The whole list is read, extended and rewritten; nothing checks for duplicates, so
        // picking the same color twice stores it twice.
        val cacheInfo = getCacheInfo()

        // toHexString on an Int gives eight lowercase digits including alpha, so 0xFF00FF00 is
        // stored as "#ff00ff00".
        cacheInfo.add(CacheColor(color,color.toHexString(HexFormat.Default).let { "#$it" }))
        val toJson = Gson().toJson(cacheInfo)
        SharedPreferencesUtil.put(App.getContext(), COLOR_CACHE, toJson)
    }


    private fun getCacheInfo(): MutableList<CacheColor> {
        // A missing key yields the "" default, giving an empty mutable list the caller may append
        // to.
        val cache = SharedPreferencesUtil.get(App.getContext(), COLOR_CACHE, "").toString()
        if (cache.isEmpty()) {
            return mutableListOf()
        }
        // TypeToken keeps the generic element type so Gson builds CacheColor objects.
        val listType = object : TypeToken<List<CacheColor>>() {
        }.type
        return Gson().fromJson<MutableList<CacheColor>>(cache, listType)
    }


    fun getInitSelectedID(): Int {
        // Returns -1 both before any load and when nothing is selected; otherwise presets come
        // first, so the first saved color has index 12.
        val currentData = _data.value ?: return -1
        return currentData.indexOfFirst { it.sel }
    }

    companion object {
        /**
         * SharedPreferences key shared by getCacheInfo and addCacheColor.
         */
        const val COLOR_CACHE = "color_cache"
    }


}
