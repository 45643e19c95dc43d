/*
 * Singleton whose JavaScript-callable methods both post an OpenCoursewareEvent holding a JSON
 * string to the default EventBus.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow

import android.webkit.JavascriptInterface

import com.obnetec.whiteboard.common.MessageEvent
import com.obnetec.whiteboard.ui.courseware.view.CoursewareData
import com.google.gson.Gson

import org.greenrobot.eventbus.EventBus

object CoursewareJsCall {
    @JavascriptInterface
    fun openWebViewUrl(json: String) {
        // 处理JS调用的逻辑
        EventBus.getDefault().post(MessageEvent.OpenCoursewareEvent(json))
    }

    @JavascriptInterface
    fun onPlayAudio(res: String) {
        // Wraps res in CoursewareData with fixed 0, 0, 1 and "Audio", then serializes it with Gson
        // so it travels as JSON, like openWebViewUrl's input.
        val coursewareData = CoursewareData(res, 0, 0, 1, "Audio")
        val json = Gson().toJson(coursewareData)
        EventBus.getDefault().post(MessageEvent.OpenCoursewareEvent(json))
    }
}
