/*
 * Takes a string from page JavaScript, stores it here and in the shared resultSrc, logs it, and
 * hands it to callback, with null becoming an empty string.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.lesson

import android.webkit.JavascriptInterface

import com.blankj.utilcode.util.LogUtils

import kotlin.jvm.internal.Ref

class JsBridge(
    private val resultSrc: Ref.ObjectRef<String>,
    private val callback: (String) -> Unit
) {
    var imageSrc: String? = null

    @JavascriptInterface
    fun sendDataToNative(data: String?) {
        imageSrc = data
        resultSrc.element = data
        LogUtils.w("JsBridge", "收到图片地址: $data")
        callback(data ?: "")
    }
}
