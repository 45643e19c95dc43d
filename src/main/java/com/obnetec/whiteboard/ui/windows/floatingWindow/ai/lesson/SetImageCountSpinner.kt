package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.lesson

import kotlinx.coroutines.delay

suspend fun LessonView.setImageCountSpinner(index: Int){
    // Index must be valid for the image-count adapter before opening.
    binding.spImageCount.setSelection(index)
    // Open the dropdown briefly, then hide it again
    binding.spImageCount.performClick()
    delay(100)
    hildeSpinner(binding.spImageCount)
}
