/*
 * Collects a flow of Result values and hands each successful MessageCommon to the view model's
 * lesson list refresh.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.lesson

import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageCommon
import kotlinx.coroutines.flow.FlowCollector

class DoWorkResultCollector<T>(private val model: LessonViewModel) : FlowCollector<Result<MessageCommon>> {
    override suspend fun emit(value: Result<MessageCommon>) {
        if (value.isSuccess) {
            value.getOrNull()?.let {
                model.freshLessonMessageList(it)
            }
        } else {
            if (value.isFailure) {
                val throwable = value.exceptionOrNull()
                // Failures are only printed; emit does not rethrow, so the upstream flow keeps
                // going.
                throwable?.printStackTrace()
            }
        }
    }
}
