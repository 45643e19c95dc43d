/*
 * Holds the web url and quick code received with a login message.
 */
package com.obnetec.whiteboard.ui.share.vm

data class ScanShareFileUiState(val url:String,val code:String)
