package com.obnetec.whiteboard.ui

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.dorrivan.plug.web.data.ImageAction
import com.obnetec.whiteboard.ui.windows.floatingWindow.ai.lesson.AiLessonContent.AiLessonImageEvent

/**
 * A picture of an AI lesson, loaded at the lesson's size, is drawn onto the board at its place.
 */
class AiLessonImageTarget(private val event: AiLessonImageEvent, private val activity: UMindMainActivity) :
    CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        activity.whiteboard.drawImageToCanvas(resource, event.pos.positionX.toFloat(), event.pos.positionY.toFloat())
        activity.whiteboard.invalidate_()
    }

    override fun onLoadCleared(placeholder: Drawable?) {}
}

/**
 * A picture dragged in from another app is drawn where it was dropped and selected for moving.
 */
class DragImageTarget(private val action: ImageAction, private val activity: UMindMainActivity) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        activity.whiteboard.drawImageToCanvas(resource, action.x, action.y)
        activity.setSelect()
    }

    override fun onLoadCleared(placeholder: Drawable?) {}
}

/**
 * A picture shared from the web plug-in ("web/send") is drawn at the position it names and
 * selected for moving.
 */
class LoadBitmapTarget(private val action: ImageAction, private val activity: UMindMainActivity) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        activity.whiteboard.drawImageToCanvas(resource, action.x, action.y)
        activity.setSelect()
    }

    override fun onLoadCleared(placeholder: Drawable?) {}
}
