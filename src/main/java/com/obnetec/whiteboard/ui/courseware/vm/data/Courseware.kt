package com.obnetec.whiteboard.ui.courseware.vm.data

/**
 * A courseware as the courseware page sends it (JSON read by Gson): its id, its page count and one
 * CoursewareInfo per page.
 */
class Courseware {
    var id: String? = null
    var pageCount: Int? = null
    var coursewareInfo: List<CoursewareInfo>? = null
}
