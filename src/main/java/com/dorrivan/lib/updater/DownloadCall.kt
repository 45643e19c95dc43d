package com.dorrivan.lib.updater

/**
 * Callbacks of AppDownloader.start, on the main thread.
 */
interface DownloadCall {
    /** value is the share downloaded, 0..1. */
    fun onDownloadProgress(value: Float)

    fun onDownloadComplete(path: String)

    fun onError(error: Exception)
}
