/*
 * Keeps the single PluginManageViewModel passed to initManage and looks up package names in its
 * loaded plugin list. Before initManage runs, or before the list has a value, getApkInfo returns
 * null.
 */
package com.obnetec.whiteboard.ui.update.plugin

import com.dorrivan.lib.updater.net.model.AppInfo

object PluginManage {

  private var pluginManageViewModel: PluginManageViewModel? = null

    fun initManage(viewModel: PluginManageViewModel) {
        pluginManageViewModel = viewModel
        viewModel.getPlug()
    }

    fun getApkInfo(packageName: String): AppInfo? {
        val pluginList = pluginManageViewModel?.pluginList?.value?.pluginList
        pluginList?.let {
            for (item in it) {
                // If several entries share a packageId, the first match is returned.
                if (item.packageId == packageName){
                    return item.apk
                }
            }
        }

        return null
    }

}
