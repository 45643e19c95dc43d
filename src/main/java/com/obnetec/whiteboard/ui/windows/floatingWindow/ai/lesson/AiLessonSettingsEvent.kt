/*
 * Pairs a lesson setting with the string value chosen for it.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.lesson

import com.obnetec.umind.ai.LessonSettings

data class AiLessonSettingsEvent(val setting: LessonSettings, val value: String)
