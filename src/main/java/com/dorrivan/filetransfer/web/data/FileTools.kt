/*
 * Classifies a File as picture, PDF or video only by its path's suffix, without opening the file.
 */
package com.dorrivan.filetransfer.web.data

import java.io.File

object FileTools {

    private const val JPG = ".jpg"
    private const val JPEG = ".jpeg"
    private const val PNG = ".png"
    private const val GIF = ".gif"
    private const val WEBP = ".webp"

    private const val PDF = ".pdf"

    private const val AVI = ".avi"
    private const val MP4 = ".mp4"
    private const val M4V = ".m4v"

    fun isPicture(file: File): Boolean {
        // Matching is case-sensitive: "a.jpg" is a picture but "a.JPG" is not.
        return (file.path.endsWith(JPG) || file.path.endsWith(JPEG) || file.path.endsWith(
            PNG
        ) || file.path.endsWith(GIF) || file.path.endsWith(WEBP))
    }

    fun isPDF(file: File): Boolean {
        return file.path.endsWith(PDF)
    }

    fun isVideo(file: File): Boolean {
        // Only the final suffix counts, so "clip.mp4.txt" is not a video.
        return file.path.endsWith(AVI) || file.path.endsWith(MP4) || file.path.endsWith(M4V)
    }
}
