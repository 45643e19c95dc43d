package com.obnetec.whiteboard.ui.models3d.common

/**
 * Models3d页面信息
 *
 */
data class Models3dPageInfo(
    var pageCount: Int = 0,
    var page: Int = 0,
    var models : List<Models3dInfo>
)
