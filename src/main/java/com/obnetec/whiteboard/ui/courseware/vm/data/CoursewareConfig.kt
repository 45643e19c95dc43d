/*
 * Integer type codes for hot areas: image, audio, link, video.
 */
package com.obnetec.whiteboard.ui.courseware.vm.data

object CoursewareConfig {
    const val HOT_RECT_IMAGE = 1
    const val HOT_RECT_AUDIO = 2
    const val HOT_RECT_LINK = 3
    const val HOT_RECT_VIDEO = 4
}
