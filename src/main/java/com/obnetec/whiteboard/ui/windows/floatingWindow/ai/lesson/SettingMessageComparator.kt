/*
 * Orders MessageCommon values by timestamp, earliest first; equal timestamps compare as 0, so a
 * stable sort keeps their order.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.lesson

import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.data.model.MessageCommon
import kotlin.comparisons.compareValues

class SettingMessageComparator<T> : Comparator<MessageCommon> {
    override fun compare(a: MessageCommon, b: MessageCommon): Int = compareValues(a.timestamp, b.timestamp)
}
