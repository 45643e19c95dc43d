/*
 * Mutable state of one attachment row, changed in place by the adapter as upload and thumbnail
 * loading proceed.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.ui

import android.graphics.Bitmap
import android.net.Uri

data class AttachmentData(
    var uri: Uri,
    var bitmap: Bitmap? = null,
    var isUploaded: Boolean = false,
    var downloadUri: Uri? = null,
    var hasError: Boolean = false,
)
