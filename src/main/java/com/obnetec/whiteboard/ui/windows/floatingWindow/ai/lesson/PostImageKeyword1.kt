/*
 * Posts an AiLessonImageEvent carrying imageKeyword1, the image uri and its floating position on
 * the default EventBus.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.lesson

import android.net.Uri
import com.obnetec.whiteboard.ui.windows.floatingWindow.FloatingPosition
import org.greenrobot.eventbus.EventBus

internal fun LessonViewModel.postImageKeyword1(uri: Uri, position: FloatingPosition) {
    EventBus.getDefault().post(AiLessonContent.AiLessonImageEvent(imageKeyword1, uri, position))
}
