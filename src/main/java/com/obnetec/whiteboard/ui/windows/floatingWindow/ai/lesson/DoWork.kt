/*
 * Builds the pieces a lesson page-generation flow is wired with, each bound to this
 * LessonViewModel: a completion lambda and three collectors, for results, parsed media and parsed
 * settings. The lambda takes the flow's throwable (null on a normal end) and passes it, with the
 * collector, to one DoWorkErrorHandler.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.lesson

import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageCommon
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * 一页生成结束（正常或出错）时：全部页完成则结束，否则等本页的视频、图片、正文都放好后新建下一页
 */
internal fun LessonViewModel.doWorkCompletion(
    fixedTotalPage: Int,
    coroutineScope: CoroutineScope
): suspend FlowCollector<Result<MessageCommon>>.(Throwable?) -> Unit {
    // Created once per call, so every run of the returned lambda shares this page total and scope.
    val handler = DoWorkErrorHandler(this, fixedTotalPage, coroutineScope)
    return { e -> handler(this, e) }
}

internal fun LessonViewModel.doWorkCollector() = DoWorkResultCollector<MessageCommon>(this)

internal fun LessonViewModel.doWorkParseMediaCollector() = DoWorkParseMediaCollector<MessageCommon>(this)

internal fun LessonViewModel.doWorkParseSettingsCollector() = DoWorkParseSettingsCollector<MessageCommon>(this)
