package com.obnetec.whiteboard.ui

import com.obnetec.umind.manager.ocr.OnAutoSearchCallback
import com.obnetec.umind.serialization.SerRectF
import com.obnetec.umind.shape.BaseShape

/**
 * The auto-draw pen's recognised sketch: clip-art matching the text is looked up, and the menu that
 * offers it replaces the drawn sketch (isDraw true).
 */
class AiSearchCallback(private val activity: UMindMainActivity) : OnAutoSearchCallback {
    override fun onSearch(search: String, rect: SerRectF, shapes: List<BaseShape>) {
        activity.runOnUiThread {
            activity.autoDrawResDataViewModel.getSearchItems(search, rect, true, shapes)
        }
    }
}
