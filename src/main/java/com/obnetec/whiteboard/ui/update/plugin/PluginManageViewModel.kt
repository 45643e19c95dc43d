/*
 * Builds the list of plugins for the plugin management screen and reports its state through the
 * loading, empty, error and finish callbacks inherited from StatusViewModel. getPlug runs
 * addLocalApp(null) inside a flow and publishes a non-empty result to pluginList. addLocalApp puts
 * any given PluginList ahead of four built-in local entries. getPluginList fetches and parses a
 * PluginList over HTTP.
 */
package com.obnetec.whiteboard.ui.update.plugin

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.obnetec.whiteboard.common.BaseData
import com.obnetec.whiteboard.net.OkHttpClientKit
import com.obnetec.whiteboard.ui.base.StatusViewModel
import com.obnetec.whiteboard.ui.update.common.data.LocalInfo
import com.obnetec.whiteboard.ui.update.common.data.LocalType
import com.obnetec.whiteboard.ui.update.common.data.PluginInfo
import com.obnetec.whiteboard.ui.update.common.data.PluginList
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dorrivan.lang.kit.LangKit
import com.dorrivan.lib.updater.net.model.AppInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PluginManageViewModel : StatusViewModel() {

    private val _pluginList = MutableLiveData<PluginList>()
    val pluginList get() = _pluginList
    /**
     * onStart comes before flowOn, so onLoadingStatus and the emit run on Dispatchers.IO. catch
     * and collect run in viewModelScope's context, which lets collect assign _pluginList.value
     * directly.
     */
    fun getPlug() {
        viewModelScope.launch {
            flow {
                emit(addLocalApp(null))
            }.onStart { onLoadingStatus() }
                .flowOn(Dispatchers.IO)
                .catch { _ ->
                    onErrorStatus()
                }
                .collect {
                    if (it == null) {
                        onEmptyStatus()
                    }

                    it?.let {
                        if (it.pluginList.isEmpty()) onEmptyStatus()
                        else {
                            onFinishStatus()
                            // Only a non-empty list is published; on the empty path the previous
                            // LiveData value is kept.
                            _pluginList.value = it
                        }
                    }
                }
        }

    }

    /**
     * Entries from the given list come first and the four local entries follow. For example, a
     * list of 2 plugins gives 6 entries, and null gives only the 4 local ones.
     */
    fun addLocalApp(pluginList: PluginList?): PluginList {
        val mutableList = mutableListOf<PluginInfo>()
        val localList = mutableListOf<PluginInfo>()

        // Local entries leave the text and AppInfo fields empty and the numbers zero; their
        // LocalInfo holds the icon drawable and the LocalType.
        localList.apply {
            add(
                PluginInfo(
                    "PHET", "", "", "", "",
                    0, "", AppInfo("", "", "", ""), 0f, false, true,
                    LocalInfo(com.obnetec.umind.R.drawable.ic_insert_phet, LocalType.PHET)
                )
            )
            add(
                PluginInfo(
                    "periodic table", "", "", "", "",
                    0, "", AppInfo("", "", "", ""), 0f, false, true,
                    LocalInfo(com.obnetec.umind.R.drawable.ic_insert_periodic_table, LocalType.PERIODIC_TABLE)
                )
            )
            add(
                PluginInfo(
                    LangKit.getString("courseware_text"), "", "", "", "",
                    0, "", AppInfo("", "", "", ""), 0f, false, true,
                    LocalInfo(com.obnetec.whiteboard.R.drawable.selector_courseware, LocalType.COURSEWARE)
                )
            )
            add(
                PluginInfo(
                    LangKit.getString("courseware_3d_text"), "", "", "", "",
                    0, "", AppInfo("", "", "", ""), 0f, false, true,
                    LocalInfo(com.obnetec.whiteboard.R.drawable.selector_courseware_3d, LocalType.COURSEWARE3D)
                )
            )
        }

        pluginList?.let {
            mutableList.addAll((it.pluginList))
        }

        mutableList.addAll(localList)

        return PluginList(mutableList)
    }


    /**
     * Returns data.data only when the HTTP response succeeds, has a body, and
     * BaseData.isSuccessful is true; otherwise it returns null.
     */
    private suspend fun getPluginList(): PluginList? = withContext(Dispatchers.IO) {
        val url = "http://assets.example/files/plugiinConfig.json"
        val response = OkHttpClientKit.sendSyn(url)
        if (response.isSuccessful) {
            response.body?.let {
                // The anonymous TypeToken subclass keeps the generic type BaseData<PluginList> at
                // runtime, so Gson can parse the nested list.
                val type = object : TypeToken<BaseData<PluginList>>() {}.type
                val data =
                    Gson().fromJson(it.string(), type) as BaseData<PluginList>

                if (data.isSuccessful) {
                    return@withContext data.data
                }
            }
        }
        // Reached when the status, body or BaseData check fails.
        response.close()
        null
    }

}
