package com.obnetec.whiteboard.ui.courseware.vm.data

import android.graphics.Rect

/**
 * A hot area of a courseware page, in the page's own pixels; eventType is a
 * CoursewareConfig.HOT_RECT_* code and eventUrl what it opens. rect is the area mapped onto the view,
 * set by HotRectView, not read from JSON.
 */
class Annotation {
    var x: Int = 0
    var y: Int = 0
    var w: Int = 0
    var h: Int = 0
    var eventType: Int = 0
    var eventUrl: String? = null

    @Transient
    var rect: Rect? = null
}
