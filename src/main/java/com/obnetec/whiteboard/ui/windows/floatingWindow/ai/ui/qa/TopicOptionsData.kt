/*
 * Holds one option; getOptionItemText joins id and content with a space, and a null part prints as
 * "null".
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.ui.qa

//选项信息
data class TopicOptionsData(
    //标识
    var id: String?=null,

    //内容
    var content: String? = null
) {
    val getOptionItemText: String
        get() = "$id $content"
}
