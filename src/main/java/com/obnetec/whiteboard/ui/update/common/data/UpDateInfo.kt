/*
 * Describes one app update entry. Gson maps the snake_case JSON keys onto the channel and app name
 * fields.
 */
package com.obnetec.whiteboard.ui.update.common.data

import com.google.gson.annotations.SerializedName
import com.dorrivan.lib.updater.net.model.AppInfo

data class UpDateInfo(
    @SerializedName("channel_name") val channelName: String,
    @SerializedName("app_name") val appName: String?,
    val msg: String?,
    val versionCode: Int,
    val versionName: String,
    val apk: AppInfo
) {

    // 162 为当前应用的版本号
    val hasUpdate
        get() = "bate" == channelName && versionCode > 162
}
