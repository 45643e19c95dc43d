/*
 * Holds the local path of a file that finished downloading.
 */
package com.obnetec.whiteboard.ui.share.vm

data class ScanShareFilePathUiState(val filePath:String)
