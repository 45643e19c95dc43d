/*
 * Ends a lesson-generation flow: past the fixed total page it marks generation received and resets
 * that count, otherwise it polls the task tracker and then asks for a new page.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.lesson

import com.blankj.utilcode.util.ToastUtils
import com.obnetec.whiteboard.common.MessageEvent
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageCommon
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class DoWorkErrorHandler(
        private val model: LessonViewModel,
        private val fixedTotalPage: Int,
        private val scope: CoroutineScope
) {
    suspend operator fun invoke(collector: FlowCollector<Result<MessageCommon>>, e: Throwable?) {
        model.aiLessonOnContentShowed()
        if (model.ucCurrLessonPage > fixedTotalPage) {
            model._generateStatus.postValue(MessageStatus.RECEIVED)
            model.fixedTotalPageForGeneration = 0
        } else {
            scope.launch {
                val waiteTime = model.waiteTime
                // Polls every 1.5 s at most waiteTime times; waiteTime 20 means about 30 s, with
                // toasts at i = 0, 5, 10 and 15.
                for (i in 0 until waiteTime) {
                    // Once every tracked task is done, waits 6 s more and stops polling.
                    if (model.taskTracker.areAllDone()) {
                        delay(6000)
                        break
                    }
                    if (i % 5 == 0) ToastUtils.showShort("Waiting for content generation...")
                    delay(1500)
                }
                // Posted whether the tasks finished or the wait ran out; waiteTime 0 posts it at
                // once.
                EventBus.getDefault().post(MessageEvent.PageNewEvent())
            }

        }
    }
}
