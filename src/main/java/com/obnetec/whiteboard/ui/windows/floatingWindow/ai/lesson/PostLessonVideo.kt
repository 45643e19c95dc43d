/*
 * Publishes an AiLessonVideoEvent with the video uri, lesson topic and floating position on the
 * default EventBus.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.lesson

import android.net.Uri
import com.obnetec.whiteboard.ui.windows.floatingWindow.FloatingPosition
import org.greenrobot.eventbus.EventBus

internal fun postLessonVideo(
    uri: Uri, topic: String, position: FloatingPosition
) {
    EventBus.getDefault().post(AiLessonContent.AiLessonVideoEvent(uri, topic, position))
}
