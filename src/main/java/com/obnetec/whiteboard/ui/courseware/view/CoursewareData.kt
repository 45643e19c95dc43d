/*
 * Describes one courseware item: its address, size, scaling flag and media type.
 */
package com.obnetec.whiteboard.ui.courseware.view

data class CoursewareData(
    val url: String,
    val width: Int,
    val height: Int,
    val scaling: Int,
    val type: String
) {

    fun isVertical() = height > width

    fun getCoursewareUrl() = url.replace(Regex("(?<!:)//"), "/")

    /**
     * Each type check also requires scaling to equal 1.
     */
    fun isAudio() = type == "Audio" && scaling == 1
    fun isPicture() = type == "pic" && scaling == 1

    fun isVideo() = type == "video" && scaling == 1

    fun isLink() = type == "link_url" && scaling == 1
}
