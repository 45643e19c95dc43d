/*
 * Turns a drag that ends over the main screen into EventBus posts, so the insertion itself happens
 * wherever those MessageEvents are handled. On the drop, each clip item goes down one of three
 * paths: a content URI whose resolved type is an image, any other URI that maps to a local file,
 * or else the item's text.
 */
package com.obnetec.whiteboard.ui

import android.content.ClipDescription
import android.view.DragEvent
import android.view.View
import com.blankj.utilcode.util.UriUtils
import com.obnetec.whiteboard.common.MessageEvent
import org.greenrobot.eventbus.EventBus

/**
 * Drop area of the main screen: text dropped onto the board becomes a text box, a dropped file or
 * picture is opened onto the board like a picked one.
 */
fun handleReceiveDrag(activity: UMindMainActivity, v: View, event: DragEvent): Boolean {
    when (event.action) {
        // Taking the drag start is what lets the drop arrive here.
        DragEvent.ACTION_DRAG_STARTED -> {
            val description = event.clipDescription ?: return false
            return description.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN) ||
                description.hasMimeType(ClipDescription.MIMETYPE_TEXT_URILIST) ||
                description.hasMimeType("image/*") || description.mimeTypeCount > 0
        }
        DragEvent.ACTION_DROP -> {
            val clipData = event.clipData ?: return false
            // Read access to the dropped content URIs is asked for before the content resolver and
            // UriUtils touch them below.
            activity.requestDragAndDropPermissions(event)
            for (i in 0 until clipData.itemCount) {
                val item = clipData.getItemAt(i)
                val uri = item.uri
                if (uri != null) {
                    // A URI with no known type falls back to an empty string and so takes the file
                    // branch.
                    val mime = activity.contentResolver.getType(uri) ?: ""
                    if (mime.startsWith("image/")) {
                        EventBus.getDefault().post(MessageEvent.DocumentCameraToUri(uri))
                    } else {
                        val file = UriUtils.uri2File(uri)
                        // A URI that does not map to a file is skipped without any message.
                        if (file != null) EventBus.getDefault().post(MessageEvent.PasteFileToWhiteBoard(file.path))
                    }
                    // An item that carries a URI never also posts its text.
                    continue
                }
                val text = item.coerceToText(activity)?.toString()
                if (!text.isNullOrEmpty()) {
                    EventBus.getDefault().post(MessageEvent.PasteTextToWhiteBoard(text))
                }
            }
            // The drop counts as handled even when no item produced a post.
            return true
        }
        DragEvent.ACTION_DRAG_ENTERED, DragEvent.ACTION_DRAG_LOCATION,
        DragEvent.ACTION_DRAG_EXITED, DragEvent.ACTION_DRAG_ENDED -> return true
    }
    return false
}
