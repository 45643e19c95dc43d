/*
 * Holds two constant URLs, one for the app-update configuration file and one for the plugin
 * configuration file.
 */
package com.obnetec.whiteboard.ui.update.common

object UpdateConfig {
    // 应用升级和插件配置文件
    const val UP_DATE_URL = "https://update-server.example/config/updateConfig.json"

    const val UP_DATE_PLUGIN_URL = "https://update-server.example/config/plugiinConfig.json"



}
