package com.obnetec.whiteboard.ui.courseware.vm.data

/**
 * The actions of a courseware page: hot areas and the video, audio, link and image it offers.
 */
class PageInfo {
    var annotationList: List<Annotation>? = null
    var videoUrl: String? = null
    var audioUrl: String? = null
    var link: String? = null
    var imageUrl: String? = null
}
