package com.obnetec.umind.ktx

import android.webkit.MimeTypeMap
import com.blankj.utilcode.util.FileUtils
import java.io.File

fun File.mimeType(): String {
    val extension = FileUtils.getFileExtension(this)
    val lowerCaseExtension = extension.lowercase()
    return MimeTypeMap.getSingleton()
        .getMimeTypeFromExtension(lowerCaseExtension.lowercase()) ?: "*/*"
}
