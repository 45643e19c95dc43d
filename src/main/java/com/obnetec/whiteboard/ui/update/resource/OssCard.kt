/*
 * Holds one resource card's fields as a mutable data class, and maps its action type to a drawable
 * for display.
 */
package com.obnetec.whiteboard.ui.update.resource

import com.obnetec.umind.R

data class OssCard(
    var card_id: Int,
    var title: String,
    var url: String,
    var icon_url: String,
    var preview_url: String,
    var uid: Int,
    var umind_visible: Boolean,
    var download_able: Boolean,
    var account_type: String,
    var action_type: String,
    var file_type: String,
    val path: String = "",
){
    fun icon():Int{
        // Only an exact, case-sensitive "file" gives the folder icon; any other action type,
        // including an empty one, falls back to the unknown icon.
        return if(action_type == "file") R.drawable.ic_file_dir
        else  R.drawable.ic_file_unknow
    }
}
