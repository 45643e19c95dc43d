/*
 * Holds one courseware page's data as read by Gson, with derived flags for which annotation,
 * media, link or exam content the page has. Each not* flag is true when its value is null or
 * empty, and each URL getter returns an empty string in that case.
 */
package com.obnetec.whiteboard.ui.courseware.vm.data

import com.google.gson.annotations.SerializedName

class CoursewareInfo {

    /**
     * The JSON key events fills pageInfo, and background_url fills url.
     */
    @SerializedName("events")
    var pageInfo: PageInfo? = null

    @SerializedName("background_url")
    var url: String? = null

    var pageId: String? = null
    var examUrl: String? = null
    var editExamUrl: String? = null
    var exercises: Exercises? = null

    var width: Int = 0
    var height: Int = 0

    val notAction: Boolean
        get() = pageInfo?.annotationList.isNullOrEmpty()

    val notVideo: Boolean
        get() = pageInfo?.videoUrl.isNullOrEmpty()

    val notAudio: Boolean
        get() = pageInfo?.audioUrl.isNullOrEmpty()

    val notLink: Boolean
        get() = pageInfo?.link.isNullOrEmpty()

    val notImage: Boolean
        get() = pageInfo?.imageUrl.isNullOrEmpty()

    val notExam: Boolean
        get() = examUrl.isNullOrEmpty()

    val videUrl: String
        get() = pageInfo?.videoUrl ?: ""

    val audioUrl: String
        get() = pageInfo?.audioUrl ?: ""


    val imageUrl: String
        get() = pageInfo?.imageUrl ?: ""

    val link: String
        get() = pageInfo?.link ?: ""

    /**
     * True only when all six items (annotations, video, image, exam, link and audio) are null or
     * empty.
     */
    val notAll: Boolean
        get() = pageInfo?.annotationList.isNullOrEmpty() && pageInfo?.videoUrl.isNullOrEmpty() && pageInfo?.imageUrl.isNullOrEmpty() && examUrl.isNullOrEmpty() && pageInfo?.link.isNullOrEmpty() && pageInfo?.audioUrl.isNullOrEmpty()

    /**
     * For a square page, or both sizes 0, isVertical and isHorizontal are both false.
     */
    val isVertical: Boolean   // true 竖屏
        get() {
            return height > width
        }

    val isHorizontal: Boolean   // true 横屏
        get() {
            return width > height
        }
}
