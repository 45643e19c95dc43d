/*
 * Addresses of the web pages for creating answer, teacher and student exercises, and of the
 * service that returns answer results.
 */
package com.obnetec.whiteboard.ui.courseware.common

object ApiServer {
    const val CREATE_EXERCISES_URL = "https://web.courseware.example/#/tv/answer"

    const val CREATE_TEACHER_EXERCISES = "https://web.courseware.example/#/mobile/teacher_login"

    const val CREATE_STUDENT_EXERCISES = "https://web.courseware.example/#/mobile/student_login"

    const val GET_COURSEWARE_EXERCISES = "https://service.courseware.example/client/app/course/get_answer_result"
}
