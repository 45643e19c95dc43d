package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.lesson

import kotlinx.coroutines.delay

suspend fun LessonView.setGradeSpinner(index: Int){
    binding.spinnerGrade.setSelection(index)
    // Open the dropdown briefly, then hide it again
    binding.spinnerGrade.performClick()
    // Suspends for 100 ms; the UI thread keeps drawing meanwhile.
    delay(100)
    hildeSpinner(binding.spinnerGrade)
}
