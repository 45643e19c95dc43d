/*
 * Gets a MIME type from the app's content resolver, maps it to an OfficeType, and sorts URIs into
 * network or local by scheme.
 */
package com.obnetec.whiteboard.ktx

import android.content.ContentResolver
import android.net.Uri
import com.blankj.utilcode.util.Utils
import com.obnetec.whiteboard.ui.officetool.OfficeType

val Uri.mimeTypeFromContent: String
    get() {
        val resolver: ContentResolver = Utils.getApp().contentResolver
        return resolver.getType(this) ?: "*/*"
    }

fun Uri.officeType(): OfficeType {
    return mimeTypeFromContent.mimetype2OfficeType()
}

fun Uri.isNetworkUri(): Boolean {
    // The scheme is lowercased first, so "HTTPS" counts. A null scheme gives false here and in
    // isLocalUri.
    return when (scheme?.lowercase()) {
        "http", "https" -> true
        else -> false
    }
}

fun Uri.isLocalUri(): Boolean {
    return when (scheme?.lowercase()) {
        "file", "content", "android.resource" -> true
        else -> false
    }
}
