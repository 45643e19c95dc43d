/*
 * Wraps a list of plugin entries in a single container object.
 */
package com.obnetec.whiteboard.ui.update.common.data

data class PluginList(val pluginList: List<PluginInfo>)
