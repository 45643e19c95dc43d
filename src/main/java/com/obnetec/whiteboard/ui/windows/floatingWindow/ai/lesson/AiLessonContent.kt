package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.lesson

import android.net.Uri

import com.obnetec.whiteboard.ui.windows.floatingWindow.FloatingPosition

 /**
  * AiLessonContentEvent.status is a var and is part of its equals and hashCode, so updating it
  * changes how a stored event compares.
  */
 sealed class AiLessonContent {

     // The status of the event
     enum class Status{FIRST_TIME, RECEIVING, RECEIVED}

     // The event that contains the content of the lesson.
     data class AiLessonContentEvent(val content: String, var status: Status, val pos: FloatingPosition)

     // The event that contains the image of the lesson.
     data class AiLessonImageEvent(val imageId: String, val uri: Uri, val pos: FloatingPosition)

     // The event that contains the video of the lesson.
     data class AiLessonVideoEvent(val uri: Uri, val topic: String, val pos: FloatingPosition)

 }
