/*
 * Holds one plugin's catalogue data and its download package, along with mutable download progress
 * and flags. It checks install status and version against the device's package manager on each
 * access.
 */
package com.obnetec.whiteboard.ui.update.common.data

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import com.dorrivan.lib.updater.net.model.AppInfo

data class PluginInfo(
    // app名称
    val name: String?,
    val thumbnail: String?,
    val msg: String?,
    val packageId: String?,
    val categoryType: String?,
    val versionCode: Int,
    val versionName: String,

    val apk: AppInfo,

    var progress: Float = 0f,
    var loadDowning: Boolean = false,
    var isLocal: Boolean = false,
    var localInfo: LocalInfo? = null
) {
    // 判断是否有更新
    val hasNext: Boolean
        get() {
            var ret = false
            // A plugin that isn't installed never reports an update.
            if (AppUtils.isAppInstalled(packageId)) {
                // If no package info comes back, the listed versionCode is used, so the comparison
                // is false; installed 5 and listed 7 gives true.
                ret = (Utils.getApp().packageManager.getPackageInfo(packageId!!, 0)?.versionCode?:versionCode)
                    .let {
                        versionCode > it
                    }
            }

            return ret
        }

    fun isInstall() = AppUtils.isAppInstalled(packageId)

    fun isLoadDown() = loadDowning

    /**
     * True for every plugin except the one whose package id is the web plugin's.
     */
    val notWebPlug
        get() = packageId != "com.dorrivan.plug.web"


}
