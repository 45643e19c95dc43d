package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.lesson

import kotlinx.coroutines.delay

suspend fun LessonView.setTimeSpinner(index: Int){
    binding.spinnerTime.setSelection(index)
    // Open the dropdown briefly, then hide it again
    binding.spinnerTime.performClick()
    // Suspends rather than blocks, keeping the dropdown visible for 100 ms.
    delay(100)
    hildeSpinner(binding.spinnerTime)
}
