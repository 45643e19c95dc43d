/*
 * Routes a lesson page's video and images to display; the image paths first check the image
 * settings, and a skipped image is still reported as shown with its keyword.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.lesson

import android.net.Uri
import com.obnetec.whiteboard.ui.windows.floatingWindow.FloatingPosition

/**
 * 课件视频窗口：发出 AiLessonVideoEvent，由主界面在给定位置打开视频
 */
internal fun showVideo(uri: Uri, topic: String, position: FloatingPosition) {
    postLessonVideo(uri, topic, position)
}

/**
 * 第一张图：设置不含图片时不放图，直接记为完成，免得翻页一直等它
 */
internal fun showFirstImage(model: LessonViewModel, uri: Uri, position: FloatingPosition) {
    // Both branches finish this image's slot: posted for display, or marked done through
    // aiLessonOnImageShowed.
    if (model.ucIncludeImage) {
        model.postImageKeyword1(uri, position)
    } else {
        model.aiLessonOnImageShowed(model.imageKeyword1)
    }
}

/**
 * 第二张图：不含图片或图片数量少于 2 时不放
 */
internal fun showSecondImage(model: LessonViewModel, uri: Uri, position: FloatingPosition) {
    // Needs both switches: with images on and ucImageCount of 1, the second image is marked shown
    // without being posted.
    if (model.ucIncludeImage && model.ucImageCount >= 2) {
        model.postImageKeyword2(uri, position)
    } else {
        model.aiLessonOnImageShowed(model.imageKeyword2)
    }
}
