package com.obnetec.umind.base

/**
 * Asks the main screen to open the url in the browser window.
 */
data class OpenBrowser(
    val url: String
)
