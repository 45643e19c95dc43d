/*
 * Two entry points that start AI parsing on the lesson view model: one for material (text,
 * attached URIs and a prompt), one for lesson settings read from text alone.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.lesson

import android.net.Uri
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.lesson.onStartSettings as postSettingsMessage

/**
 * 解析素材（文字 + 附件）：把用户消息放进素材列表，观察者随即交给全模态模型
 */
internal fun parseMediaLesson(userInput: String, uris: List<Uri>, prompt: String, model: LessonViewModel) {
    model.onStartMediaParse(userInput, uris, prompt)
}

/**
 * 解析课件设置：把带设置项说明的用户消息放进设置列表，观察者随即交给文本模型
 */
internal fun parseSettingsLesson(userInput: String, model: LessonViewModel) {
    // onStartSettings is imported under the name postSettingsMessage; this calls it on the model.
    model.postSettingsMessage(userInput)
}
