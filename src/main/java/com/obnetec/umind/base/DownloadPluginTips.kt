/*
 * Carries a page name as an immutable value with generated equality.
 */
package com.obnetec.umind.base

data class DownloadPluginTips(
    val pageName: String
)
