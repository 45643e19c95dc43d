/*
 * Parsed upload reply; isOK holds only when code is exactly "0000", and uploadFilePath maps from
 * upload_file_path.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow.hwp

import com.google.gson.annotations.SerializedName

data class HwpBaseData(
    val code: String,
    val message: String,
    @SerializedName("upload_file_path")
    val uploadFilePath: String
){
    val isOK: Boolean get() = code == "0000"
}
