package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.lesson

import kotlinx.coroutines.delay

suspend fun LessonView.setLanguageSpinner(index: Int) {
    // Selection is set before opening, so the dropdown shows the new item.
    binding.spinnerLanguage.setSelection(index)
    // Open the dropdown briefly, then hide it again
    binding.spinnerLanguage.performClick()
    delay(100)
    hildeSpinner(binding.spinnerLanguage)
}
